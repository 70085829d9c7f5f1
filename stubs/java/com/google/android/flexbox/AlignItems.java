// Stand-in for Google flexbox-layout's AlignItems (not served by any registry): where an item sits
// across its row.
package com.google.android.flexbox;

public interface AlignItems {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
}
