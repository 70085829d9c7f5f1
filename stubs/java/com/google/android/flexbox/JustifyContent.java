// Stand-in for Google flexbox-layout's JustifyContent (not served by any registry): where the
// items of a row sit along it.
package com.google.android.flexbox;

public interface JustifyContent {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int SPACE_BETWEEN = 3;
    int SPACE_AROUND = 4;
}
