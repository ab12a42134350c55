/*
 * Opens a 320 by 240 LWJGL window whose projection puts y 0 at the top, builds a scroll list of
 * the argument strings, and loops until the window is closed. Each pass flips mouse events to that
 * y axis and passes them to the list, sends arrow-key events through two key binding objects, then
 * draws the list at 60 frames a second. When the list selects a row, Names records the index for
 * highlighting, stores the double-click flag on the outer object and calls onSelect, which prints
 * the line.
 */
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

import com.zalmeren.voxelmap.a.a.AbstractScrollList;
import com.zalmeren.voxelmap.a.a.ScrollListCallback;
import com.zalmeren.voxelmap.a.a.ScrollListEntry;

import unnamed.bib;
import unnamed.bja;

/**
 * Shows the names given on the command line in a scroll list and drives it as the game does. Each
 * selection prints its index, its name and whether it was a double click.
 */
public class ScrollListExample implements ScrollListCallback {
    private final Names list;
    /**
     * Carries the double-click flag from Names.selectEntry to onSelect, whose signature has no
     * room for it, so selectEntry must set it before calling onSelect.
     */
    private boolean doubleClick;

    /**
     * An entry that carries a name.
     */
    private static class Name extends ScrollListEntry {
        private final String name;

        Name(String name) {
            this.name = name;
        }
    }

    /**
     * Draws each name as a filled bar and hands each selection on to the example.
     */
    private class Names extends AbstractScrollList {
        private final List<Name> names = new ArrayList<>();
        /**
         * -1 matches no index, so no row is highlighted before the first selection.
         */
        private int selectedIndex = -1;

        Names(String[] names) {
            // The test's list makes the same call with 132 and spans y 32 to 132 in 18-pixel rows,
            // so this one fills the window from y 32 to 208.
            super(new bib(), 320, 240, 32, 208, 18);
            for (String name : names) {
                this.names.add(new Name(name));
            }
        }

        protected int getEntryCount() {
            return this.names.size();
        }

        protected void selectEntry(int index, boolean doubleClick) {
            this.selectedIndex = index;
            ScrollListExample.this.doubleClick = doubleClick;
            // Passes the Name itself, so onSelect can cast it back and read its name.
            ScrollListExample.this.onSelect(this.names.get(index), index);
        }

        protected boolean isEntryHighlighted(int index) {
            return index == this.selectedIndex;
        }

        /**
         * Nothing per frame needs resetting here.
         */
        protected void prepareRender() {
        }

        protected void renderEntry(int index, int x, int y) {
            // index % 2 is an int, so green is 0.4 on even rows and 0.6 on odd ones, which sets
            // neighbouring rows apart.
            GL11.glColor3f(0.2F, 0.4F + index % 2 * 0.2F, 0.8F);
            // The bar is 14 of the 18 row pixels tall and 4 pixels short of the row width, leaving
            // a gap between rows.
            GL11.glRecti(x, y, x + this.entryWidth - 4, y + 14);
        }
    }

    private ScrollListExample(String[] names) {
        this.list = new Names(names);
    }

    public final boolean onClick(int x, int y) {
        return false;
    }

    public final boolean isActive() {
        return true;
    }

    /**
     * The cast holds because every entry the list hands here comes from Names, which stores only
     * Name objects.
     */
    public final void onSelect(ScrollListEntry entry, int index) {
        System.out.println(index + " " + ((Name) entry).name + (this.doubleClick ? " double click" : " click"));
    }

    public static void main(String[] args) throws Exception {
        Display.setDisplayMode(new DisplayMode(320, 240));
        Display.setTitle("Scroll list");
        Display.create();
        Mouse.create();
        Keyboard.create();
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        // Maps one unit to one pixel with y growing downward, the axis the list and the flipped
        // mouse coordinates use.
        GL11.glOrtho(0, 320, 240, 0, -1, 1);
        new ScrollListExample(args).run();
        Display.destroy();
    }

    /**
     * Hands each mouse and arrow key event to the list and draws it, until the window is closed.
     */
    private void run() {
        // The list is given the same key codes as these two bindings, so handleKey can tell them
        // apart as up and down.
        bja up = new bja();
        up.k = Keyboard.KEY_UP;
        bja down = new bja();
        down.k = Keyboard.KEY_DOWN;
        this.list.setKeyBindings(up.k, down.k);
        while (!Display.isCloseRequested()) {
            while (Mouse.next()) {
                int x = Mouse.getEventX();
                // LWJGL counts mouse y from the bottom, so with height 240 an event at y 0 becomes
                // 239.
                int y = Display.getHeight() - 1 - Mouse.getEventY();
                // Moves and wheel turns come with button -1, so only real button changes reach
                // handleClick or handleRelease.
                if (Mouse.getEventButton() >= 0) {
                    if (Mouse.getEventButtonState()) {
                        this.list.handleClick(x, y);
                    } else {
                        this.list.handleRelease(x, y);
                    }
                }
                // Every event, including moves and wheel turns, also goes through handleInput
                // after any click or release.
                this.list.handleInput();
            }
            while (Keyboard.next()) {
                for (bja binding : new bja[] {up, down}) {
                    if (binding.k == Keyboard.getEventKey()) {
                        // The pressed flag is updated before handleKey, so a release reaches the
                        // list with l false, and the test shows that only pressed bindings scroll.
                        binding.l = Keyboard.getEventKeyState();
                        this.list.handleKey(binding);
                    }
                }
            }
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
            // The current cursor is flipped the same way as event positions.
            this.list.render(Mouse.getX(), Display.getHeight() - 1 - Mouse.getY(), 0.0F);
            Display.update();
            Display.sync(60);
        }
    }
}
