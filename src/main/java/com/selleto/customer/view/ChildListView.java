/*
 * Passes the two standard view constructors on to NoScrollListView, so the list can be built in
 * code or inflated from layout XML.
 */
package com.selleto.customer.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selleto.lib.common.view.NoScrollListView;

/**
 * List inside a list row: as tall as all of its rows.
 */
public class ChildListView extends NoScrollListView {
    public ChildListView(Context context) {
        super(context);
    }

    public ChildListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
