/*
 * Shows a list of work types and lets the user pick one, which is handed back to the caller as the
 * activity result. The roles come from the "roles_List" extra when the caller passes a non-empty
 * one; the add button is then hidden and no request is made. Otherwise the presenter loads them
 * over HTTP and calls RefreshListView. The add button opens AddWorkerTypeDialog, and its callback
 * reloads the list from the server. initData uses the adapter and button set up in initView, so
 * initView must run first.
 */
package com.selleto.module.assignworkerlibrary.worker_type;

import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.assignworkerlibrary.add_worker_type.AddWorkerTypeDialog;
import com.selleto.module.assignworkerlibrary.operate_worker.OperateWorkerActivity;
import com.selleto.module.assignworkerlibrary.new_worker.new_worker.RoleResponse;
import com.selleto.module.assignworkerlibrary.worker_list.WorkerListResponse;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：工人选择---->选择工种
 */
public class WorkerTypeListActivity extends BaseActivity implements WorkerTypeListContract.View {

    ListView lv;
    Button btn_add_type;

    /**
     * Job id and site date from the intent, passed to the presenter as request parameters.
     */
    private String JJid;
    private String WokersiteDate;

    private WorkerTypeAdapter adapter;
    private final String TITLE_NAME = "选择工种";
    /**
     * Overwritten in initVariable by the intent extra, which is null when the extra is absent;
     * initData checks for that.
     */
    private List<RoleResponse.DatasBean> jumpRoleList = new ArrayList<>();
    private List<WorkerListResponse.WorkerRole> list = new ArrayList<>();

    private WorkerTypeListPresenter present;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_worker_type;
    }

    @Override
    public void initVariable() {
        JJid = getIntent().getStringExtra("jjid");
        WokersiteDate = getIntent().getStringExtra("Dates");
        jumpRoleList = getIntent().getParcelableArrayListExtra("roles_List");
        // The presenter is created here so that it exists before initView's click listener and
        // initData use it.
        present = new WorkerTypeListPresenter(this, JJid, WokersiteDate);
    }

    @Override
    public void initView() {
        initTitle();
        lv = (ListView) findView(R.id.listview);
        btn_add_type = (Button) findView(R.id.btn_add_type);

        // Starts empty; RefreshListView later swaps in the roles.
        adapter = new WorkerTypeAdapter(this, new ArrayList<WorkerListResponse.WorkerRole>());
        lv.setAdapter(adapter);

        btn_add_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出添加
                AddWorkerTypeDialog dialog = new AddWorkerTypeDialog(WorkerTypeListActivity.this,
                        R.style.common_dialog, UserHelper.getUser().id + "", new AddWorkerTypeDialog.CallBack() {
                    @Override
                    public void refreshView() {
                        // Reloads the whole role list from the server so the newly added type
                        // appears.
                        present.getTypeFromHttp();
                    }
                });
                dialog.show();
                // The size is set after show(), from the screen size. Example: on a 1080×1920
                // display the dialog gets height (int)(1920 × 0.35) = 672 and width (int)(1080 ×
                // 0.8) = 864.
                Window dialogWindow = dialog.getWindow();
                WindowManager m = getWindowManager();
                Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
                WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值


                p.height = (int) (d.getHeight() * 0.35); // 高度设置为屏幕的0.35
                p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
                dialogWindow.setAttributes(p);
            }
        });

    }

    @Override
    public void initData() {

        // Caller-supplied roles take priority; the add button is hidden because a reload would
        // replace them with server data.
        if (jumpRoleList != null && jumpRoleList.size() > 0) {
            btn_add_type.setVisibility(View.GONE);
            for (RoleResponse.DatasBean data : jumpRoleList) {
                // Each copied role starts unchecked.
                WorkerListResponse.WorkerRole workerRole = new WorkerListResponse.WorkerRole();
                workerRole.setRoleId(data.RoleId);
                workerRole.setRoleName(data.RoleName);
                list.add(workerRole);
            }
            RefreshListView(list);
        } else {
            present.start();
        }

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(TITLE_NAME);
    }

    @Override
    public void showToast(String showMessage) {

    }

    @Override
    public void showMessage(String showMessage) {
        ToastUtil.showMessage(this, showMessage);
    }

    @Override
    public void RefreshListView(List<WorkerListResponse.WorkerRole> workerRole) {
        adapter.replaceData(workerRole);
    }

    public class WorkerTypeAdapter extends CommonAdapter<WorkerListResponse.WorkerRole> {

        public WorkerTypeAdapter(Context context, List<WorkerListResponse.WorkerRole> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, WorkerListResponse.WorkerRole item) {
            // A null role name is shown as an empty string.
            holder.setText(R.id.tv_worker_role_name, item.getRoleName() == null ? "" : item.getRoleName());

            final ImageView iv_choose = (ImageView) holder.getView(R.id.iv_worker_role_choose);
            // Both branches set the icon, so a reused row view never keeps the icon of the item it
            // showed before.
            if (item.isChecked) {
                iv_choose.setImageResource(R.mipmap.cz_icon_gou_orange);
            } else {
                iv_choose.setImageResource(R.mipmap.cz_icon_quan);
            }

            // The listener is set again on every bind, so it always acts on the item now shown in
            // this row.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a checked row only unchecks it. Tapping an unchecked row checks it
                    // and returns at once, so only one role is ever returned per visit.
                    if (item.isChecked) {
                        iv_choose.setImageResource(R.mipmap.cz_icon_quan);
                        item.setChecked(false);
                    } else {
                        item.setChecked(true);
                        iv_choose.setImageResource(R.mipmap.cz_icon_gou_orange);

                        //返回工种id,name
                        Intent intent = new Intent();
                        // The role id is sent as a String, built from the int by string
                        // concatenation.
                        intent.putExtra("roleid", item.getRoleId() + "");
                        intent.putExtra("roleName", item.getRoleName());
                        // Uses OperateWorkerActivity.STATE_CODE as the result code, so the caller
                        // must check for that code.
                        setResult(OperateWorkerActivity.STATE_CODE, intent);
                        finish();
                    }
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_worker_type_list;
        }

    }


}
