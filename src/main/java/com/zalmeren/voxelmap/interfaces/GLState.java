/*
 * Static wrappers that pass an OpenGL capability straight to glEnable or glDisable.
 */
package com.zalmeren.voxelmap.interfaces;

import org.lwjgl.opengl.GL11;

/**
 * Turns OpenGL capabilities on and off.
 */
public class GLState {
    public static final void enable(int cap) {
        GL11.glEnable(cap);
    }

    public static final void disable(int cap) {
        GL11.glDisable(cap);
    }
}
