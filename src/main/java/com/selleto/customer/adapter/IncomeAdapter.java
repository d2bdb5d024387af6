/*
 * Binds a month's income rows to a list, showing each row's type name, date and amount. Rows are
 * read by position from the caller's list, which is kept, not copied.
 */
package com.selleto.customer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.bean.IncomeHean;

import java.util.List;

/**
 * Income rows of a month: type, date and amount. Keeps the caller's list.
 */
public class IncomeAdapter extends BaseAdapter {
    private List<IncomeHean.DatasBean.DataBean> incomeBeanList;

    public IncomeAdapter(List<IncomeHean.DatasBean.DataBean> incomeBeanList) {
        this.incomeBeanList = incomeBeanList;
    }

    @Override
    public int getCount() {
        return incomeBeanList.size();
    }

    @Override
    public IncomeHean.DatasBean.DataBean getItem(int position) {
        return incomeBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.layout_income_item, null);
        }
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        TextView tv_money = (TextView) convertView.findViewById(R.id.tv_money);
        // The row is fetched once and reused for all three texts.
        IncomeHean.DatasBean.DataBean item = getItem(position);
        tv_title.setText(item.getTypeName());
        tv_time.setText(item.getCreateDate());
        // The amount is joined as returned, after the yuan sign; e.g. a money of 12.5 shows as
        // ￥12.5.
        tv_money.setText("￥" + item.getMoney());
        return convertView;
    }
}
