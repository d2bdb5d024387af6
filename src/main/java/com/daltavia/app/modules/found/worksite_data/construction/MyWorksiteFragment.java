/*
 * Shows the logged-in user's worksites in a pull-to-refresh list and hands loading, paging,
 * filtering, search and completion changes to a MyWorksiteContract.Presenter, which reports back
 * through the View methods here. initVariable builds the presenter and lists, onViewCreated binds
 * the views, initView wires the adapters, filter checkboxes, refresh callbacks and a history
 * popup, and initData loads local data first and then fetches from the network. EventBus ties in
 * outside signals: worksite events reload local data, reminder events reopen ECTodayRemindActivity
 * or recount reminders, and a posted Integer updates the reminder badge. Toggling a row's switch
 * is reverted at once and the requested state is held until changeSwitchStatus applies it.
 */
package com.daltavia.app.modules.found.worksite_data.construction;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseAPP;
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
import com.selleto.module.aftersalelibrary.shoot.AFShootActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.helper.EventGetWorkSite;
import com.selleto.module.worksitelistlibrary.list.operate_history.OperateHistoryResponse;
import com.selleto.module.worksitelistlibrary.today_remind.db.TodayRemindDBHelper;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.TodayRemindBaseItem;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.event.TodayRemindRefreshEvent;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.event.TodayRemindShowEvent;
import com.kyleduo.switchbutton.SwitchButton;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.worksite_data.ConstructionListActivity;
import com.daltavia.app.modules.worksite.ECTodayRemindActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.x;

import razerdp.view.DialogPopup;

/**
 * Abstract base: subclasses choose whether the filter tab row is shown and what a row click does.
 */
public abstract class MyWorksiteFragment extends BaseFragment implements MyWorksiteContract.View {
    public Activity mActivity;

    protected abstract boolean isShowTab();

    protected ImageView iv_bell;
    private PullableRelativeLayout prl_content;
    private PullToRefreshLayout refresh_view;
    public PullableListView lv_list;
    /**
     * Backing list handed to MyListAdapter in initView; created in initVariable, so initVariable
     * must run before initView.
     */
    private List<WorksiteListResponse.DatasBean> mDatas;
    protected MyListAdapter mAdaper;
    protected int selectPosition;
    /**
     * Holds the three filter checkboxes, filled in initView, so refreshCheckBox can keep exactly
     * one of them checked.
     */
    private List<CheckBox> cbList;
    private RelativeLayout rl_bell;
    CheckBox cb_all_worksite, cb_bad_worksite, cb_completed_worksite;
    /**
     * Last switch the user toggled, or null until one is toggled; changeSwitchStatus writes
     * switchStatus back into it.
     */
    private SwitchButton currentSB;
    private DialogPopup dialog;
    private DialogHolder holder;
    private View contentView;
    private DialogAdapter operateAdapter;
    /**
     * Request code used when opening AddWorksiteActivity from addWorkSite.
     */
    public static final int REQUEST_ADD_WORKSITE_CODE = 1000;
    public static final String EXTRA_CURRENT_USER = "currentUser";
    private boolean switchStatus;
    protected LinearLayout ll_tab;
    private MyWorksiteContract.Presenter mPresenter;

    /**
     * Read from the fragment arguments in onAttach; decides whether rl_bell is shown.
     */
    private boolean isShowBell;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        // The fragment must be created with an arguments Bundle, since getArguments() is
        // dereferenced here; a missing IS_SHOW_BELL key reads as false.
        isShowBell = getArguments().getBoolean("IS_SHOW_BELL");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ll_tab = (LinearLayout) view.findViewById(R.id.ll_tab);
        refresh_view = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        prl_content = (PullableRelativeLayout) view.findViewById(R.id.prl_content);
        lv_list = (PullableListView) view.findViewById(R.id.lv_list);
        cb_all_worksite = (CheckBox) view.findViewById(R.id.cb_all_worksite);
        cb_bad_worksite = (CheckBox) view.findViewById(R.id.cb_bad_worksite);
        cb_completed_worksite = (CheckBox) view.findViewById(R.id.cb_completed_worksite);
        iv_bell = (ImageView) view.findViewById(R.id.iv_bell);
        rl_bell = (RelativeLayout) view.findViewById(R.id.rl_bell);
        tv_communicate_num = (TextView) view.findViewById(R.id.tv_communicate_num);

        // The views are assigned before super is called, so they are already set when the base
        // implementation runs.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the subscribers below receive
        // events for the whole fragment lifetime, even while the view is gone.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventGetWorkSite(EventGetWorkSite eventGetWorkSite) {
        // Reloads from local storage with the same empty key that initData uses; results arrive
        // through notifyListView.
        mPresenter.getDataFromLocal("");
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Does nothing when the fragment is not attached, because mActivity is only set in onAttach.
     */
    public void addWorkSite() {

        if (mActivity != null) {
            Launcher.openActivity(mActivity, AddWorksiteActivity.class, null, REQUEST_ADD_WORKSITE_CODE);
        }
    }

    @Override
    public void initData() {

        // When ConstructionListActivity.newIntencent is set, the local load and the one-second
        // delay are skipped, and the network is used only if connected. A list that already has
        // data is fetched in the background; otherwise refresh_view's automatic refresh is
        // started.
        if (ConstructionListActivity.newIntencent != null) {
            if (NetUtils.isConnected(getActivity())) {
                if (mAdaper != null && mAdaper.getDatas() != null) {
                    mPresenter.getDataFromHttp(false);
                } else {
                    refresh_view.autoRefresh();
                }
            }
            return;
        }
        // Runs the local load on an xUtils background task; notifyListView posts the result back
        // to the UI thread.
        x.task().run(new Runnable() {
            @Override
            public void run() {
                mPresenter.getDataFromLocal("");
            }
        });

        // Waits 1000 ms on a Handler bound to the calling thread before checking the connection,
        // so the network request follows the local load instead of racing it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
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
        // The presenter is tied to this view and to the logged-in user's id, turned into a String
        // by the empty-string concatenation.
        mPresenter = new MyWorksitePresenter(this, "" + UserHelper.getUser().id);
        cbList = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps each filter to setLoadType arguments: all gives (null, null), bad gives (null, "1"),
     * completed gives ("1", null). start() then reloads with that filter.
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
            mPresenter.start();
        }
    };

    /**
     * Gives the checkboxes radio-button behaviour: the clicked id is checked and the other two are
     * unchecked.
     */
    private void refreshCheckBox(int id) {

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
        rl_bell.setVisibility(isShowBell ? View.VISIBLE : View.GONE);

        // The block at 273 runs later and sets ll_tab again, so that block decides its final
        // visibility.
        if (isShowTab()) {
            ll_tab.setVisibility(View.VISIBLE);
        } else {
            ll_tab.setVisibility(View.GONE);
        }
        mAdaper = new MyListAdapter(getContext(), mDatas);
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.强制刷新();
                // Pulling up is allowed again after each refresh, because setCanPullUp(false) may
                // have been set by the presenter or by the newIntencent branch below.
                lv_list.setCanPullUp(true);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Offline load-more shows the error dialog, which also finishes the pending
                // load-more with FAIL so the footer stops.
                if (!NetUtils.isConnected(getContext())) {
                    showLoadErrorDialog("获取工地数据失败，当前没有网络连接.");
                } else {
                    mPresenter.loadMore();
                }
            }
        });

        // The pull-up and pull-down gestures only start when the list itself reports it can be
        // pulled, which keeps normal scrolling working.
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

        // The history popup and its adapter are built once here and reused by every showPopup
        // call.
        operateAdapter = new DialogAdapter(getContext(), new ArrayList<OperateHistoryResponse.DatasBean>());
        dialog = new DialogPopup((Activity) getContext());
        contentView = View.inflate(getContext(), R.layout.vwl_popup_worksite_list, null);

        holder = new DialogHolder(contentView);

        holder.lv_history.setAdapter(operateAdapter);
        dialog.setContentView(contentView);

        // With newIntencent set, the bell and filter tabs are hidden and paging is off; otherwise
        // all three are turned on, whatever isShowTab returned.
        if (ConstructionListActivity.newIntencent != null) {
            iv_bell.setVisibility(View.GONE);
            ll_tab.setVisibility(View.GONE);
            lv_list.setCanPullUp(false);
        } else {
            iv_bell.setVisibility(View.VISIBLE);
            ll_tab.setVisibility(View.VISIBLE);
            lv_list.setCanPullUp(true);
        }
        iv_bell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mActivity,ECTodayRemindActivity.class);
                // Uses the same request code 22 as the automatic launch, so both paths end in
                // onActivityResult.
                startActivityForResult(mIntent, 22);
            }
        });

        showTodayRemindActivity();

    }

    /**
     * Opens the reminder screen only while this fragment is visible and no ECTodayRemindActivity
     * is already in BaseAPP's records, so repeated resumes and events do not stack copies. The
     * badge is recounted only when the screen is actually launched.
     */
    private void showTodayRemindActivity() {
        if (!isVisibleToUser) {
            return;
        }
        if (BaseAPP.isHasActivity(ECTodayRemindActivity.class)) {
            return;
        }
        Intent intent = new Intent(getContext(), ECTodayRemindActivity.class);
        intent.putExtra("EXTRA_JJID", 0);
        startActivityForResult(intent, 22);

        setCommunicateNum();

    }

    /**
     * Counts today's reminders on a new thread because it reads the database, then posts the count
     * to getEventBus.
     */
    private void setCommunicateNum() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // finished reminders and empty project reminders are not counted
                List<TodayRemindBaseItem> list = TodayRemindDBHelper.getTodayRemindResultBean(getContext(), DateUtils.getCurrentDate("yyyy-MM-dd"), 0);
                // Starts from the full count and subtracts the excluded items: 5 items with one
                // finished "Remind" and one "RemindProject" whose Value is 0 give 3.
                int size = list.size();
                for (TodayRemindBaseItem baseItem : list) {
                    if (baseItem.Key.equals("Remind") && baseItem.isFinish == 1)
                        size = size - 1;
                    if (baseItem.Key.equals("RemindProject") && baseItem.Value == 0) {
                        size = size - 1;
                    }
                }
                // Posts a boxed Integer, which any Integer subscriber registered on the default
                // bus receives, including getEventBus below.
                EventBus.getDefault().post(size);
            }
        }).start();

    }

    protected abstract AdapterView.OnItemClickListener getItemClickListener();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On result code 33, opens AFShootActivity with the returned JJId, UserId and stepId and
        // remind set to 1. If data is null the exception is swallowed and nothing opens.
        if (resultCode == 33) {
            try {
                Intent intent = new Intent(mActivity, AFShootActivity.class);
                intent.putExtra("remind", 1);
                intent.putExtra("JJId", data.getIntExtra("JJId", 0));
                intent.putExtra("UserId", data.getStringExtra("UserId"));
                intent.putExtra("stepId", data.getIntExtra("stepId", 0));
                startActivity(intent);
            } catch (Exception e) {

            }
        }
    }

    /**
     * The button marks the pending load-more as failed so the footer stops loading.
     */
    private void showTipsDialog() {
        EJAlertDialog ejAlertDialog = new EJAlertDialog(getContext());
        ejAlertDialog.setTitle("提示");
        ejAlertDialog.setMessage("当前工地是本地数据，如需加载更多，请在联网时下拉刷新再上拉加载更多");
        ejAlertDialog.setButton(0, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                refresh_view.loadmoreFinish(PullToRefreshLayout.FAIL);
            }
        });

        ejAlertDialog.show();
    }

    /**
     * Ignored until initVariable has created the presenter. Offline, searches local data by key;
     * online, lets the presenter search.
     */
    public void searchDatas(String key) {

        if (mPresenter != null) {
            if (!NetUtils.isConnected(getActivity())) {
                mPresenter.getDataFromLocal(key);
            } else {
                mPresenter.searchDatas(key);
            }
        }
    }

    @Override
    public void notifyListView(final List<WorksiteListResponse.DatasBean> JJList) {
        // Posts to the UI thread because the local load in initData calls this from a background
        // task.
        x.task().post(new Runnable() {
            @Override
            public void run() {
                mAdaper.replaceData(JJList);
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Retry calls getDataFromHttp(false); the load-more is finished as FAIL as soon as the dialog
     * is shown, not when it is dismissed.
     */
    @Override
    public void showLoadErrorDialog(String msg) {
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

    @Override
    public void addDatas(List<WorksiteListResponse.DatasBean> JJList) {
        // Appends a page of results from loadMore instead of replacing the list.
        mAdaper.addData(JJList);
    }

    @Override
    public void stopLoadMore() {
        refresh_view.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void stopRefresh() {
        refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    /**
     * Binds one worksite per row and lets its switch ask for a change of completion state.
     */
    public class MyListAdapter extends CommonAdapter<WorksiteListResponse.DatasBean> {

        public MyListAdapter(Context context, List<WorksiteListResponse.DatasBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, final WorksiteListResponse.DatasBean item) {

            holder.setText(R.id.tv_start_date, item.getStartDate());
            holder.setText(R.id.tv_projeck_step, "(" + item.getWeek() + ")");
            holder.setText(R.id.tv_house_name, item.getListingsName());
            holder.setText(R.id.tv_address, item.getSAddress());
            // Both day counts get the same suffix; tv_duration shows the contract days and
            // tv_gathering_num shows getDuration().
            holder.setText(R.id.tv_duration, item.getContractDay() + "天");
            holder.setText(R.id.tv_gathering_num, item.getDuration() + "天");
            holder.setText(R.id.tv_quality_num, item.getShootingAbnormalab() + "");
            holder.setText(R.id.tv_badcomment_num, item.getZlysunm() + "");
            holder.setText(R.id.tv_worker_name, item.getForemanName());
            holder.setText(R.id.tv_supervisor_name, item.getUserNickName());
            holder.setImageUrl(R.id.rv_head, item.getListingsImg(), ImageLoaderTools.getDisplayImageOptions());

            SwitchButton sb_pass = (SwitchButton) holder.getView(R.id.sb_pass);
            // isEnd 0 shows the switch off and any other value shows it on; the NoEvent setter
            // keeps a recycled row from firing the old listener while it is rebound.
            if (item.getIsEnd() == 0) {
                sb_pass.setCheckedImmediatelyNoEvent(false);
            } else {
                sb_pass.setCheckedImmediatelyNoEvent(true);
            }

            // A new listener is set on each bind so it captures this row's item rather than a
            // previous one.
            sb_pass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {

                        showPopup("是否设置为已竣工？", item);

                    } else {

                        showPopup("是否设置为未竣工？", item);
                    }

                    ((SwitchButton) buttonView).setCheckedImmediatelyNoEvent(!isChecked);
                    // The switch was just put back without firing an event; it and the requested
                    // state are saved so changeSwitchStatus can apply the change later.
                    currentSB = (SwitchButton) buttonView;
                    switchStatus = isChecked;
                }
            });

            sb_pass.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Users whose userDuty is not 16 have the touch consumed and get a toast, so
                    // the switch never moves for them; returning false lets the switch handle the
                    // touch.
                    if (UserHelper.getUser().userDuty != 16) {
                        ToastUtil.showMessage(mActivity, "竣工节点拍摄完成后自动竣工");
                        return true;
                    }
                    return false;
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.vwl_item_worksite_list;
        }
    }

    /**
     * Shows one history entry per row: its time, then its completion type with the user's nickname
     * in parentheses.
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

    @Override
    public void refreshOperateList(List<OperateHistoryResponse.DatasBean> operateList) {
        // Receives the history requested in showPopup and replaces the popup's rows.
        operateAdapter.replaceData(operateList);
    }

    @Override
    public void changeSwitchStatus() {

        // Does nothing before any switch has been toggled.
        if (currentSB != null) {
            currentSB.setCheckedImmediatelyNoEvent(switchStatus);
        }
    }

    @Override
    public void setCanPullUp(boolean canPullUp) {
        lv_list.setCanPullUp(canPullUp);
    }

    @Override
    public void autoRefresh() {
        refresh_view.autoRefresh();
    }

    /**
     * Returns the id held by the presenter, which setRefreshByUserId may have changed from the
     * logged-in user's id.
     */
    public String getCurrentUser() {
        return mPresenter.getUserId();
    }


    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(getContext(), msg);
    }

    /**
     * Clears the previous item's history before requesting this item's, which arrives through
     * refreshOperateList. The confirm button is replaced on every call so it acts on the current
     * item: it asks the presenter to change completion, closes the popup and flips isEnd locally
     * so the next bind shows the new state.
     */
    private void showPopup(String title, final WorksiteListResponse.DatasBean item) {
        operateAdapter.replaceData(new ArrayList<OperateHistoryResponse.DatasBean>());
        dialog.setTitle(title);
        mPresenter.getOperateHistory(item.getJJId());
        dialog.setButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Ignored before initVariable has created the presenter.
     */
    public void setRefreshByUserId(String userId) {
        if (mPresenter != null) {
            mPresenter.setUserId(userId);
        }
    }

    private TextView tv_communicate_num;

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        CL.e(TAG, "onFragmentResume（）当前显示");
        // Each time the fragment is resumed the reminder screen may open again; the checks in
        // showTodayRemindActivity stop duplicates.
        showTodayRemindActivity();
    }

    @Subscribe
    public void Event(TodayRemindShowEvent remindShowEvent) {
        // Only reacts while visible, although showTodayRemindActivity checks isVisibleToUser again
        // itself.
        if (isVisibleToUser) {
            CL.e(TAG, "Event remindShowEvent（）当前显示");
            showTodayRemindActivity();
        }

    }

    @Subscribe
    public void Event(TodayRemindRefreshEvent messageEvent) {
        // Recounts the badge only while visible, so hidden instances do not start extra database
        // threads.
        if (isVisibleToUser) {
            CL.e(TAG, "Event onFragmentResume（）当前显示");
            setCommunicateNum();
        }
    }

    /**
     * Delivered on the main thread because setCommunicateNum posts from a worker thread and this
     * updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Integer size) {
        if (size == null || tv_communicate_num == null) {
            return;
        }
        // A count of 120 shows "99+", 5 shows "5", and 0 or less hides the badge.
        if (size > 99) {
            tv_communicate_num.setText("99+");

        } else {
            tv_communicate_num.setText(size + "");
        }
        if (size <= 0) {
            tv_communicate_num.setVisibility(View.GONE);
        } else {
            tv_communicate_num.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the history list view inside the popup layout so initView can attach operateAdapter to
     * it.
     */
    public class DialogHolder {
        private ListView lv_history;

        public DialogHolder(View view) {
            lv_history = (ListView) view.findViewById(R.id.lv_history);
        }
    }
}
