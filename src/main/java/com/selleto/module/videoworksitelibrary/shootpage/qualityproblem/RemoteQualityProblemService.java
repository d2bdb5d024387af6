/*
 * Wraps the quality-problem HTTP calls: two list queries against the same endpoint, one filtered
 * by step id and one by decoration-address id, plus a multipart submission with attached files.
 * Each list query adds the last logged-in user's id, disables retries and hands the parsed
 * QualityProblemResponse to the caller's callback through XHttp.get. Submission chooses the
 * logged-in user's upload URL when set, else the fixed endpoint, builds form fields and file
 * parts, and sends them through XHttp.uploadFile with a progress callback.
 */
package com.selleto.module.videoworksitelibrary.shootpage.qualityproblem;

import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemSubmitResponse;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.io.File;
import java.util.Map;

import org.xutils.http.RequestParams;

public class RemoteQualityProblemService {
    private static String TAG = RemoteQualityProblemService.class.getSimpleName();

    public static void getQualityProblemList(String stepId, RequestCallBack<QualityProblemResponse> callBack) {
        RequestParams requestParams = new RequestParams(API.GET_QUALITYPROBLEM_LIST);
        // With zero retries a failed request is reported to the callback once instead of being
        // resent.
        requestParams.setMaxRetryCount(0);
        requestParams.addBodyParameter("stepId", stepId);
        // The user id comes from UserHelper rather than from the caller, so the query always runs
        // as the last logged-in user.
        requestParams.addBodyParameter("userId", String.valueOf(UserHelper.getLastLoginUserId()));
        XHttp.get(requestParams, QualityProblemResponse.class, callBack, API.GET_QUALITYPROBLEM_LIST);
    }

    /**
     * Same endpoint and response type as getQualityProblemList, but the filter field is
     * DecorationAddrID instead of stepId.
     */
    public static void getWorksiteQualityProblemList(String JJId, RequestCallBack<QualityProblemResponse> callBack) {
        RequestParams requestParams = new RequestParams(API.GET_QUALITYPROBLEM_LIST);
        requestParams.setMaxRetryCount(0);
        requestParams.addBodyParameter("DecorationAddrID", JJId);
        requestParams.addBodyParameter("userId", String.valueOf(UserHelper.getLastLoginUserId()));
        XHttp.get(requestParams, QualityProblemResponse.class, callBack, API.GET_QUALITYPROBLEM_LIST);
    }


    /**
     * Unlike the list queries, userId is supplied by the caller. fileMap must be non-null because
     * it is iterated; an empty map sends only the form fields.
     */
    public static void submitQualityProblemList(ProgressCallback<QualityProblemSubmitResponse> callback, String userId,
                                                String qualityContent, String resolveStatus, String resolveMesure,
                                                String problemYinhuan, String shiGongFangMesure, String selletoMesure,
                                                String openType, String problemStandard, String stepId,
                                                String standardId, String qualityProblemId,
                                                Map<String, File> fileMap, int fineUserId, String fineUserName,
                                                int fineMoney, int state, int rectificationDay) {
        // UserHelper.getUser() must return a user here. A null or empty imgupUrl falls back to
        // API.POST_QUALITYPROBLEM; any other value is used as the upload URL.
        String POST_QUALITYPROBLEM = UserHelper.getUser().imgupUrl;
        if (POST_QUALITYPROBLEM == null || ("").equals(POST_QUALITYPROBLEM)) {
            POST_QUALITYPROBLEM = API.POST_QUALITYPROBLEM;
        }
        RequestParams params = new RequestParams(POST_QUALITYPROBLEM);
        params.addParameter("apiKey", "YOUR_API_KEY");
        params.addParameter("userId", userId);
        params.addParameter("UpType", "problem");
        params.addParameter("qualityContent", qualityContent);
        params.addParameter("resolveStatus", resolveStatus);
        params.addParameter("resolveMesure", resolveMesure);
        params.addParameter("problemYinhuan", problemYinhuan);
        params.addParameter("shiGongFangMesure", shiGongFangMesure);
        params.addParameter("selletoMesure", selletoMesure);
        params.addParameter("openType", openType);
        params.addParameter("problemStandard", problemStandard);
        params.addParameter("stepId", stepId);
        // The fine* arguments are sent under Punished* field names; the int values are passed as
        // they are.
        params.addParameter("PunishedUserId",fineUserId);
        params.addParameter("PunishedUserName",fineUserName);
        params.addParameter("PunishedMoney",fineMoney);
        params.addParameter("rectificationDay",rectificationDay);
        // A null standardId leaves the field out of the request entirely.
        if (standardId != null)
            params.addBodyParameter("standardId", standardId);
        // qualityProblemId is sent only when non-null and not prefixed "a_": "12" is sent, "a_12"
        // is omitted.
        if (qualityProblemId != null && !(qualityProblemId.startsWith("a_")))
            params.addBodyParameter("qualityProblemId", qualityProblemId);
        params.addParameter("state", state);

        // 上传图片数据
        for (Map.Entry<String, File> param :
                fileMap.entrySet()) {
            // Each map key becomes the form field name of its file part.
            params.addBodyParameter(param.getKey(), param.getValue());
        }
        CL.e("RemoteQualityProblemService","提交质量问题的stepId==="+stepId);
        XHttp.uploadFile(params, QualityProblemSubmitResponse.class, callback);
    }
}
