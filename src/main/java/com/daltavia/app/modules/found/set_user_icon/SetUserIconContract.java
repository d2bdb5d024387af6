/*
 * Declares the two sides of the profile-picture screen: the view the activity implements, and the
 * abstract presenter that crops, writes and uploads the picture.
 */
package com.daltavia.app.modules.found.set_user_icon;

import android.content.Intent;
import android.net.Uri;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

/**
 * @desc 设置头像Contract
 */
public class SetUserIconContract {
    public interface View extends BaseView {
        void showMessage(String msg);

        void loadUserPic(String userImg);

        /**
         * Exposed so the presenter can launch intents, as startPhotoZoom does, with the results
         * returning to the activity.
         */
        void startActivityForResult(Intent intent, int code);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void startPhotoZoom(Uri uri);

        public abstract void setPicToView(Intent picdata);

        public abstract void setPicToView(String path);

        public abstract void uploadIcon(String path);
    }
}
