/*
 * Base pager adapter whose page count is the size of mDatas.
 */
package com.selleto.lib.common.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

/**
 * Pager adapter over mDatas; subclasses add and remove the page views.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {
    protected List<T> mDatas;

    public BasePagerAdapter(List<T> datas) {
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Subclasses' instantiateItem must return the page view itself, because a page matches
        // only when the view and the key are the same object.
        return view == object;
    }
}
