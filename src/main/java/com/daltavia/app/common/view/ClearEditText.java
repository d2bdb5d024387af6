/*
 * Adds no behavior; the two-argument constructor is the one layout inflation calls when the view
 * is declared in XML.
 */
package com.daltavia.app.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chat library's search box with its clear button, under the name the app's layouts use.
 */
public class ClearEditText extends com.selleto.communicate.group.view.ClearEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
