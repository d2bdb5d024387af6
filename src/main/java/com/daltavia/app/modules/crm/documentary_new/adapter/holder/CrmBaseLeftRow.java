/*
 * Builds a full-width, wrap-height list row from the left base frame and puts a view supplied by
 * the subclass into that frame's lly_content slot. The row's layout params are AbsListView ones,
 * so it is built to sit directly inside a ListView-style adapter view.
 */
package com.daltavia.app.modules.crm.documentary_new.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.daltavia.app.R;

public abstract class CrmBaseLeftRow extends LinearLayout {


    public CrmBaseLeftRow(Context context) {
        super(context);
        AbsListView.LayoutParams lytParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(lytParams);

        // Inflated with a null root, so the params from the XML root are dropped and replaced just
        // below.
        LinearLayout mContainerView = (LinearLayout) inflate(getContext(), R.layout.crm_row_base_left, null);
        LinearLayout.LayoutParams llPar = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mContainerView.setLayoutParams(llPar);
        LinearLayout lly = (LinearLayout) mContainerView.findViewById(R.id.lly_content);
        lly.addView(getContentView());

        this.addView(mContainerView);

    }

    /**
     * Called from the base constructor before the subclass's field initialisers run, so
     * implementations must not depend on their own fields, and the view returned must not have a
     * parent yet.
     */
    protected abstract View getContentView();
}
