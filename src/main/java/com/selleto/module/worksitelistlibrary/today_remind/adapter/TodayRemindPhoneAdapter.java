/*
 * Shows a list of contacts, each row with avatar, nickname, role in parentheses and phone number,
 * and reports taps on the phone icon to a listener. The adapter binds rows from the list passed to
 * its constructor. Each holder remembers the position it was last bound to, and its click handler
 * uses that position to look up the item and hand it to the listener.
 */
package com.selleto.module.worksitelistlibrary.today_remind.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.today_remind.TodayRemindPhoneBean;

import java.util.List;

public class TodayRemindPhoneAdapter extends RecyclerView.Adapter<TodayRemindPhoneAdapter.MViewHolder> {
    /**
     * Kept by reference, not copied; it must be non-null because getItemCount calls size() on it.
     */
    private List<TodayRemindPhoneBean.DatasBean> datas;

    public interface TodayRemindPhoneClickListener {
        void onTodayRemindPhoneClickListener(TodayRemindPhoneBean.DatasBean datas);
    }

    private TodayRemindPhoneClickListener todayRemindPhoneClickListener;

    public TodayRemindPhoneAdapter(TodayRemindPhoneClickListener todayRemindPhoneClickListener, List<TodayRemindPhoneBean.DatasBean> datas) {
        super();
        this.todayRemindPhoneClickListener = todayRemindPhoneClickListener;
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_today_phone_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, final int position) {
        // Stored so the click handler knows which item this recycled holder shows now; it has to
        // be refreshed on every bind.
        holder.setPositions(position);

        holder.tvName.setText(datas.get(position).getUserNickName());
        // The role is wrapped in full-width parentheses, so role "X" shows as （X）.
        holder.tvPosition.setText("（" + datas.get(position).getRoleName() + "）");
        holder.tvPhone.setText(datas.get(position).getUserTel());
        // Hides the call icon when the phone number is empty, so the listener is only reached for
        // rows that show a number.
        holder.ivPhone.setVisibility(StringUtils.isEmpty(datas.get(position).getUserTel()) ? View.GONE : View.VISIBLE);
        ImageLoaderTools.displayImage(datas.get(position).getHeadImg(), holder.rvHead,
                ImageLoaderTools.getDisplayImageOptions());
    }

    /**
     * A non-static inner class, so onClick can read the adapter's datas and listener directly.
     */
    class MViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int positions;

        public void setPositions(int positions) {
            this.positions = positions;
        }

        RoundImageView rvHead;
        TextView tvName, tvPosition, tvPhone;
        ImageView ivPhone;

        public MViewHolder(View view) {
            super(view);

            rvHead = (RoundImageView) view.findViewById(R.id.rv_head);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPosition = (TextView) view.findViewById(R.id.tv_position);
            tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            ivPhone = (ImageView) view.findViewById(R.id.iv_phone);
            ivPhone.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            todayRemindPhoneClickListener.onTodayRemindPhoneClickListener(datas.get(positions));
        }
    }

}
