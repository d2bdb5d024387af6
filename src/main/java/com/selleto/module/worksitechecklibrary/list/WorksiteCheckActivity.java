/*
 * Lists check records for one item, identified by the JJId and JJName intent extras, and lets the
 * user add a check or open the shoot page for a row. initVariable builds the presenter and the add
 * dialog, initView wires views and listeners, and initData asks the presenter for options and
 * local data. The presenter answers through the View methods, such as refreshList and
 * showAddCheck. A connectivity receiver triggers a batch upload when the network returns, and a
 * new check goes online or offline depending on connectivity at submit time. A RESULT_OK from the
 * shoot page reloads the list from the network.
 */
package com.selleto.module.worksitechecklibrary.list;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.lib.common.adapter.BaseListAdapter;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.worksitechecklibrary.AddWorksiteCheckDialog;
import com.selleto.module.worksitechecklibrary.R;
import com.selleto.module.worksitechecklibrary.list.receiver.NetBroadcastReceiver;

import java.util.List;

public class WorksiteCheckActivity extends BaseActivity implements WorksiteCheckContract.View {

    /**
     * Load keys passed to showLoadErrorDialog so the retry button knows which load failed.
     */
    protected static final String KEY_LOAD_NET_DATA = "LOAD_NET_DATA";
    protected static final String KEY_LOAD_MORE_DATA = "LOAD_MORE_DATA";
    private String TAG = WorksiteCheckActivity.class.getSimpleName();
    PullableListView rvList;
    LinearLayout llEmpty;
    PullableRelativeLayout prlContent;
    PullToRefreshLayout refreshView;
    /**
     * Created in initVariable, which must run before initView and initData because both use it.
     */
    private WorksiteCheckPresenter worksiteCheckPresenter;
    /**
     * initVariable builds it, initView attaches its submit listener, and showAddCheck fills and
     * opens it.
     */
    private AddWorksiteCheckDialog addWorksiteCheckDialog;
    /**
     * Created on the first non-empty refreshList and reused afterwards.
     */
    private WorkCheckAdapter workCheckAdapter;
    /**
     * Registered in initVariable and unregistered in onDestroy.
     */
    protected NetBroadcastReceiver netBroadcastReceiver;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_worksite_check;
    }

    @Override
    public void initVariable() {
        worksiteCheckPresenter = new WorksiteCheckPresenter(this);
        // Both extras come from the launching intent; JJName is read again for the title and for
        // each row label.
        worksiteCheckPresenter.initVariable(getIntent().getStringExtra("JJId"),getIntent().getStringExtra("JJName"));
        // Must exist before initView, which sets its submit listener.
        addWorksiteCheckDialog = new AddWorksiteCheckDialog(this);
        registerNetReceiver();
    }

    @Override
    public void initView() {
        rvList = (PullableListView) findView(R.id.rv_list);
        llEmpty = (LinearLayout) findView(R.id.ll_empty);
        prlContent = (PullableRelativeLayout) findView(R.id.prl_content);
        refreshView = (PullToRefreshLayout) findView(R.id.refresh_view);
        initTitle();
        mTopBar.setText(getIntent().getStringExtra("JJName"));
        // The pull wrapper asks the list whether a pull-down may start before it allows a refresh.
        prlContent.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                return rvList.canPullDown();
            }
        });

        // Pull-up works the same way and starts a load of more rows through onLoadMore.
        prlContent.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return rvList.canPullUp();
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                worksiteCheckPresenter.loadNetData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                worksiteCheckPresenter.loadMoreData();
            }
        });
        // Connectivity is checked at submit time, so a check added without network goes through
        // the presenter's offline path.
        addWorksiteCheckDialog.setOnSubmitClickListener(new AddWorksiteCheckDialog.submitClickListener() {
            @Override
            public void onSubmitClick(String optionName) {
                if (NetUtils.isConnected(WorksiteCheckActivity.this)) {
                    worksiteCheckPresenter.addWorksiteCheck(optionName);
                }else {
                    worksiteCheckPresenter.addOfflineWorksiteCheck(optionName);
                }
            }
        });
        // Only the position is passed; the presenter maps it to its own data and calls back
        // startShootPage.
        rvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                worksiteCheckPresenter.startShootPage(position);
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The add button fetches options first; the dialog appears only once the presenter calls
        // showAddCheck.
        mTopBar.addRightBtn(R.mipmap.common_btn_add_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                worksiteCheckPresenter.loadWorksiteCheckOption();
            }
        });
    }

    @Override
    public void initData() {
        // Options are requested on start as well as from the add button.
        worksiteCheckPresenter.loadWorksiteCheckOption();
        worksiteCheckPresenter.loadLocalData();
        NetUtils.isConnected(this);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this,msg);
    }

    @Override
    public void showLoadErrorDialog(String msg, final String loadKey) {
        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        dialog.setButton(0, "取消", null);
        dialog.setButton(2, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With KEY_LOAD_MORE_DATA the retry requests more data first; the network reload
                // runs for every key.
                if (KEY_LOAD_MORE_DATA.equals(loadKey)) {
                    worksiteCheckPresenter.loadMoreData();
                }
                worksiteCheckPresenter.loadNetData();
            }
        });
        dialog.show();
        stopLoadMore(1);
        hindLoadingDialog();
    }

    @Override
    public void refreshList(List<WorksiteCheckResponse.JJXImgListBean> jjxImgListBeen) {
        if (null!=jjxImgListBeen&&!jjxImgListBeen.isEmpty()) {
            showContentPage();
            if(workCheckAdapter == null) {
                workCheckAdapter = new WorkCheckAdapter(jjxImgListBeen);
                rvList.setAdapter(workCheckAdapter);
            }
            else {
                workCheckAdapter.replaceData(jjxImgListBeen);
            }
        }
        else {
            showEmptyPage();
        }
    }

    @Override
    public void startListRefresh() {

    }

    /**
     * The int and String overloads pass a result code or a message straight to the pull layout.
     */
    @Override
    public void stopListRefresh(int refreshResult) {
        refreshView.refreshFinish(refreshResult);
    }

    @Override
    public void stopListRefresh(String refreshResult) {
        refreshView.refreshFinish(refreshResult);
    }

    @Override
    public void stopLoadMore(int refreshResult) {
        refreshView.loadmoreFinish(refreshResult);
    }

    @Override
    public void stopLoadMore(String refreshResult) {
        refreshView.loadmoreFinish(refreshResult);
    }

    @Override
    public void showEmptyPage() {
        rvList.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContentPage() {
        rvList.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }

    /**
     * Lets the presenter enable or disable pull-up loading on the wrapper layout.
     */
    @Override
    public void setCanPullUP(boolean canPullUP) {
        prlContent.setCanPullUp(canPullUP);
    }

    @Override
    public void showAddCheck(List<String> options) {
        addWorksiteCheckDialog.setAdapter(options);
        addWorksiteCheckDialog.show();
    }

    @Override
    public void hideAddDialog() {
        addWorksiteCheckDialog.dismiss();
    }

    @Override
    public void startShootPage(ShootPageBundle spBundle) {
        CL.e(TAG,"在这里跳转到JLShootPageActivity");
        Intent intent = new Intent(this, VWLHelper.getShootPage());
        intent.putExtra("ShootPageBundle",spBundle);
        startActivityForResult(intent,0);
    }

    /**
     * Listens for connectivity changes; when the receiver reports a connection, the presenter's
     * batch upload runs.
     */
    private void registerNetReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        netBroadcastReceiver = new NetBroadcastReceiver();
        registerReceiver(netBroadcastReceiver, filter);
        netBroadcastReceiver.setNetConnectListener(new NetBroadcastReceiver.NetConnectListener() {
            @Override
            public void onNetConnect(boolean connect) {
                if (connect) {
                    worksiteCheckPresenter.batchUploadWorkcheck();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unregistering when the receiver was never created.
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads the list from the network, whatever the request code.
        if(resultCode== Activity.RESULT_OK) {
            worksiteCheckPresenter.loadNetData();
        }
    }

    /**
     * Binds each check record to a row; the title joins the intent's JJName with the record's
     * JJParticularsName in parentheses.
     */
    class WorkCheckAdapter extends BaseListAdapter<WorksiteCheckResponse.JJXImgListBean> {


        public WorkCheckAdapter(List<WorksiteCheckResponse.JJXImgListBean> mDatas) {
            super(WorksiteCheckActivity.this, mDatas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(WorksiteCheckActivity.this).inflate(R.layout.item_work_check, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            WorksiteCheckResponse.JJXImgListBean xunJian = mDatas.get(position);
            // JJName "A" and JJParticularsName "B" give "A(B)"; a record with type 1 gets one more
            // bracketed suffix.
            String jjName = getIntent().getStringExtra("JJName")+"("+xunJian.JJParticularsName+")";
            if(xunJian.type==1) {
                jjName += "(未提交)";
            }
            holder.tvWorkCheckName.setText(jjName);
            // A missing date or Intro hides the text and shows the matching placeholder icon; both
            // branches set visibility because rows are recycled.
            if (TextUtils.isEmpty(xunJian.CreateDate)) {
                holder.tvWorkCheckTime.setVisibility(View.GONE);
                holder.ivWorkCheckTime.setVisibility(View.VISIBLE);
            } else {
                holder.tvWorkCheckTime.setText(xunJian.CreateDate);
                holder.tvWorkCheckTime.setVisibility(View.VISIBLE);
                holder.ivWorkCheckTime.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(xunJian.Intro)) {
                holder.tvWorkCheckPosition.setVisibility(View.GONE);
                holder.ivWorkCheckPosition.setVisibility(View.VISIBLE);
            } else {
                holder.tvWorkCheckPosition.setText(xunJian.Intro);
                holder.tvWorkCheckPosition.setVisibility(View.VISIBLE);
                holder.ivWorkCheckPosition.setVisibility(View.GONE);
            }
            // "1" selects the orange icon and any other value the grey one; IsVideo follows the
            // same rule below.
            if(xunJian.IsImg.equals("1")) {
                holder.ivWorkCheckPic.setImageResource(R.mipmap.cz_icon_pic_orange);
            }else {
                holder.ivWorkCheckPic.setImageResource(R.mipmap.cz_icon_pic_grey);
            }
            if(xunJian.IsVideo.equals("1")) {
                holder.ivWorkCheckVideo.setImageResource(R.mipmap.cz_icon_video_orange);
            }else {
                holder.ivWorkCheckVideo.setImageResource(R.mipmap.cz_icon_video_grey);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tvWorkCheckName;
            TextView tvWorkCheckTime;
            ImageView ivWorkCheckTime;
            TextView tvWorkCheckPosition;
            ImageView ivWorkCheckPosition;
            ImageView ivWorkCheckPic;
            ImageView ivWorkCheckVideo;


            ViewHolder(View view) {
                tvWorkCheckName = (TextView) view.findViewById(R.id.tv_work_check_name);
                tvWorkCheckTime = (TextView) view.findViewById(R.id.tv_work_check_time);
                ivWorkCheckTime = (ImageView) view.findViewById(R.id.iv_work_check_time);
                tvWorkCheckPosition = (TextView) view.findViewById(R.id.tv_work_check_position);
                ivWorkCheckPosition = (ImageView) view.findViewById(R.id.iv_work_check_position);
                ivWorkCheckPic = (ImageView) view.findViewById(R.id.iv_work_check_pic);
                ivWorkCheckVideo = (ImageView) view.findViewById(R.id.iv_work_check_video);
            }
        }
    }

}
