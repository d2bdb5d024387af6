/*
 * Shows one month's wage breakdown for a single wage record that arrives in the Intent under
 * "wageData", together with "startDate", "endDate" and "month" extras. initVariable binds the
 * views and reads those extras. initData then builds pie slices from the positive amounts, fills
 * the text fields and wires three rows that open the reward, fine and settlement detail screens.
 * initData reads wagesListBean, so it has to run after initVariable. The presenter contract's
 * refreshList is left empty, so everything shown comes from the Intent record.
 */
package com.daltavia.app.modules.found.guifang_guanli.settlement_info;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ToastUtil;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.guifang_guanli.fine_info.FineInfoActivity;
import com.daltavia.app.modules.found.guifang_guanli.knot_details.KnotDetailsActivity;
import com.daltavia.app.modules.found.guifang_guanli.settlement.WageSettlementResponse;
import com.daltavia.app.modules.found.guifang_guanli.settlement_reward.WageRewardActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WageSettlementInfoActivity extends BaseActivity implements WageSettlementInfoContract.View {

    /**
     * Chart that receives the slices built in initData through setData.
     */
    PieChart pieView;
    TextView basicMoney;
    TextView ActualBasePay;
    TextView Holiday;
    TextView Leave;
    TextView ActualDays;
    TextView reward;
    TextView fine;
    TextView settlementMoney;
    TextView AllMoney;
    TextView rewardMore;
    TextView fineMore;
    LinearLayout rewardLayout;
    LinearLayout fineLayout;
    LinearLayout knotLayout;
    /**
     * Wage record from the Intent. Its amounts are strings that initData passes to
     * Double.parseDouble, so they must hold numeric text or parsing throws NumberFormatException.
     */
    WageSettlementResponse.DatasBean.WagesListBean wagesListBean;
    String startDate;
    String endDate;
    /**
     * Pie slices. initData replaces this list on every call.
     */
    List<IPieElement> list = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_settlement_info;
    }

    @Override
    public void initVariable() {
        pieView = (PieChart) findView(R.id.pieChartView);

        basicMoney = (TextView) findView(R.id.basicMoney);//基本工资

        ActualBasePay = (TextView) findView(R.id.ActualBasePay);//实际工作日工资

        Holiday = (TextView) findView(R.id.Holiday);//调休

        Leave = (TextView) findView(R.id.Leave);//请假

        ActualDays = (TextView) findView(R.id.ActualDays);//实际出勤

        reward = (TextView) findView(R.id.reward);//奖励总额

        fine = (TextView) findView(R.id.fine);//罚款总额

        settlementMoney = (TextView) findView(R.id.settlementMoney);//结款

        AllMoney = (TextView) findView(R.id.AllMoney);//应发总额

        rewardMore = (TextView) findView(R.id.rewardMore);

        fineMore = (TextView) findView(R.id.fineMore);

        rewardLayout = (LinearLayout) findView(R.id.rewardLayout);

        fineLayout = (LinearLayout) findView(R.id.fineLayout);

        knotLayout = (LinearLayout) findView(R.id.knotLayout);

        // Same key that the reward row uses when it forwards this record to WageRewardActivity.
        wagesListBean = (WageSettlementResponse.DatasBean.WagesListBean) getIntent().getParcelableExtra("wageData");
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");

    }

    @Override
    public void initView() {
        initTitle();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // String concatenation turns a missing "month" extra into the text "null".
        mTopBar.setText(getIntent().getStringExtra("month") + "月份工资详情");
    }

    @Override
    public void initData() {

        // Starting from a new list keeps a repeated initData from adding duplicate slices.
        list = new ArrayList<>();

        // only positive amounts become pie slices
        if((int)(Double.parseDouble(wagesListBean.ActualBasePay))>0){
            list.add(new TestEntity((int)(Double.parseDouble(wagesListBean.ActualBasePay)), "#F88833", "基本工资"));
        }

        if((int)(Double.parseDouble(wagesListBean.TotaReward))>0){
            list.add(new TestEntity((int)(Double.parseDouble(wagesListBean.TotaReward)),"#FF9278", "奖励"));
        }

        if((int)(Double.parseDouble(wagesListBean.SettlementMoney))>0){
            list.add(new TestEntity((int)(Double.parseDouble(wagesListBean.SettlementMoney)),"#33B9FF", "结款"));
        }

        pieView.setData(list);
        // The chart title is always the literal "1", whatever the data holds.
        pieView.setTitleText(1+"");

        // BigDecimal keeps the string's exact digits, so "5230.50" displays as "5230.50元", unlike
        // the int-truncated fields below.
        BigDecimal bd = new BigDecimal(wagesListBean.TotalWages);
        // Html.fromHtml renders the total inside an orange font tag.
        AllMoney.setText(Html.fromHtml(String.format(String.format("<font color=\"#f25722\">%s</font>", bd + "元"))));
        // The int cast drops the fraction, so "3000.80" displays as "3000元".
        basicMoney.setText((int)(Double.parseDouble(wagesListBean.BasePay)) + "元");
        ActualBasePay.setText((int)(Double.parseDouble(wagesListBean.ActualBasePay)) + "元");
        Holiday.setText(wagesListBean.Holiday + "天");
        Leave.setText(wagesListBean.Leave + "天");
        ActualDays.setText(wagesListBean.ActualDays + "天");
        // Printed as a double, so "200" displays as "200.0元".
        reward.setText(Double.parseDouble(wagesListBean.TotaReward) + "元");

        // Fines are shown as the raw string, without any parsing.
        fine.setText(wagesListBean.TotalFines + "元");
        settlementMoney.setText((int)(Double.parseDouble(wagesListBean.SettlementMoney)) + "元");

        // The reward screen receives the whole record and reads its settlement time and user id
        // itself.
        rewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WageSettlementInfoActivity.this, WageRewardActivity.class);
                intent.putExtra("wageData", wagesListBean);
                startActivity(intent);
            }
        });

        // The fine screen is filtered by the settlement time, the date range from this screen's
        // Intent and the record's user id.
        fineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WageSettlementInfoActivity.this, FineInfoActivity.class);
                intent.putExtra("title","罚款详情");
                intent.putExtra("time",wagesListBean.getSettlementTime());
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                intent.putExtra("searchId",wagesListBean.getUserId());
                startActivity(intent);
            }
        });

        knotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same int truncation as the pie slices, so any amount below 1 only shows
                // a toast.
                if((int)(Double.parseDouble(wagesListBean.SettlementMoney))<=0){
                    Toast.makeText(WageSettlementInfoActivity.this,"暂无达标结款",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(WageSettlementInfoActivity.this, KnotDetailsActivity.class);
                // The settlement time is expected as year-month. The year goes to data[0] and the
                // month to data[1]. A value with no dash makes data[1] throw
                // ArrayIndexOutOfBoundsException.
                String[] data =wagesListBean.getSettlementTime().split("-");
                intent.putExtra("from", 1);
                intent.putExtra("year", data[0]);
               intent.putExtra("month", data[1]);
                // The user id is sent as a String here, while the fine row passes getUserId()
                // unchanged.
                intent.putExtra("userId", String.valueOf(wagesListBean.getUserId()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }


    @Override
    public void refreshList(List<WageSettlementInfoResponse.DatasBean> dataList) {

    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }


}
