// Stand-in for the game's blend state helper.
package unnamed;

import org.lwjgl.opengl.GL14;

public class cii {
    public static void c(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
        GL14.glBlendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
    }
}
