/*
 * Wraps the three quality-check requests as static calls. Each one builds xUtils RequestParams for
 * its API address, adds its fields and hands them to XHttp with the callback, so results come back
 * only through that callback. The list is fetched with GET, while delete and upload use POST
 * bodies, and the upload also reports progress.
 */
package com.selleto.module.materialchecklibrary.shoot.qualitycheck;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.shootcommonlibrary.worksite.QualityListResponse;
import com.selleto.module.api.API;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class RemoteQualityCheckService {

    // 获取质量检查的数据
    public static void getQualityCheckList(RequestCallBack<QualityListResponse> callBack, String mStepId) {
        RequestParams params = new RequestParams(API.GET_MATERIAL_QUALITY_CHECK);
        // The step id is sent as the PhotosFolderId query parameter, and the API constant is
        // passed again as the last argument to XHttp.get.
        params.addParameter("PhotosFolderId", mStepId);
        XHttp.get(params, QualityListResponse.class, callBack, API.GET_MATERIAL_QUALITY_CHECK);
    }

    public static void deleteStandardPic(String imgId, RequestCallBack<BaseResponse> callback) {
        RequestParams params = new RequestParams(API.URL_DELETE_STANDARD_PIC);
        params.addBodyParameter("apikey", "YOUR_API_KEY");
        // Only apikey and the image id go in the body.
        params.addBodyParameter("StandardImgId", imgId);
        XHttp.post(params, BaseResponse.class, callback);
    }

    public static void uploadStandardImg(Map<String, List<File>> fileMap, String loginUserId, String mStepId, String mJjParticularsName, String jJId, ProgressCallback<BaseResponse> callBack) {
        RequestParams params = new RequestParams(API.POST_MATERIAL_UPLOAD_QUALITY_CHECK_PIC);
        params.addBodyParameter("loginUserId", loginUserId);
        params.addBodyParameter("photosFolderId", mStepId);
        params.addBodyParameter("apikey", "YOUR_API_KEY");
        // Each file becomes its own body part under its map key, so a key such as a_17 repeats
        // once per file.
        for (Map.Entry<String, List<File>> stringListEntry : fileMap.entrySet()) {
            for (File file : stringListEntry.getValue()) {
                params.addBodyParameter(stringListEntry.getKey(), file);
            }
        }
        XHttp.uploadFile(params, BaseResponse.class, callBack);
    }
}
