/*
 * Right-aligned CRM chat row whose content is the right tips layout, inflated with no parent and
 * put into its frame by the base class.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

import android.content.Context;
import android.view.View;

import com.daltavia.app.R;

public class ChatMessageRowWenZiBaoBeiYanQi_Right extends CrmBaseRightRow {


    public ChatMessageRowWenZiBaoBeiYanQi_Right(Context context) {
        super(context);
    }

    @Override
    protected View getContentView() {
        return inflate(getContext(), R.layout.communicate_row_right_tips, null);
    }


}
