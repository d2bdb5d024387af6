/*
 * Base list adapter over a list held by reference, with each row id equal to its position;
 * subclasses supply getView.
 */
package com.selleto.lib.common.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over mDatas; subclasses build the row views in getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;

    public BaseListAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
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
        // Ids are positions, so an id follows the slot, not the item, when the data changes.
        return position;
    }

    /** Redraws the rows from mDatas. */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void replaceData(List<T> datas) {
        // Swaps in the new list by reference without copying; CommonAdapter, by contrast, turns a
        // null list into an empty one.
        mDatas = datas;
        notifyDataSetChanged();
    }
}
