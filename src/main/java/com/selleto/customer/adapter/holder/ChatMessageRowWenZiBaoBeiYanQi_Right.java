/*
 * A right-side chat row whose content is the communicate_row_right_tips layout, nested by
 * CrmBaseRightRow's constructor into its lly_content container.
 */
package com.selleto.customer.adapter.holder;

import android.content.Context;
import android.view.View;

import com.selleto.customer.R;

public class ChatMessageRowWenZiBaoBeiYanQi_Right extends CrmBaseRightRow {
    public ChatMessageRowWenZiBaoBeiYanQi_Right(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.communicate_row_right_tips, null);
    }
}
