/*
 * A BaseRightRow subclass whose content view is the right-hand voice layout, inflated without a
 * parent and with no layout params set here.
 */
package com.selleto.communicate.group.view;

import android.content.Context;
import android.view.View;

import com.selleto.communicate.R;

public class RightRowVoice extends BaseRightRow {

    public RightRowVoice(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.communicate_row_voice_right, null);
    }
}
