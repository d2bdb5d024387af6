/*
 * Left-side row whose content view is inflated from communicate_row_tips, the same layout
 * ChatMessageRowCallYanQi_left inflates.
 */
package com.selleto.customer.adapter.holder;

import android.content.Context;
import android.view.View;

import com.selleto.customer.R;

public class ChatMessageRowGenDanYanQi_left extends CrmBaseLeftRow {

    public ChatMessageRowGenDanYanQi_left(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.communicate_row_tips, null);
    }
}
