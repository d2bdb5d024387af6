/*
 * Loads a paged list of company users and their roles from the server, marks which users are
 * already chosen, lets the view filter by role and toggle users, then submits the chosen user ids.
 * All loaded pages are kept in personListResponse, so filterData only works after a first page has
 * loaded. pageCode is raised by getMoreData, reset by refreshData or initPageCode, and stepped
 * back when a request fails. selectMap (role id to user id) holds the user's own choices, while
 * lockList (user id to typeid) holds participants passed in as locked. setDocumentId must be
 * called before submitData, because its id is sent as customer_id.
 */
package com.daltavia.app.modules.worksite.person_list;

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

public class PersonListPresenter extends PersonListContract.Presenter {

    String selectUser;
    /**
     * 用户选择的参与者
     */
    Map<Integer, Integer> selectMap;
    /**
     * 此次传入的数据组成的参与者
     */
    Map<Integer, Integer> lockList = new HashMap<>();

    public int typeAll;
    private String documentaryId;
    /**
     * Zero-based page index sent as "code"; 0 means the list is being rebuilt from the first page.
     */
    private int pageCode;
    /**
     * All roles and users loaded so far, appended to page by page; it stays null until a first
     * page succeeds.
     */
    PersonListResponse personListResponse;

    private int currentRoleId;

    public PersonListPresenter(PersonListContract.View view, String listUser) {
        super(view);
        this.selectUser = listUser;
    }

    /**
     * Persons with typeid 0 go into selectMap keyed by role id, and all others go into lockList
     * keyed by user id. For example, {RoleId 5, UserID "12", typeid 0} and {RoleId 7, UserID "30",
     * typeid 2} give selectMap {5:12} and lockList {30:2}. A later person with the same role id
     * replaces the earlier one, and a non-numeric UserID throws NumberFormatException.
     */
    public PersonListPresenter(PersonListContract.View view, ArrayList<DocumentaryPerson> orderSeeLeader) {
        super(view);
        selectMap = new HashMap<>();

        // A null list still leaves selectMap empty rather than null, so submitData reports that
        // nobody is chosen.
        if (orderSeeLeader == null) {
            return;
        }
        for (int i = 0; i < orderSeeLeader.size(); i++) {

            if (orderSeeLeader.get(i).typeid == 0) {
                selectMap.put(orderSeeLeader.get(i).RoleId, Integer.parseInt(orderSeeLeader.get(i).UserID));
            } else {
                lockList.put(Integer.parseInt(orderSeeLeader.get(i).UserID),
                        orderSeeLeader.get(i).typeid);
            }

        }
    }

    @Override
    public void setTypeAll(int typeAll) {
        this.typeAll = typeAll;
    }


    @Override
    public void start() {

        // First load uses the current user's id, an empty keyword and role id 13, and also
        // refreshes the role tabs.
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

        XHttp.get(params, PersonListResponse.class, new RequestCallBack<PersonListResponse>() {
            @Override
            public void onSuccess(PersonListResponse result) {
                // A failed status undoes the increment made by getMoreData, so the next "more"
                // request asks for the same page again.
                if (result.status != 1) {
                    if (pageCode > 0) {
                        pageCode--;
                    }
                    view.showMessage(result.msg);
                    return;
                }
                // Each call removes only the last role with that name.
                removeTypeByName(result.roleList, "全部");
                removeTypeByName(result.roleList, "门店");

                if (!RuleUtils.isEmptyList(result.roleList)) {
                    result.roleList.get(0).isSelected = true;
                }
                if (refreshRoleList) {
                    view.showRoleList(result.roleList);
                }

                // Check marks are set on the fresh users before they reach the view and the cache,
                // so both show the same state.
                selectUser(result.userList);

                if (pageCode == 0) {

                    // Page 0 starts a new cache from copies of the lists, so the appends of later
                    // pages leave the result's own lists untouched.
                    personListResponse = new PersonListResponse();
                    personListResponse.roleList = new ArrayList<>();
                    personListResponse.userList = new ArrayList<>();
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
                // Network failure rolls the page back the same way as a failed status.
                if (pageCode > 0) {
                    pageCode--;
                }
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }

        }, API.GET_COMPANY_USER_LIST);

    }

    /**
     * 移除名称匹配的最后一个角色
     */
    private void removeTypeByName(List<PersonListResponse.RoleListBean> roleList, String removeName) {
        // The whole list is scanned and only the last match is kept.
        int position = -1;
        for (int i = 0; i < roleList.size(); i++) {
            if (roleList.get(i).roleName.equals(removeName)) {
                position = i;
            }
        }
        if (position >= 0) {
            roleList.remove(position);
        }
    }

    @Override
    public void getMoreData(int cityId, String searchKey, int roleId, boolean refreshRoleList) {
        // The page is raised before the request, and the callbacks lower it again on failure.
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

        // Role 0 shows the whole cache as it is, without re-running selectUser, so it keeps the
        // marks from the last pass.
        if (roleId == 0) {
            view.showPersonList(personListResponse.userList);
            return;
        }
        currentRoleId = roleId;

        List<PersonListResponse.UserListBean> userList = new ArrayList<>();
        for (PersonListResponse.UserListBean userListBean : personListResponse.userList) {
            if (userListBean.roleId == roleId) {
                userList.add(userListBean);
            }
        }
        // Marks are recomputed here so that a toggle made in setSelectUser shows at once.
        selectUser(userList);
        view.showPersonList(userList);
    }

    /**
     * Toggles one user. If the user id is already a value in selectMap, the user's role entry
     * becomes 0 (cleared). Otherwise an unlocked user (typeid 0) becomes the only choice for its
     * role. For example, with {5:12}, tapping user 12 of role 5 gives {5:0}, and tapping user 14
     * of role 5 then gives {5:14}. The list is refiltered by that role either way.
     */
    @Override
    public void setSelectUser(PersonListResponse.UserListBean userListBean) {

        if (selectMap == null) {
            selectMap = new HashMap<>();
        }
        for (Integer integer : selectMap.values()) {
            if (userListBean.userId == integer) {
                selectMap.put(userListBean.roleId, 0);
                filterData(userListBean.roleId);
                return;
            }
        }
        if (userListBean.typeid == 0) {
            selectMap.put(userListBean.roleId, userListBean.userId);
        }

        filterData(userListBean.roleId);

    }

    /**
     * Joins non-zero user ids in HashMap order, so {5:12, 7:0, 9:30} gives "12,30". A map whose
     * only entry is 0, or whose entries are all 0, gives "". Locked users are not included.
     */
    private String getSelectUsers() {
        StringBuffer sb = new StringBuffer();
        for (Integer value : selectMap.values()) {
            if (value != 0) {
                sb.append(value + ",");
            } else {
                if (selectMap.size() == 1) {
                    return "";
                }
            }
        }

        if (TextUtils.isEmpty(sb)) {
            return "";
        }
        // Drops the trailing comma left by the loop.
        String result = sb.toString().substring(0, sb.toString().length() - 1);
        return result;

    }

    @Override
    public void submitData() {
        // selectMap is null only when the string constructor was used and no user has been
        // toggled.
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

        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                view.showMessage(result.Message);

                // The server message is shown in every case, but only Code 0 returns a result to
                // the calling screen.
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

        }, API.DOCUMENTARY_PERSON_ADD);
    }

    @Override
    public void setDocumentId(String documentId) {
        this.documentaryId = documentId;
    }

    @Override
    public void initPageCode() {
        pageCode = 0;
    }

    /**
     * A user is checked when its id is a key of lockList, in which case it also takes that typeid,
     * or when its id is a value in selectMap. A value of 0 in selectMap matches no real user, so
     * cleared roles check nobody.
     */
    private void selectUser(List<PersonListResponse.UserListBean> userList) {

        for (PersonListResponse.UserListBean userListBean : userList) {

            for (Map.Entry<Integer, Integer> entry : lockList.entrySet()) {
                if (entry.getKey() == userListBean.userId) {
                    userListBean.isChecked = true;
                    userListBean.typeid = entry.getValue();
                    break;
                } else {
                    userListBean.isChecked = false;
                }
            }

            if (selectMap == null) {
                continue;
            }
            for (Map.Entry<Integer, Integer> entry : selectMap.entrySet()) {
                if (entry.getValue() == userListBean.userId) {
                    userListBean.isChecked = true;
                    break;
                } else {
                    userListBean.isChecked = lockList.containsKey(userListBean.userId);
                }
            }
        }
    }

}
