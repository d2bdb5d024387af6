/*
 * Gives CrmBaseLeftRow its content view by inflating communicate_row_tips with no parent, while
 * the _Right variant uses communicate_row_right_tips.
 */
package com.selleto.customer.adapter.holder;

import android.content.Context;
import android.view.View;

import com.selleto.customer.R;

public class ChatMessageRowUpdateJinDuYanQi_left extends CrmBaseLeftRow {

    public ChatMessageRowUpdateJinDuYanQi_left(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.communicate_row_tips, null);
    }
}
