/*
 * Shows a pull-to-refresh list of strategy entries and lets the user add, rename and delete them,
 * while the presenter does all server work. initVariable creates the presenter, initView wires the
 * list, top bar and add button, and initData asks for the first list, which comes back through
 * refreshList. After a successful insert, update or delete the presenter calls showSuccess, which
 * closes open dialogs and reloads the list through start. editFlag is shared state: the top bar
 * toggles it and the adapter reads it on every bind to choose between plain rows and rows with
 * edit and delete buttons.
 */
package com.daltavia.app.modules.found.permission.customer.customer_strategy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.videoworksitelibrary.shootpage.main.AddCustomerDialogHelper;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.permission.customer.CustomerInfoSettingActivity;
import com.daltavia.app.modules.found.permission.customer.customer_node.DeleteDialog;
import com.selleto.customer.respone.CustomerStrategyResponse;

import java.util.List;

public class CustomerStrategyActivity extends BaseActivity implements CustomerStrategyContract.View {


    @BindView(R.id.activity_standard_person)
    RelativeLayout activity_standard_person;
    @BindView(R.id.lv_list)
    PullableListView lvList;
    @BindView(R.id.prl_content)
    PullableRelativeLayout prlContent;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    /**
     * Last list passed to refreshList; the row click listener reads the id at the clicked position
     * from it, so it must hold the same list the adapter shows.
     */
    List<CustomerStrategyResponse.DataBean> datas;
    private Adapter mAdapter;
    CustomerStrategyPresenter mPresenter;
    /**
     * True while in edit mode; flipped only by the top bar button and read by Adapter.bindData and
     * when choosing the item click listener.
     */
    boolean editFlag;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customer_strategy;
    }

    @Override
    public void initVariable() {
        // Every listener and initData call through mPresenter, so it has to be set before any of
        // them fire.
        mPresenter = new CustomerStrategyPresenter(this);
    }

    /**
     * Kept in fields so showSuccess can close whichever dialog is open; the add dialog is built
     * once and reused, the other two are rebuilt per click.
     */
    AddCustomerDialogHelper addCustomerDialogHelper;
    AddCustomerDialogHelper editCustomerDialogHelper;
    DeleteDialog deleteDialog;

    @Override
    public void initView() {
        initTitle();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.getData();
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                return lvList.canPullDown();
            }
        });
        lvList.setAdapter(mAdapter = new Adapter(this, datas));
        lvList.setOnItemClickListener(onItemClickListener);
        // Pull-up is turned off, matching the empty onLoadMore: the list is loaded in one request
        // without paging.
        lvList.setCanPullUp(false);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addCustomerDialogHelper == null) {
                    addCustomerDialogHelper = new AddCustomerDialogHelper(CustomerStrategyActivity.this);
                }
                // The submit listener is set again on every click of the reused helper; the
                // entered text becomes the new entry's name in addData.
                addCustomerDialogHelper.setOnSubmitClick(new AddCustomerDialogHelper.OnSubmitClick() {
                    @Override
                    public void onConfirm(String temp) {
                        mPresenter.addData(temp);
                    }
                });
                addCustomerDialogHelper.show();
            }
        });
    }

    @Override
    public void showSuccess() {
        if (addCustomerDialogHelper != null) {
            addCustomerDialogHelper.dismiss();
        }

        if (editCustomerDialogHelper != null) {
            editCustomerDialogHelper.dismiss();
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        // start calls getData, so the list is fetched again and shows the change.
        mPresenter.start();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("自定义跟单策略");
        mTopBar.setRightText("编辑  ", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                // In edit mode the row click listener is detached so tapping a row does not open
                // the settings screen; notifyDataSetChanged rebinds rows so bindData swaps their
                // controls.
                editFlag = !editFlag;
                mTopBar.updateRightText(editFlag ? "完成  " : "编辑  ");
                lvList.setOnItemClickListener(editFlag ? null : onItemClickListener);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent intent = new Intent(CustomerStrategyActivity.this, CustomerInfoSettingActivity.class);
            // The selected entry's id is passed under the key celueId for the settings screen.
            intent.putExtra("celueId", datas.get(position).getId());
            startActivity(intent);
        }
    };

    @Override
    public void initData() {
        mPresenter.getData();
    }

    @Override
    public void refreshList(List<CustomerStrategyResponse.DataBean> list) {
        // The field and the adapter are updated together so position lookups in
        // onItemClickListener stay in step with what is shown.
        datas = list;
        mAdapter.replaceData(list);
    }

    @Override
    public void showErrorMessage(String msg) {

    }

    class Adapter extends CommonAdapter<CustomerStrategyResponse.DataBean> {

        public Adapter(Context context, List<CustomerStrategyResponse.DataBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.activity_permission_customer_strategy;
        }

        @Override
        public void bindData(ViewHolder holder, final CustomerStrategyResponse.DataBean item) {
            holder.setText(R.id.title, item.getName());
            if (editFlag) {
                holder.setVisibility(R.id.more, View.GONE);
                holder.setVisibility(R.id.editLayout, View.VISIBLE);
                holder.setOnClickListener(R.id.edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Recreated per click so the dialog shows the clicked item's name
                        editCustomerDialogHelper = new AddCustomerDialogHelper(CustomerStrategyActivity.this, item.getName());
                        editCustomerDialogHelper.setOnSubmitClick(new AddCustomerDialogHelper.OnSubmitClick() {
                            @Override
                            public void onConfirm(String temp) {
                                // The entered text replaces the name of this row's entry; the
                                // dialog was opened prefilled with its current name.
                                mPresenter.setData(temp, item.getId());
                            }
                        });
                        editCustomerDialogHelper.show();

                    }
                });
                holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion goes through a confirmation popup, and deleteData is sent from
                        // its confirm button.
                        deleteDialog = new DeleteDialog(CustomerStrategyActivity.this, "温馨提示", "确认删除该策略？");
                        deleteDialog.setOnConfirmClickListener(new DeleteDialog.OnConfirmClickListener() {
                            @Override
                            public void onConfirm() {
                                mPresenter.deleteData(item.getId());
                            }
                        });
                        deleteDialog.showPopupWindow();

                    }
                });

            } else {
                holder.setVisibility(R.id.more, View.VISIBLE);
                holder.setVisibility(R.id.editLayout, View.GONE);
            }
        }

    }

}
