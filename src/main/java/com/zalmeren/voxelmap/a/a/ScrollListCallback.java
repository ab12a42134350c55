/*
 * Declares hooks for clicks at coordinates, an active check and entry selection.
 */
package com.zalmeren.voxelmap.a.a;

public interface ScrollListCallback {
    boolean onClick(int x, int y);

    boolean isActive();

    void onSelect(ScrollListEntry entry, int index);
}
