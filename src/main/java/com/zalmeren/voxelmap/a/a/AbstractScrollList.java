/*
 * Implements a vertically scrolling list of fixed 18-pixel rows; subclasses supply the entry
 * count, row drawing, highlight test and selection handling. On each frame render stores the mouse
 * position, bounds the scroll offset and then draws the background, the visible rows, the bands
 * above and below the list, the edge shadows and the scrollbar. handleInput then uses that stored
 * mouse position to select a row on press, drag the content or the scrollbar thumb, and apply the
 * wheel. handleClick reports a double click on the row handleInput last selected and turns
 * dragging off until handleRelease turns it back on. One float scroll offset, shifted by offsetY
 * and a 4-pixel top margin, is shared by drawing and hit-testing, so rows are hit where they are
 * drawn.
 */
package com.zalmeren.voxelmap.a.a;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

import com.zalmeren.voxelmap.interfaces.GLState;

import unnamed.bib;
import unnamed.bir;
import unnamed.bja;
import unnamed.buk;
import unnamed.bus;
import unnamed.bve;
import unnamed.cdy;
import unnamed.cii;
import unnamed.rk;

public abstract class AbstractScrollList {
    private final bib client;
    private int width;
    private int outerBottom;
    protected int top;
    protected int bottom;
    protected int left;
    protected int right;
    /**
     * Width of the centered column that hit-tests and highlight boxes use; setEntryWidth can
     * change it.
     */
    protected int entryWidth = 220;
    protected final int entryHeight;
    /**
     * Compared in handleKey with the binding's k value; set through setKeyBindings.
     */
    private int upKey;
    private int downKey;
    protected int mouseX;
    protected int mouseY;
    private boolean scrollFlag;
    /**
     * Drag state: -1 means the button is up and a drag may start, -2 means no drag until the
     * button is released, and any value of 0 or more is the mouse Y of the last drag step.
     */
    private float lastDragY = -2.0F;
    /**
     * 1 when dragging the content, negative when dragging the scrollbar thumb, so thumb moves are
     * scaled to content distance.
     */
    private float dragScale;
    /**
     * Pixels scrolled from the top; kept as a float so scaled thumb drags build up, and cast to
     * int for drawing and hit tests.
     */
    private float scrollOffset;
    /**
     * Row chosen by the last press in handleInput; handleClick needs a matching index to report a
     * double click.
     */
    private int selectedIndex = -1;
    private long lastUpdateTime;
    private long lastClickTime = 0L;
    private boolean renderEntries = true;
    private boolean showShadows = true;
    private boolean showBackground = true;
    private boolean hasOffset;
    /**
     * Extra pixels before the first row; counted in content height, row positions and hit tests,
     * and reset to 0 whenever setOffset is called with hasOffset false.
     */
    private int offsetY;
    /**
     * Cleared by a double click and set again by handleRelease; while false, holding the button
     * does no drag.
     */
    private boolean dragEnabled = true;

    /**
     * Row height is always 18 and left starts at 0, so right equals width; outerBottom is the
     * lower edge of the band drawn below the list.
     */
    public AbstractScrollList(bib client, int width, int outerBottom, int top, int bottom, int ignored) {
        this.client = client;
        this.width = width;
        this.outerBottom = outerBottom;
        this.top = top;
        this.bottom = bottom;
        this.entryHeight = 18;
        this.left = 0;
        this.right = width;
    }

    private void setBounds(int width, int outerBottom, int top, int bottom) {
        this.width = width;
        this.outerBottom = outerBottom;
        this.top = top;
        this.bottom = bottom;
        this.left = 0;
        this.right = width;
    }

    public final void hideEntries(boolean hide) {
        this.renderEntries = !hide;
    }

    public final void hideShadows(boolean hide) {
        this.showShadows = !hide;
    }

    public final void hideBackground(boolean hide) {
        this.showBackground = !hide;
    }

    private void setOffset(boolean hasOffset, int offsetY) {
        this.hasOffset = hasOffset;
        this.offsetY = offsetY;
        if (!hasOffset) {
            this.offsetY = 0;
        }

    }

    protected abstract int getEntryCount();

    protected abstract void selectEntry(int index, boolean doubleClick);

    protected abstract boolean isEntryHighlighted(int index);

    /**
     * With 10 entries and no offset this gives 10 * 18 = 180 pixels.
     */
    protected int getContentHeight() {
        return this.getEntryCount() * this.entryHeight + this.offsetY;
    }

    protected abstract void prepareRender();

    private static void noOpA() {
    }

    protected abstract void renderEntry(int index, int x, int y);

    private static void noOpB() {
    }

    private static void noOpC() {
    }

    private static void noOpD() {
    }

    /**
     * Maps a point to a row: with top 32, offsetY 0, scrollOffset 10 and y 60, relativeY is 60 -
     * 32 + 10 - 4 = 34 and the index is 34 / 18 = 1.
     */
    private int getEntryIndexAt(int x, int y) {
        int entryLeft = this.left + this.width / 2 - this.entryWidth / 2;
        int entryRight = this.left + this.width / 2 + this.entryWidth / 2;
        int relativeY = y - this.top - this.offsetY + (int) this.scrollOffset - 4;
        int index = relativeY / this.entryHeight;
        // The relativeY >= 0 test is needed because integer division turns -17..-1 into index 0;
        // the right - 6 bound leaves out the scrollbar column.
        if (x < this.right - 6 && x >= entryLeft && x <= entryRight && index >= 0 && relativeY >= 0 && index < this.getEntryCount()) {
            return index;
        }

        return -1;
    }

    public final void setKeyBindings(int upKey, int downKey) {
        this.upKey = upKey;
        this.downKey = downKey;
    }

    /**
     * Passes scrollOffset with the bounds 0 and getMaxScroll to rk.a and stores the result; key
     * scrolling, scroll() and each render call it.
     */
    private void clampScroll() {
        this.scrollOffset = rk.a(this.scrollOffset, 0.0F, this.getMaxScroll());
    }

    private int getMaxScroll() {
        // The visible height loses the 4-pixel top margin: with top 32, bottom 132 and 180 pixels
        // of content the result is 180 - 96 = 84; content that fits gives 0.
        return Math.max(0, this.getContentHeight() - (this.bottom - this.top - 4));
    }

    private int getIntScrollOffset() {
        return (int) this.scrollOffset;
    }

    private boolean isYInList(int y) {
        return y >= this.top && y <= this.bottom;
    }

    private boolean isInsideList(int x, int y) {
        return x > this.left && x < this.right && y >= this.top && y <= this.bottom;
    }

    /**
     * Setting lastDragY to -2 stops any drag in progress until the mouse button is released.
     */
    public final void scroll(int amount) {
        this.scrollOffset += amount;
        this.clampScroll();
        this.lastDragY = -2.0F;
    }

    /**
     * Acts only while the binding's l flag is set; a match with upKey or downKey moves 12 pixels
     * and cancels any drag.
     */
    public final void handleKey(bja keyBinding) {
        if (keyBinding.l) {
            if (keyBinding.k == this.upKey) {
                // 18 * 2 / 3 = 12 pixels per key press.
                this.scrollOffset -= this.entryHeight * 2 / 3;
                this.lastDragY = -2.0F;
                this.clampScroll();
                return;
            }

            if (keyBinding.k == this.downKey) {
                this.scrollOffset += this.entryHeight * 2 / 3;
                this.lastDragY = -2.0F;
                this.clampScroll();
            }
        }

    }

    /**
     * Must run before handleInput, which reads the mouseX and mouseY stored here.
     */
    public final void render(int mouseX, int mouseY, float partialTicks) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        this.prepareRender();
        int scrollbarLeft = this.right - 6;
        int scrollbarRight = scrollbarLeft + 6;
        // Drag and wheel changes from handleInput are applied unbounded, so the offset is bounded
        // here before anything is drawn.
        this.clampScroll();
        GLState.disable(GL11.GL_LIGHTING);
        GLState.disable(GL11.GL_FOG);
        bve tessellator = bve.a();
        buk buffer = tessellator.c();
        if (this.showBackground) {
            this.client.N().a(bir.b);
            bus.c(1.0F, 1.0F, 1.0F, 1.0F);
            buffer.a(GL11.GL_QUADS, cdy.i);
            // Texture coordinates are divided by 32 and shifted by the scroll offset, so the
            // background pattern moves with the rows; the 32,32,32 vertex colour darkens it.
            buffer.b(this.left, this.bottom, 0.0).a(this.left / 32.0F, (this.bottom + (int) this.scrollOffset) / 32.0F).b(32, 32, 32, 255).d();
            buffer.b(this.right, this.bottom, 0.0).a(this.right / 32.0F, (this.bottom + (int) this.scrollOffset) / 32.0F).b(32, 32, 32, 255).d();
            buffer.b(this.right, this.top, 0.0).a(this.right / 32.0F, (this.top + (int) this.scrollOffset) / 32.0F).b(32, 32, 32, 255).d();
            buffer.b(this.left, this.top, 0.0).a(this.left / 32.0F, (this.top + (int) this.scrollOffset) / 32.0F).b(32, 32, 32, 255).d();
            tessellator.b();
        }

        // Rows start 2 pixels inside the centered column and 4 pixels below top, moved up by the
        // scroll offset.
        int entryX = this.left + this.width / 2 - this.entryWidth / 2 + 2;
        int listY = this.top + 4 - (int) this.scrollOffset;
        this.renderEntryRows(entryX, listY, mouseX, mouseY, partialTicks);

        // The bands are drawn after the rows with depth testing off, so they paint over any row
        // that reaches past top or bottom.
        GLState.disable(GL11.GL_DEPTH_TEST);
        if (this.showShadows) {
            this.renderDirtBackground(0, this.top, 255, 255);
            this.renderDirtBackground(this.bottom, this.outerBottom, 255, 255);
        }

        GLState.enable(GL11.GL_BLEND);
        cii.c(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ZERO, GL11.GL_ONE);
        GLState.disable(GL11.GL_ALPHA_TEST);
        bus.j(GL11.GL_SMOOTH);
        GLState.disable(GL11.GL_TEXTURE_2D);
        if (this.showShadows) {
            // fading shadows along the top and bottom edges of the list
            buffer.a(GL11.GL_QUADS, cdy.i);
            buffer.b(this.left, this.top + 4, 0.0).a(0.0, 1.0).b(0, 0, 0, 0).d();
            buffer.b(this.right, this.top + 4, 0.0).a(1.0, 1.0).b(0, 0, 0, 0).d();
            buffer.b(this.right, this.top, 0.0).a(1.0, 0.0).b(0, 0, 0, 255).d();
            buffer.b(this.left, this.top, 0.0).a(0.0, 0.0).b(0, 0, 0, 255).d();
            tessellator.b();
            buffer.a(GL11.GL_QUADS, cdy.i);
            buffer.b(this.left, this.bottom, 0.0).a(0.0, 1.0).b(0, 0, 0, 255).d();
            buffer.b(this.right, this.bottom, 0.0).a(1.0, 1.0).b(0, 0, 0, 255).d();
            buffer.b(this.right, this.bottom - 4, 0.0).a(1.0, 0.0).b(0, 0, 0, 0).d();
            buffer.b(this.left, this.bottom - 4, 0.0).a(0.0, 0.0).b(0, 0, 0, 0).d();
            tessellator.b();
        }

        // Thumb height is the visible height squared over content height, e.g. 100 * 100 / 180 =
        // 55, passed to rk.a with 32 and bottom - top - 8; with scrollOffset 42 and maxScroll 84
        // the thumb top is 42 * 45 / 84 + 32 = 54.
        int maxScroll = this.getMaxScroll();
        if (maxScroll > 0) {
            int thumbHeight = rk.a((this.bottom - this.top) * (this.bottom - this.top) / this.getContentHeight(), 32, this.bottom - this.top - 8);
            int thumbTop = (int) this.scrollOffset * (this.bottom - this.top - thumbHeight) / maxScroll + this.top;
            if (thumbTop < this.top) {
                thumbTop = this.top;
            }

            // Black track covering the full 6-pixel column from top to bottom.
            buffer.a(GL11.GL_QUADS, cdy.i);
            buffer.b(scrollbarLeft, this.bottom, 0.0).a(0.0, 1.0).b(0, 0, 0, 255).d();
            buffer.b(scrollbarRight, this.bottom, 0.0).a(1.0, 1.0).b(0, 0, 0, 255).d();
            buffer.b(scrollbarRight, this.top, 0.0).a(1.0, 0.0).b(0, 0, 0, 255).d();
            buffer.b(scrollbarLeft, this.top, 0.0).a(0.0, 0.0).b(0, 0, 0, 255).d();
            tessellator.b();
            buffer.a(GL11.GL_QUADS, cdy.i);
            buffer.b(scrollbarLeft, thumbTop + thumbHeight, 0.0).a(0.0, 1.0).b(128, 128, 128, 255).d();
            buffer.b(scrollbarRight, thumbTop + thumbHeight, 0.0).a(1.0, 1.0).b(128, 128, 128, 255).d();
            buffer.b(scrollbarRight, thumbTop, 0.0).a(1.0, 0.0).b(128, 128, 128, 255).d();
            buffer.b(scrollbarLeft, thumbTop, 0.0).a(0.0, 0.0).b(128, 128, 128, 255).d();
            tessellator.b();
            // A lighter quad one pixel short on the right and bottom sits over the gray thumb,
            // leaving a darker edge.
            buffer.a(GL11.GL_QUADS, cdy.i);
            buffer.b(scrollbarLeft, thumbTop + thumbHeight - 1, 0.0).a(0.0, 1.0).b(192, 192, 192, 255).d();
            buffer.b(scrollbarRight - 1, thumbTop + thumbHeight - 1, 0.0).a(1.0, 1.0).b(192, 192, 192, 255).d();
            buffer.b(scrollbarRight - 1, thumbTop, 0.0).a(1.0, 0.0).b(192, 192, 192, 255).d();
            buffer.b(scrollbarLeft, thumbTop, 0.0).a(0.0, 0.0).b(192, 192, 192, 255).d();
            tessellator.b();
        }

        // Puts back the texture, shading, alpha-test and blend state changed above.
        GLState.enable(GL11.GL_TEXTURE_2D);
        bus.j(GL11.GL_FLAT);
        GLState.enable(GL11.GL_ALPHA_TEST);
        GLState.disable(GL11.GL_BLEND);
    }

    public final void handleInput() {
        if (this.isYInList(this.mouseY)) {
            // A left-button press on a row calls selectEntry with doubleClick false and records
            // the row for handleClick.
            if (Mouse.getEventButton() == 0 && Mouse.getEventButtonState() && this.mouseY >= this.top && this.mouseY <= this.bottom) {
                int entryLeft = this.left + this.width / 2 - this.entryWidth / 2;
                int entryRight = this.left + this.width / 2 + this.entryWidth / 2;
                int relativeY = this.mouseY - this.top - this.offsetY + (int) this.scrollOffset - 4;
                int index = relativeY / this.entryHeight;
                if (index < this.getEntryCount() && this.mouseX >= entryLeft && this.mouseX <= entryRight && index >= 0 && relativeY >= 0) {
                    this.selectEntry(index, false);
                    this.selectedIndex = index;
                } else if (this.mouseX >= entryLeft && this.mouseX <= entryRight && relativeY < 0) {
                    noOpC();
                }
            }

            // While the button is held: the first event (lastDragY -1) decides whether a drag
            // starts, and later events move the offset; releasing resets to -1.
            if (Mouse.isButtonDown(0)) {
                if (this.dragEnabled) {
                    if (this.lastDragY == -1.0F) {
                        boolean startDrag = true;
                        if (this.mouseY >= this.top && this.mouseY <= this.bottom) {
                            int entryLeft = this.left + this.width / 2 - this.entryWidth / 2;
                            int entryRight = this.left + this.width / 2 + this.entryWidth / 2;
                            int relativeY = this.mouseY - this.top - this.offsetY + (int) this.scrollOffset - 4;
                            int index = relativeY / this.entryHeight;
                            if (index < this.getEntryCount() && this.mouseX >= entryLeft && this.mouseX <= entryRight && index >= 0 && relativeY >= 0) {
                                this.selectedIndex = index;
                                bib.I();
                            } else if (this.mouseX >= entryLeft && this.mouseX <= entryRight && relativeY < 0) {
                                noOpC();
                                startDrag = false;
                            }

                            int scrollbarLeft = this.right - 6;
                            int scrollbarRight = scrollbarLeft + 6;
                            // Example for the thumb: with track space 100 - 55 = 45 and maxScroll
                            // 84, dragScale is -1 / (45 / 84) ≈ -1.87, so moving the mouse down 10
                            // pixels scrolls about 18.7 pixels down.
                            if (this.mouseX >= scrollbarLeft && this.mouseX <= scrollbarRight) {
                                // dragging the scrollbar thumb moves the list proportionally
                                this.dragScale = -1.0F;
                                int maxScroll = this.getMaxScroll();
                                // Keeps the divisor below from being zero when everything fits.
                                if (maxScroll <= 0) {
                                    maxScroll = 1;
                                }

                                int thumbHeight = rk.a((int) ((float) ((this.bottom - this.top) * (this.bottom - this.top)) / this.getContentHeight()), 32, this.bottom - this.top - 8);
                                this.dragScale /= (float) (this.bottom - this.top - thumbHeight) / maxScroll;
                            } else {
                                this.dragScale = 1.0F;
                            }

                            if (startDrag) {
                                this.lastDragY = this.mouseY;
                            } else {
                                this.lastDragY = -2.0F;
                            }
                        } else {
                            this.lastDragY = -2.0F;
                        }
                    } else if (this.lastDragY >= 0.0F) {
                        this.scrollOffset -= (this.mouseY - this.lastDragY) * this.dragScale;
                        this.lastDragY = this.mouseY;
                    }
                } else {
                    this.lastDragY = -1.0F;
                }
            } else {
                this.lastDragY = -1.0F;
            }

            // Only the wheel's sign is used: one step up gives -1, one step down 1, each moving 18
            // / 2 = 9 pixels.
            int wheel = Mouse.getEventDWheel();
            if (wheel != 0) {
                if (wheel > 0) {
                    wheel = -1;
                } else if (wheel < 0) {
                    wheel = 1;
                }

                this.scrollOffset += wheel * this.entryHeight / 2;
            }
        }

    }

    /**
     * Returns true and turns dragging off for a second click within 250 of the last recorded
     * bib.I() value on the row handleInput just selected; otherwise it records the time and
     * returns false.
     */
    public final boolean handleClick(int x, int y) {
        if (this.isYInList(y)) {
            int index = this.getEntryIndexAt(x, y);
            if (index >= 0) {
                // a second click on the same entry within 250 ms counts as a double click
                if (index == this.selectedIndex && bib.I() - this.lastClickTime < 250L) {
                    this.dragEnabled = false;
                    this.selectEntry(index, true);
                    return true;
                }

                this.lastClickTime = bib.I();
            }
        }

        return false;
    }

    /**
     * Turns dragging back on after a double click; the result is always false.
     */
    public final boolean handleRelease(int x, int y) {
        int index = 0;
        while (index < this.getEntryCount()) {
            ++index;
        }

        this.dragEnabled = true;
        return false;
    }

    private void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    private boolean isDragEnabled() {
        return this.dragEnabled;
    }

    private int getEntryWidth() {
        return this.entryWidth;
    }

    public final void setEntryWidth(int width) {
        this.entryWidth = width;
    }

    /**
     * Rows are stacked every 18 pixels from y plus offsetY, and each drawn row goes to renderEntry
     * with its top Y.
     */
    private void renderEntryRows(int x, int y, int mouseX, int mouseY, float partialTicks) {
        int count = this.getEntryCount();
        bve tessellator = bve.a();
        buk buffer = tessellator.c();
        for (int index = 0; index < count; index++) {
            int rowY = y + index * this.entryHeight + this.offsetY;
            // With shadows on, a row is drawn if any of its 14-pixel span reaches the list, and
            // the bands later cover the overflow; with shadows off, only rows whose full span lies
            // between top and bottom are drawn.
            int rowHeight = this.showShadows ? this.entryHeight - 4 : 0;
            if (rowY + (this.showShadows ? 0 : this.entryHeight - 4) <= this.bottom && rowY + rowHeight >= this.top) {
                // Highlight: a gray quad from 2 pixels above the row to 2 below, then a black quad
                // inset by 1, leaving a 1-pixel gray border.
                if (this.renderEntries && this.isEntryHighlighted(index)) {
                    int boxLeft = this.left + this.width / 2 - this.entryWidth / 2;
                    int boxRight = this.left + this.width / 2 + this.entryWidth / 2;
                    bus.c(1.0F, 1.0F, 1.0F, 1.0F);
                    GLState.disable(GL11.GL_TEXTURE_2D);
                    buffer.a(GL11.GL_QUADS, cdy.i);
                    buffer.b(boxLeft, rowY + rowHeight + 2, 0.0).a(0.0, 1.0).b(128, 128, 128, 255).d();
                    buffer.b(boxRight, rowY + rowHeight + 2, 0.0).a(1.0, 1.0).b(128, 128, 128, 255).d();
                    buffer.b(boxRight, rowY - 2, 0.0).a(1.0, 0.0).b(128, 128, 128, 255).d();
                    buffer.b(boxLeft, rowY - 2, 0.0).a(0.0, 0.0).b(128, 128, 128, 255).d();
                    buffer.b(boxLeft + 1, rowY + rowHeight + 1, 0.0).a(0.0, 1.0).b(0, 0, 0, 255).d();
                    buffer.b(boxRight - 1, rowY + rowHeight + 1, 0.0).a(1.0, 1.0).b(0, 0, 0, 255).d();
                    buffer.b(boxRight - 1, rowY - 1, 0.0).a(1.0, 0.0).b(0, 0, 0, 255).d();
                    buffer.b(boxLeft + 1, rowY - 1, 0.0).a(0.0, 0.0).b(0, 0, 0, 255).d();
                    tessellator.b();
                    GLState.enable(GL11.GL_TEXTURE_2D);
                }

                this.renderEntry(index, x, rowY);
            }
        }

    }

    private int getScrollbarX() {
        return this.right - 6;
    }

    /**
     * Texture coordinates come from screen Y rather than the scroll offset, so this band's pattern
     * stays still while rows scroll.
     */
    protected void renderDirtBackground(int startY, int endY, int startAlpha, int endAlpha) {
        bve tessellator = bve.a();
        buk buffer = tessellator.c();
        this.client.N().a(bir.b);
        bus.c(1.0F, 1.0F, 1.0F, 1.0F);
        buffer.a(GL11.GL_QUADS, cdy.i);
        buffer.b(this.left, endY, 0.0).a(0.0, endY / 32.0F).b(64, 64, 64, 255).d();
        buffer.b(this.left + this.width, endY, 0.0).a(this.width / 32.0F, endY / 32.0F).b(64, 64, 64, 255).d();
        buffer.b(this.left + this.width, startY, 0.0).a(this.width / 32.0F, startY / 32.0F).b(64, 64, 64, 255).d();
        buffer.b(this.left, startY, 0.0).a(0.0, startY / 32.0F).b(64, 64, 64, 255).d();
        tessellator.b();
    }

    /**
     * Keeps right equal to left plus width, so hit tests and the scrollbar move along with left.
     */
    public final void setLeft(int left) {
        this.left = left;
        this.right = left + this.width;
    }

    private int getEntryHeight() {
        return this.entryHeight;
    }
}
