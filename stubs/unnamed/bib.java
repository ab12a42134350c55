// Stand-in for the game client, a class of the game that loads the mod. Only what the list calls.
package unnamed;

import org.lwjgl.opengl.GL11;

public class bib {
    /**
     * Gives the texture manager, which this stand-in is itself.
     */
    public bib N() {
        return this;
    }

    /**
     * Binds a texture. The game's art can't be had, so nothing is bound.
     */
    public void a(Object texture) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
    }

    /**
     * The current time in milliseconds.
     */
    public static long I() {
        return System.currentTimeMillis();
    }
}
