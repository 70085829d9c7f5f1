// Part of the stand-in for Google flexbox-layout (not served by any registry): places items of
// the given outer sizes in rows across the available width, shared by FlexboxLayout and
// FlexboxLayoutManager.
package com.google.android.flexbox;

final class FlexRows {

    /** Outer left and top of each item, relative to the content area. */
    final int[] left;
    final int[] top;
    /** Width of the widest row and height of all rows together. */
    int usedWidth;
    int usedHeight;

    FlexRows(int[] widths, int[] heights, int available, boolean wrap, int justifyContent, int alignItems) {
        int n = widths.length;
        left = new int[n];
        top = new int[n];
        int start = 0;
        while (start < n) {
            int end = start;
            int rowWidth = 0;
            int rowHeight = 0;
            while (end < n && (end == start || !wrap || rowWidth + widths[end] <= available)) {
                rowWidth += widths[end];
                rowHeight = Math.max(rowHeight, heights[end]);
                end++;
            }
            usedWidth = Math.max(usedWidth, rowWidth);
            int count = end - start;
            float free = available == Integer.MAX_VALUE ? 0 : Math.max(0, available - rowWidth);
            float x = 0;
            float gap = 0;
            if (justifyContent == JustifyContent.FLEX_END) {
                x = free;
            } else if (justifyContent == JustifyContent.CENTER) {
                x = free / 2;
            } else if (justifyContent == JustifyContent.SPACE_BETWEEN && count > 1) {
                gap = free / (count - 1);
            } else if (justifyContent == JustifyContent.SPACE_AROUND) {
                gap = free / count;
                x = gap / 2;
            }
            for (int i = start; i < end; i++) {
                left[i] = Math.round(x);
                x += widths[i] + gap;
                int space = rowHeight - heights[i];
                top[i] = usedHeight + (alignItems == AlignItems.FLEX_END ? space
                        : alignItems == AlignItems.CENTER ? space / 2 : 0);
            }
            usedHeight += rowHeight;
            start = end;
        }
    }
}
