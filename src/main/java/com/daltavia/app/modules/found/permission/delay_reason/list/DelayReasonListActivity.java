/*
 * Lists delay reasons from the server and lets the user add, rename and delete them, and edit the
 * fine and unit of each. Taps go to the presenter, which calls back into refreshList, addSuccess,
 * editSuccess or deleteSuccess. Adding reloads the whole list, while editing and deleting patch
 * the adapter in place. Fine and unit changes are written straight into the row's DatasBean and
 * reach the server only when the commit button sends the full adapter list through batchUpdate.
 * The two popup fields keep the last shown popup so a success callback can close it.
 */
package com.daltavia.app.modules.found.permission.delay_reason.list;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.chezi008.cz_style_lib.view.AmountViewMin;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.StringUtils;
import com.daltavia.app.R;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class DelayReasonListActivity extends BaseActivity implements DelayReasonListContract.View {
    private String TAG = DelayReasonListActivity.class.getSimpleName();
    DelayReasonListContract.Presenter presenter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_delay_reason_list;
    }

    @Override
    public void initVariable() {
        // Created here because the click handlers set up in initView and the request in initData
        // both call the presenter.
        presenter = new DelayReasonListPresenter(this);
    }

    @Override
    public void initView() {
        initTitle();
        // Binds recyclerView and tvCommit, so it must run before either field is used below.
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Disables split touches so two rows cannot be tapped at once with two fingers.
        recyclerView.setMotionEventSplittingEnabled(false);

        adapter = new DelayReasonListActivity.Adapter(new ArrayList<DelayReasonListResponse.DatasBean>());
        recyclerView.setAdapter(adapter);

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends every row, including fine and unit edits that are held only in memory.
                presenter.batchUpdate(adapter.getData());
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("工期延期原因设置");

        mTopBar.addRightBtn(R.mipmap.common_btn_add_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delayReasonInputPopup = new DelayReasonInputPopup(DelayReasonListActivity.this, "添加延期原因", "")
                        .setOnConfirmClickListener(new DelayReasonInputPopup.OnConfirmClickListener() {
                            @Override
                            public void onConfirm(String inputStr) {
                                // Blank input is ignored and the popup stays open.
                                if (StringUtils.isEmpty(inputStr)){
                                    return;
                                }
                                presenter.create(inputStr);
                            }
                        })
                        .showPopupWindow();
            }
        });
    }

    Adapter adapter;
    BasePopupWindow delayReasonInputPopup;
    @Override
    public void initData() {
        // Starts the list request; addSuccess also calls this to reload after a create.
        presenter.start();
    }

    @Override
    public void refreshList(List<DelayReasonListResponse.DatasBean> datas) {
        adapter.replaceData(datas);
    }

    @Override
    public void editSuccess() {
        if (delayReasonInputPopup != null && delayReasonInputPopup.isShowing()){
            delayReasonInputPopup.dismiss();
        }
        // The presenter has already written the new text into the item, so a redraw is enough and
        // no reload is needed.
        adapter.notifyDataSetChanged();
        showToast("修改成功");
    }

    @Override
    public void addSuccess() {
        if (delayReasonInputPopup != null && delayReasonInputPopup.isShowing()){
            delayReasonInputPopup.dismiss();
        }
        // Reloads from the server instead of inserting locally, so the new row arrives with the Id
        // that later update and delete requests send.
        initData();
    }

    @Override
    public void batchUpdateSuccess() {

    }

    @Override
    public void deleteSuccess(DelayReasonListResponse.DatasBean item) {
        if (deleteConfirmPopup != null && deleteConfirmPopup.isShowing()){
            deleteConfirmPopup.dismiss();
        }
        // DatasBean inherits Object's equals, so this removes the exact object that was passed to
        // delete.
        adapter.getData().remove(item);
        adapter.notifyDataSetChanged();

    }

    /**
     * Binds each DatasBean to a row. Row controls write straight into that bean, so the adapter
     * list is the working copy that batchUpdate uploads.
     */
    class Adapter extends BaseQuickAdapter<DelayReasonListResponse.DatasBean, BaseViewHolder> {

        public Adapter(List<DelayReasonListResponse.DatasBean> datas) {
            super(R.layout.item_delay_reason_set, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, final DelayReasonListResponse.DatasBean item) {
            helper.setText(R.id.tvStandardDesc, item.Intro);
            helper.setOnClickListener(R.id.tvStandardDesc, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Prefills the popup with the current text; the captured item makes update
                    // target this row.
                    delayReasonInputPopup = new DelayReasonInputPopup(DelayReasonListActivity.this, "修改延期原因", item.Intro)
                            .setOnConfirmClickListener(new DelayReasonInputPopup.OnConfirmClickListener() {
                                @Override
                                public void onConfirm(String inputStr) {
                                    if (StringUtils.isEmpty(inputStr)){
                                        return;
                                    }
                                    presenter.update(item, inputStr);
                                }
                            })
                            .showPopupWindow();
                }
            });
            final AmountViewMin amountView = (AmountViewMin) helper.getView(R.id.amountView);
            // Shows the stored fine; each change overwrites item.Fine in memory only.
            amountView.setNum(item.Fine);
            amountView.setOnNumberChangedListener(new AmountViewMin.OnNumberChangedListener() {

                @Override
                public void onChanged(int num) {
                    item.Fine = num;
                }
            });
            helper.setOnClickListener(R.id.tvDelete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm sends the delete; deleteSuccess later closes this popup and drops
                    // the row.
                    deleteConfirmPopup = new DeleteConfirmPopup(((Activity) mContext)).setOnConfirmClickListener(new DeleteConfirmPopup.OnConfirmClickListener() {
                        @Override
                        public void onConfirm() {
                            presenter.delete(item);
                        }
                    }).showPopupWindow();
                }
            });

            final Spinner spUnit = (Spinner) helper.getView(R.id.spUnit);
            // The spinner position is stored as item.Unit, so the order of this list defines the
            // values: 0 is the first entry and 1 is the second.
            final List<String> units = new ArrayList<>();
            units.add("元/次");
            units.add("元/天");

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.item_spinner_delay_reason_checked, units) {

                @Override
                public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    // Inflates a fresh drop-down row each time, ignoring convertView, and fills
                    // its label from units.
                    View view = View.inflate(getContext(), R.layout.vwl_item_spinner_drop, null);
                    TextView label = (TextView) view.findViewById(R.id.tvReason);
                    label.setText(units.get(position));
                    return view;
                }
            };
            spUnit.setAdapter(adapter);
            // Unit is used as a position in units, so a value of 1 selects the second entry.
            spUnit.setSelection(item.Unit, true);
            spUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Writes the chosen position back to the bean for the next batch upload.
                    item.Unit = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Holds the last delete popup so deleteSuccess can close it.
     */
    BasePopupWindow deleteConfirmPopup;

    @BindView(R.id.tvCommit)
    TextView tvCommit;


}
