/*
 * Shows role names as a single-choice list: the item whose isChecked is true draws its label as
 * selected. Tapping a label moves the check to that row, requests a redraw, and reports the role
 * id and jlUserId to the TypeClickListener.
 */
package com.selleto.customer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.respone.RewardRoleResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description :设置粉丝身份
 */
public class FansTypeAdapter extends BaseAdapter {
    /**
     * Index of the row last checked by a tap; it is 0 before any tap, so the first tap clears the
     * flag of row 0.
     */
    private int currentPosition;
    /**
     * This empty list is replaced in the constructor by the caller's list, which is kept by
     * reference.
     */
    List<RewardRoleResponse.DatasBean> mRoleDatas = new ArrayList<>();
    private TypeClickListener typeClickListener;

    public FansTypeAdapter(List<RewardRoleResponse.DatasBean> roleBeanList, TypeClickListener typeClickListener) {
        this.mRoleDatas = roleBeanList;
        this.typeClickListener = typeClickListener;
    }

    @Override
    public int getCount() {
        return mRoleDatas.size();
    }

    @Override
    public RewardRoleResponse.DatasBean getItem(int position) {
        return mRoleDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.layout_fans_p_type_item, null);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(mRoleDatas.get(position).getRoleName());
        if (mRoleDatas.get(position).isChecked) {
            tv_name.setSelected(true);
        } else {
            tv_name.setSelected(false);
        }
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old check is cleared before the new one is set, so that only one row stays
                // checked. Example: with row 0 checked, tapping row 2 clears 0, sets 2, and stores
                // 2 as currentPosition.
                mRoleDatas.get(currentPosition).isChecked = false;
                currentPosition = position;
                mRoleDatas.get(position).isChecked = true;
                notifyDataSetChanged();
                // The callback runs after the redraw request and receives the values of the tapped
                // row.
                typeClickListener.setRole(mRoleDatas.get(position).getRoleId(), mRoleDatas.get(position).getJlUserId());
            }
        });
        return convertView;
    }
    public interface TypeClickListener {
        void setRole(int roleId, int jlUserId);
    }
}
