/*
 * Shows fan types as selectable labels of the form "name(count)", with one entry marked as checked
 * at a time. The check flag lives on each item bean, and currentPosition remembers the last
 * clicked index. A click clears that index, checks the clicked one, redraws the list and passes
 * the new item's type to the TypeClickListener.
 */
package com.selleto.customer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.bean.FansumBean;

import java.util.ArrayList;
import java.util.List;

public class FansumAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's list, so the adapter reads and writes the caller's list in
     * place.
     */
    List<FansumBean.ShowItemBean> mRoleDatas = new ArrayList<>();

    private TypeClickListener typeClickListener;
    /**
     * Starts at 0, so the first click clears the check flag on item 0 whatever item was checked
     * before.
     */
    public int currentPosition;

    public FansumAdapter(List<FansumBean.ShowItemBean> roleBeanList, TypeClickListener typeClickListener) {
        this.mRoleDatas = roleBeanList;
        this.typeClickListener = typeClickListener;
    }

    @Override
    public int getCount() {
        return this.mRoleDatas.size();
    }

    @Override
    public FansumBean.ShowItemBean getItem(int position) {
        return this.mRoleDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.layout_fans_p_type_item, null);
        }
        final TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        // For example, type name "A" with num 3 is shown as "A(3)".
        tv_name.setText(getItem(position).getTypeName()+ "(" +getItem(position).getNum()+")");
        // Both branches set the state because a recycled view would otherwise keep the previous
        // row's selection.
        if(mRoleDatas.get(position).isCheck()){
            tv_name.setSelected(true);
        }else {
            tv_name.setSelected(false);
        }
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old item is cleared before currentPosition moves; clicking the already
                // checked item clears and then sets the same flag, so it stays checked.
                mRoleDatas.get(currentPosition).setCheck(false);
                currentPosition = position;
                mRoleDatas.get(position).setCheck(true);
                notifyDataSetChanged();
                typeClickListener.setRole(mRoleDatas.get(position).getType());
            }
        });
        return convertView;
    }

    public interface TypeClickListener {
        void setRole(int type);
    }
}
