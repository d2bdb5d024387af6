/*
 * Shows and edits one user's site log for a single date, split per worksite into a "today summary"
 * entry and a "tomorrow plan" entry, each with text, a category and photo thumbnails.
 * getDataForNet loads the worksite strip and both entries, refrshList binds them to the views and
 * merges drafts kept in the local database, and getCountSize refreshes the strip and finish
 * markers in a second request. upload posts both texts and any pending local photos in parallel;
 * three flags set by those independent callbacks let changeState reload only once all have
 * succeeded. Editing is gated by isEdit, which initVariable sets only for today's log of the
 * logged-in user, and typed text is saved as a draft whenever the screen reloads or is destroyed.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.SPUtils;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.uploadservice.model.PhotoUpload;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.camera.photo.CameraActivity;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.seepics.PicListsGradviewActivity;
import com.selleto.module.worksitelistlibrary.today_remind.TimeUtils;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.GetLogClassListBean;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.GetTodayLogBean;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.ImgListBean;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.JJListBean;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.LogListBean;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.NullResultBean;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.SelectLogClassResultBean;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.TodayLogClassBean;
import com.selleto.module.worksitelistlibrary.today_remind.logremind.bean.TomorrowLogClassBean;
import com.selleto.module.worksitelistlibrary.view.CheckPicView;
import com.photoselector.ui.MutiPhotoSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

/**
 * The screen keeps its state in fields shared by network callbacks, view listeners and activity
 * results, so most methods depend on todayLogListBean, tomorrowLogListBean, JJId and userID having
 * been set by an earlier load.
 */
public class LogRemindActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.ac_logremind;
    }

    /**
     * Log tag passed to CL for every debug line in this screen.
     */
    private String TAG = LogRemindActivity.class.getSimpleName();
    LogRemindNextStepDialogHelper logRemindNextStepDialogHelper;
    /**
     * Photo half of an upload round: reset to false when upload starts, set true when the photo
     * batch finishes or straight away when there are no pending photos.
     */
    private boolean imageUploadState;
    /**
     * Set true only when the server accepts the today-summary text with status 1; changeState
     * needs it together with the other two flags.
     */
    private boolean LogList0UploadState;
    /**
     * Set true only when the server accepts the tomorrow-plan text with status 1.
     */
    private boolean LogList1UploadState;
    TextView log_next_step_tv;
    TextView log_before_step_tv;
    TextView total_tv;
    /**
     * Latest worksite list from the server, replaced on every getDataForNet and getCountSize
     * response; getJJName, goNext and the apply-to-all loop in getTypeForNet read it.
     */
    ArrayList<JJListBean> JJList;
    EditText today_et;
    EditText tomorrow_et;
    TextView upload_tv;
    TextView today_tips_tv;
    TextView tomorrow_tips_tv;
    RecyclerView logremind_rv;
    LogRemindAdapter logRemindAdapter;
    TextView content_tv;
    LinearLayout re_ll;
    TextView today_type_tv;
    TextView tomorrow_type_tv;
    /**
     * In each row the add view opens the photo source picker and the four numbered views show the
     * first four images of that entry.
     */
    CheckPicView pv_add_today, pv_1_today, pv_2_today, pv_3_today, pv_4_today;
    CheckPicView pv_add_tomorrow, pv_1_tomorrow, pv_2_tomorrow, pv_3_tomorrow, pv_4_tomorrow;
    /**
     * Whose log is loaded and whose local rows are read and written: the logged-in user in the
     * DATE launch mode, otherwise the UserId extra.
     */
    int userID;
    String intentDate;
    String DateStr;
    /**
     * True only for today's log owned by the logged-in user; category taps, adding photos and text
     * editing all check it.
     */
    private boolean isEdit;
    /**
     * Set by changeState after a complete upload; getCountSize reads it once to decide whether to
     * show the next-step dialog and then resets it.
     */
    boolean uploadSuccess;
    private LogRemindTypeDialogHelper logRemindTypeDialogHelper;
    /**
     * Cached category lists, so a later category tap can open the dialog without another request.
     */
    GetLogClassListBean getLogClassListBean;


    @Override
    public void initVariable() {
        // Two launch modes: a DATE extra opens the current user's log, otherwise StrCreateDate,
        // JJId and UserId describe a specific worksite and user.
        intentDate = getIntent().getStringExtra("DATE");
        if (intentDate!=null&&!"".equals(intentDate)) {
            // Both sides go through TimeUtils.dateToStamp, so the log counts as today only when
            // the intent date and today's date give the same stamp.
            long intentDay = TimeUtils.dateToStamp(intentDate);
            long today = TimeUtils.dateToStamp(TimeUtils.dateToStampNoHour());
            CL.e(TAG, "intentDay===" + intentDay + ",today===" + today);
            if (intentDay == today) {
                isEdit = true;
            }
            // In this mode the log always belongs to the logged-in user, so only the date decides
            // isEdit.
            userID = UserHelper.getUser().id;
        }else{
            intentDate = getIntent().getStringExtra("StrCreateDate");
            JJId = getIntent().getIntExtra("JJId",0);
            editUserId = getIntent().getIntExtra("UserId",0);
            // Removing the dashes turns both dates into plain integers compared for equality;
            // StrCreateDate must be present and contain only digits and dashes, or parseInt
            // throws.
            int intentDay = Integer.parseInt(intentDate.replaceAll("-",""));
            int today = Integer.parseInt(TimeUtils.dateToStampNoHour().replaceAll("-",""));
            // Another user's log for today stays read-only, because editUserId must also match the
            // logged-in user.
            if(intentDay==today&&editUserId==UserHelper.getUser().id){
                isEdit = true;
            }
            // Later requests and database queries use this id, so in this mode they read the
            // viewed user's log rather than the current user's.
            userID = editUserId;
        }

        // Called here rather than earlier because initTitle builds the title from intentDate,
        // which is only known after the extras are read.
        initTitle();
        content_tv = (TextView) findView(R.id.content_tv);
        re_ll = (LinearLayout) findView(R.id.re_ll);
        total_tv = (TextView) findView(R.id.total_tv);
        today_type_tv = (TextView) findView(R.id.today_type_tv);
        today_type_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    // Type 1 makes the category dialog, and the result applied in getTypeForNet,
                    // act on the today half only.
                    seleteClassType = 1;
                    // Passing true asks for the dialog; if the category list is already cached it
                    // opens at once without a request.
                    getLogClassListBeanForNet(true);
                }
            }
        });
        today_et = (EditText) findView(R.id.today_et);
        pv_add_today = (CheckPicView) findView(R.id.pv_add_today);
        pv_1_today = (CheckPicView) findView(R.id.pv_1_today);
        pv_2_today = (CheckPicView) findView(R.id.pv_2_today);
        pv_3_today = (CheckPicView) findView(R.id.pv_3_today);
        pv_4_today = (CheckPicView) findView(R.id.pv_4_today);
        today_tips_tv = (TextView) findView(R.id.today_tips_tv);
        tomorrow_type_tv = (TextView) findView(R.id.tomorrow_type_tv);
        tomorrow_type_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    // Type 2 limits the category change to the tomorrow half.
                    seleteClassType = 2;
                    getLogClassListBeanForNet(true);
                }
            }
        });
        tomorrow_et = (EditText) findView(R.id.tomorrow_et);
        pv_add_tomorrow = (CheckPicView) findView(R.id.pv_add_tomorrow);
        pv_1_tomorrow = (CheckPicView) findView(R.id.pv_1_tomorrow);
        pv_2_tomorrow = (CheckPicView) findView(R.id.pv_2_tomorrow);
        pv_3_tomorrow = (CheckPicView) findView(R.id.pv_3_tomorrow);
        pv_4_tomorrow = (CheckPicView) findView(R.id.pv_4_tomorrow);
        tomorrow_tips_tv = (TextView) findView(R.id.tomorrow_tips_tv);
        upload_tv = (TextView) findView(R.id.upload_tv);
        upload_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上传
                if (!NetUtils.isConnected(LogRemindActivity.this, true)) {
                    return;
                }

                ejAlertDialog.setMessage("是否确定一键上传(将上传您选中的所有图片)？");
                // Button 0 is rebound on each tap to run upload and close the shared dialog; the
                // cancel button was bound once when the dialog was created.
                ejAlertDialog.setButton(0, "确认上传", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        upload();
                        ejAlertDialog.dismiss();
                    }
                });
                ejAlertDialog.show();


            }

        });

        // The shared dialog is built after the upload listener is attached but inside the same
        // setup call, so it exists before any tap can use it.
        ejAlertDialog = new EJAlertDialog(this);
        ejAlertDialog.setTitle("温馨提示");
        ejAlertDialog.setButton(2, "我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ejAlertDialog.dismiss();
            }
        });
        // Registers for the preview screen's NewEvent; the matching unregister happens in
        // onDestroy.
        EventBus.getDefault().register(this);

    }

    /**
     * Enabled after any text change or when a pending local photo exists, disabled at the start of
     * an upload and after each reload, so the blue button means there is something to send.
     */
    private void changeUpLoadTvState(boolean upload) {
        if (upload) {
            upload_tv.setBackgroundResource(R.drawable.bg_circle_blue);
            upload_tv.setClickable(true);
            upload_tv.setFocusable(true);
        } else {
            upload_tv.setBackgroundResource(R.drawable.bg_circle_gray);
            upload_tv.setClickable(false);
            upload_tv.setFocusable(false);
        }
    }

    /**
     * Request code for CameraActivity results handled in onActivityResult.
     */
    public static final int REQUESTCODE = 405;

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds both thumbnail rows from the local image table whenever the screen comes back,
        // for example from the camera, the photo picker or the preview grid; before the first load
        // both entries are null and nothing is drawn.
        if (todayLogListBean != null) {
            refrsh(todayLogListBean);
        }
        if (tomorrowLogListBean != null) {
            refrsh(tomorrowLogListBean);
        }
    }

    EJAlertDialog ejAlertDialog;


    @Override
    protected void initTitle() {
        super.initTitle();
        // A date of the form a-b-c becomes "b.c" for the title; a value with fewer than three
        // dash-separated parts is shown unchanged.
        DateStr = intentDate;
        if (DateStr != null && !"".equals(DateStr) && DateStr.contains("-")) {
            String[] s = DateStr.split("-");
            if (s != null && s.length > 2) {
                DateStr = s[1] + "." + s[2];
            }

        }
        mTopBar.setText("工地日志" + DateStr);

    }

    @Override
    public void initView() {
        log_before_step_tv = (TextView) findView(R.id.log_before_step_tv);
        log_next_step_tv = (TextView) findView(R.id.log_next_step_tv);
        logremind_rv = (RecyclerView) findView(R.id.logremind_rv);
        // Horizontal strip of worksites, one item per JJListBean.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        logremind_rv.setLayoutManager(linearLayoutManager);
        logRemindAdapter = new LogRemindAdapter();
        logremind_rv.setAdapter(logRemindAdapter);
        logRemindAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

                JJListBean jjListBean = logRemindAdapter.getData().get(position);
                // Tapping the worksite that is already selected does nothing, which avoids a
                // needless reload.
                if (JJId == jjListBean.JJId) {
                    return;
                }
                // Only one item stays checked: every item is cleared before the tapped one is
                // marked.
                for (JJListBean jjListBean1 : logRemindAdapter.getData()) {
                    jjListBean1.isCheck = false;
                }
                jjListBean.isCheck = true;
                logRemindAdapter.notifyDataSetChanged();
                JJId = jjListBean.JJId;
                // Reloading through getDataForNet first saves the current worksite's drafts in
                // clear, then fetches the newly chosen JJId.
                getDataForNet();
            }
        });
    }

    /**
     * Copies every edit of the today box into todayLogListBean.Intro, which upload sends, and
     * turns the upload button on; it is removed while the code fills the box itself so loading
     * text does not count as an edit.
     */
    private TextWatcher todayTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (todayLogListBean != null) {
                todayLogListBean.Intro = s.toString();
            }
            changeUpLoadTvState(true);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Same as the today watcher but for the tomorrow box and tomorrowLogListBean.Intro.
     */
    private TextWatcher tomorrowTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (tomorrowLogListBean != null) {
                tomorrowLogListBean.Intro = s.toString();
            }
            changeUpLoadTvState(true);


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void upload() {
        // Both entries must have been loaded and both need a chosen category (a non-zero ClassId),
        // otherwise the user is asked to pick one and nothing is sent.
        if (todayLogListBean.ClassId == 0 || tomorrowLogListBean.ClassId == 0) {
            showToast("请选择类别后再提交");
            return;
        }
        // The button is disabled and the three flags reset before any request starts, so
        // changeState can finish this round only after all three callbacks succeed again.
        changeUpLoadTvState(false);
        LogList0UploadState = false;
        LogList1UploadState = false;
        imageUploadState = false;
        //上传文本

        showLoadingDialog();
        // Text goes to the user's imgupUrl, one POST per entry, identified by the entry's Id; the
        // two requests run in parallel and finish in any order.
        int logId0 = todayLogListBean.Id;
        String UPLOAD_STANDARD_PIC = UserHelper.getUser().imgupUrl;
        RequestParams params = new RequestParams(UPLOAD_STANDARD_PIC);
        params.addParameter("logId", logId0);
        params.addParameter("intro", todayLogListBean.Intro);
        params.addParameter("UpType", "todaylog");
        XHttp.post(params, NullResultBean.class, new RequestCallBack<NullResultBean>() {
            @Override
            public void onSuccess(NullResultBean result) {
                // Status 1 is the only accepted result; changeState then checks whether this was
                // the last part to finish.
                if (result.status == 1) {
                    LogList0UploadState = true;
                    changeState();
                } else {
                    // On rejection the dialog closes and the button is enabled again for a retry,
                    // while this flag stays false so the round never reaches changeState's reload.
                    showToast(result.msg);
                    hindLoadingDialog();
                    changeUpLoadTvState(true);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast(errorInfo);
                hindLoadingDialog();
                changeUpLoadTvState(true);
            }

            @Override
            public void onFinish() {

            }
        });
        // The same request for the tomorrow entry, reusing the URL but building a fresh
        // RequestParams.
        int logId1 = tomorrowLogListBean.Id;
        params = new RequestParams(UPLOAD_STANDARD_PIC);
        params.addParameter("logId", logId1);
        params.addParameter("intro", tomorrowLogListBean.Intro);
        params.addParameter("UpType", "todaylog");
        XHttp.post(params, NullResultBean.class, new RequestCallBack<NullResultBean>() {
            @Override
            public void onSuccess(NullResultBean result) {
                if (result.status == 1) {

                    LogList1UploadState = true;
                    changeState();
                } else {
                    showToast(result.msg);
                    hindLoadingDialog();
                    changeUpLoadTvState(true);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast(errorInfo);
                hindLoadingDialog();
                changeUpLoadTvState(true);
            }

            @Override
            public void onFinish() {

            }
        });

        //上传图片
        Map<String, List<File>> TodyFileMap = LogRemindPicUploadServices.getUpLoadFile(todayLogListBean);
        Map<String, List<File>> tomorrowFileMap = LogRemindPicUploadServices.getUpLoadFile(tomorrowLogListBean);
        Map<String, List<File>> uploadMap = new HashMap<>();
        if (TodyFileMap != null && TodyFileMap.size() > 0) {
            uploadMap.putAll(TodyFileMap);
        }
        if (tomorrowFileMap != null && tomorrowFileMap.size() > 0) {
            uploadMap.putAll(tomorrowFileMap);
        }
        if (uploadMap.size() > 0) {
            // The callback is registered before uploadStandardImg starts, so progress from the
            // first file is not missed.
            LogRemindPicUploadServices.setUploadCallBack(new LogRemindPicUploadServices.UploadCallBack() {
                @Override
                public void uploadProgress(PhotoUpload _photoUpload) {
                    PhotoUpload photoUpload = _photoUpload;
                    // Each progress report is routed by parentID to the entry that owns the photo,
                    // then matched to its ImgListBean by file name.
                    if (_photoUpload.getParentID() == todayLogListBean.Id) {
                        for (ImgListBean _imgListBean : todayLogListBean.ImgList) {
                            if (new File(_imgListBean.ImgUrl).getName().equals(photoUpload.getName())) {
                                _imgListBean.uploadStatus = photoUpload.getUploadState();
                                _imgListBean.uploadProgress = photoUpload.getProgress();
                            }
                        }

                        // The handler redraws the today thumbnails on the thread whose looper the
                        // field-initialised handler is bound to, since this callback may come from
                        // elsewhere.
                        handler.obtainMessage(1, todayLogListBean).sendToTarget();

                    } else if (_photoUpload.getParentID() == tomorrowLogListBean.Id) {
                        for (ImgListBean _imgListBean : tomorrowLogListBean.ImgList) {
                            if (new File(_imgListBean.ImgUrl).getName().equals(photoUpload.getName())) {
                                _imgListBean.uploadStatus = photoUpload.getUploadState();
                                _imgListBean.uploadProgress = photoUpload.getProgress();
                            }
                        }
                        // Message 2 redraws the tomorrow thumbnails in the same way.
                        handler.obtainMessage(2, tomorrowLogListBean).sendToTarget();

                    }

                }

                @Override
                public synchronized void uploadSuccess(PhotoUpload _photoUpload) {

                }

                @Override
                public void uploadError(PhotoUpload photoUpload) {

                }

                @Override
                public void uploadFinish(PhotoUpload photoUpload) {
                    // Pending redraw messages are dropped first so a late progress update cannot
                    // repaint after the rows are deleted.
                    handler.removeCallbacksAndMessages(null);
                    // Once the batch is done the local pending rows of both entries for this user
                    // are deleted, so the next refrsh shows only what the server returns.
                    WhereBuilder b = WhereBuilder.b();
                    b.and("parentID", "=", todayLogListBean.Id);
                    b.and("usedId", "=", userID);
                    try {
                        DBHelper.db.delete(ImgListBean.class, b);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                    b = WhereBuilder.b();
                    b.and("parentID", "=", tomorrowLogListBean.Id);
                    b.and("usedId", "=", userID);
                    try {
                        DBHelper.db.delete(ImgListBean.class, b);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // This is the photo part of the completion check; changeState still waits for
                    // both text posts.
                    imageUploadState = true;
                    changeState();

                }
            });
            LogRemindPicUploadServices.uploadStandardImg(uploadMap, todayLogListBean.Id, "todaylog");
            imageUploadState = false;
        } else {
            // With no pending photos the image part counts as done at once, so the round completes
            // when both text posts succeed.
            imageUploadState = true;
        }
    }

    /**
     * Each of the three callbacks calls this, and only the last one to succeed passes the check;
     * the reload then sees uploadSuccess and getCountSize shows the next-step dialog.
     */
    private void changeState() {
        if (imageUploadState && LogList0UploadState && LogList1UploadState) {
            uploadSuccess = true;
            hindLoadingDialog();
            getDataForNet();
        }
    }

    /**
     * Message 1 redraws the today row and message 2 the tomorrow row from the entries' current
     * ImgList, using the progress fields set during upload.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    notifyData(todayLogListBean.ImgList, pv_1_today, pv_2_today, pv_3_today, pv_4_today);
                    break;
                case 2:
                    notifyData(tomorrowLogListBean.ImgList, pv_1_tomorrow, pv_2_tomorrow, pv_3_tomorrow, pv_4_tomorrow);
                    break;
            }
            return false;
        }
    });


    /**
     * Entry that camera and picker results are attached to, copied from _logListBean when either
     * is launched.
     */
    LogListBean selectLogListBean;
    LogListBean todayLogListBean;
    LogListBean tomorrowLogListBean;

    /**
     * 清楚缓存数据
     */
    private void clear() {
        // Drafts are saved first, while the entry fields and text boxes still belong to the
        // current worksite; dropping the watchers stops the coming setText calls from counting as
        // edits.
        logSaveDB();
        changeUpLoadTvState(false);
        selectLogListBean = null;
        todayLogListBean = null;
        tomorrowLogListBean = null;
        today_et.removeTextChangedListener(todayTextWatcher);
        tomorrow_et.removeTextChangedListener(tomorrowTextWatcher);
    }

    /**
     * For each loaded entry, finds the draft row keyed by entry Id, today's date and userID,
     * creates it if missing, stores the text now in the box and writes it back with saveOrUpdate.
     */
    private void logSaveDB() {
        CL.e(TAG,"保存文本todayLogListBean=="+todayLogListBean);
        //保存文本
        if (todayLogListBean != null) {
            try {
                //查询是否存在
                LogListBean editLogListBean = DBHelper.db.selector(LogListBean.class).where("Id", "=", todayLogListBean.Id).and("EditTime", "=", TimeUtils.dateToStampNoHour()).and("usedId", "=", userID).findFirst();
                if (editLogListBean == null) {
                    //不存在
                    editLogListBean = new LogListBean();
                    editLogListBean.Id = todayLogListBean.Id;
                    editLogListBean.usedId = userID;
                    editLogListBean.editTime = TimeUtils.dateToStampNoHour();
                }

                editLogListBean.Intro = today_et.getText().toString();
                CL.e(TAG,"保存的今日总结文本=="+editLogListBean.Intro);
                DBHelper.db.saveOrUpdate(editLogListBean);
            } catch (DbException e) {
                CL.e(TAG, "插入数据库异常==" + e);
                e.printStackTrace();
            }
        }
        CL.e(TAG,"保存文本tomorrowLogListBean=="+tomorrowLogListBean);
        if (tomorrowLogListBean != null) {
            try {
                //查询是否存在
                LogListBean editLogListBean = DBHelper.db.selector(LogListBean.class).where("Id", "=", tomorrowLogListBean.Id).and("EditTime", "=", TimeUtils.dateToStampNoHour()).and("usedId", "=", userID).findFirst();
                if (editLogListBean == null) {
                    //不存在
                    editLogListBean = new LogListBean();
                    editLogListBean.Id = tomorrowLogListBean.Id;
                    editLogListBean.usedId = userID;
                    editLogListBean.editTime = TimeUtils.dateToStampNoHour();
                }
                editLogListBean.Intro = tomorrow_et.getText().toString();
                CL.e(TAG,"保存的明日计划文本=="+editLogListBean.Intro);
                DBHelper.db.saveOrUpdate(editLogListBean);
            } catch (DbException e) {
                e.printStackTrace();
                CL.e(TAG, "插入数据库异常==" + e);
            }
        }
    }


    /**
     * 1 applies a category change to today only, 2 to tomorrow only, 3 to both (the start value);
     * after a successful change it is set to 0, which matches neither branch in getTypeForNet.
     */
    private int seleteClassType = 3;
    /**
     * Selected worksite; 0 means none chosen yet, and the first worksite in the server list is
     * then selected.
     */
    int JJId = 0;
    String JJName = "";
    /**
     * Non-zero only in the StrCreateDate launch mode; it hides the worksite strip and total and
     * removes the next button from the next-step dialog.
     */
    int editUserId = 0;

    /**
     * Reloads the selected worksite's log; clear runs first, so the outgoing drafts are saved and
     * the old entries dropped before the response is bound.
     */
    private void getDataForNet() {
        showLoadingDialog();
        clear();
        RequestParams params = new RequestParams(API.GETTODAYLOG);
        params.addParameter("UserId", userID);
        params.addParameter("date", intentDate);
        // Without JJId the request is left for the server to decide which worksite's log comes
        // back.
        if (JJId != 0) {
            params.addParameter("JJId", JJId);
        }
        CL.e(TAG, "再次获取数据===" + params.toString());
        XHttp.get(params, GetTodayLogBean.class, new RequestCallBack<GetTodayLogBean>() {
            @Override
            public void onSuccess(GetTodayLogBean result) {
                if (result != null && result.status == 1) {


                    content_tv.setVisibility(View.GONE);
                    upload_tv.setVisibility(View.VISIBLE);
                    JJList = (ArrayList<JJListBean>) result.datas.JJList;
                    changeUpLoadTvState(false);


                    if (JJList != null && JJList.size() > 0) {
                        // Only the first load fills the strip and selects the first item; when a
                        // worksite is already selected the strip is refreshed by getCountSize
                        // instead.
                        if (JJId == 0) {
                            logRemindAdapter.replaceData(JJList);
                            JJId = logRemindAdapter.getItem(0).JJId;
                            (logRemindAdapter.getItem(0)).isCheck = true;
                            logRemindAdapter.notifyDataSetChanged();
                        }
                    }

                    total_tv.setText("今日有" + result.datas.NeedJJTotal + "个工地需要编写日志");
                    // The name is shown as the header of the category dialog.
                    JJName = getJJName();
                    CL.e(TAG, "==================================");

                    // When viewing another user's log the worksite strip and the total are hidden.
                    if (editUserId != 0) {
                        re_ll.setVisibility(View.GONE);
                        total_tv.setVisibility(View.GONE);
                    } else {
                        re_ll.setVisibility(View.VISIBLE);
                        total_tv.setVisibility(View.VISIBLE);
                    }

                    // Binds both entries, merges local drafts and images and then attaches the
                    // text watchers.
                    refrshList(result.datas.LogList);

                    int istip = result.datas.IsTips;

                    // Prefetches the category list without opening the dialog, so the first
                    // category tap can use the cache.
                    if (isEdit) {
                        getLogClassListBeanForNet(false);
                    }

                    // A second request refreshes the strip's finish markers and, after an upload,
                    // shows the next-step dialog.
                    getCountSize();
                } else {
                    // Any non-success status shows the empty placeholder and hides the upload
                    // button, so nothing can be sent for an unloaded log.
                    showToast(result.msg);
                    content_tv.setVisibility(View.VISIBLE);
                    content_tv.setText("暂无数据");
                    upload_tv.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

                showToast(errorInfo);
                content_tv.setVisibility(View.VISIBLE);
                content_tv.setText("暂无数据");
                upload_tv.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                // The loading dialog is closed here for success and error alike.
                hindLoadingDialog();
            }
        }, API.GETTODAYLOG);


    }

    /**
     * Linear search of JJList for the selected JJId; returns an empty string when it is absent,
     * and JJList must be non-null when called.
     */
    private String getJJName() {
        for (int i = 0; i < JJList.size(); i++) {
            if (JJList.get(i).JJId == JJId) {
                return JJList.get(i).JJName;
            }
        }
        return "";
    }

    /**
     * Calls the same endpoint as getDataForNet but always sends JJId, and only updates the strip,
     * the total and the post-upload dialog, never the entries.
     */
    private void getCountSize() {
        RequestParams params = new RequestParams(API.GETTODAYLOG);
        params.addParameter("UserId", userID);
        params.addParameter("date", intentDate);
        params.addParameter("JJId", JJId);
        CL.e(TAG, "再次还有多少个工地未完成===" + params.toString());
        XHttp.get(params, GetTodayLogBean.class, new RequestCallBack<GetTodayLogBean>() {
            @Override
            public void onSuccess(GetTodayLogBean result) {
                if (result != null && result.status == 1) {
                    if (result.datas != null) {
                        JJList = (ArrayList<JJListBean>) result.datas.JJList;
                        if (JJList != null && JJList.size() > 0) {
                            // On first use it selects the first worksite; otherwise it keeps the
                            // current selection after swapping in the fresh list.
                            if (JJId == 0) {
                                logRemindAdapter.replaceData(JJList);
                                JJId = logRemindAdapter.getItem(0).JJId;
                                JJName = logRemindAdapter.getItem(0).JJName;
                                (logRemindAdapter.getItem(0)).isCheck = true;
                            } else {
                                // The index is looked up before replaceData so the checked mark
                                // lands on the same worksite in the new list; for ids 7, 9 and 12
                                // with JJId 9 the position is 1, and an unknown id falls back to
                                // 0.
                                int postion = getPostion(JJList, JJId);
                                logRemindAdapter.replaceData(JJList);
                                (logRemindAdapter.getItem(postion)).isCheck = true;
                                JJName = (logRemindAdapter.getItem(postion)).JJName;
                            }
                        }
                        logRemindAdapter.notifyDataSetChanged();
                        total_tv.setText("今日有" + result.datas.NeedJJTotal + "个工地需要编写日志");


                        // The dialog appears only right after a complete upload on an editable
                        // log.
                        if (uploadSuccess&&isEdit) {
                            boolean isShowButtonText = false;
                            if (JJList == null || JJList.size() == 0) {
                                isShowButtonText = false;
                            } else {
                                // nextPostion becomes the first worksite whose IsFinish is 0; for
                                // markers 1, 0, 0 it is 1, and if every worksite is finished it
                                // stays -1 and the next button is hidden.
                                nextPostion = -1;
                                for (int i = 0; i < JJList.size(); i++) {
                                    CL.e(TAG, "名称===" + JJList.get(i).JJName + ",isFinish===" + JJList.get(i).IsFinish);
                                    //0 代表未完成
                                    if ( JJList.get(i).IsFinish == 0) {
                                        nextPostion = i;
                                        break;
                                    }

                                }

                                CL.e(TAG, "nextPostion====" + nextPostion + ",result.datas.NeedJJTotal====" + result.datas.NeedJJTotal);
                                if (nextPostion != -1) {
                                    isShowButtonText = true;
                                } else {
                                    isShowButtonText = false;
                                }
                            }
                            // 还有多少图没传
                            int todayNoUpload = 0;
                            int tomorrowNoUpload = 0;
                            for (LogListBean _logListBean : result.datas.LogList) {
                                if (_logListBean.TypeId == 0) {
                                    if(_logListBean.ImgList!=null){
                                        todayNoUpload = _logListBean.PhotoNum - _logListBean.ImgList.size();
                                    }else{
                                        todayNoUpload = _logListBean.PhotoNum;
                                    }

                                } else if (_logListBean.TypeId == 1) {
                                    if(_logListBean.ImgList!=null){
                                        tomorrowNoUpload = _logListBean.PhotoNum - _logListBean.ImgList.size();
                                    }else{
                                        tomorrowNoUpload = _logListBean.PhotoNum;
                                    }
                                }
                            }
                            CL.e(TAG,"uploadSuccess==="+uploadSuccess+"editUserId==="+editUserId+",isShowButtonText==="+isShowButtonText+",todayNoUpload==="+todayNoUpload+",tomorrowNoUpload==="+tomorrowNoUpload);
                            // uploadSuccess is already true here, so editUserId alone picks the
                            // dialog: the user's own log gets a next button wired to goNext,
                            // another user's log gets none.
                            if (uploadSuccess&&editUserId == 0) {
                                logRemindNextStepDialogHelper = new LogRemindNextStepDialogHelper(LogRemindActivity.this, result.datas.NeedJJTotal, true, isShowButtonText, todayNoUpload, tomorrowNoUpload);
                                logRemindNextStepDialogHelper.setOnSubmitClick(new LogRemindNextStepDialogHelper.OnSubmitClick() {
                                    @Override
                                    public void onConfirm() {
                                        //点击下一步
                                        goNext();
                                    }
                                });
                                // Reset in both branches so each upload round shows the dialog at
                                // most once.
                                uploadSuccess = false;
                            } else {
                                logRemindNextStepDialogHelper = new LogRemindNextStepDialogHelper(LogRemindActivity.this, result.datas.NeedJJTotal, false, false, todayNoUpload, tomorrowNoUpload);
                                uploadSuccess = false;
                            }
                            logRemindNextStepDialogHelper.show();
                        }
                    }

                } else {
                    showToast(result.msg);
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast(errorInfo);
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GETTODAYLOG);


    }

    /**
     * Index of the item with the given id, or 0 when no item matches.
     */
    private int getPostion(ArrayList<JJListBean> list, int _jjid) {
        for (int i = 0; i < list.size(); i++) {
            if (_jjid == list.get(i).JJId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Index of the next unfinished worksite found in getCountSize, or -1; goNext reads it and
     * needs it to be valid.
     */
    int nextPostion = -1;

    private void goNext() {
        // The index comes from JJList, which getCountSize also placed in the adapter, so it points
        // to the same worksite in the adapter data.
        JJId = logRemindAdapter.getData().get(nextPostion).JJId;
        for (JJListBean jjListBean1 : logRemindAdapter.getData()) {
            jjListBean1.isCheck = false;
        }
        logRemindAdapter.getData().get(nextPostion).isCheck = true;
        // Scrolls the strip to the newly selected worksite before reloading its log.
        logremind_rv.scrollToPosition(nextPostion);
        getDataForNet();
    }

    /**
     * EventBus delivers BACKGROUND subscribers off the main thread when the event is posted from
     * it; this only reissues the getCountSize request.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(PicListsGradviewActivity.NewEvent newEvent) {
        getCountSize();
    }

    /**
     * Entries with TypeId 0 become the today entry and TypeId 1 the tomorrow entry; other types
     * are ignored, and if a type appears twice the later one wins.
     */
    private void refrshList(List<LogListBean> logListBeanList) {
        //初始化今日总结
        for (LogListBean _logListBean1 : logListBeanList) {
            if (_logListBean1.TypeId == 0) {
                todayLogListBean = _logListBean1;
                if (todayLogListBean != null) {

                    // PhotoNum is the minimum photo count shown as a hint; 0 hides the hint.
                    if (todayLogListBean.PhotoNum == 0) {
                        today_tips_tv.setVisibility(View.GONE);
                    } else {
                        today_tips_tv.setVisibility(View.VISIBLE);
                        today_tips_tv.setText("图片不能低于" + todayLogListBean.PhotoNum + "张");
                    }


                    if (!TextUtils.isEmpty(todayLogListBean.ClassName)) {

                        today_type_tv.setText(todayLogListBean.ClassName);
                    }
                    // The per-worksite cover flag is set when a category was applied to all
                    // worksites; while it is false an editable log takes its text from today's
                    // local draft, otherwise the server text is kept and the flag cleared so later
                    // loads use drafts again.
                    boolean isTodayCover = (boolean) SPUtils.get(LogRemindActivity.this, "isTodayCover" + JJId, false);
                    if (!isTodayCover && isEdit) {
                        try {
                            LogListBean editLogListBean = DBHelper.db.selector(LogListBean.class).where("Id", "=", todayLogListBean.Id).and("EditTime", "=", TimeUtils.dateToStampNoHour()).and("usedId", "=", userID).findFirst();
                            if (editLogListBean != null) {
                                todayLogListBean.Intro = editLogListBean.Intro;

                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (isEdit) {
                            SPUtils.put(LogRemindActivity.this, "isTodayCover" + JJId, false);

                        }
                    }
                    // The watcher is not attached yet, so filling the box here neither edits Intro
                    // again nor enables the upload button.
                    today_et.setText(todayLogListBean.Intro);
                    pv_add_today.setImageResource(R.drawable.cz_add_pic_selector);
                    // Remembers which thumbnail row and entry the next camera or picker result
                    // belongs to before asking for the photo source.
                    pv_add_today.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isEdit) {
                                return;
                            }
                            CL.e(TAG,"点击了今日总结 拍照");
                            selectCheckPicView1 = pv_1_today;
                            selectCheckPicView2 = pv_2_today;
                            selectCheckPicView3 = pv_3_today;
                            selectCheckPicView4 = pv_4_today;
                            _logListBean = todayLogListBean;
                            showSelectPicDialog();
                        }
                    });
                    // Each thumbnail opens the preview grid for the whole entry rather than the
                    // single photo.
                    setOnClick(pv_1_today, todayLogListBean);
                    setOnClick(pv_2_today, todayLogListBean);
                    setOnClick(pv_3_today, todayLogListBean);
                    setOnClick(pv_4_today, todayLogListBean);
                    if (todayLogListBean.ImgList == null) {
                        todayLogListBean.ImgList = new ArrayList<>();
                    }
                    CL.e(TAG,"今日总结网络图片有==="+todayLogListBean.ImgList.size());
                    // Server images replace whatever was stored for this entry: old rows are
                    // removed, then each image is tagged with the entry Id and userID and
                    // inserted.
                    LogRemindPicUploadServices.deleteImgFromDB(todayLogListBean);
                    if (todayLogListBean.ImgList != null && todayLogListBean.ImgList.size() > 0) {
                        for (ImgListBean imgListBean : todayLogListBean.ImgList) {
                            imgListBean.parentID = todayLogListBean.Id;
                            imgListBean.usedId = userID;
                            // Type 1 marks a local photo not yet uploaded; any other value is
                            // normalised to 0, and a type 1 image turns the upload button on.
                            if (imgListBean.type != 1) {
                                imgListBean.type = 0;
                            }
                            if (imgListBean.type == 1) {
                                changeUpLoadTvState(true);
                            }

                        }

                        LogRemindPicUploadServices.inSertImgListToDB(todayLogListBean.ImgList);
                    }
                    // refrsh rereads the rows just written, drops pending photos whose files are
                    // gone and draws the thumbnails.
                    refrsh(todayLogListBean);

                }
            } else if (_logListBean1.TypeId == 1) {
                tomorrowLogListBean = _logListBean1;
                if (tomorrowLogListBean != null) {
                    if (tomorrowLogListBean.PhotoNum == 0) {
                        tomorrow_tips_tv.setVisibility(View.GONE);
                    } else {
                        tomorrow_tips_tv.setVisibility(View.VISIBLE);
                        tomorrow_tips_tv.setText("图片不能低于" + tomorrowLogListBean.PhotoNum + "张");
                    }
                    if (!TextUtils.isEmpty(tomorrowLogListBean.ClassName)) {
                        tomorrow_type_tv.setText(tomorrowLogListBean.ClassName);
                        CL.e(TAG, "在这里赋值了的===" + tomorrowLogListBean.ClassName);

                    }
                    //判断SP保存的标记变量
                    boolean isTomorrowCover = (boolean) SPUtils.get(LogRemindActivity.this, "isTomorrowCover" + JJId, false);
                    if (!isTomorrowCover && isEdit) {
                        try {
                            LogListBean editLogListBean = DBHelper.db.selector(LogListBean.class).where("Id", "=", tomorrowLogListBean.Id).and("EditTime", "=", TimeUtils.dateToStampNoHour()).and("usedId", "=", userID).findFirst();
                            if (editLogListBean != null) {
                                tomorrowLogListBean.Intro = editLogListBean.Intro;

                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (isEdit) {
                            SPUtils.put(LogRemindActivity.this, "isTomorrowCover" + JJId, false);
                        }
                    }
                    tomorrow_et.setText(tomorrowLogListBean.Intro);

                    pv_add_tomorrow.setImageResource(R.drawable.cz_add_pic_selector);
                    pv_add_tomorrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isEdit) {
                                return;
                            }
                            CL.e(TAG,"点击了明日计划 拍照");
                            selectCheckPicView1 = pv_1_tomorrow;
                            selectCheckPicView2 = pv_2_tomorrow;
                            selectCheckPicView3 = pv_3_tomorrow;
                            selectCheckPicView4 = pv_4_tomorrow;
                            _logListBean = tomorrowLogListBean;
                            showSelectPicDialog();
                        }
                    });

                    setOnClick(pv_1_tomorrow, tomorrowLogListBean);
                    setOnClick(pv_2_tomorrow, tomorrowLogListBean);
                    setOnClick(pv_3_tomorrow, tomorrowLogListBean);
                    setOnClick(pv_4_tomorrow, tomorrowLogListBean);
                    if (tomorrowLogListBean.ImgList == null) {
                        tomorrowLogListBean.ImgList = new ArrayList<>();
                    }
                    CL.e(TAG,"明日计划网络图片有==="+tomorrowLogListBean.ImgList.size());
                    // Same server-image refresh as the today entry; here a type 1 image does not
                    // change the upload button, though refrsh turns it on for any pending file
                    // that still exists.
                    LogRemindPicUploadServices.deleteImgFromDB(tomorrowLogListBean);
                    if (tomorrowLogListBean.ImgList != null && tomorrowLogListBean.ImgList.size() > 0) {
                        for (ImgListBean imgListBean : tomorrowLogListBean.ImgList) {
                            imgListBean.parentID = tomorrowLogListBean.Id;
                            imgListBean.usedId = userID;
                            if (imgListBean.type != 1) {
                                imgListBean.type = 0;
                            }
                        }
                        LogRemindPicUploadServices.inSertImgListToDB(tomorrowLogListBean.ImgList);
                    }
                    refrsh(tomorrowLogListBean);

                }

            }
        }
        // Watchers are attached only after every programmatic setText, so from here on only user
        // edits reach them.
        today_et.addTextChangedListener(todayTextWatcher);
        tomorrow_et.addTextChangedListener(tomorrowTextWatcher);
        changeAllViewState(isEdit);
    }

    /**
     * Turns the add buttons, text boxes and category labels on or off together; only the read-only
     * case changes the labels' background and text colour.
     */
    private void changeAllViewState(boolean _isEdit) {
        pv_add_today.setClickable(_isEdit);
        pv_add_tomorrow.setClickable(_isEdit);
        tomorrow_et.setEnabled(_isEdit);
        today_et.setEnabled(_isEdit);
        today_type_tv.setClickable(_isEdit);
        tomorrow_type_tv.setClickable(_isEdit);

        if (!_isEdit) {
            today_type_tv.setBackgroundResource(R.drawable.bg_logremind_loglist_unclick);
            today_type_tv.setTextColor(Color.parseColor("#ffffff"));
            tomorrow_type_tv.setBackgroundResource(R.drawable.bg_logremind_loglist_unclick);
            tomorrow_type_tv.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Rebuilds the entry's image list from the local table: server images (type not 1) are always
     * kept, while pending ones are kept only if their file still exists, and stale rows are
     * deleted.
     */
    private void refrsh(LogListBean logListBean) {
        List<ImgListBean> cunzaiList = new ArrayList<>();
        try {
            List<ImgListBean> list = DBHelper.db.selector(ImgListBean.class).where("parentID", "=", logListBean.Id).and("usedId", "=", userID).findAll();

            if (list != null) {
                for (ImgListBean __imgListBean : list) {
                    if (__imgListBean.type == 1) {
                        // A pending row with neither path can never be shown or uploaded, so it is
                        // deleted by its _id.
                        if ((__imgListBean.ImgUrl == null && __imgListBean.SmallImg == null)) {
                            WhereBuilder whereBuilder = WhereBuilder.b();
                            whereBuilder.and("_id", "=", __imgListBean._id);
                            DBHelper.db.delete(ImgListBean.class, whereBuilder);
                        } else if (new File(__imgListBean.ImgUrl).exists() || new File(__imgListBean.SmallImg).exists()) {
                            // A pending photo still on disk means there is something to send, so
                            // the upload button is enabled.
                            changeUpLoadTvState(true);
                            cunzaiList.add(__imgListBean);
                        } else {
                            WhereBuilder whereBuilder = WhereBuilder.b();
                            whereBuilder.and("_id", "=", __imgListBean._id);
                            DBHelper.db.delete(ImgListBean.class, whereBuilder);
                        }
                    } else {
                        cunzaiList.add(__imgListBean);
                    }
                }
            }
            // The list is cleared and refilled in place rather than replaced with a new list
            // object.
            logListBean.ImgList.clear();
            logListBean.ImgList.addAll(cunzaiList);
            // Sorting relies on ImgListBean's own ordering and is skipped for zero or one image.
            if (logListBean.ImgList.size() > 1) {
                Collections.sort(logListBean.ImgList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // TypeId picks the thumbnail row: 0 draws the today views, 1 the tomorrow views.
        switch (logListBean.TypeId) {
            case 0:
                notifyData(logListBean.ImgList, pv_1_today, pv_2_today, pv_3_today, pv_4_today);
                break;
            case 1:
                notifyData(logListBean.ImgList, pv_1_tomorrow, pv_2_tomorrow, pv_3_tomorrow, pv_4_tomorrow);
                break;
        }
    }

    /**
     * Opens the category dialog only when both category lists are present and at least one entry
     * is loaded; otherwise it returns without showing anything.
     */
    private void showSelectTypeDialogPopup(GetLogClassListBean getLogClassListBean) {
        if (getLogClassListBean!= null && getLogClassListBean.datas != null && getLogClassListBean.datas.TodayLogClass != null && getLogClassListBean.datas.TomorrowLogClass != null) {
            if (todayLogListBean == null && tomorrowLogListBean == null) {
                return;
            }
            CL.e(TAG, "重新New了一个对话框");
            logRemindTypeDialogHelper = new LogRemindTypeDialogHelper(this, JJName, todayLogListBean, getLogClassListBean.datas.TodayLogClass, tomorrowLogListBean, getLogClassListBean.datas.TomorrowLogClass,seleteClassType);
            logRemindTypeDialogHelper.setOnSubmitClick(new LogRemindTypeDialogHelper.OnSubmitClick() {
                @Override
                public void onConfirm(TodayLogClassBean todayLogClassBean, TomorrowLogClassBean tomorrowLogClassBean) {
                    // With both text boxes empty the chosen category is applied at once; if either
                    // holds text the user is first asked whether the template may overwrite it.
                    if (today_et.getText().toString().equals("") && "".equals(tomorrow_et.getText().toString())) {
                        getTypeForNet(todayLogClassBean, tomorrowLogClassBean);
                        logRemindTypeDialogHelper.dismiss();
                    } else {
                        isShowConveDialog(todayLogClassBean, tomorrowLogClassBean);
                    }


                }
            });
            logRemindTypeDialogHelper.show();
        } else {
            return;
        }
    }

    /**
     * Applies the chosen categories on the server and copies the returned template text, photo
     * minimum and category into the matching entries.
     */
    private void getTypeForNet(TodayLogClassBean todayLogClassBean, TomorrowLogClassBean tomorrowLogClassBean) {
        // isAllToday 1 marks every listed worksite so its next load keeps the server text instead
        // of the local draft.
        if (todayLogClassBean!=null&&todayLogClassBean.isAllToday == 1) {
            for (JJListBean jjListBean : JJList) {
                SPUtils.put(LogRemindActivity.this, "isTodayCover" + jjListBean.JJId, true);
            }
        }
        if (tomorrowLogClassBean!=null&&tomorrowLogClassBean.isAllTomorrow == 1) {
            for (JJListBean jjListBean : JJList) {
                SPUtils.put(LogRemindActivity.this, "isTomorrowCover" + jjListBean.JJId, true);
            }

        }

        // Drafts are saved before the request so text typed so far is kept even if the template
        // replaces it on screen.
        logSaveDB();

        RequestParams params = new RequestParams(API.SELECTLOGCLASS);
        params.addParameter("UserId", userID);
        params.addParameter("jjid", JJId);
        if (todayLogClassBean != null) {
            params.addParameter("todayLogClassId", todayLogClassBean.ClassId);
            // A category with IsLeave 1 needs both leave dates; if either is missing the request
            // is not sent and the user is asked to pick them.
            if(todayLogClassBean.IsLeave==1){
                if(todayLogClassBean.todayLeaveStartDate==null||todayLogClassBean.todayLeaveEndDate==null){
                    showToast("请选择时间后再试");
                    return;
                }
                params.addParameter("todayLeaveStartDate", todayLogClassBean.todayLeaveStartDate);
                params.addParameter("todayLeaveEndDate", todayLogClassBean.todayLeaveEndDate);
            }

            params.addParameter("isAllToday", todayLogClassBean.isAllToday);
        }
        if (tomorrowLogClassBean != null) {
            params.addParameter("tomorrowLogClassId", tomorrowLogClassBean.ClassId);
            if(tomorrowLogClassBean.IsLeave==1){
                if(tomorrowLogClassBean.tomorrowLeaveStartDate==null||tomorrowLogClassBean.tomorrowLeaveEndDate==null){
                    showToast("请选择时间后再试");
                    return;
                }
                params.addParameter("tomorrowLeaveStartDate", tomorrowLogClassBean.tomorrowLeaveStartDate);
                params.addParameter("tomorrowLeaveEndDate", tomorrowLogClassBean.tomorrowLeaveEndDate);
            }
            params.addParameter("isAllTomorrow", tomorrowLogClassBean.isAllTomorrow);
        }

        showLoadingDialog();
        XHttp.post(params, SelectLogClassResultBean.class, new RequestCallBack<SelectLogClassResultBean>() {
            @Override
            public void onSuccess(SelectLogClassResultBean result) {
                if (result != null && result.status == 1) {
                    LogListBean _todayLogListBean = null;
                    LogListBean _tomorrowLogListBean = null;
                    // The response holds entries tagged by TypeId; 0 is the new today data and 1
                    // the new tomorrow data.
                    for (LogListBean _logListBean1 : result.datas) {
                        if (_logListBean1.TypeId == 0) {
                            _todayLogListBean = _logListBean1;
                        } else if (_logListBean1.TypeId == 1) {
                            _tomorrowLogListBean = _logListBean1;
                        }
                    }

                    // Only the half chosen through seleteClassType is updated, type 3 updating
                    // both; watchers are removed first so the template text placed in the box does
                    // not enable the upload button.
                    if ((seleteClassType == 3 || seleteClassType == 1) && _todayLogListBean != null) {
                        today_et.removeTextChangedListener(todayTextWatcher);
                        tomorrow_et.removeTextChangedListener(tomorrowTextWatcher);
                        todayLogListBean.PhotoNum = _todayLogListBean.PhotoNum;
                        todayLogListBean.Intro = _todayLogListBean.Intro;
                        todayLogListBean.ClassId = _todayLogListBean.ClassId;
                        todayLogListBean.ClassName = _todayLogListBean.ClassName;
                        if (todayLogListBean.PhotoNum == 0) {
                            today_tips_tv.setVisibility(View.GONE);
                        } else {
                            today_tips_tv.setVisibility(View.VISIBLE);
                            today_tips_tv.setText("图片不能低于" + todayLogListBean.PhotoNum + "张");
                        }


                        if (!TextUtils.isEmpty(todayLogListBean.ClassName)) {

                            today_type_tv.setText(todayLogListBean.ClassName);
                        }
                        today_et.setText(todayLogListBean.Intro);
                        // The cover flag for this worksite is cleared because its text was just
                        // replaced on screen.
                        SPUtils.put(LogRemindActivity.this, "isTodayCover" + JJId, false);

                    }

                    if ((seleteClassType == 3 || seleteClassType == 2) && _tomorrowLogListBean != null) {
                        today_et.removeTextChangedListener(todayTextWatcher);
                        tomorrow_et.removeTextChangedListener(tomorrowTextWatcher);
                        tomorrowLogListBean.PhotoNum = _tomorrowLogListBean.PhotoNum;
                        tomorrowLogListBean.Intro = _tomorrowLogListBean.Intro;
                        tomorrowLogListBean.ClassId = _tomorrowLogListBean.ClassId;
                        tomorrowLogListBean.ClassName = _tomorrowLogListBean.ClassName;
                        if (tomorrowLogListBean.PhotoNum == 0) {
                            tomorrow_tips_tv.setVisibility(View.GONE);
                        } else {
                            tomorrow_tips_tv.setVisibility(View.VISIBLE);
                            tomorrow_tips_tv.setText("图片不能低于" + tomorrowLogListBean.PhotoNum + "张");
                        }

                        if (!TextUtils.isEmpty(tomorrowLogListBean.ClassName)) {

                            tomorrow_type_tv.setText(tomorrowLogListBean.ClassName);
                        }
                        tomorrow_et.setText(tomorrowLogListBean.Intro);
                        SPUtils.put(LogRemindActivity.this, "isTomorrowCover" + JJId, false);
                    }
                    // Watchers are attached again whichever halves were updated.
                    today_et.addTextChangedListener(todayTextWatcher);
                    tomorrow_et.addTextChangedListener(tomorrowTextWatcher);
                    seleteClassType = 0;
                } else {
                    showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        });
    }

    /**
     * Asks before overwriting existing text; confirming closes the category dialog and applies the
     * change, while cancel leaves the category dialog open.
     */
    private void isShowConveDialog(final TodayLogClassBean todayLogClassBean, final TomorrowLogClassBean tomorrowLogClassBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(LogRemindActivity.this);
        builder.setTitle("提示");
        builder.setMessage("模板将要加载,请问您需要覆盖吗？");
        builder.setPositiveButton("覆盖", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logRemindTypeDialogHelper.dismiss();
                getTypeForNet(todayLogClassBean, tomorrowLogClassBean);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();


    }


    @Override
    public void initData() {


        // First load of the log; every later reload goes through the same method.
        getDataForNet();
    }


    /**
     * The cached category list is reused only when the dialog is requested; a call without the
     * dialog always fetches again and refreshes the cache.
     */
    private void getLogClassListBeanForNet(final boolean isShowTypeDialog) {
        if (getLogClassListBean != null && isShowTypeDialog) {
            showSelectTypeDialogPopup(getLogClassListBean);
            return;
        }
        RequestParams params = new RequestParams(API.GETLOGCLASSLIST);
        params.addParameter("UserId", userID);
        CL.e(TAG, "获取类别=" + params.toString());
        XHttp.get(params, GetLogClassListBean.class, new RequestCallBack<GetLogClassListBean>() {
            @Override
            public void onSuccess(GetLogClassListBean result) {
                if (result != null && result.status == 1) {
                    getLogClassListBean = result;
                    if (isShowTypeDialog) {
                        showSelectTypeDialogPopup(result);
                    }

                } else {
                    // On a non-success status the cache keeps its previous value and only the
                    // server message is shown.
                    showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

                showToast(errorInfo);
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GETLOGCLASSLIST);
    }

    /**
     * Binds the pending camera result to the entry chosen by the add button, then starts
     * CameraActivity with an output folder, the current time as an option and the user's names for
     * the photo overlay.
     */
    private void startCamera() {
        logRemindAdapter.notifyDataSetChanged();
        selectLogListBean = _logListBean;
        CL.e(TAG, "拍照片的对象是：" + selectLogListBean.ClassName);

        path = FileConfig.getQualityCheckBasePath() + "/img/myshot";
        String options = System.currentTimeMillis() + "";
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("option1", options);
        intent.putExtra("leftBottomText", VWLHelper.getUser().nickName);
        intent.putExtra("cName_key", VWLHelper.getUser().ZUname);

        startActivityForResult(intent, REQUESTCODE);
    }

    /**
     * Request code for the multi-photo picker, checked separately from the camera code in
     * onActivityResult.
     */
    public static final int REQUEST_SELECT_PICTURE = 1;

    private void startChoicePhoto() {
        logRemindAdapter.notifyDataSetChanged();
        selectLogListBean = _logListBean;
        Intent intent = new Intent(this, MutiPhotoSelectorActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_PICTURE);
    }
    CheckPicView selectCheckPicView1;
    CheckPicView selectCheckPicView2;
    CheckPicView selectCheckPicView3;
    CheckPicView selectCheckPicView4;
    private LogListBean _logListBean;
    private String path;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera returns its file paths in a "resultfile" extra; the picker returns them in
        // "photos", and an empty picker result is ignored.
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            ArrayList<String> files = bundle.getStringArrayList("resultfile");

            picImgList(files);
        } else if (requestCode == REQUEST_SELECT_PICTURE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            ArrayList<String> files = data.getStringArrayListExtra("photos");
            if (RuleUtils.isEmptyList(files)) {
                return;
            }
            picImgList(files);

        }
    }

    /**
     * Adds the returned files to the selected entry as pending type 1 images, each with a random
     * UUID id, keyID built from that id, and both paths set to the absolute file path.
     */
    private void picImgList(ArrayList<String> files) {
        changeUpLoadTvState(true);
        List<ImgListBean> imgListBeanList = new ArrayList<>();
        for (String file : files) {
            File f = new File(file);
            ImgListBean imgBean = new ImgListBean();
            imgBean.type = 1;
            imgBean.Id = UUID.randomUUID().toString();
            imgBean.usedId = userID;
            imgBean.parentID = selectLogListBean.Id;
            imgBean.keyID = imgBean.Id + "_" + imgBean.Id;
            imgBean.SmallImg = f.getAbsolutePath();
            imgBean.ImgUrl = f.getAbsolutePath();
            imgListBeanList.add(imgBean);
        }
        try {
            // The entry list is rebuilt from its stored rows plus the new images, so earlier
            // photos are kept and the whole list is written back before refrsh redraws it.
            selectLogListBean.ImgList.clear();
            List<ImgListBean> dblist = DBHelper.db.selector(ImgListBean.class).where("parentID", "=", selectLogListBean.Id).and("usedId", "=", userID).findAll();
            if (dblist != null && dblist.size() > 0) {
                selectLogListBean.ImgList.addAll(dblist);
            }
            selectLogListBean.ImgList.addAll(imgListBeanList);
        } catch (DbException e) {
            e.printStackTrace();
        }
        LogRemindPicUploadServices.inSertImgListToDB(selectLogListBean.ImgList);
        refrsh(selectLogListBean);
    }

    /**
     * Opens the preview grid for the whole entry, passing the edit flag, the user id and a header
     * chosen by TypeId, 0 giving the today label.
     */
    private void setOnClick(View view, final LogListBean __logListBean) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CL.e(TAG,"点击了跳转到图片预览 "+__logListBean.TypeId);
                Intent intent = new Intent(LogRemindActivity.this, PicListsGradviewActivity.class);
                intent.putExtra("DATAS", __logListBean);
                intent.putExtra("isEdit", isEdit);
                intent.putExtra("userID", userID);
                intent.putExtra("text", __logListBean.TypeId == 0 ? "今日总结" : "明日计划");
                startActivity(intent);
            }
        });
    }

    /**
     * Slots one to four show images zero to three; an empty slot becomes transparent and
     * INVISIBLE, so it keeps its place in the layout.
     */
    private void notifyData(List<ImgListBean> imgListBeanArrayList, CheckPicView checkPicView1, CheckPicView checkPicView2, CheckPicView checkPicView3, CheckPicView checkPicView4) {
        if (imgListBeanArrayList != null && imgListBeanArrayList.size() > 0) {
            checkPicView1.setVisibility(View.VISIBLE);
            checkPicView1.setStandardImg(imgListBeanArrayList.get(0));
            checkPicView1.setNum(0);
        } else {
            checkPicView1.setBackgroundColor(Color.parseColor("#00000000"));
            checkPicView1.setVisibility(View.INVISIBLE);
        }

        if (imgListBeanArrayList != null && imgListBeanArrayList.size() > 1) {
            checkPicView2.setVisibility(View.VISIBLE);
            checkPicView2.setStandardImg(imgListBeanArrayList.get(1));
            checkPicView2.setNum(0);
        } else {
            checkPicView2.setBackgroundColor(Color.parseColor("#00000000"));
            checkPicView2.setVisibility(View.INVISIBLE);
        }

        if (imgListBeanArrayList != null && imgListBeanArrayList.size() > 2) {
            checkPicView3.setVisibility(View.VISIBLE);
            checkPicView3.setStandardImg(imgListBeanArrayList.get(2));
            checkPicView3.setNum(0);
        } else {
            checkPicView3.setBackgroundColor(Color.parseColor("#00000000"));
            checkPicView3.setVisibility(View.INVISIBLE);
        }

        if (imgListBeanArrayList != null && imgListBeanArrayList.size() > 3) {
            checkPicView4.setVisibility(View.VISIBLE);
            checkPicView4.setStandardImg(imgListBeanArrayList.get(3));
            // With more than four images the fourth slot shows the total count, so six images fill
            // the four slots and label the last one 6; otherwise the count is 0.
            if (imgListBeanArrayList.size() > 4) {
                checkPicView4.setNum(imgListBeanArrayList.size());
            } else {
                checkPicView4.setNum(0);
            }
        } else {
            checkPicView4.setBackgroundColor(Color.parseColor("#00000000"));
            checkPicView4.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Worksite strip adapter: draws each name, a red or green finish marker and the selected
     * highlight from the item's isCheck flag.
     */
    class LogRemindAdapter extends BaseQuickAdapter<JJListBean, BaseViewHolder> {

        public LogRemindAdapter() {
            super(R.layout.item_logremind);
        }

        @Override
        protected void convert(BaseViewHolder helper, JJListBean item) {
            TextView item_tv = helper.getView(R.id.item_tv);
            TextView item_tips_tv = helper.getView(R.id.item_tips_tv);
            String jjName = item.JJName;
            // A name containing a space is split onto two lines using only its first two words, so
            // "North Site 3" is shown as "North" over "Site".
            if (jjName != null && !"".equals(jjName) && jjName.trim().contains(" ")) {
                String[] s = jjName.split(" ");
                if (s != null && s.length > 1) {
                    jjName = s[0] + "\n" + s[1];
                }
            }
            item_tv.setText(jjName);
            CL.e(TAG, "当前工地:" + item.JJName + ",isFinish:" + item.IsFinish);
            // IsFinish 0 shows the red marker and 1 the green one; any other value leaves whatever
            // background the recycled view already had.
            switch (item.IsFinish) {
                case 0:
                    item_tips_tv.setBackgroundResource(R.mipmap.log_red_tips);
                    break;
                case 1:
                    item_tips_tv.setBackgroundResource(R.mipmap.log_green_tips);
                    break;
            }
            if (item.isCheck) {

                item_tv.setTextColor(Color.parseColor("#ffffff"));
                item_tv.setBackgroundColor(Color.parseColor("#37bcec"));
            } else {
                item_tv.setTextColor(Color.parseColor("#a5a5a5"));
                item_tv.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }
    }

    /**
     * Option 0 opens the camera and option 1 the photo picker; both deliver their result to
     * onActivityResult.
     */
    private void showSelectPicDialog() {
        new AlertDialog.Builder(this).setItems(new String[]{"拍摄", "选择照片"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        startCamera();
                        break;
                    case 1:
                        startChoicePhoto();
                        break;
                }
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        // Drafts are saved one last time before the EventBus registration from setup is released.
        super.onDestroy();
        logSaveDB();
        EventBus.getDefault().unregister(this);
    }
}
