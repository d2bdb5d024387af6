/*
 * Presenter for the shooting page of a single craft step. It resolves the step from a launch
 * bundle, uploads, deletes and re-reads the step's location, checks whether photos or video
 * already exist, drives the schedule-confirmation and delay dialogs, and opens the camera, pushing
 * each result to the view. The step field is set in initVariable and read by nearly every other
 * method, so initVariable must run before start, checkLocation or any request. A successful
 * location change is mirrored into CraftStepHelper and LocalStepLocationService, so camera and
 * offline reads use the same address. Most requests show a loading dialog first and hide it in
 * onFinish.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.lib.amaplibrary.LocationUtils;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.shootcommonlibrary.worksite.QualityListResponse;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.craft_step.CraftStepHelper;
import com.selleto.module.videoworksitelibrary.shootpage.StepLocationResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.NextPhotosFolderListBean;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.StepRemindResponseNew;
import com.selleto.module.videoworksitelibrary.shootpage.worksite_photo.RemoteWorksitePhotoService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class ShootPagePresenter extends ShootPageContract.Presenter {

    /**
     * Step shown on this page. It is null until initVariable assigns either the cached
     * CraftStepHelper entry or a minimal copy built from the bundle, so any method that
     * dereferences it before then throws.
     */
    private WorkSiteResponse.JJListBean.CraftStepBean step;
    /**
     * Last known address, written by uploads and checkLocation and cleared to "" by a successful
     * delete.
     */
    private String location;
    /**
     * Time paired with location, formatted as "yyyy-MM-dd HH:mm:ss" on upload or copied from the
     * server or cache.
     */
    private String locationTime;
    private String TAG = ShootPagePresenter.class.getSimpleName();
    /**
     * Written by getNeedConfirmPhotosFolderTotal from result.datas and overwritten by
     * getNextStepsNew with the response status; getNextSteps only shows its dialog while it is
     * above zero.
     */
    private int needconfirmNum;//需要确认工期的数量
    private String jjParticularsName;

    public ShootPagePresenter(ShootPageContract.View view) {
        super(view);
    }

    /**
     * Gets a GPS fix through LocationUtils and then posts its address for this step. The loading
     * dialog is hidden either by the location error branch or by the post's onFinish, so it does
     * not stay open when no fix arrives.
     */
    @Override
    public void uploadLocation(final String userId) {
        view.showLoadingDialog();
        LocationUtils.getLocation(new LocationUtils.OnGetLocationListener() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                location = aMapLocation.getAddress();
                // The timestamp is taken from the device clock at the moment of the fix, not from
                // the server response.
                locationTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                RemoteStepLocationService.postStepLocation(new RequestCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        // On status 1 the cache, the local store and the view are all updated. The
                        // toast below shows result.msg for any status.
                        if (result.status == 1) {
                            view.showLocation(location, locationTime);
                            CraftStepHelper.getInstance().updateLocationAddress(step.stepId, location);
                            StepLocationResponse.StepPosition stepPosition = new StepLocationResponse.StepPosition();
                            stepPosition.stepId = step.stepId;
                            // The post returns only a BaseResponse with no position id, so the
                            // local record is saved with an empty one. The checkLocation call
                            // below fetches the server record and passes its PositionId to the
                            // view.
                            stepPosition.PositionId = "";
                            stepPosition.CreateDate = locationTime;
                            stepPosition.JJId = step.JJId;
                            stepPosition.Intro = location;

                            // Removes the step's previous local record before saving the new one,
                            // so a lookup by step id in openCamera finds the fresh address.
                            LocalStepLocationService.deleteStepLocationById(step.stepId);
                            LocalStepLocationService.saveStepLocation(stepPosition);
                            view.setResult(Activity.RESULT_OK);


                            checkLocation();
                        }
                        view.showToast(result.msg);

                    }

                    @Override
                    public void onError(FailedReason reason, String errorInfo) {
                        view.showToast(errorInfo);
                    }

                    @Override
                    public void onFinish() {
                        view.hindLoadingDialog();
                    }
                }, location, step.stepId, userId);
            }

            @Override
            public void onError(String error) {
                view.showToast("定位失败，请检查网络连接和GPS是否开启之后重试.");
                view.hindLoadingDialog();
            }
        });
    }

    /**
     * Variant for a caller-supplied address that skips GPS. It shows no loading dialog itself but
     * still hides one in onFinish. It does not write the location field; checkLocation at the end
     * refreshes it from the server.
     */
    @Override
    public void uploadLocation(final String userId, final String locationS) {
        locationTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        RemoteStepLocationService.postStepLocation(new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    view.showLocation(locationS, locationTime);

                    CraftStepHelper.getInstance().updateLocationAddress(step.stepId, locationS);
                    StepLocationResponse.StepPosition stepPosition = new StepLocationResponse.StepPosition();
                    stepPosition.stepId = step.stepId;
                    stepPosition.PositionId = "";
                    stepPosition.CreateDate = locationTime;
                    stepPosition.JJId = step.JJId;
                    stepPosition.Intro = locationS;

                    LocalStepLocationService.deleteStepLocationById(step.stepId);
                    LocalStepLocationService.saveStepLocation(stepPosition);
                    view.setResult(Activity.RESULT_OK);


                    checkLocation();
                }
                view.showToast(result.msg);

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, locationS, step.stepId, userId);
    }

    /**
     * Deletes a server position. On status 1 it clears the fields, the CraftStepHelper address and
     * the local record, and swaps the shown address for the get-location button.
     */
    @Override
    public void deleteLocation(String positionId, String userId) {
        view.showLoadingDialog();
        RemoteStepLocationService.deleteStepLocation(new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (1 == result.status) {
                    view.showToast("操作成功，已删除定位信息");
                    location = "";
                    locationTime = "";
                    CraftStepHelper.getInstance().deleteLocationAddress(step.stepId);
                    LocalStepLocationService.deleteStepLocationById(step.stepId);
                    view.hideLocation();
                    view.showGetLocationButton(false);
                } else {
                    // A non-1 status reuses this callback's own onError with SERVER_REPROT_ERROR,
                    // so the user sees the same "操作失败" prefix as for a network failure.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("操作失败 " + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, positionId, userId);
    }

    /**
     * Lists past positions for the step, passing stepId as TypeId. The trailing argument is the
     * request tag that XHttp.cancelByTag matches.
     */
    @Override
    public void getStepLocationHistory() {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_HISTORY_LOCATION);
        params.addParameter("TypeId", step.stepId);
        XHttp.get(params, StepLocationHistoryResponse.class, new RequestCallBack<StepLocationHistoryResponse>() {
            @Override
            public void onSuccess(StepLocationHistoryResponse result) {
                if (1 == result.status) {
                    view.refreshLocationHistory(result.PositionSel);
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
                view.hindLoadingDialog();
            }
        }, API.GET_HISTORY_LOCATION);
    }

    /**
     * Cancels only requests tagged GET_NEET_CONFIRM_STEP_TOTAL, which is the tag used by
     * getNeedConfirmPhotosFolderTotal. The other requests in this class keep running.
     */
    @Override
    public void cancleAllRequest() {
        XHttp.cancelByTag(API.GET_NEET_CONFIRM_STEP_TOTAL);
    }

    @Override
    public void startQualityProblemOperation() {
        view.startQualityProblemOperation(step.stepId, 0, step.JJParticularsName, step.JJId);
    }

    public void startWorkProblemOperation() {
        view.startWorkProblemOperation(step.stepId, step.JJParticularsName, step.JJId);
    }

    /**
     * Only checks for existing photos and video. The location check already ran at the end of
     * initVariable.
     */
    @Override
    public void start() {
        checkPicture();
    }

    /**
     * Shows the picture circle when the first standard entry has at least one image, and the video
     * circle when VideoUrl is non-empty. For example, one entry with two images and UserId "42"
     * for a current user whose id is 42 shows the circle and posts "ServiceHasImage". UserId must
     * be numeric, because Integer.parseInt throws otherwise.
     */
    private void checkPicture() {
        RemoteWorksitePhotoService.getWorksitePhoto1(new RequestCallBack<QualityListResponse>() {
            @Override
            public void onSuccess(QualityListResponse result) {
                if (result!=null&&result.status == 1) {
                    String UserId = result.UserId;
                    if (!RuleUtils.isEmptyList(result.standard) && !RuleUtils.isEmptyList(result.standard.get(0).imgList)) {
                        view.showPictureCircle(true);
                        if (UserId != null && UserHelper.getUser().id == Integer.parseInt(UserId)) {
                            EventBus.getDefault().post("ServiceHasImage");
                        }
                    }
                    QualityListResponse.VideoInfoBean videoInfo = result.VideoInfo;
                    if (videoInfo!=null&&!TextUtils.isEmpty(videoInfo.VideoUrl)) {

                        view.showVideoCircle(true);
                        if (UserId != null && UserHelper.getUser().id == Integer.parseInt(UserId)) {
                            EventBus.getDefault().post("ServiceHasVideo");
                        }
                    }
                } else {
                    view.showPictureCircle(false);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showPictureCircle(false);
            }

            @Override
            public void onFinish() {

            }
        }, step.stepId);
    }

    @Override
    public void destroy() {

    }

    /**
     * Builds the photo folder as image base path / JJId / stepId. For example, JJId "7" and stepId
     * "15" give "<base>/7/15". It passes the locally stored address, or null when the step has no
     * local record, so the camera works without a network.
     */
    @Override
    public void openCamera() {
        StepLocationResponse.StepPosition stepPosition = LocalStepLocationService.getStepLocationById(step.stepId);
        view.openCamera(FileConfig.getImageBasePath()
                + File.separator
                + step.JJId
                + File.separator
                + step.stepId, stepPosition == null ? null : stepPosition.Intro);
    }

    /**
     * The Bundle must carry a Parcelable under "ShootPageBundle", otherwise bundle.stepId throws.
     * A cached step takes precedence. Its flags and names are then copied back into the bundle, so
     * the pages built by setPages reflect the cache rather than the launch arguments. It ends with
     * checkLocation.
     */
    public void initVariable(Bundle intent) {
        ShootPageBundle bundle = intent.getParcelable("ShootPageBundle");
        step = CraftStepHelper.getInstance().getCraftStepById(bundle.stepId);
        if (step == null) {
            step = new WorkSiteResponse.JJListBean.CraftStepBean();
            step.stepId = bundle.stepId;
            // The bundle's boolean is stored as "1" or "0", the form compared with "1".equals in
            // getNeedConfirmPhotosFolderTotal.
            step.isUploadLocation = bundle.isUploadLocation ? "1" : "0";
            step.JJId = bundle.JJId;
            step.JJParticularsName = bundle.JJParticularsName;
            step.ShootType = bundle.shootType;
        }
        if (step != null) {
            bundle.isUploadLocation = step.isUploadLocation();
            bundle.JJId = step.JJId;
            bundle.JJParticularsName = step.JJParticularsName;
            bundle.shootType = step.ShootType;
        }
        view.setPages(bundle);

        checkLocation();
    }

    /**
     * Compares the step owner's id, parsed by StringUtils.parseInt, with the user from VWLHelper
     * rather than UserHelper.
     */
    public boolean isMineStep() {
        return StringUtils.parseInt(step.userId) == VWLHelper.getUser().id;
    }

    /**
     * Posts a record for this step with the caller's date string. result.msg is toasted whatever
     * the status, and errors show reason.toString() instead of errorInfo.
     */
    @Override
    public void addBaoBei(String date) {
        RequestParams params = new RequestParams(API.POST_ADD_BAOBEO);
        params.addParameter("photosFolderId", step.stepId);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("createDate", date);

        view.showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                view.showToast(result.msg);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    /**
     * When the step requires location and already has a cached address, that address is shown
     * immediately. When the step does not require location, the button is shown instead. Either
     * way the server is then queried, except in the offline case below.
     */
    @Override
    public void checkLocation() {
        if (step.isUploadLocation()) {
            if (!TextUtils.isEmpty(step.locationAddress)) {
                location = step.locationAddress;
                locationTime = step.locationDate;
                view.showLocation(location, locationTime);

                //无网络时相信本地记录，不再刷新
                if (NetUtils.isConnected(BaseAPP.app)) {
                } else {
                    return;
                }
            }
        } else {
            view.showGetLocationButton(false);
        }

        // On status 1 only PositionList.get(0) is read, so the list must be non-empty. If its date
        // or its address is empty, the get-location button is shown. Otherwise the entry replaces
        // the local record, the button is hidden, and the PositionId is handed to the view for
        // later deletion.
        RemoteStepLocationService.getStepLocation(new RequestCallBack<StepLocationResponse>() {
            @Override
            public void onSuccess(StepLocationResponse result) {
                if (result.status == 1) {
                    locationTime = result.PositionList.get(0).CreateDate;
                    location = result.PositionList.get(0).Intro;

                    if (StringUtils.isEmpty(locationTime) || StringUtils.isEmpty(location)) {
                        view.showGetLocationButton(false);
                    } else {
                        view.showLocation(location, locationTime);
                        // The server entry is stamped with this step's id so that lookups and
                        // deletes by step id in LocalStepLocationService match it.
                        result.PositionList.get(0).stepId = step.stepId;
                        LocalStepLocationService.deleteStepLocationById(step.stepId);
                        LocalStepLocationService.saveStepLocation(result.PositionList.get(0));
                        view.hindGetLocationButton();
                        view.setPositionId(result.PositionList.get(0).PositionId);
                    }
                } else {
                    view.showGetLocationButton(false);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showGetLocationButton(false);
            }

            @Override
            public void onFinish() {

            }
        }, step.stepId);
    }

    @Override
    public String getJJId() {
        return step.JJId;
    }

    /**
     * Returns the same id as getStepId. The step id is what every request here sends as
     * photosFolderId.
     */
    public String getphotosFolderId() {
        return step.stepId;
    }

    @Override
    public String getStepId() {
        return step.stepId;
    }

    public void initView() {

    }

    /**
     * Copies the upload flags from the cache into step first, because the check in the callback
     * reads them. When the count is above zero, the new reminder opens if all three flags are "1",
     * or otherwise only if f is true. For example, flags "1","1","0" with a count of 3 open it
     * only when f is true.
     */
    public void getNeedConfirmPhotosFolderTotal(boolean f) {
        WorkSiteResponse.JJListBean.CraftStepBean craftStepBean =
                CraftStepHelper.getInstance().getCraftStepById(step.stepId);
        if (craftStepBean != null) {
            step.isUploadPic = craftStepBean.isUploadPic;
            step.isUploadVideo = craftStepBean.isUploadVideo;
            step.isUploadLocation = craftStepBean.isUploadLocation;
        }
        RequestParams params = new RequestParams(API.GET_NEET_CONFIRM_STEP_TOTAL);
        params.addParameter("photosFolderId", step.stepId);
        params.addParameter("userId", UserHelper.getUser().id);
        XHttp.get(params, NeedConfirmStepNumResponse.class, new RequestCallBack<NeedConfirmStepNumResponse>() {
            @Override
            public void onSuccess(NeedConfirmStepNumResponse result) {
                // The view receives the whole response before datas is stored in needconfirmNum.
                view.showNeedConfirmStepNum(result);
                needconfirmNum = result.datas;
                if (needconfirmNum > 0) {
                    //图片，视频，定位全部是1时弹窗新接口显示
                    if ("1".equals(step.isUploadLocation) &&
                            "1".equals(step.isUploadPic) &&
                            "1".equals(step.isUploadVideo)) {
                        getNextStepsNew();
                    } else {
                        if (f) {
                            getNextStepsNew();
                        }
                    }


                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_NEET_CONFIRM_STEP_TOTAL);
    }

    /**
     * Returns whichever value was written last, either the count from
     * getNeedConfirmPhotosFolderTotal or the status from getNextStepsNew.
     */
    public int needconfirmNum() {
        return needconfirmNum;
    }

    /**
     * Shows the reminder list only while needconfirmNum is above zero from an earlier call. Any
     * non-1 status is also toasted, even when the list was shown.
     */
    public void getNextSteps() {
        view.showLoadingDialog();

        RequestParams params = new RequestParams(API.GET_NEXT_STEPS);
        params.addParameter("photosFolderId", step.stepId);
        params.addParameter("userId", UserHelper.getUser().id);
        CL.e(TAG, "请求工期提醒的params:" + params.toString());
        XHttp.get(params, StepRemindResponse.class, new RequestCallBack<StepRemindResponse>() {
            @Override
            public void onSuccess(StepRemindResponse result) {
                if (needconfirmNum > 0) {
                    view.showNextSteps(result);
                }
                if (result.status != 1) {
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
        }, API.GET_NEXT_STEPS);
    }

    /**
     * Sends the confirmation as status "1" or "0" for the item's folder. confirmFinish runs for
     * any returned status; a non-1 status additionally shows result.msg.
     */
    public void confirm(final StepRemindResponse.StepRemind item, final boolean isConfirm) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.CONFIRM_STEP_DATE);
        params.addParameter("photosFolderId", item.PhotosFolderId);
        params.addParameter("status", isConfirm ? "1" : "0");
        params.addParameter("userId", UserHelper.getUser().id);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    view.confirmFinish(item, isConfirm);
                } else {
                    view.showToast(result.msg);
                    view.confirmFinish(item, isConfirm);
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
        });
    }

    /**
     * Same request for the new list item type. The response is converted into a StepRemind, with
     * IsConfirm set to 1 or 0, so the view's confirmFinish handles both list types.
     */
    public void confirm(final NextPhotosFolderListBean item, final boolean isConfirm) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.CONFIRM_STEP_DATE);
        params.addParameter("photosFolderId", item.getPhotosFolderId());
        params.addParameter("status", isConfirm ? "1" : "0");
        params.addParameter("userId", UserHelper.getUser().id);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                StepRemindResponse.StepRemind stepRemind = new StepRemindResponse.StepRemind();
                stepRemind.TypeName = item.getTypeName();
                stepRemind.AutoDispatchingDay = item.getAutoDispatchingDay();
                stepRemind.IsConfirm = isConfirm ? 1 : 0;
                stepRemind.PhotosFolderId = item.getPhotosFolderId();
                stepRemind.ShootType = item.getShootType();
                stepRemind.PhotosName = item.getPhotosName();


                if (result.status == 1) {
                    view.confirmFinish(stepRemind, isConfirm);
                } else {
                    view.showToast(result.msg);
                    view.confirmFinish(stepRemind, isConfirm);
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
        });
    }

    /**
     * With flag true, it fetches the material notices for the item's folder. With flag false, it
     * fetches the reason list, sending TypeId 1 and the current user id, and opens the delay
     * dialog for the item.
     */
    public void getDelayReason(boolean flag, final StepRemindResponse.StepRemind item) {
        view.showLoadingDialog();
        if (flag) {
            RequestParams params = new RequestParams(API.GET_MATERIALS_NOTIFY);
            params.addParameter("PhotosFolderId", item.PhotosFolderId);

            view.showLoadingDialog();
            XHttp.get(params, MaterialsNotifyResponse.class, new RequestCallBack<MaterialsNotifyResponse>() {
                @Override
                public void onSuccess(MaterialsNotifyResponse result) {
                    if (result.status == 1) {
                        view.refreshMaterialsNotify(result.getDatas());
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
            }, API.GET_MATERIALS_NOTIFY);
        } else {
            RequestParams params = new RequestParams(API.GET_QUALITY_STANDARD_LIST);
            params.addParameter("TypeId", 1);
            params.addParameter("UserId", UserHelper.getUser().id);

            CL.e(TAG, "延期的弹窗字段params2:" + params.toString());
            XHttp.get(params, DelayReasonResponse.class, new RequestCallBack<DelayReasonResponse>() {
                @Override
                public void onSuccess(DelayReasonResponse result) {
                    // The delay dialog opens with result.datas for any status, and a non-1 status
                    // is toasted on top of it.
                    view.showDelayDialog(item, result.datas);
                    if (result.status != 1) {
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
            }, API.GET_QUALITY_STANDARD_LIST);
        }

    }

    /**
     * aboutUserId and standardId are added only when a member or a reason was chosen. The
     * free-text reason and an empty DEID are always sent. Only status 1 calls delaySuccess; any
     * other status shows result.msg.
     */
    public void delayStep(final String stepId,
                          final String date,
                          final DelayReasonResponse.Reason selectReason,
                          final GroupMemberResponse.Member selectMember,
                          final String reasonStr) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.POST_DELAY_STEP);
        params.addParameter("photosFolderId", stepId);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("delayDate", date);
        if (selectMember != null)
            params.addParameter("aboutUserId", selectMember.UserId);
        if (selectReason != null)
            params.addParameter("standardId", selectReason.Id);
        params.addParameter("reason", reasonStr);

        params.addParameter("DEID", "");
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    view.delaySuccess();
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
        });
    }


    /**
     * Requests the new reminder list for this step. The request is tagged with GET_NEXT_STEPS, so
     * cancleAllRequest does not cancel it.
     */
    public void getNextStepsNew() {
        view.showLoadingDialog();

        RequestParams params = new RequestParams(API.GET_NEXT_STEPS_NEW);
        params.addParameter("photosFolderId", step.stepId);
        params.addParameter("userId", UserHelper.getUser().id);
        CL.e(TAG, "请求工期提醒的params:" + params.toString());
        XHttp.get(params, StepRemindResponseNew.class, new RequestCallBack<StepRemindResponseNew>() {
            @Override
            public void onSuccess(StepRemindResponseNew result) {
                // needconfirmNum takes the response status. For example, status 1 shows the list
                // without a toast and leaves needconfirmNum at 1, while status 0 shows only the
                // toast and sets it to 0.
                needconfirmNum = result.getStatus();
                if (needconfirmNum > 0) {
                    view.showNextStepsNew(result);
                }
                if (result.getStatus() != 1) {
                    view.showToast(result.getMsg());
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
        }, API.GET_NEXT_STEPS);
    }
}
