/*
 * Loads a paged list of workers who can be assigned, filtered by keyword, role and type, and posts
 * the chosen worker ids back to the server. start() resets the page index and goes through
 * getRoleList, which hands the roles to the view and only then requests the worker list. The
 * keyword, role and type setters also reset the page index and request the worker list directly.
 * The shared page index code decides whether a result replaces the list or is appended to it.
 * forAuxiliary, together with the logged-in user's duty, picks the list endpoint, and forAuxiliary
 * alone picks the post endpoint.
 */
package com.selleto.module.assignworkerlibrary.new_worker.new_worker;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.role.Role;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class NewWokerListPresenter extends NewWokerListContract.Presenter {
    /**
     * Sent as pageSize with every worker-list request, so each page can hold up to 1000 entries.
     */
    public int pageSize = 1000;
    private String jjId;
    private String stepId;
    public String roleId;
    /**
     * Sent as type, and stays "0" until setTypeId replaces it.
     */
    private String typeId = "0";
    private String keyWords;
    /**
     * Page index, sent as code. 0 means a fresh list, and any higher value means the result is
     * appended. For example, start() sets it to 0 and two loadMore() calls raise it to 2.
     */
    public int code;
    public String userId;

    /**
     * Chooses the auxiliary endpoints: the photos-folder endpoint in postWork, and the JIAN_LI
     * list endpoint when the user's duty also matches.
     */
    private boolean forAuxiliary;

    public NewWokerListPresenter(NewWokerListContract.View view) {
        super(view);
    }

    @Override
    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
        // Resetting the page index makes the filtered result replace the list instead of being
        // appended.
        code = 0;
        getNewAssignWoker();
    }

    @Override
    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    @Override
    public void setPostWorker(String userIds, boolean isUpdate) {
        // isUpdate also sends stepId as photosFolderId, so setStepId must be called before an
        // update.
        postWork(userIds, isUpdate);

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
        // The next page goes through getRoleList, so the roles are requested and passed to the
        // view again before this page of workers is requested.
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
        code = 0;
        getRoleList();
    }

    @Override
    public void destroy() {

    }

    /**
     * 得到指派工人列表
     */
    @Override
    public void getNewAssignWoker() {
        RequestParams params = null;
        // Both conditions must hold. A JIAN_LI user who is not in auxiliary mode, or any other
        // user, gets the general list. The two endpoints name the user parameter differently,
        // userId here and UserId below.
        if (UserHelper.getUser().userDuty == Role.JIAN_LI.getCode() && forAuxiliary)
        {
            params = new RequestParams(API.GET_WORKER_LIST_JIANGLI_URL);
            params.addParameter("userId", UserHelper.getUser().id);
        }
        else
        {
            params = new RequestParams(API.GET_WORKER_LIST);
            params.addParameter("UserId", UserHelper.getUser().id);
        }
        params.addParameter("jjid", jjId);
        params.addParameter("keyWord", keyWords);
        params.addParameter("pageSize", pageSize);
        params.addParameter("roleId", roleId);
        params.addParameter("type", typeId);
        // The current page index also decides below whether the view refreshes or appends.
        params.addParameter("code", code);
        view.showLoadingDialog();
        XHttp.get(params, NewWokerListResponse.class, new RequestCallBack<NewWokerListResponse>() {
            @Override
            public void onSuccess(NewWokerListResponse response) {
                // Only status 1 counts as success. Any other status shows the server message and
                // leaves the list unchanged.
                if (response.status ==1) {
                    if (code==0) {

                        view.refreshList(response.datas);
                    } else {
                        view.loadMoreData(response.datas);
                    }
                } else {
                    view.showMessage(response.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String ex) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {

                // Runs after both success and error, so the loading dialog and the pull-to-refresh
                // indicator are always cleared.
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GET_WORKER_LIST);
    }

    /*分工方式*/
    public void getRoleList() {
        RequestParams params = new RequestParams(API.GET_WORKER_ROLE);
        params.addParameter("jjid", jjId);
        view.showLoadingDialog();
        XHttp.get(params, RoleResponse.class, new RequestCallBack<RoleResponse>() {
            @Override
            public void onSuccess(RoleResponse roleResponse) {
                if (roleResponse.status ==1) {
                    view.loadRoleData(roleResponse.datas);
                    // The worker list is requested only after the roles load with status 1. On a
                    // failed status or an error, no worker request is made.
                    getNewAssignWoker();
                } else {
                    view.showMessage(roleResponse.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String ex) {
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
     * 发送指派信息
     */
    private void postWork(String userIds, boolean update) {


        view.showLoadingDialog();

        RequestParams params = null;

        // The auxiliary post carries no userId, while the assignment post adds the logged-in
        // user's id.
        if (forAuxiliary)
        {
            params = new RequestParams(API.POST_AUXILIARY_PHOTOS_FOLDER);
        }
        else
        {
            params = new RequestParams(API.POST_ASSIGN_WORKER_NEW);
            params.addParameter("userId", UserHelper.getUser().id);
        }
        params.addParameter("apikey", "YOUR_API_KEY");
        // When updating an existing folder, stepId is sent as photosFolderId. A new assignment
        // leaves it out.
        if (update)
        {
            params.addParameter("photosFolderId", stepId);

        }
        params.addParameter("jjid", jjId);
        params.addParameter("userIds", userIds);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                if (response.status == 1) {
                    // The screen closes only on status 1. Otherwise the server message is shown
                    // and the screen stays open so the user can retry.
                    view.finish();
                } else {
                    view.showMessage(response.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String ex) {
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }

}
