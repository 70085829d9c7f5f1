// Stand-in for Google flexbox-layout's FlexDirection (not served by any registry). Only rows are
// laid out.
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
