/*
 * Drives the add/edit form for one quality problem. initVariable reads the launch bundle, builds
 * or fetches the record into the shared qualityProblem field, settles its id and sets the photo
 * folder path; initView then pushes the record into the view. Camera shots land in path/0 (before)
 * and path/1 (after), and are scanned from disk into the record's two image lists. submitData
 * copies the form back from the view and then either uploads the text and local photos or closes
 * locally. Both save paths post ProblemDataUpdateEvent. initVariable must run first, since path
 * and qualityProblem are set there.
 */
package com.selleto.module.materialchecklibrary.shoot.addqualityproblem;

import android.app.Activity;
import android.content.Intent;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemSubmitResponse;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.materialchecklibrary.shoot.qualityproblem.ProblemDataUpdateEvent;
import com.selleto.module.materialchecklibrary.shoot.qualityproblem.RemoteQualityProblemService;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QuaNotifyResponse;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class QualityProblemOperationPresenter extends QualityProblemOperationContract.Presenter {

    private int operation;
    private int from;
    private String stepId;
    private String JJId;
    private String JJParticularsName;
    /**
     * Either a server id or a locally built one prefixed a_ or b_; saveDataToNet uses the prefix
     * to choose between sending standardId and sending this id.
     */
    private String qualityProblemId;
    private String standardId;
    private String problemStandard;
    /**
     * Root photo folder base/JJId/stepId/qualityProblemId, with subfolders 0 and 1 for before and
     * after shots.
     */
    private String path;
    /**
     * Whole list for the step, filled by getListQualityProblem and searched by
     * getQualityProblemById.
     */
    List<QualityProblemResponse.QualityProblem> qualityProblemList;

    /**
     * The record shown and edited; a successful fetch replaces it wholesale, so the view must be
     * refreshed after each replacement.
     */
    private QualityProblemResponse.QualityProblem qualityProblem;

    public QualityProblemOperationPresenter(QualityProblemOperationContract.View view) {
        super(view);
    }


    /**
     * Asks for notify data for the current problem id and the logged-in user; the loading dialog
     * stays up until onFinish, and only status 1 reaches the view.
     */
    @Override
    public void getNotify() {
        RequestParams requestParams = new RequestParams(API.GET_QUALITYPROBLEM_NOTIFY);
        requestParams.addParameter("zlysid", qualityProblemId);
        requestParams.addParameter("userId", String.valueOf(UserHelper.getLastLoginUserId()));
        view.showLoadingDialog();
        XHttp.get(requestParams, QuaNotifyResponse.class, new RequestCallBack<QuaNotifyResponse>() {
            @Override
            public void onSuccess(QuaNotifyResponse result) {
                if (result.status == 1) {
                    if (result.status == 1) {
                        view.refreshNotify(result);
                    }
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

    @Override
    public void initVariable(Intent intent) {
        // Every field below is copied from the bundle before any branch reads it.
        QualityProblemOperationActivity.QualityProblemOperationBundle qualityProblemOperationBundle = intent.getParcelableExtra(QualityProblemOperationActivity.EXTRA_BUNDLE);
        operation = qualityProblemOperationBundle.operation;
        from = qualityProblemOperationBundle.from;
        stepId = qualityProblemOperationBundle.stepId;
        JJId = qualityProblemOperationBundle.JJId;
        JJParticularsName = qualityProblemOperationBundle.JJParticularsName;
        qualityProblemId = qualityProblemOperationBundle.qualityProblemId;
        standardId = qualityProblemOperationBundle.standardId;
        problemStandard = qualityProblemOperationBundle.problemStandard;
        // Starts from an empty record; in edit mode it is replaced when the fetched list arrives.
        qualityProblem = new QualityProblemResponse.QualityProblem();
        Date date = new Date();
        // operation 0 = add, 1 = edit; from 0 = standard, 1 = step manager
        if (operation == 0) {
            if (from == 0) {
                // Adding from a standard derives the id from it, e.g. standardId 42 gives b_42, so
                // the same standard always maps to the same photo folder.
                qualityProblemId = "b_" + standardId;
                qualityProblem.problemStandard = problemStandard;
            }
            if (from == 1) {
                // DDD is day of the year, so on 1 February at 09:05:07 the id becomes a_032090507.
                qualityProblemId = "a_" + new SimpleDateFormat("DDDHHmmss").format(date);
            }
            qualityProblem.createDate = DateUtils.formatDateAndTimeStyle2(date.getTime());
            qualityProblem.userNickName = UserHelper.getUser().trueName;
            qualityProblem.JJParticularsName = JJParticularsName;
            qualityProblem.JJId = JJId;
            qualityProblem.stepId = stepId;
            qualityProblem.qualityProblemId = qualityProblemId;
            qualityProblem.type = 2;
        }
        if (operation == 1) {
            // Asynchronous: the fetched record replaces qualityProblem later, so the lines after
            // this still act on the empty placeholder.
            getListQualityProblem();
            if (from == 0 && (qualityProblemId == null || qualityProblemId.isEmpty())) {
                qualityProblemId = "b_" + standardId;
            }
            if (from == 1 && (qualityProblemId.startsWith("b_"))) {
                // A b_ id carries the standard id after the underscore, e.g. b_42 yields
                // standardId 42.
                standardId = qualityProblemId.split("_")[1];
            }
            qualityProblem.qualityProblemId = qualityProblemId;
            // Same type 0 to type 1 switch as after the fetch, applied here to the placeholder
            // record.
            if (qualityProblem.type == 0) {
                qualityProblem.id = 0;
                qualityProblem.type = 1;
            }

        }
        // Built after the id is final so photos are kept per problem, e.g. JJId J1, step S2, id
        // b_42 gives base/J1/S2/b_42; scanLocalPic and startCamera both depend on it.
        path = FileConfig.getQualityProblemBasePath() + "/" + JJId + "/" + stepId + "/" + qualityProblemId;
        // Picks up photos already on disk from an earlier session: folder 0 goes into the before
        // list, folder 1 into the after list.
        qualityProblem.qImgList.addAll(scanLocalPic(0));
        qualityProblem.hImgList.addAll(scanLocalPic(1));

    }


    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void initView() {
        // Only operation 0 counts as add; any other value is handled as edit and also loads notify
        // data.
        if (operation == 0) {
            view.setTitle("新增问题");
        } else {
            getNotify();
            view.setTitle("编辑问题");
        }
        refreshView();
    }

    /**
     * Pushes every form field and both image lists to the view; name and date are each sent as
     * both current and original value.
     */
    public void refreshView() {
        this.view.setUsername(qualityProblem.userNickName, qualityProblem.userNickName);
        this.view.setCreateData(qualityProblem.createDate, qualityProblem.createDate);
        this.view.setOpenType(qualityProblem.openType);
        this.view.setStandard(qualityProblem.problemStandard);
        this.view.setStatusProgress(qualityProblem.resolveStatus);
        this.view.setMesure(qualityProblem.resolveMesure);
        this.view.setProblenContent(qualityProblem.qualityContent);
        this.view.setHideProblen(qualityProblem.problemYinhuan);
        this.view.setWorkMesure(qualityProblem.shiGongFangMesure);
        this.view.setEjMesure(qualityProblem.selletoMesure);
        this.view.refreshBeforeImages(qualityProblem.qImgList);
        this.view.refreshAfterImages(qualityProblem.hImgList);
    }

    /**
     * Fetches by step and takes the response's single qualityProblem as the record; local photos
     * are appended in onFinish whether or not the fetch succeeded.
     */
    public void getQualityProblem() {
        view.showLoadingDialog();
        RemoteQualityProblemService.getQualityProblemList(stepId, new RequestCallBack<QualityProblemResponse>() {
            @Override
            public void onSuccess(QualityProblemResponse result) {
                if (result.status == 1) {
                    qualityProblem = result.qualityProblem;
                    refreshView();
                } else {
                    // A status other than 1 is routed to onError with a null reason, so the server
                    // message is shown instead.
                    onError(null, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason != null ? reason.toString() : errorInfo);
            }

            @Override
            public void onFinish() {
                // onFinish runs after onSuccess has swapped the record, so the re-scanned disk
                // photos land on the new object.
                qualityProblem.qImgList.addAll(scanLocalPic(0));
                qualityProblem.hImgList.addAll(scanLocalPic(1));
                view.hindLoadingDialog();
            }
        });
    }

    /**
     * Fetches all problems of the step and selects the one whose id matches qualityProblemId. When
     * none matches, an empty record is used and given that id, so the submit and the photo folder
     * still line up.
     */
    public void getListQualityProblem() {
        view.showLoadingDialog();
        RemoteQualityProblemService.getQualityProblemList(stepId, new RequestCallBack<QualityProblemResponse>() {
            @Override
            public void onSuccess(QualityProblemResponse result) {
                if (result.status == 1) {
                    qualityProblemList = result.qualityProblemList;
                    qualityProblem = getQualityProblemById(qualityProblemId);
                    qualityProblem.qualityProblemId=qualityProblemId;
                    // A record of type 0 is turned into type 1 with id reset to 0.
                    if (qualityProblem.type == 0) {
                        qualityProblem.id = 0;
                        qualityProblem.type = 1;
                    }
                    refreshView();
                } else {
                    onError(null, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason != null ? reason.toString() : errorInfo);
            }

            @Override
            public void onFinish() {
                qualityProblem.qImgList.addAll(scanLocalPic(0));
                qualityProblem.hImgList.addAll(scanLocalPic(1));
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void refreshData() {

    }

    /**
     * Linear search by id that never returns null: an unset list or no match yields a new empty
     * record.
     */
    public QualityProblemResponse.QualityProblem getQualityProblemById(String qualityProblemId) {
        if (qualityProblemList != null) {
            for (QualityProblemResponse.QualityProblem qualityProblem : qualityProblemList) {
                if (qualityProblem.qualityProblemId.equals(qualityProblemId)) {
                    return qualityProblem;
                }
            }
        }
        return new QualityProblemResponse.QualityProblem();
    }


    @Override
    public void submitData(boolean isNetWork) {
        // Form values are copied into the record first so both save paths see the edited text.
        qualityProblem.openType = view.getOpenType();
        qualityProblem.problemStandard = view.getStandard();
        qualityProblem.resolveStatus = view.getStatusProgress();
        qualityProblem.resolveMesure = view.getMesure();
        qualityProblem.qualityContent = view.getProblenContent();
        qualityProblem.problemYinhuan = view.getHideProblen();
        qualityProblem.shiGongFangMesure = view.getWorkMesure();
        qualityProblem.selletoMesure = view.getEjMesure();
        if (isNetWork) {
            saveDataToNet();
        } else {
            saveDataToLocal();
        }
    }

    private void saveDataToNet() {
        // At least one before photo is required; otherwise only a toast is shown and nothing is
        // sent.
        if (qualityProblem.qImgList.size() <= 0) {
            view.showToast("请拍摄整改前照片");
        } else {
            view.showUploadProgress();
            Map<String, File> fileMap = new HashMap<>();
            // only local images (type 1) are uploaded
            for (QualityProblemResponse.QualityProblem.QualitiyProblemImg qualitiyProblemImg : qualityProblem.qImgList) {
                if (qualitiyProblemImg.type == 1) {
                    File file = new File(qualitiyProblemImg.imgUrl);
                    // Keys are q_ or h_ plus the file name, e.g. before photo 1.jpg becomes
                    // q_1.jpg; two same-named files in one list share a key and the later one
                    // replaces the earlier.
                    fileMap.put("q_" + file.getName(), file);
                }
            }
            for (QualityProblemResponse.QualityProblem.QualitiyProblemImg qualitiyProblemImg : qualityProblem.hImgList) {
                if (qualitiyProblemImg.type == 1) {
                    File file = new File(qualitiyProblemImg.imgUrl);
                    fileMap.put("h_" + file.getName(), file);
                }
            }
            // An a_ or b_ id is local, so standardId is sent with a null problem id; any other id
            // is sent as the server id with a null standardId. Progress updates drive the upload
            // bar, which onFinish hides.
            RemoteQualityProblemService.submitQualityProblemList(new ProgressCallback<QualityProblemSubmitResponse>() {
                @Override
                public void onLoading(int progress, long total, long current, boolean isDownloading) {
                    view.setUploadProgress(progress);
                }

                @Override
                public void onSuccess(QualityProblemSubmitResponse result) {
                    if (result.status == 1) {
                        // Uploaded files are deleted so the next scanLocalPic will not pick them
                        // up again; listeners are then notified and the screen closes with result
                        // code 11.
                        for (Map.Entry<String, File> stringFileEntry : fileMap.entrySet()) {
                            stringFileEntry.getValue().delete();
                        }
                        EventBus.getDefault().post(new ProblemDataUpdateEvent());
                        view.setActivityResult(11, null);
                        view.finish();
                        view.showToast(result.msg);
                    } else {
                        view.showToast("提交失败");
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
            }, UserHelper.getUser().id + "", qualityProblem.qualityContent, qualityProblem.resolveStatus, qualityProblem.resolveMesure, qualityProblem.problemYinhuan, qualityProblem.shiGongFangMesure, qualityProblem.selletoMesure, qualityProblem.openType, qualityProblem.problemStandard, qualityProblem.stepId, qualityProblem.qualityProblemId.startsWith("a_") || qualityProblem.qualityProblemId.startsWith("b_") ? standardId : null, qualityProblem.qualityProblemId.startsWith("a_") || qualityProblem.qualityProblemId.startsWith("b_") ? null : qualityProblem.qualityProblemId, fileMap);
        }
    }


    @Override
    public void startCamera(int time) {
        // Photos for time t go to path/t, and t is also passed as the option text that
        // onActivityResult parses from option1.
        view.startCamera(path + "/" + time, time + "", "");
    }

    @Override
    public void startChoiceStandard() {
        view.startChooseStandard(stepId, JJParticularsName);
    }

    @Override
    public void startPreviewPic(int pos, int time) {
        PicShowActivity.PicBundle picBundle = new PicShowActivity.PicBundle();
        List<QualityProblemResponse.QualityProblem.QualitiyProblemImg> imgs;
        // Time 0 selects the before list; any other value selects the after list.
        if (time == 0) {
            imgs = qualityProblem.qImgList;
        } else {
            imgs = qualityProblem.hImgList;
        }
        for (QualityProblemResponse.QualityProblem.QualitiyProblemImg img : imgs) {
            if (img.type == 1) {
                picBundle.photos.add(new PhotoBean("file://" + img.imgUrl, ""));
            } else {
                picBundle.photos.add(new PhotoBean(img.imgUrl, ""));
            }
        }
        // pos is the page the preview opens on, an index into the chosen list.
        picBundle.selectPage = pos;
        view.startPicPreview(picBundle);
    }

    private void saveDataToLocal() {
        if (qualityProblem.qImgList.size() <= 0) {
            view.showToast("请拍摄整改前照片");
        } else {
            // Stamps the record with the current time, notifies listeners and closes; the photos
            // stay on disk under path.
            qualityProblem.createDate = DateUtils.formatDateAndTimeStyle2(new Date().getTime());
            EventBus.getDefault().post(new ProblemDataUpdateEvent());
            view.finish();
        }
    }

    /**
     * Creates the folder if needed and turns each file in it into a local image (type 1) whose id
     * is the file name; when listFiles returns null, the result is an empty list.
     */
    public List<QualityProblemResponse.QualityProblem.QualitiyProblemImg> scanLocalPic(int time) {
        File timeFile = new File(path + "/" + time);
        timeFile.mkdirs();
        List<QualityProblemResponse.QualityProblem.QualitiyProblemImg> qualitiyProblemImgs = new ArrayList<>();
        File[] files = timeFile.listFiles();
        if (files != null) {
            for (File file : files) {
                QualityProblemResponse.QualityProblem.QualitiyProblemImg qualitiyProblemImg = new QualityProblemResponse.QualityProblem.QualitiyProblemImg();
                qualitiyProblemImg.imgId = file.getName();
                qualitiyProblemImg.qualityProblemId = qualityProblemId;
                qualitiyProblemImg.time = time;
                qualitiyProblemImg.imgUrl = file.getAbsolutePath();
                qualitiyProblemImg.type = 1;
                qualitiyProblemImgs.add(qualitiyProblemImg);
            }
        }
        return qualitiyProblemImgs;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 405 with RESULT_OK is a camera result: file paths arrive in resultfile and the
        // time index in option1.
        if (requestCode == 405 && resultCode == Activity.RESULT_OK) {

            ArrayList<String> resultFiles = data.getExtras().getStringArrayList("resultfile");
            String time = data.getExtras().getString("option1");
            List<QualityProblemResponse.QualityProblem.QualitiyProblemImg> qualitiyProblemImgs = new ArrayList<>();
            for (String file : resultFiles) {
                File timeFile = new File(file);
                QualityProblemResponse.QualityProblem.QualitiyProblemImg qualitiyProblemImg = new QualityProblemResponse.QualityProblem.QualitiyProblemImg();
                qualitiyProblemImg.qualityProblemId = qualityProblemId;
                // option1 is parsed for each file, so a missing or non-numeric value throws
                // NumberFormatException.
                qualitiyProblemImg.time = Integer.parseInt(time);
                qualitiyProblemImg.imgUrl = timeFile.getAbsolutePath();
                qualitiyProblemImg.type = 1;
                qualitiyProblemImgs.add(qualitiyProblemImg);
            }

            // Time 0 appends to the before list and any other value to the after list; only the
            // list that grew is redrawn.
            if (Integer.parseInt(time) == 0) {
                qualityProblem.qImgList.addAll(qualitiyProblemImgs);
                view.refreshBeforeImages(qualityProblem.qImgList);
            } else {
                qualityProblem.hImgList.addAll(qualitiyProblemImgs);
                view.refreshAfterImages(qualityProblem.hImgList);
            }
        }
        // Request 405 with result 406 carries the chosen standard text. It only updates the view,
        // and reaches the record on the next submit through getStandard.
        if (requestCode == 405 && resultCode == 406) {
            view.setStandard(data.getStringExtra("standard"));
        }
    }
}
