/*
 * Lets radio buttons nested inside child layouts act as one group. addView walks each added
 * layout, gives its buttons ids and a shared listener, and routes any button that turns on through
 * check. The platform group then unchecks the previous button anywhere in the tree.
 */
package com.selleto.lib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * RadioGroup whose buttons may sit in nested layouts (e.g. several rows); all of them still form
 * one group with one checked button.
 */
public class MultiLineRadioGroup extends RadioGroup {
    /**
     * Set while check runs, so the button changes that check causes are not fed back into check.
     */
    private boolean protect;

    private final CompoundButton.OnCheckedChangeListener nestedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only a button turning on triggers check, and the guard stops check's own toggling
            // from recursing.
            if (isChecked && !protect) {
                check(buttonView.getId());
            }
        }
    };

    public MultiLineRadioGroup(Context context) {
        super(context);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof ViewGroup) {
            hookNested((ViewGroup) child);
        }
    }

    private void hookNested(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                // check finds buttons by id, so a button without an id gets a generated one.
                if (child.getId() == View.NO_ID) {
                    child.setId(View.generateViewId());
                }
                ((RadioButton) child).setOnCheckedChangeListener(nestedListener);
                // A button already checked in the added layout becomes the group's checked one.
                if (((RadioButton) child).isChecked()) {
                    check(child.getId());
                }
            } else if (child instanceof ViewGroup) {
                hookNested((ViewGroup) child);
            }
        }
    }

    @Override
    public void check(int id) {
        // Unchecks the previous button (found among all descendants) and reports once.
        protect = true;
        super.check(id);
        protect = false;
    }
}
