// Replacement for flexbox's FlexWrap values (served 3.0.0 needs androidx).
package com.google.android.flexbox;

public interface FlexWrap {
    int WRAP = 1;
}
