/*
 * Sends worksite photos to the server and fetches the photos already stored there, both keyed by a
 * photo folder id and a category string. uploadPic posts all files in one multipart request
 * through XHttp.uploadFile, reporting progress to the callback. getWorksitePhoto goes through
 * XHttp.get and parses the reply into WorkSitePhotoResponse.
 */
package com.selleto.module.materialchecklibrary.shoot.worksite_photo;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.shootcommonlibrary.worksite.WorkSitePhotoResponse;
import com.selleto.module.api.API;

import java.io.File;
import java.util.List;

import org.xutils.http.RequestParams;

public class RemoteWorksitePhotoService {
    /**
     * 上传照片
     */
    public static void uploadPic(ProgressCallback callback, List<File> files, String folderId, String cat) {
        RequestParams requestParams = new RequestParams(API.UPLOAD_PHOTO_CLPS);
        // Every file shares the one field name "a_" + cat; for example, cat "3" gives "a_3" for
        // each part. An empty list sends only the key and folder fields.
        for (File file : files)
            requestParams.addBodyParameter("a_" + cat, file);
        requestParams.addBodyParameter("apikey", "YOUR_API_KEY");
        requestParams.addBodyParameter("PhotosFolderId", folderId);
        XHttp.uploadFile(requestParams, BaseResponse.class, callback);
    }


    /**
     * 获取线上照片列表
     */
    public static void getWorksitePhoto(RequestCallBack<WorkSitePhotoResponse> callback, String folderId, String cat) {
        RequestParams requestParams = new RequestParams(API.GET_MATERIAL_PHOTOS);
        requestParams.addBodyParameter("PhotosFolderId", folderId);
        requestParams.addBodyParameter("RoleId", cat);
        XHttp.get(requestParams, WorkSitePhotoResponse.class, callback, API.GET_MATERIAL_PHOTOS);
    }

}
