/*
 * Loads company users page by page, keeps every loaded user in personListResponse, and tracks a
 * single chosen user. Each request sends pageCode; refreshData resets it to 0 and clears the
 * selection, getMoreData raises it by one, and a failed reply or error lowers it again when above
 * 0. Page 0 replaces the cache and the view's list, later pages append to both. Role filtering and
 * selection work only on that cache, so filterData and setSelectUser need a successful load first.
 */
package com.selleto.found.mvp;

import com.selleto.customer.bean.DocumentaryPerson;
import com.selleto.customer.respone.PersonListResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class PersonSelectPresenter extends PersonSelectContract.Presenter {

    private String TAG = PersonSelectPresenter.class.getSimpleName();
    /**
     * Page index sent as "code"; starts at 0.
     */
    private int pageCode;

    private int currentRoleId;
    PersonListResponse personListResponse;
    List<PersonListResponse.UserListBean> selectMap;
    String selectUser;
    private int from;
    private String documentaryId;

    /**
     * This constructor leaves selectMap null; setSelectUser creates it on first use and
     * refreshData checks for null.
     */
    public PersonSelectPresenter(PersonSelectContract.View view, String selectUser) {
        super(view);
        this.selectUser = selectUser;
    }

    /**
     * Starts with an empty selection whatever list is passed.
     */
    public PersonSelectPresenter(PersonSelectContract.View view, ArrayList<DocumentaryPerson> list) {
        super(view);
        selectMap = new ArrayList<>();
        if (list == null) {
            return;
        }
    }

    @Override
    public void start() {
        // First load: the current user's id parsed to int, no keyword, role id 14, and firstTime
        // true so the role tabs get shown.
        getDataFromNet(StringUtils.parseInt(UserHelper.getUser().id), "", 14, true);
    }

    @Override
    public void destroy() {

    }

    private void getDataFromNet(int userId, String keyword, int roleid, final boolean firstTime) {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_COMPANY_USER_LIST);
        params.addParameter("userId", userId);
        params.addParameter("keyword", keyword);
        params.addParameter("roleid", roleid);
        params.addParameter("code", pageCode);

        XHttp.get(params, PersonListResponse.class, new RequestCallBack<PersonListResponse>() {
            @Override
            public void onSuccess(PersonListResponse result) {
                if (result.status == 1) {
                    // Drops the roles named 全部 and 门店 before the view sees them, then marks the
                    // first remaining role as selected.
                    removeTypeByName(result.roleList, "全部");
                    removeTypeByName(result.roleList, "门店");
                    if (!RuleUtils.isEmptyList(result.roleList)) {
                        result.roleList.get(0).isSelected = true;
                    }
                    // Role tabs go to the view only on the first load; later pages reuse the tabs
                    // already shown.
                    if (firstTime) {
                        view.showRoleList(result.roleList);
                    }
                    selectUser(result.userList);

                    // pageCode is read when the reply arrives. Page 0 builds a fresh cache holding
                    // its own lists rather than result's, so appending later pages to the cache
                    // leaves the list handed to the view untouched.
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

                } else {
                    // Take back the step getMoreData added, so the next call asks for the same
                    // page; page 0 never goes below 0.
                    if (pageCode > 0) {
                        pageCode--;
                    }
                    view.showMessage(result.msg);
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
        }, API.GET_COMPANY_USER_LIST);
    }

    /**
     * Removes only the last entry whose roleName equals type, e.g. [A, B, A] with type A becomes
     * [A, B]; no match leaves the list unchanged.
     */
    private void removeTypeByName(List<PersonListResponse.RoleListBean> roleList, String type) {
        int i = -1;
        for (int j = 0; j < roleList.size(); j++) {
            if (roleList.get(j).roleName.equals(type)) {
                i = j;
            }
        }
        if (i >= 0) {
            roleList.remove(i);
        }
    }

    @Override
    public void getMoreData(int userId, String keyword, int roleid, boolean firstTime) {
        pageCode += 1;
        getDataFromNet(userId, keyword, roleid, firstTime);
    }

    @Override
    public void refreshData(int userId, String keyword, int roleid, boolean firstTime) {
        pageCode = 0;
        if (selectMap != null) {
            selectMap.clear();
        }

        getDataFromNet(userId, keyword, roleid, firstTime);
    }

    @Override
    public void filterData(int roleid) {
        // Role id 0 shows the whole cache without filtering.
        if (roleid == 0) {
            view.showPersonList(personListResponse.userList);
            return;
        }
        currentRoleId = roleid;

        List<PersonListResponse.UserListBean> list = new ArrayList<>();
        // Filters the cached users of every loaded page, not just the last one.
        for (PersonListResponse.UserListBean user : personListResponse.userList) {
            if (user.roleId == roleid) {
                list.add(user);
            }
        }
        selectUser(list);
        view.showPersonList(list);
    }

    private void selectUser(List<PersonListResponse.UserListBean> userList) {
    }

    @Override
    public void setSelectUser(PersonListResponse.UserListBean data) {
        if (selectMap == null) {
            selectMap = new ArrayList<>();
        }
        // Tapping a user already chosen (same userId) unchecks and deselects it; any other user
        // replaces the previous choice, so at most one user stays selected.
        if(isContinue(data)){
            data.isChecked = false;
            selectMap.remove(data);
        }else {
            for (PersonListResponse.UserListBean userListBean : selectMap) {
                userListBean.isChecked = false;
            }
            selectMap.clear();
            data.isChecked = true;
            selectMap.add(data);
        }
        // Redraws the list filtered to the tapped user's role so the new check state shows.
        filterData(data.roleId);
    }

    private boolean isContinue(PersonListResponse.UserListBean data) {
        for (PersonListResponse.UserListBean userListBean : selectMap) {
            if(userListBean.userId == data.userId){
                return true;
            }
        }
        return false;
    }

    @Override
    public void submitData() {
        // An empty selection stops here with a toast instead of returning a result.
        if (RuleUtils.isEmptyList(selectMap)) {
            view.showToast("请选择人员");
            return;
        }
        view.setActivityResult(getUserListBean());
    }

    /**
     * The selection holds at most one user, so the first entry is the chosen one; submitData
     * checks it is not empty first.
     */
    private PersonListResponse.UserListBean getUserListBean(){
        return selectMap.get(0);
    }

    @Override
    public void setDocumentId(String documentId) {
        this.documentaryId = documentId;
    }

    @Override
    public void initPageCode() {
        // Resets paging without clearing the selection, unlike refreshData.
        pageCode = 0;
    }
}
