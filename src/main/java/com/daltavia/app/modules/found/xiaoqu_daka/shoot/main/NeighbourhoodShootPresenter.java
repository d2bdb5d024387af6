/*
 * Runs the shoot page's location check-in and the camera gate. `initVariable` loads the building,
 * user and diary ids from the activity bundle, and `initView` then uses the building name for the
 * title. `uploadLocation` gets a device fix, posts it with the building id and stores the returned
 * diary id, which unlocks `openCamera`. The camera folder is built the same way as the photo
 * presenter's scan folder, so new shots appear in that list.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.shoot.main;

import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.selleto.lib.amaplibrary.LocationUtils;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.authentic.UserHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NeighbourhoodShootPresenter extends NeighbourhoodShootContract.Presenter {
    private String buildingID;
    private String buildingName;
    private String diaryID;
    private String location;
    private String locationTime;
    private String userID;

    public NeighbourhoodShootPresenter(NeighbourhoodShootContract.View view) {
        super(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void uploadLocation(final String position) {
        view.showLoadingDialog();
        LocationUtils.getLocation(new LocationUtils.OnGetLocationListener() {
            @Override
            public void onSuccess(AMapLocation result) {
                // The address and time are kept in fields and shown only after the server accepts
                // the check-in.
                location = result.getAddress();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The timestamp is the phone's local clock at the moment the fix arrives, not a
                // server time.
                locationTime = df.format(new Date());

                // The dialog stays up through the post, and the post's `onFinish` hides it on both
                // success and error.
                view.showLoadingDialog();
                DakaLocationService.postStepLocation(new RequestCallBack<DakaLocationResponse>() {
                    @Override
                    public void onSuccess(DakaLocationResponse result) {
                        // Only status 1 counts as accepted, and in that case the server's
                        // `ForumId` becomes the diary id passed to the child fragment.
                        if (result.status == 1) {
                            view.showLocation(location, locationTime);
                            diaryID = result.ForumId;
                            view.setFragmentDiaryID(diaryID);
                        } else {
                            view.showToast(result.msg);
                        }
                    }

                    @Override
                    public void onError(FailedReason failedReason, String info) {
                        view.showToast(failedReason.toString());
                    }

                    @Override
                    public void onFinish() {
                        view.hindLoadingDialog();
                    }
                }, location, position, result.getLongitude() + "", result.getLatitude() + "", buildingID);
            }

            @Override
            public void onError(String error) {
                // This error path hides the dialog itself, because no post was started that could
                // reach `onFinish`.
                view.showToast(error);
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void openCamera() {
        // Shots are blocked until a diary id exists, either from the bundle or from a successful
        // check-in.
        if (TextUtils.isEmpty(diaryID)) {
            view.showToast("请先进行定位！");
            return;
        }
        // The folder is base/daka/userID/buildingID/diaryID, the same layout
        // `NeighbourhoodPhotoPresenter` scans.
        view.openCamera(FileConfig.getImageBasePath() + File.separator + "daka" + File.separator +
                userID + File.separator + buildingID + File.separator + diaryID);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void cancleAllRequest() {

    }

    /**
     * Must run before `initView`, because the title comes from `buildingName` set here.
     */
    public void initVariable(Bundle bundle) {
        NeighbourhoodShootPageActivity.ShootPageBundle shootPageBundle =
                bundle.getParcelable(NeighbourhoodShootPageActivity.EXTRA_BUNDLE);
        buildingID = shootPageBundle.buildingID;
        buildingName = shootPageBundle.buildingName;
        // The numeric user id is turned into a string by concatenation, for use in the folder
        // path.
        userID = UserHelper.getUser().id + "";
        diaryID = shootPageBundle.diaryID;
        // The get-location button appears only when the bundle asks for a location upload.
        if (shootPageBundle.isUploadLocation == true) {
            view.showGetLocationButton();
        }
    }

    public void initView() {
        view.setTitle(buildingName);
        view.hideRightButton();
    }
}
