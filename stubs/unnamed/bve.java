// Stand-in for the game's tessellator: draws what its buffer holds with OpenGL.
package unnamed;

import org.lwjgl.opengl.GL11;

public class bve {
    private static final bve instance = new bve();
    private final buk buffer = new buk();

    public static bve a() {
        return instance;
    }

    public buk c() {
        return this.buffer;
    }

    /**
     * Draws the buffered vertices and empties the buffer.
     */
    public void b() {
        GL11.glBegin(this.buffer.mode);
        for (double[] v : this.buffer.vertices) {
            GL11.glTexCoord2d(v[3], v[4]);
            GL11.glColor4ub((byte) v[5], (byte) v[6], (byte) v[7], (byte) v[8]);
            GL11.glVertex3d(v[0], v[1], v[2]);
        }
        GL11.glEnd();
        this.buffer.vertices.clear();
    }
}
