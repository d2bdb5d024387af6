// Replacement for flexbox's AlignItems values (served 3.0.0 needs androidx).
package com.google.android.flexbox;

public interface AlignItems {
    int STRETCH = 4;
}
