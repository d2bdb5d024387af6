/*
 * The surface lifecycle drives the camera. Creating the surface opens the back camera, restores
 * the saved picture size and starts the preview; destroying it releases the camera. takePicture
 * sends the JPEG bytes to savePicture, which rotates them, draws the stamp lines and writes a
 * file; then the preview restarts and the path goes to the callback. Most setters only store
 * values read at the next picture. The ratio and flash setters also reapply parameters at once
 * while a camera is open.
 */
package com.selleto.module.camera.photo.surfaceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.selleto.lib.common.utils.SPUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.camera.photo.CameraActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Camera preview that takes pictures into outPath, stamped at the bottom left with the time, the
 * address, the names and the caption it was given, and keeps the paths of the pictures it took.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Called once for each attempt; on success the argument is the absolute path of the saved
     * JPEG.
     */
    public interface CameraCallback {
        /**
         * imagePath is null when the picture could not be taken or saved.
         */
        void onTakePhoto(String imagePath);
    }

    private Camera camera;
    private String outPath;
    private String leftBottomText;
    private String cName;
    private String photosName;
    private String parentPhotosName;
    private String addressInfo;
    /**
     * When true, pictures are saved with no rotation.
     */
    private boolean isSpecialPhone;
    /**
     * Degrees added to the sensor orientation when a picture is turned in savePicture.
     */
    private int screenOrientation;
    /**
     * Reapplied every time parameters are set, so the chosen mode survives closing and reopening
     * the camera while this view lives.
     */
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Null until it is restored from the saved width and height or set by setCameraRatio. While
     * null, the camera's own default size is used.
     */
    private Camera.Size pictureSize;
    private CameraCallback cameraCallback;
    /**
     * Grows by one path per saved picture and is never cleared here.
     */
    private final ArrayList<String> resultFiles = new ArrayList<>();

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registering this view as the callback lets surfaceCreated and surfaceDestroyed open and
        // release the camera.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing frees the camera for other apps. Resetting it to null lets openCamera open it
        // again when a new surface appears.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void openCamera() {
        try {
            if (camera == null) {
                // Camera.open returns the first back-facing camera, or null on a device that has
                // none.
                camera = Camera.open();
            }
            if (camera == null) {
                ToastUtil.showMessage(getContext(), "您没有开启相机权限");
                return;
            }
            // The picture size chosen on an earlier visit is kept by CameraActivity.
            if (pictureSize == null) {
                // A size that was never saved reads as the default 0 by 0, which no supported size
                // matches, so pictureSize stays null.
                int width = (int) SPUtils.get(getContext(), CameraActivity.KEY_RATIO_WIDTH, 0);
                int height = (int) SPUtils.get(getContext(), CameraActivity.KEY_RATIO_HEIGHT, 0);
                // Matching is by value against this device's list, so a saved size the device
                // lacks leaves the default size in place.
                for (Camera.Size size : camera.getParameters().getSupportedPictureSizes()) {
                    if (size.width == width && size.height == height) {
                        pictureSize = size;
                    }
                }
            }
            applyParameters();
            // The display must be attached before startPreview, or the preview has nowhere to
            // draw.
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMessage(getContext(), "您没有开启相机权限");
        }
    }

    private void applyParameters() {
        // Reads the current parameters each time, so only picture size, flash and focus change and
        // everything else stays as the camera set it.
        Camera.Parameters parameters = camera.getParameters();
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        // setParameters rejects unsupported values, so the requested mode is applied only when
        // offered. A device without a flash returns null here.
        if (flashModes != null && flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Where offered, continuous picture focus keeps refocusing during the preview; other
        // devices keep their default focus mode.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(parameters);
    }

    public void takePicture() {
        // With no open camera, the callback still receives a single null, so callers always get an
        // answer.
        if (camera == null) {
            callBack(null);
            return;
        }
        try {
            // Only the JPEG callback is passed; the shutter and raw callbacks are null.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    String path = savePicture(data);
                    if (path != null) {
                        resultFiles.add(path);
                    }
                    // The camera stops the preview after each picture, so it is restarted before
                    // reporting, whether or not the save worked.
                    camera.startPreview();
                    callBack(path);
                }
            });
        } catch (Exception e) {
            // takePicture throws when the preview is not running or a previous picture is still
            // pending; the caller then gets null.
            e.printStackTrace();
            callBack(null);
        }
    }

    private void callBack(String path) {
        if (cameraCallback != null) {
            cameraCallback.onTakePhoto(path);
        }
    }

    private String savePicture(byte[] data) {
        // Missing or undecodable JPEG data gives null, which is reported as a failed picture.
        Bitmap picture = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (picture == null) {
            return null;
        }
        // The screen is held in landscape; the picture is turned the way the phone was held. A
        // special phone writes its pictures upright already.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        // For example, a sensor mounted at 90 with screenOrientation 270 gives (90 + 270) % 360 =
        // 0, so no turn; with screenOrientation 0 it turns by 90.
        int rotation = isSpecialPhone ? 0 : (info.orientation + screenOrientation) % 360;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // createBitmap applies the turn and swaps width and height for 90 or 270. copy then makes
        // a mutable ARGB_8888 bitmap, because a Canvas can only draw on a mutable one.
        Bitmap stamped = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), matrix, true)
                .copy(Bitmap.Config.ARGB_8888, true);
        drawStamp(stamped);
        // outPath must be set before a picture is taken, because new File rejects a null path.
        File dir = new File(outPath);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Saved as JPEG at quality 90, and the returned path is what goes into resultFiles and
            // the callback.
            stamped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void drawStamp(Bitmap bitmap) {
        List<String> lines = new ArrayList<>();
        // The local time of saving is always the first line. The other lines follow in this order,
        // each only when its text is non-empty.
        lines.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (!TextUtils.isEmpty(addressInfo)) {
            lines.add(addressInfo);
        }
        if (!TextUtils.isEmpty(cName)) {
            lines.add(cName);
        }
        if (!TextUtils.isEmpty(parentPhotosName) || !TextUtils.isEmpty(photosName)) {
            // Parent "A" with name "B" gives "A B"; a null parent with name "B" gives just "B".
            lines.add((parentPhotosName == null ? "" : parentPhotosName + " ") + (photosName == null ? "" : photosName));
        }
        if (!TextUtils.isEmpty(leftBottomText)) {
            lines.add(leftBottomText);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Text scales with the picture. On a 4000 by 3000 picture the size is 4000 / 50 = 80 px,
        // lines are 80 × 1.3 = 104 px apart, and text starts 40 px from the left.
        paint.setTextSize(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 50f);
        // The black shadow keeps the white text readable over light parts of the picture.
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        Canvas canvas = new Canvas(bitmap);
        float lineHeight = paint.getTextSize() * 1.3f;
        // Puts the last baseline half a text size above the bottom. With 3 lines, 80 px text and a
        // height of 3000, the baselines are 3000 − 208 − 40 = 2752, then 2856 and 2960.
        float y = bitmap.getHeight() - lineHeight * (lines.size() - 1) - paint.getTextSize() / 2;
        for (String line : lines) {
            canvas.drawText(line, paint.getTextSize() / 2, y, paint);
            y += lineHeight;
        }
    }

    public List<Camera.Size> getCameraRatio() {
        // Null while no camera is open, for example before the surface exists.
        return camera == null ? null : camera.getParameters().getSupportedPictureSizes();
    }

    public void setCameraRatio(Camera.Size size) {
        // Stored even while closed, so openCamera keeps this size instead of the saved one at the
        // next open.
        pictureSize = size;
        if (camera != null) {
            // The picture size is changed with the preview stopped, then the preview is restarted.
            camera.stopPreview();
            applyParameters();
            camera.startPreview();
        }
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
        if (camera != null) {
            applyParameters();
        }
    }

    /**
     * Returns the live list, not a copy, so later pictures appear in a list the caller already
     * holds.
     */
    public ArrayList<String> getResultFiles() {
        return resultFiles;
    }

    public void setOutPath(String outPath) {
        this.outPath = outPath;
    }

    public void setLeftBottomText(String leftBottomText) {
        this.leftBottomText = leftBottomText;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    /**
     * Argument order is the photo name first, then the parent name.
     */
    public void setParentAndPhotoName(String photosName, String parentPhotosName) {
        this.photosName = photosName;
        this.parentPhotosName = parentPhotosName;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setCameraCallback(CameraCallback cameraCallback) {
        this.cameraCallback = cameraCallback;
    }

    public void setIsSpecialPhone(boolean isSpecialPhone) {
        this.isSpecialPhone = isSpecialPhone;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }
}
