/*
 * Shows six after-sale reward and penalty settings as editable number rows and sends the edited
 * values back through the presenter. presenter.start, called from initData, loads the data, and
 * the view callback refreshList turns the response into six fixed items for the adapter. Number
 * edits are written straight into the items, and the confirm text in the title bar passes the
 * adapter's items to updateStandardFine. addSuccess reloads through initData, while editSuccess
 * only shows a toast.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.list;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.chezi008.cz_style_lib.view.AmountView;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.module.videoworksitelibrary.R;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class AfterSalesPrizePenaltyListActivity extends BaseActivity implements AfterSalesPrizePenaltyManagerContract.View {
    ListView lvAfterSales;
    AfterSalesPrizePenaltyManagerContract.Presenter presenter;
    BasePopupWindow qualityStandardInputPopup;
    Adapter adapter;
    /**
     * Filled by getListData and then handed to the adapter through replaceData.
     */
    List<AfterSalesSettingItem> afterSalesSettingItems = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.vwl_activity_alter_sales_prize_penalty_list;
    }

    @Override
    public void initVariable() {
        presenter = new AfterSalesPrizePenaltyManagerPresenter(this);
        // The adapter starts empty; rows appear only after refreshList supplies data.
        adapter = new Adapter(this, new ArrayList<AfterSalesSettingItem>());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("售后奖罚设置");
        TextView rightText = new TextView(this);
        rightText.setText("确认");
        rightText.setTextSize(15);
        rightText.setPadding(0, 0, 20, 0);
        rightText.setTextColor(getResources().getColor(R.color.white));
        // Submits whatever values the rows hold at tap time, including every edit made since
        // loading.
        mTopBar.addRightView(rightText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.updateStandardFine(adapter.getDatas());
            }
        });
    }

    @Override
    public void initView() {
        initTitle();
        lvAfterSales = (ListView) findView(R.id.lvAfterSales);
        lvAfterSales.setAdapter(adapter);
    }

    @Override
    public void initData() {
        presenter.start();
    }

    @Override
    public void refreshList(AfterSalesPrizePenaltyResponse.DatasBean datas) {
        getListData(datas);
        adapter.replaceData(afterSalesSettingItems);
    }

    @Override
    public void addSuccess() {
        initData();
    }

    @Override
    public void editSuccess() {
        showToast("修改成功");
    }

    /**
     * One editable row: a label, a unit label and the integer shown in the AmountView; Value is
     * overwritten as the user edits.
     */
    public class AfterSalesSettingItem {
        public String Title;
        public String Unit;
        public int Value;
    }

    /**
     * Builds the rows in a fixed order: daily fine for unfinished rectification, amount at which a
     * budget is required, days to submit the budget, daily fine for a late budget, days for the
     * manager's check, and daily fine for a missed check. The (int) casts drop any fractional
     * part, so 12.9 becomes 12.
     */
    private List<AfterSalesSettingItem> getListData(AfterSalesPrizePenaltyResponse.DatasBean datas) {
        AfterSalesSettingItem afterSalesSettingItem = new AfterSalesSettingItem();
        afterSalesSettingItem.Title = "整改时间内，售后人员需进行整改并进行售后整改拍摄，未完成，罚款";
        afterSalesSettingItem.Unit = "元/天";
        afterSalesSettingItem.Value = (int) datas.AfterSaleFine;
        afterSalesSettingItems.add(afterSalesSettingItem);

        AfterSalesSettingItem afterSalesSettingItem1 = new AfterSalesSettingItem();
        afterSalesSettingItem1.Title = "售后金额达到多少元，售后文员需要提交售后预算";
        afterSalesSettingItem1.Unit = "元";
        afterSalesSettingItem1.Value = (int) datas.AfterSalePrice;
        afterSalesSettingItems.add(afterSalesSettingItem1);

        AfterSalesSettingItem afterSalesSettingItem2 = new AfterSalesSettingItem();
        afterSalesSettingItem2.Title = "售后勘察拍摄后，多少天内提交预算单据拍摄";
        afterSalesSettingItem2.Unit = "天";
        afterSalesSettingItem2.Value = datas.AfterSaleBudgetDay;
        afterSalesSettingItems.add(afterSalesSettingItem2);

        AfterSalesSettingItem afterSalesSettingItem3 = new AfterSalesSettingItem();
        afterSalesSettingItem3.Title = "售后勘察拍摄后，提交预算单据拍摄，未完成，罚款";
        afterSalesSettingItem3.Unit = "元/天";
        afterSalesSettingItem3.Value = (int) datas.AfterSaleBudgetFine;
        afterSalesSettingItems.add(afterSalesSettingItem3);

        AfterSalesSettingItem afterSalesSettingItem4 = new AfterSalesSettingItem();
        afterSalesSettingItem4.Title = "售后整改拍摄完毕后，多少天内售后部经理需进行核查";
        afterSalesSettingItem4.Unit = "天";
        afterSalesSettingItem4.Value = datas.AfterSaleConfirmDay;
        afterSalesSettingItems.add(afterSalesSettingItem4);

        AfterSalesSettingItem afterSalesSettingItem5 = new AfterSalesSettingItem();
        afterSalesSettingItem5.Title = "售后整改拍摄完毕后，售后部经理需进行核查，未核查罚款";
        afterSalesSettingItem5.Unit = "元/天";
        afterSalesSettingItem5.Value = (int) datas.AfterSaleConfirmFine;
        afterSalesSettingItems.add(afterSalesSettingItem5);
        return afterSalesSettingItems;
    }

    class Adapter extends CommonAdapter<AfterSalesSettingItem> {

        public Adapter(Context context, List<AfterSalesSettingItem> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.vwl_item_inspector_set;
        }

        @Override
        public void bindData(ViewHolder holder, final AfterSalesSettingItem afterSalesSettingItem) {
            if (!(String.valueOf(afterSalesSettingItem.Title).equals(""))) {
                holder.setText(R.id.tvStandardDesc, afterSalesSettingItem.Title);
            }
            if (!(String.valueOf(afterSalesSettingItem.Unit).equals(""))) {
                holder.setText(R.id.unit, afterSalesSettingItem.Unit);
            }
            AmountView amountView = (AmountView) holder.getView(R.id.amountView);
            // Value is an int, so its string form is never empty and the AmountView is always
            // enabled and set.
            if (!(String.valueOf(afterSalesSettingItem.Value).equals(""))) {
                amountView.setEditEnabled(true);
                amountView.setNum(afterSalesSettingItem.Value);
            }

            amountView.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    afterSalesSettingItem.Value = num;
                }
            });
        }
    }
}
