/*
 * Recorder button that keeps AudioRecorderButton's behavior and only supplies this library's white
 * outlined drawables as the resources returned for its normal and pressed states.
 */
package com.selleto.lib.picshowlibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selleto.lib.mp3recorder.view.AudioRecorderButton;
import com.selleto.lib.picshowlibrary.R;

public class PicShowRecorderButton extends AudioRecorderButton {
    public PicShowRecorderButton(Context context) {
        super(context);
    }

    public PicShowRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getNormalState() {
        return R.drawable.common_shape_btn_white_line_normal;
    }

    @Override
    protected int getPressedState() {
        return R.drawable.common_shape_btn_white_line_click;
    }
}
