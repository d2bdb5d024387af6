/*
 * Builds a full-width chat row from the crm_row_base_left frame and fills its lly_content
 * container with whatever view a subclass returns from getContentView.
 */
package com.selleto.customer.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.selleto.customer.R;

/**
 * 基础左面行
 */
public abstract class CrmBaseLeftRow extends LinearLayout {
    public CrmBaseLeftRow(Context context) {
        super(context);
        // These AbsListView params give the row full width and wrapped height when it is placed
        // directly in a list.
        AbsListView.LayoutParams paramsRoot = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(paramsRoot);

        LinearLayout root = (LinearLayout) inflate(getContext(), R.layout.crm_row_base_left, null);
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(params);
        LinearLayout llyContent = (LinearLayout) root.findViewById(R.id.lly_content);
        // getContentView runs inside this superclass constructor, before any subclass field
        // initializers, so implementations cannot rely on their own fields.
        llyContent.addView(getContentView());
        addView(root);
    }

    protected abstract View getContentView();
}
