/*
 * Shows the workers on the worker list for one jjid and date, and opens the operate-worker screen
 * to add or edit one. The presenter loads the list on start and again whenever a child screen
 * comes back with result code START_CODE. Each of those loads increments the static
 * WorkerListActivity.opratedCount, which this screen resets to zero on creation.
 */
package com.selleto.module.assignworkerlibrary.add_worker_list;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.assignworkerlibrary.operate_worker.OperateWorkerActivity;
import com.selleto.module.assignworkerlibrary.worker_list.WorkerListActivity;
import com.selleto.module.assignworkerlibrary.worker_list.WorkerListResponse;
import com.selleto.module.videoworksitelibrary.R;

import java.util.ArrayList;
import java.util.List;

public class AddWorkerListActivity extends BaseActivity implements AddWorkerListContract.View{
    private  String TITLE_NAME ="工人名单";
    private AddWorkerListAdapter adapter;
    private AddWorkerListPresenter present;
    private String JJid;
    private String WokersiteDate;
    public static final String KEY_ROLE_ID = "roleid";
    public static final int START_CODE = 400;
    public static final String KEY_WORKER_ID = "workerId";

    ListView lv;
    Button submit_add;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_worker_list;
    }

    @Override
    public void initVariable() {
        // jjid is parsed to an int for the presenter, so a missing or non-numeric extra throws
        // NumberFormatException here; the string copy below is what gets forwarded to child
        // screens.
        present = new AddWorkerListPresenter(this,Integer.parseInt(getIntent().getStringExtra("jjid")),getIntent().getStringExtra("Dates"));
        JJid = getIntent().getStringExtra("jjid");
        WokersiteDate = getIntent().getStringExtra("Dates");
        // Reset before the first load. Each presenter start then adds one, so after the first load
        // the count is 1, and after one add-and-return it is 2.
        WorkerListActivity.opratedCount = 0;
    }

    @Override
    public void initView() {
        lv = findView(R.id.lv_worker_list);
        submit_add = findView(R.id.submit_add);
        initTitle();
        submit_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No worker id is passed here, while the edit path sets KEY_WORKER_ID; that is how
                // the two launches differ.
                Intent intent = new Intent(AddWorkerListActivity.this,OperateWorkerActivity.class);
                intent.putExtra("jjid",JJid);
                intent.putExtra("Dates",WokersiteDate);
                startActivityForResult(intent,START_CODE);
            }
        });
        adapter = new AddWorkerListAdapter(this,new ArrayList<WorkerListResponse.WorkerList>());
        lv.setAdapter(adapter);
    }

    @Override
    public void initData() {
        present.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(TITLE_NAME);
    }

    @Override
    public void refreshListView(List<WorkerListResponse.WorkerList> list) {
        adapter.replaceData(list);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this,msg);
    }

    public class AddWorkerListAdapter extends CommonAdapter<WorkerListResponse.WorkerList> {
        public AddWorkerListAdapter(Context context, List<WorkerListResponse.WorkerList> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, final WorkerListResponse.WorkerList item) {
            holder.setText(R.id.tv_name, item.getNickName());
            holder.setText(R.id.tv_tel, item.getUserTel());
            // The role name is wrapped in parentheses.
            holder.setText(R.id.tv_role_name, "(" + item.getRoleName() + ")");


            holder.setImageUrl(R.id.iv_head,item.getUserImg(),null);

            holder.getView(R.id.btn_modify_worker).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddWorkerListActivity.this,OperateWorkerActivity.class);
                    intent.putExtra(KEY_WORKER_ID,item.getUserId()+"");
                    // The role name, not an id, is put under KEY_ROLE_ID.
                    intent.putExtra(KEY_ROLE_ID,item.getRoleName());
                    intent.putExtra("jjid",JJid);
                    intent.putExtra("Dates",WokersiteDate);
                    startActivityForResult(intent,START_CODE);
                }

            });


        }

        @Override
        public int getLayoutId() {
            return R.layout.item_addworker_list;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, and requestCode is ignored, so the launched screen must
        // return exactly 400 for the list to reload.
        if (resultCode == START_CODE) {
            // 添加工人和修改工人之后进行刷新
            present.start();
        }
    }
}
