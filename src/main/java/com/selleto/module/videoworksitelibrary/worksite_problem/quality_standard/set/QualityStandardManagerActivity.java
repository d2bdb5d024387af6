/*
 * Lists the current user's quality standards, each with a description and a fine amount, and lets
 * the user add one, edit a description, or change fines and commit them together. The presenter
 * fills the adapter through refreshList. Add and edit go through a QualityStandardInputPopup whose
 * confirm calls the presenter, which reports back through addSuccess or editSuccess; those
 * callbacks close the popup and reload the list. Fine changes are written straight into the
 * adapter's items and are sent only when the commit button is pressed.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.set;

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

/**
 * @desc 质量问题标准管理
 */
public class QualityStandardManagerActivity extends BaseActivity implements QualityStandardManagerContract.View {

    ListView lvStandard;
    TextView tvCommit;

    QualityStandardManagerContract.Presenter presenter;

    /**
     * Holds the most recently opened popup, whether add or edit, so the success callbacks can
     * dismiss it; it is null until the first one is opened.
     */
    BasePopupWindow qualityStandardInputPopup;
    Adapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.vwl_activity_quality_standard_list;
    }

    @Override
    public void initVariable() {
        presenter = new QualityStandardManagerPresenter(this);
        // Starts with an empty list; rows appear once the presenter's first load calls
        // refreshList.
        adapter = new Adapter(this, new ArrayList<QualityStandardResponse.DatasBean>());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("质量问题标准设置");
        mTopBar.addRightBtn(R.drawable.common_btn_add_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qualityStandardInputPopup = new QualityStandardInputPopup(QualityStandardManagerActivity.this, "添加质量问题标准", "")
                        .setOnConfirmClickListener(new QualityStandardInputPopup.OnConfirmClickListener() {
                            @Override
                            public void onConfirm(String inputStr) {
                                presenter.createStandard(inputStr);
                            }
                        }).showPopupWindow();

            }
        });
    }

    @Override
    public void initView() {
        initTitle();
        lvStandard = (ListView) findView(R.id.lvStandard);
        tvCommit = (TextView) findView(R.id.tvCommit);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends every row, not only the changed ones, with the fines as the AmountView
                // listeners have edited them in place.
                presenter.updateStandardFine(adapter.getDatas());
            }
        });
        lvStandard.setAdapter(adapter);
    }

    @Override
    public void initData() {
        presenter.start();
    }

    @Override
    public void refreshList(List<QualityStandardResponse.DatasBean> datas) {
        adapter.replaceData(datas);
    }

    @Override
    public void addSuccess() {
        qualityStandardInputPopup.dismiss();
        // A new standard appears only through this reload from the server; nothing is inserted
        // locally.
        initData();
    }

    @Override
    public void editSuccess() {
        initData();
        showToast("修改成功");
        // the batch fine update can succeed without any popup having been opened
        if (qualityStandardInputPopup != null) {
            qualityStandardInputPopup.dismiss();
        }
    }

    class Adapter extends CommonAdapter<QualityStandardResponse.DatasBean> {

        public Adapter(Context context, List<QualityStandardResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, final QualityStandardResponse.DatasBean item) {
            holder.setText(R.id.tvStandardDesc, item.Intro);
            AmountView amountView = (AmountView) holder.getView(R.id.amountView);
            amountView.setNum(item.Fine);
            amountView.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    // Edits the bean held by the adapter directly, so the commit button later
                    // sends this value.
                    item.Fine = num;
                }
            });
            holder.getView(R.id.llyDesc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    qualityStandardInputPopup = new QualityStandardInputPopup(QualityStandardManagerActivity.this, "修改质量问题标准", item.Intro)
                            .setOnConfirmClickListener(new QualityStandardInputPopup.OnConfirmClickListener() {
                                @Override
                                public void onConfirm(String inputStr) {
                                    // Passes the row's current Fine so that updating the
                                    // description keeps the fine, including one that was changed
                                    // but not yet committed.
                                    presenter.updateStandardIntro(item.Id, inputStr, item.Fine);
                                }
                            }).showPopupWindow();
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.vwl_item_quality_standard_set;
        }
    }
}
