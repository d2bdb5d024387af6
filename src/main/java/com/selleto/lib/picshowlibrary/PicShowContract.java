/*
 * Defines the two sides of the picture viewer's presenter split: View lists what the presenter may
 * call to update the screen, and Presenter lists the logic that the activity's listeners call
 * into.
 */
package com.selleto.lib.picshowlibrary;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class PicShowContract {

    interface View extends BaseView {
        /**
         * 弹出气泡
         *
         * @param msg
         */
        void showMsg(String msg);

        void showPics(List<PhotoBean> photos, int selectPage);

        void updateTitle(int count, int selectPage);

        void mSendBroadcast(Intent intent);

        void IllegalFinesFinish(String jjid);

        void showEditDialog(String desc);

        void hideEditBtn(boolean isReadOnly);

        void setDescText(String desc);

        /**
         * PicShowActivity declares no override for this; it is met by the setResult(int) inherited
         * from Activity.
         */
        void setResult(int resultCode);

        void hideRecorderBtn(boolean isReadOnly);

        void hideVoice(boolean isReadOnly);

        void hideEditDialog();

        void playMp3(String mp3Url);
    }


    public static abstract class Presenter extends BasePresenter<View> {

        /**
         * Only the view reaches BasePresenter; the bundle is ignored here and must be kept by the
         * concrete subclass.
         */
        public Presenter(View view, PicShowActivity.PicBundle bundle) {
            super(view);
        }

        public abstract void playMp3();

        public abstract String getCurrentImgUrl();

        public abstract void uploadDesc(String desc);

        public abstract void stopRecorder(String path, int time);

        /**
         * The activity uses this index to pick the bitmaps entry to save, so it must match the
         * pager position.
         */
        public abstract int getSelect();

        public abstract void onPageSelected(int position);

        public abstract List<PhotoBean> getImageList();

        /**
         * Sizes the activity's bitmaps list, which is filled before any page is shown.
         */
        public abstract int getImagesize();

        public abstract void editDesc();

        public abstract void IllegalFines(String detail, String money);
    }


}
