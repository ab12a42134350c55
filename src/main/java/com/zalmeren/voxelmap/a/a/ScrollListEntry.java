package com.zalmeren.voxelmap.a.a;

/**
 * An entry of a scroll list, which the list's callback receives with its index.
 */
public class ScrollListEntry {
}
