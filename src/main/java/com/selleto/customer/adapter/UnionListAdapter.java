/*
 * Lists union entries with name, reward per signing, signed count and current income. The row
 * position is stored as the edit icon's tag and read back at click time, and the item at that
 * index is passed to the EditClickListener.
 */
package com.selleto.customer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.bean.UnionListBean;

import java.util.List;

public class UnionListAdapter extends BaseAdapter {
    private List<UnionListBean.DatasBean> unionListBean;
    private EditClickListener editClickListener;

    public UnionListAdapter(List<UnionListBean.DatasBean> unionListBean, EditClickListener editClickListener) {
        this.unionListBean = unionListBean;
        this.editClickListener = editClickListener;
    }

    @Override
    public int getCount() {
        return this.unionListBean.size();
    }

    @Override
    public UnionListBean.DatasBean getItem(int position) {
        return this.unionListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is kept, so every bind looks up all child views again.
        if (null == convertView) {
            convertView = View.inflate(parent.getContext(), R.layout.layout_union_item, null);
        }
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tv_ticheng = (TextView) convertView.findViewById(R.id.tv_ticheng);
        TextView tv_yiqian = (TextView) convertView.findViewById(R.id.tv_yiqian);
        TextView tv_dqsr = (TextView) convertView.findViewById(R.id.tv_dqsr);
        ImageView iv_edit = (ImageView) convertView.findViewById(R.id.iv_edit);
        final UnionListBean.DatasBean datasBean = getItem(position);
        tv_title.setText(datasBean.getName());
        // For example, a reward of 50 shows "签单提成：50元/人", the signing reward per person in yuan.
        tv_ticheng.setText("签单提成：" + datasBean.getSignInReward() + "元/人");
        tv_yiqian.setText("已签：" + datasBean.getSignInTotal() + "个");
        tv_dqsr.setText("当前收入：" + datasBean.getFansReward() + "元");
        // The tag is rewritten on every bind so that a recycled icon reports its current row.
        iv_edit.setTag(position);
        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds an Integer, which toString and Integer.valueOf turn back into the
                // position. getItem reads the list at click time, so the bean passed is whatever
                // sits at that index then.
                int pos = Integer.valueOf(v.getTag().toString());
                editClickListener.onEditClick(getItem(pos));
            }
        });
        return convertView;
    }

    /**
     * Receives the bean whose edit icon was tapped.
     */
    public interface EditClickListener{
        void onEditClick(UnionListBean.DatasBean bean);
    }
}
