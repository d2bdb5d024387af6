/*
 * Renders a read-only table of listings in which row 0 is a header of column titles. The other
 * rows show listing name, house type, style and current node name. It reuses an editable item
 * layout, hiding tv_jian and tv_jia and disabling the Count field, so nothing can be changed here.
 */
package com.selleto.customer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.respone.ListingscustomerBean;

import java.util.List;

public class ListingscustomerAdapter extends BaseAdapter {
    private List<ListingscustomerBean.DataBean> browseDatas;
    private Context context;

    public ListingscustomerAdapter(Context context, List<ListingscustomerBean.DataBean> mRoleDatas) {
        this.browseDatas = mRoleDatas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.browseDatas.size();
    }

    @Override
    public ListingscustomerBean.DataBean getItem(int position) {
        return this.browseDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (null == view) {
            // No holder is kept, so every bind looks up all child views again.
            view = LayoutInflater.from(context).inflate(R.layout.activity_standard_materials_item_edit, null);
        }
        ListingscustomerBean.DataBean datasBean = getItem(position);
        TextView GoodTypeName = (TextView) view.findViewById(R.id.GoodTypeName);
        TextView BrandNameTemp = (TextView) view.findViewById(R.id.BrandNameTemp);
        TextView ModelNameTemp = (TextView) view.findViewById(R.id.ModelNameTemp);
        EditText Count = (EditText) view.findViewById(R.id.Count);
        View line = view.findViewById(R.id.line);
        TextView tv_jian = (TextView) view.findViewById(R.id.tv_jian);
        TextView tv_jia = (TextView) view.findViewById(R.id.tv_jia);
        tv_jian.setVisibility(View.GONE);
        tv_jia.setVisibility(View.GONE);
        // Disabled so that the quantity field only displays text.
        Count.setEnabled(false);

        // The divider shows only on the last row; with 5 items, that is position 4.
        if ((this.getCount() - 1) == position) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        // Row 0 ignores its own bean and shows the titles listing, house type, style and current
        // child-node progress. The list therefore needs a placeholder at index 0, or its first
        // real entry is never shown.
        if (position == 0) {
            GoodTypeName.setText("楼盘");
            BrandNameTemp.setText("户型");
            ModelNameTemp.setText("风格");
            Count.setText("当前子节点进度");
            BrandNameTemp.setVisibility(View.VISIBLE);
            ModelNameTemp.setVisibility(View.VISIBLE);
            // The header text is dark grey (#404040), and data rows use a lighter grey (#9FA2A3).
            BrandNameTemp.setTextColor(Color.parseColor("#404040"));
            ModelNameTemp.setTextColor(Color.parseColor("#404040"));
            GoodTypeName.setTextColor(Color.parseColor("#404040"));
        } else {
            BrandNameTemp.setTextColor(Color.parseColor("#9FA2A3"));
            ModelNameTemp.setTextColor(Color.parseColor("#9FA2A3"));
            GoodTypeName.setTextColor(Color.parseColor("#9FA2A3"));
            Count.setTextColor(Color.parseColor("#9FA2A3"));
            GoodTypeName.setText(datasBean.getListings_name());
            BrandNameTemp.setText(datasBean.getHouse_type());
            ModelNameTemp.setText(datasBean.getStyle());
            Count.setText(datasBean.getNode_name());
            // The hint is cleared so that an empty node name shows as blank.
            Count.setHint("");
        }
        return view;
    }

}
