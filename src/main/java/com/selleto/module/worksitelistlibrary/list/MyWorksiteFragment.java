/*
 * Shows the current user's worksites in a pull-to-refresh list and acts as the View side of
 * MyWorksiteContract. Tab clicks, pulls and searches are passed to the presenter, which calls back
 * through notifyListView, addDatas, stopRefresh and the other View methods. Data first comes from
 * local storage on a background task; one second later it comes from the network if a connection
 * exists. Each row's completion switch opens a confirm popup with the operation history, and
 * currentSB/switchStatus hold the pending state. The fragment is registered on EventBus between
 * onCreate and onDestroy for worksite-sync, reminder-refresh and Integer badge-count events;
 * subclasses supply row clicks and tab visibility.
 */
package com.selleto.module.worksitelistlibrary.list;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;
import com.selleto.lib.view.pulltorefreshview.PullableListView;
import com.selleto.lib.view.pulltorefreshview.PullableRelativeLayout;
import com.selleto.module.addworksite.AddWorksiteActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.helper.EventGetWorkSite;
import com.selleto.module.worksitelistlibrary.list.operate_history.OperateHistoryResponse;
import com.selleto.module.worksitelistlibrary.today_remind.TodayRemindActivity;
import com.selleto.module.worksitelistlibrary.today_remind.db.TodayRemindDBHelper;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.TodayRemindBaseItem;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.event.TodayRemindRefreshEvent;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

import razerdp.view.DialogPopup;

public abstract class MyWorksiteFragment extends BaseFragment implements MyWorksiteContract.View {
    public static final String EXTRA_CURRENT_USER = "currentUser";

    private PullToRefreshLayout refresh_view;       // 刷新需要的layout
    private PullableRelativeLayout prl_content;     // 刷新需要的layout
    public PullableListView lv_list;               // 列表
    private MyWorksiteContract.Presenter mPresenter;// presenter

    /**
     * Backing list handed to the adapter at construction; after that, rows change only through the
     * adapter's replaceData and addData.
     */
    private List<WorksiteListResponse.DatasBean> mDatas;// 数据
    protected MyListAdapter mAdaper;                   // 列表适配器
    private DialogAdapter operateAdapter;               // 弹窗列表适配器
    protected LinearLayout ll_tab;              // tab
    protected ImageView iv_bell;              // 小铃铛
    /**
     * The three checkboxes below act as mutually exclusive tabs, kept that way by refreshCheckBox
     * through cbList.
     */
    CheckBox cb_all_worksite;      // 全部 第一个checkbox
    CheckBox cb_bad_worksite;      // 差评 第二个checkbox
    CheckBox cb_completed_worksite;// 已竣工 第三个checkbox

    private DialogPopup dialog;                     // 弹窗
    private View contentView;                       // 弹窗需要的view
    private DialogHolder holder;                    // 弹窗控件holder
    private List<CheckBox> cbList;

    private TextView tv_communicate_num;                         //沟通小红点

    /**
     * The switch the user last toggled. Its listener puts it straight back, so it shows the
     * requested state only once changeSwitchStatus applies switchStatus.
     */
    private SwitchButton currentSB;
    private boolean switchStatus;
    protected int selectPosition;

    /**
     * Maps each tab to the presenter's load-type pair: all gives (null, null), bad reviews give
     * (null, "1") and completed gives ("1", null).
     */
    private View.OnClickListener checkBoxClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshCheckBox(v.getId());
            if (v.getId() == R.id.cb_all_worksite) {
                mPresenter.setLoadType(null, null);
            } else if (v.getId() == R.id.cb_bad_worksite) {
                mPresenter.setLoadType(null, "1");
            } else if (v.getId() == R.id.cb_completed_worksite) {
                mPresenter.setLoadType("1", null);
            }
            // start runs after setLoadType so that the reload uses the newly chosen filter.
            mPresenter.start();
        }
    };

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        ll_tab = (LinearLayout) view.findViewById(R.id.ll_tab);
        refresh_view = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        prl_content = (PullableRelativeLayout) view.findViewById(R.id.prl_content);
        lv_list = (PullableListView) view.findViewById(R.id.lv_list);
        cb_all_worksite = (CheckBox) view.findViewById(R.id.cb_all_worksite);
        cb_bad_worksite = (CheckBox) view.findViewById(R.id.cb_bad_worksite);
        cb_completed_worksite = (CheckBox) view.findViewById(R.id.cb_completed_worksite);
        iv_bell = (ImageView) view.findViewById(R.id.iv_bell);
        tv_communicate_num = (TextView) view.findViewById(R.id.tv_communicate_num);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. Without it, none of the @Subscribe methods here,
        // including the badge-count Integer handler, receive events.
        EventBus.getDefault().register(this);

    }

    @Subscribe
    public void onEventGetWorkSite(EventGetWorkSite getWorkSite){
        mPresenter.getDataFromLocal("");
    }
    @Override
    protected void onLazyLoad() {

    }

    public static final int REQUEST_ADD_WORKSITE_CODE = 1000;

    // 新增工单
    public void addWorkSite() {
        Launcher.openActivity(getActivity(), AddWorksiteActivity.class, null, REQUEST_ADD_WORKSITE_CODE);
    }

    @Override
    public void initData() {
        // The local load runs on an xUtils background task; results come back through
        // notifyListView, which posts to the main thread.
        x.task().run(new Runnable() {
            @Override
            public void run() {
                mPresenter.getDataFromLocal("");
            }
        });

        // After a one-second delay, a connected device does a silent HTTP fetch if the adapter
        // already has a data list, otherwise a visible auto refresh. Offline, the local data stays
        // as loaded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 有网时从网络更新数据
                if (NetUtils.isConnected(getActivity())) {
                    if (mAdaper != null && mAdaper.getDatas() != null) {
                        mPresenter.getDataFromHttp(false);
                    } else {
                        refresh_view.autoRefresh();
                    }
                }
            }
        }, 1000);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.vwl_fragment_my_worksite;
    }

    @Override
    public void initVariable() {
        mDatas = new ArrayList<>();
        // The presenter is bound to the logged-in user's id as a string; setRefreshByUserId can
        // switch it later.
        mPresenter = new MyWorksitePresenter(this, "" + UserHelper.getUser().id);
        cbList = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 只选中指定id的checkbox
    private void refreshCheckBox(int id) {
        // A CheckBox toggles itself before its click listener runs, so clicking the
        // already-checked tab would uncheck it; this forces the clicked one back to true and every
        // other one to false.
        for (CheckBox cb : cbList) {
            if (cb.getId() == id) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
    }

    @Override
    public void initView() {
        if (isShowTab()) {
            ll_tab.setVisibility(View.VISIBLE);
        } else {
            ll_tab.setVisibility(View.GONE);
        }
        // The adapter is created here, so the delayed check in initData can test
        // mAdaper.getDatas().
        mAdaper = new MyListAdapter(getContext(), mDatas);
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullRefreshLayout) {
                // A pull-down forces a refresh and turns pull-up back on, since a fresh first page
                // may have more pages behind it.
                mPresenter.强制刷新();
                lv_list.setCanPullUp(true);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullRefreshLayout) {
                // Offline load-more shows the error dialog, which also ends the load-more
                // animation with FAIL; the presenter is not called.
                if (!NetUtils.isConnected(getContext())) {
                    showLoadErrorDialog("获取工地数据失败，当前没有网络连接.");
                    return;
                } else {
                    mPresenter.loadMore();
                }
            }
        });
        // The wrapping layout asks the list itself whether a pull-up or pull-down may begin.
        prl_content.setOnCheckPullUpListener(new PullableRelativeLayout.OnCheckPullUpListener() {
            @Override
            public boolean onCheckPullUp() {
                return lv_list.canPullUp();
            }
        });
        prl_content.setOnCheckPullDownListener(new PullableRelativeLayout.OnCheckPullDownListener() {
            @Override
            public boolean onCheckPullDown() {
                return lv_list.canPullDown();
            }
        });
        lv_list.setAdapter(mAdaper);
        cbList.add(cb_all_worksite);
        cbList.add(cb_bad_worksite);
        cbList.add(cb_completed_worksite);
        cb_all_worksite.setOnClickListener(checkBoxClick);
        cb_bad_worksite.setOnClickListener(checkBoxClick);
        cb_completed_worksite.setOnClickListener(checkBoxClick);
        lv_list.setOnItemClickListener(getItemClickListener());

        // The history popup is built once and reused for every row. Its adapter starts empty and
        // is filled by refreshOperateList.
        operateAdapter = new DialogAdapter(getContext(), new ArrayList<OperateHistoryResponse.DatasBean>());
        // The cast requires the fragment's context to be an Activity.
        dialog = new DialogPopup((Activity) getContext());
        contentView = View.inflate(getContext(), R.layout.vwl_popup_worksite_list, null);
        holder = new DialogHolder(contentView);
        holder.lv_history.setAdapter(operateAdapter);
        dialog.setContentView(contentView);

        iv_bell.setVisibility(View.VISIBLE);
        iv_bell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(
                        getActivity(), TodayRemindActivity.class);
                startActivityForResult(mIntent, 22);
            }
        });
        // The reminder screen also opens from every onFragmentResume while the fragment is
        // visible.
        showTodayRemindActivity();
    }

    private void showTodayRemindActivity() {
        // While the fragment is not visible to the user, neither the reminder screen nor the badge
        // count is updated.
        if (!isVisibleToUser){
            return;
        }
        Intent intent = new Intent(getContext(), TodayRemindActivity.class);
        startActivityForResult(intent, 22);
        setCommunicateNum();
    }

    private void setCommunicateNum() {
        // Counts today's reminders (date as yyyy-MM-dd) minus finished "Remind" items. For
        // example, 5 rows with 2 finished Remind items give 3. The count is posted as a bare
        // Integer for getEventBus.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<TodayRemindBaseItem> result = TodayRemindDBHelper.getTodayRemindResultBean(getContext(), DateUtils.getCurrentDate("yyyy-MM-dd"), 0);
                int num = result.size();
                for (TodayRemindBaseItem item : result) {
                    // 如果已完成 就减1
                    if (item.Key.equals("Remind") && item.isFinish == 1) {
                        num--;
                    }
                }
                EventBus.getDefault().post(num);
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Integer tempNum) {
        if (tempNum!=null) {
            if (tempNum > 99) {
                tv_communicate_num.setText("99+");
            } else {
                tv_communicate_num.setText(tempNum + "");
            }
            if (tempNum<=0){
                tv_communicate_num.setVisibility(View.GONE);
            }else{
                tv_communicate_num.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Offline, the text filters local data; online, the presenter searches remotely. Nothing
     * happens before initVariable has created the presenter.
     */
    public void searchDatas(String searchText) {
        if (mPresenter != null) {
            if (!NetUtils.isConnected(getActivity())){
                mPresenter.getDataFromLocal(searchText);
            }else {
                mPresenter.searchDatas(searchText);
            }
        }
    }

    // 根据返回的检索结果填充适配器
    @Override
    public void notifyListView(final List<WorksiteListResponse.DatasBean> JJList) {
        // The presenter may deliver results from the background task started in initData, so the
        // adapter update is posted through x.task().post.
        x.task().post(new Runnable() {
            @Override
            public void run() {
                mAdaper.replaceData(JJList);

            }
        });
    }

    // 提醒用户，显示，Toast
    @Override
    public void showMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    // 提醒用户，显示，Dialog
    @Override
    public void showLoadErrorDialog(String msg) {
        // Retry does a non-forced HTTP fetch. Whichever path opened the dialog, the load-more
        // indicator is finished with FAIL.
        EJAlertDialog errorDialog = new EJAlertDialog(getActivity());
        errorDialog.setTitle("温馨提示");
        errorDialog.setButton(0, "取消", null);
        errorDialog.setButton(1, "重新加载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.getDataFromHttp(false);
            }
        });
        errorDialog.setMessage(msg);
        errorDialog.show();
        refresh_view.loadmoreFinish(PullToRefreshLayout.FAIL);
    }

    @Override
    public void setVideoNum(String videoNum, String workSiteNum) {

    }

    // 刷新加载更多的时候，刷新适配器
    @Override
    public void addDatas(List<WorksiteListResponse.DatasBean> JJList) {
        mAdaper.addData(JJList);
    }

    // 加载更多，隐藏提示框
    @Override
    public void stopLoadMore() {
        refresh_view.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    // 刷新，隐藏刷新动画
    @Override
    public void stopRefresh() {
        refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    // 刷新操作历史列表
    @Override
    public void refreshOperateList(List<OperateHistoryResponse.DatasBean> operateList) {
        operateAdapter.replaceData(operateList);
    }


    // 把当前开关设置为记录的状态，不触发回调
    @Override
    public void changeSwitchStatus() {
        // Applies the remembered state without firing the switch's listener, which would otherwise
        // open the popup again. It does nothing until a switch has been toggled.
        if (currentSB != null)
            currentSB.setCheckedImmediatelyNoEvent(switchStatus);
    }

    // 设置是否能上拉加载
    @Override
    public void setCanPullUp(boolean canPullUp) {
        lv_list.setCanPullUp(canPullUp);
    }

    @Override
    public void autoRefresh() {
        refresh_view.autoRefresh();
    }

    // 获得当前用户id
    public String getCurrentUser() {
        return mPresenter.getUserId();
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showMessage(getContext(),toast);
    }

    /**********************************************弹窗**************************************************/

    private void showPopup(String title, final WorksiteListResponse.DatasBean item) {
        // Old history is cleared before the new request, so the previous worksite's rows don't
        // show while this one loads.
        operateAdapter.replaceData(new ArrayList<>());
        dialog.setTitle(title);
        mPresenter.getOperateHistory(item.getJJId());
        // Confirm asks the presenter to change completion, then flips the row's isEnd (0 becomes
        // 1, anything else becomes 0) so later rebinds match. Cancelling leaves the switch
        // reverted and the item unchanged.
        dialog.setButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.changeCompletedOperation(item.getJJId());
                dialog.dismiss();
                if (item.getIsEnd() == 0) {
                    item.setIsEnd(1);
                } else {
                    item.setIsEnd(0);
                }
            }
        });
        dialog.showPopupWindow();
    }

    // 抽出去的跳转方法
    protected abstract AdapterView.OnItemClickListener getItemClickListener();

    // 抽出去的显示工单类别的方法。
    protected abstract boolean isShowTab();

    /**********************************************适配器**************************************************/

    public class MyListAdapter extends CommonAdapter<WorksiteListResponse.DatasBean> {

        public MyListAdapter(Context context, List<WorksiteListResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(final ViewHolder holder, final WorksiteListResponse.DatasBean item) {
            holder.setText(R.id.tv_start_date, item.getStartDate());
            holder.setText(R.id.tv_projeck_step, "(" + item.getWeek() + ")");
            holder.setText(R.id.tv_house_name, item.getListingsName());
            holder.setText(R.id.tv_address, item.getSAddress());
            holder.setText(R.id.tv_duration, item.getDuration() + "天");
            holder.setText(R.id.tv_gathering_num, item.getNum() + "");
            holder.setText(R.id.tv_quality_num, item.getZlysunm() + "");
            holder.setText(R.id.tv_badcomment_num, item.getPoornum() + "");
            holder.setText(R.id.tv_worker_name, item.getForemanName());
            holder.setText(R.id.tv_supervisor_name, item.getUserNickName());
            holder.setImageUrl(R.id.rv_head, item.getListingsImg(), ImageLoaderTools.getDisplayImageOptions());

            // 监听开关，是否竣工
            final SwitchButton sb_pass = (SwitchButton) holder.getView(R.id.sb_pass);
            // Setting state without an event before attaching the new listener keeps a recycled
            // row's old listener from firing for the previous item.
            if (item.getIsEnd() == 0) {
                sb_pass.setCheckedImmediatelyNoEvent(false);
            } else {
                sb_pass.setCheckedImmediatelyNoEvent(true);
            }
            sb_pass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        showPopup("是否设置为已竣工？", item);
                    } else {
                        showPopup("是否设置为未竣工？", item);
                    }
                    // 恢复开关状态,on/off，不触发二次回调
                    ((SwitchButton) buttonView).setCheckedImmediatelyNoEvent(!isChecked);
                    currentSB = (SwitchButton) buttonView;
                    switchStatus = isChecked;
                }
            });

            // 监听按钮触摸事件，无权限时拦截
            sb_pass.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Runs before the switch handles the touch. Returning true consumes it, so the
                    // switch toggles only for a user whose roleName is "16"; everyone else gets a
                    // toast.
                    if (UserHelper.getUser().roleName.equals("16")) {
                        return false;
                    } else {
                        ToastUtil.showMessage(getActivity(), "您没有此权限");
                        return true;
                    }
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.vwl_item_worksite_list;
        }
    }

    /**********************************************弹窗相关**************************************************/

    /**
     * 功能描述：操作历史适配器
     */
    public class DialogAdapter extends CommonAdapter<OperateHistoryResponse.DatasBean> {

        public DialogAdapter(Context context, List<OperateHistoryResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, OperateHistoryResponse.DatasBean item) {
            holder.setText(R.id.tv_date, item.getAddtime());
            holder.setText(R.id.tv_status, item.getCompletionType() + "(" + item.getUserNickName() + ")");
        }

        @Override
        public int getLayoutId() {
            return R.layout.vwl_item_popup_worksite_list;
        }
    }

    /**
     * Holds the history list inside the popup layout so showPopup and refreshOperateList can reach
     * its adapter.
     */
    public class DialogHolder {

        private ListView lv_history;

        public DialogHolder(View view) {
            lv_history = (ListView) view.findViewById(R.id.lv_history);
        }
    }

    /**
     * Only changes the presenter's user id and starts no reload; it is ignored before initVariable
     * has run.
     */
    public void setRefreshByUserId(String userId) {
        if (mPresenter != null) {
            mPresenter.setUserId(userId);
        }
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        CL.e(TAG, "onFragmentResume（）当前显示");
        // Each time the fragment becomes visible, the reminder screen opens and the badge is
        // recounted.
        showTodayRemindActivity();
    }

    @Subscribe
    public void Event(TodayRemindRefreshEvent messageEvent) {
        // Reminder-refresh events recount the badge only while the fragment is visible.
        if (isVisibleToUser){
            CL.e(TAG, "Event onFragmentResume（）当前显示");
            setCommunicateNum();
        }
    }
}
