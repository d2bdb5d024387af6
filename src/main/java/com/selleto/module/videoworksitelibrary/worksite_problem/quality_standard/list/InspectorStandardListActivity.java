/*
 * Lists the inspector standards as editable rows and submits all of them together from the title
 * bar's confirm button. Loading goes through presenter.start, which returns the rows to
 * refreshList. Each row's AmountView writes its number back into the bound item's Value, so the
 * confirm click passes the adapter's own data list to updateStandardFine. A successful save only
 * shows a toast, since the rows already hold the values that were sent.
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

public class InspectorStandardListActivity extends BaseActivity implements InspectorStandardManagerContract.View {
    ListView lvStandard;

    InspectorStandardManagerContract.Presenter presenter;
    Adapter adapter;
    BasePopupWindow qualityStandardInputPopup;

    @Override
    public int getLayoutResId() {
        return R.layout.vwl_activity_quality_standard_inspector_list;
    }

    @Override
    public void initVariable() {

        presenter = new InspectorStandardManagerPresenter(this);
        adapter = new Adapter(this, new ArrayList<>());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("质检员相关标准设置");

        TextView rightText = new TextView(this);
        rightText.setText("确认");
        rightText.setTextSize(15);
        rightText.setPadding(0, 0, 20, 0);
        rightText.setTextColor(getResources().getColor(R.color.white));
        // The click reads the adapter's current items rather than a copy, so edits made through
        // the AmountView listeners are included.
        mTopBar.addRightView(rightText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<InspectorStandardResponse.DatasBean> datas = adapter.getDatas();
                presenter.updateStandardFine(datas);
            }
        });
    }

    @Override
    public void initView() {

        initTitle();

        lvStandard = (ListView) findView(R.id.lvStandard);
        lvStandard.setAdapter(adapter);
    }

    @Override
    public void initData() {

        presenter.start();
    }

    @Override
    public void refreshList(List<InspectorStandardResponse.DatasBean> datas) {
        adapter.replaceData(datas);
    }

    @Override
    public void addSuccess() {

        initData();
    }

    @Override
    public void editSuccess() {
        // The list is not reloaded here; the rows already show the values just sent.
        showToast("修改成功");
    }

    class Adapter extends CommonAdapter<InspectorStandardResponse.DatasBean> {

        public Adapter(Context context, List<InspectorStandardResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, InspectorStandardResponse.DatasBean item) {

            // String.valueOf turns a null field into "null", so only an empty string skips setting
            // the text.
            if (!String.valueOf(item.Title).equals("")) {
                holder.setText(R.id.tvStandardDesc, item.Title);
            }
            if (!String.valueOf(item.Unit).equals("")) {
                holder.setText(R.id.unit, item.Unit);
            }
            if (!String.valueOf(item.Intro).equals("")) {
                holder.setText(R.id.instro, item.Intro);
                // Shown only for items with an intro; hidden again below for recycled rows.
                holder.setVisibility(R.id.instro, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.instro, View.GONE);
            }
            AmountView amountView = (AmountView) holder.getView(R.id.amountView);
            // A non-empty Value must parse as an int; e.g. "3" sets the number to 3.
            if (!String.valueOf(item.Value).equals("")) {
                amountView.setEditEnabled(true);
                amountView.setNum(Integer.parseInt(item.Value));
            }
            // Keep the edited value on the item so the confirm button submits it
            amountView.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {

                    // The new number is stored as a string, e.g. 7 becomes "7", to match the
                    // String type of Value that the presenter serializes.
                    item.Value = String.valueOf(num);

                }
            });

        }

        @Override
        public int getLayoutId() {

            return R.layout.vwl_item_inspector_set;
        }
    }
}
