/*
 * Shows one day of reminder items in a full-screen window, lets the user step that day backward or
 * forward, and routes taps on each item to shooting, detail, chat, delay, material and phone
 * screens. Data comes from the presenter (created with the launching JJ id) or from a
 * TodayRemindEvent on the event bus, and both paths go through refreshList, which fills the
 * adapter and the unfinished-count badge. Most item actions first store the chosen item in fields
 * (c_item, jjid, photosFolderId and others) and then start an asynchronous request or an activity
 * for result. The later callback, such as showDelayDialog, refreshMaterialsNotify or
 * onActivityResult, reads those fields back, so the store must come before the call. Several
 * actions reload the list through mPresenter.querryByDate with chooseDate or through
 * mPresenter.start.
 */
package com.selleto.module.worksitelistlibrary.today_remind;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtil;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.api.API;
import com.selleto.module.assignworker.new_worker.new_worker.NewWokerListActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.craft_step.MaterialsDetailsActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.SelectPersonActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepDelayDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepRemindResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.PhotosfolderDelayIntroResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.webviewlibrary.webview.WebViewActivity;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.time_limit.detail.ProjectDelayDetailActivity;
import com.selleto.module.worksitelistlibrary.today_remind.adapter.TodayRemindAdapter;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.TodayRemindBaseItem;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.event.TodayRemindEvent;
import com.selleto.module.worksitelistlibrary.today_remind.utils.BardgUtils;
import com.selleto.module.worksitelistlibrary.today_remind.utils.BargeEvent;
import com.photoselector.util.DoubleClickUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * 今日提醒页面
 */
public class TodayRemindActivity extends BaseActivity implements TodayRemindContract.View, TodayRemindAdapter.TodayRemindAdapterClickCallBack {
    /**
     * Request code shared by the person picker launched from the delay dialog and the matching
     * branch in onActivityResult.
     */
    private static final int REQUEST_SELECT_PERSON = 17;
    /**
     * Request code for the worker list opened by userAuxiliaryShotClick; its result is posted
     * through setAuxiliaryWorker.
     */
    private static final int AUXILIARY_WORKER = 1000;
    private String TAG = TodayRemindActivity.class.getSimpleName();
    private RelativeLayout activity_today_remind;
    private TextView tv_communicate_num;
    private TextView tv_communicate_close;
    private RecyclerView content_rv;
    private TextView tv_empty;
    private LinearLayout ll_last;
    private LinearLayout ll_next;
    private TextView tv_year;
    /**
     * Day currently shown, as a yyyy-MM-dd string; it starts as today and changeDate moves it one
     * day at a time. refreshList compares it with today to decide whether to post the badge event.
     */
    public String chooseDate;
    private TodayRemindAdapter todayRemindAdapter;
    private SwitchButton chooseSb;
    private ReasonDialogHelper reasonDialogHelper;

    /**
     * JJ id of the item whose delay dialog is being prepared; set in yanqiDailog and passed to the
     * person picker.
     */
    private int jjid;
    private TodayRemindContract.Presenter mPresenter;
    private StepDelayDialogHelper stepDelayDialogHelper;
    private MaterialsNotifyDialogHelper materialsNotifyDialogHelper;


    /**
     * Item and switch state from the latest finish() call; the reason dialog and doFinish
     * callbacks read these after their request returns, so a newer toggle replaces what they act
     * on.
     */
    private TodayRemindBaseItem c_item;
    private boolean c_isChecked;

    /**
     * Copied from an item by initEssentialData and read by refreshMaterialsNotify to build the web
     * URL or the materials dialog.
     */
    private int photosFolderId;
    private String updateTime;
    private String goodTyepName;

    /**
     * Folder id of the item being delayed; showDelayDialog writes it into the StepRemind and
     * onConfirm sends it to delayStep.
     */
    private int choosePhotosFolderId;
    private String MaterialTemindTypeName;

    /**
     * Intent extra key for the JJ id handed to the presenter; a missing extra gives 0.
     */
    public static final String EXTRA_JJID = "EXTRA_JJID";
    public int jumpJJid;


    @Override
    public int getLayoutResId() {
        return R.layout.wsl_activity_today_remind_new;
    }

    @Override
    public void initVariable() {
        jumpJJid = getIntent().getIntExtra(EXTRA_JJID, 0);
        mPresenter = new TodayRemindPresenter(this, this, jumpJJid);
        chooseDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        // Registered here and unregistered in onDestroy; between the two, TodayRemindEvent posts
        // reach LoadLocalDataServiceToActivity on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // Stretches the window to full size so the root layout covers the screen; a tap on it,
        // like a tap on the close text, finishes the activity.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initTitle();
        activity_today_remind = (RelativeLayout) findView(R.id.activity_today_remind);
        tv_communicate_num = (TextView) findView(R.id.tv_communicate_num);
        tv_communicate_close = (TextView) findView(R.id.tv_communicate_close);
        content_rv = (RecyclerView) findView(R.id.content_rv);
        ll_last = (LinearLayout) findView(R.id.ll_last);
        ll_next = (LinearLayout) findView(R.id.ll_next);
        tv_year = (TextView) findView(R.id.tv_year);
        tv_empty = (TextView) findView(R.id.tv_empty);
        //点击上一天
        ll_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores repeated taps in quick succession, so one gesture moves the day only
                // once and does not fire overlapping queries.
                if (DoubleClickUtils.isFastClick()) return;
                changeDate(0);
            }
        });
        //点击下一天
        ll_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) return;
                changeDate(1);
            }
        });
        tv_communicate_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        activity_today_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        content_rv.setLayoutManager(layoutManager);
    }


    @Override
    protected void onPause() {
        super.onPause();
        BardgUtils.onPause();
    }

    /**
     * Swaps the RecyclerView for the empty text; hideListEmpty does the reverse, so exactly one of
     * the two is visible.
     */
    private void showListEmpty() {
        tv_empty.setVisibility(View.VISIBLE);
        content_rv.setVisibility(View.GONE);
    }

    private void hideListEmpty() {
        tv_empty.setVisibility(View.GONE);
        content_rv.setVisibility(View.VISIBLE);
    }

    //点击前一天，后一天，要显示日期
    private void changeDate(int type) {
        // Type 0 moves one day back and any other value one day forward; the label shows "今日提醒"
        // instead of the date when the new day equals today.
        String todayDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        // An empty value or the label text "今日提醒" both count as today. Example: with chooseDate on
        // today and type 0, it becomes yesterday's date and the label shows that date; pressing
        // next then gives today again and the label returns to "今日提醒".
        chooseDate = TextUtils.isEmpty(chooseDate) || chooseDate.equals("今日提醒") ? todayDate : chooseDate;
        if (type == 0) {
            chooseDate = DateUtils.getDateAfterAdd(chooseDate, -1, "yyyy-MM-dd");
            tv_year.setText(chooseDate.equals(todayDate) ? "今日提醒" : chooseDate);
            // Backward moves pass false and forward moves pass true as the second querryByDate
            // argument.
            mPresenter.querryByDate(chooseDate, false, true);
        } else {
            chooseDate = DateUtils.getDateAfterAdd(chooseDate, 1, "yyyy-MM-dd");
            tv_year.setText(chooseDate.equals(todayDate) ? "今日提醒" : chooseDate);
            mPresenter.querryByDate(chooseDate, true, true);
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Hides the inherited title bar; the day label and arrows in this layout take its place.
        mTopBar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        chooseDate = DateUtils.getCurrentDate("yyyy-MM-dd");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries chooseDate on every resume, so the list is fetched again after returning from
        // any screen opened here.
        mPresenter.querryByDate(chooseDate, true, true);
        BardgUtils.onResume();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }


    // 接收本地提醒数据的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoadLocalDataServiceToActivity(TodayRemindEvent todayRemindEvent) {
        // A null or empty list from the event shows the empty view without calling refreshList; a
        // non-empty list takes the same path as presenter data.
        if (null == todayRemindEvent) return;
        List<TodayRemindBaseItem> list = todayRemindEvent.list;
        if (null != list && !list.isEmpty()) {
            CL.e(TAG, "LoadLocalDataServiceToActivity（）本地数据已到手");
            refreshList(list);
        } else {
            CL.e(TAG, "LoadLocalDataServiceToActivity（）没有获到数据");
            showListEmpty();
        }
    }


    @Override
    public void refreshList(List<TodayRemindBaseItem> list) {
        // The list must be non-null. An empty list shows the empty view and hides the badge; in
        // both branches the loading dialog is hidden at the end.
        if (list.isEmpty()) {
            CL.e(TAG, "refreshList（）没有获到数据");
            showListEmpty();
            tv_communicate_num.setVisibility(View.GONE);
        } else {
            // The badge count starts at the list size and drops by one for each finished "Remind"
            // item and each "RemindProject" item whose Value is 0. Example: 5 items, one finished
            // Remind and one RemindProject with Value 0, give 3.
            int size = list.size();
            for (TodayRemindBaseItem baseItem : list) {
                // Key is dereferenced directly, so every item needs a non-null Key.
                if (baseItem.Key.equals("Remind") && baseItem.isFinish == 1) {
                    size--;
                }
                if (baseItem.Key.equals("RemindProject") && baseItem.Value == 0) {
                    size--;
                }
            }
            CL.e(TAG, "refreshList（）获到数据size===" + size);
            tv_communicate_num.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            //当超过99条数据显示要用99+来代替
            if (size > 99) {
                tv_communicate_num.setText("99+");
            } else {
                tv_communicate_num.setText(size + "");
            }

            // Only today's count is posted as a BargeEvent, so browsing other days does not change
            // the count sent to other subscribers.
            if (chooseDate.equals(DateUtils.getCurrentDate("yyyy-MM-dd"))) {
                CL.e("onBardgNum_T", size + "");
                BargeEvent bargeEvent = new BargeEvent(1, size);
                EventBus.getDefault().post(bargeEvent);
            }

            CL.e(TAG, "refreshList（）获到数据");
            hideListEmpty();
            // The adapter is created once and reused, with later loads replacing its data; the
            // click callback is set again after every load.
            if (todayRemindAdapter == null) {
                todayRemindAdapter = new TodayRemindAdapter(this, list);
                content_rv.setAdapter(todayRemindAdapter);
            } else {
                todayRemindAdapter.replaceAll(list);
            }
            todayRemindAdapter.setTodayRemindAdapterClickCallBack(this);
            CL.e(TAG, "refreshList（）显示完全");
        }

        hindLoadingDialog();

    }

    @Override
    public void start2Detail(TodayRemindResponse.DatasBean.RemindBean item) {
        // Three routes by shootType: "工艺拍摄" opens the shoot page with FROM_NORMAL, "质量问题" only
        // shows a toast, and anything else, including null, opens the delay detail screen for the
        // JJ id.
        if ("工艺拍摄".equals(item.shootType)) {
            Intent intent = new Intent(this, VWLHelper.getShootPage());
            ShootPageBundle bundle = new ShootPageBundle();
            bundle.JJId = "" + item.JJId;
            bundle.stepId = "" + item.photosFolderId;
            bundle.JJParticularsName = item.photosName;
            bundle.from = ShootPageBundle.FROM_NORMAL;
            intent.putExtra("ShootPageBundle", bundle);
            startActivity(intent);
        } else if ("质量问题".equals(item.shootType)) {
            showToast("跳转至质量问题详情界面");
        } else {
            Intent intent = new Intent(this, ProjectDelayDetailActivity.class);
            intent.putExtra("EXTRA_JJID", item.JJId);
            startActivity(intent);
        }
    }

    @Override
    public void showDelayDialog(List<DelayReasonResponse.Reason> datas, StepRemindResponse.StepRemind stepRemind) {
        // Called by the presenter after getDelayReason; the folder id saved by yanqiDailog
        // overrides whatever the StepRemind carries. The helper is kept in a field because
        // delaySuccess dismisses it and onActivityResult hands it the picked person.
        stepRemind.PhotosFolderId = choosePhotosFolderId;
        stepDelayDialogHelper = new StepDelayDialogHelper(this, stepRemind, datas);
        stepDelayDialogHelper.setOnDelayClick(new StepDelayDialogHelper.OnDelayClick() {
            @Override
            public void onSelectPerson() {
                Intent intent = new Intent(TodayRemindActivity.this, SelectPersonActivity.class);
                // jjid was set in yanqiDailog before the reason request, so the picker opens for
                // that item's JJ id.
                intent.putExtra("EXTRA_JJ_ID", StringUtils.parseInt(jjid));
                startActivityForResult(intent, REQUEST_SELECT_PERSON);
            }

            @Override
            public void onConfirm(String dayPlan, DelayReasonResponse.Reason selectReason, GroupMemberResponse.Member selectMember, String remark) {
                mPresenter.delayStep(choosePhotosFolderId + "", dayPlan, selectReason, selectMember, remark);
            }
        });
        stepDelayDialogHelper.show();
    }

    @Override
    public void delaySuccess() {
        // stepDelayDialogHelper is assigned in showDelayDialog, whose onConfirm is where delayStep
        // is started.
        stepDelayDialogHelper.dismiss();
    }

    @Override
    public void refreshMaterialsNotify(MaterialsNotifyResponse.DatasBean response) {
        // Names containing "到货" open a web page for the saved folder id, with the current user's
        // URL-encoded name and password as k1 and k2. Any other name opens the materials dialog,
        // built from the fields initEssentialData stored plus the response values.
        if (response.getMaterialName().contains("到货")) {
            String url = API.WEB_URL_USER_INSERT + "photosFolderId=" + photosFolderId +
                    "" + "&k1=" + StringUtils.URLEncoder(UserHelper.getUser().userName) +
                    "&k2=" + StringUtils.URLEncoder(UserHelper.getUser().pwd);
            Log.i(TAG, "refreshMaterialsNotify: photosFolderId=" + photosFolderId);
            startWebH5(response.getMaterialName(), url);

        } else {
            materialsNotifyDialogHelper = new MaterialsNotifyDialogHelper(this,
                    photosFolderId,
                    goodTyepName,
                    updateTime,
                    response.getMinShotDate(),
                    MaterialTemindTypeName,
                    response.getMaterialItem(),
                    response.getMaterialStandard(),
                    response.getExecutionTime(),
                    response.getMaterialName(),
                    response.getTargetName(), response.getTargetTel());
            materialsNotifyDialogHelper.setOnSubmitClick(new MaterialsNotifyDialogHelper.OnSubmitClick() {
                @Override
                public void onConfirm(boolean isAdd) {
                    // Closing the dialog before calling mPresenter.start() leaves no stale dialog
                    // over the list.
                    materialsNotifyDialogHelper.dismiss();
                    mPresenter.start();
                }
            });
            materialsNotifyDialogHelper.show();
        }
    }


    private void startWebH5(String titleName, String url) {
        // Wraps the title and URL in a WebViewBundle sent under the "extraInfo" key.
        Intent intent = new Intent(this, WebViewActivity.class);
        WebViewActivity.WebViewBundle bundle = new WebViewActivity.WebViewBundle(titleName, url);
        intent.putExtra("extraInfo", bundle);
        startActivity(intent);
    }

    @Override
    public void querryPhoneByDateSuccess(List<TodayRemindPhoneBean.DatasBean> data) {
        // Presenter callback for phoneClick on items whose Key is not "ProblemRemind"; the
        // returned list is shown on its own screen.
        TodayRemindPhoneActivity.starActivity(this, data);
    }


    @Override
    public void start2Detail(TodayRemindBaseItem item) {
        // Same routing as the other start2Detail, except that the shoot page gets
        // FROM_TODAYREMIND, and in the fallback branch an item with shootTypeId 3 goes to
        // startChat instead of the delay detail screen.
        if ("工艺拍摄".equals(item.shootType)) {
            Intent intent = new Intent(this, VWLHelper.getShootPage());
            ShootPageBundle bundle = new ShootPageBundle();
            bundle.JJId = "" + item.JJId;
            bundle.stepId = "" + item.photosFolderId;
            bundle.JJParticularsName = item.photosName;
            bundle.from = ShootPageBundle.FROM_TODAYREMIND;
            intent.putExtra("ShootPageBundle", bundle);
            startActivity(intent);
        } else if ("质量问题".equals(item.shootType)) {
            showToast("跳转至质量问题详情界面");
        } else {

            if (item.shootTypeId == 3) {
                startChat(item);
            } else {
                Intent intent = new Intent(this, ProjectDelayDetailActivity.class);
                intent.putExtra("EXTRA_JJID", item.JJId);
                startActivity(intent);
            }
        }
    }


    //子类实现
    protected void startChat(TodayRemindBaseItem item) {

    }

    @Override
    public void yanqiClick(TodayRemindBaseItem item) {
        CL.e("delay", "click");
        yanqiDailog(item);
    }


    private void initEssentialData(TodayRemindBaseItem item) {
        // Both yanqiDailog and materialXiadanClick call this before their presenter request, so
        // refreshMaterialsNotify later sees the values of the item tapped last.
        photosFolderId = item.photosFolderId;
        // "MaterialConfirmRemind" items carry their name in PhotosName, and all others in
        // photosName.
        if (item.Key.equals("MaterialConfirmRemind")) {//这个比较特殊
            goodTyepName = item.PhotosName;
        } else {
            goodTyepName = item.photosName;
        }
        updateTime = item.ShotDate;
        MaterialTemindTypeName = item.TypeName;
    }

    private void yanqiDailog(TodayRemindBaseItem item) {
        // Read later by showDelayDialog and its person picker, so both are set before the
        // presenter request that leads there.
        choosePhotosFolderId = item.photosFolderId;
        jjid = item.JJId;
        StepRemindResponse.StepRemind stepRemind = new StepRemindResponse.StepRemind();
        stepRemind.ShotDate = item.ShotDate;
        // 三种不同类型的延期Key不同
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
        // Passes false here, while materialXiadanClick passes true with a StepRemind that has only
        // PhotosFolderId and Key set.
        mPresenter.getDelayReason(false, stepRemind);
    }

    @Override
    public void finish(TodayRemindBaseItem item, CompoundButton buttonView, boolean isChecked) {
        // Saved to fields because the reason request and doFinish callbacks complete later and
        // read them; chooseSb keeps its previous value when the button is not a SwitchButton.
        c_item = item;
        c_isChecked = isChecked;
        if (buttonView instanceof SwitchButton) {
            chooseSb = (SwitchButton) buttonView;
        }

        String cDate = DateUtil.getCurrentTimeStr();
        // The change is allowed if the item is already finished, its ShotDate day is today or
        // later, or ShootType is 3; otherwise a message dialog appears. Checking goes through
        // getReason and the reason dialog before doFinish(1), while unchecking calls doFinish(0)
        // directly with an empty remark.
        if (c_item.isFinish == 1 || DateUtil.getChooseDayTime(item.ShotDate) >= DateUtil.getChooseDayTime(cDate) || item.ShootType == 3) {//今天之后 或者过去已完成可以改
            if (c_isChecked) {
                getReason();
            } else {
                mPresenter.doFinish(0, c_item.photosFolderId + "", "", new TodayRemindPresenter.DoFinishListener() {
                    @Override
                    public void onSuccess() {
                        // c_isChecked is false in this branch, so isFinish becomes 0.
                        c_item.isFinish = c_isChecked ? 1 : 0;
                        todayRemindAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed() {
                        if (chooseSb != null) {
                            // Flips the switch back without firing its listener, so the revert
                            // does not call finish() again.
                            chooseSb.setCheckedImmediatelyNoEvent(!c_isChecked);
                        }
                    }
                });
            }
        } else {//过去不允许改
            showMsgDialog();
        }
    }


    private void showMsgDialog() {
        // Shown when a past, unfinished item is toggled; its only button closes it.
        EJAlertDialog alertDialog = EJAlertDialog.buildPositiveAlert(this, "对不起，您确认的提醒时间在当天前，违规，请点击延期，将时间安排到今天或者今天以后", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.setTitle("提示");
        alertDialog.show();
    }


    //提前完成的弹框
    private void showReasonDialogHelperDialog(String desc) {
        // A new helper is made each time; its confirm closes it and sends the typed remark with
        // doFinish.
        reasonDialogHelper = new ReasonDialogHelper(this);
        reasonDialogHelper.setOnSubmitClick(new ReasonDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(String remark) {
                reasonDialogHelper.dismiss();
                mPresenter.doFinish(c_isChecked ? 1 : 0, c_item.photosFolderId + "", remark, new TodayRemindPresenter.DoFinishListener() {
                    @Override
                    public void onSuccess() {
                        c_item.isFinish = c_isChecked ? 1 : 0;
                        todayRemindAdapter.notifyDataSetChanged();
                        // Unlike the uncheck path, a successful finish here also re-queries
                        // chooseDate.
                        mPresenter.querryByDate(chooseDate,false,true);
                    }

                    @Override
                    public void onFailed() {
                        if (chooseSb != null) {
                            chooseSb.setCheckedImmediatelyNoEvent(!c_isChecked);
                        }
                    }
                });
            }
        });
        reasonDialogHelper.show(desc);

    }

    //进行提前完成的原因获取
    private void getReason() {
        // Fetches the reason dialog text for c_item's folder; only status 1 opens the dialog, and
        // an error leaves the screen unchanged.
        RequestParams requestParams = new RequestParams(API.GET_PHOTOSFOLDER_DELAY_INTRO);
        requestParams.addParameter("photosFolderId", c_item.photosFolderId);
        XHttp.post(requestParams, PhotosfolderDelayIntroResponse.class, new RequestCallBack<PhotosfolderDelayIntroResponse>() {
            @Override
            public void onSuccess(PhotosfolderDelayIntroResponse response) {
                if (response.status == 1) {
                    showReasonDialogHelperDialog(response.datas);
                }
            }

            @Override
            public void onError(FailedReason reason, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void userAuxiliaryShotClick(TodayRemindBaseItem item) {
        // Kept in a field because the worker list returns later through onActivityResult, which
        // needs this folder id again.
        this.selectSetAuxiliaryStep = String.valueOf(item.photosFolderId);
        Intent intent = new Intent(this, NewWokerListActivity.class);
        intent.putExtra("jjid", item.JJId + "");
        intent.putExtra("forAuxiliary", true);
        startActivityForResult(intent, AUXILIARY_WORKER);
    }

    private String selectSetAuxiliaryStep;

    @Override
    public void MaterialRemindClick(TodayRemindBaseItem item) {
        Intent goToMaterialsDetail = new Intent(this, MaterialsDetailsActivity.class);//跳转到选材料界面
        Bundle bundle = new Bundle();
        bundle.putInt("JJId", item.JJId);
        bundle.putString("JJName", item.JJName);
        // Each of these string fields must hold a decimal integer, since Integer.parseInt throws
        // NumberFormatException on null or non-numeric text.
        bundle.putInt("ParentGoodsTypeId", Integer.parseInt(item.ParentGoodsTypeId));
        bundle.putInt("GoodsTypeId", Integer.parseInt(item.GoodsTypeId));
        bundle.putInt("distributionId", Integer.parseInt(item.DistributionId));
        bundle.putString("GoodsTypeName", item.JJName);
        bundle.putInt("UserId", Integer.parseInt(item.TargetId));
        goToMaterialsDetail.putExtra("data", bundle);
        CL.e(TAG, "工地ID jjid===" + item.JJId);
        startActivityForResult(goToMaterialsDetail, 1314);
    }

    @Override
    public void PhotoFolderYanqi(boolean isFinish, TodayRemindBaseItem item) {

    }

    @Override
    public void PhotoFolderSure(TodayRemindBaseItem item, boolean isChecked) {
        // The loading dialog is closed in onFinish whatever the outcome; status 1 re-queries the
        // current day, and any other status shows the server message.
        showLoadingDialog();
        RequestParams mRequestParams = new RequestParams(API.CONFIRM_STEP_DATE);
        mRequestParams.addParameter("photosFolderId", item.PhotosFolderId);
        // The switch state is sent as "1" when checked and "0" otherwise.
        mRequestParams.addParameter("status", isChecked ? "1" : "0");
        mRequestParams.addParameter("userId", UserHelper.getUser().id);
        XHttp.post(mRequestParams, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.status == 1) {
                    mPresenter.querryByDate(chooseDate, false, false);
                } else {
                    showToast(response.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String msg) {
                showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        });
    }

    @Override
    public void startPhotoRemind(TodayRemindBaseItem item) {
        // Like the shoot-page branch of start2Detail, but it reads the capitalised PhotosFolderId
        // and PhotosName fields and adds the "photoremind" extra set to 1.
        Intent intent = new Intent(this, VWLHelper.getShootPage());
        ShootPageBundle bundle = new ShootPageBundle();
        bundle.JJId = "" + item.JJId;
        bundle.stepId = "" + item.PhotosFolderId;
        bundle.JJParticularsName = item.PhotosName;
        bundle.from = ShootPageBundle.FROM_NORMAL;
        intent.putExtra("photoremind", 1);
        intent.putExtra("ShootPageBundle", bundle);
        startActivity(intent);
    }

    @Override
    public void startAfter(TodayRemindBaseItem item) {

    }

    @Override
    public void startOtherRemind(TodayRemindBaseItem item) {

    }

    @Override
    public void phoneClick(TodayRemindBaseItem item) {
        // "ProblemRemind" items dial UserTel at once; others ask the presenter, whose result
        // arrives in querryPhoneByDateSuccess.
        if (item.Key.equals("ProblemRemind")) {
            Launcher.openDial(this, item.UserTel);
        } else {
            mPresenter.querryPhoneByDate(item);
        }
    }

    @Override
    public void materialXiadanClick(TodayRemindBaseItem item) {
        // Stores the item's fields first, because the material notify result that may follow reads
        // them.
        initEssentialData(item);
        StepRemindResponse.StepRemind stepRemind = new StepRemindResponse.StepRemind();
        stepRemind.PhotosFolderId = item.photosFolderId;
        stepRemind.Key = item.Key;
        mPresenter.getDelayReason(true, stepRemind);
    }

    @Override
    public void QiangClick(TodayRemindBaseItem item) {
        startShootPage(item);
    }


    //子类实现
    protected void startShootPage(TodayRemindBaseItem item) {

    }

    @Override
    public void startGChat(TodayRemindBaseItem item) {
        // Runs the chat hook and then closes this window.
        startChat(item);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped first; every OK result is then offered to the
        // materials dialog helper, whatever its request code.
        if (resultCode != RESULT_OK) return;
        if (materialsNotifyDialogHelper != null) {
            materialsNotifyDialogHelper.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case REQUEST_SELECT_PERSON:
                GroupMemberResponse.Member member = data.getParcelableExtra("SELECT_RESULT");
                // stepDelayDialogHelper was created by showDelayDialog, which launched this
                // request.
                stepDelayDialogHelper.setSelectPerson(member);
                break;
            case AUXILIARY_WORKER:
                String selectAuxiliaryUserId = data.getStringExtra("selectAuxiliaryUserId");
                // selectSetAuxiliaryStep was stored by userAuxiliaryShotClick before the worker
                // list opened.
                setAuxiliaryWorker(selectSetAuxiliaryStep, selectAuxiliaryUserId);
                break;
            default:
                break;
        }
    }

    public void setAuxiliaryWorker(String selectSetAuxiliaryStep, String selectAuxiliaryUserId) {
        // Posts the picked worker for the folder. Status 1 calls mPresenter.start(); onError and
        // onFinish are empty, so a failure changes nothing on screen.
        RequestParams pp = new RequestParams(API.POST_AUXILIARY_PHOTOS_FOLDER);
        pp.addParameter("auxiliaryUserId", selectAuxiliaryUserId);
        pp.addParameter("photosFolderId", selectSetAuxiliaryStep);
        pp.addParameter("userId", VWLHelper.getUser().id);
        XHttp.post(pp, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.status == 1) {
                    mPresenter.start();
                }
            }

            @Override
            public void onError(FailedReason reason, String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initVariable, so this activity stops receiving
        // TodayRemindEvent posts once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public interface OnNumset {
        void setNum(int num);
    }


    class ItemAdapter extends CommonAdapter<String> {

        public ItemAdapter(Context context, List<String> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, String item) {
            holder.setText(R.id.tv_standard, item);
        }

        @Override
        public int getLayoutId() {
            return R.layout.wsl_item_item_today_remind;
        }

    }

    public static boolean isEjuBao;
}
