package com.selleto.module.bugfeedlibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selleto.lib.common.R;
import com.selleto.lib.mp3recorder.view.AudioRecorderButton;

/**
 * Audio recorder button that keeps the base recording behaviour and supplies blue drawables for
 * its normal and pressed states.
 */
public class BugFeedRecorderButton extends AudioRecorderButton {
    public BugFeedRecorderButton(Context context) {
        super(context);
    }

    public BugFeedRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The base AudioRecorderButton asks for these drawable ids when it switches between the normal
     * and pressed looks.
     */
    @Override
    protected int getNormalState() {
        return R.drawable.common_shape_blue_btn_normal;
    }

    @Override
    protected int getPressedState() {
        return R.drawable.common_shape_blue_btn_pressed;
    }
}
