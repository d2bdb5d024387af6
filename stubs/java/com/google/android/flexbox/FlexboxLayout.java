// Replacement for Google's FlexboxLayout (served 3.0.0 needs androidx): children in wrapping rows, as FlowLayout lays them.
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.view.flowlayout.FlowLayout;

/**
 * Reads no flexbox attributes and always wraps. The library's FlexboxLayout lays out by flexWrap,
 * justifyContent and the like, and does not wrap unless asked.
 */
public class FlexboxLayout extends FlowLayout {

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
