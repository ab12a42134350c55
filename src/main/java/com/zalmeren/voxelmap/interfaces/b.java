package com.zalmeren.voxelmap.interfaces;

import org.lwjgl.opengl.GL11;

/**
 * Turns OpenGL capabilities on and off.
 */
public class b {
    public static final void do_(int cap) {
        GL11.glEnable(cap);
    }

    public static final void if_(int cap) {
        GL11.glDisable(cap);
    }
}
