/*
 * Drives a settings screen where each listed user gets evaluator roles, and each role gets two
 * editable numbers, Fine and Num. initVariable reads the "type" extra and creates the presenter.
 * initData starts three loads, and the presenter hands the results back through refreshList,
 * refreshRoleDioList and refreshRoleList. Picking an entry in the header grid makes the presenter
 * reload the user list for that entry. Edits are written straight into the beans bound to the
 * rows. The title bar's confirm button opens a dialog that passes the list to presenter.setData.
 */
package com.daltavia.app.modules.found.permission.evaluate_inside;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.chezi008.cz_style_lib.view.AmountView;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.lib.common.view.NoScrollListView;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.daltavia.app.R;
import com.selleto.customer.respone.InsideEvaluationRoleResponse;

import java.util.ArrayList;
import java.util.List;

public class InsideEvaluationSettingActivity extends BaseActivity implements InsideEvaluationSettingContract.View {
    InsideEvaluationSettingContract.Presenter presenter;
    /**
     * The list last given to refreshList; the confirm dialog sends exactly this list, so row edits
     * reach the server only through the beans it holds.
     */
    List<InsideEvaluationSettingResponse.DatasBean> datas;
    Adapter adapter;
    PullableListView lvList;
    NoScrollGridView roleList;
    int type;

    /**
     * Options for the role-picking dialog; the same list object is handed to every dialog opened,
     * and its check flags are reset on each open.
     */
    List<InsideEvaluationRoleDioResponse.DatasBean> datasBeenAll;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_permission_internal_evaluation;
    }

    @Override
    public void initVariable() {
        // Defaults to 0 when the extra is absent; only the value 1 changes behaviour, giving a
        // fixed role id and a different title.
        type = getIntent().getIntExtra("type", 0);
        presenter = new InsideEvaluationSettingPresenter(this);
        if (type == 1) {
            // This has to happen before initData calls getData, because the presenter adds RoleId
            // to the request only once it is nonzero.
            presenter.setRoleId(43);
            mTopBar.setText("工地体验馆内部评论相关设置");
        }
        adapter = new Adapter(this, new ArrayList<InsideEvaluationSettingResponse.DatasBean>());

    }

    @Override
    public void initView() {
        initTitle();
        lvList = (PullableListView) findView(R.id.lvList);
        // The header holding the role grid is inflated once and attached before setAdapter, the
        // order that older ListView versions need for header views.
        View view = View.inflate(this, R.layout.header_permission_internal_evaluation, null);
        roleList = (NoScrollGridView) view.findViewById(R.id.roleList);
        lvList.addHeaderView(view);
        lvList.setAdapter(adapter);
        // Both pull gestures are off, so the list changes only when the presenter pushes new data.
        lvList.setCanPullUp(false);
        lvList.setCanPUllDown(false);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("管理层内部评价设置");
        // initTitle always sets the default title first and then overwrites it in mode 1.
        if (type == 1) {
            mTopBar.setText("工地体验馆内部评论相关设置");
        }
        mTopBar.setRightText("确定", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                showCommitDialog();
            }
        });
    }

    @Override
    public void initData() {
        // The three requests run independently, and each one shows and hides the loading dialog
        // itself. Their results can arrive in any order.
        presenter.getDataRewardRole();
        presenter.getData();
        presenter.getRoleData();
    }

    private void showCommitDialog() {
        EJAlertDialog dialog = new EJAlertDialog(InsideEvaluationSettingActivity.this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("确定保存罚款数据吗？");
        dialog.setButton(0, "取消", null);
        dialog.setButton(2, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.setData(datas);
            }
        });
        dialog.show();
    }

    @Override
    public void showErrorMessage(String msg) {
        // When a save fails, the retry button reopens the confirmation dialog instead of posting
        // again directly.
        showErrorDialog(msg, "取消", "重试", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showCommitDialog();
            }
        });
    }

    @Override
    public void refreshList(List<InsideEvaluationSettingResponse.DatasBean> list) {
        datas = list;
        adapter.replaceData(list);
    }

    @Override
    public void refreshRoleDioList(List<InsideEvaluationRoleDioResponse.DatasBean> list) {
        // A null result keeps any earlier options; until some arrive, showEvaluateRoleDialog
        // returns without doing anything.
        if (list != null)
            datasBeenAll = list;
    }

    @Override
    public void refreshRoleList(List<InsideEvaluationRoleResponse.DatasBean> list) {
        if (list != null && !list.isEmpty()) {
            // The first entry is pre-checked to match TypeAdapter's currentPosition starting at 0.
            // A null or empty list leaves the grid without an adapter.
            list.get(0).setChecked(true);
            roleList.setAdapter(new TypeAdapter(list));
        }
    }

    /**
     * A single-choice grid over the header entries; choosing one makes the presenter reload the
     * user list for that entry's id.
     */
    class TypeAdapter extends BaseAdapter {

        List<InsideEvaluationRoleResponse.DatasBean> mRoleDatas = new ArrayList<>();
        private int currentPosition;

        public TypeAdapter(List<InsideEvaluationRoleResponse.DatasBean> roleBeanList) {
            mRoleDatas = roleBeanList;
        }

        @Override
        public int getCount() {
            return mRoleDatas.size();
        }

        @Override
        public InsideEvaluationRoleResponse.DatasBean getItem(int position) {
            return mRoleDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = View.inflate(parent.getContext(), R.layout.item_inside, null);
            }
            final TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_type.setText(mRoleDatas.get(position).getName());

            // Selection comes from the bean's flag on every bind, so recycled views show the right
            // state.
            if (mRoleDatas.get(position).isChecked) {
                tv_type.setSelected(true);
            } else {
                tv_type.setSelected(false);
            }
            tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one entry stays checked. For example, with entry 0 checked, tapping
                    // entry 2 clears 0, stores 2, checks 2, redraws the grid and calls setRole
                    // with entry 2's id, which reruns getData with that mdid.
                    mRoleDatas.get(currentPosition).isChecked = false;
                    currentPosition = position;
                    mRoleDatas.get(position).isChecked = true;
                    notifyDataSetChanged();
                    presenter.setRole(mRoleDatas.get(position).getId());
                }
            });
            return view;
        }

    }

    /**
     * One row per user, showing either a prompt to choose roles or the roles already assigned with
     * their numbers.
     */
    class Adapter extends CommonAdapter<InsideEvaluationSettingResponse.DatasBean> {
        public Adapter(Context context, List<InsideEvaluationSettingResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_permission_internal_evaluation;
        }

        @Override
        public void bindData(ViewHolder holder, final InsideEvaluationSettingResponse.DatasBean item) {
            TextView tv_role_name = (TextView) holder.getView(R.id.tv_role_name);
            LinearLayout ll_choose = (LinearLayout) holder.getView(R.id.ll_choose);
            TextView tv_choose = (TextView) holder.getView(R.id.tv_choose);
            tv_role_name.setText(item.getUserNickName());
            NoScrollListView listView = (NoScrollListView) holder.getView(R.id.lv_item_role);
            tv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEvaluateRoleDialog(item);

                }
            });


            // An empty role list shows the choose prompt. Otherwise a fresh ItemAdapter over this
            // bean's items is built on every bind.
            if (RuleUtils.isEmptyList(item.getItem())) {
                ll_choose.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                ll_choose.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                ItemAdapter itemAdapter = new ItemAdapter(mContext, item);
                listView.setAdapter(itemAdapter);
            }
        }

        void showEvaluateRoleDialog(final InsideEvaluationSettingResponse.DatasBean item) {
            if (datasBeenAll == null) {
                return;
            }
            // The option list is shared by all rows and dialogs, so flags left from an earlier
            // open are cleared; setSelect then checks only this row's roles.
            for (int i = 0; i < datasBeenAll.size(); i++) {
                datasBeenAll.get(i).setCheck(false);
            }
            PermissionSettingInsideRolesDialog insideDioRolesDialog = new PermissionSettingInsideRolesDialog(mContext, datasBeenAll);
            // setView must come before setSelect, because setView creates the adapter that
            // setSelect notifies.
            insideDioRolesDialog.setView(View.inflate(mContext, R.layout.dialog_permission_evaluate_role1, null));
            insideDioRolesDialog.show();
            insideDioRolesDialog.setSelect(item.getItem());
            insideDioRolesDialog.setOnCommitListener(new PermissionSettingInsideRolesDialog.OnCommitListener() {
                @Override
                public void onCommit(List<InsideEvaluationSettingResponse.DatasBean.ItemBean> selectRoles) {
                    // The row's items are replaced by the dialog's result, and the redraw switches
                    // the row between the prompt and the nested list.
                    item.setItem(selectRoles);
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * One row per assigned role; the two AmountViews write Fine and Num straight into the
     * ItemBean.
     */
    class ItemAdapter extends CommonAdapter<InsideEvaluationSettingResponse.DatasBean.ItemBean> {
        InsideEvaluationSettingResponse.DatasBean internalEvaluationRoleResponse;//用于弹出框的数据使用

        public ItemAdapter(Context context, InsideEvaluationSettingResponse.DatasBean internalEvaluationRoleResponse) {
            super(context, internalEvaluationRoleResponse.Item);
            this.internalEvaluationRoleResponse = internalEvaluationRoleResponse;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_item_permission_internal_evaluation;
        }

        @Override
        public void bindData(ViewHolder holder, final InsideEvaluationSettingResponse.DatasBean.ItemBean item) {
            TextView tv_role = (TextView) holder.getView(R.id.tv_role);
            tv_role.setText(item.getRoleName());
            tv_role.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping any role name opens the dialog for the whole parent row, so all of
                    // that user's roles are edited together.
                    adapter.showEvaluateRoleDialog(internalEvaluationRoleResponse);

                }
            });
            AmountView av_not_evaluate = (AmountView) holder.getView(R.id.av_not_evaluate);
            av_not_evaluate.setEditEnabled(true);
            // The listener from an earlier bind of this recycled view is detached before setNum,
            // so loading the new value cannot be written into the bean the view showed before.
            av_not_evaluate.setOnNumberChangedListener(null);
            av_not_evaluate.setNum(item.Fine);
            av_not_evaluate.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    item.Fine = num;
                }
            });


            AmountView av_timeout_evaluate = (AmountView) holder.getView(R.id.av_timeout_evaluate);
            av_timeout_evaluate.setEditEnabled(true);
            av_timeout_evaluate.setOnNumberChangedListener(null);

            // The same detach-then-set order as for Fine keeps Num from leaking between recycled
            // rows.
            av_timeout_evaluate.setNum(item.Num);
            av_timeout_evaluate.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    item.Num = num;
                }
            });
        }
    }
}
