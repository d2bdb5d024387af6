/*
 * Screen for editing supervision standards. Each row shows a title, an optional intro and an
 * amount stepper bound to the item's Value. initData asks the presenter to load, and refreshList
 * replaces the rows. Stepper changes are written straight into the beans. The top-bar confirm
 * button passes the adapter's whole list to updateStandardFine. editSuccess reloads, shows a toast
 * and closes the input popup if one exists.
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

public class SupervisionStandardListActivity extends BaseActivity implements SupervisionStandardManagerContract.View{

    ListView lvStandard;

    SupervisionStandardManagerContract.Presenter presenter;
    Adapter adapter;
    BasePopupWindow qualityStandardInputPopup;


    @Override
    public int getLayoutResId() {
        return R.layout.vwl_activity_quality_standard_supersion_list;
    }

    @Override
    public void initVariable() {
        presenter = new SupersitionStandardManagerPresenter(this);
        adapter = new Adapter(this, new ArrayList<SupercitionStandardResponse.DatasBean>());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("监理相关标准设置");
        // The confirm button is built in code and attached to the top bar, not taken from the
        // layout.
        TextView rightText = new TextView(this);
        rightText.setText("确认");
        rightText.setTextSize(15);
        rightText.setPadding(0, 0, 20, 0);
        rightText.setTextColor(getResources().getColor(R.color.white));
        mTopBar.addRightView(rightText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends every row, changed or not, because edits are held only on the beans.
                presenter.updateStandardFine(adapter.getDatas());
            }
        });
    }

    @Override
    public void initView() {
        initTitle();
        lvStandard = (findView(R.id.lvStandard));
        lvStandard.setAdapter(adapter);
    }

    @Override
    public void initData() {
        presenter.start();
    }

    @Override
    public void refreshList(List<SupercitionStandardResponse.DatasBean> datas) {
        // Replacing the data discards any unsent stepper edits, which is why editSuccess reloads
        // only after a save.
        adapter.replaceData(datas);
    }

    @Override
    public void addSuccess() {
        qualityStandardInputPopup.dismiss();
        initData();
    }

    @Override
    public void editSuccess() {
        // Reloading after a save makes the list show what the server now holds.
        initData();
        showToast("修改成功");
        // The null check lets editSuccess run even when no input popup was ever created.
        if (qualityStandardInputPopup != null) {
            qualityStandardInputPopup.dismiss();
        }
    }

    class Adapter extends CommonAdapter<SupercitionStandardResponse.DatasBean> {

        public Adapter(Context context, List<SupercitionStandardResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, final SupercitionStandardResponse.DatasBean item) {
            if (!String.valueOf(item.Title).equals("")) {
                holder.setText(R.id.tvStandardDesc, item.Title);
            }
            // An empty Intro hides the intro view so rows without one collapse it.
            if (!String.valueOf(item.Intro).equals("")) {
                holder.setText(R.id.instro, item.Intro);
                holder.setVisibility(R.id.instro, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.instro, View.GONE);
            }

            AmountView amountView = (AmountView) holder.getView(R.id.amountView);
            // Value holds a numeric string, e.g. "12" sets the stepper to 12; an empty value
            // leaves the stepper as it is.
            if (!String.valueOf(item.Value).equals("")){
                amountView.setEditEnabled(true);
                amountView.setNum(Integer.parseInt(item.Value));
            }
            // Keep the edited amount on the item so the confirm button submits it
            amountView.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    // Stored back as text to match Value's type, e.g. 5 becomes "5", which
                    // parseInt reads on the next bind.
                    item.Value=String.valueOf(num);
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.vwl_item_supervision_set;
        }
    }
}
