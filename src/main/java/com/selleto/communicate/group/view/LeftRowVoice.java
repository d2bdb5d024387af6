/*
 * A BaseLeftRow subclass whose content view is the left-hand voice layout, inflated without a
 * parent and given fixed layout params.
 */
package com.selleto.communicate.group.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.selleto.communicate.R;

import org.xutils.common.util.DensityUtil;

public class LeftRowVoice extends BaseLeftRow {

    public LeftRowVoice(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        View view = inflate(getContext(), R.layout.communicate_row_voice_left, null);
        // The width is fixed at 200 dp, which DensityUtil.dip2px turns into pixels for this
        // device, and the height wraps the content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(200), LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return view;
    }
}
