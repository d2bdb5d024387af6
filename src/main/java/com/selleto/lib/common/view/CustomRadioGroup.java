/*
 * Narrows the nested-button radio group's check callback to a listener typed on this class, so
 * callers receive the CustomRadioGroup itself without casting.
 */
package com.selleto.lib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Radio group over nested buttons that reports checks with itself as the group.
 */
public class CustomRadioGroup extends MultiLineRadioGroup {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CustomRadioGroup group, int checkedId);
    }

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(final OnCheckedChangeListener listener) {
        // Wraps the listener in a platform one that forwards the checked id with this group as the
        // source; null clears the listener instead of being wrapped.
        super.setOnCheckedChangeListener(listener == null ? null : new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                listener.onCheckedChanged(CustomRadioGroup.this, checkedId);
            }
        });
    }
}
