/*
 * Static holder that the host app sets up once. init keeps the Application, creates the shared
 * PhotoUploadController and starts UploadPicService. The setters register the classes for the
 * craft step, shoot and chat screens, and each class getter returns null until its setter runs.
 * getUser builds a VWLUser from whichever login helper has a user, so the rest of the library
 * reads one user type.
 */
package com.selleto.module.videoworksitelibrary;

import android.app.Application;
import android.content.Intent;

import com.selleto.lib.uploadservice.model.PhotoUploadController;
import com.selleto.module.authentic.OwnerUserHelper;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.service.UploadPicService;

public class VWLHelper {

    /**
     * Set only by init; getmPhotoController passes it to a new controller, so calling that before
     * init hands the controller null.
     */
    private static Application application;

    private static Class<?> craftStepPage;
    private static Class<?> shootPage;
    private static Class<?> chatActivity;

    /**
     * Last user built by getUser and kept across calls, so when neither helper has a user, getUser
     * returns this earlier value, or null if none was ever built.
     */
    private static VWLUser user;

    public static Class<?> getCraftStepPage() {
        return craftStepPage;
    }

    public static void setCraftStepPage(Class<?> craftStepPage) {
        VWLHelper.craftStepPage = craftStepPage;
    }

    public static Class<?> getShootPage() {
        return shootPage;
    }

    public static void setShootPage(Class<?> shootPage) {
        VWLHelper.shootPage = shootPage;
    }

    public static Class<?> getChatActivity() {
        return chatActivity;
    }

    public static void setChatActivity(Class<?> chatActivity) {
        VWLHelper.chatActivity = chatActivity;
    }

    private static PhotoUploadController mPhotoController;


    public static void init(Application application) {
        VWLHelper.application = application;
        mPhotoController = new PhotoUploadController(application);
        application.startService(new Intent(application, UploadPicService.class));
    }

    public static PhotoUploadController getmPhotoController() {
        // Creates the controller on first use when init has not run.
        if (null == mPhotoController) {
            mPhotoController = new PhotoUploadController(application);
        }

        return mPhotoController;
    }


    public static VWLUser getUser() {
        // The staff login wins over the owner login when both exist, and each call makes a new
        // VWLUser.
        if (UserHelper.getUser() != null) {
            user = new VWLUser();

            user.id = UserHelper.getUser().id;
            user.nickName = UserHelper.getUser().trueName;
            user.roleName = UserHelper.getUser().roleName;
            user.roleId = UserHelper.getUser().userDuty;
            user.zUid = UserHelper.getUser().zUId;

            user.jlUserId = UserHelper.getUser().jlUserId;
            user.ZUname = UserHelper.getUser().ZUname;
        } else if (OwnerUserHelper.getUser() != null) {
            // Owner users set no zUid, jlUserId or ZUname, so those keep their defaults of 0, 0
            // and null.
            user = new VWLUser();

            user.id = OwnerUserHelper.getUser().id;
            user.nickName = OwnerUserHelper.getUser().truename;
            user.roleName = OwnerUserHelper.getUser().RoleName;
            user.roleId = OwnerUserHelper.getUser().UserDuty;
        }
        return user;
    }
}
