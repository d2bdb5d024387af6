/*
 * Adds a Context for building pages to the shared generic pager adapter, and removes a page's view
 * from the pager when that page is destroyed.
 */
package com.selleto.lib.picshowlibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The common pager adapter with the context its pages are built with; a page view that leaves
 * the pager is taken out of it.
 */
public abstract class BasePagerAdapter<T> extends com.selleto.lib.common.adapter.BasePagerAdapter<T> {
    protected Context mContext;

    public BasePagerAdapter(Context context, List<T> datas) {
        super(datas);
        mContext = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object must be the View that was added to the container.
        container.removeView((View) object);
    }
}
