/*
 * Screen that lists worker roles so the user can pick one, and returns the choice to the screen
 * that opened it. The intent extras jjid and Dates go to the presenter, which fetches the roles
 * and pushes them into the adapter through RefreshListView. Tapping an unchecked row returns its
 * id and name as the activity result and closes the screen. The add button opens a dialog, and
 * when the dialog asks for a refresh, the role list is fetched again.
 */
package com.selleto.module.assignworker.worker_type;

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
import com.selleto.module.assignworker.add_worker_type.AddWorkerTypeDialog;
import com.selleto.module.assignworker.operate_worker.OperateWorkerActivity;
import com.selleto.module.assignworker.worker_list.WorkerListResponse;
import com.selleto.module.assignworkerlibrary.R;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class WorkerTypeListActivity extends BaseActivity implements WorkerTypeListContract.View {
    private final String TITLE_NAME = "选择工种";
    private WorkerTypeAdapter            adapter;
    private WorkerTypeListPresenter      present;
    private String                       Dates;
    private String                       JJid;
    ListView                            lv;
    Button                              btn_add_type;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_worker_type;
    }

    @Override
    public void initVariable() {
        // Both extras are kept as strings and passed unchanged to the presenter as request
        // parameters.
        JJid = getIntent().getStringExtra("jjid");
        Dates = getIntent().getStringExtra("Dates");
        present = new WorkerTypeListPresenter(this,JJid,Dates);
    }

    @Override
    public void initView() {
        initTitle();
        lv = findView(R.id.listview);
        btn_add_type = findView(R.id.btn_add_type);
        // Starts empty; rows appear only after the presenter's fetch succeeds and calls
        // RefreshListView.
        adapter = new WorkerTypeAdapter(this, new ArrayList<WorkerListResponse.WorkerRole>());
        lv.setAdapter(adapter);
        btn_add_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current user's id is turned into a string before it goes to the dialog, and
                // the callback reloads the roles so a newly added type shows up.
                AddWorkerTypeDialog dialog = new AddWorkerTypeDialog(WorkerTypeListActivity.this, R.style.common_dialog,UserHelper.getUser().id+"", new AddWorkerTypeDialog.CallBack() {
                    @Override
                    public void refreshView() {
                        present.getTypeFromHttp();
                    }
                });
                dialog.show();
                // The window is resized after show(). On a 1080x1920 display the height becomes
                // (int)(1920 * 0.35) = 672 and the width (int)(1080 * 0.8) = 864.
                Window dialogWindow = dialog.getWindow();
                WindowManager m = getWindowManager();
                Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
                WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                p.height = (int) (d.getHeight() * 0.35);
                p.width = (int) (d.getWidth() * 0.8);
                dialogWindow.setAttributes(p);
            }
        });
    }

    @Override
    public void initData() {
        // Starts the first role fetch; initVariable must run first, since it creates the
        // presenter.
        present.start();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(TITLE_NAME);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this,msg);
    }

    @Override
    public void RefreshListView(List<WorkerListResponse.WorkerRole> list) {
        // Replaces the whole adapter data set with the server's role list.
        adapter.replaceData(list);
    }

    @Override
    public void showToast(String msg) {

    }

    public class WorkerTypeAdapter extends CommonAdapter<WorkerListResponse.WorkerRole> {
        public WorkerTypeAdapter(Context context, List<WorkerListResponse.WorkerRole> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, final WorkerListResponse.WorkerRole item) {
            // A null role name is shown as an empty label.
            holder.setText(R.id.tv_worker_role_name, item.getRoleName() == null ? "" : item.getRoleName());
            final ImageView iv_choose = holder.getView(R.id.iv_worker_role_choose);
            if (item.isChecked) {
                iv_choose.setImageResource(R.mipmap.cz_icon_gou_orange);
            }else {
                iv_choose.setImageResource(R.mipmap.cz_icon_quan);
            }
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener captures this binding's item and icon view. Unchecking only
                    // clears the mark and keeps the screen open, while checking also returns the
                    // result and finishes.
                    if (item.isChecked) {
                        iv_choose.setImageResource(R.mipmap.cz_icon_quan);
                        item.setChecked(false);
                    } else {
                        item.setChecked(true);
                        iv_choose.setImageResource(R.mipmap.cz_icon_gou_orange);
                        Intent intent = new Intent();
                        // The role id goes out as a string, and the result code is
                        // OperateWorkerActivity.STATE_CODE, so the caller has to compare against
                        // that value.
                        intent.putExtra("roleid", item.getRoleId()+"");
                        intent.putExtra("roleName", item.getRoleName());
                        setResult(OperateWorkerActivity.STATE_CODE,intent);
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
