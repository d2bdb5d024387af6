/*
 * Backs the fans list. Each row shows an avatar, a nickname, a signed amount coloured by its sign,
 * and three fan counts. Row views are reused through a holder stored in each view's tag. The list
 * given to the constructor is kept as is, so the caller changes it and then calls
 * notifyDataSetChanged.
 */
package com.selleto.customer.activity.fans;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.bean.FansManageBean;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class FansManageAdapter extends BaseAdapter {

    /**
     * The no-argument constructor leaves this empty list in place, so getCount returns 0 until a
     * list is supplied.
     */
    List<FansManageBean.DatasBean> mRoleDatas = new ArrayList<>();

    public FansManageAdapter() {
    }

    public FansManageAdapter(List<FansManageBean.DatasBean> roleBeanList) {
        this.mRoleDatas = roleBeanList;
    }

    @Override
    public int getCount() {
        return mRoleDatas.size();
    }

    @Override
    public FansManageBean.DatasBean getItem(int position) {
        return mRoleDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    static class ViewHolder {
        RoundImageView ivUser;
        TextView tvName;
        TextView tvCheck;
        TextView tvMoney;
        TextView tvFansNum;
        TextView tvLiulNum;
        TextView tvOrderNum;

        ViewHolder(View view) {
            ivUser = (RoundImageView) view.findViewById(R.id.iv_user);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvCheck = (TextView) view.findViewById(R.id.tv_check);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
            tvFansNum = (TextView) view.findViewById(R.id.tv_fans_num);
            tvLiulNum = (TextView) view.findViewById(R.id.tv_liul_num);
            tvOrderNum = (TextView) view.findViewById(R.id.tv_order_num);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Each row layout is inflated once and its holder stored in the tag; recycled rows take
        // the holder back instead of looking the views up again.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_fans_manage, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FansManageBean.DatasBean fansManageBean = getItem(position);
        ImageLoaderTools.displayImage(fansManageBean.getUserImg(), holder.ivUser, ImageLoaderTools.getDisplayImageOptions());
        holder.tvName.setText(fansManageBean.getUserNickName());
        // A positive amount shows as "+5" in orange. Zero or a negative amount shows as is in red,
        // such as "0" or "-3".
        if (fansManageBean.getFine() > 0) {
            holder.tvMoney.setText("+" + fansManageBean.getFine());
            holder.tvMoney.setTextColor(parent.getContext().getResources().getColor(R.color.orange));
        } else {
            holder.tvMoney.setTextColor(parent.getContext().getResources().getColor(R.color.red_button));
            holder.tvMoney.setText(fansManageBean.getFine() + "");
        }
        holder.tvFansNum.setText("粉丝数量:" + fansManageBean.getFansTotal());
        holder.tvLiulNum.setText("粉丝浏览:" + fansManageBean.getBrowseTatal());
        holder.tvOrderNum.setText("粉丝签单:" + fansManageBean.getFansSignToTal());
        return convertView;
    }
}
