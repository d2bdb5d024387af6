/*
 * Queues photo uploads and caps how many run at once, passing each started one to an UploadService
 * subclass through the default EventBus. addUpload starts the service, puts the upload in the
 * waiting list with state 2 and tries to start it. Starting takes a slot, removes the entry from
 * the list and posts PhotoSelectionAddedEvent 1200 ms later. The service calls uploadFinish once
 * per started upload, which frees the slot and starts the next waiting entry.
 */
package com.selleto.lib.uploadservice.model;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.uploadservice.events.PhotoSelectionAddedEvent;
import com.selleto.lib.uploadservice.events.UploadAllFinishedEvent;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.lib.uploadservice.service.UploadService;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class PhotoUploadController{
    private Context mContext;
    private final ArrayList<PhotoUpload> mSelectedList;//需要上传的图片
    private int maxUploadingNum = 3;//同时上传的最大数量
    /**
     * Counts uploads started by startUpload and not yet closed by uploadFinish; startUpload only
     * raises it while it is below maxUploadingNum.
     */
    private int 当前正在上传的数量;

    public PhotoUploadController(Context context) {
        this.mContext=context;
        this.mSelectedList = new ArrayList<>();
    }

    public void addUpload(PhotoUpload selection, Class<? extends UploadService> clazz) {
        // Falls back to the application context when the controller was built with null.
        if (mContext == null) {
            mContext = BaseAPP.app;
        }
        if (selection != null) {
            mContext.startService(new Intent(mContext, clazz));//启动相应的服务
            synchronized (this) {
                // An upload still waiting in the list is ignored, so it is not queued or announced
                // twice.
                if (!mSelectedList.contains(selection)) {
                    mSelectedList.add(selection);
                    selection.setUploadState(2);//等待上传
                    postEvent(new UploadStateChangedEvent(selection));
                    startUpload(selection);
                }
            }
        }
    }

    private void startUpload(final PhotoUpload selection) {
        // Example with limit 3: a fourth addUpload finds the counter at 3, so the upload stays in
        // the list until an uploadFinish drops the counter to 2 and starts it.
        if (当前正在上传的数量 < maxUploadingNum) {
            当前正在上传的数量++;
            mSelectedList.remove(selection);
            Timer timer = new Timer();
            // Each upload gets its own Timer; the event is posted on that timer's thread outside
            // the lock, and under EventBus's default posting mode the service's handler runs on
            // that thread too.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Log.e("PhotoUploadController","-------\u53d1\u9001\u4e0a\u4f20\u56fe\u7247\u4e8b\u4ef6");

                    postEvent(new PhotoSelectionAddedEvent(selection));
                }
            }, 1200);

        }
    }

    public void uploadFinish() {
        synchronized (this) {
            当前正在上传的数量--;
            // 当有上传完之后，自动开始上传下一个等待中的
            if (mSelectedList.size() > 0) {
                startUpload(mSelectedList.get(0));
            }
            // 通知UI，已全部上传完毕
            if (当前正在上传的数量 == 0 && mSelectedList.size() == 0) {
                postEvent(new UploadAllFinishedEvent());
            }
        }
    }


    private void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public ArrayList<PhotoUpload> getmSelectedList() {
        return mSelectedList;
    }

    public int getCurrentUploadNum() {
        return 当前正在上传的数量;
    }

    public void setMaxUploadingNum(int maxUploadingNum) {
        this.maxUploadingNum = maxUploadingNum;
    }
}
