/*
 * Remote worksite photo calls: uploadPic queues one PhotoUpload per file on the controller from
 * VWLHelper, with UploadPicService passed as the service class, instead of sending directly. The
 * two getters fetch by stepId through XHttp.get, one returning the photo list and the other the
 * quality-check list.
 */
package com.selleto.module.videoworksitelibrary.shootpage.worksite_photo;

import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.shootcommonlibrary.worksite.QualityListResponse;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSitePhotoResponse;
import com.selleto.lib.uploadservice.model.PhotoUpload;
import com.selleto.module.api.API;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.service.UploadPicService;

import java.io.File;
import java.util.List;

import org.xutils.http.RequestParams;

public class RemoteWorksitePhotoService {
    private static String TAG = RemoteWorksitePhotoService.class.getSimpleName();

    /**
     * Builds a separate request per file, with stepId sent as PhotosFolderId; an empty list queues
     * nothing.
     */
    public static void uploadPic(List<File> files, String stepId) {
        for (File uploadFile : files) {
            RequestParams params = new RequestParams(API.UPLOAD_PHOTO_CLPS);
            // The file's own name is used as the form field name of its part.
            params.addBodyParameter(uploadFile.getName(), uploadFile);
            params.addBodyParameter("apikey", "YOUR_API_KEY");
            params.addBodyParameter("PhotosFolderId", stepId);
            PhotoUpload upload = new PhotoUpload();
            upload.setParams(params);
            upload.setNeedDelete(true);
            upload.setName(uploadFile.getName());
            // Nothing is sent here and no callback is attached; the request runs later through the
            // upload controller.
            VWLHelper.getmPhotoController().addUpload(upload, UploadPicService.class);
        }
    }

    public static void getWorksitePhoto(RequestCallBack<WorkSitePhotoResponse> callback, String stepId) {
        RequestParams requestParams = new RequestParams(API.URL_GET_WORK_PIC);
        requestParams.addBodyParameter("stepId", stepId);
        XHttp.get(requestParams, WorkSitePhotoResponse.class, callback, API.URL_GET_WORK_PIC);
    }
    /**
     * Same pattern as getWorksitePhoto, but against the quality-check list endpoint and parsed as
     * QualityListResponse.
     */
    public static void getWorksitePhoto1(RequestCallBack<QualityListResponse> callback, String stepId) {
        RequestParams requestParams = new RequestParams(API.GET_QUALITYCHECK_LIST);
        requestParams.addBodyParameter("stepId", stepId);
        XHttp.get(requestParams, QualityListResponse.class, callback, API.URL_GET_WORK_PIC);
    }
}
