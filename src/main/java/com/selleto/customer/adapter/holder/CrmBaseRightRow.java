/*
 * Same frame-and-content scheme as the left row but with crm_row_base_right, and no layout params
 * are set on the row or its inflated root.
 */
package com.selleto.customer.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.selleto.customer.R;

/**
 * 基础右行
 */
public abstract class CrmBaseRightRow extends LinearLayout {
    public CrmBaseRightRow(Context context) {
        super(context);
        LinearLayout root = (LinearLayout) inflate(getContext(), R.layout.crm_row_base_right, null);
        LinearLayout llyContent = (LinearLayout) root.findViewById(R.id.lly_content);
        // As in the left row, getContentView is called during construction, before subclass fields
        // are assigned.
        llyContent.addView(getContentView());
        addView(root);
    }

    protected abstract View getContentView();
}
