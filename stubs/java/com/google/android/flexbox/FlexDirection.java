// Replacement for flexbox's FlexDirection values (served 3.0.0 needs androidx).
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
