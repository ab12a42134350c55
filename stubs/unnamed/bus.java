// Stand-in for the game's OpenGL state helper.
package unnamed;

import org.lwjgl.opengl.GL11;

public class bus {
    public static void c(float r, float g, float b, float a) {
        GL11.glColor4f(r, g, b, a);
    }

    public static void j(int mode) {
        GL11.glShadeModel(mode);
    }
}
