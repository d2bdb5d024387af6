/*
 * Wraps whatever listener the owner sets so that each letter is first written into the optional
 * text view and made visible, then hides that view when the finger lifts. setTextView may come
 * before or after the listener, because the wrapper reads the field at each callback.
 */
package com.daltavia.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * The chat library's letter column that also shows the touched letter in a text view while the
 * finger is down.
 */
public class SideBar extends com.selleto.communicate.group.view.SideBar {
    /**
     * Optional; every use checks it for null.
     */
    private TextView textView;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void setOnTouchingLetterChangedListener(final OnTouchingLetterChangedListener listener) {
        super.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (textView != null) {
                    textView.setText(s);
                    textView.setVisibility(VISIBLE);
                }
                // The owner's listener still gets every letter, after the text view is updated.
                listener.onTouchingLetterChanged(s);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The base class handles the event first, so its letter callback runs before the view is
        // hidden.
        boolean handled = super.dispatchTouchEvent(event);
        // Only ACTION_UP hides the text view here.
        if (event.getAction() == MotionEvent.ACTION_UP && textView != null) {
            textView.setVisibility(INVISIBLE);
        }
        return handled;
    }
}
