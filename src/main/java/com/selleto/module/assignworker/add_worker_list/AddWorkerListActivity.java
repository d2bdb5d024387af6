/*
 * Shows the workers assigned to one jjid and date and lets the user add or modify them in
 * OperateWorkerActivity. The presenter built in initVariable does the HTTP load, and initData
 * starts it. Results come back through refreshListView into the adapter. The add button and each
 * row's modify button both start OperateWorkerActivity with the jjid and Dates extras, using
 * START_CODE as the request code. When that activity returns result code START_CODE, the presenter
 * reloads the list.
 */
package com.selleto.module.assignworker.add_worker_list;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.assignworker.operate_worker.OperateWorkerActivity;
import com.selleto.module.assignworker.worker_list.WorkerListActivity;
import com.selleto.module.assignworker.worker_list.WorkerListResponse;
import com.selleto.module.assignworkerlibrary.R;

import java.util.ArrayList;
import java.util.List;

public class AddWorkerListActivity extends BaseActivity implements AddWorkerListContract.View {
    /**
     * 这里开启页面，页面这边统一处理下。判断是否操作worker(增加修改删除等)
     */
    public static final int START_CODE = 400;

    /**
     * Extra keys put only on the modify intent, so the add intent can be told apart by their
     * absence.
     */
    public static final String KEY_WORKER_ID = "workerId", KEY_ROLE_ID = "roleid";

    ListView lv;
    private AddWorkerListPresenter present;
    Button submit_add;//点击添加
    private String WokersiteDate;
    private AddWorkerListAdapter adapter;

    private String JJid;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_worker_list;
    }

    @Override
    public void initVariable() {
        // Integer.parseInt throws NumberFormatException if the "jjid" extra is missing or not
        // numeric. The presenter gets the int, while the raw string is kept in JJid for forwarding
        // to OperateWorkerActivity.
        present = new AddWorkerListPresenter(this, Integer.parseInt(getIntent().getStringExtra("jjid")), getIntent().getStringExtra("Dates"));
        JJid= getIntent().getStringExtra("jjid");
        WokersiteDate=getIntent().getStringExtra("Dates");
        // Resets the shared static counter, which each presenter start() increments. After the
        // first load it is 1, and after two reloads it is 3.
        WorkerListActivity.opratedCount = 0;//这里归零
    }

    @Override
    public void initView() {
        lv = (ListView) findView(R.id.lv_worker_list);
        submit_add= (Button) findView(R.id.submit_add);
        initTitle();
        submit_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AddWorkerListActivity.this, OperateWorkerActivity.class);
                intent.putExtra("jjid",JJid);
                intent.putExtra("Dates",WokersiteDate);
                startActivityForResult(intent,START_CODE);
            }
        });
        // Starts with an empty list so the ListView has an adapter before the request returns;
        // refreshListView later swaps in the fetched rows.
        adapter = new AddWorkerListAdapter(this, new ArrayList<WorkerListResponse.WorkerList>());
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
        mTopBar.setText("工人名单");
    }

    /**
     * 业务处理
     */
    @Override
    public void refreshListView(List<WorkerListResponse.WorkerList> list) {
        adapter.replaceData(list);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 400 triggers a reload. RESULT_OK (-1), RESULT_CANCELED (0) or any other
        // code leaves the list as it is.
        if (resultCode == START_CODE) {//刷新页面
            present.start();
        }
    }

    @Override
    public void showToast(String msg) {

    }

    public class AddWorkerListAdapter extends CommonAdapter<WorkerListResponse.WorkerList> {

        public AddWorkerListAdapter(Context context, List<WorkerListResponse.WorkerList> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, final WorkerListResponse.WorkerList item) {
            holder.setText(R.id.tv_name, item.getNickName());
            holder.setText(R.id.tv_tel, item.getUserTel());
            // The role is wrapped in parentheses, so a role name "Welder" shows as "(Welder)".
            holder.setText(R.id.tv_role_name, "(" + item.getRoleName() + ")");
            holder.setImageUrl(R.id.iv_head, item.getUserImg(), null);
            holder.getView(R.id.btn_modify_worker).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddWorkerListActivity.this, OperateWorkerActivity.class);
                    // The user id is turned into a String by concatenating it with an empty
                    // string. The role extra carries the role name under the "roleid" key.
                    intent.putExtra(KEY_WORKER_ID, item.getUserId()+"");
                    intent.putExtra(KEY_ROLE_ID, item.getRoleName());
                    intent.putExtra("jjid", JJid);
                    intent.putExtra("Dates", WokersiteDate);
                    startActivityForResult(intent, START_CODE);
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_addworker_list;
        }
    }
}
