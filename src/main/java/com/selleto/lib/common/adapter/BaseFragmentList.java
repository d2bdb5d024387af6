/*
 * Base list adapter tied to a fragment rather than to a context; rows come from mDatas in order,
 * and the context is fetched from the fragment on every call.
 */
package com.selleto.lib.common.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter owned by a fragment; subclasses build the row views in getView.
 */
public abstract class BaseFragmentList<T> extends BaseAdapter {
    protected Fragment mFragment;
    protected List<T> mDatas;

    public BaseFragmentList(Fragment fragment, List<T> datas) {
        mFragment = fragment;
        mDatas = datas;
    }

    public Context getContext() {
        // Fragment.getActivity is null while the fragment is detached, so rows should only be
        // built while it is attached.
        return mFragment.getActivity();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void replaceData(List<T> datas) {
        // The list is held by reference, so later changes to it show after the next notify.
        mDatas = datas;
        notifyDataSetChanged();
    }
}
