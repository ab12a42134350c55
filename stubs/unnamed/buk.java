// Stand-in for the game's vertex buffer: holds position, texture coordinates and colour per vertex.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class buk {
    int mode;
    final List<double[]> vertices = new ArrayList<>();
    private final double[] vertex = new double[9];

    /**
     * Begins a batch of vertices drawn in the given OpenGL mode.
     */
    public void a(int mode, cdy format) {
        // The format is ignored here, while the game's buffer lays out each vertex by it.
        this.mode = mode;
        this.vertices.clear();
    }

    public buk b(double x, double y, double z) {
        return this.set(0, x, y, z);
    }

    public buk a(double u, double v) {
        return this.set(3, u, v);
    }

    public buk b(int r, int g, int b, int a) {
        return this.set(5, r, g, b, a);
    }

    /**
     * Ends the current vertex.
     */
    public void d() {
        this.vertices.add(this.vertex.clone());
    }

    private buk set(int start, double... values) {
        System.arraycopy(values, 0, this.vertex, start, values.length);
        return this;
    }
}
