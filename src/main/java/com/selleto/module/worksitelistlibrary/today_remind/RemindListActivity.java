/*
 * Shows a paged list of reminders for a date range, with a grid of role filters above it and
 * actions on each row. On start, a cached list stored under startDate + endDate + jumpJJid is
 * shown at once, and then page 0 is fetched from the server. querryByDate is the single loader:
 * scrolling down to the end, a filter tap, a user search, a finished delay or finish, and a
 * shoot-page result all call it, usually after resetting page to 0. Row callbacks save the tapped
 * item in fields such as c_item, jjid and photosFolderId. A dialog or network response opened
 * later reads those fields back, so each flow relies on the last row tapped.
 */
package com.selleto.module.worksitelistlibrary.today_remind;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.DateUtil;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.api.API;
import com.selleto.module.assignworker.new_worker.new_worker.RoleResponse;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.craft_step.ECShootPageActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.RemindRoleResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.SelectPersonActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepDelayDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepRemindResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.PhotosfolderDelayIntroResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.time_limit.detail.ProjectDelayDetailActivity;
import com.selleto.module.worksitelistlibrary.today_remind.adapter.RemindListAdapter;
import com.selleto.module.worksitelistlibrary.today_remind.db.TodayRemindDBHelper;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.RemindListBean;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.TodayRemindBaseItem;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Callbacks from rows, dialogs and HTTP responses share state through instance fields rather than
 * parameters, so a second row tap before the first flow ends overwrites the item the first flow
 * will act on.
 */
public class RemindListActivity extends BaseActivity {
    /**
     * startDate, endDate and jumpJJid come from the launching Intent and are sent with every list
     * request; joined as strings, they also form the key for the local cache.
     */
    public String startDate;
    public String endDate;
    public String StatisticsKey;
    public String title;
    /**
     * Page code sent as "code" in the next list request; 0 means the first page, which clears the
     * list, and it advances by one after each successful response.
     */
    private int page;
    /**
     * True while a list request is in flight; it only blocks later-page loads, since a page-0 load
     * may start over a running one.
     */
    private boolean isLoadData;
    private RecyclerView typeGridView;
    private RecyclerView content_rv;
    private TextView tv_empty;
    private TypeAdapter typeAdapter;
    /**
     * Defaults to 0 when the Intent has no "jumpJJid" extra, and then 0 is still sent as jjId and
     * added to the cache key.
     */
    public int jumpJJid;

    /**
     * The same list object is handed to RemindListAdapter, so later loads must change it in place
     * with clear/addAll for notifyDataSetChanged to show the new rows.
     */
    private List<TodayRemindBaseItem> list = new ArrayList<>();
    private RemindListAdapter remindListAdapter;
    /**
     * photosFolderId, goodTyepName, updateTime and MaterialTemindTypeName are filled by
     * initEssentialData from the tapped row and read later by refreshMaterialsNotify.
     */
    private int photosFolderId;
    private String goodTyepName;
    private String updateTime;
    private String MaterialTemindTypeName;

    /**
     * Filter entries; each is identified by its RoleId plus JLUserId pair, not by RoleId alone.
     */
    private List<RoleResponse.DatasBean> typeList = new ArrayList<>();

    /**
     * RoleId 0, JLUserId -1 and a null SearchUserId together mean no filter; only results fetched
     * under this state are written to the cache.
     */
    private int RoleId = 0;
    private int JLUserId = -1;
    private String SearchUserId = null;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_remind_list;
    }

    @Override
    public void initVariable() {
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        StatisticsKey = getIntent().getStringExtra("StatisticsKey");
        title = getIntent().getStringExtra("title");
        // getIntExtra falls back to 0, which the request and the cache key then use as is.
        jumpJJid = getIntent().getIntExtra("jumpJJid", 0);
    }

    @Override
    public void initView() {
        initTitle();
        typeGridView = (RecyclerView) findView(R.id.typeGridView);
        content_rv = (RecyclerView) findView(R.id.content_rv);
        tv_empty = (TextView) findView(R.id.tv_empty);
        // Starts the request for the server's role list; when it returns with status 1, its
        // entries replace the defaults below through replaceData.
        initTypeListData();
        // Default entries until the server list arrives; RoleId 14 appears twice and is told apart
        // only by JLUserId 0 or 3, which is why filters compare both fields.
        typeList = new ArrayList<>();
        typeList.add(new RoleResponse.DatasBean(0, -1, "全部", true));
        typeList.add(new RoleResponse.DatasBean(13, -1, "设计师", false));
        typeList.add(new RoleResponse.DatasBean(14, 0, "监理师", false));
        typeList.add(new RoleResponse.DatasBean(35, -1, "项目经理", false));
        typeList.add(new RoleResponse.DatasBean(14, 3, "工人", false));
        typeList.add(new RoleResponse.DatasBean(-999, -1, "其它", false));
        // Five columns, so the six default entries wrap into a second row of one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        typeAdapter = new TypeAdapter(typeList, false);
        typeGridView.setLayoutManager(gridLayoutManager);
        typeGridView.setAdapter(typeAdapter);
        content_rv.setLayoutManager(new LinearLayoutManager(this));
        content_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Next page loads only when the scroll has stopped, the last item is fully
                // visible, and the most recent scroll delta went downward.
                LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                //当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的ItemPosition
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    // 判断是否滚动到底部并且是向下滚动
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        // Uses the current page value; if a later-page request is already running,
                        // querryByDate drops this call.
                        querryByDate();
                        //加载更多功能的代码
                    }
                }
            }

            // Holds the direction of the latest onScrolled delta only; a zero or upward dy sets it
            // back to false.
            boolean isSlidingToLast = false;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dx>0则表示右滑,dx<0表示左滑，dy<0表示上滑，dy>0表示下滑
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Reads the cached rows saved by an earlier unfiltered load for the same date range and
        // jjId.
        list = TodayRemindDBHelper.getRemindListBean(context, startDate + endDate + jumpJJid);
        // Shows cached rows at once; the page-0 response below then clears them and puts the fresh
        // rows in.
        if (!(list == null || list.size() <= 0)) {
            refreshList();
        }
        querryByDate();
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
     * Opens the chat for the row's JJId, with the listing name and room number joined by a space
     * as the title.
     */
    protected void startChat(TodayRemindBaseItem item) {
        Intent intent = new Intent(this, VWLHelper.getChatActivity());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_JJID", item.JJId);
        intent.putExtra("EXTRA_CHAT_CLASS", 0);
        intent.putExtra("jjname", item.listingsName + " " + item.roomNumber);
        startActivity(intent);
    }

    //更新数据
    private void refreshList() {
        // Swaps between the empty hint and the list; an empty list never creates the adapter.
        if (list.isEmpty()) {
            showListEmpty();
        } else {
            hideListEmpty();
            // The adapter is built once, bound to the shared list; later refreshes only notify
            // because the list is changed in place.
            if (remindListAdapter == null) {
                remindListAdapter = new RemindListAdapter(this, list);
                content_rv.setAdapter(remindListAdapter);
            } else {
                remindListAdapter.notifyDataSetChanged();
            }
            // A new callback object is set on every refresh; each tap handler either navigates or
            // stores the row in fields and starts a request.
            remindListAdapter.setTodayRemindAdapterClickCallBack(new RemindListAdapter.TodayRemindAdapterClickCallBack() {
                @Override
                public void start2Detail(TodayRemindBaseItem item) {
                    // shootType is matched against fixed strings first; other rows go to chat when
                    // shootTypeId is 3, else to the project delay detail.
                    if ("工艺拍摄".equals(item.shootType)) {
                        Intent intent = new Intent(RemindListActivity.this, VWLHelper.getShootPage());
                        ShootPageBundle shootPageBundle = new ShootPageBundle();
                        shootPageBundle.JJId = "" + item.JJId;
                        shootPageBundle.stepId = "" + item.photosFolderId;
                        shootPageBundle.JJParticularsName = item.photosName;
                        shootPageBundle.from = ShootPageBundle.FROM_TODAYREMIND;
                        intent.putExtra("ShootPageBundle", shootPageBundle);
                        // Started for a result so that RESULT_OK with REQUEST_TAKE_UPLOAD_SUCCES
                        // reloads page 0 in onActivityResult.
                        startActivityForResult(intent, REQUEST_TAKE_UPLOAD_SUCCES);
                    } else if ("质量问题".equals(item.shootType)) {
                        showToast("跳转至质量问题详情界面");
                    } else {
                        if (item.shootTypeId == 3) {
                            startChat(item);
                            return;
                        } else {
                            Intent intent = new Intent(RemindListActivity.this, ProjectDelayDetailActivity.class);
                            intent.putExtra("EXTRA_JJID", item.JJId);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void yanqiClick(TodayRemindBaseItem item) {
                    // Saved for the delay dialog: choosePhotosFolderId goes to delayStep on
                    // confirm, and jjid to SelectPersonActivity.
                    choosePhotosFolderId = item.photosFolderId + "";
                    jjid = item.JJId;
                    StepRemindResponse.StepRemind stepRemind = new StepRemindResponse.StepRemind();
                    stepRemind.ShotDate = item.ShotDate;
                    // The title fields for the delay dialog come from different item fields
                    // depending on Key; for AssignWorkerRemind an empty shootType falls back to a
                    // fixed label.
                    if (item.Key.equals("AssignWorkerRemind")) {
                        stepRemind.TypeName = StringUtils.isEmpty(item.shootType) ? "指派工人" : item.shootType;
                        stepRemind.PhotosName = item.photosName;
                    } else if (item.Key.equals("MaterialConfirmRemind")) {
                        stepRemind.TypeName = item.TypeName;
                        stepRemind.PhotosName = item.PhotosName;
                    } else {
                        stepRemind.TypeName = item.shootType;
                        stepRemind.PhotosName = item.photosName;
                    }
                    initEssentialData(item);
                    getDelayReason(stepRemind);
                }

                @Override
                public void MaterialRemindClick(TodayRemindBaseItem item) {

                }

                @Override
                public void PhotoFolderYanqi(boolean falg, TodayRemindBaseItem item) {

                }

                @Override
                public void PhotoFolderSure(TodayRemindBaseItem item, boolean isChecked) {

                }

                @Override
                public void startPhotoRemind(TodayRemindBaseItem item) {

                }

                @Override
                public void startOtherRemind(TodayRemindBaseItem item) {

                }

                @Override
                public void phoneOpenClick(TodayRemindBaseItem item) {
                    // Both phone callbacks fetch the row's contacts and then open
                    // TodayRemindPhoneActivity with them.
                    querryPhoneByDate(item);

                }

                @Override
                public void phoneClick(TodayRemindBaseItem item) {
                    querryPhoneByDate(item);
                }

                @Override
                public void materialXiadanClick(TodayRemindBaseItem item) {
                    // Copies row data into fields before the request, because the materials dialog
                    // built in refreshMaterialsNotify reads those fields and not the item.
                    initEssentialData(item);
                    StepRemindResponse.StepRemind stepRemind = new StepRemindResponse.StepRemind();
                    stepRemind.PhotosFolderId = item.photosFolderId;
                    stepRemind.Key = item.Key;
                    getDelayReason(true, stepRemind);
                }

                @Override
                public void userAuxiliaryShotClick(TodayRemindBaseItem item) {

                }

                @Override
                public void QiangClick(TodayRemindBaseItem item) {
                    // Opens the shoot page with AboutPhotosFolderId as stepId, unlike
                    // start2Detail, which uses photosFolderId.
                    startShootPage(item);
                }

                @Override
                public void UserShaixuanClick(TodayRemindBaseItem item) {
                    // Adds a user filter on top of the current role filter and reloads from page
                    // 0; while it is set, results are not cached.
                    SearchUserId = item.UserId;
                    page = 0;
                    querryByDate();
                }

                @Override
                public void startAfter(TodayRemindBaseItem item) {

                }

                @Override
                public void finish(TodayRemindBaseItem item, CompoundButton buttonView, boolean isChecked) {
                    // Stored because the answer is only known after a dialog or a request:
                    // doFinish and its revert of the switch read c_item, chooseSb and c_isChecked.
                    c_item = item;
                    chooseSb = buttonView instanceof SwitchButton ? (SwitchButton) buttonView : null;
                    c_isChecked = isChecked;

                    String cDate = DateUtil.getCurrentTimeStr();
                    // Blocks a row that is not finished, has a ShotDate before today and has a
                    // ShootType other than 3; only the warning dialog is shown then.
                    if (c_item.isFinish != 1 && DateUtil.getChooseDayTime(item.ShotDate) < DateUtil.getChooseDayTime(cDate) && item.ShootType != 3) {
                        showMsgDialog();
                    } else {
                        // Checking the switch first fetches the delay intro and asks for
                        // confirmation in a dialog; unchecking posts the finish at once.
                        if (c_isChecked) {
                            getReason();
                        } else {
                            doFinish(c_item.photosFolderId + "");
                        }
                    }
                }
            });
        }
        // Runs on both the empty and non-empty paths, so a page-0 loading dialog is closed once
        // the list is drawn.
        hindLoadingDialog();
    }

    /**
     * Unlike start2Detail, this is not started for a result, so returning from it does not reload
     * the list.
     */
    protected void startShootPage(TodayRemindBaseItem item) {
        Intent intent = new Intent(this, ECShootPageActivity.class);
                ShootPageBundle shootPageBundle = new ShootPageBundle();
                shootPageBundle.JJId = "" + item.JJId;
                shootPageBundle.stepId = "" + item.AboutPhotosFolderId;
                shootPageBundle.JJParticularsName = item.photosName;
                shootPageBundle.from = ShootPageBundle.FROM_TODAYREMIND;
                intent.putExtra("ShootPageBundle", shootPageBundle);
        startActivity(intent);
    }

    /**
     * Last finish toggle: the wanted state and its row, read again when the finish response
     * arrives.
     */
    private boolean c_isChecked;
    private TodayRemindBaseItem c_item;

    /**
     * Only tells the user and closes on OK; no request is sent.
     */
    private void showMsgDialog() {
        EJAlertDialog dialog = EJAlertDialog.buildPositiveAlert(this, "对不起，您确认的提醒时间在当天前，违规，请点击延期，将时间安排到今天或者今天以后", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setTitle("提示");
        dialog.show();
    }

    private void getReason() {
        // Fetches the delay intro text for c_item; only a status of 1 opens the reason dialog.
        RequestParams params = new RequestParams(API.GET_PHOTOSFOLDER_DELAY_INTRO);
        params.addParameter("photosFolderId", c_item.photosFolderId);
        XHttp.post(params, PhotosfolderDelayIntroResponse.class, new RequestCallBack<PhotosfolderDelayIntroResponse>() {
            @Override
            public void onSuccess(PhotosfolderDelayIntroResponse result) {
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

    private void showReasonDialogHelperDialog(String desc) {
        // A new helper per call; its confirm posts the finish for whichever row is in c_item at
        // that moment.
        reasonDialogHelper = new ReasonDialogHelper(this);
        reasonDialogHelper.setOnSubmitClick(new ReasonDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(String remake) {
                reasonDialogHelper.dismiss();
                doFinish(c_item.photosFolderId + "");
            }
        });
        reasonDialogHelper.show(desc);
    }

    private StepDelayDialogHelper stepDelayDialogHelper;//延期

    /**
     * JJId of the row last given to yanqiClick, passed to SelectPersonActivity from the delay
     * dialog.
     */
    private int jjid;

    /**
     * Request codes that onActivityResult switches on after a RESULT_OK.
     */
    private static final int REQUEST_SELECT_PERSON = 17;
    private static final int REQUEST_TAKE_UPLOAD_SUCCES = 18;

    /**
     * Saves the row fields that the materials notify dialog needs later.
     */
    private void initEssentialData(TodayRemindBaseItem item) {
        photosFolderId = item.photosFolderId;
        goodTyepName = item.photosName;
        updateTime = item.ShotDate;
        MaterialTemindTypeName = item.TypeName;
    }

    /**
     * 通过日期获取任务列表
     */
    private void querryByDate() {
        // Guards against overlapping requests, for example a scroll-triggered load while a filter
        // reload is still running. A later-page call made while busy is dropped, not queued; a
        // first-page call replaces the running request, whose response is then ignored.
        if (isLoadData && page != 0) {
            return;
        }

        // Every call that gets past the guard takes a new sequence number; a callback whose seq no
        // longer matches loadSeq returns at once. For example, with loadSeq at 3, a filter tap
        // makes it 4, and the late response of request 3 is ignored.
        isLoadData = true;
        final int seq = ++loadSeq;
        if (page == 0) {
            showLoadingDialog();
        }
        RequestParams params = new RequestParams(API.REMIND_GETNOTSHOOTINGLIST);
        // "code" carries the page index and pageSize is fixed at 10, so page 2 asks for the third
        // block of ten.
        params.addParameter("userid", UserHelper.getUser().id);
        params.addParameter("StartDate", startDate);
        params.addParameter("endDate", endDate);
        params.addParameter("statisticsKey", StatisticsKey);
        params.addParameter("jjId", jumpJJid);
        params.addParameter("code", page);
        params.addParameter("RoleId", RoleId);
        params.addParameter("JLUserId", JLUserId);
        // SearchUserId is sent only when set; RoleId and JLUserId are always sent, including their
        // unfiltered values 0 and -1.
        if (!StringUtils.isEmpty(SearchUserId)) {
            params.addParameter("SearchUserId", SearchUserId);
        }
        params.addParameter("pageSize", 10);

        XHttp.get(params, RemindListBean.class, new RequestCallBack<RemindListBean>() {
            @Override
            public void onSuccess(RemindListBean result) {
                if (seq != loadSeq) {
                    return;
                }
                isLoadData = false;
                if (result.status == 1) {
                    if (result != null) {
                        // Page 0 replaces everything, including cached rows shown by initData;
                        // later pages append.
                        if (page == 0) {
                            list.clear();
                        }
                        list.addAll(result.datas);
                        // Points the response at the whole accumulated list, so the cache saves
                        // every page loaded so far, not just this one.
                        result.datas = list;

                        // Filtered results are not cached, so the next start shows only unfiltered
                        // data.
                        if (RoleId == 0 && JLUserId == -1 && StringUtils.isEmpty(SearchUserId)) {
                            //只缓存未检索查询数据
                            TodayRemindDBHelper.saveToRemindListDB(context, result, startDate + endDate + jumpJJid);
                        }
                        refreshList();
                    }
                    // Advances only on status 1; a failed response leaves page as it is, so the
                    // next scroll asks for the same page again.
                    page++;
                } else {
                    showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                if (seq != loadSeq) {
                    return;
                }
                isLoadData = false;
                showToast(reason.toString());
                hindLoadingDialog();
            }

            @Override
            public void onFinish() {
                if (seq != loadSeq) {
                    return;
                }
                // Clears the busy flag and loading dialog in onFinish too, but only for the
                // current request, so a superseded one cannot close the dialog of the newer load.
                isLoadData = false;
                hindLoadingDialog();
            }
        }, API.REMIND_GETNOTSHOOTINGLIST);
    }

    private int loadSeq;

    /**
     * 获取联系人
     */
    public void querryPhoneByDate(TodayRemindBaseItem item) {
        // The loading dialog is closed in onFinish, whether the request succeeds or fails.
        showLoadingDialog();
        RequestParams params = new RequestParams(API.GetJJUserInfo);
        params.addParameter("photosFolderId", item.photosFolderId);
        XHttp.post(params, TodayRemindPhoneBean.class, new RequestCallBack<TodayRemindPhoneBean>() {
            @Override
            public void onSuccess(TodayRemindPhoneBean result) {
                if (result.status == 1) {
                    querryPhoneByDateSuccess(result.getDatas());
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
        });
    }

    /**
     * 打开联系人
     */
    public void querryPhoneByDateSuccess(List<TodayRemindPhoneBean.DatasBean> datas) {
        TodayRemindPhoneActivity.starActivity(this, datas);
    }


    /**
     * 获取拖期原因
     */
    public void getDelayReason(StepRemindResponse.StepRemind stepRemind) {
        // Fetches the delay reasons (TypeId 1) for the current user; the dialog opens with
        // whatever datas came back, and a toast is added when status is not 1.
        showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_QUALITY_STANDARD_LIST);
        params.addParameter("TypeId", 1);
        params.addParameter("UserId", UserHelper.getUser().id);
        XHttp.get(params, DelayReasonResponse.class, new RequestCallBack<DelayReasonResponse>() {
            @Override
            public void onSuccess(DelayReasonResponse result) {
                showDelayDialog(result.datas, stepRemind);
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

    /**
     * Runs from initView; on status 1 the server's roles replace the default grid entries.
     */
    private void initTypeListData() {
        RequestParams params = new RequestParams(API.GET_REMIND_ROLE_LIST);
        // 列表：用户id
        params.addParameter("userId", UserHelper.getUser().id);
        XHttp.get(params, RemindRoleResponse.class, new RequestCallBack<RemindRoleResponse>() {
            @Override
            public void onSuccess(RemindRoleResponse result) {
                if (result.status == 1) {
                    // Builds a new list, so the adapter's old list is never cleared while being
                    // iterated.
                    typeList = new ArrayList<>();
                    for (RemindRoleResponse.RemindRole remindRole : result.datas) {
                        if (remindRole.RoleId == 0) {
                            // Only the entry with RoleId 0 starts checked. replaceData then moves
                            // the check to the entry matching the active filter.
                            typeList.add(new RoleResponse.DatasBean(remindRole.RoleId, remindRole.JlUserId, remindRole.RoleName, true));
                        } else {
                            typeList.add(new RoleResponse.DatasBean(remindRole.RoleId, remindRole.JlUserId, remindRole.RoleName, false));
                        }
                    }
                    // replaceData already notifies and moves the check to the entry that matches
                    // the active filter.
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

    /**
     * Each call builds a new dialog helper, which is kept in stepDelayDialogHelper so
     * onActivityResult and delaySuccess can reach it.
     */
    public void showDelayDialog(List<DelayReasonResponse.Reason> datas, StepRemindResponse.StepRemind stepRemind) {
        stepDelayDialogHelper = new StepDelayDialogHelper(this, stepRemind, datas);
        stepDelayDialogHelper.setOnDelayClick(new StepDelayDialogHelper.OnDelayClick() {
            @Override
            public void onSelectPerson() {
                Intent intent = new Intent(RemindListActivity.this, SelectPersonActivity.class);
                // Uses jjid saved by yanqiClick, so it refers to the row that opened this dialog.
                intent.putExtra("EXTRA_JJ_ID", StringUtils.parseInt(jjid));
                intent.putExtra("EXTRA_HIDdEN_RADIOBUTTON", true);
                startActivityForResult(intent, REQUEST_SELECT_PERSON);
            }

            @Override
            public void onConfirm(String date, DelayReasonResponse.Reason selectReason, GroupMemberResponse.Member selectMember, String reasonStr) {
                // choosePhotosFolderId is the one saved by yanqiClick for the row that opened the
                // dialog.
                delayStep(choosePhotosFolderId, date, selectReason, selectMember, reasonStr);
            }
        });
        stepDelayDialogHelper.show();
    }

    /**
     * Closes the current delay dialog; called only after a successful delay post.
     */
    public void delaySuccess() {
        stepDelayDialogHelper.dismiss();
    }

    private String choosePhotosFolderId;

    /**
     * 延期
     */
    public void delayStep(String choosePhotosFolderId, String date, DelayReasonResponse.Reason selectReason, GroupMemberResponse.Member selectMember, String reasonStr) {
        showLoadingDialog();
        /**检验时间**/
        String dates = DateUtil.getCurrentTimeStr();

        // countTwoDateGap returns the gap as a string, which is parsed as an int here and also
        // used in the message text.
        String days = DateUtil.countTwoDateGap(date, dates);
        // Over 60 days only shows a warning; the delay request below is still posted.
        if (Integer.parseInt(days) > 60) {

            StringBuffer str = new StringBuffer("您此次延期时间为");
            // 天数部分在整段文字中的起始位置
            int start = str.length();
            str.append(days + "天，请查看是否年份或者月份操作有误");
            SpannableStringBuilder style = new SpannableStringBuilder(str.toString());
            // Marks just the digits: with a gap of "75", the span runs from start to start + 2.
            style.setSpan(new ForegroundColorSpan(Color.RED), start, start + days.length(), Spannable.SPAN_COMPOSING);
            showToast(style.toString());
        }

        RequestParams params = new RequestParams(API.POST_DELAY_STEP);
        params.addParameter("photosFolderId", choosePhotosFolderId);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("delayDate", date);
        // aboutUserId and standardId are added only when a person or reason was chosen; reason and
        // DEID are always sent.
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
                // On success the dialog closes and the list reloads from page 0 to show the new
                // date.
                if (result.status == 1) {
                    delaySuccess();
                    page = 0;
                    querryByDate();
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
        });
    }

    /**
     * Posts the finish state change for one photos folder; the outcome is applied to c_item and
     * chooseSb, so it relies on finish() having set them.
     */
    public void doFinish(String photosFolderId) {
        RequestParams params = new RequestParams(API.POST_DO_FINISH);
        params.addParameter("apiKey", "YOUR_API_KEY");
        params.addParameter("photosFolderId", photosFolderId);
        params.addParameter("userId", UserHelper.getUser().id);
        showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                showToast(result.msg);
                if (result.status == 1) {
                    // Updates the row locally first so it shows the new state at once, then
                    // reloads page 0 from the server.
                    c_item.isFinish = c_isChecked ? 1 : 0;
                    remindListAdapter.notifyDataSetChanged();
                    page = 0;
                    querryByDate();
                } else if (chooseSb != null) {
                    // Puts the switch back to its state before the tap without firing its
                    // listener, so finish() is not called again.
                    chooseSb.setCheckedImmediatelyNoEvent(!c_isChecked);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast(reason.toString());
                if (chooseSb != null) {
                    chooseSb.setCheckedImmediatelyNoEvent(!c_isChecked);
                }
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        });
    }

    private SwitchButton chooseSb;
    private ReasonDialogHelper reasonDialogHelper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored for every request code, including the
        // materials dialog's.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The materials dialog gets every OK result first, whatever the request code.
        if (materialsNotifyDialogHelper != null) {
            materialsNotifyDialogHelper.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case REQUEST_SELECT_PERSON:
                // Hands the chosen member back to the open delay dialog, where onConfirm later
                // passes it to delayStep.
                GroupMemberResponse.Member result = data.getParcelableExtra("SELECT_RESULT");
                stepDelayDialogHelper.setSelectPerson(result);
                break;
            case REQUEST_TAKE_UPLOAD_SUCCES:
                // Returning from the shoot page with RESULT_OK reloads from page 0.
                page = 0;
                querryByDate();
                break;
            default:
                break;
        }
    }

    private MaterialsNotifyDialogHelper materialsNotifyDialogHelper;

    /**
     * 获取材料通知列表
     */
    public void getDelayReason(boolean falg, StepRemindResponse.StepRemind stepRemind) {
        // With falg true, loads the materials notice for the folder; with falg false, it makes the
        // same delay-reason request as the one-argument getDelayReason.
        showLoadingDialog();
        if (falg) {
            RequestParams params = new RequestParams(API.GET_MATERIALS_NOTIFY);
            params.addParameter("PhotosFolderId", stepRemind.PhotosFolderId);
            showLoadingDialog();
            XHttp.get(params, MaterialsNotifyResponse.class, new RequestCallBack<MaterialsNotifyResponse>() {
                @Override
                public void onSuccess(MaterialsNotifyResponse result) {
                    if (result.status == 1) {
                        refreshMaterialsNotify(result.getDatas());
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
            RequestParams params = new RequestParams(API.GET_QUALITY_STANDARD_LIST);
            params.addParameter("TypeId", 1);
            params.addParameter("UserId", UserHelper.getUser().id);
            XHttp.get(params, DelayReasonResponse.class, new RequestCallBack<DelayReasonResponse>() {
                @Override
                public void onSuccess(DelayReasonResponse result) {
                    showDelayDialog(result.datas, stepRemind);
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
     * 刷新弹窗
     */
    public void refreshMaterialsNotify(MaterialsNotifyResponse.DatasBean datas) {
        // Combines the row fields saved by initEssentialData with the server data into a new
        // dialog helper, kept so onActivityResult can forward results to it.
        materialsNotifyDialogHelper = new MaterialsNotifyDialogHelper(this, photosFolderId,
                goodTyepName, updateTime, datas.getMinShotDate(), MaterialTemindTypeName,
                datas.getMaterialItem(), datas.getMaterialStandard(), datas.getExecutionTime(),
                datas.getMaterialName(), datas.getTargetName(), datas.getTargetTel(),
                datas.getUName(), datas.getUTel());
        materialsNotifyDialogHelper.setOnSubmitClick(new MaterialsNotifyDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(boolean refreshFlag) {
                // Confirming closes the dialog and reloads page 0, whatever refreshFlag is.
                materialsNotifyDialogHelper.dismiss();
                page = 0;
                querryByDate();
            }
        });
        materialsNotifyDialogHelper.show();

    }

    /**
     * Filter grid; at most one entry is checked, tracked by currentPosition, and a tap writes the
     * entry's RoleId and JLUserId into the activity and reloads.
     */
    class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {
        private List<RoleResponse.DatasBean> mRoleDatas = new ArrayList<>();
        boolean flag;

        public TypeAdapter(List<RoleResponse.DatasBean> mRoleDatas, boolean flag) {
            this.mRoleDatas = mRoleDatas;
            this.flag = flag;
        }

        /**
         * Swaps in the new list and marks only the first entry whose RoleId and JLUserId both
         * equal the active filter.
         */
        public void replaceData(List<RoleResponse.DatasBean> mRoleDatas) {
            this.mRoleDatas.clear();
            this.mRoleDatas = null;
            this.mRoleDatas = mRoleDatas;
            int checked = -1;
            for (int i = 0; i < mRoleDatas.size(); i++) {
                RoleResponse.DatasBean bean = mRoleDatas.get(i);
                // For example, with RoleId 14 and JLUserId 3 active, the entry (14, 0) stays
                // unchecked and (14, 3) is checked.
                bean.isChecked = checked < 0 && bean.RoleId == RoleId && bean.JLUserId == JLUserId;
                if (bean.isChecked) {
                    checked = i;
                }
            }
            // With no match, no entry is checked, but currentPosition falls back to 0 so the next
            // tap has a valid index to uncheck.
            currentPosition = Math.max(checked, 0);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_standard_person_type, null);
            RemindListActivity.TypeAdapter.ViewHolder holder = new RemindListActivity.TypeAdapter.ViewHolder(view);
            return holder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_type;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            }
        }

        private int currentPosition;

        @Override
        public void onBindViewHolder(final RemindListActivity.TypeAdapter.ViewHolder holder, final int position) {

            // Names longer than four characters use a smaller text size so they fit the
            // five-column grid.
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
                    // Unchecks the old position and checks the tapped one; position is the one
                    // captured at bind time, and notifyDataSetChanged rebinds every row.
                    mRoleDatas.get(currentPosition).isChecked = false;
                    currentPosition = position;
                    mRoleDatas.get(position).isChecked = true;
                    notifyDataSetChanged();

                    // A role tap clears any user search and reloads from page 0; the guard in
                    // querryByDate lets a page-0 load start even while another request is running.
                    RoleId = mRoleDatas.get(currentPosition).RoleId;
                    JLUserId = mRoleDatas.get(currentPosition).JLUserId;
                    SearchUserId = null;
                    page = 0;
                    querryByDate();

                }
            });
        }

        @Override
        public int getItemCount() {
            return mRoleDatas.size();
        }
    }
}
