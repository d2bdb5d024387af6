/*
 * Runs each photo upload handed over by the controller and reports its progress as state changes
 * on the default EventBus. onStart registers the service as a subscriber, so a
 * PhotoSelectionAddedEvent reaches onEvent only after the service has started; onDestroy
 * unregisters it. Each received upload goes to XHttp.uploadFile, whose callbacks set progress and
 * state on the shared PhotoUpload, copy server results on success and can delete the uploaded
 * file. onFinish then calls the subclass's controller so the next waiting upload can start.
 * Subclasses supply the controller and may override onUploadSuccess.
 */
package com.selleto.lib.uploadservice.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressFullCallback;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.uploadservice.events.PhotoSelectionAddedEvent;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.lib.uploadservice.model.PhotoUpload;
import com.selleto.lib.uploadservice.model.PhotoUploadController;
import com.selleto.lib.uploadservice.model.UploadResultResponse;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;

/**
 * 上传文件的服务，通过EventBus接收上传事件并发布上传状态
 */
public abstract class UploadService extends Service {

    /**
     * Same default instance PhotoUploadController posts to, which is how its
     * PhotoSelectionAddedEvent reaches onEvent here.
     */
    private EventBus bus = EventBus.getDefault();

    /**
     * onFinish calls uploadFinish on what this returns, so it must be the controller that queued
     * the uploads, or that controller's slot counter never goes down.
     */
    public abstract PhotoUploadController getController();

    @Override
    public void onCreate() {
        CL.e("UploadService", "onCreate-------------------\u56fe\u7247\u4e0a\u4f20Service\u521b\u5efa");
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.e("UploadService", "onStart-------------------\u56fe\u7247\u4e0a\u4f20Service,onStart");
        // onStart can run again for each startService call made by addUpload; EventBus throws if
        // one object registers twice, and this check prevents that.
        if (!bus.isRegistered(this)) {
            Log.e("UploadService", "onStart-------------------\u56fe\u7247\u4e0a\u4f20\u4e8b\u4ef6\u63a5\u6536EventBus\u6ce8\u518c");
            bus.register(this);
        }
    }

    @Subscribe
    public void onEvent(PhotoSelectionAddedEvent event) {

        Log.e("UploadService", "--------------\u6536\u5230\u4e0a\u4f20\u56fe\u7247event" + event.getTarget());
        // Events without a target are dropped, so no upload starts and no uploadFinish call
        // follows for them.
        if (event == null || event.getTarget() == null) {
            return;
        }
        startUpload(event.getTarget());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * State codes set here: 2 waiting, 3 uploading, 5 succeeded, 0 after error, cancel or unsuccessful finish.
     * Each change is posted as UploadStateChangedEvent.
     */
    private void startUpload(final PhotoUpload upload) {
        XHttp.uploadFile(upload.getParams(), UploadResultResponse.class, new ProgressFullCallback<UploadResultResponse>() {
            @Override
            public void onLoading(int progress, long total, long current, boolean isDownloading) {
                // Each progress callback sets state 3 again and posts a change, so subscribers get
                // one event per progress update.
                upload.setProgress(progress);
                upload.setUploadState(3);
                bus.post(new UploadStateChangedEvent(upload));
                Log.e("UploadService------------", upload.getName() + ":" + upload.getProgress());
            }

            @Override
            public void onSuccess(UploadResultResponse result) {
                // Only status 1 counts as success; any other status goes through onError below and
                // ends in state 0.
                if (result.status == 1) {
                    upload.setUploadState(5);
                    upload.setResultPhotoId(result.PhotosId);//编号
                    upload.setResultImgUrl(result.imgUrl);//地址
                    upload.setResultBigImg(result.bigImg);//生成的更大尺寸的图片地址

                    //上传成功把服务器返回的图片地址和编号等记录下来
                    if (result.datas != null && result.datas.size() > 0) {
                        // Only the first datas entry is read; any further entries are ignored.
                        UploadResultResponse.DatasBean datas = result.datas.get(0);
                        if (datas != null) {
                            upload.setId(datas.ImgId);
                            upload.setImgUrl(datas.ImgUrl);//普通尺寸的图片地址
                            upload.setSmallImg(datas.SmallImgUrl);//缩略图地址
                            CL.e("UploadService", "\u4e0a\u4f20\u6210\u529f\u8fd4\u56de\u7684\u56fe\u7247\u5730\u5740:" + datas.ImgUrl + ",\u5c0f\u56fe:" + datas.SmallImgUrl + ",\u72b6\u6001\uff1a" + upload.getUploadState());
                        }
                    }
                    bus.post(new UploadStateChangedEvent(upload));
                    CL.e("UploadService", upload.getName() + ":onSuccess");
                    //删除文件，仅仅删除原图,别缓存图
                    if (upload.isNeedDelete() && upload.getParams().getFileParams() != null && upload.getParams().getFileParams().size() > 0) {
                        // Runs only when isNeedDelete is set and file parameters exist. Each File
                        // value whose name equals the upload's name is passed to onUploadSuccess
                        // first and then deleted; non-File values and files with other names are
                        // left in place.
                        for (KeyValue entity : upload.getParams().getFileParams()) {
                            if (entity.value instanceof File) {
                                File file = (File) entity.value;
                                if (file.exists() && file.getName().equals(upload.getName())) {
                                    onUploadSuccess(file.getAbsolutePath(), upload.getResultPhotoId(), upload.getResultImgUrl());
                                    CL.e("UploadService", upload.getName() + ":delete=" + file.delete());//删除原图
                                }
                            }
                        }
                    }
                } else {
                    // Sends the server's message down the error path rather than treating the
                    // reply as a success.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason failedReason, String errorMsg) {
                upload.setUploadState(0);
                bus.post(new UploadStateChangedEvent(upload));
                CL.e("UploadService", upload.getName() + ":onError");
            }

            @Override
            public void onFinish() {
                // Example: after onSuccess set 5, the state is left alone; after an error, a
                // cancel or a non-1 status it is set to 0 and posted once more. In every case
                // uploadFinish then frees the controller slot.
                if (upload.getUploadState() != 5) {
                    upload.setUploadState(0);
                    bus.post(new UploadStateChangedEvent(upload));
                }
                CL.e("UploadService", upload.getName() + ":onFinish");
                getController().uploadFinish();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                upload.setUploadState(0);
                bus.post(new UploadStateChangedEvent(upload));
                CL.e("UploadService", upload.getName() + ":onCancelled");
            }

            @Override
            public void onWaiting() {
                // State 2 is the same waiting code addUpload set in the controller.
                upload.setUploadState(2);
                bus.post(new UploadStateChangedEvent(upload));
                CL.e("UploadService", upload.getName() + ":onWaiting");
            }

            @Override
            public void onStarted() {
                upload.setUploadState(3);
                bus.post(new UploadStateChangedEvent(upload));
                CL.e("UploadService", upload.getName() + ":onStarted");
            }
        });


    }

    /**
     * 图片上传成功且需要删除原文件时，在删除前回调，这里方法里面是空，子类可以在这里记录原文件路径等
     *
     * @param filePath       上传的文件原路径
     * @param resultPhotosId 服务器返回的图片编号
     * @param resultImgUrl   服务器返回的图片地址
     */
    protected void onUploadSuccess(String filePath, String resultPhotosId, String resultImgUrl) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CL.e("UploadService", "onDestroy");
        // Unregisters only when onStart registered it, matching the guard there.
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
    }
}
