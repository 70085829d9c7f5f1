// Stand-in for Google flexbox-layout's FlexWrap (not served by any registry).
package com.google.android.flexbox;

public interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
}
