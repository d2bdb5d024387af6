/*
 * Screen for editing evaluation penalty counts for each role group. The presenter loads the groups
 * into datas, and the outer Adapter shows them. Edits made through the role-choice dialog or the
 * AmountViews change those same objects in place, so the save reads its values straight from
 * datas. The top-bar confirm button opens a confirmation dialog, and only its confirm button
 * builds the payload and calls presenter.setData. initData starts the load.
 */
package com.daltavia.app.modules.found.permission.evaluate;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.chezi008.cz_style_lib.view.AmountView;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.view.NoScrollListView;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.R;

import java.util.ArrayList;
import java.util.List;

public class InternalEvaluationSettingActivity extends BaseActivity implements InternalEvaluationSettingContract.View {
    PullableListView lvList;
    Adapter adapter;
    InternalEvaluationSettingContract.Presenter presenter;
    /**
     * The list shown on screen and the list that is saved: refreshList points it at the loaded
     * groups, and the commit dialog builds the payload from it.
     */
    List<InternalEvaluationSettingResponse.InternalEvaluationRoleResponse> datas = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_permission_internal_evaluation;
    }

    @Override
    public void initVariable() {
        presenter = new InternalEvaluationSettingPresenter(this);
        adapter = new Adapter(this, new ArrayList<InternalEvaluationSettingResponse.InternalEvaluationRoleResponse>());
    }

    @Override
    public void initView() {
        initTitle();
        lvList = (PullableListView) findView(R.id.lvList);
        View view = View.inflate(this,R.layout.header_permission_internal_evaluation,null);
        // The header is added before setAdapter, which older ListView versions require.
        lvList.addHeaderView(view);
        // Bound to datas, which stays an empty list until refreshList supplies the loaded groups.
        adapter = new Adapter(this,datas);
        lvList.setAdapter(adapter);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("评价相关设置");
        // Confirm does not save directly; it asks first through showCommitDialog.
        mTopBar.setRightText("确定", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                showCommitDialog();
            }
        });
    }

    @Override
    public void initData() {
        presenter.getData();
    }

    /**
     * The payload is built inside the confirm handler, so it captures every edit made up to the
     * moment the user confirms. The user id and duty come from the logged-in user.
     */
    private void showCommitDialog() {
        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("确定保存罚款数据吗？");
        dialog.setButton(0, "取消", null);
        dialog.setButton(2, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                InternalEvaluationJsonResponse data = new InternalEvaluationJsonResponse();
                data.userid = UserHelper.getUser().id;
                data.roleid = UserHelper.getUser().userDuty;
                data.parse2InternalEvaluationJson(datas);
                presenter.setData(data);
            }
        });
        dialog.show();
    }

    @Override
    public void showErrorMessage(String msg) {
        // Only save errors arrive here. Retry reopens the commit dialog, which rebuilds the
        // payload from the current datas, so the user has to confirm again.
        showErrorDialog(msg, "取消", "重试", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showCommitDialog();
            }
        });
    }

    @Override
    public void refreshList(List<InternalEvaluationSettingResponse.InternalEvaluationRoleResponse> roles) {
        // datas is reassigned as well as the adapter, so the next save reads the newly loaded
        // objects rather than the old ones.
        this.datas = roles;
        adapter.replaceData(roles);
    }


    /**
     * One row per role group: it shows a choose prompt when the group has no roles, otherwise a
     * nested list of the chosen roles with their two counts.
     */
    class Adapter extends CommonAdapter<InternalEvaluationSettingResponse.InternalEvaluationRoleResponse> {

        public Adapter(Context context, List<InternalEvaluationSettingResponse.InternalEvaluationRoleResponse> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_permission_internal_evaluation;
        }

        @Override
        public void bindData(ViewHolder holder, final InternalEvaluationSettingResponse.InternalEvaluationRoleResponse response) {
            TextView tv_role_name = holder.getView(R.id.tv_role_name);
            LinearLayout ll_choose = holder.getView(R.id.ll_choose);
            TextView tv_choose = holder.getView(R.id.tv_choose);
            tv_role_name.setText(response.rolename);
            NoScrollListView listView = holder.getView(R.id.lv_item_role);

            // Rows are reused, so the listener is set again on every bind and captures the row's
            // current group.
            tv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEvaluateRoleDialog(response);
                }
            });
            if (RuleUtils.isEmptyList(response.list)) {
                ll_choose.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                ll_choose.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // A new ItemAdapter is made on each bind over the group's own list, so count edits
                // write into that list.
                ItemAdapter itemAdapter = new ItemAdapter(mContext, response);
                listView.setAdapter(itemAdapter);
            }
        }

        /**
         * The dialog gets null datas, so its setView always installs the fixed checkbox set.
         * setView must run before setSelect, because setSelect walks only the boxes that setView
         * filled. On commit, the group's list is replaced and the rows rebind.
         */
        void showEvaluateRoleDialog(InternalEvaluationSettingResponse.InternalEvaluationRoleResponse response) {
            PermissionSettingEvaluateRolesDialog dialog = new PermissionSettingEvaluateRolesDialog(mContext, null);
            View view = View.inflate(mContext, R.layout.dialog_permission_evaluate_role, null);
            dialog.setView(view);
            dialog.show();
            dialog.setSelect(response.list);
            dialog.setOnCommitListener(new PermissionSettingEvaluateRolesDialog.OnCommitListener() {
                @Override
                public void onCommit(List<InternalEvaluationSettingResponse.InternalEvaluationRoleResponse.InternalEvaluationRole> selectRoles) {
                    // Replacing the list here changes the object inside datas, so the next save
                    // includes the new selection.
                    response.list = selectRoles;
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * One row per chosen role in a group. It keeps the group so that tapping any role name reopens
     * the chooser for the whole group.
     */
    class ItemAdapter extends CommonAdapter<InternalEvaluationSettingResponse.InternalEvaluationRoleResponse.InternalEvaluationRole> {
        InternalEvaluationSettingResponse.InternalEvaluationRoleResponse internalEvaluationRoleResponse;

        public ItemAdapter(Context context, InternalEvaluationSettingResponse.InternalEvaluationRoleResponse internalEvaluationRoleResponse) {
            super(context, internalEvaluationRoleResponse.list );
            this.internalEvaluationRoleResponse = internalEvaluationRoleResponse;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_item_permission_internal_evaluation;

        }

        @Override
        public void bindData(ViewHolder holder, final InternalEvaluationSettingResponse.InternalEvaluationRoleResponse.InternalEvaluationRole item) {

            TextView tv_role = holder.getView(R.id.tv_role);
            tv_role.setText(item.rolename);
            tv_role.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the activity's outer adapter, so a commit rebinds the group
                    // rows, not only this nested list.
                    adapter.showEvaluateRoleDialog(internalEvaluationRoleResponse);
                }
            });
            AmountView av_not_evaluate = holder.getView(R.id.av_not_evaluate);
            // The listener is cleared before setNum, so a listener left from this reused view's
            // previous item cannot receive the value set here.
            av_not_evaluate.setOnNumberChangedListener(null);
            av_not_evaluate.setNum(item.wp);
            av_not_evaluate.setEditEnabled(true);
            av_not_evaluate.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                    // Writes into the role object held in datas; parse2InternalEvaluationJson
                    // later copies it into the payload.
                    item.wp = num;
                    notifyDataSetChanged();
                }
            });
            AmountView av_timeout_evaluate = holder.getView(R.id.av_timeout_evaluate);
            av_timeout_evaluate.setOnNumberChangedListener(null);
            av_timeout_evaluate.setNum(item.cs);
            av_timeout_evaluate.setEditEnabled(true);
            av_timeout_evaluate.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
                @Override
                public void onChanged(int num) {
                        // Same as wp: the timeout count is stored on the shared role object.
                        item.cs = num;
                    notifyDataSetChanged();
                }
            });
        }
    }
}
