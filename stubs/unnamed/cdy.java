// Stand-in for the game's vertex formats. The buffer here always holds position, texture and colour.
package unnamed;

public class cdy {
    public static final cdy i = new cdy();
}
