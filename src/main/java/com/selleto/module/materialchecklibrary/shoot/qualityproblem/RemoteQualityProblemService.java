/*
 * Builds xUtils RequestParams for the quality-problem endpoints and hands them to XHttp, which
 * returns results asynchronously through the caller's callback. The two lookup methods go through
 * XHttp.get with the last-logged-in user id attached. The submit method assembles a multipart
 * upload from many text fields and a map of files. No method keeps state; each call reads the
 * current user from UserHelper at the moment it runs.
 */
package com.selleto.module.materialchecklibrary.shoot.qualityproblem;

import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemSubmitResponse;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.io.File;
import java.util.Map;

import org.xutils.http.RequestParams;

public class RemoteQualityProblemService {
    /**
     * 获取质量问题
     */
    public static void getQualityProblemList(String folderId, RequestCallBack<QualityProblemResponse> callBack) {
        RequestParams requestParams = new RequestParams(API.GET_QUALITYPROBLEM_LIST);
        requestParams.addBodyParameter("PhotosFolderId", folderId);
        requestParams.addBodyParameter("userId", String.valueOf(UserHelper.getLastLoginUserId()));
        XHttp.get(requestParams, QualityProblemResponse.class, callBack, API.GET_QUALITYPROBLEM_LIST);
    }

    /**
     * 获取质量信息
     */
    public static void getQualityProblem(String qualityProblemId, RequestCallBack<QualityProblemResponse> callBack) {
        // Looks up one problem by its id, posting to the same URL the list lookup uses, with the
        // user id sent alongside.
        RequestParams requestParams = new RequestParams(API.GET_QUALITYPROBLEM_LIST);
        requestParams.addBodyParameter("qualityProblemId", qualityProblemId);
        requestParams.addBodyParameter("userId", String.valueOf(UserHelper.getLastLoginUserId()));
        XHttp.get(requestParams, QualityProblemResponse.class, callBack, API.GET_QUALITYPROBLEM_INFO);
    }

    /**
     * 提交质量问题
     */
    public static void submitQualityProblemList(ProgressCallback<QualityProblemSubmitResponse> callback,
                                                String userId,
                                                String qualityContent,
                                                String resolveStatus,
                                                String resolveMesure,
                                                String problemYinhuan,
                                                String shiGongFangMesure,
                                                String selletoMesure,
                                                String openType,
                                                String problemStandard,
                                                String stepId,
                                                String standardId,
                                                String qualityProblemId,
                                                Map<String, File> fileMap) {
        // Upload target is the logged-in user's imgupUrl when it is non-null and non-empty,
        // otherwise API.POST_QUALITYPROBLEM; for example an imgupUrl of "" falls back to the
        // default endpoint. getUser() is dereferenced here, so a user must be available when this
        // runs.
        String url = (UserHelper.getUser().imgupUrl == null || "".equals(UserHelper.getUser().imgupUrl) ? API.POST_QUALITYPROBLEM : UserHelper.getUser().imgupUrl);
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("apiKey", "YOUR_API_KEY");
        requestParams.addBodyParameter("userId", userId);
        // UpType is the one field added with addParameter instead of addBodyParameter, so it is
        // not placed in the body the way the other text fields are.
        requestParams.addParameter("UpType", "problem");
        requestParams.addBodyParameter("qualityContent", qualityContent);
        requestParams.addBodyParameter("resolveStatus", resolveStatus);
        requestParams.addBodyParameter("resolveMesure", resolveMesure);
        requestParams.addBodyParameter("problemYinhuan", problemYinhuan);
        requestParams.addBodyParameter("shiGongFangMesure", shiGongFangMesure);
        requestParams.addBodyParameter("selletoMesure", selletoMesure);
        requestParams.addBodyParameter("openType", openType);
        requestParams.addBodyParameter("problemStandard", problemStandard);
        requestParams.addBodyParameter("stepId", stepId);
        // standardId and qualityProblemId are sent only when non-null, whereas the earlier fields
        // are added whatever their value.
        if (standardId != null)
            requestParams.addBodyParameter("standardId", standardId);
        if (qualityProblemId != null)
            requestParams.addBodyParameter("qualityProblemId", qualityProblemId);
        // Each entry becomes one file part named by its map key. An empty map sends only the text
        // fields, and a null map throws NullPointerException here before anything is sent.
        for (Map.Entry<String, File> stringFileEntry : fileMap.entrySet()) {
            requestParams.addBodyParameter(stringFileEntry.getKey(), stringFileEntry.getValue());
        }
        // Upload progress and the parsed QualityProblemSubmitResponse both reach the caller
        // through callback.
        XHttp.uploadFile(requestParams, QualityProblemSubmitResponse.class, callback);
    }


}
