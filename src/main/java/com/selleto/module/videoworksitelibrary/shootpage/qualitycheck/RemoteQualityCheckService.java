/*
 * Makes the quality-check network calls: fetching a step's quality list, deleting a standard image
 * through either of two endpoints, and queuing standard-image uploads. The fetch and delete
 * requests go through XHttp, and results reach the caller's RequestCallBack. Uploads instead
 * become PhotoUpload jobs handed to the photo controller for UploadPicService. As a result,
 * uploadStandardImg returns before anything is sent.
 */
package com.selleto.module.videoworksitelibrary.shootpage.qualitycheck;

import android.text.TextUtils;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.shootcommonlibrary.worksite.QualityListResponse;
import com.selleto.lib.uploadservice.model.PhotoUpload;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.service.UploadPicService;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class RemoteQualityCheckService {

    /**
     * 质检项 + 步骤 + 工序
     */
    public static void getQualityCheckList(RequestCallBack<QualityListResponse> callBack, String stepId) {
        RequestParams params = new RequestParams(API.GET_QUALITYCHECK_LIST);
        params.addBodyParameter("stepId", stepId);
        XHttp.get(params, QualityListResponse.class, callBack, API.GET_QUALITYCHECK_LIST);
    }

    public static void deleteStandardPic(String imgId, RequestCallBack<BaseResponse> callBack) {
        RequestParams params = new RequestParams(API.URL_DELETE_STANDARD_PIC);
        params.addBodyParameter("apikey", "YOUR_API_KEY");
        params.addBodyParameter("StandardImgId", imgId);
        XHttp.post(params, BaseResponse.class, callBack);
    }

    /**
     * Targets API.DELETEIMG and identifies the image by imgId plus the signed-in user's id, so
     * UserHelper.getUser() must return a user here.
     */
    public static void deleteStandardPic_new(String imgId, RequestCallBack<BaseResponse> callBack) {
        RequestParams requestParams = new RequestParams(API.DELETEIMG);
        requestParams.addParameter("imgId", imgId);
        requestParams.addParameter("userId", UserHelper.getUser().id);
        XHttp.post(requestParams, BaseResponse.class, callBack);
    }

    /**
     * 参数名固定 为以standardImgId为key value为相片的fileList
     */
    public static void uploadStandardImg(Map<String, List<File>> fileList, String userId, String stepId, String stepName, String addressId) {
        // Queues one upload for each file in each entry; an empty map or empty lists queue
        // nothing.
        for (Map.Entry<String, List<File>> entry : fileList.entrySet()) {
            for (File file : entry.getValue()) {
                // Read from the current user for each file, falling back to
                // URL_UPLOAD_STANDARD_PIC when null or empty.
                String url = UserHelper.getUser().imgupUrl;
                if (url == null || "".equals(url)) {
                    url = API.URL_UPLOAD_STANDARD_PIC;
                }
                RequestParams params = new RequestParams(url);
                params.addParameter("UpType", "img");
                params.addBodyParameter("UserId", userId);
                params.addQueryStringParameter("stepId", stepId);
                params.addBodyParameter("apikey", "YOUR_API_KEY");
                params.addQueryStringParameter("JJId", addressId);
                params.addBodyParameter("stepName", stepName);
                // The map key is the form field name for the file. With "a_" removed it is also
                // the standardId query value, so key "a_57" sends standardId=57.
                params.addBodyParameter(entry.getKey(), file);
                if (file != null && !TextUtils.isEmpty(file.getPath())) {
                    // Files whose path contains vwl_not_standard are sent with IsNotImg=1.
                    if (file.getPath().contains("vwl_not_standard")) {
                        params.addBodyParameter("IsNotImg", "1");
                    }
                }
                params.addQueryStringParameter("standardId", entry.getKey().replace("a_", ""));

                PhotoUpload photoUpload = new PhotoUpload();
                photoUpload.setParams(params);
                photoUpload.setNeedDelete(true);
                photoUpload.setName(file.getName());
                VWLHelper.getmPhotoController().addUpload(photoUpload, UploadPicService.class);
            }
        }
    }


}
