/*
 * Supplies the left-side voice row content. It inflates communicate_row_voice_left with no parent
 * and gives it LinearLayout params that are 200 dp wide, converted to pixels for the screen
 * density by DensityUtil, with a wrapping height.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.daltavia.app.R;

import org.xutils.common.util.DensityUtil;

public class ChatMessageRowVoice_Left extends CrmBaseLeftRow {

    public ChatMessageRowVoice_Left(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        View inflate = inflate(getContext(), R.layout.communicate_row_voice_left, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(200), ViewGroup.LayoutParams.WRAP_CONTENT);
        inflate.setLayoutParams(layoutParams);
        return inflate;
    }
}
