/*
 * Loads a paged list of company users with their roles and keeps every loaded page in one cached
 * response, which the screen filters by role while marking people as chosen. Chosen people live in
 * selectMap, from role id to user id, and lockList maps user ids to a nonzero typeid so they show
 * as checked. refreshData resets the page to 0 and getMoreData raises it, and a failed page lowers
 * it again. submitData joins the chosen ids with commas for the document id, so setDocumentId must
 * run first.
 */
package com.selleto.customer.mvp;

import android.text.TextUtils;

import com.selleto.customer.bean.DocumentaryPerson;
import com.selleto.customer.respone.PersonListResponse;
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

    private int currentRoleId;
    private int pageCode;
    /**
     * Holds the roles and all users loaded since the last page-0 reply; it stays null until a
     * first page succeeds, and filterData reads it.
     */
    PersonListResponse personListResponse;
    /**
     * Role id to chosen user id, where 0 means that role's choice was cleared. It stays null after
     * the String constructor until setSelectUser creates it.
     */
    Map<Integer, Integer> selectMap;
    /**
     * User id to nonzero typeid; these users stay checked whatever selectMap holds.
     */
    Map<Integer, Integer> lockList = new HashMap<>();
    String selectUser;

    private String documentaryId;
    private int listings_id;
    public int typeAll;

    public PersonListPresenter(PersonListContract.View view, String selectUser) {
        super(view);
        this.selectUser = selectUser;
    }

    /**
     * Splits the given people: typeid 0 makes the user the choice for its RoleId, and any other
     * typeid locks that UserID. UserID goes through Integer.parseInt, so a non-numeric id throws
     * NumberFormatException. Example: {RoleId 5, UserID "12", typeid 0} gives selectMap {5=12},
     * and {UserID "30", typeid 2} gives lockList {30=2}. When two typeid-0 entries share a RoleId,
     * the later one wins.
     */
    public PersonListPresenter(PersonListContract.View view, ArrayList<DocumentaryPerson> lockList) {
        super(view);
        selectMap = new HashMap<>();
        if (lockList == null) {
            return;
        }

        for (int i = 0; i < lockList.size(); i++) {
            if (lockList.get(i).typeid == 0) {
                selectMap.put(lockList.get(i).RoleId, Integer.parseInt(lockList.get(i).UserID));
            } else {
                this.lockList.put(Integer.parseInt(lockList.get(i).UserID), lockList.get(i).typeid);
            }
        }
    }

    @Override
    public void setTypeAll(int typeAll) {
        this.typeAll = typeAll;
    }

    @Override
    public void start() {
        // Fetches the current page with the user's id parsed as cityId, an empty keyword and role
        // id 13, and asks for the role list too.
        getDataFromNet(StringUtils.parseInt(UserHelper.getUser().id), "", 13, true);
    }

    @Override
    public void destroy() {

    }

    /**
     * cityId is sent as userId, and listingsId is sent only when nonzero. pageCode goes out as
     * code, so callers set it before calling.
     */
    private void getDataFromNet(int cityId, String searchKey, int roleId, final boolean refreshRoleList) {

        view.showLoadingDialog();

        RequestParams requestParams = new RequestParams(API.GET_COMPANY_USER_LIST);

        requestParams.addParameter("userId", cityId);
        requestParams.addParameter("keyword", searchKey);
        requestParams.addParameter("roleid", roleId);
        requestParams.addParameter("type", "all");
        if (listings_id != 0) {
            requestParams.addParameter("listingsId", listings_id);
        }

        requestParams.addParameter("code", pageCode);

        XHttp.get(requestParams, PersonListResponse.class, new RequestCallBack<PersonListResponse>() {
            @Override
            public void onSuccess(PersonListResponse result) {
                // A status other than 1 undoes getMoreData's increment, so the next request asks
                // for the same page again. Page 0 never goes below zero.
                if (result.status != 1) {
                    if (pageCode > 0) {
                        pageCode--;
                    }
                    view.showMessage(result.msg);
                } else {

                    // The named roles are removed before marking, so the selected flag falls on
                    // the first role left.
                    removeTypeByName(result.roleList, "全部");
                    removeTypeByName(result.roleList, "门店");

                    if (!RuleUtils.isEmptyList(result.roleList)) {
                        result.roleList.get(0).isSelected = true;
                    }
                    if (refreshRoleList) {
                        view.showRoleList(result.roleList);
                    }
                    selectUser(result.userList);

                    // Page 0 rebuilds the cache from copies of this reply's lists. Later pages
                    // append users only, so the cached roles stay those of page 0.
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
     * Removes only the last role whose name matches, so earlier duplicates stay. Example: names
     * [A, X, B, X] with X gives [A, X, B].
     */
    private void removeTypeByName(List<PersonListResponse.RoleListBean> roleList, String removeName) {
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
        // Role 0 shows the whole cache as it is, with no check pass and no change to
        // currentRoleId. Any other role builds a new filtered list and recomputes its checks.
        if (roleId == 0) {
            view.showPersonList(personListResponse.userList);
        } else {
            currentRoleId = roleId;
            List<PersonListResponse.UserListBean> userList = new ArrayList<>();
            for (PersonListResponse.UserListBean userListBean : personListResponse.userList) {
                if (userListBean.roleId == roleId) {
                    userList.add(userListBean);
                }

            }
            selectUser(userList);
            view.showPersonList(userList);
        }
    }

    @Override
    public void setSelectUser(PersonListResponse.UserListBean userListBean) {

        /**
         * todo 当前角色中已选择，选择时即清空
         * */
        if (selectMap == null) {
            selectMap = new HashMap<>();
        }

        // If the tapped user is already chosen under any role, that user's own role is set to 0
        // and the method returns, so a second tap deselects. Example: selectMap {5=12} and a tap
        // on user 12 of role 5 gives {5=0}.
        for (Integer integer : selectMap.values()) {
            if (userListBean.userId == integer.intValue()) {
                selectMap.put(userListBean.roleId, 0);
                filterData(userListBean.roleId);
                return;
            }
        }

        // Otherwise a typeid-0 user replaces the role's earlier choice, keeping one per role,
        // while a locked user is not added. The list is then refiltered to that role.
        if (userListBean.typeid == 0) {
            selectMap.put(userListBean.roleId, userListBean.userId);
        }
        filterData(userListBean.roleId);
    }

    /**
     * todo 拼接跟进人ID
     */
    private String getSelectUsers() {
        // Joins the nonzero values with commas, in HashMap iteration order, and drops the trailing
        // comma. A 0 value is skipped, but a map whose single entry is 0 returns "" at once.
        // Example: {5=12, 7=0, 9=30} gives "12,30".
        StringBuffer sb = new StringBuffer();

        if (selectMap == null) {
            return "";
        }

        for (Integer value : selectMap.values()) {


            if (value != 0) {
                sb.append(value + ",");
            } else {
                if (selectMap.size() == 1) {
                    return "";
                }
            }
            continue;
        }

        if (TextUtils.isEmpty(sb)) {
            return "";
        }
        String result = sb.toString().substring(0, sb.toString().length() - 1);

        return result;
    }

    @Override
    public void submitData() {

        String userid = getSelectUsers();

        RequestParams params = new RequestParams(API.DOCUMENTARY_PERSON_ADD);
        params.addParameter("method", "update");
        params.addParameter("customer_id", documentaryId);
        params.addParameter("follow_users_id", userid);
        view.showLoadingDialog();
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                view.showMessage(result.Message);
                // The message is shown whatever Code is, and only Code 0 makes the view set its
                // result.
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
    public void setDocumentId(String id) {
        documentaryId = id;
    }

    @Override
    public void setListingsId(int listingsId) {
        listings_id = listingsId;
    }

    @Override
    public void initPageCode() {
        pageCode = 0;
    }

    /**
     * 适配人员选择,带有跟进人锁死
     */
    private void selectUser(List<PersonListResponse.UserListBean> userList) {
        // A user is checked when locked in lockList or chosen in selectMap.
        for (PersonListResponse.UserListBean usb : userList) {
            // Each lock entry that misses clears the check until a match sets it, copies the lock
            // typeid onto the row and stops. An empty lockList leaves isChecked as it came.
            for (Map.Entry<Integer, Integer> entry : lockList.entrySet()) {
                if (entry.getKey() == usb.userId) {
                    usb.isChecked = true;
                    usb.typeid = entry.getValue();
                    break;
                } else {
                    usb.isChecked = false;
                }
            }


            // The constructor that takes a selectUser string leaves selectMap null until
            // setSelectUser runs, so the pass is skipped then.
            if (selectMap == null) {
                continue;
            }
            // A matching chosen value sets the check; each miss falls back to whether the user is
            // locked. An empty selectMap keeps the lock pass's result.
            for (Map.Entry<Integer, Integer> entry : selectMap.entrySet()) {
                if (entry.getValue().intValue() == usb.userId) {
                    usb.isChecked = true;
                    break;
                } else {
                    usb.isChecked = lockList.containsKey(usb.userId);
                }
            }
        }
    }
}
