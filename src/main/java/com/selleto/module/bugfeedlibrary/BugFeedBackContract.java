/*
 * Defines the bug report view and presenter roles. The presenter handles the upload of the text,
 * voice recording and playback, and the photo list. It reports back through the view's grid
 * refresh, message and progress dialog calls.
 */
package com.selleto.module.bugfeedlibrary;

import android.widget.ImageView;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.picshowlibrary.PhotoBean;

import java.util.List;

public class BugFeedBackContract {
    public interface View extends BaseView {
        /**
         * 刷新图片列表
         */
        void refreshGridView(List<PhotoBean> files);

        /**
         * 显示提示信息
         */
        void showMessage(String message);

        /**
         * 获取app名
         */
        String getAppName();

        /**
         * 显示或者影藏进度条
         */
        void showOrHideProgress(boolean isShow);

        /**
         * 更新进度条
         */
        void updateProgress(int count);
    }

    public abstract static class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * 上传反馈信息
         */
        public abstract void update(String content);

        /**
         * 停止录音
         */
        public abstract void stopRecorder(String filePath);
        /**
         * The activity calls this from onPause to end any playback.
         */
        public abstract void stopPlay();

        /**
         * 播放录音
         */
        public abstract void player(ImageView animationView);
        /**
         * The activity calls this once for each photo returned by the picker.
         */
        public abstract void addListItem(PhotoBean photoBean);
        /**
         * The activity calls this with an empty list to build the grid adapter's first data, whose
         * index 0 is shown as the add tile.
         */
        public abstract List<PhotoBean> parseListData(List<PhotoBean> src);
    }

}
