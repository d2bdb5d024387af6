/*
 * Shows a list of customer fields: each row shows the field's value, uses its title as the hint,
 * and has a button labelled 选择 followed by the title. Pressing the button passes that row's item
 * to the CustomerItemClickListener given at construction.
 */
package com.selleto.customer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.bean.CustomerItemBean;

import java.util.List;

public class CustomerItemAdapter extends BaseAdapter {
    private List<CustomerItemBean.DataBean> customerItemBeanList;
    private CustomerItemClickListener customerItemClickListener;

    public CustomerItemAdapter(List<CustomerItemBean.DataBean> customerItemBeanList, CustomerItemClickListener customerItemClickListener) {
        this.customerItemBeanList = customerItemBeanList;
        this.customerItemClickListener=customerItemClickListener;
    }

    @Override
    public int getCount() {
        return customerItemBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return customerItemBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView = View.inflate(parent.getContext(), R.layout.layout_customer_item, null);
        }
        TextView tv_documentary = (TextView) convertView.findViewById(R.id.tv_documentary);
        TextView tv_choose = (TextView)convertView. findViewById(R.id.tv_choose);
        tv_documentary.setHint(customerItemBeanList.get(position).getTitle());
        tv_documentary.setText(customerItemBeanList.get(position).getValue());
        tv_choose.setText("选择"+customerItemBeanList.get(position).getTitle());
        // The row's position is written into the button's tag on every bind, so a recycled button
        // reports the row it currently shows rather than the row it was first built for.
        tv_choose.setTag(position);
        tv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads back the position stored by setTag; the item is looked up at click time,
                // so it reflects the list's content at that moment.
                int po = Integer.valueOf(v.getTag().toString());
                customerItemClickListener.onCustomerItemClick(customerItemBeanList.get(po));
            }
        });
        return convertView;
    }
    public interface CustomerItemClickListener{
        void onCustomerItemClick(CustomerItemBean.DataBean item);
    }
}
