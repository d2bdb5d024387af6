/*
 * Turns a chosen or cropped picture into an upload of the user's profile picture. A bitmap
 * returned in intent extras is first saved as PNG to FILE_SAVE_PATH, while a file path is used as
 * given. In both cases uploadIcon re-encodes the file as JPEG, Base64-encodes it and posts it with
 * the user id. On success the stored user, the view and EventBus subscribers all receive the new
 * picture address.
 */
package com.daltavia.app.modules.found.set_user_icon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.authentic.login.ui.UserResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * @desc 设置头像Presenter
 */
public class SetUserIconPresenter extends SetUserIconContract.Presenter {


    /**
     * Form field that carries the Base64 image in the upload request.
     */
    private final String FIELD_PIC_STREAM = "PicStream";

    private final int RESULT_OK = -1;

    /**
     * 头像更新事件
     */
    public static final String STATE_UPDATE_PIC = "update_pic";

    public SetUserIconPresenter(SetUserIconContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        // Shows the picture address already stored for the current user, before any change is
        // made.
        view.loadUserPic(UserHelper.getUser().userImg);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        // Asks the crop app to return the small bitmap in the result extras rather than as a file.
        // setPicToView(Intent) then reads it from there.
        intent.putExtra("return-data", true);
        view.startActivityForResult(intent, SetUserIconActivity.SET_PIC_CODE);
    }

    @Override
    public void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            // With no extras, nothing is saved or uploaded. Otherwise the bitmap is read from the
            // "data" key.
            Bitmap photo = extras.getParcelable("data");
            File headImage = new File(SetUserIconActivity.FILE_SAVE_PATH);
            if (headImage.exists()) {
                // Any earlier picture at the shared path is removed before the new one is written.
                headImage.delete();
            }
            try {
                FileOutputStream out = new FileOutputStream(headImage);
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                // The upload starts only after the PNG has been written, flushed and closed.
                uploadIcon(headImage.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setPicToView(String path) {
        // An empty path sends no request.
        if (!StringUtils.isEmpty(path)) {
            uploadIcon(path);
        }
    }

    @Override
    public void uploadIcon(String path) {
        view.showLoadingDialog();
        Bitmap bit = BitmapFactory.decodeFile(path);
        // Example: if the crop compresses to 3000 JPEG bytes, that becomes 4000 Base64 characters
        // plus the line breaks that DEFAULT inserts.
        String b64 = Bitmap2StrByBase64(bit);

        RequestParams params = new RequestParams(API.UPDATE_ICON);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("UserId", UserHelper.getUser().id);
        params.addParameter(FIELD_PIC_STREAM, b64);

        XHttp.post(params, UpdatePicResponse.class, new RequestCallBack<UpdatePicResponse>() {
            @Override
            public void onSuccess(UpdatePicResponse result) {
                view.showMessage(result.msg);
                //更新本地头像
                UserResponse.UserInfoBean userInfoBean = UserHelper.getUser();
                userInfoBean.userImg = result.userImg;
                UserHelper.saveUser(userInfoBean, true);
                view.loadUserPic(result.userImg);
                // Posts the plain string on the default EventBus so subscribers to it can refresh
                // their own copy of the picture.
                EventBus.getDefault().post(STATE_UPDATE_PIC);
                // Each of the three callbacks hides the loading dialog shown at the start of this
                // method.
                view.hindLoadingDialog();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
                view.hindLoadingDialog();
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 40 gives a smaller request body at the cost of detail. The bitmap is re-encoded
        // even when it was read from a JPEG file.
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);//参数100表示不压缩
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
