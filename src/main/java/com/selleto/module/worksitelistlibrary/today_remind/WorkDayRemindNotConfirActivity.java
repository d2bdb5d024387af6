/*
 * Shows a paged list of unconfirmed reminders for a date range, with a row of role filters above
 * it, and lets the user confirm, unconfirm or postpone each reminder. On start the activity reads
 * the range, title and key from the Intent. It shows any cached list stored under
 * startDate+endDate+jumpJJid and then requests page 0 from the server. A role click or a scroll to
 * the bottom calls querryByDate, which uses page, isLoadData and queryGen to keep loads in order
 * and to ignore replies from an older query. Row taps lead either through confirm, an optional
 * reason dialog and confirmRequest, or through getDelayReason to a materials dialog or a delay
 * dialog. The c_ fields and the photosFolderId group of fields carry the tapped item from the tap
 * to the later network callbacks.
 */
package com.selleto.module.worksitelistlibrary.today_remind;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtil;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.api.API;
import com.selleto.module.assignworker.new_worker.new_worker.RoleResponse;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.RemindRoleResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.SelectPersonActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepDelayDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepRemindResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.PhotosfolderDelayIntroResponse;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.today_remind.db.TodayRemindDBHelper;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.GetRemindListBean;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

//今日提醒未确认列表页面
public class WorkDayRemindNotConfirActivity extends BaseActivity {

    private String TAG = WorkDayRemindNotConfirActivity.class.getSimpleName();
    private RecyclerView content_rv;
    private RecyclerView typeGridView;

    /**
     * 延期选人回调
     */
    private static final int REQUEST_SELECT_PERSON = 18;
    private TypeAdapter typeAdapter;
    /**
     * Role filter entries. The list passed to the adapter in initView is the default one, and it
     * is swapped for the server list once initTypeListData gets a reply.
     */
    private List<RoleResponse.DatasBean> typeList = new ArrayList<>();
    /**
     * Reminder rows. The adapter gets this same list object, so querryByDate fills it in place
     * with clear and addAll rather than assigning a new list.
     */
    private List<GetRemindListBean.DatasBean> list = new ArrayList<>();
    private TextView tv_empty;
    private GetRemindListAdapter getRemindListAdapter;

    /**
     * 开始时间
     */
    public String startDate;
    /**
     * 结束时间
     */
    public String endDate;
    /**
     * Sent unchanged as the statisticsKey query parameter.
     */
    public String StatisticsKey;
    public String title;
    /**
     * Defaults to 0 when the extra is absent. It is sent as jjid and is also the last part of the
     * cache key.
     */
    public int jumpJJid;
    private int RoleId = 0;//角色筛选，0代表全部
    private int JLUserId = -1;//默认传-1
    private String SearchUserId = null;//人名搜索，默认不传

    private int page;//页码
    private boolean isLoadData;//防止多次加载
    private int queryGen;//角色切换时递增，旧请求的结果不再使用

    /**
     * 选择延期原因dialog
     */
    StepDelayDialogHelper stepDelayDialogHelper;
    /**
     * 材料提醒Dialog
     */
    private MaterialsNotifyDialogHelper materialsNotifyDialogHelper;

    /**
     * The item and target state of the confirm action that is under way. They are set in confirm
     * and read later by getReason, confirmRequest and its callbacks.
     */
    private GetRemindListBean.DatasBean c_item;
    private boolean c_isChecked;
    private ReasonDialogHelper reasonDialogHelper;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_work_day_remind_not_confir;
    }

    @Override
    public void initVariable() {
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        StatisticsKey = getIntent().getStringExtra("StatisticsKey");
        title = getIntent().getStringExtra("title");
        jumpJJid = getIntent().getIntExtra("jumpJJid", 0);
    }

    @Override
    public void initView() {
        initTitle();
        typeGridView = (RecyclerView) findView(R.id.typeGridView);
        content_rv = (RecyclerView) findView(R.id.content_rv);
        tv_empty = (TextView) findView(R.id.tv_empty);
        // Starts an asynchronous request, so the default entries below are shown first and are
        // replaced when the server list arrives.
        initTypeListData();
        typeList = new ArrayList<>();
        // Each entry holds RoleId, JLUserId, name and checked flag. A filter is the pair of ids,
        // so both 14/0 and 14/3 can be selected as separate choices.
        typeList.add(new RoleResponse.DatasBean(0, -1, "全部", true));
        typeList.add(new RoleResponse.DatasBean(13, -1, "设计师", false));
        typeList.add(new RoleResponse.DatasBean(14, 0, "监理师", false));
        typeList.add(new RoleResponse.DatasBean(35, -1, "项目经理", false));
        typeList.add(new RoleResponse.DatasBean(14, 3, "工人", false));
        typeList.add(new RoleResponse.DatasBean(-999, -1, "其它", false));

        // Five columns hold the six default entries in two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        typeAdapter = new TypeAdapter(typeList, false);
        typeGridView.setLayoutManager(gridLayoutManager);
        typeGridView.setAdapter(typeAdapter);
        content_rv.setLayoutManager(new LinearLayoutManager(WorkDayRemindNotConfirActivity.this));
        content_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部，并且是向下滚动
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    // Loads the next page only after scrolling stops with the last row fully
                    // visible, and only if the last scroll moved down. A drag back up at the
                    // bottom therefore does not trigger a load.
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        //加载更多功能的代码
                        querryByDate();
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    //大于0表示，正在向下滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0 表示停止或向上滚动
                    isSlidingToLast = false;
                }

            }

        });
    }

    @Override
    public void initData() {

        //先从数据库取数据
        list = TodayRemindDBHelper.getRemindNotConfirmListBean(context, startDate + endDate + jumpJJid);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Cached rows are drawn at once. The network call below still runs, and its first page
        // replaces them.
        if (list != null && list.size() > 0) {
            refreshList();
        }
        querryByDate();
    }


    private void refreshList() {
        // An empty list hides the RecyclerView and shows the empty text, so the adapter is never
        // created for an empty result.
        if (list.isEmpty()) {
            showListEmpty();
        } else {
            hideListEmpty();
            // The adapter is built once with the shared list. Later calls only notify it, because
            // the list has been changed in place.
            if (getRemindListAdapter == null) {
                getRemindListAdapter = new GetRemindListAdapter(list);
                content_rv.setAdapter(getRemindListAdapter);
            } else {
                getRemindListAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(title);

    }

    private void showListEmpty() {
        tv_empty.setVisibility(View.VISIBLE);
        content_rv.setVisibility(View.GONE);
    }

    private void hideListEmpty() {
        tv_empty.setVisibility(View.GONE);
        content_rv.setVisibility(View.VISIBLE);
    }

    /**
     * 分页获取日期范围内的提醒列表
     */
    private void querryByDate() {
        // Guard against overlapping loads; it is cleared in onSuccess, onError and onFinish. A
        // scroll call made while a page is still loading is dropped; a role click starts a new
        // query and the older query's callbacks are ignored.
        if (isLoadData) return;
        isLoadData = true;
        // Copies the generation at send time. Callbacks compare it with queryGen and do nothing
        // once a role click has started a newer query.
        final int gen = queryGen;
        // The blocking loading dialog appears only for the first page. Later pages load in the
        // background while the user scrolls.
        if (page == 0) {
            showLoadingDialog();
        }
        RequestParams params = new RequestParams(API.REMIND_GETREMINDPAGE);
        params.addParameter("userid", UserHelper.getUser().id);
        params.addParameter("startdate", startDate);
        params.addParameter("enddate", endDate);
        params.addParameter("statisticsKey", StatisticsKey);
        params.addParameter("jjid", jumpJJid);
        // The server receives the page index as "code", counting from 0. pageSize fixes 10 rows
        // per page.
        params.addParameter("code", page);//页码
        params.addParameter("roleId", RoleId);//角色筛选
        params.addParameter("jluserId", JLUserId);//默认传-1
        // A search user is sent only when one is set. Role clicks reset it to null.
        if (!StringUtils.isEmpty(SearchUserId)) {
            params.addParameter("searchUserId", SearchUserId);
        }
        params.addParameter("pageSize", 10);
        XHttp.get(params, GetRemindListBean.class, new RequestCallBack<GetRemindListBean>() {
            @Override
            public void onSuccess(GetRemindListBean result) {
                if (gen != queryGen) return;
                isLoadData = false;
                if (result.status == 1) {
                    if (result != null) {
                        // Page 0 replaces the rows, including any cached ones, and later pages are
                        // appended.
                        if (page == 0) list.clear();
                        list.addAll(result.datas);
                        // The bean then carries the whole accumulated list, so the cache holds
                        // every page loaded so far and not only the newest one.
                        result.datas = list;
                        // Only the unfiltered view is cached. A filtered result never overwrites
                        // the cache for this range.
                        if (RoleId == 0 && JLUserId == -1 && StringUtils.isEmpty(SearchUserId)) {
                            TodayRemindDBHelper.saveToRemindNotConfirmListDB(context, result, startDate + endDate + jumpJJid);
                        }
                        refreshList();
                    }
                    // The page advances only on status 1, so a failed page is asked for again on
                    // the next scroll.
                    page++;
                } else {
                    showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                if (gen != queryGen) return;
                isLoadData = false;
                showToast(reason.toString());
                hindLoadingDialog();
            }

            @Override
            public void onFinish() {
                if (gen != queryGen) return;
                isLoadData = false;
                hindLoadingDialog();
            }
        }, API.REMIND_GETREMINDPAGE);
    }

    /**
     * 角色的类型集合
     */
    private void initTypeListData() {

        RequestParams params = new RequestParams(API.GET_REMIND_ROLE_LIST);
        params.addParameter("userId", UserHelper.getUser().id);
        XHttp.get(params, RemindRoleResponse.class, new RequestCallBack<RemindRoleResponse>() {
            @Override
            public void onSuccess(RemindRoleResponse result) {
                if (result.status == 1) {
                    // Builds a new list rather than clearing the old one, because replaceData
                    // clears the adapter's current list before it switches to this one.
                    typeList = new ArrayList<>();
                    for (RemindRoleResponse.RemindRole remindRole : result.datas) {
                        // Only the entry with RoleId 0 starts checked. replaceData then moves the
                        // check to the entry matching the active filter.
                        if (remindRole.RoleId == 0) {
                            typeList.add(new RoleResponse.DatasBean(remindRole.RoleId, remindRole.JlUserId, remindRole.RoleName, true));
                        } else {
                            typeList.add(new RoleResponse.DatasBean(remindRole.RoleId, remindRole.JlUserId, remindRole.RoleName, false));
                        }

                    }
                    // replaceData recomputes which entry is checked from RoleId and JLUserId, so
                    // the current filter stays highlighted after the server list arrives.
                    typeAdapter.replaceData(typeList);
                    typeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast(reason.toString());

            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GET_REMIND_ROLE_LIST);

    }

    class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {
        /**
         * Index of the highlighted entry. The click handler unchecks this entry before it checks
         * the new one.
         */
        private int currentPosition;
        private List<RoleResponse.DatasBean> mRoleDatas = new ArrayList<>();
        boolean flag;

        public TypeAdapter(List<RoleResponse.DatasBean> mRoleDatas, boolean flag) {
            this.mRoleDatas = mRoleDatas;
            this.flag = flag;
        }

        public void replaceData(List<RoleResponse.DatasBean> mRoleDatas) {
            this.mRoleDatas.clear();
            this.mRoleDatas = null;
            this.mRoleDatas = mRoleDatas;
            int checked = -1;
            for (int i = 0; i < mRoleDatas.size(); i++) {
                RoleResponse.DatasBean bean = mRoleDatas.get(i);
                // Only the first entry whose RoleId and JLUserId both match the active filter is
                // checked. For example, with RoleId 14 and JLUserId 3 the entry 14/3 is checked
                // but 14/0 is not.
                bean.isChecked = checked < 0 && bean.RoleId == RoleId && bean.JLUserId == JLUserId;
                if (bean.isChecked) {
                    checked = i;
                }
            }
            // If no entry matches, checked stays -1, currentPosition falls back to 0 and nothing
            // is highlighted.
            currentPosition = Math.max(checked, 0);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_standard_person_type, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Names over four characters use a smaller font so they fit the five-column grid.
            if (mRoleDatas.get(position).RoleName.length() > 4) {
                holder.tv_type.setTextSize(9);
            } else {
                holder.tv_type.setTextSize(11);
            }

            holder.tv_type.setText(mRoleDatas.get(position).RoleName);
            if (mRoleDatas.get(position).isChecked) {
                holder.tv_type.setSelected(true);
            } else {
                holder.tv_type.setSelected(false);
            }

            holder.tv_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the single checked mark from the previous entry to the tapped one.
                    mRoleDatas.get(currentPosition).isChecked = false;
                    currentPosition = position;
                    mRoleDatas.get(position).isChecked = true;
                    notifyDataSetChanged();
                    // Applies the tapped entry's ids as the filter and restarts from page 0 with
                    // no search user.
                    RoleId = mRoleDatas.get(currentPosition).RoleId;
                    JLUserId = mRoleDatas.get(currentPosition).JLUserId;
                    SearchUserId = null;
                    page = 0;
                    // Bumping the generation makes replies from any earlier request return early.
                    // Clearing isLoadData lets the new request through even if one is still in
                    // flight.
                    queryGen++;
                    isLoadData = false;
                    querryByDate();
                }
            });


        }


        @Override
        public int getItemCount() {
            return mRoleDatas.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_type;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_type = (TextView) itemView.findViewById(R.id.tv_type);

            }
        }


    }

    /**
     * 提醒列表adapter
     */
    class GetRemindListAdapter extends RecyclerView.Adapter<GetRemindListAdapter.ViewHolder> {
        private int currentPosition;
        private List<GetRemindListBean.DatasBean> mRemindDatas = new ArrayList<>();


        public GetRemindListAdapter(List<GetRemindListBean.DatasBean> mRoleDatas) {

            // Keeps a reference to the activity's list, not a copy, so querryByDate changes show
            // up after notifyDataSetChanged.
            mRemindDatas = mRoleDatas;

        }

        public void replaceData(List<GetRemindListBean.DatasBean> mRoleDatas) {
            this.mRemindDatas.clear();
            this.mRemindDatas = null;
            this.mRemindDatas = mRoleDatas;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.vwl_item_step_remid, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tv_step_name.setText(mRemindDatas.get(position).PhotosName + "-" + mRemindDatas.get(position).TypeName);
            // The sign of betweenDay chooses the wording. The text shows its absolute value with
            // "后" when it is positive, and with "前" when it is zero or negative.
            int betweenDay = DateUtils.getDays(DateUtils.getCurrentDate("yyyy-MM-dd"), mRemindDatas.get(position).ShotDate);
            // For example, betweenDay 3 with ShotDate 2024-05-10 renders "3天后(2024-05-10)" in
            // orange inside the sentence through Html.fromHtml.
            String detail = mRemindDatas.get(position).JJName + " " + mRemindDatas.get(position).PhotosName + "，需要在" +
                    "<font color=\"#f25722\">" + Math.abs(betweenDay) + "天" + (betweenDay > 0 ? "后" : "前") + "("
                    + mRemindDatas.get(position).ShotDate + ")</font>进行" + mRemindDatas.get(position).TypeName;
            holder.tv_remind_detail.setText(Html.fromHtml(detail));
            // Shows the confirmed state without firing the switch's listener. The switch is then
            // disabled in every branch, so taps are handled by the ll_sb container.
            holder.sb_pass.setCheckedImmediatelyNoEvent(mRemindDatas.get(position).IsConfirm == 1);

            // ShootType 为 4 时走材料提醒逻辑
            if (mRemindDatas.get(position).ShootType == 4) {
                holder.sb_pass.setEnabled(false);
                holder.ll_sb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A confirmed material reminder is unconfirmed directly. An unconfirmed
                        // one opens the materials dialog instead of confirming.
                        if (mRemindDatas.get(position).IsConfirm == 1) {
                            // 需要调取消接口
                            confirm(mRemindDatas.get(position), false);
                        } else {
                            //弹框列表
                            initEssentialData(mRemindDatas.get(position));
                            // initEssentialData has just filled the shared fields, and
                            // refreshMaterialsNotify reads them when this request succeeds.
                            getDelayReason(true, mRemindDatas.get(position));
                        }
                    }
                });
            } else {
                //未处理的提醒时间早于今天的  禁用
                String cDate = DateUtil.getCurrentTimeStr();
                // Compares the values DateUtil.getChooseDayTime returns for the shot date and the
                // current time. An unconfirmed reminder dated before today takes this branch.
                if (mRemindDatas.get(position).IsConfirm != 1 && (DateUtil.getChooseDayTime(mRemindDatas.get(position).ShotDate)) < (DateUtil.getChooseDayTime(cDate))) {
                    holder.sb_pass.setEnabled(false);
                    holder.ll_sb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Asks for the opposite of the stored state: 1 unconfirms and anything
                            // else confirms. confirm decides whether this is allowed.
                            confirm(mRemindDatas.get(position), mRemindDatas.get(position).IsConfirm != 1);

                        }
                    });
                } else {
                    holder.sb_pass.setEnabled(false);
                    holder.ll_sb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirm(mRemindDatas.get(position), mRemindDatas.get(position).IsConfirm != 1);

                        }
                    });
                }
            }


            /**
             * 调用延期入口
             */
            holder.tv_delay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delay link always takes the delay-reason path, whatever the ShootType.
                    delay(false, mRemindDatas.get(position));
                }
            });


        }


        @Override
        public int getItemCount() {
            return mRemindDatas.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_step_name, tv_remind_detail, tv_delay;
            SwitchButton sb_pass;
            LinearLayout ll_sb;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_step_name = (TextView) itemView.findViewById(R.id.tv_step_name);
                ll_sb = (LinearLayout) itemView.findViewById(R.id.ll_sb);
                tv_remind_detail = (TextView) itemView.findViewById(R.id.tv_remind_detail);
                sb_pass = (SwitchButton) itemView.findViewById(R.id.sb_pass);
                tv_delay = (TextView) itemView.findViewById(R.id.tv_delay);
            }
        }


    }

    /**
     * 调用延期入口
     *
     * @param isDialogShouLater true 时走材料提醒弹框，否则走延期原因弹框
     * @param item              提醒项
     */
    public void delay(boolean isDialogShouLater, GetRemindListBean.DatasBean item) {
        // The static photosFolderId set here is what showDelayDialog's confirm callback later
        // submits to delayStep.
        photosFolderId = item.photosFolderId;
        goodTyepName = item.PhotosName;
        MaterialTemindTypeName = item.TypeName;
        updateTime = item.ShotDate;
        getDelayReason(isDialogShouLater, item);
    }


    //监理确认
    public void confirm(GetRemindListBean.DatasBean item, boolean isChecked) {
        // Stored before any branch, because getReason, confirmRequest and confirmFinish read these
        // fields instead of taking parameters.
        c_isChecked = isChecked;
        c_item = item;
        String cDate = DateUtil.getCurrentTimeStr();
        // The past-date check applies only while the item is unconfirmed. A confirmed item can
        // always be unconfirmed or re-sent.
        if (item.IsConfirm != 1) {
            //未处理的提醒时间早于今天的  禁用
            if ((DateUtil.getChooseDayTime(item.ShotDate)) < (DateUtil.getChooseDayTime(cDate))) {
                // ShootType 为 3 的不受此限制
                if (item.ShootType != 3) {
                    // Blocks the action. Nothing is sent, and the user is told to postpone the
                    // reminder to today or later.
                    showMsgDialog();
                } else {
                    if (c_isChecked) {
                        // Confirming first asks for the folder's delay text and submits only after
                        // the user enters a remark. Unconfirming posts at once with no message.
                        getReason();
                    } else {
                        confirmRequest(null);
                    }
                }
            } else {
                if (c_isChecked) {
                    getReason();
                } else {
                    confirmRequest(null);
                }
            }
        } else {
            if (c_isChecked) {
                getReason();
            } else {
                confirmRequest(null);
            }
        }

    }

    /**
     * Static, so every instance of this activity shares it. It is written by delay and
     * initEssentialData before the dialogs that read it.
     */
    private static int photosFolderId;
    private String goodTyepName;
    private String MaterialTemindTypeName;
    private String updateTime;

    /**
     * 获取延期原因数据
     */
    public void getDelayReason(final boolean flag, final GetRemindListBean.DatasBean item) {

        showLoadingDialog();
        // true fetches material details for the materials dialog. false fetches delay reasons with
        // TypeId 1 for the step delay dialog.
        if (flag) {//走大图材料延期逻辑 GetMaterialsNotify接口
            RequestParams params = new RequestParams(API.GET_MATERIALS_NOTIFY);
            params.addParameter("PhotosFolderId", item.photosFolderId);
            showLoadingDialog();
            XHttp.get(params, MaterialsNotifyResponse.class, new RequestCallBack<MaterialsNotifyResponse>() {
                @Override
                public void onSuccess(MaterialsNotifyResponse result) {
                    if (result.status == 1) {
                        refreshMaterialsNotify(item, result.getDatas());
                    } else {
                        showToast(result.msg);
                    }
                }

                @Override
                public void onError(FailedReason reason, String errorInfo) {
                    showToast(reason.toString());

                }

                @Override
                public void onFinish() {
                    hindLoadingDialog();
                }
            }, API.GET_MATERIALS_NOTIFY);
        } else {
            //走DelayStep接口延期，通过TypeId获取延期原因
            RequestParams params = new RequestParams(API.GET_QUALITY_STANDARD_LIST);
            params.addParameter("TypeId", 1);
            params.addParameter("UserId", UserHelper.getUser().id);
            XHttp.get(params, DelayReasonResponse.class, new RequestCallBack<DelayReasonResponse>() {
                @Override
                public void onSuccess(DelayReasonResponse result) {
                    // The delay dialog opens even when status is not 1, using whatever datas came
                    // back, and the message is then shown as a toast.
                    showDelayDialog(item, result.datas);
                    if (result.status != 1) {
                        showToast(result.msg);
                    }
                }

                @Override
                public void onError(FailedReason reason, String errorInfo) {
                    showToast(reason.toString());

                }

                @Override
                public void onFinish() {
                    hindLoadingDialog();
                }
            }, API.GET_QUALITY_STANDARD_LIST);
        }

    }

    /**
     * Acknowledge-only alert. It performs no action besides dismissing.
     */
    private void showMsgDialog() {
        EJAlertDialog dialog = EJAlertDialog.buildPositiveAlert(this, "对不起，您确认的提醒时间在当天前，违规，请点击延期，将时间安排到今天或者今天以后", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.setTitle("提示");
        dialog.show();
    }

    private void getReason() {
        RequestParams params = new RequestParams(API.GET_PHOTOSFOLDER_DELAY_INTRO);
        // Uses c_item, so confirm must have set it before this runs.
        params.addParameter("photosFolderId", c_item.photosFolderId);
        XHttp.post(params, PhotosfolderDelayIntroResponse.class, new RequestCallBack<PhotosfolderDelayIntroResponse>() {
            @Override
            public void onSuccess(PhotosfolderDelayIntroResponse result) {
                // The reason dialog opens only on status 1. Other statuses and network errors
                // leave the confirm action silently unfinished.
                if (result.status == 1) {
                    showReasonDialogHelperDialog(result.datas);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 显示原因dialog
     *
     * @param desc
     */
    private void showReasonDialogHelperDialog(String desc) {
        // A new helper is built on each call. Its submit closes it and posts the confirmation with
        // the entered remark.
        reasonDialogHelper = new ReasonDialogHelper(this);
        reasonDialogHelper.setOnSubmitClick(new ReasonDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(String remake) {
                reasonDialogHelper.dismiss();
                confirmRequest(remake);
            }
        });
        reasonDialogHelper.show(desc);
    }

    //确认网络请求
    private void confirmRequest(String message) {
        showLoadingDialog();
        RequestParams params = new RequestParams(API.CONFIRM_STEP_DATE);
        params.addParameter("photosFolderId", c_item.photosFolderId);
        // The wanted state is sent as "1" to confirm or "0" to unconfirm.
        params.addParameter("status", c_isChecked ? "1" : "0");
        params.addParameter("userId", UserHelper.getUser().id);
        // The remark is added only when it is not empty. The unconfirm path passes null, so no
        // message is sent.
        if (!StringUtils.isEmpty(message)) {
            params.addParameter("message", message);
        }
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // The local row is updated for any reply body, after a toast when the status is
                // not 1. Only a network error leaves the row unchanged.
                if (result.status == 1) {
                    confirmFinish(c_item, c_isChecked);
                } else {
                    showToast(result.msg);
                    confirmFinish(c_item, c_isChecked);
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast(reason.toString());

            }

            @Override
            public void onFinish() {

                hindLoadingDialog();
            }
        });
    }

    /**
     * 确认重置刷新
     *
     * @param item
     */
    public void confirmFinish(GetRemindListBean.DatasBean item, boolean isChecked) {
        // Writes the new state into the row object itself, which lives in the shared list, and
        // redraws it. This assumes the list adapter already exists, which holds whenever a row was
        // tapped.
        if (isChecked) {
            item.IsConfirm = 1;
        } else {
            item.IsConfirm = 0;
        }
        getRemindListAdapter.notifyDataSetChanged();
    }

    /**
     * 大图材料提醒dialog
     */
    public void refreshMaterialsNotify(final GetRemindListBean.DatasBean item, MaterialsNotifyResponse.DatasBean datas) {


        // Combines the fields copied from the tapped item by initEssentialData with the server's
        // material details.
        materialsNotifyDialogHelper = new MaterialsNotifyDialogHelper(this, photosFolderId, goodTyepName,
                updateTime, datas.getMinShotDate(), MaterialTemindTypeName, datas.getMaterialItem(),
                datas.getMaterialStandard(), datas.getExecutionTime(), datas.getMaterialName(),
                datas.getTargetName(), datas.getTargetTel());
        materialsNotifyDialogHelper.setOnSubmitClick(new MaterialsNotifyDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(boolean refreshFlag) {
                // The row is marked confirmed only when the dialog reports refreshFlag true. The
                // dialog closes in either case.
                if (refreshFlag) {
                    confirmFinish(item, true);
                }
                materialsNotifyDialogHelper.dismiss();
            }
        });
        materialsNotifyDialogHelper.show();
    }

    /**
     * 延期dialog
     *
     * @param datas 原因集合
     */
    public void showDelayDialog(final GetRemindListBean.DatasBean item, List<DelayReasonResponse.Reason> datas) {
        // Copies the reminder into the StepRemind shape that StepDelayDialogHelper takes.
        StepRemindResponse.StepRemind stepRemind = new StepRemindResponse.StepRemind();
        stepRemind.Key = item.Key;
        stepRemind.PhotosFolderId = item.photosFolderId;
        stepRemind.ShootType = item.ShootType;
        stepRemind.AutoDispatchingDay = item.AutoDispatchingDay;
        stepRemind.IsConfirm = item.IsConfirm;
        stepRemind.PhotosName = item.PhotosName;
        stepRemind.ShotDate = item.ShotDate;
        stepRemind.TypeName = item.TypeName;
        stepDelayDialogHelper = new StepDelayDialogHelper(this,stepRemind,datas);
        stepDelayDialogHelper.setOnDelayClick(new StepDelayDialogHelper.OnDelayClick() {
            @Override
            public void onSelectPerson() {
                Intent intent = new Intent(WorkDayRemindNotConfirActivity.this, SelectPersonActivity.class);
                // The person picker gets the project id as a string, and its result returns
                // through onActivityResult with REQUEST_SELECT_PERSON.
                String jjid = item.JJId + "";
                intent.putExtra("EXTRA_JJ_ID", jjid);
                intent.putExtra("EXTRA_HIDdEN_RADIOBUTTON", true);

                startActivityForResult(intent, REQUEST_SELECT_PERSON);
            }

            @Override
            public void onConfirm(String date, DelayReasonResponse.Reason selectReason, GroupMemberResponse.Member selectMember, String reasonStr) {
                CL.e(TAG, "提交了");
                // Submits the folder id held in the static field, which delay set from the tapped
                // item, rather than reading item directly.
                delayStep(photosFolderId + "", date, selectReason, selectMember, reasonStr);
            }
        });
        stepDelayDialogHelper.show();
    }

    public void delayStep(final String stepId, String date, DelayReasonResponse.Reason selectReason,
                          GroupMemberResponse.Member selectMember, String reasonStr) {

        showLoadingDialog();
        CL.e(TAG, "提交了下一步");
        RequestParams params = new RequestParams(API.POST_DELAY_STEP);
        params.addParameter("photosFolderId", stepId);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("delayDate", date);
        // The responsible user and the standard reason are sent only when chosen, while the
        // free-text reason is always sent.
        if (selectMember != null) {
            params.addParameter("aboutUserId", selectMember.UserId);
        }
        if (selectReason != null) {
            params.addParameter("standardId", selectReason.Id);
        }
        params.addParameter("reason", reasonStr);
        params.addParameter("DEID", "");

        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                CL.e(TAG, "onSuccess====" + result.status);
                // Success only logs, and the list is not reloaded, so the postponed row stays as
                // shown.
                if (result.status == 1) {
                    Log.e(TAG, "提交完了  再取一次数据stepId1");
                    Log.e(TAG, "提交完了  再取一次数据stepId1:" + stepId);
                } else {
                    showToast(result.msg);
                }
                // Closes the delay dialog after any reply body. On a network error the dialog
                // stays open so the user can retry.
                stepDelayDialogHelper.dismiss();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                CL.e(TAG, "提交完了出现错误了" + errorInfo);
                showToast(reason.toString());

            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before any dialog sees them.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The materials dialog, if one was ever built, receives every OK result first, whatever
        // the request code.
        if (materialsNotifyDialogHelper != null) {
            materialsNotifyDialogHelper.onActivityResult(requestCode, resultCode, data);
        }

        //选人结果回传给延期dialog
        if (requestCode == REQUEST_SELECT_PERSON) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The chosen member is passed to the open delay dialog, so a later submit sends
                // its UserId as aboutUserId.
                GroupMemberResponse.Member member = data.getParcelableExtra("SELECT_RESULT");
                if (member != null && stepDelayDialogHelper != null) {
                    stepDelayDialogHelper.setSelectPerson(member);
                }
            }
        }
    }

    //初始化拍摄需要的通用数据
    private void initEssentialData(GetRemindListBean.DatasBean item) {
        // Sets the same shared fields as delay, and refreshMaterialsNotify reads them to build its
        // dialog.
        photosFolderId = item.photosFolderId;
        goodTyepName = item.PhotosName;
        updateTime = item.ShotDate;
        MaterialTemindTypeName = item.TypeName;
    }


}
