/*
 * Feeds a list one row per browse record, showing its title and visit time. Rows are read by
 * position from the caller's list, so a change to that list shows only once the adapter is told
 * the data changed.
 */
package com.selleto.customer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.bean.BrowseBean;

import java.util.List;

/**
 * Pages a fan browsed, with the time of each visit. Keeps the caller's list.
 */
public class BrowseListAdapter extends BaseAdapter {
    private List<BrowseBean.DatasBean> browseDatas;

    public BrowseListAdapter(List<BrowseBean.DatasBean> browseDatas) {
        this.browseDatas = browseDatas;
    }

    @Override
    public int getCount() {
        return browseDatas.size();
    }

    @Override
    public BrowseBean.DatasBean getItem(int position) {
        return browseDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; both texts are set again on every call, so no old
        // text survives.
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.layout_browse_item, null);
        }
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        tv_title.setText(getItem(position).getTitle());
        tv_time.setText(getItem(position).getCreateDate());
        return convertView;
    }
}
