// Stand-in for a key binding of the game: its key code and whether it is pressed.
package unnamed;

public class bja {
    public int k;
    public boolean l;
}
