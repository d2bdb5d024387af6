/*
 * Drives a bug-feedback screen. It keeps the photo beans shown in a grid, collects the files to
 * upload, plays back the latest voice recording, and posts the typed text together with every
 * collected file. Photos arrive through addListItem and the recording path through stopRecorder.
 * update then sends everything and reports progress and results to the view. Because list,
 * fileList and mp3File are shared across these calls, stopRecorder must run before player or
 * update can use a recording.
 */
package com.selleto.module.bugfeedlibrary;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.ImageView;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.mp3recorder.MP3RecorderManager;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.module.api.API;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class BugFeedBackPresenter extends BugFeedBackContract.Presenter {
    /**
     * Beans shown in the grid. When parseListData runs first, the blank head entry sits at index 0
     * and addListItem appends after it.
     */
    private List<PhotoBean> list = new ArrayList<>();
    /**
     * Files sent with the report: one per added photo, plus the recording once update runs.
     */
    private List<File> fileList = new ArrayList<>();
    /**
     * Created lazily by player and reused for every later playback.
     */
    private       MediaPlayer        mediaPlayer;
    private       AnimationDrawable  anim;
    private       MP3RecorderManager recorderManager;
    /**
     * Latest recording from stopRecorder. While it is null, player returns at once and update
     * sends no audio.
     */
    private       File               mp3File;
    private       String             recoderFolderStamp = "voicetemp";

    public BugFeedBackPresenter(BugFeedBackContract.View view) {
        super(view);
    }

    @Override
    public List<PhotoBean> parseListData(List<PhotoBean> datas) {
        // Empty entry placed at the head of the grid
        PhotoBean bean = new PhotoBean("", "");
        // The same blank bean goes into the caller's list at index 0 and into this presenter's
        // list, so both start with it.
        datas.add(0, bean);
        list.add(bean);
        return datas;
    }

    @Override
    public void addListItem(PhotoBean bean) {
        // The upload file comes from the bean's small picture path.
        File file = new File(bean.smallPicUrl);
        fileList.add(file);
        list.add(bean);
        // The whole list is handed back, so the view redraws every item, including the blank head.
        view.refreshGridView(list);
    }

    @Override
    public void stopRecorder(String filePath) {
        // Only the path is kept, and each call replaces the previous recording.
        mp3File = new File(filePath);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    private void showPlayAnim(ImageView ivPlay) {
        // The view's background must be an AnimationDrawable, or this cast throws.
        anim = (AnimationDrawable) ivPlay.getBackground();
        if (!anim.isRunning()) {
            anim.start();
        }
    }

    private void stopPlayAnim(ImageView ivPlay) {
        anim = (AnimationDrawable) ivPlay.getBackground();
        if (anim.isRunning()) {
            anim.stop();
        }
    }

    @Override
    public void player(final ImageView ivPlay) {
        if (mp3File == null) {
            return;
        }
        String url = mp3File.getAbsolutePath();
        showPlayAnim(ivPlay);
        // The player is reused across calls, and a clip that is still playing is stopped so the
        // new playback starts fresh.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (url == null || url.equals("")) {
            return;
        }
        ALog.d("playMp3==" + url);
        try {
            // Playback starts only when asynchronous preparation finishes, and the animation stops
            // when the clip ends.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayAnim(ivPlay);
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(String content) {
        // The recording is added before the content check and guarded by contains, so repeated
        // submits attach it only once.
        if (mp3File != null && !fileList.contains(mp3File)) {
            fileList.add(mp3File);
        }
        if (TextUtils.isEmpty(content)) {
            view.showMessage("请填写必要的内容！");
            return;
        }
        view.showOrHideProgress(true);
        RequestParams params = new RequestParams(API.POST_BUG_DETAIL);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("UserId", BugFeedHelper.getUserId());
        params.addParameter("APPName", view.getAppName());
        params.addParameter("Contents", content);
        // Every file goes under the same "file" body key, in the order it joined fileList.
        for (File file : fileList) {
            params.addBodyParameter("file", file);
        }
        XHttp.uploadFile(params, BaseResponse.class, new ProgressCallback<BaseResponse>() {

            @Override
            public void onLoading(int progress, long total, long current, boolean isDownloading) {
                view.updateProgress(progress);
            }

            @Override
            public void onSuccess(BaseResponse result) {
                view.showMessage(result.msg);
                // Success closes the screen. On error the screen stays open with the message
                // shown.
                view.finish();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                // Hides the progress indicator that was shown when the upload began.
                view.showOrHideProgress(false);
            }
        });

    }


    @Override
    public void stopPlay() {
        // Checking for null covers the case where player has never run.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }
}
