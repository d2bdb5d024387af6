/*
 * Builds two xUtils requests: a multipart photo upload to the material endpoint, and a photo list
 * query filtered by folder and role. Results are delivered through the callbacks passed in.
 */
package com.selleto.module.aftersalelibrary.aftersaleshoot.aftersalepicture;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;

import java.io.File;
import java.util.List;

import org.xutils.http.RequestParams;

public class AfterSalePictureService {
    public static void uploadPic(ProgressCallback callback, List<File> fileList, String stepId, String roleId) {
        RequestParams requestParams = new RequestParams(API.UPLOAD_PHOTO_CLPS);
        // Every file is posted under the same field name. For example, roleId "3" sends all files
        // as "a_3".
        for (File file : fileList){
            requestParams.addBodyParameter("a_"+roleId,file);
        }
        requestParams.addBodyParameter("apikey", "YOUR_API_KEY");
        // The step id serves as the server's photo folder id.
        requestParams.addBodyParameter("PhotosFolderId", stepId);
        // The upload reply is parsed as a plain BaseResponse, and progress goes to the given
        // callback.
        XHttp.uploadFile(requestParams, BaseResponse.class,callback);
    }

    public static void getAfterSalePhoto(RequestCallBack<AfterSalePictureResponse> callBack, String stepId, String roleId){
        RequestParams requestParams = new RequestParams(API.GET_MATERIAL_PHOTOS);
        requestParams.addBodyParameter("PhotosFolderId", stepId);
        requestParams.addBodyParameter("RoleId", roleId);
        XHttp.get(requestParams, AfterSalePictureResponse.class, callBack, API.GET_MATERIAL_PHOTOS);
    }
}
