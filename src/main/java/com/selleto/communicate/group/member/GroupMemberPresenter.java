/*
 * Loads a record's member list from a given URL and passes it to the view, keeps a local database
 * copy for one URL, and posts changes to a member's shield flag. loadMember stores the record id
 * in a static field that updateAnexcuseUser later sends. Because the field is static, a shield
 * update carries the id of the most recent load made by any presenter instance. Cached rows go
 * through the shared DBHelper.db and are tagged with jjId and isPro so they can be found again.
 */
package com.selleto.communicate.group.member;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.http.RequestParams;

public class GroupMemberPresenter extends GroupMemberContract.Presenter {
    /**
     * Static, so every instance shares it. It stays 0 until the first loadMember call.
     */
    public static int jjid;

    public GroupMemberPresenter(GroupMemberContract.View view) {
        super(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void updateAnexcuseUser(String shieldUserId, String IsShield) {
        // With no connection it returns without a request or a loading dialog.
        if (!NetUtils.isConnected(BaseAPP.app, true)) {
            return;
        }
        view.showLoadingDialog();

        RequestParams params = new RequestParams(API.POST_ANEXCUSEUSER);
        params.addParameter("userId", UserHelper.getLastLoginUserId());
        params.addParameter("jjid", jjid);
        params.addParameter("shieldUserId", shieldUserId);
        params.addParameter("IsShield", IsShield);

        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (1 == result.status) {
                    view.editSuccess();
                } else {
                    // A status other than 1 goes through the same onError, so the user sees one
                    // failure toast with the server's message.
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast("设置失败：" + errorInfo);
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        });
    }


    @Override
    public void loadMember(final int isOwnerShow, final int jjId, final String requestUrl,int TypeId) {
        view.showLoadingDialog();
        jjid = jjId;
        RequestParams params = new RequestParams(requestUrl);
        params.addParameter("OwnerShow", isOwnerShow);
        params.addParameter("jjid", jjId);
        params.addParameter("isReadShield", "1");
        params.addParameter("userId", UserHelper.getLastLoginUserId());
        // TypeId is sent only when it is above 0, so the default of 0 leaves it out.
        if (TypeId > 0) {
            params.addParameter("TypeId", TypeId);
        }
        CL.e("Pro", "获取人员列表:" + params.toString());

        XHttp.get(params, GroupMemberResponse.class, new RequestCallBack<GroupMemberResponse>() {
            @Override
            public void onSuccess(GroupMemberResponse result) {
                // A status other than 1 leaves the view unchanged. onError is also silent, so the
                // list stays as it was, either the cached copy or empty.
                if (result.status == 1) {
                    view.refreshData(result.members);
                    // The cache is written after the view is refreshed, and only for this URL.
                    if (requestUrl == API.GET_JJ_ABOUT_ZL) {
                        savePromeber(result, jjId);
                    }
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, requestUrl);
    }

    /**
     * Tags every member with the record id and isPro 1, deletes the earlier tagged rows for that
     * record, then saves. A null or empty list leaves the old cache alone. Exceptions are printed
     * and swallowed, so if the save fails after the delete, the cache is left empty.
     */
    public void savePromeber(GroupMemberResponse result, int jjid) {
        List<GroupMemberResponse.Member> m = result.members;
        if (m != null) {
            try {
                if (m.size() > 0) {
                    for (GroupMemberResponse.Member Member : m) {
                        Member.jjId = jjid;
                        Member.isPro = 1;
                    }
                    DBHelper.db.delete(GroupMemberResponse.Member.class,
                            WhereBuilder.b("jjId", "=", jjid)
                                    .and("isPro", "=", "1"));
                    DBHelper.db.saveOrUpdate(m);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the tagged rows for one record, or null if the query throws.
     */
    public List<GroupMemberResponse.Member> getPromeber(int jjid) {
        try {
            List<GroupMemberResponse.Member> mlist = DBHelper.db
                    .selector(GroupMemberResponse.Member.class).where("jjId", "=", jjid).and("isPro", "=", "1").findAll();
            return mlist;
        } catch (Exception e) {

            return null;
        }
    }
}
