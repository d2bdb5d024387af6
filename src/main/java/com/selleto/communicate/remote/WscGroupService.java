/*
 * Fetches group data from the server through XHttp and hands the parsed WscGroupResponse to a
 * listener. A lazily created shared instance serves two lookups, one by a set of filters and one
 * by group id. Both share the same reply handling: status 1 passes the whole response on, while
 * any other status or a transport error produces a failure text. The listener may be null, in
 * which case every reply is dropped.
 */
package com.selleto.communicate.remote;

import com.selleto.communicate.WscHelper;
import com.selleto.communicate.group.list.WscGroupResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;

import org.xutils.http.RequestParams;

public class WscGroupService {
    private static WscGroupService sInstence;
    /**
     * Sent as pageSize on every filtered list request, so each page asks for 9 groups.
     */
    public static final int PAGE_SIZE = 9;

    /**
     * Builds the instance on first use and returns the same instance on every later call.
     */
    public static WscGroupService getInstance() {
        if (sInstence == null) {
            sInstence = new WscGroupService();
        }

        return sInstence;
    }

    public interface OnLoadGroupsListener {
        void onSuccess(WscGroupResponse response);
        void onFailed(String errorMsg);
    }

    /**
     * 加载群列表
     * @param typeId
     * @param userId
     * @param code
     * @param searchName
     * @param provinceId
     * @param cityId
     * @param zuid
     * @param mdId
     * @param onLoadGroupsListener
     */
    public void loadGroupsByType(int typeId, int userId, int code, String searchName, String provinceId, String cityId, String zuid, String mdId, final OnLoadGroupsListener onLoadGroupsListener) {
        // Every filter is sent exactly as given, with no emptiness checks, and userId comes from
        // the caller rather than from WscHelper.
        RequestParams params = new RequestParams(API.GET_WSG_GROUP_LIST);
        params.addParameter("UserId", userId);
        params.addParameter("classId", typeId);
        params.addParameter("code", code);
        params.addParameter("searchName", searchName);
        params.addParameter("provinceId", provinceId);
        params.addParameter("cityId", cityId);
        params.addParameter("zuid", zuid);
        params.addParameter("mdId", mdId);
        params.addParameter("pageSize", PAGE_SIZE);
        XHttp.get(params, WscGroupResponse.class, new RequestCallBack<WscGroupResponse>() {
            @Override
            public void onSuccess(WscGroupResponse result) {
                // A null listener is allowed; the reply is then ignored without any error.
                if (onLoadGroupsListener == null) {
                    return;
                }
                // Only status 1 succeeds, and the full response object, not just its group list,
                // is passed to onSuccess.
                if (result.status != 1) {
                    onLoadGroupsListener.onFailed(result.msg);
                    return;
                }
                onLoadGroupsListener.onSuccess(result);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                if (onLoadGroupsListener == null) {
                    return;
                }
                onLoadGroupsListener.onFailed(reason.toString());
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_WSG_GROUP_LIST);
    }

    /**
     * 根据群组id获取群组信息
     * @param groupId
     * @param onLoadGroupsListener
     */
    public void loadGroupsById(int groupId, final OnLoadGroupsListener onLoadGroupsListener) {
        // Looks up the group by jjid with the current user from WscHelper, whose getUser() must
        // not return null; the reply is handled exactly as in loadGroupsByType.
        RequestParams params = new RequestParams(API.GET_WSG_GROUP_LIST_BY_ID);
        params.addParameter("jjid", groupId);
        params.addParameter("userid", WscHelper.getUser().userId);
        XHttp.get(params, WscGroupResponse.class, new RequestCallBack<WscGroupResponse>() {
            @Override
            public void onSuccess(WscGroupResponse result) {
                if (onLoadGroupsListener == null) {
                    return;
                }
                if (result.status != 1) {
                    onLoadGroupsListener.onFailed(result.msg);
                    return;
                }
                onLoadGroupsListener.onSuccess(result);
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                if (onLoadGroupsListener == null) {
                    return;
                }
                onLoadGroupsListener.onFailed(reason.toString());
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_WSG_GROUP_LIST_BY_ID);
    }
}
