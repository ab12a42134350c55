// Stand-in for the game's math helper: clamps a value to min .. max.
package unnamed;

public class rk {
    public static float a(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int a(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }
}
