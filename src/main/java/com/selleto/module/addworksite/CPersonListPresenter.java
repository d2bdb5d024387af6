/*
 * Loads a paged list of company users and roles, tracks which users are checked, and posts the
 * chosen ids for a document. Every load goes through getDataFromNet, which reports to the view and
 * keeps all users loaded so far in personListResponse. Checked state comes from two maps built
 * from the caller's assigned users: lockList holds users with a non-zero typeid, and selectMap
 * holds one chosen user id per role, where 0 means cleared. setSelectUser edits selectMap and then
 * calls filterData to re-render. submitData posts selectMap's non-zero values.
 */
package com.selleto.module.addworksite;

import android.text.TextUtils;

import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class CPersonListPresenter extends CPersonListContract.Presenter {

    private int currentRoleId;
    /**
     * Page index sent as code. It is 0 for a refresh, load-more increments it, and a failed
     * request steps it back so the same page is retried.
     */
    private int pageCode;
    // 锁定人员: 用户id -> typeid
    Map<Integer, Integer> lockList = new HashMap<>();
    // 角色id -> 选中人员的id
    Map<Integer, Integer> selectMap;
    //选中人员的id
    String selectUser;
    private String documentaryId;
    /**
     * Every user loaded since the last page-0 success; filterData reads from it.
     */
    CPersonListResponse personListResponse;
    public int typeAll;


    /**
     * With this constructor selectMap stays null until setSelectUser creates it.
     */
    public CPersonListPresenter(CPersonListContract.View view, String selectUser) {
        super(view);
        this.selectUser = selectUser;
    }

    public CPersonListPresenter(CPersonListContract.View view, ArrayList<CDocumentaryPerson> documentaryPersonList) {
        super(view);
        selectMap = new HashMap<>();
        if (documentaryPersonList == null) {
            return;
        }
        // Entries with typeid 0 become per-role selections, and a later entry for the same role
        // replaces an earlier one. All other entries are locked by user id. UserID must parse as
        // an int, or Integer.parseInt throws.
        for (int i = 0; i < documentaryPersonList.size(); i++) {
            if (documentaryPersonList.get(i).typeid == 0) {
                selectMap.put(documentaryPersonList.get(i).RoleId, Integer.parseInt(documentaryPersonList.get(i).UserID));
            } else {
                lockList.put(Integer.parseInt(documentaryPersonList.get(i).UserID), documentaryPersonList.get(i).typeid);
            }
        }
    }

    @Override
    public void setTypeAll(int typeAll) {
        this.typeAll = typeAll;
    }

    @Override
    public void start() {
        // First load: page 0 for the logged-in user, empty keyword, role 13, with the role list
        // sent to the view.
        getDataFromNet(StringUtils.parseInt(UserHelper.getUser().id), "", 13, true);
    }

    @Override
    public void destroy() {

    }

    private void getDataFromNet(int cityId, String searchKey, int roleId, final boolean refreshRoleList) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_COMPANY_USER_LIST);
        params.addParameter("userId", cityId);
        params.addParameter("keyword", searchKey);
        params.addParameter("roleid", roleId);
        params.addParameter("type", "all");
        params.addParameter("code", pageCode);
        XHttp.get(
                params,
                CPersonListResponse.class,
                new RequestCallBack<CPersonListResponse>() {
                    @Override
                    public void onSuccess(CPersonListResponse result) {
                        // Any status other than 1 is a failure and undoes a load-more page
                        // increment.
                        if (result.status != 1) {
                            if (pageCode > 0) {
                                pageCode--;
                            }
                            view.showMessage(result.msg);
                            return;
                        }
                        //去掉门店
                        removeTypeByName(result.roleList, "门店");
                        // Only index 0 is flagged, matching RoleAdapter's starting selection.
                        if (!RuleUtils.isEmptyList(result.roleList)) {
                            //默认选择第一个
                            result.roleList.get(0).isSelected = true;
                        }
                        if (refreshRoleList) {
                            view.showRoleList(result.roleList);
                        }
                        // Checked flags are applied before the list reaches the view.
                        selectUser(result.userList);
                        // Page 0 rebuilds the cache from copies of the response lists. Later pages
                        // append to it, which needs an earlier page-0 success, since
                        // personListResponse is null until then.
                        if (pageCode == 0) {
                            personListResponse = new CPersonListResponse();
                            personListResponse.roleList = new ArrayList<CPersonListResponse.RoleListBean>();
                            personListResponse.userList = new ArrayList<CPersonListResponse.UserListBean>();
                            personListResponse.roleList.addAll(result.roleList);
                            personListResponse.userList.addAll(result.userList);
                            view.showPersonList(result.userList);
                        } else {
                            personListResponse.userList.addAll(result.userList);
                            view.addPersonList(result.userList);
                        }
                    }

                    @Override
                    public void onError(FailedReason reason, String errorInfo) {
                        if (pageCode > 0) {
                            pageCode--;
                        }
                        view.showMessage(reason.toString());
                    }

                    @Override
                    public void onFinish() {
                        view.hindLoadingDialog();
                    }
                },
                API.GET_COMPANY_USER_LIST);
    }

    /**
     * 去掉
     */
    private void removeTypeByName(List<CPersonListResponse.RoleListBean> roleList, String removeName) {
        // Removes only the last role whose roleName equals removeName; with no match the list is
        // unchanged.
        int typeId = -1;
        for (int i = 0; i < roleList.size(); i++) {
            if (roleList.get(i).roleName.equals(removeName)) {
                typeId = i;
            }
        }
        if (typeId >= 0) {
            roleList.remove(typeId);
        }
    }

    @Override
    public void getMoreData(int cityId, String searchKey, int roleId, boolean refreshRoleList) {
        pageCode++;
        getDataFromNet(cityId, searchKey, roleId, refreshRoleList);
    }

    @Override
    public void refreshData(int cityId, String searchKey, int roleId, boolean refreshRoleList) {
        pageCode = 0;
        getDataFromNet(cityId, searchKey, roleId, refreshRoleList);
    }

    @Override
    public void filterData(int roleId) {
        if (roleId == 0) {
            view.showPersonList(personListResponse.userList);
            return;
        }
        currentRoleId = roleId;
        List<CPersonListResponse.UserListBean> userList = new ArrayList<>();
        for (CPersonListResponse.UserListBean user : personListResponse.userList) {
            if (user.roleId == roleId) {
                userList.add(user);
            }
        }
        selectUser(userList);
        view.showPersonList(userList);
    }

    @Override
    public void setSelectUser(CPersonListResponse.UserListBean selectUser) {
        if (selectMap == null) {
            selectMap = new HashMap<>();
        }
        // If the tapped user is already chosen under any role, the tapped user's role is cleared
        // to 0; otherwise a typeid 0 user replaces that role's choice. Example: from {5:101},
        // tapping user 101 of role 5 gives {5:0}, and tapping user 102 gives {5:102}. The role's
        // users are then re-rendered.
        for (Integer i : selectMap.values()) {
            if (selectUser.userId == i) {
                selectMap.put(selectUser.roleId, 0);//选中相同移除
                filterData(selectUser.roleId);
                return;
            }
        }
        if (selectUser.typeid == 0) {//选中不相同替换
            selectMap.put(selectUser.roleId, selectUser.userId);
        }
        filterData(selectUser.roleId);

    }

    /**
     * Joins the non-zero ids with commas in HashMap order and drops the trailing comma, so {5:101,
     * 7:0, 8:203} gives 101,203. An empty map, or one holding a single cleared entry, yields an
     * empty string.
     */
    private String getSelectUsers() {
        StringBuffer sb = new StringBuffer();
        for (Integer i : selectMap.values()) {
            if (i != 0) {
                sb.append(i + ",");
            } else {
                if (selectMap.size() == 1) {
                    return "";
                }
            }
        }
        if (TextUtils.isEmpty(sb)) {
            return "";
        }
        String sel = sb.toString().substring(0, sb.toString().length() - 1);
        return sel;
    }

    @Override
    public void submitData() {
        // Submitting needs at least one non-zero selection; otherwise only a message is shown.
        if (selectMap == null) {
            view.showMessage("请选择人员");
            return;
        }
        String userid = getSelectUsers();
        if (TextUtils.isEmpty(userid)) {
            view.showMessage("请选择人员");
            return;
        }
        RequestParams params = new RequestParams(API.DOCUMENTARY_PERSON_ADD);
        params.addParameter("method", "update");
        params.addParameter("customer_id", documentaryId);
        params.addParameter("follow_users_id", userid);
        view.showLoadingDialog();
        XHttp.get(
                params,
                BaseCustomerResponse.class,
                new RequestCallBack<BaseCustomerResponse>() {
                    @Override
                    public void onSuccess(BaseCustomerResponse result) {
                        view.showMessage(result.Message);
                        // Code 0 closes the screen with RESULT_OK; any other code only shows the
                        // message.
                        if (result.Code == 0) {
                            view.setActivityResult();
                        }
                    }

                    @Override
                    public void onError(FailedReason reason, String errorInfo) {
                        view.showMessage(reason.toString());
                    }

                    @Override
                    public void onFinish() {
                        view.hindLoadingDialog();
                    }
                },
                API.DOCUMENTARY_PERSON_ADD);
    }


    @Override
    public void setDocumentId(String id) {
        this.documentaryId = id;
    }

    @Override
    public void initPageCode() {
        pageCode = 0;
    }

    /**
     * Sets isChecked, and for locked users typeid, from lockList. It then marks users whose id is
     * a selectMap value, and locked users stay checked. When both maps are empty the flags are
     * left as received.
     */
    private void selectUser(List<CPersonListResponse.UserListBean> userList) {
        for (CPersonListResponse.UserListBean user : userList) {
            for (Map.Entry<Integer, Integer> entry : lockList.entrySet()) {
                if (entry.getKey() == user.userId) {
                    user.isChecked = true;
                    user.typeid = entry.getValue();
                    break;
                } else {
                    user.isChecked = false;
                }
            }
            if (selectMap == null) {
                continue;
            }
            for (Map.Entry<Integer, Integer> entry : selectMap.entrySet()) {
                if (entry.getValue() == user.userId) {
                    user.isChecked = true;
                    break;
                } else {
                    user.isChecked = lockList.containsKey(user.userId);
                }
            }
        }
    }

}
