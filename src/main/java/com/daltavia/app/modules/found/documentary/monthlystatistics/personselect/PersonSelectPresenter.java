/*
 * Loads the company's people from the user-list endpoint one page at a time and feeds them to the
 * view. It tracks the page number, a cache of everything fetched since the last refresh, and a
 * single selected person. Refresh resets the page to zero and drops the selection, load-more
 * advances the page, and any failed request steps it back. Each reply has two named roles removed
 * and its first remaining role marked selected. Tapping a person toggles the selection and
 * redisplays the cached people of that person's role, and submit hands the selected person back to
 * the view.
 */
package com.daltavia.app.modules.found.documentary.monthlystatistics.personselect;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.modules.worksite.person_list.DocumentaryPerson;
import com.daltavia.app.modules.worksite.person_list.PersonListResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class PersonSelectPresenter extends PersonSelectContract.Presenter {
    private String TAG = PersonSelectPresenter.class.getSimpleName();
    PersonListResponse personListResponse;
    private int from;
    private int pageCode;
    private int currentRoleId;
    private String documentaryId;
    String selectUser;
    /**
     * Holds at most one person, because setSelectUser clears it before adding.
     */
    List<PersonListResponse.UserListBean> selectMap;

    public PersonSelectPresenter(PersonSelectContract.View view, String selectUser) {
        super(view);
        this.selectUser = selectUser;
    }

    public PersonSelectPresenter(PersonSelectContract.View view, ArrayList<DocumentaryPerson> selectUser) {
        super(view);
        // Starts with an empty selection list.
        selectMap = new ArrayList<>();
        if (selectUser == null)
            return;
    }

    @Override
    public void start() {
        // The first load asks with isAllData true, so the view receives the role list and builds
        // the role grid.
        getDataFromNet(StringUtils.parseInt(UserHelper.getUser().id), "", 14, true);
    }

    @Override
    public void destroy() {

    }

    /**
     * cityId is sent as the userId parameter together with the keyword, role and current pageCode,
     * so callers set pageCode before calling.
     */
    private void getDataFromNet(int cityId, String searchKey, int roleId, final boolean isAllData) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_COMPANY_USER_LIST);
        params.addParameter("userId", cityId);
        params.addParameter("keyword", searchKey);
        params.addParameter("roleid", roleId);
        params.addParameter("code", pageCode);

        XHttp.get(params, PersonListResponse.class, new RequestCallBack<PersonListResponse>() {
            @Override
            public void onSuccess(PersonListResponse result) {
                // A status other than 1 is a failure: the page advanced by getMoreData is undone,
                // e.g. 3 back to 2, while page 0 stays 0.
                if (result.status != 1) {
                    if (pageCode > 0) {
                        pageCode--;
                    }
                    view.showMessage(result.msg);
                    return;
                }

                removeTypeByName(result.roleList, "全部");
                removeTypeByName(result.roleList, "门店");

                if (!RuleUtils.isEmptyList(result.roleList)) {
                    // Marking the first remaining role matches RoleAdapter, which takes its first
                    // item as the selected one.
                    result.roleList.get(0).isSelected = true;
                }

                if (isAllData) {
                    view.showRoleList(result.roleList);
                }

                selectUser(result.userList);

                // Page 0 rebuilds the cache from this reply and replaces the list; any later page
                // is appended to both the cache and the adapter.
                if (pageCode == 0) {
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
            public void onError(FailedReason type, String message) {
                // Same rollback as a failed status, so the next load-more asks again for the page
                // that failed.
                if (pageCode > 0) {
                    pageCode--;
                }
                view.showMessage(type.toString());
            }

            @Override
            public void onFinish() {
                // Runs after success or error and closes the dialog opened at the start of the
                // request.
                view.hindLoadingDialog();
            }
        }, API.GET_COMPANY_USER_LIST);
    }

    /**
     * 移除指定名称的角色
     */
    private void removeTypeByName(List<PersonListResponse.RoleListBean> roleList, String name) {
        // Keeps the last matching index, so only one entry is removed: for names A, B, A and name
        // A, index 2 goes and index 0 stays.
        int position = -1;
        for (int i = 0; i < roleList.size(); i++) {
            if (roleList.get(i).roleName.equals(name)) {
                position = i;
            }
        }

        if (position >= 0) {
            roleList.remove(position);
        }

    }

    @Override
    public void getMoreData(int cityId, String searchKey, int roleId, boolean isAllData) {
        // Advanced before the request; a failed reply moves it back.
        pageCode++;
        getDataFromNet(cityId, searchKey, roleId, isAllData);
    }

    @Override
    public void refreshData(int cityId, String searchKey, int roleId, boolean isAllData) {
        // Resets to the first page and empties the selection, so a new search, role or company
        // starts with nobody picked.
        pageCode = 0;
        if (selectMap != null) {
            selectMap.clear();
        }
        getDataFromNet(cityId, searchKey, roleId, isAllData);
    }

    @Override
    public void filterData(int roleId) {
        // Role 0 shows every cached person unfiltered.
        if (roleId == 0) {
            view.showPersonList(personListResponse.userList);
            return;
        }
        currentRoleId = roleId;
        List<PersonListResponse.UserListBean> userList = new ArrayList<>();
        // Filters only the cache built since the last refresh, not the server: with cached roles
        // 3, 3, 5 and roleId 3, two people are shown.
        for (PersonListResponse.UserListBean user : personListResponse.userList) {
            if (user.roleId == roleId) {
                userList.add(user);
            }
        }
        selectUser(userList);
        view.showPersonList(userList);
    }

    @Override
    public void setSelectUser(PersonListResponse.UserListBean user) {
        if (selectMap == null) {
            selectMap = new ArrayList<>();
        }
        // A person already selected, matched by userId, is unchecked and removed; otherwise any
        // earlier pick is unchecked and replaced, so at most one stays selected.
        if (isContinue(user)) {
            user.isChecked = false;
            selectMap.remove(user);
        } else {
            for (PersonListResponse.UserListBean _user : selectMap) {
                _user.isChecked = false;
            }
            selectMap.clear();
            user.isChecked = true;
            selectMap.add(user);
        }

        // The list is then redrawn from the cache filtered to the tapped person's role, so the
        // checkbox change appears.
        filterData(user.roleId);
    }

    private boolean isContinue(PersonListResponse.UserListBean user) {
        for (PersonListResponse.UserListBean userItem : selectMap) {
            if (userItem.userId == user.userId)
                return true;
        }
        return false;
    }

    @Override
    public void submitData() {
        // Submitting with no selection stops here and sends a prompt through showToast instead of
        // a result.
        if (RuleUtils.isEmptyList(selectMap)) {
            view.showToast("请选择人员");
            return;
        }

        view.setActivityResult(getUserListBean());
    }

    private PersonListResponse.UserListBean getUserListBean() {
        // The list holds at most one person, so its first entry is the selection.
        return selectMap.get(0);
    }

    private void selectUser(List<PersonListResponse.UserListBean> userList) {
    }

    @Override
    public void setDocumentId(String documentaryId) {
        this.documentaryId = documentaryId;
    }

    @Override
    public void initPageCode() {
        // Sets the next request back to the first page without clearing the selection.
        pageCode = 0;
    }
}
