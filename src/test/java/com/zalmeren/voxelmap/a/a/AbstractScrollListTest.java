/*
 * Checks AbstractScrollList through a subclass, Rows, which records each selection and the y at
 * which each index was drawn, and by reading pixel colours back from the window. Mouse input is
 * faked by writing LWJGL Mouse's private static fields through reflection and then calling
 * handleInput, always after a frame drawn with the cursor position. The scroll offset is never
 * read directly: scrollOf recovers it from the first drawn row. The window is opened once and
 * shared, and each test builds a fresh list.
 */
package com.zalmeren.voxelmap.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

import unnamed.bib;
import unnamed.bja;

/**
 * Runs the list in a real 320 x 240 window. The list spans y 32 .. 132 and x 0 .. 320, its rows
 * x 50 .. 270, its scrollbar x 314 .. 320. Ten rows give a largest scroll of 180 - 96 = 84 and a
 * thumb of 100 * 100 / 180 = 55 pixels.
 */
public class AbstractScrollListTest {
    /**
     * Row 2 begins at 36 + 36 = 72 when nothing is scrolled, so 77 is 5 pixels inside it.
     */
    private static final int ROW_2 = 36 + 2 * 18 + 5;

    /**
     * A list as a screen of the mod would subclass it: it records what the list asks of it.
     */
    private static class Rows extends AbstractScrollList {
        private final int count;
        private int highlighted = -1;
        private final List<String> selected = new ArrayList<>();
        /**
         * A TreeMap keeps the indices in order, so its first entry is the top row drawn, and
         * prepareRender clears it so that it holds only the latest frame.
         */
        private final Map<Integer, Integer> drawn = new TreeMap<>();

        Rows(int count) {
            super(new bib(), 320, 240, 32, 132, 18);
            this.count = count;
        }

        protected int getEntryCount() {
            return this.count;
        }

        protected void selectEntry(int index, boolean doubleClick) {
            this.selected.add(index + (doubleClick ? " double" : ""));
        }

        protected boolean isEntryHighlighted(int index) {
            return index == this.highlighted;
        }

        protected void prepareRender() {
            this.drawn.clear();
        }

        protected void renderEntry(int index, int x, int y) {
            this.drawn.put(index, y);
        }
    }

    @BeforeClass
    public static void openWindow() throws Exception {
        Display.setDisplayMode(new DisplayMode(320, 240));
        Display.create();
        Mouse.create();
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        // One unit per pixel with y downward, matching the coordinates the tests pass and the flip
        // in red.
        GL11.glOrtho(0, 320, 240, 0, -1, 1);
    }

    @AfterClass
    public static void closeWindow() {
        Display.destroy();
    }

    private static void frame(Rows list, int x, int y) {
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
        list.render(x, y, 0.0F);
    }

    /**
     * Draws a frame with the cursor at x, y, then hands the list a mouse event as the device would.
     */
    private static void input(Rows list, int x, int y, int button, boolean down, int wheel) throws Exception {
        // Drawing first hands the list this cursor position through render, as a real frame would
        // before input is polled.
        frame(list, x, y);
        set("eventButton", button);
        set("eventState", button == 0);
        set("event_dwheel", wheel);
        Field buttons = Mouse.class.getDeclaredField("buttons");
        buttons.setAccessible(true);
        ((ByteBuffer) buttons.get(null)).put(0, (byte) (down ? 1 : 0));
        list.handleInput();
    }

    private static void set(String name, Object value) throws Exception {
        Field field = Mouse.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void press(Rows list, int x, int y) throws Exception {
        input(list, x, y, 0, true, 0);
    }

    private static void hold(Rows list, int x, int y) throws Exception {
        input(list, x, y, -1, true, 0);
    }

    private static void move(Rows list, int x, int y) throws Exception {
        input(list, x, y, -1, false, 0);
    }

    /**
     * The scroll offset as the rows show it: the first row drawn lies at top + 4 - scroll + 18 * index.
     */
    private static int scrollOf(Rows list) {
        frame(list, 0, 0);
        Map.Entry<Integer, Integer> first = list.drawn.entrySet().iterator().next();
        // At scroll 30, row 0 would span y 6 to 24, wholly above the top at 32, so row 1 is first
        // at 36 - 30 + 18 = 24, and 36 + 18 - 24 gives 30 back.
        return 36 + 18 * first.getKey() - first.getValue();
    }

    private static int red(int x, int y) {
        ByteBuffer pixel = BufferUtils.createByteBuffer(4);
        // OpenGL counts pixel rows from the bottom, so 239 - y turns the list's y into the window
        // row.
        GL11.glReadPixels(x, 239 - y, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixel);
        // The byte is signed in Java, and & 255 gives 0 .. 255.
        return pixel.get(0) & 255;
    }

    @Test
    public void drawsVisibleRowsThumbAndHighlight() {
        Rows list = new Rows(10);
        list.highlighted = 2;
        list.scroll(30);
        frame(list, 0, 0);
        Map<Integer, Integer> expected = new TreeMap<>();
        for (int index = 1; index <= 7; index++) {
            // At scroll 30, row 1 starts at 24 and still overlaps the top at 32, and row 7 starts
            // at 132, the bottom, so rows 1 to 7 are drawn.
            expected.put(index, 36 - 30 + 18 * index);
        }
        assertEquals(expected, list.drawn);
        // The thumb travels 100 - 55 = 45 pixels over 84 of scroll, so at 30 it starts near 32 +
        // 16 = 48 and covers y 60.
        assertEquals(192, red(316, 60));
        // Row 2 now spans y 42 .. 60, and the highlight shows at its left edge x 50 while its
        // inside at x 100 stays black.
        assertEquals(128, red(50, 50));
        assertEquals(0, red(100, 50));
        // y 66 falls in row 3, which is not highlighted.
        assertEquals(32, red(50, 66));

        frame(new Rows(3), 0, 0);
        // Three rows take 54 pixels and fit in the list, so no thumb is drawn and the scrollbar
        // column shows 32.
        assertEquals(32, red(316, 60));

        list.hideEntries(true);
        list.hideShadows(true);
        list.hideBackground(true);
        frame(list, 0, 0);
        // With entries, shadows and background hidden, nothing is drawn at that spot.
        assertEquals(0, red(50, 66));
        list.hideEntries(false);
        list.hideShadows(false);
        list.hideBackground(false);
        frame(list, 0, 0);
        assertEquals(128, red(50, 50));
        assertEquals(32, red(50, 66));
        // y 10 lies above the list's top at 32.
        assertEquals(64, red(100, 10));
    }

    @Test
    public void pressSelectsRowUnderCursorOnly() throws Exception {
        Rows list = new Rows(10);
        // y 34 is inside the list but above the first row at 36, x 40 is left of the rows and x
        // 316 is on the scrollbar, so none of these presses select.
        press(list, 100, 34);
        press(list, 40, ROW_2);
        press(list, 316, ROW_2);
        assertEquals(new ArrayList<>(), list.selected);
        press(list, 100, ROW_2);
        assertEquals(Arrays.asList("2"), list.selected);
        list.setEntryWidth(100);
        // Rows stay centred: 220 wide they span x 50 .. 270, and 100 wide they span 110 .. 210, so
        // 112 is just inside.
        press(list, 112, ROW_2);
        assertEquals(Arrays.asList("2", "2"), list.selected);
    }

    @Test
    public void secondClickWithin250MsIsDoubleAndStopsDragUntilRelease() throws Exception {
        Rows list = new Rows(10);
        // handleClick returns true only for a click within 250 ms of the previous one.
        assertFalse(list.handleClick(100, ROW_2));
        press(list, 100, ROW_2);
        assertTrue(list.handleClick(100, ROW_2));
        assertEquals(Arrays.asList("2", "2 double"), list.selected);
        // 260 ms exceeds the 250 ms window, so the next click counts as single again.
        Thread.sleep(260);
        assertFalse(list.handleClick(100, ROW_2));

        hold(list, 100, ROW_2);
        hold(list, 100, ROW_2 - 10);
        // After a double click, holding and moving 10 pixels does not scroll until a release.
        assertEquals(0, scrollOf(list));

        list.handleRelease(100, ROW_2 - 10);
        hold(list, 100, ROW_2 - 10);
        hold(list, 100, ROW_2 - 20);
        // Once released, a drag 10 pixels up moves the rows up 10 with the cursor.
        assertEquals(10, scrollOf(list));
    }

    @Test
    public void wheelMovesHalfARowPerNotchWithinTheRows() throws Exception {
        Rows list = new Rows(10);
        input(list, 100, 60, -1, false, -120);
        // One notch down, -120, scrolls 9 pixels, half of an 18-pixel row; three notches up would
        // reach -18 and clamp to 0, and twenty down clamp at 84.
        assertEquals(9, scrollOf(list));
        for (int notch = 0; notch < 3; notch++) {
            input(list, 100, 60, -1, false, 120);
        }
        assertEquals(0, scrollOf(list));
        for (int notch = 0; notch < 20; notch++) {
            input(list, 100, 60, -1, false, -120);
        }
        assertEquals(84, scrollOf(list));
    }

    @Test
    public void dragMovesRowsWithCursorAndThumbAgainstIt() throws Exception {
        Rows list = new Rows(10);
        move(list, 100, 80);
        // The move first leaves the button up, so this hold starts a fresh drag at y 80.
        hold(list, 100, 80);
        hold(list, 100, 70);
        assertEquals(10, scrollOf(list));

        move(list, 316, 60);
        hold(list, 316, 60);
        hold(list, 316, 70);
        // On the thumb, 84 of scroll spreads over 45 track pixels, so 10 pixels give 840 / 45 = 18
        // in integer division, 28 in all.
        assertEquals(10 + 10 * 84 / 45, scrollOf(list));
    }

    @Test
    public void scrollClampsAndSetLeftMovesHitTestingAndScrollbar() throws Exception {
        Rows list = new Rows(10);
        list.scroll(30);
        assertEquals(30, scrollOf(list));
        // scroll adds to the offset and clamps it to 0 .. 84, as these three calls show.
        list.scroll(-100);
        assertEquals(0, scrollOf(list));
        list.scroll(500);
        assertEquals(84, scrollOf(list));
        // Brings the offset from 84 back to 0 before the hit tests.
        list.scroll(-84);

        // Shifting left by 100 puts the rows at x -50 .. 170 and the scrollbar at 214 .. 220, so x
        // 200 hits nothing, x 216 shows the thumb and x 0 hits row 2.
        list.setLeft(-100);
        press(list, 200, ROW_2);
        assertEquals(new ArrayList<>(), list.selected);
        assertEquals(192, red(216, 60));
        press(list, 0, ROW_2);
        assertEquals(Arrays.asList("2"), list.selected);
    }

    @Test
    public void pressedUpAndDownKeysMove12PixelsWithinTheRows() {
        Rows list = new Rows(10);
        // 200 and 208 are LWJGL's KEY_UP and KEY_DOWN codes.
        list.setKeyBindings(200, 208);
        bja up = new bja();
        up.k = 200;
        bja down = new bja();
        down.k = 208;
        bja other = new bja();
        other.k = 30;
        other.l = true;
        // down.l is still false, so this call does not scroll.
        list.handleKey(down);
        assertEquals(0, scrollOf(list));
        down.l = true;
        list.handleKey(down);
        assertEquals(12, scrollOf(list));
        for (int press = 0; press < 10; press++) {
            list.handleKey(down);
        }
        // Eleven presses would make 132, but the offset stops at 84.
        assertEquals(84, scrollOf(list));
        up.l = true;
        list.handleKey(up);
        list.handleKey(other);
        // The bound up key scrolls back 12, and key 30 is not bound, so its pressed state is
        // ignored.
        assertEquals(72, scrollOf(list));
    }
}
