/*
 * getView asks ViewHolder for a reused or freshly inflated row, then hands it to bindData together
 * with the item at that position. mDatas is never null, because the constructor and replaceData
 * both put an empty ArrayList in place of null.
 */
package com.selleto.lib.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose subclasses give the row layout and bind one item to a ViewHolder.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;

    public CommonAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract int getLayoutId();

    public abstract void bindData(ViewHolder holder, T item);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing the same layout id on every call lets ViewHolder reuse the holder of
        // convertView.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, getLayoutId(), position);
        bindData(holder, getItem(position));
        return holder.getConvertView();
    }

    public List<T> getDatas() {
        // Returns the live list, not a copy.
        return mDatas;
    }

    /** Shows the given list in place of the current rows. */
    public void replaceData(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    /** Redraws the rows after their items changed. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** Appends the given items (a loaded next page). */
    public void addData(List<T> datas) {
        if (datas != null) {
            // Appends in place to the current list, which must be mutable; a null page adds
            // nothing but still triggers a redraw.
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
