/*
 * Runs the add/edit screen for one quality problem. initVariable reads the launching Intent into
 * fields. It then either fetches the problem from the server (status 1) or builds it locally in
 * temp, and initView copies the result into the view. Photos live in a per-problem folder held in
 * path, with subfolders named by the time index ("0" for qImgList, "1" for hImgList).
 * scanLocalPic, handlePhoto and refreshLocalPhoto rescan those subfolders into the lists.
 * submitData copies the view's inputs back into qualityProblem and either uploads it with its
 * local image files or stores it locally. Both branches post ProblemDataUpdateEvent and finish the
 * view; the local branch does not set a result.
 */
package com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.selleto.communicate.WscHelper;
import com.selleto.communicate.group.chat.MessageResponse;
import com.selleto.communicate.push.EventSendProblem;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.BitmapUtil;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.FileUtils;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemSubmitResponse;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.shootpage.qualitycheck.LocalQualityCheckService;
import com.selleto.module.videoworksitelibrary.shootpage.qualityproblem.LocalQualityProblemService;
import com.selleto.module.videoworksitelibrary.shootpage.qualityproblem.ProblemDataUpdateEvent;
import com.selleto.module.videoworksitelibrary.shootpage.qualityproblem.RemoteQualityProblemService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class QualityProblemOperationPresenter extends QualityProblemOperationContract.Presenter {

    private String TAG = QualityProblemOperationPresenter.class.getSimpleName();
    /**
     * Selects how temp picks the problem id; values 0, 1 and 8 are handled. Only 0 lets
     * reCheckStepId open step selection.
     */
    private int from;
    private String standardId;
    /**
     * "0" is the unset value: checkStepId opens the step popup only for it, and temp never copies
     * a bundle step of "0" over it.
     */
    private String stepId = "0";
    private String qualityProblemId;
    /**
     * Root folder of this problem's photos, computed once in temp from JJId, stepId and
     * qualityProblemId. It is not rebuilt when setStep later changes the step.
     */
    private String path;
    /**
     * Which list picked photos go to: 0 means qImgList, anything else hImgList. It is set by
     * startChoicePhoto before the picker opens and read when the result comes back.
     */
    private int selectWhat;
    private int operation;//0-新增 1-编辑
    private QualityProblemResponse.QualityProblem qualityProblem;
    private String JJId;
    private String problemStandard;
    private String standard = "";
    private String JJParticularsName;
    /**
     * Read from the Intent extra "status"; 1 means the problem is loaded from the server instead
     * of local storage.
     */
    private int status;
    /**
     * Becomes 1 when the Intent carries EXTRA_IS_SPECIAL and is sent with the upload.
     */
    private int state = 0;
    /**
     * JJid of the problem returned by the server; getWorksitePerson falls back to it when JJId is
     * "0" or empty.
     */
    private int tempId;
    public int time;

    public QualityProblemOperationPresenter(QualityProblemOperationContract.View view) {
        super(view);
    }

    public String getStandardId() {
        return standardId;
    }

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getQualityProblemId() {
        return qualityProblemId;
    }

    public void setQualityProblemId(String qualityProblemId) {
        this.qualityProblemId = qualityProblemId;
    }

    public String getJJParticularsName() {
        return JJParticularsName;
    }

    public void setJJParticularsName(String JJParticularsName) {
        this.JJParticularsName = JJParticularsName;
    }

    /**
     * Only the untouched default "0" triggers the popup, so an empty or null stepId is left to
     * reCheckStepId.
     */
    @Override
    public void checkStepId() {
        if ("0".equals(stepId)) {
            view.showStepPopup(JJId);
        }
    }

    /**
     * Opens step selection only for from 0, and only when stepId is empty.
     */
    @Override
    public void reCheckStepId() {
        if (StringUtils.isEmpty(stepId)) {
            if (from == 0)
                view.selectStep(JJId);
        }
    }

    /**
     * With a null or empty id nothing happens, not even the loading dialog. The request is
     * asynchronous, so fields are filled only when onSuccess runs.
     */
    @Override
    public void getQualityProblem(final String qualityProblemId) {
        if (qualityProblemId != null && !"".equals(qualityProblemId)) {
            RequestParams params = new RequestParams(API.GET_QUALITYPROBLEM_INFO);
            params.addParameter("qualityProblemId", qualityProblemId);
            view.showLoadingDialog();
            CL.e(TAG, "获取质量问题的接口===" + params.toString());
            XHttp.get(params, QualityProblemResponse.class, new RequestCallBack<QualityProblemResponse>() {
                @Override
                public void onSuccess(QualityProblemResponse result) {
                    // Status 1 takes the first problem of the list and adopts its stepId,
                    // replacing whatever temp or a bundle set.
                    if (result.status == 1) {
                        qualityProblem = result.qualityProblemList.get(0);
                        tempId = result.qualityProblemList.get(0).JJid;
                        stepId = qualityProblem.stepId;
                        CL.e(TAG, "获取质量问题的接口  qualityProblem 的jjid===" + qualityProblem.JJId);
                        view.refreshDate(qualityProblem);
                    } else if (result.status == 2) {
                        qualityProblem = new QualityProblemResponse.QualityProblem();
                        view.refreshDate(new QualityProblemResponse.QualityProblem());
                    } else {
                        view.showToast(result.msg);
                    }

                }

                @Override
                public void onError(FailedReason reason, String errorInfo) {
                    view.showToast(reason.toString());
                }

                @Override
                public void onFinish() {
                    view.hindLoadingDialog();
                }
            }, API.GET_QUALITYPROBLEM_INFO);
        }
    }

    /**
     * The problem id is sent under the parameter name "zlysid"; only a status of 1 reaches the
     * view, and other statuses show nothing.
     */
    @Override
    public void getNotify(String qualityProblemId, String userId) {
        RequestParams params = new RequestParams(API.GET_QUALITYPROBLEM_NOTIFY);
        params.addParameter("zlysid", qualityProblemId);
        params.addParameter("userId", userId);
        CL.e(TAG, "params:" + params.toString());
        view.showLoadingDialog();
        XHttp.get(params, QuaNotifyResponse.class, new RequestCallBack<QuaNotifyResponse>() {
            @Override
            public void onSuccess(QuaNotifyResponse result) {
                if (result.status == 1) {
                    if (result.status == 1)
                        view.refreshNotify(result);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();

            }
        }, API.GET_QUALITYPROBLEM_INFO);
    }

    /**
     * On the first call status is still 0, so the bundle is always read then. A later call made
     * after status became 1 skips the bundle and goes straight to temp, which then builds on the
     * problem loaded from the server.
     */
    @Override
    public void initVariable(Intent intent) {
        QualityProblemOperationActivity.QualityProblemOperationBundle qualityProblemOperationBundle = intent.getParcelableExtra(QualityProblemOperationActivity.EXTRA_BUNDLE);
        if (status == 1) {
            temp(intent, qualityProblemOperationBundle);
        } else {
            status = intent.getIntExtra("status", 0);
            qualityProblemId = qualityProblemOperationBundle.qualityProblemId;
            operation = qualityProblemOperationBundle.operation;
            JJId = qualityProblemOperationBundle.JJId;
            from = qualityProblemOperationBundle.from;
            standardId = qualityProblemOperationBundle.standardId;
            problemStandard = qualityProblemOperationBundle.problemStandard;
            // A blank problem is created first so temp has an object to fill when nothing is
            // loaded.
            qualityProblem = new QualityProblemResponse.QualityProblem();
            // The server fetch is asynchronous and temp is not run here; it runs on a later
            // initVariable call.
            if (status == 1) {
                getQualityProblem(qualityProblemOperationBundle.getQualityProblemId());
            } else {
                temp(intent, qualityProblemOperationBundle);
            }
        }
    }

    /**
     * Settles stepId and the problem id, fills or loads qualityProblem for the current operation,
     * fixes path, and then attaches images. Images come from the special picture or the standard's
     * pictures, followed by whatever photo files already sit in the 0 and 1 subfolders.
     */
    public void temp(Intent intent, QualityProblemOperationActivity.QualityProblemOperationBundle qualityProblemOperationBundle) {

        boolean isSpecial = intent.getBooleanExtra("EXTRA_IS_SPECIAL", false);
        if (isSpecial) {
            state = 1;
        }
        String imgUrl = intent.getStringExtra("EXTRA_IMG_URL");
        // Without a step in the bundle, it goes on only if stepId or the bundle's problem id is
        // non-empty. Otherwise it returns early, leaving path unset and no images attached.
        if (StringUtils.isEmpty(qualityProblemOperationBundle.stepId)) {
            if (!StringUtils.isEmpty(stepId) || !StringUtils.isEmpty(qualityProblemOperationBundle.getQualityProblemId())) {

            } else return;
        } else {
            if (!"0".equals(qualityProblemOperationBundle.stepId)) {
                stepId = qualityProblemOperationBundle.stepId;
            }
            JJParticularsName = qualityProblemOperationBundle.JJParticularsName;
        }

        // One Date serves both the generated id and createDate, so they agree to the second.
        Date date = new Date();
        // New problem ids: from 0 gives "b_" plus standardId, tying it to the standard. from 1,
        // from 8 or the special flag gives "a_" plus day-of-year, hour, minute and second; for
        // example, 5 February at 14:03:09 gives "a_036140309". The special check runs last, so it
        // wins over from 0.
        if (operation == 0) {
            if (from == 0) {
                qualityProblemId = "b_" + standardId;
                qualityProblem.problemStandard = problemStandard;
            }
            if (from == 1) {
                qualityProblemId = "a_" + new SimpleDateFormat("DDDHHmmss").format(date);
            }
            if (from == 8) {
                qualityProblemId = "a_" + new SimpleDateFormat("DDDHHmmss").format(date);
            }
            if (isSpecial) {
                qualityProblemId = "a_" + new SimpleDateFormat("DDDHHmmss").format(date);
            }
            qualityProblem.createDate = DateUtils.formatDateAndTimeStyle2(date.getTime());
            qualityProblem.userNickName = VWLHelper.getUser().nickName;
            qualityProblem.JJParticularsName = JJParticularsName;
            qualityProblem.JJId = JJId;
            qualityProblem.stepId = stepId;
            qualityProblem.qualityProblemId = qualityProblemId;
            // New problems are type 2; openType is "2" for the owner role and "3" for every other
            // role.
            qualityProblem.type = 2;
            if (VWLHelper.getUser().roleId == Role.OWNER.getCode()) {
                qualityProblem.openType = "2";
            } else {
                qualityProblem.openType = "3";
            }
        }
        // Editing keeps the bundle's id unless from 0 supplies none, in which case "b_" plus
        // standardId is used.
        if (operation == 1) {
            if (from == 0) {
                if (qualityProblemId == null || qualityProblemId.isEmpty()) {
                    qualityProblemId = "b_" + standardId;
                }
            }
            if (from == 1) {
                // Recovers standardId from a standard-bound id; "b_57" splits into "b" and "57",
                // giving "57".
                if (qualityProblemId.startsWith("b_")) {
                    standardId = qualityProblemId.split("_")[1];
                }
            }
            // A special edit gets a fresh "a_" id. The local lookup below therefore searches under
            // the new id.
            if (isSpecial) {
                qualityProblemId = "a_" + new SimpleDateFormat("DDDHHmmss").format(date);
            }
            // The source order is: local storage (unless loaded from the server), then any
            // serialized "qualityProblem" extra overriding it, then a blank object if both gave
            // null.
            if (status != 1) {
                qualityProblem = LocalQualityProblemService.getQualityProblemById(qualityProblemId);
            }
            if (intent.getSerializableExtra("qualityProblem") != null) {
                qualityProblem = (QualityProblemResponse.QualityProblem) intent.getSerializableExtra("qualityProblem");
            }
            if (qualityProblem == null) {
                qualityProblem = new QualityProblemResponse.QualityProblem();
            }
            qualityProblem.qualityProblemId = qualityProblemId;
            // Type 0 is turned into type 1 with id reset to 0.
            if (qualityProblem.type == 0) {
                qualityProblem.id = 0;
                qualityProblem.type = 1;
            }
        }


        // Set only while empty, so a second temp call keeps the first folder. For example, JJId
        // "12", stepId "3" and id "b_57" give base/12/3/b_57, with photos under base/12/3/b_57/0
        // and /1.
        if (StringUtils.isEmpty(path))
            path = FileConfig.getQualityProblemBasePath() + "/" + JJId
                    + "/" + stepId + "/" + qualityProblemId;
        if (isSpecial) {
            // The special picture is written as a timestamped jpg directly into the problem
            // folder, not into a subfolder, and placed first in qImgList.
            if (!StringUtils.isEmpty(imgUrl)) {
                File folder = new File(path);
                folder.mkdirs();
                String savetime = DateUtils.getCurrentDate("yyyyMMddHHmmss");
                File file = new File(path + "/" + savetime + ".jpg");
                Bitmap bitmap = BitmapUtil.getBitmap2File(imgUrl);
                BitmapUtil.saveBitmap2file(bitmap, file);
                QualityProblemResponse.QualityProblem.QualitiyProblemImg qualitiyProblemImg = new QualityProblemResponse.QualityProblem.QualitiyProblemImg();
                qualitiyProblemImg.time = 0;
                qualitiyProblemImg.imgUrl = file.getAbsolutePath();
                qualitiyProblemImg.smallImg = file.getAbsolutePath();
                qualitiyProblemImg.type = 1;
                // Type 1 marks a local file, so this image is uploaded; refreshLocalPhoto keeps it
                // because it is not in a subfolder.
                qualityProblem.qImgList.add(0, qualitiyProblemImg);
            }
        } //质量验收问题，自动把质量标准图设置成整改前照片
        else if (qualityProblemId != null && qualityProblemId.startsWith("b_")) {
            List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> list = LocalQualityCheckService.getQualityCheckImgList(standardId);
            if (list != null) {
                for (WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean bean : list) {
                    QualityProblemResponse.QualityProblem.QualitiyProblemImg qualitiyProblemImg = new QualityProblemResponse.QualityProblem.QualitiyProblemImg();
                    qualitiyProblemImg.time = 0;
                    qualitiyProblemImg.imgUrl = bean.imgUrl;
                    qualitiyProblemImg.smallImg = bean.imgUrl;
                    qualityProblem.qImgList.add(0, qualitiyProblemImg);
                }

            }
        }
        //添加拍摄的照片
        qualityProblem.qImgList.addAll(scanLocalPic(0));
        qualityProblem.hImgList.addAll(scanLocalPic(1));
        CL.e(TAG, "===将图片加到了数组中===");
    }

    /**
     * Editing also starts the notification request. After that, a null problem stops the view from
     * being filled. Edit controls are disabled unless hasEditPermission allows them.
     */
    @Override
    public void initView() {
        CL.e(TAG, "===initView===" + operation + ",qualityProblem=" + qualityProblem);
        if (operation == 0) {
            view.setTitle("新增问题");
        } else {
            view.setTitle("编辑问题");
            getNotify(qualityProblem.qualityProblemId, String.valueOf(UserHelper.getLastLoginUserId()));
        }
        if (qualityProblem == null)
            return;
        view.setOverdue(qualityProblem.Overdue);
        view.setOverdueFine(qualityProblem.OverdueFine);
        view.setUsername(qualityProblem.qUserNickName, qualityProblem.hUserNickName);
        view.setCreateData(qualityProblem.qCreateDate, qualityProblem.hCreateDate);
        view.setOpenType(qualityProblem.openType);
        view.setStandard(qualityProblem.problemStandard);
        view.setStatusProgress(qualityProblem.resolveStatus);
        view.setMesure(qualityProblem.resolveMesure);
        view.setProblenContent(qualityProblem.qualityContent);
        view.setHideProblen(qualityProblem.problemYinhuan);
        view.setWorkMesure(qualityProblem.shiGongFangMesure);
        view.setEjMesure(qualityProblem.selletoMesure);
        view.refreshBeforeImages(qualityProblem.qImgList);
        view.refreshAfterImages(qualityProblem.hImgList);
        view.setFinePerson(qualityProblem.PunishedUserId, qualityProblem.PunishedUserName);
        view.setFineMoney(qualityProblem.PunishedMoney);
        view.setRectificationDay(qualityProblem.RectificationDay);
        if (!hasEditPermission()) {
            view.disableEdit(qualityProblem);
        }


    }

    /**
     * New problems are always editable; an existing one is editable only when its qUserId equals
     * the current user's id.
     */
    public boolean hasEditPermission() {
        if (operation == 0) return true;
        return qualityProblem.qUserId == UserHelper.getUser().id;
    }

    @Override
    public void refreshData() {

    }

    /**
     * Copies the view's inputs into qualityProblem before saving; the fined person is not read
     * here because onActivityResult already stored it. isConnect comes from the caller and picks
     * upload or local storage.
     */
    @Override
    public void submitData(boolean isConnect) {
        //整理数据
        qualityProblem.openType = view.getOpenType();
        qualityProblem.problemStandard = view.getStandard();
        qualityProblem.resolveStatus = view.getStatusProgress();
        qualityProblem.resolveMesure = view.getMesure();
        qualityProblem.qualityContent = view.getProblenContent();
        qualityProblem.problemYinhuan = view.getHideProblen();
        qualityProblem.shiGongFangMesure = view.getWorkMesure();
        qualityProblem.selletoMesure = view.getEjMesure();
        qualityProblem.PunishedMoney = view.getFineMoney();
        qualityProblem.RectificationDay = view.getRectificationDay();
        if (isConnect) {
            saveDataToNet();
        } else {
            saveDataToLocal();
        }

    }

    /**
     * 将数据提交到服务器
     */
    private void saveDataToNet() {
        // An upload needs at least one image in qImgList and a chosen fined person. Either check
        // failing shows a toast and sends nothing.
        if (qualityProblem.qImgList.size() <= 0) {
            view.showToast("请拍摄整改前照片");
            return;
        }
        if (qualityProblem.PunishedUserName == null || "".equals(qualityProblem.PunishedUserName)) {
            view.showToast("请选择罚款人员！");
            return;
        }
        view.showUploadProgress();
        final Map<String, File> fileMap = new HashMap<>();
        // Only type 1 entries (files on this device) are uploaded, keyed "q_" or "h_" plus the
        // file name, e.g. "q_123.jpg". Two files with the same name in one list share a key, so
        // only the last one is kept.
        for (QualityProblemResponse.QualityProblem.QualitiyProblemImg qualitiyProblemImg : qualityProblem.qImgList) {
            if (qualitiyProblemImg.type == 1) {
                File file = new File(qualitiyProblemImg.imgUrl);
                fileMap.put("q_" + file.getName(), file);
            }
        }
        for (QualityProblemResponse.QualityProblem.QualitiyProblemImg qualitiyProblemImg : qualityProblem.hImgList) {
            if (qualitiyProblemImg.type == 1) {
                File file = new File(qualitiyProblemImg.imgUrl);
                fileMap.put("h_" + file.getName(), file);
            }
        }
        RemoteQualityProblemService.submitQualityProblemList(new ProgressCallback<QualityProblemSubmitResponse>() {
            @Override
            public void onLoading(int progress, long total, long current, boolean isDownloading) {
                view.setUploadProgress(progress);
            }

            @Override
            public void onSuccess(QualityProblemSubmitResponse result) {
                Log.d("tagqpo-success", System.currentTimeMillis() + "");

                // After a successful edit, the local record and the uploaded local files are
                // deleted, since the server copy now holds them.
                if (result.status == 1) {
                    if (operation == 1) {
                        LocalQualityProblemService.deleteQualityProblem(qualityProblem.qualityProblemId);
                        for (Map.Entry<String, File> stringFileEntry : fileMap.entrySet()) {
                            stringFileEntry.getValue().delete();
                        }
                    }
                    // A standard-bound problem records the server's new id against its standard.
                    // The server's version then replaces the local one under the same step and
                    // site.
                    if (qualityProblem.qualityProblemId.startsWith("b_")) {
                        LocalQualityCheckService.updateQualityProblemId(standardId, result.qualityProblemList.get(0).qualityProblemId);
                    }
                    LocalQualityProblemService.saveQualityProblem(result.qualityProblemList.get(0), stepId, JJId);
                    EventBus.getDefault().post(new ProblemDataUpdateEvent());
                    view.setResultOk();
                    view.finish();
                    view.showToast(result.msg);
                } else {
                    view.showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(errorInfo);
            }

            @Override
            public void onFinish() {
                view.hideUploadProgress();
            }
        }, VWLHelper.getUser().id + "", qualityProblem.qualityContent, qualityProblem.resolveStatus, qualityProblem.resolveMesure,
                qualityProblem.problemYinhuan, qualityProblem.shiGongFangMesure, qualityProblem.selletoMesure,
                qualityProblem.openType, qualityProblem.problemStandard, stepId, (qualityProblem.qualityProblemId.startsWith("a_") || qualityProblem.qualityProblemId.startsWith("b_")) ? standardId : null,
                qualityProblemId, fileMap, qualityProblem.PunishedUserId, qualityProblem.PunishedUserName, qualityProblem.PunishedMoney, state, qualityProblem.RectificationDay);
    }

    /**
     * Builds a chat message for the site's group, with groupId parsed from JJId and sender details
     * from WscHelper's user. It lists before and then after image urls, and posts it as
     * EventSendProblem. imgList and imgBigList share one list instance.
     */
    private void sendMsg(String JJId, QualityProblemResponse.QualityProblem problem) {

        MessageResponse.WscMessage message = new MessageResponse.WscMessage();
        message.setSelf(true);
        message.sendStatus = 1;
        message.groupId = StringUtils.parseInt(JJId);
        message.UserId = WscHelper.getUser().userId;
        message.UserNickName = WscHelper.getUser().nickName;
        message.UserImg = WscHelper.getUser().avatar;
        message.RoleName = WscHelper.getUser().roleName;
        message.CreateDate = DateUtils.formatDateAndTime(System.currentTimeMillis());
        message.Intro = "[质量问题]";
        message.Intro1 = problem.problemStandard;
        message.status = 0;
        message.IsOperate = 1;

        List<String> imageList = new ArrayList<>();

        for (QualityProblemResponse.QualityProblem.QualitiyProblemImg image : qualityProblem.qImgList) {
            imageList.add(image.imgUrl);
        }
        if (!RuleUtils.isEmptyList(qualityProblem.hImgList)) {
            for (QualityProblemResponse.QualityProblem.QualitiyProblemImg image : qualityProblem.hImgList) {
                imageList.add(image.imgUrl);
            }
        }
        message.imgList = imageList;
        message.imgBigList = imageList;
        message.setImages2Db();
        message.setBTSUser2Db();
        message.PhotosFolderId = -1;
        message.panelTypeId = 178;
        EventBus.getDefault().post(new EventSendProblem(message));

    }

    /**
     * The camera writes into the subfolder that scanLocalPic(time) reads, and gets the time index
     * back as a string.
     */
    @Override
    public void startCamera(int time) {
        view.startCamera(path + "/" + time, time + "", "");
    }

    /**
     * Only records the target list; the chosen photos arrive in onActivityResult under request
     * code 1.
     */
    @Override
    public void startChoicePhoto(int which) {
        this.selectWhat = which;
        view.startChoicePhoto();
    }

    @Override
    public void startChoiceStandard() {

        view.startChooseStandard(stepId, JJParticularsName);
    }

    @Override
    public void startPreviewPic(int positon, int time) {
        PicShowActivity.PicBundle bundle = new PicShowActivity.PicBundle();
        boolean hasdesc = false;
        if (view.getDesc() != null && !view.getDesc().equals("")) {
            hasdesc = true;
        }
        List<QualityProblemResponse.QualityProblem.QualitiyProblemImg> list;
        if (time == 0) {
            list = qualityProblem.qImgList;
        } else {
            list = qualityProblem.hImgList;
        }
        for (QualityProblemResponse.QualityProblem.QualitiyProblemImg img : list) {
            if (img.type == 1) {
                PhotoBean photo = new PhotoBean("file://" + img.imgUrl, "");
                if (hasdesc) {
                    if(img.imgUrl.equals(view.getDesc())) {}
                    photo.desc = view.getDesc();
                }
                bundle.photos.add(photo);
            } else {
                PhotoBean photo = new PhotoBean(img.imgUrl, "");
                if (hasdesc) {
                    if(img.imgUrl.equals(view.getDesc())) { }
                    photo.desc = view.getDesc();
                }

                bundle.photos.add(photo);
            }
        }
        bundle.selectPage = positon;
        bundle.supportDesc = true;
        view.startPicPreview(bundle, time + "");
    }

    /**
     * Only stores the new step; path and qualityProblem.stepId keep their earlier values.
     */
    @Override
    public void setStep(String stepId, String JJParticularsName) {
        this.stepId = stepId + "";
        this.JJParticularsName = JJParticularsName;
    }

    @Override
    public void openProblemList() {
        ShootPageBundle bundle = new ShootPageBundle();
        bundle.JJId = JJId;
        view.openProblemList(bundle);
    }

    /**
     * 将数据存储到本地
     */
    private void saveDataToLocal() {
        // Local saving needs at least one image in qImgList but no fined person.
        if (qualityProblem.qImgList.size() <= 0) {
            view.showToast("请拍摄整改前照片");
            return;
        }
        // The first image of each list and each list's size are stored on the problem, and
        // createDate is renewed on every save.
        qualityProblem.qImg = qualityProblem.qImgList.get(0).imgUrl;
        qualityProblem.qlistSize = qualityProblem.qImgList.size();
        if (qualityProblem.hImgList.size() > 0) {
            qualityProblem.hImg = qualityProblem.hImgList.get(0).imgUrl;
            qualityProblem.hlistSize = qualityProblem.hImgList.size();
        }
        qualityProblem.createDate = DateUtils.formatDateAndTimeStyle2(new Date().getTime());
        LocalQualityProblemService.saveQualityProblem(qualityProblem, stepId, JJId);
        EventBus.getDefault().post(new ProblemDataUpdateEvent());
        view.finish();

    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Turns every file in path/time into a type 1 image with that time index; a null listing gives
     * an empty list. listFiles gives no ordering guarantee, so the order on screen follows the
     * file system.
     */
    public List<QualityProblemResponse.QualityProblem.QualitiyProblemImg> scanLocalPic(int time) {
        File filrParent = new File(path + "/" + time);
        filrParent.mkdirs();
        List<QualityProblemResponse.QualityProblem.QualitiyProblemImg> qualitiyProblemImgs =
                new ArrayList<>();
        File[] files = filrParent.listFiles();
        if (files != null) {
            for (File f : files) {
                QualityProblemResponse.QualityProblem.QualitiyProblemImg qualitiyProblemImg =
                        new QualityProblemResponse.QualityProblem.QualitiyProblemImg();
                qualitiyProblemImg.imgId = f.getName();
                qualitiyProblemImg.qualityProblemId = qualityProblemId;
                qualitiyProblemImg.time = time;
                qualitiyProblemImg.imgUrl = f.getAbsolutePath();
                qualitiyProblemImg.type = 1;
                qualitiyProblemImgs.add(qualitiyProblemImg);
            }
        }
        return qualitiyProblemImgs;
    }

    /**
     * Request code 405 serves two results: RESULT_OK carries camera files, and
     * QualityProblemStandardActivity.SUCCESS carries a standard text. Request 1 carries picked
     * photos and request 0 the fined person.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CL.e(TAG, "===onActivityResult===");

        if (requestCode == 405) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> fileList = data.getExtras().getStringArrayList("resultfile");
                // "option1" echoes the time index passed to startCamera; it must be an integer
                // string or parseInt throws.
                String time = data.getExtras().getString("option1");
                List<QualityProblemResponse.QualityProblem.QualitiyProblemImg> qualitiyProblemImgs = new ArrayList<>();
                for (String photoFile : fileList) {
                    File f = new File(photoFile);
                    QualityProblemResponse.QualityProblem.QualitiyProblemImg qualitiyProblemImg = new QualityProblemResponse.QualityProblem.QualitiyProblemImg();
                    qualitiyProblemImg.imgId = f.getName();
                    qualitiyProblemImg.qualityProblemId = qualityProblemId;
                    qualitiyProblemImg.time = Integer.parseInt(time);
                    qualitiyProblemImg.imgUrl = f.getAbsolutePath();
                    qualitiyProblemImg.type = 1;
                    qualitiyProblemImgs.add(qualitiyProblemImg);
                }
                // Time 0 appends to qImgList; any other value appends to hImgList.
                if (Integer.parseInt(time) == 0) {
                    qualityProblem.qImgList.addAll(qualitiyProblemImgs);
                    view.refreshBeforeImages(qualityProblem.qImgList);
                } else {
                    qualityProblem.hImgList.addAll(qualitiyProblemImgs);
                    view.refreshAfterImages(qualityProblem.hImgList);
                }
            }
        }
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null)
                    return;
                ArrayList<String> compressURIList = data.getStringArrayListExtra("photos");
                handlePhoto(compressURIList);
            }
        }
        // The standard text only goes to the view; submitData reads it back through getStandard.
        if (requestCode == 405 && resultCode == QualityProblemStandardActivity.SUCCESS) {
            String text = data.getStringExtra("standard");
            view.setStandard(text);
        }
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                int userId = data.getIntExtra("ID", 0);
                String userName = data.getStringExtra("NAME");
                qualityProblem.PunishedUserId = userId;
                qualityProblem.PunishedUserName = userName;
                view.setFinePerson(userId, userName);
            }
        }
        // Runs after every result, whatever the request or result code.
        QualityProblemOperationActivity.intence.setUpdate();
    }

    /**
     * Compresses the picked files into the selected subfolder and then rebuilds the list from
     * disk. The returned file list is therefore not added directly.
     */
    private void handlePhoto(ArrayList<String> stringArrayListExtra) {
        if (RuleUtils.isEmptyList(stringArrayListExtra)) return;
        view.showLoadingDialog();
        List<File> files = new ArrayList<>();
        for (String s : stringArrayListExtra) {
            files.add(new File(s));
        }
        // This local path shadows the field and points at the selected subfolder, e.g.
        // base/12/3/b_57/1.
        final String path = this.path + File.separator + selectWhat;
        File pathFile = new File(path);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        Luban.compress(files, new File(path))
                .putGear(4)
                .setMaxSize(100)
                .setMaxHeight(1280)
                .setMaxWidth(720)
                .launch(new OnMultiCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<File> fileList) {
                        if (!RuleUtils.isEmptyList(fileList)) {
                            for (int i = 0; i < fileList.size(); i++) {
                                File file = fileList.get(i);
                                // Outputs written outside the target folder are copied into it
                                // under a millisecond timestamp name, so the rescan can find them.
                                if (!file.getParentFile().equals(new File(path))) {
                                    File newFile = new File(path + File.separator + System.currentTimeMillis() + ".jpg");
                                    FileUtils.createFolder(path);
                                    FileUtils.copyFile(file.getAbsolutePath(), newFile.getAbsolutePath());
                                    fileList.set(i, newFile);
                                }
                            }
                        }
                        refreshLocalPhoto();
                        view.hindLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The list is rebuilt on failure as well, so any files already written
                        // still show.
                        refreshLocalPhoto();
                        view.showToast("请选择合格的图片重试。");
                        view.hindLoadingDialog();
                    }
                });
    }

    /**
     * Drops the local (type 1) entries of the selected list, except files kept directly in the
     * problem folder, and re-adds the subfolder from disk. Standard, server and special images are
     * kept, and nothing is duplicated.
     */
    private void refreshLocalPhoto() {
        if (selectWhat == 0) {
            for (Iterator<QualityProblemResponse.QualityProblem.QualitiyProblemImg> iterator = qualityProblem.qImgList.iterator(); iterator.hasNext(); ) {
                QualityProblemResponse.QualityProblem.QualitiyProblemImg next = iterator.next();
                // Type 1 images in the problem folder itself, such as the special picture,
                // survive; those from subfolders are dropped and read again below.
                if (next.type == 1 && !new File(path).equals(new File(next.imgUrl).getParentFile()))
                    iterator.remove();
            }
            qualityProblem.qImgList.addAll(scanLocalPic(selectWhat));
            view.refreshBeforeImages(qualityProblem.qImgList);
        } else {
            for (Iterator<QualityProblemResponse.QualityProblem.QualitiyProblemImg> iterator = qualityProblem.hImgList.iterator(); iterator.hasNext(); ) {
                QualityProblemResponse.QualityProblem.QualitiyProblemImg next = iterator.next();
                // For the second list, every type 1 entry is removed before the subfolder is
                // rescanned.
                if (next.type == 1)
                    iterator.remove();
            }
            qualityProblem.hImgList.addAll(scanLocalPic(selectWhat));
            view.refreshAfterImages(qualityProblem.hImgList);
        }
    }


    /**
     * Owners and offline devices return at once without a request. Otherwise the server's list of
     * roles allowed to fine is shown. The fine settings open only if the user's own role is among
     * them and hasEditPermission allows it.
     */
    @Override
    public void getSelectPermission() {
        if (VWLHelper.getUser().roleId == Role.OWNER.getCode()) {
            return;
        }
        if (!NetUtils.isConnected(BaseAPP.app)) return;
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_PROBLEM_FINE_ROLES);
        params.addParameter("zuid", VWLHelper.getUser().zUid);
        XHttp.get(params, FineRoleResponse.class, new RequestCallBack<FineRoleResponse>() {
            @Override
            public void onSuccess(FineRoleResponse result) {
                // A status other than 1 is routed through onError, so the failure dialog appears.
                if (result.status != 1) {
                    onError(FailedReason.SERVER_REPROT_ERROR, "");
                    return;
                }
                if (result.datas != null && !RuleUtils.isEmptyList(result.datas.checkItems)) {
                    List<Role> selectRoles = new ArrayList<>();
                    List<Role> mRoles = new ArrayList<>();
                    for (FineRoleResponse.DatasBean.ItemsBean item : result.datas.checkItems) {
                        Role role = Role.getRole(item.roleid);
                        selectRoles.add(role);
                        if (item.roleid == VWLHelper.getUser().roleId) {
                            mRoles.add(role);
                        }
                    }
                    view.showPermissions(selectRoles);
                    if (!RuleUtils.isEmptyList(mRoles)) {
                        if (hasEditPermission()) {
                            view.showFineSettingView();
                        }
                    }
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showGetRoleFailedDilog(reason);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_PROBLEM_FINE_ROLES);

    }

    /**
     * Sends the selected role codes joined by commas, e.g. codes 3 and 5 give "3,5"; an empty or
     * null list sends "". On success the view shows the new selection. If the user's own role is
     * no longer included, the fine view is hidden and the fined person resets to id 0, empty name
     * and amount 5.
     */
    public void setPermissions(final List<Role> selectRoles) {
        view.showLoadingDialog();
        String roles = "";
        if (!RuleUtils.isEmptyList(selectRoles)) {
            for (Role selectRole : selectRoles) {
                roles += selectRole.getCode() + ",";
            }
            roles = roles.substring(0, roles.length() - 1);
        }
        RequestParams params = new RequestParams(API.SET_PROBLEM_FINE_ROLES);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("zuid", VWLHelper.getUser().zUid);
        params.addParameter("roleids", roles);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    view.showPermissions(selectRoles);
                    boolean hasOneself = false;
                    if (!RuleUtils.isEmptyList(selectRoles)) {
                        for (Role selectRole : selectRoles) {
                            if (selectRole.getCode() == VWLHelper.getUser().roleId) {
                                hasOneself = true;
                                break;
                            }
                        }
                    }
                    if (hasOneself) {
                        if (hasEditPermission()) {
                            view.showFineSettingView();
                        }
                    } else {
                        view.hideFineSettingView();
                        qualityProblem.PunishedUserId = 0;
                        qualityProblem.PunishedUserName = "";
                        qualityProblem.PunishedMoney = 5;
                        view.setFinePerson(qualityProblem.PunishedUserId, qualityProblem.PunishedUserName);
                        view.setFineMoney(qualityProblem.PunishedMoney);
                    }
                    view.showToast("设置成功");
                } else {
                    // A non-success status reuses onError, so the server message appears in the
                    // failure toast.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("操作失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    /**
     * JJId of "0" or "" falls back to tempId from the server response; any other value is parsed.
     */
    @Override
    public void getWorksitePerson() {
        if ("0".equals(JJId) || "".equals(JJId)) {
            view.showWorkSitePersonList(tempId);
        } else {
            view.showWorkSitePersonList(StringUtils.parseInt(JJId));
        }

    }

    /**
     * Parsed each call with StringUtils.parseInt from the string field.
     */
    public int getJJId() {
        return StringUtils.parseInt(JJId);
    }
}
