/*
 * Pairs a presenter and a view for the video screen. The presenter loads, uploads and deletes
 * videos and handles activity results. The view renders the lists, the upload progress and
 * messages. The presenter gets its view through the BasePresenter constructor.
 */
package com.selleto.module.worksitelistlibrary.mybudget.standDetail.video;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.ArrayList;
import java.util.List;

public class VideoContract {

    public abstract static class Presenter extends BasePresenter<VideoContract.View> {

        public Presenter(VideoContract.View view) {
            super(view);
        }

        public abstract void getVideoList();

        public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * The directory the fragment writes new recordings into, before it adds a millisecond file
         * name.
         */
        public abstract String getVideosPath();

        public abstract void uploadVideo(VideoBean videoBean);

        public abstract void deletePhoto(VideoBean videoBean);

    }

    public interface View extends BaseView {
        void showMessage(String msg);

        void showVideos(ArrayList<VideoBean> videos);

        void showNetVideos(List<VideoBean> videos);

        void showEmptyPage();

        /**
         * Called while a bean is uploading; the view finds the bean by equality and refreshes its
         * row.
         */
        void updateProgress(int progress, VideoBean videoBean);

        void finishProgress(VideoBean videoBean);

        void uploadVideo();

        /**
         * Removes the display row at this adapter position.
         */
        void removePhoto(int position);
    }
}
