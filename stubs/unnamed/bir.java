// Stand-in for a class of the game that names the list's background texture.
package unnamed;

public class bir {
    public static final Object b = "background";
}
