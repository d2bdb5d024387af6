/*
 * Drives the after-sale shooting screen: it keeps the step bundle given to initVariable, asks the
 * server for the step's recorded location, and copies that location into the local step store so
 * openCamera can label photos with it. Role codes from the bundle decide whether a missing
 * location shows a capture button or just the location view. uploadLocation reads the device
 * address, posts it for the step, and on success replaces the local record and sets an OK result.
 * getAfterSaleDetail loads the owner's problem, evaluation, address and time, which the getters
 * return with fallback text. initVariable must run before any call that reads the bundle.
 */
package com.selleto.module.aftersalelibrary.shoot;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.selleto.lib.amaplibrary.LocationUtils;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.aftersalelibrary.detail.AfterSaleDetailResponse;
import com.selleto.module.api.API;
import com.selleto.module.videoworksitelibrary.shootpage.StepLocationResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.LocalStepLocationService;
import com.selleto.module.videoworksitelibrary.shootpage.main.RemoteStepLocationService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.http.RequestParams;

public class AFShootPresenter extends AFShootContract.Presenter {

    /**
     * Set only by initVariable; openCamera, checkLocation, uploadLocation and the id and role
     * getters all read it.
     */
    private AFShootActivity.ShootPageBundle bundle;
    /**
     * Copy of the step id, sent as the photosFolderId body parameter by getAfterSaleDetail.
     */
    private String photosFolderId;
    /**
     * After-sale address and its time, filled from the server's first position entry or by
     * uploadLocation, and shown with fallbacks by the getters.
     */
    private String location;
    private String locationTime;
    /**
     * Owner address and time, set only when getAfterSaleDetail gets status 1.
     */
    String ownerLocationTime;
    String ownerLocation;
    /**
     * Becomes true once a location is stored for this step, whether fetched or uploaded.
     */
    boolean hasLocation=false;

    public AFShootPresenter(AFShootContract.View view) {
        super(view);
    }

    @Override
    public void start() {
    }

    @Override
    public void cancleAllRequest() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void openCamera() {
        // The camera folder nests JJId and then stepId under the after-sale image path, so JJId 12
        // and step 7 give <base>/12/7. The cached intro, if any, is passed as the photo's location
        // text, or null when the step has no stored position.
        StepLocationResponse.StepPosition stepPosition = LocalStepLocationService.getStepLocationById(bundle.stepId);
        view.openCamera(FileConfig.getAfterSaleImagePath()+ File.separator+bundle.JJId+File.separator+bundle.stepId,stepPosition == null ? null : stepPosition.Intro);
    }

    public void initVariable(AFShootActivity.ShootPageBundle bundle) {
        this.bundle = bundle;
        this.photosFolderId = bundle.stepId;
        view.setPages(bundle);
        checkLocation();
    }

    @Override
    public void checkLocation(){
        RemoteStepLocationService.getStepLocation(new RequestCallBack<StepLocationResponse>() {
            @Override
            public void onSuccess(StepLocationResponse result) {
                // Status 1 means the server returned positions; only the first entry is read.
                if(result.status==1){
                    locationTime = result.PositionList.get(0).CreateDate;
                    location = result.PositionList.get(0).Intro;
                    // An empty address counts as no location only for after-sale and company
                    // roles, who get the capture button; for any other role the empty entry is
                    // still shown and cached.
                    if(StringUtils.isEmpty(location)&&(bundle.userDuty == Role.AFTER_SALE.getCode() || bundle.userDuty==Role.COMPANY.getCode())){
                        view.showGetLocationButton();
                    }else{
                        hasLocation = true;
                        view.showLocation();
                        // The entry is tagged with the step id and replaces any earlier local
                        // record, so the store keeps one position per step.
                        result.PositionList.get(0).stepId = bundle.stepId;
                        LocalStepLocationService.deleteStepLocationById(bundle.stepId);
                        LocalStepLocationService.saveStepLocation(result.PositionList.get(0));
                    }
                }else{
                    // With no server position, owners just see the location view, while after-sale
                    // and company users are offered capture; other roles get no UI change.
                    if(bundle.userDuty==Role.OWNER.getCode()){
                        view.showLocation();
                    }else if(bundle.userDuty==Role.AFTER_SALE.getCode() || bundle.userDuty==Role.COMPANY.getCode()){
                        hasLocation = false;
                        view.showGetLocationButton();
                    }
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Any request failure falls back to the capture button, whatever the role.
                view.showGetLocationButton();
            }
        },bundle.stepId);
    }

    @Override
    public String getJJId(){
        return bundle.JJId;
    }

    @Override
    public int getUserDuty(){
        return bundle.userDuty;
    }

    @Override
    public int getUserId(){
        return bundle.userId;
    }

    @Override
    public String getAfterSaleLocation() {
        // Falls back to "未定位" when no after-sale address is known; the time below falls back to an
        // empty string.
        return StringUtils.isEmpty(location) ? "未定位" : location;
    }

    @Override
    public String getAfterSaleLocationTime() {
        return StringUtils.isEmpty(locationTime) ? "" : locationTime;
    }

    @Override
    public String getOwnerLocation() {
        // Falls back to "未知位置" until getAfterSaleDetail has filled the owner address.
        return StringUtils.isEmpty(ownerLocation) ? "未知位置" : ownerLocation;
    }

    @Override
    public String getOwnerLocationTime() {
        return StringUtils.isEmpty(ownerLocationTime) ? "" : ownerLocationTime;
    }

    @Override
    public boolean getHasLocation(){
        return hasLocation;
    }

    @Override
    public void getAfterSaleDetail() {
        // Sent as a GET carrying photosFolderId; the API constant is also passed as XHttp.get's
        // last argument.
        RequestParams params = new RequestParams(API.AFTER_SALE_INFO);
        params.addBodyParameter("photosFolderId",photosFolderId);
        XHttp.get(params, AfterSaleDetailResponse.class, new RequestCallBack<AfterSaleDetailResponse>() {
            @Override
            public void onSuccess(AfterSaleDetailResponse result) {
                if(result.status==1){
                    view.showOwnerProblem(result.info);
                    view.showOwnerEvaluate(result.info);
                    ownerLocation = result.info.address;
                    ownerLocationTime = result.info.yezhuAddDate;
                }else{
                    // A non-1 status goes through onError, so the user sees the same load-failure
                    // dialog as on a network error.
                    onError(FailedReason.SERVER_REPROT_ERROR,result.msg);
                }
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // errorInfo is not used; the dialog text is always the same fixed message.
                view.showLoadErrorDialog("获取售后详细数据失败");
            }
        }, API.AFTER_SALE_INFO);
    }

    @Override
    public void uploadLocation(final String userId) {
        // The dialog stays up through both the location lookup and the post; the post's onFinish
        // or the location error branch hides it.
        view.showLoadingDialog();
        LocationUtils.getLocation(new LocationUtils.OnGetLocationListener() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                // location and locationTime are overwritten before the post, so they hold the new
                // values even if the upload then fails.
                location = aMapLocation.getAddress();
                // Formatted in local time as yyyy-MM-dd HH:mm:ss, the form stored in CreateDate.
                locationTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                RemoteStepLocationService.postStepLocation(new RequestCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        if(result.status==1){
                            StepLocationResponse.StepPosition stepPosition = new StepLocationResponse.StepPosition();
                            stepPosition.stepId = bundle.stepId;
                            // Left empty because the post returns a BaseResponse that carries no
                            // position id.
                            stepPosition.PositionId = "";
                            stepPosition.CreateDate = locationTime;
                            stepPosition.JJId = bundle.JJId;
                            stepPosition.Intro = location;
                            // Same delete-then-save order as checkLocation, keeping one local
                            // record per step for openCamera to read.
                            LocalStepLocationService.deleteStepLocationById(bundle.stepId);
                            LocalStepLocationService.saveStepLocation(stepPosition);
                            // RESULT_OK tells the launching screen that a location was added.
                            view.setResult(Activity.RESULT_OK);
                            hasLocation = true;
                            view.showLocation();
                        }
                        // The server message is toasted for both success and failure statuses.
                        view.showToast(result.msg);
                    }

                    @Override
                    public void onFinish() {
                        view.hindLoadingDialog();
                    }

                    @Override
                    public void onError(FailedReason reason, String errorInfo) {
                        view.showToast(errorInfo);
                    }
                },location,bundle.stepId,userId);
            }

            @Override
            public void onError(String error) {
                // The lookup failed, so no post runs and the dialog has to be closed here.
                view.showToast(error);
                view.hindLoadingDialog();
            }
        });
    }
}
