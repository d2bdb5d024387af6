package com.selleto.customer.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selleto.customer.R;

import org.xutils.common.util.DensityUtil;

/**
 * Gives CrmBaseLeftRow its content view by inflating communicate_row_voice_left and fixing its
 * width at 200dp, converted to pixels by DensityUtil.dip2px, with wrap-content height;
 * ChatMessageRowVoice_Right sets no width.
 */
public class ChatMessageRowVoice_Left extends CrmBaseLeftRow {

    public ChatMessageRowVoice_Left(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        View view = inflate(getContext(), R.layout.communicate_row_voice_left, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(200),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return view;
    }
}
