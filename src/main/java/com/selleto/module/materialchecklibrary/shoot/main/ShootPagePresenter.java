/*
 * Drives the shoot page for one step and role. `initVariable` copies the step, role, id and name
 * out of the page bundle. When location upload is on, it fetches the step's saved location and
 * shows it; otherwise the view offers a get-location button. `uploadLocation` reads the device
 * location, posts it, and on success shows it, posts a `ShootPageEvent` on the default `EventBus`
 * and marks the page result OK. `openCamera`, `initView`, `startQualityProblemOperation` and the
 * location calls read fields that `initVariable` fills, so it must run first.
 */
package com.selleto.module.materialchecklibrary.shoot.main;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.selleto.lib.amaplibrary.LocationUtils;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.materialchecklibrary.ShootPageEvent;
import com.selleto.module.materialchecklibrary.shoot.StepLocationResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ShootPagePresenter extends ShootPageContract.Presenter {

    private String mStepId;
    private String JJId;
    private String mJjParticularsName;

    private int roleId;

    private String location;
    private String locationTime;

    public ShootPagePresenter(ShootPageContract.View view) {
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
        // The photo folder is the image base path, then `JJId`, step id and role id, one folder
        // each; for example `JJId` "12", step "5" and role 3 give base/12/5/3.
        view.openCamera(FileConfig.getImageBasePath() + File.separator + JJId + File.separator + mStepId
                + File.separator + roleId, "");
    }

    public void initVariable(Bundle savedInstanceState) {

        // The argument is read as the bundle holding `EXTRA_BUNDLE`; if that entry is absent,
        // `getParcelable` returns null and the field reads below throw.
        ShootPageActivity.ShootPageBundle shootPageBundle = savedInstanceState.getParcelable(ShootPageActivity.EXTRA_BUNDLE);

        mStepId = shootPageBundle.stepId;
        mJjParticularsName = shootPageBundle.JJParticularsName;
        JJId = shootPageBundle.JJId;
        roleId = shootPageBundle.roleId;

        if (shootPageBundle.isUploadLocation) {
            RemoteStepLocationService.getStepLocation(new RequestCallBack<StepLocationResponse>() {
                @Override
                public void onSuccess(StepLocationResponse result) {
                    // Status 1 means a stored position exists, and only the first entry of
                    // `positionList` is used for both the address and the time.
                    if (result.status == 1) {
                        locationTime = result.positionList.get(0).createDate;
                        location = result.positionList.get(0).intro;
                        view.showLocation(location, locationTime);
                    } else {
                        // Any other status, and any request error, falls back to letting the user
                        // take a location now.
                        view.showGetLocationButton();
                    }
                }

                @Override
                public void onError(FailedReason reason, String msg) {
                    view.showGetLocationButton();
                }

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

    @Override
    public void startQualityProblemOperation() {
        view.startQualityProblemOperation(mStepId, 0, mJjParticularsName, JJId);
    }

    @Override
    public void uploadLocation() {
        view.showLoadingDialog();
        LocationUtils.getLocation(new LocationUtils.OnGetLocationListener() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {

                // The address and time are stored in the shared fields before posting, so the
                // success callback below shows exactly what was sent.
                location = aMapLocation.getAddress();
                // The time is the device's local clock when the location arrived, formatted as
                // year-month-day hour:minute:second.
                locationTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                // Posts the address with the step id and the role id turned into a string.
                RemoteStepLocationService.postStepLocation(new RequestCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        if (result.status == 1) {
                            view.showLocation(location, locationTime);

                            // Builds a position shaped like the one the fetch returns, so
                            // listeners get the new location without asking the server again.
                            // `positionId` stays empty because this response carries no id that
                            // the code reads.
                            StepLocationResponse.StepPosition schedulePositionEntity = new StepLocationResponse.StepPosition();
                            schedulePositionEntity.positionId = "";
                            schedulePositionEntity.createDate = locationTime;
                            schedulePositionEntity.intro = location;

                            ShootPageEvent event = new ShootPageEvent(roleId, 1, schedulePositionEntity);

                            EventBus.getDefault().post(event);
                            view.setResult(Activity.RESULT_OK);
                        }
                        // The server message is toasted for every response, whether or not the
                        // status was 1.
                        view.showToast(result.msg);
                    }

                    @Override
                    public void onError(FailedReason reason, String msg) {
                        view.showToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        // `onFinish` closes the loading dialog after success or error. The
                        // location-failure path below closes it itself because no request was
                        // started.
                        view.hindLoadingDialog();
                    }
                }, location, mStepId, "" + roleId);
            }

            @Override
            public void onError(String msg) {
                view.showToast(msg);
                view.hindLoadingDialog();
            }
        });
    }
}
