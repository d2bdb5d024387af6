/*
 * Binds attitude labels to a grid. Each cell's text takes its selected state from the row's check
 * flag, and the close icon's visibility follows the shared openClose flag. Tapping the icon passes
 * the row's position to the listener, and the caller decides what to remove.
 */
package com.selleto.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.bean.SettingSatisfactionBean;

import java.util.List;

/**
 * Attitude labels in a grid; the checked one is selected. In edit mode (setOpenClose(true)) each
 * label shows a close button that hands its position to the listener.
 */
public class DialogSettingSatisfactionAdapter extends BaseAdapter {
    private Context context;
    private List<SettingSatisfactionBean.DataBean> list;
    private CloseBtnClickListener closeBtnClickListener;
    /**
     * Shared by every cell; false until setOpenClose is called, so close icons start hidden.
     */
    private boolean openClose;

    public DialogSettingSatisfactionAdapter(Context context, List<SettingSatisfactionBean.DataBean> list, CloseBtnClickListener closeBtnClickListener) {
        this.context = context;
        this.list = list;
        this.closeBtnClickListener = closeBtnClickListener;
    }

    /**
     * Only stores the flag; cells already on screen keep their old icon state until the grid
     * rebinds them.
     */
    public void setOpenClose(boolean openClose) {
        this.openClose = openClose;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SettingSatisfactionBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_setting_satisfaction, null);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        ImageView iv_close = (ImageView) convertView.findViewById(R.id.iv_close);
        tv_name.setText(getItem(position).getAttitude());
        // The selected state lets the layout's selector draw the checked label differently.
        tv_name.setSelected(getItem(position).isCheck());
        iv_close.setVisibility(openClose ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind, so a recycled cell always reports the position it
        // now shows.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor must be given
                // one.
                closeBtnClickListener.closeBtnClick(position);
            }
        });
        return convertView;
    }

    public interface CloseBtnClickListener {
        void closeBtnClick(int position);
    }
}
