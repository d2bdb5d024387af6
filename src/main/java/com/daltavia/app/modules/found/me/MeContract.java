/*
 * Pairs a presenter, built around a View it drives, with that View, which shows avatar, user and
 * role names, messages and a QR code popup.
 */
package com.daltavia.app.modules.found.me;

import android.graphics.Bitmap;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class MeContract {
    public static abstract class Presenter extends BasePresenter<MeContract.View> {
        public Presenter(MeContract.View view) {
            super(view);
        }

        public abstract void generateQrcodePopup();
    }

    public interface View extends BaseView {
        void showAvatar(String avatar);

        void showUserName(String userName);

        void showRoleName(String roleName);

        void showMessage(String message);

        /**
         * The QR bitmap, avatar bitmap and display name arrive in one call.
         */
        void showQrCodePopup(Bitmap qr, Bitmap avatar, String name);
    }
}
