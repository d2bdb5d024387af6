/*
 * Shows the itemized records under one fine entry, which arrives in the intent, in a vertical
 * RecyclerView titled with the entry's name. Each row shows the progress change, the customer, the
 * property name and the amount. A date header appears on the first row and wherever the previous
 * row's time is at least three minutes later than this row's time. initVariable must run before
 * initView and initData, because both dereference finesBean.
 */
package com.daltavia.app.modules.found.me.fakuanmanage;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.DateUtils;
import com.daltavia.app.R;

import java.text.DecimalFormat;

public class FaKuanFineInfoDetailActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Adapter adapter;

    String month;
    String year;
    FineResultBean.FinesBean finesBean;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_fakuanfineinfodetail;
    }

    @Override
    public void initVariable() {
        Intent intent = getIntent();
        year = intent.getStringExtra("Year");
        month = intent.getStringExtra("Month");
        finesBean = (FineResultBean.FinesBean) intent.getSerializableExtra("FineResultBean.FinesBean");
    }

    @Override
    public void initView() {
        initTitle();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(finesBean.name);
    }

    @Override
    public void initData() {
        adapter.replaceData(finesBean.fine_detail);
    }

    class Adapter extends BaseQuickAdapter<FineResultBean.FineDetailsBean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_fakuanfineinfodetail);
        }

        @Override
        protected void convert(BaseViewHolder helper, FineResultBean.FineDetailsBean bean) {
            LinearLayout time_ll = helper.getView(R.id.time_ll);
            TextView item_time_tv = helper.getView(R.id.item_time_tv);
            boolean showTimer = false;
            // The first adapter position always gets the date header.
            if (helper.getAdapterPosition() == 0) {
                showTimer = true;
            }
            if (helper.getAdapterPosition() != 0) {
                // The difference is previous minus current, in milliseconds, against 180000. For
                // example, a previous row at 10:05:00 and a current row at 10:01:00 on the same
                // day differ by 240000, so the header shows. A current row later than the previous
                // one gives a negative difference and no header.
                FineResultBean.FineDetailsBean _item = getData().get(helper.getAdapterPosition() - 1);
                if (DateUtils.formatToLong(_item.date, "yyyy/MM/dd HH:mm:ss") - DateUtils.formatToLong(bean.date, "yyyy/MM/dd HH:mm:ss") >= 3 * 60 * 1000) {//时间大于间隔时间
                    showTimer = true;
                }
            }
            // The flag is stored on the bean, so it reflects the most recent binding of that row.
            bean.showTimer = showTimer;
            if (bean.showTimer) {
                time_ll.setVisibility(View.VISIBLE);
            } else {
                time_ll.setVisibility(View.GONE);
            }
            String timeStr = bean.date;
            // Only dates containing "/" are rewritten: the slashes become dashes and everything
            // from the first space on is dropped, so the time of day disappears. Other strings are
            // shown unchanged.
            if (!TextUtils.isEmpty(timeStr) && timeStr.contains("/")) {
                timeStr = timeStr.replaceAll("/", "-");
                if (timeStr.contains(" ")) {
                    String[] s = timeStr.split(" ");
                    if (s.length > 0) {
                        timeStr = s[0];
                    }
                }
            }
            item_time_tv.setText(timeStr + "");
            TextView progress1_tv = helper.getView(R.id.progress1_tv);
            TextView progress2_tv = helper.getView(R.id.progress2_tv);
            TextView name_tv = helper.getView(R.id.name_tv);
            TextView address_tv = helper.getView(R.id.address_tv);
            TextView fakuan_tv = helper.getView(R.id.fakuan_tv);
            // An empty progress_1 hides the arrow text, leaving only progress_2 visible.
            if (!TextUtils.isEmpty(bean.progress_1)) {
                progress1_tv.setVisibility(View.VISIBLE);
                progress1_tv.setText(bean.progress_1 + " —> ");
            } else {
                progress1_tv.setVisibility(View.GONE);
            }
            // Null fields reach the screen as the text "null" through string concatenation.
            progress2_tv.setText("" + bean.progress_2);
            name_tv.setText("客户名称：" + bean.customer_name);
            address_tv.setText("楼盘名称：" + bean.houses_name);
            String fine_amount = bean.fine_amount;
            // An empty amount is shown as "0" without decimals. Any other amount is formatted, so
            // "30" shows as "罚款30.00元".
            if (TextUtils.isEmpty(fine_amount)) {
                fine_amount = "0";
            } else {
                fine_amount = getformat(fine_amount);
            }
            fakuan_tv.setText("罚款" + fine_amount + "元");
        }
    }

    /**
     * Two-decimal formatting, the same as in the list screen. Null or non-numeric input throws.
     */
    public String getformat(String money) {
        DecimalFormat myformat = new DecimalFormat("0.00");
        return myformat.format(Double.parseDouble(money));
    }
}
