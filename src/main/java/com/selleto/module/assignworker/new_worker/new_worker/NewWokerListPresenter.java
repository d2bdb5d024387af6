/*
 * Presenter for a paged worker-picking screen. It loads the role list for the current jjId, then
 * the worker list, and posts the chosen worker ids back. A successful role fetch always chains
 * into a worker fetch, so start() and loadMore() go through getRoleList(). The keyword, role and
 * type setters reset to page 0 and fetch workers directly. The code field is shared page state: at
 * 0 the view's list is replaced, otherwise results are appended. setJJId, setStepId and
 * setForAuxiliary only store values, so they must be called before the requests that read them.
 */
package com.selleto.module.assignworker.new_worker.new_worker;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.role.Role;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.assignworkerlibrary.new_worker.new_worker.NewWokerListResponse;

import org.xutils.http.RequestParams;

public class NewWokerListPresenter extends NewWokerListContract.Presenter {
    /**
     * Zero-based page index sent as the "code" parameter; the success handler reads it again to
     * choose between replacing and appending the list.
     */
    public int code;
    public int pageSize = 1000;
    public String roleId;
    public String userId;
    private String stepId;
    private String keyWords;
    private String jjId;
    /**
     * Sent as "type"; it stays "0" until setTypeId changes it.
     */
    private String typeId = "0";

    public NewWokerListPresenter(NewWokerListContract.View view) {
        super(view);
    }

    @Override
    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
        // A new filter starts from page 0 so the response replaces the list rather than appending
        // to it; roles are not reloaded here.
        code = 0;
        getNewAssignWoker();
    }

    @Override
    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    @Override
    public void setPostWorker(String userId, boolean update) {
        postWork(userId, update);
    }

    @Override
    public void setRoleId(String roleId) {
        this.roleId = roleId;
        code = 0;
        getNewAssignWoker();
    }

    @Override
    public void setTypeId(String typeId) {
        this.typeId = typeId;
        code = 0;
        getNewAssignWoker();
    }

    @Override
    public void loadMore() {
        // Advancing code before the chain means the worker response, reached through getRoleList,
        // is appended via loadMoreData; roles are fetched again on every call.
        code++;
        getRoleList();
    }

    @Override
    public void setForAuxiliary(boolean forAuxiliary) {
        this.forAuxiliary = forAuxiliary;
    }

    @Override
    public void setJJId(String jjId) {
        this.jjId = jjId;
    }

    @Override
    public void start() {
        // Page 0, so the first worker response refreshes the list.
        code = 0;
        getRoleList();
    }

    @Override
    public void destroy() {

    }

    public void getNewAssignWoker() {
        RequestParams params;
        // Only a JIAN_LI user with forAuxiliary set uses the alternate endpoint, which takes the
        // user id as "userId"; every other case sends it as "UserId".
        if (UserHelper.getUser().userDuty == Role.JIAN_LI.getCode() && forAuxiliary) {
            params = new RequestParams(API.GET_WORKER_LIST_JIANGLI_URL);
            params.addParameter("userId", UserHelper.getUser().id);
        } else {
            params = new RequestParams(API.GET_WORKER_LIST);
            params.addParameter("UserId", UserHelper.getUser().id);
        }
        params.addParameter("jjid", jjId);
        params.addParameter("keyWord", keyWords);
        params.addParameter("pageSize", pageSize);
        params.addParameter("roleId", roleId);
        params.addParameter("type", typeId);
        params.addParameter("code", code);

        view.showLoadingDialog();
        XHttp.get(params, NewWokerListResponse.class, new RequestCallBack<NewWokerListResponse>() {
            @Override
            public void onSuccess(NewWokerListResponse result) {
                if (result.status == 1) {
                    // code is read when the response arrives, not when the request was built, and
                    // at 0 the list is replaced.
                    if (code == 0) {
                        view.refreshList(result.datas);
                    } else {
                        view.loadMoreData(result.datas);
                    }
                } else {
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                // Runs after success or error, so the loading dialog and the refresh indicator are
                // cleared either way.
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GET_WORKER_LIST);
    }

    public void getRoleList() {
        org.xutils.http.RequestParams params = new RequestParams(API.GET_WORKER_ROLE);
        params.addParameter("jjid", jjId);
        view.showLoadingDialog();
        XHttp.get(params, RoleResponse.class, new RequestCallBack<RoleResponse>() {
            @Override
            public void onSuccess(RoleResponse result) {
                if (result.status == 1) {
                    view.loadRoleData(result.datas);
                    // The worker list follows using the current code page; a failed role request
                    // leaves the worker list unloaded.
                    getNewAssignWoker();
                } else {
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GET_WORKER_ROLE);
    }


    /**
     * Chooses the endpoint in both getNewAssignWoker and postWork; defaults to false.
     */
    private boolean forAuxiliary;

    private void postWork(String userId, boolean update) {
        view.showLoadingDialog();
        org.xutils.http.RequestParams params;
        // Auxiliary assignments go to POST_AUXILIARY_PHOTOS_FOLDER without the current user's id;
        // normal assignments add it as "userId".
        if (forAuxiliary) {
            params = new RequestParams(API.POST_AUXILIARY_PHOTOS_FOLDER);
        } else {
            params = new RequestParams(API.POST_ASSIGN_WORKER_NEW);
            params.addParameter("userId", UserHelper.getUser().id);
        }
        params.addParameter("apikey", "YOUR_API_KEY");
        // photosFolderId is sent only for updates and takes the value stored by setStepId, so
        // setStepId must be called first.
        if (update) {
            params.addParameter("photosFolderId", stepId);
        }
        params.addParameter("jjid", jjId);
        // The caller's userId argument is sent unchanged as "userIds".
        params.addParameter("userIds", userId);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    view.assignSuccess();
                } else {
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                // Unlike the list requests, this does not call stopRefresh.
                view.hindLoadingDialog();
            }
        });
    }
}
