/*
 * Lists personal fans, each row showing avatar, nickname, creation date, pages viewed, the
 * referrer with the listing in brackets, and signed or unsigned state. A ViewHolder kept in each
 * row's tag saves repeated view lookups, and each bind reads one bean and sets every shown field
 * from it.
 */
package com.selleto.customer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.bean.PersonalFansBean;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class PersonalFansAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's list, which the adapter reads directly.
     */
    List<PersonalFansBean.DatasBean> mRoleDatas = new ArrayList<>();

    public PersonalFansAdapter(List<PersonalFansBean.DatasBean> roleBeanList) {
        this.mRoleDatas = roleBeanList;
    }

    @Override
    public int getCount() {
        return this.mRoleDatas.size();
    }

    @Override
    public PersonalFansBean.DatasBean getItem(int position) {
        return this.mRoleDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.item_personal_fans, null);
            holder = new ViewHolder(convertView);
            // The holder is stored in the tag so that recycled rows skip the lookups below.
            convertView.setTag(holder);
        } else {
            // A recycled view is assumed to carry a ViewHolder from an earlier bind of this
            // adapter.
            holder = (ViewHolder) convertView.getTag();
        }
        PersonalFansBean.DatasBean fansManageBean = getItem(position);
        // The avatar is loaded through ImageLoaderTools with its shared display options.
        ImageLoaderTools.displayImage(fansManageBean.getUserImg(), holder.ivUser, ImageLoaderTools.getDisplayImageOptions());
        /**
         用户名称 昵称
         */
        holder.tvName.setText(fansManageBean.getUserNickName());
        /**
         创建时间
         */
        holder.tvTime.setText(fansManageBean.getCreateDate());
        /**
         访问页面  浏览页面
         */
        holder.tvLiulan.setText("浏览页面:" + fansManageBean.getPreviwSum());
        /**
         推荐人姓名  楼盘
         */
        holder.tvGuanzhu.setText("归属人:" + fansManageBean.getReferralUserName() + "(" + fansManageBean.getListingsName() + ")");
        // Only the value 1 counts as signed, and any other value shows the unsigned label and
        // hides the right arrow. Both branches set all three views so that recycled rows do not
        // keep an earlier state.
        if (fansManageBean.getIsSign() == 1) {
            holder.tvNState.setVisibility(View.GONE);
            holder.tvYState.setVisibility(View.VISIBLE);
            holder.ivRight.setVisibility(View.VISIBLE);
        } else {
            holder.tvNState.setVisibility(View.VISIBLE);
            holder.tvYState.setVisibility(View.GONE);
            holder.ivRight.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        RoundImageView ivUser;
        TextView tvName;
        TextView tvCheck;
        TextView tvTime;
        TextView tvLiulan;
        TextView tvNState;
        TextView tvYState;
        TextView tvGuanzhu;
        ImageView ivRight;

        /**
         * Looks up each view in item_personal_fans once, when the row is first inflated.
         */
        ViewHolder(View view) {
            this.ivUser = (RoundImageView) view.findViewById(R.id.iv_user);
            this.tvName = (TextView) view.findViewById(R.id.tv_name);
            this.tvCheck = (TextView) view.findViewById(R.id.tv_check);
            this.tvTime = (TextView) view.findViewById(R.id.tv_time);
            this.tvLiulan = (TextView) view.findViewById(R.id.tv_liulan);
            this.tvNState = (TextView) view.findViewById(R.id.tv_n_state);
            this.tvYState = (TextView) view.findViewById(R.id.tv_y_state);
            this.tvGuanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
            this.ivRight = (ImageView) view.findViewById(R.id.iv_right);
        }
    }
}
