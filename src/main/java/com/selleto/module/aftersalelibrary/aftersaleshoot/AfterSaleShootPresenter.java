/*
 * Drives the after-sale shooting screen. initVariable copies the ids from the page bundle, then
 * either fetches the step's saved position from the server or shows the get-location button.
 * uploadLocation gets a device fix through LocationUtils and posts its address. On success it
 * shows the address, posts a ShootPageEvent and sets the result to OK. The location and
 * locationTime fields are written by both paths and hold the last position shown.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.selleto.lib.amaplibrary.LocationUtils;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.callback.RequestCallBack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class AfterSaleShootPresenter extends AfterSaleShootContract.Presenter {
    private String         location;
    private String         locationTime;
    private String         JJId;
    private String         mJjParticularsName;
    private String         mStepId;
    private int            roleId;

    public AfterSaleShootPresenter(AfterSaleShootContract.View view) {
        super(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void openCamera() {
        // The folder is base/JJId/stepId/roleId; for example base "/img", JJId "7", step "3" and
        // role 2 give "/img/7/3/2". The file name is passed empty.
        view.openCamera(FileConfig.getImageBasePath() + File.separator + JJId + File.separator + mStepId + File.separator + roleId, "");
    }

    @Override
    public void uploadLocation() {
        // The dialog is closed in onFinish of the post, or in onError of the location lookup, so
        // each path closes it once.
        view.showLoadingDialog();
        LocationUtils.getLocation(new LocationUtils.OnGetLocationListener() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                location = aMapLocation.getAddress();
                // The time comes from the device clock when the fix arrives. The same string is
                // shown and put into the event.
                locationTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                // The arguments go in the order location, step id, then role id as a string, which
                // the service sends in its userId field.
                RemoteStepLocationService.postStepLocation(new RequestCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        if (result.status == 1) {
                            view.showLocation(location, locationTime);
                            AfterSaleShootResponse.StepPosition stepPosition = new AfterSaleShootResponse.StepPosition();
                            // The post only returns a plain BaseResponse with no position id, so
                            // the id is left empty.
                            stepPosition.positionId = "";
                            stepPosition.createDate = locationTime;
                            stepPosition.intro = location;


                            // Posted on the default EventBus so subscribers get the new position
                            // together with the role id; the second argument sets witch to 1.
                            ShootPageEvent event = new ShootPageEvent(roleId, 1, stepPosition);
                            EventBus.getDefault().post(event);
                            view.setResult(Activity.RESULT_OK);
                        }
                        // Runs whether or not status is 1, so the server's message is always
                        // shown.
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
                }, location, mStepId, roleId + "");
            }

            @Override
            public void onError(String error) {
                view.showToast(error);
                // The dialog is closed here because no request was started, so no onFinish will
                // run.
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void cancleAllRequest() {

    }

    /**
     * JJId, the step id and the role are copied from the bundle. openCamera builds its path from
     * them, so this must run first.
     */
    public void initVariable(Bundle extras) {
        AfterSaleShootActivity.ShootPageBundle bundle = extras.getParcelable(AfterSaleShootActivity.EXTRA_BUNDLE);

        JJId = bundle.JJId;
        mStepId = bundle.stepId;
        roleId = bundle.userDuty;
        // When isUploadLocation is set, the already uploaded position is fetched and shown. A
        // status other than 1, or a request error, shows the button for capturing one instead.
        if (bundle.isUploadLocation) {
            RemoteStepLocationService.getStepLocation(new RequestCallBack<AfterSaleShootResponse>() {
                @Override
                public void onSuccess(AfterSaleShootResponse result) {
                    if (result.status == 1) {
                        // Only the first entry of positionList is used.
                        locationTime = result.positionList.get(0).createDate;
                        location = result.positionList.get(0).intro;
                        view.showLocation(location, locationTime);
                    } else {
                        view.showGetLocationButton();
                    }
                }

                @Override
                public void onError(FailedReason reason, String errorInfo) {
                    view.showGetLocationButton();
                }

                // No loading dialog was opened for this fetch, so there is nothing to close.
                @Override
                public void onFinish() {

                }
            }, mStepId, roleId);
        } else {
            view.showGetLocationButton();
        }
    }

    public void initView() {
        view.setTitle(mJjParticularsName);
        view.hideRightButton();
    }

}
