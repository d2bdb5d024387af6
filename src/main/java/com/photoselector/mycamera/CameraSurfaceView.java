/*
 * A subclass that wraps whatever callback the caller sets in one that forwards each photo path and
 * then posts an event on the default EventBus; callers use it exactly like the parent view.
 */
package com.photoselector.mycamera;

import android.content.Context;
import android.util.AttributeSet;

import org.greenrobot.eventbus.EventBus;

/**
 * The camera preview of module.camera; after each picture it also posts a
 * ChangeTakeButtonEvent, on which CameraActivity lets the shutter take the next one.
 */
public class CameraSurfaceView extends com.selleto.module.camera.photo.surfaceview.CameraSurfaceView {

    public interface CameraCallback extends com.selleto.module.camera.photo.surfaceview.CameraSurfaceView.CameraCallback {
    }

    public static class ChangeTakeButtonEvent {
    }

    public CameraSurfaceView(Context context) {
        super(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCameraCallback(final com.selleto.module.camera.photo.surfaceview.CameraSurfaceView.CameraCallback cameraCallback) {
        // The parent only ever holds this wrapper, so the event fires on every picture even when
        // the caller gave no callback.
        super.setCameraCallback(new com.selleto.module.camera.photo.surfaceview.CameraSurfaceView.CameraCallback() {
            @Override
            public void onTakePhoto(String imagePath) {
                if (cameraCallback != null) cameraCallback.onTakePhoto(imagePath);
                // Posted after the caller's callback returns, so the caller has handled the path
                // before the next shot is allowed.
                EventBus.getDefault().post(new ChangeTakeButtonEvent());
            }
        });
    }
}
