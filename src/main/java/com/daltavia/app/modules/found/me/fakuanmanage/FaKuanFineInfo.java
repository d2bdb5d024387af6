/*
 * Lists one person's fines for a chosen year and month, using a DatasBean passed in the launching
 * intent together with "Year" and "Month" strings. initVariable reads those extras. initView then
 * adds a date header above a list whose pull gestures are turned off. initData fills the adapter
 * from the bean's fine list. The title and the data both dereference datasBean, so initVariable
 * has to run first. Tapping a row with a nonzero amount opens the detail screen and passes along
 * the same year, the month and that fine entry.
 */
package com.daltavia.app.modules.found.me.fakuanmanage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.daltavia.app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FaKuanFineInfo extends BaseActivity {
    @BindView(R.id.lv_list)
    PullableListView lvList;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    private String TAG = FaKuanFineInfo.class.getSimpleName();
    MyAdapter myAdapter;

    String month;
    String year;
    FineResultBean.DatasBean datasBean;
    private View headerView;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_fakuanfineinfo;
    }

    @Override
    public void initVariable() {
        Intent intent = getIntent();
        year = intent.getStringExtra("Year");
        month = intent.getStringExtra("Month");
        datasBean = (FineResultBean.DatasBean) intent.getSerializableExtra("FineResultBean.DatasBean");
    }

    @Override
    public void initView() {
        initTitle();
        // The header is inflated without a parent and added before setAdapter, which older
        // ListView versions require.
        headerView = View.inflate(FaKuanFineInfo.this, R.layout.header_fine_info, null);
        headerHolder = new HeaderHolder(headerView);
        lvList.setCanPullUp(false);
        lvList.setCanPUllDown(false);
        lvList.addHeaderView(headerView);
        myAdapter = new MyAdapter(FaKuanFineInfo.this, new ArrayList<FineResultBean.FinesBean>());
        lvList.setAdapter(myAdapter);

        // The month string is appended unchanged when it contains "全部"; otherwise "月" is added.
        // For example, month "5" gives the year string followed by "5月", and a null month gives
        // "null月".
        headerHolder.tvSetDate.setText("" + year + ((month != null && month.contains("全部")) ? month : (month + "月")));

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header takes position 0, so the item is type-checked before the cast.
                // instanceof also rejects a null item.
                if (parent.getAdapter().getItem(position) instanceof FineResultBean.FinesBean) {
                    FineResultBean.FinesBean finesBean = (FineResultBean.FinesBean) parent.getAdapter().getItem(position);
                    // Only an empty amount or the exact string "0" counts as no fine; the user
                    // sees a toast and no navigation happens.
                    if (finesBean == null || TextUtils.isEmpty(finesBean.fine_amount) || "0".equals(finesBean.fine_amount)) {
                        Toast.makeText(FaKuanFineInfo.this, "暂无罚款", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent intent = new Intent(FaKuanFineInfo.this, FaKuanFineInfoDetailActivity.class);
                    intent.putExtra("Year", year);
                    intent.putExtra("Month", month);
                    intent.putExtra("FineResultBean.FinesBean", finesBean);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // datasBean must be non-null here. Concatenating with "" turns a null user_name into the
        // text "null".
        mTopBar.setText("" + datasBean.user_name);
    }

    @Override
    public void initData() {
        myAdapter.replaceData(datasBean.fine);
    }

    private HeaderHolder headerHolder;

    /**
     * Binds its fields against the header view passed in, not against the activity.
     */
    static class HeaderHolder {
        @BindView(R.id.tv_set_date)
        TextView tvSetDate;

        HeaderHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    public class MyAdapter extends CommonAdapter<FineResultBean.FinesBean> {
        public MyAdapter(Context mContext, List<FineResultBean.FinesBean> mDatas) {
            super(mContext, mDatas);
        }

        @Override
        public void bindData(ViewHolder holder, FineResultBean.FinesBean bean) {
            // The "more" marker shows only when num is non-empty. INVISIBLE keeps its space so the
            // rows stay aligned.
            if (bean != null && !TextUtils.isEmpty(bean.num)) {
                holder.setVisibility(R.id.more, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.more, View.INVISIBLE);
            }
            if (bean != null && !TextUtils.isEmpty(bean.name)) {
                holder.getView(R.id.tv_name).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_name, "" + bean.name);
            } else {
                holder.getView(R.id.tv_name).setVisibility(View.GONE);
            }
            if (bean != null && !TextUtils.isEmpty(bean.num)) {
                holder.getView(R.id.tv_num).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_num, "(" + bean.num + ")");
            } else {
                holder.getView(R.id.tv_num).setVisibility(View.GONE);
            }
            // The amount goes through getformat, so "12.5" is shown as "￥12.50". A non-numeric
            // amount would throw inside getformat.
            if (bean != null && !TextUtils.isEmpty(bean.fine_amount)) {
                holder.getView(R.id.tv_fine).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_fine, "￥" + getformat(bean.fine_amount));
            } else {
                holder.getView(R.id.tv_fine).setVisibility(View.GONE);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_fine_info;
        }
    }

    /**
     * Parses the string as a double and formats it with exactly two decimals, so "7" becomes
     * "7.00". A null input throws NullPointerException and non-numeric text throws
     * NumberFormatException.
     */
    public String getformat(String money) {
        DecimalFormat myformat = new DecimalFormat("0.00");
        return myformat.format(Double.parseDouble(money));
    }
}
