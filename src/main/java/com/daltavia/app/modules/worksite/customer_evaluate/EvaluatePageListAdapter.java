/*
 * Shows a list of SelectObject entries as two-text rows, one row per entry in list order; getView
 * inflates a row or reuses one and writes the entry's id and title into it.
 */
package com.daltavia.app.modules.worksite.customer_evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selleto.module.addworksite.selector.SelectObject;
import com.daltavia.app.R;

import java.util.List;

/**
 * Lists the given evaluation's items: the item name (id) and its score (title).
 */
public class EvaluatePageListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so the rows show the caller's list as it stands whenever the
     * list view asks.
     */
    private List<SelectObject> objects;
    private LayoutInflater inflater;

    public EvaluatePageListAdapter(Context context, List<SelectObject> objects) {
        this.objects = objects;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with false applies its layout params without attaching the row;
            // reused rows skip this step and have both texts overwritten below.
            convertView = inflater.inflate(R.layout.item_list_evaluate, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.ieva_txt_name)).setText(objects.get(position).id);
        ((TextView) convertView.findViewById(R.id.ieva_txt_score)).setText(objects.get(position).title);
        return convertView;
    }
}
