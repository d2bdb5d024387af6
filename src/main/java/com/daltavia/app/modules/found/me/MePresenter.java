/*
 * Gives the 'me' screen's view the logged-in user's avatar, name and role, and builds a QR code
 * popup for that user. The user info is read once in the constructor. start pushes those three
 * values to the view, while generateQrcodePopup loads the avatar asynchronously and then creates
 * the QR bitmap and shows the popup from the loader callbacks. The QR bitmap is cached, so later
 * popups reuse it.
 */
package com.daltavia.app.modules.found.me;

import android.graphics.Bitmap;
import android.view.View;

import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.daltavia.app.APP;
import com.daltavia.app.common.utils.BitmapHelper;

public class MePresenter extends MeContract.Presenter {

    /**
     * Read once at construction; every later use in this presenter goes through this same
     * reference.
     */
    private final UserResponse.UserInfoBean userInfo;

    public MePresenter(MeContract.View view) {
        super(view);
        userInfo = UserHelper.getUser();
    }

    /**
     * Created the first time generateQrcode needs it and reused for the presenter's lifetime.
     */
    private Bitmap qrcode;

    @Override
    public void generateQrcodePopup() {
        // Every load callback except onLoadingStarted hides this dialog again.
        view.showLoadingDialog();
        ImageLoaderTools.getmImageLoader().loadImage(userInfo.userImg, ImageLoaderTools.getUserIconImageOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String uri, View view) {

            }

            // The QR code is generated here as well, so the popup still shows a code without the
            // avatar. This path never passes an avatar.
            @Override
            public void onLoadingFailed(String uri, View imageView, FailReason failReason) {
                view.hindLoadingDialog();
                view.showMessage("头像加载失败");
                generateQrcode();
                view.showQrCodePopup(qrcode, null, userInfo.trueName);
            }

            @Override
            public void onLoadingComplete(String uri, View imageView, Bitmap loadedImage) {
                // The parameter is named imageView, so view here still refers to the presenter's
                // view field.
                view.hindLoadingDialog();
                generateQrcode();
                if (qrcode == null) {
                    view.showMessage("二维码加载失败");
                } else {
                    view.showQrCodePopup(qrcode, loadedImage, userInfo.trueName);
                }
            }

            @Override
            public void onLoadingCancelled(String uri, View imageView) {
                view.hindLoadingDialog();
            }
        });
    }

    @Override
    public void start() {
        view.showAvatar(userInfo.userImg);
        view.showUserName(userInfo.trueName);
        view.showRoleName(userInfo.roleName);
    }

    @Override
    public void destroy() {

    }

    private void generateQrcode() {
        if (qrcode == null) {
            // Encodes the web home address followed by the user id. If this returns null, the next
            // call tries again.
            qrcode = BitmapHelper.generateQRCode(APP.app, API.WEB_HOME_WEBSITE + userInfo.id);
        }
    }

}
