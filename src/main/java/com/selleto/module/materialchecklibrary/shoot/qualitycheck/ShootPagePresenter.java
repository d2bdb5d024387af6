/*
 * Presenter for a page that shows one craft step and its shooting tasks, confirmations, delays and
 * location. initVariable loads the step into the shared `step` field, so it must run before any
 * other method here, since nearly all of them read it. Each action sends one request through XHttp
 * and reports the outcome to the view through toasts, dialogs and indicators. The fields
 * `location` and `locationTime` are shared by checkLocation, uploadLocation and deleteLocation,
 * which also keep CraftStepHelper's cache and LocalStepLocationService's per-step record in step
 * with the server. getNeedConfirmPhotosFolderTotal stores `needconfirmNum`, which getNextSteps
 * reads before it shows its list.
 */
package com.selleto.module.materialchecklibrary.shoot.qualitycheck;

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
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSitePhotoResponse;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.craft_step.CraftStepHelper;
import com.selleto.module.videoworksitelibrary.shootpage.StepLocationResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.LocalStepLocationService;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.NeedConfirmStepNumResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.RemoteStepLocationService;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepLocationHistoryResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepRemindResponse;
import com.selleto.module.videoworksitelibrary.shootpage.worksite_photo.RemoteWorksitePhotoService;
import com.selleto.module.videoworksitelibrary.shootpage.worksite_video.WorkSiteVideoResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.http.RequestParams;

public class ShootPagePresenter extends ShootPageContract.Presenter {
    /**
     * Address text of the step's current position. It is filled from the cached step, from the
     * server's first position, or from a fresh fix, and is set to "" on delete.
     */
    private String location;
    /**
     * Time that goes with `location`. For a fresh fix it is the device clock formatted as
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String locationTime;
    private String jjParticularsName;
    /**
     * The step this page works on, assigned in initVariable. It is never null after that, because
     * initVariable builds a fallback when the cache has no entry.
     */
    private WorkSiteResponse.JJListBean.CraftStepBean step;
    /**
     * Count from the last successful getNeedConfirmPhotosFolderTotal call, and 0 before one.
     * getNextSteps shows its list only while this is above 0.
     */
    private int needconfirmNum;

    public ShootPagePresenter(ShootPageContract.View view) {
        super(view);
    }

    /**
     * Fetches how many items of this step still need the current user's confirmation. The request
     * is tagged with its URL constant so cancleAllRequest can cancel it. The success path may
     * chain straight into getNextSteps.
     */
    public void getNeedConfirmPhotosFolderTotal() {
        RequestParams requestParams = new RequestParams(API.GET_NEET_CONFIRM_STEP_TOTAL);
        requestParams.addParameter("photosFolderId", step.stepId);
        requestParams.addParameter("userId", UserHelper.getUser().id);
        XHttp.get(requestParams, NeedConfirmStepNumResponse.class, new RequestCallBack<NeedConfirmStepNumResponse>() {

            @Override
            public void onSuccess(NeedConfirmStepNumResponse response) {
                view.showNeedConfirmStepNum(response);
                // Stored after the view update; getNextSteps reads it later inside its own
                // callback.
                needconfirmNum = response.datas;
                // Chains only when the count is positive and all three upload flags equal the
                // string "1". For example, datas=2 with flags "1","1","1" loads the next steps,
                // while datas=2 with isUploadVideo "0" does not. The literal-first equals calls
                // give false, not an exception, when a flag is null.
                if (response.datas > 0 && "1".equals(step.isUploadLocation) && "1".equals(step.isUploadPic) && "1".equals(step.isUploadVideo)) {
                    getNextSteps();
                }
            }

            @Override
            public void onError(FailedReason failedReason, String stringReason) {
                view.showToast(failedReason.toString());
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_NEET_CONFIRM_STEP_TOTAL);

    }

    /**
     * Loads the reminder list of steps for this step and user. The loading dialog shown here is
     * hidden in onFinish, which runs after both success and error.
     */
    public void getNextSteps() {
        view.showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.GET_NEXT_STEPS);
        requestParams.addParameter("photosFolderId", step.stepId);
        requestParams.addParameter("userId", UserHelper.getUser().id);
        XHttp.get(requestParams, StepRemindResponse.class, new RequestCallBack<StepRemindResponse>() {

            @Override
            public void onSuccess(StepRemindResponse response) {
                // If the count is still 0, for example when this is called before the count
                // arrives, the list is not shown but a failure message below still is.
                if (needconfirmNum > 0) {
                    view.showNextSteps(response);
                }
                // A non-1 status is toasted whether or not the list was shown.
                if (response.status != 1) {
                    view.showToast(response.msg);
                }
            }

            @Override
            public void onError(FailedReason failedReason, String stringReason) {
                view.showToast(failedReason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_NEXT_STEPS);
    }


    public int getNeedconfirmNum() {
        return needconfirmNum;
    }

    /**
     * Posts a confirm ("1") or reject ("0") for one reminder item, keyed by the item's own folder
     * id rather than `step`.
     */
    public void confirm(final StepRemindResponse.StepRemind item, final boolean isConfirm) {
        view.showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.CONFIRM_STEP_DATE);
        requestParams.addParameter("photosFolderId", item.PhotosFolderId);
        requestParams.addParameter("status", isConfirm ? "1" : "0");
        requestParams.addParameter("userId", UserHelper.getUser().id);
        XHttp.post(requestParams, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Both branches call confirmFinish, so the view updates the item even when the
                // server reports a failure; that branch only adds the server message as a toast.
                if (response.status == 1) {
                    view.confirmFinish(item, isConfirm);
                } else {
                    view.showToast(response.msg);
                    view.confirmFinish(item, isConfirm);
                }
            }

            // On a transport error confirmFinish is not called, so the item keeps its current
            // state in the view.
            @Override
            public void onError(FailedReason failedReason, String stringReason) {
                view.showToast(failedReason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    /**
     * Sends one of two requests depending on isPlanta. When true it fetches material notices for
     * the item's folder and refreshes them in the view. When false it fetches the quality standard
     * list with TypeId 1, and these entries become the reasons offered in the delay dialog.
     */
    public void getDelayReason(boolean isPlanta, final StepRemindResponse.StepRemind item) {
        view.showLoadingDialog();
        if (isPlanta) {
            RequestParams requestParams = new RequestParams(API.GET_MATERIALS_NOTIFY);
            requestParams.addParameter("PhotosFolderId", item.PhotosFolderId);
            view.showLoadingDialog();
            XHttp.get(requestParams, MaterialsNotifyResponse.class, new RequestCallBack<MaterialsNotifyResponse>() {
                @Override
                public void onSuccess(MaterialsNotifyResponse response) {
                    if (response.status == 1) {
                        view.refreshMaterialsNotify(response.getDatas());
                    } else {
                        view.showToast(response.msg);
                    }
                }

                @Override
                public void onError(FailedReason failedReason, String stringReason) {
                    view.showToast(failedReason.toString());
                }

                @Override
                public void onFinish() {
                    view.hindLoadingDialog();
                }
            }, API.GET_MATERIALS_NOTIFY);
        } else {
            RequestParams requestParams = new RequestParams(API.GET_QUALITY_STANDARD_LIST);
            requestParams.addParameter("TypeId", 1);
            requestParams.addParameter("UserId", UserHelper.getUser().id);
            // The anonymous callback can only capture a final local, so the flag is copied here
            // before being passed to showDelayDialog.
            final boolean isPlant = isPlanta;
            XHttp.get(requestParams, DelayReasonResponse.class, new RequestCallBack<DelayReasonResponse>() {
                @Override
                public void onSuccess(DelayReasonResponse response) {
                    // The dialog opens even on a non-1 status, with whatever datas the response
                    // holds, and the message is toasted after it.
                    view.showDelayDialog(isPlant, item, response.datas);
                    if (response.status != 1) {
                        view.showToast(response.msg);
                    }
                }

                @Override
                public void onError(FailedReason failedReason, String stringReason) {
                    view.showToast(failedReason.toString());
                }

                @Override
                public void onFinish() {
                    view.hindLoadingDialog();
                }
            }, API.GET_QUALITY_STANDARD_LIST);

        }
    }

    /**
     * Posts a delay of the given step to `date`. aboutUserId and standardId are sent only when a
     * member or reason was chosen, while the free-text reason is always added as passed.
     */
    public void delayStep(String stepId, String date, DelayReasonResponse.Reason selectReason, GroupMemberResponse.Member selectMember, String otherReason) {
        view.showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.POST_DELAY_STEP);
        requestParams.addParameter("photosFolderId", stepId);
        requestParams.addParameter("userId", UserHelper.getUser().id);
        requestParams.addParameter("delayDate", date);
        if (selectMember != null) {
            requestParams.addParameter("aboutUserId", selectMember.UserId);
        }
        if (selectReason != null) {
            requestParams.addParameter("standardId", selectReason.Id);
        }
        requestParams.addParameter("reason", otherReason);
        requestParams.addParameter("DEID", "");
        XHttp.post(requestParams, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Only status 1 reaches delaySuccess; any other status just shows the server
                // message.
                if (response.status == 1) {
                    view.delaySuccess();
                } else {
                    view.showToast(response.msg);
                }
            }

            @Override
            public void onError(FailedReason failedReason, String stringReason) {
                view.showToast(failedReason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    /**
     * Posts to the add endpoint for the current step with the argument as createDate. The server
     * message is toasted for every status, so success and failure differ only in that text.
     */
    @Override
    public void addBaoBei(String clsss) {
        RequestParams params = new RequestParams(API.POST_ADD_BAOBEO);
        params.addParameter("photosFolderId", step.stepId);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("createDate", clsss);
        view.showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                view.showToast(response.msg);
            }

            @Override
            public void onError(FailedReason failedReason, String stringReason) {
                view.showToast(failedReason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    /**
     * Resolves the location to display in two phases. First, if the step is marked as having an
     * uploaded location and holds an address, that address is shown at once, and the method stops
     * there when the device is offline. If the step is not marked, the get-location button is
     * shown. Otherwise the server is always asked for the step's positions, and the first one
     * decides the final state.
     */
    @Override
    public void checkLocation() {
        if (step.isUploadLocation()) {
            if (!TextUtils.isEmpty(step.locationAddress)) {
                location = step.locationAddress;
                locationTime = step.locationDate;
                view.showLocation(location, locationTime);
                if (!NetUtils.isConnected(BaseAPP.app)) {
                    return;
                }
            }
        } else {
            view.showGetLocationButton();
        }
        RemoteStepLocationService.getStepLocation(new RequestCallBack<StepLocationResponse>() {
            @Override
            public void onSuccess(StepLocationResponse stepLocationResponse) {
                if (stepLocationResponse.status == 1) {
                    // Only the first entry of PositionList is used; it overwrites the shared
                    // fields before the emptiness check below.
                    locationTime = stepLocationResponse.PositionList.get(0).CreateDate;
                    location = stepLocationResponse.PositionList.get(0).Intro;
                    // A missing date or address text counts as no location, so the button is
                    // offered again.
                    if (StringUtils.isEmpty(locationTime) || StringUtils.isEmpty(location)) {
                        view.showGetLocationButton();
                    } else {
                        view.showLocation(location, locationTime);
                        // Stamps the step id onto the server record before saving, so lookups by
                        // step id, such as the one in openCamera, find it.
                        stepLocationResponse.PositionList.get(0).stepId = step.stepId;
                        // Deleting before saving keeps one local record per step instead of
                        // stacking copies.
                        LocalStepLocationService.deleteStepLocationById(step.stepId);
                        LocalStepLocationService.saveStepLocation(stepLocationResponse.PositionList.get(0));
                        view.hindGetLocationButton();
                        // Hands the server's PositionId to the view; deleteLocation later needs it
                        // to remove this position.
                        view.setPositionId(stepLocationResponse.PositionList.get(0).PositionId);
                    }
                } else {
                    view.showGetLocationButton();
                }

            }

            @Override
            public void onError(FailedReason failedReason, String s) {
                // Any failure leaves the button visible, so the user can fetch a location by hand.
                view.showGetLocationButton();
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

    @Override
    public String getStepId() {
        return step.stepId;
    }

    public void initView() {
        view.setTitle(step.JJParticularsName);
    }

    /**
     * Gets a device fix through LocationUtils, then posts its address for this step and user. The
     * shared fields are overwritten as soon as the fix arrives, before the server answers, so they
     * hold the new values even if the post fails. The loading dialog is hidden either by the
     * post's onFinish or, when no fix is obtained, by the fix error path.
     */
    @Override
    public void uploadLocation(final String userId) {
        view.showLoadingDialog();
        LocationUtils.getLocation(new LocationUtils.OnGetLocationListener() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                location = aMapLocation.getAddress();
                locationTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                RemoteStepLocationService.postStepLocation(new RequestCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        if (baseResponse.status == 1) {
                            view.showLocation(location, locationTime);
                            CraftStepHelper.getInstance().updateLocationAddress(step.stepId, location);
                            // The local record is built with an empty PositionId because the post
                            // response carries none. The checkLocation call below re-reads the
                            // server and replaces this record with one that has the real id.
                            StepLocationResponse.StepPosition stepLocation = new StepLocationResponse.StepPosition();
                            stepLocation.stepId = step.stepId;
                            stepLocation.PositionId = "";
                            stepLocation.CreateDate = locationTime;
                            stepLocation.JJId = step.JJId;
                            stepLocation.Intro = location;
                            LocalStepLocationService.deleteStepLocationById(step.stepId);
                            LocalStepLocationService.saveStepLocation(stepLocation);
                            // Marks the page result OK so the caller can tell a location was
                            // uploaded.
                            view.setResult(Activity.RESULT_OK);
                            checkLocation();
                        }
                        // Runs for every status, so success also shows the server message.
                        view.showToast(baseResponse.msg);
                    }

                    @Override
                    public void onError(FailedReason failedReason, String s) {
                        view.showToast(s);
                    }

                    @Override
                    public void onFinish() {
                        view.hindLoadingDialog();
                    }
                }, location, step.stepId, userId);
            }

            @Override
            public void onError(String s) {
                // Shows a fixed message and hides the dialog here, because the post and its
                // onFinish never run on this path.
                view.showToast("定位失败，请检查网络连接和GPS是否开启之后重试.");
                view.hindLoadingDialog();
            }
        });
    }

    /**
     * Removes a position on the server. On success it clears the shared fields, CraftStepHelper's
     * cached address and the local record, then hides the location in the view.
     */
    @Override
    public void deleteLocation(String positionId, String userId) {
        view.showLoadingDialog();
        RemoteStepLocationService.deleteStepLocation(new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (1 == baseResponse.status) {
                    view.showToast("操作成功，已删除定位信息");
                    location = "";
                    locationTime = "";
                    CraftStepHelper.getInstance().deleteLocationAddress(step.stepId);
                    LocalStepLocationService.deleteStepLocationById(step.stepId);
                    view.hideLocation();
                } else {
                    // A non-1 status is routed through this callback's own onError, so both
                    // failure kinds show the same prefixed toast. onFinish still runs once
                    // afterwards.
                    onError(FailedReason.SERVER_REPROT_ERROR, baseResponse.msg);
                }

            }

            @Override
            public void onError(FailedReason failedReason, String s) {
                view.showToast("操作失败 " + s);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, positionId, userId);
    }

    /**
     * Loads the step's past positions, sending the step id under the TypeId parameter. On status 1
     * it returns before the toast line, so only failures show the server message.
     */
    @Override
    public void getStepLocationHistory() {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_HISTORY_LOCATION);
        params.addParameter("TypeId", step.stepId);
        XHttp.get(params, StepLocationHistoryResponse.class, new RequestCallBack<StepLocationHistoryResponse>() {

            @Override
            public void onSuccess(StepLocationHistoryResponse response) {
                if (1 == response.status) {
                    view.refreshLocationHistory(response.PositionSel);
                    return;
                }
                view.showToast(response.msg);
            }

            @Override
            public void onError(FailedReason failedReason, String s) {
                view.showToast(s);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        },API.GET_HISTORY_LOCATION);
    }

    /**
     * Cancels only requests tagged with the need-confirm count constant; requests made with other
     * tags or no tag keep running.
     */
    @Override
    public void cancleAllRequest() {
        XHttp.cancelByTag(API.GET_NEET_CONFIRM_STEP_TOTAL);
    }

    @Override
    public void startQualityProblemOperation() {
        // The 0 argument is passed to the view unchanged alongside the step's id, name and JJId.
        view.startQualityProblemOperation(step.stepId, 0, step.JJParticularsName, step.JJId);
    }

    /**
     * Starts the video and photo checks together. Each sets its own indicator, and their replies
     * may arrive in either order.
     */
    @Override
    public void start() {
        checkVideo();
        checkPicture();
    }


    /**
     * Turns the photo indicator on only for status 1 with a non-null, non-empty JJImgList. Every
     * other outcome, including errors, turns it off.
     */
    private void checkPicture() {
        RemoteWorksitePhotoService.getWorksitePhoto(new RequestCallBack<WorkSitePhotoResponse>() {
            @Override
            public void onSuccess(WorkSitePhotoResponse workSitePhotoResponse) {
                if (workSitePhotoResponse.status == 1 && workSitePhotoResponse.JJImgList != null && workSitePhotoResponse.JJImgList.size() > 0) {
                    view.showPictureCircle(true);
                } else {
                    view.showPictureCircle(false);
                }
            }

            @Override
            public void onError(FailedReason failedReason, String s) {
                view.showPictureCircle(false);
            }

            @Override
            public void onFinish() {

            }
        }, step.stepId);
    }

    /**
     * Same rule as checkPicture for videos: status 1 and a non-empty videoList turn it on;
     * anything else, including an error, turns it off.
     */
    private void checkVideo() {
        RequestParams params = new RequestParams(API.GET_WORK_SITE_VIDEOS);
        params.addParameter("stepId", step.stepId);
        params.addParameter("userId", UserHelper.getUser().id);
        XHttp.get(params, WorkSiteVideoResponse.class, new RequestCallBack<WorkSiteVideoResponse>() {

            @Override
            public void onSuccess(WorkSiteVideoResponse response) {
                if (response.status == 1 && !RuleUtils.isEmptyList(response.videoList)) {
                    view.showVideoCircle(true);
                } else {
                    view.showVideoCircle(false);
                }
            }

            @Override
            public void onError(FailedReason failedReason, String s) {
                view.showVideoCircle(false);
            }

            @Override
            public void onFinish() {

            }
        },API.GET_WORK_SITE_VIDEOS);
    }

    @Override
    public void destroy() {

    }

    /**
     * Builds the photo folder as base path, then JJId, then stepId, joined by the file separator.
     * For example, base "/img", JJId "a" and stepId "b" give "/img/a/b". The second argument is
     * the saved local address, or null when no record exists for this step.
     */
    @Override
    public void openCamera() {
        StepLocationResponse.StepPosition stepLocation = LocalStepLocationService.getStepLocationById(step.stepId);
        view.openCamera(FileConfig.getImageBasePath() + File.separator + step.JJId + File.separator + step.stepId,
                stepLocation == null ? null : stepLocation.Intro);
    }

    /**
     * Reads the "ShootPageBundle" parcelable and prefers the step cached by CraftStepHelper under
     * its id. When that lookup returns null it builds a step from the bundle. The step's values
     * are then written back into the bundle, so the view's pages get the cached values rather than
     * the launch values, and checkLocation starts the location lookup.
     */
    public void initVariable(Bundle bundle) {
        final ShootPageActivity.ShootPageBundle shootPageBundle = bundle.getParcelable("ShootPageBundle");
        step = CraftStepHelper.getInstance().getCraftStepById(shootPageBundle.stepId);
        if (step == null) {
            step = new WorkSiteResponse.JJListBean.CraftStepBean();
            step.stepId = shootPageBundle.stepId;
            // The bundle's boolean becomes the "1"/"0" string form that the step's flags use
            // elsewhere, such as in the comparisons in getNeedConfirmPhotosFolderTotal.
            step.isUploadLocation = shootPageBundle.isUploadLocation ? "1" : "0";
            step.JJId = shootPageBundle.JJId;
            step.JJParticularsName = shootPageBundle.JJParticularsName;
            step.ShootType = shootPageBundle.shootType;
        }
        if (step != null) {
            // The bundle's flag is refreshed from the step's isUploadLocation() method rather than
            // the raw string field.
            shootPageBundle.isUploadLocation = step.isUploadLocation();
            shootPageBundle.JJId = step.JJId;
            shootPageBundle.JJParticularsName = step.JJParticularsName;
            shootPageBundle.shootType = step.ShootType;
        }
        view.setPages(shootPageBundle);
        checkLocation();
    }

    /**
     * The step's owner is stored as a string and parsed with StringUtils.parseInt before being
     * compared with the VWLHelper user's numeric id.
     */
    public boolean isMineStep() {
        return StringUtils.parseInt(step.userId) == VWLHelper.getUser().id;
    }
}
