/*
 * Loads the company user list page by page over XHttp and tracks which users are selected, pushing
 * results into the view's backing list. Filters are the search key, role, subCompanyId and one
 * location level; changing any of them calls refreshList, which resets to page 0, while loadMore
 * steps the page forward. Each response is merged into the view's list, the isChecked flags are
 * synced from the selection, and the view is told to reset or redraw. Selection rules depend on
 * the static selectMode.
 */
package com.selleto.module.person;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.role.Role;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.api.API;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class PersonSelectorPresenter extends PersonSelectorContract.Presenter {
    /**
     * Static, so the mode set by the latest setSelectMode call is shared by every instance.
     */
    private static int selectMode = PersonSelectorContract.SIMPLE;
    /**
     * Location filters sent as request parameters; after any setter below runs, at most one of
     * them holds a value.
     */
    public String cityId;
    public String mdId;
    public String provinceId;
    public String zuid;
    private String TAG = PersonSelectorPresenter.class.getSimpleName();
    /**
     * Zero-based page number sent as code; reset by refreshList, raised by loadMore and lowered
     * again when that load fails.
     */
    private int pageCode;
    /**
     * Updated only by refreshList, so loadMore pages keep the search key of the last refresh.
     */
    private String searchKey = "";
    /**
     * Sent as userId; set from the current user id at start and from popup content when
     * searchStatus is true.
     */
    private int subCompanyId;
    /**
     * Users chosen so far, created lazily; submit returns this very list.
     */
    private List<PersonListResponse.UserListBean> selectedPerson;
    private Role currentRole = Role.ALL;
    private List<Role> roles;

    public PersonSelectorPresenter(PersonSelectorContract.View view) {
        super(view);
    }
    /**
     * -1 clears the province; any other value is stored as text, and the city, zuid and mdId
     * filters are cleared. Example: setProvinceId(5) sends provinceId 5 and empty values for the
     * others.
     */
    public void setProvinceId(int provinceId) {
        if (provinceId == -1) {
            this.provinceId = "";
        } else {
            this.provinceId = String.valueOf(provinceId);
        }
        this.cityId = "";
        this.zuid = "";
        this.mdId = "";
    }
    /**
     * Same pattern as setProvinceId: only cityId may hold a value afterwards.
     */
    public void setCityId(int cityId) {
        this.provinceId = "";
        if (cityId == -1) {
            this.cityId = "";
        } else {
            this.cityId = String.valueOf(cityId);
        }
        this.zuid = "";
        this.mdId = "";
    }
    public void setZuid(int zuid) {
        this.provinceId = "";
        this.cityId = "";
        if (zuid == -1) {
            this.zuid = "";
        } else {
            this.zuid = String.valueOf(zuid);
        }
        this.mdId = "";
    }
    public void setMdId(int mdId) {
        this.provinceId = "";
        this.cityId = "";
        this.zuid = "";
        if (mdId == -1) {
            this.mdId = "";
        } else {
            this.mdId = String.valueOf(mdId);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void setSelectMode(int mode) {
        selectMode = mode;
    }

    @Override
    public Role getCurrentRole() {
        return currentRole;
    }

    @Override
    public void setRoleList(List<Role> roles) {
        // An empty role list shows a toast and closes the screen.
        if (RuleUtils.isEmptyList(roles)) {
            view.showToast("请传入需要显示角色列表");
            view.finish();
        }
        this.roles = roles;
        if (roles != null && roles.size() > 0) {
            // The initial filter is the first role, matching the first tab checked in
            // showRoleList.
            currentRole = roles.get(0);
        }
        view.showRoleList();
    }

    @Override
    public void setSelected(List<PersonListResponse.UserListBean> _selectedPerson) {
        // Created here so setSelect and handlePersonList have a list to use.
        if (selectedPerson == null) selectedPerson = new ArrayList<>();
        // SIMPLE accepts at most one preselected user; more closes the screen with a toast.
        if (selectMode == PersonSelectorContract.SIMPLE && !RuleUtils.isEmptyList(_selectedPerson)
                && _selectedPerson.size() > 1) {
            view.showToast("已经设置单选模式，只能设置1个预选人员");
            view.finish();
        }
        // SIMPLE_ROLE rejects two preselected users with the same roleId. Example: roleIds 3, 5, 3
        // trigger the toast at the third user.
        if (selectMode == PersonSelectorContract.SIMPLE_ROLE && !RuleUtils.isEmptyList(
                _selectedPerson) && _selectedPerson.size() > 1) {
            List<Integer> selectedRoleCode = new ArrayList<>();
            for (PersonListResponse.UserListBean userListBean : _selectedPerson) {
                if (selectedRoleCode.contains(userListBean.roleId)) {
                    view.showToast("已经设置单选模式，只能设置1个预选人员");
                    view.finish();
                } else {
                    selectedRoleCode.add(userListBean.roleId);
                }
            }
        }
        // Only MULTI mode copies preselected users into the selection, skipping any whose userId
        // is already there.
        if (selectedPerson != null && selectMode == PersonSelectorContract.MULTI
                && _selectedPerson != null) {
            for (PersonListResponse.UserListBean userListBean : _selectedPerson) {
                if (!isContinue(selectedPerson, userListBean)) {
                    selectedPerson.add(userListBean);
                }
            }
        }
    }

    /**
     * True if list already has a user with the same userId.
     */
    private boolean isContinue(List<PersonListResponse.UserListBean> list,
                               PersonListResponse.UserListBean userListBean) {
        for (PersonListResponse.UserListBean _u : list) {
            if (userListBean.userId == _u.userId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setNoSelected(List<PersonListResponse.UserListBean> _selectedPerson) {
        CL.e(TAG, "===全部取消===");
        // Clears the selection only in MULTI mode.
        if (selectMode == PersonSelectorContract.MULTI && selectedPerson != null) {
            selectedPerson.clear();
        }
    }


    @Override
    public void destroy() {

    }

    @Override
    public void refreshList() {
        // Page 0 makes handlePersonList clear the list and call resetList.
        pageCode = 0;
        searchKey = view.getSarchKey();
        getPersonList();
    }

    @Override
    public void loadMore() {
        // Example: after two successful loadMore calls pageCode is 2; if the third call fails,
        // pageCode goes to 3 and then back to 2.
        pageCode++;
        getPersonList();
    }

    @Override
    public void filterByRole(Role role) {
        /*筛选某个角色*/
        currentRole = role;
        refreshList();
    }

    @Override
    public void filterBySubCompany(int userId) {
        subCompanyId = userId;
        refreshList();
    }

    @Override
    public void getPersonList() {
        view.showLoadingDialog();
        RequestParams params = new RequestParams(view.getRequestUrl());
        params.addParameter("userId", subCompanyId);
        params.addParameter("keyword", searchKey);
        params.addParameter("provinceId", provinceId);//省ID
        params.addParameter("cityId", cityId);// 市ID
        params.addParameter("zuid", zuid);// 组ID
        params.addParameter("mdId", mdId);// 门店id
        // The role filter is sent by its code, including Role.ALL.
        params.addParameter("roleid", currentRole.getCode());//当前角色
        // The page number is sent under the name code.
        params.addParameter("code", pageCode);
        XHttp.get(params, PersonListResponse.class,
                new RequestCallBack<PersonListResponse>() {

                    @Override
                    public void onSuccess(PersonListResponse result) {
                        // A status other than 1 counts as a failure: the page step is undone and
                        // the server message is shown.
                        if (result.status != 1) {
                            if (pageCode > 0) {
                                pageCode--;
                            }
                            view.showToast(result.msg);
                            return;
                        }
                        handlePersonList(result.userList);
                    }

                    @Override
                    public void onError(FailedReason reason, String errorInfo) {
                        if (pageCode > 0) {
                            pageCode--;
                        }
                        view.showToast(reason.toString());
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or error; the activity's override also ends the pull
                        // states.
                        view.hindLoadingDialog();
                    }
                }, API.GET_COMPANY_USER_LIST);
    }

    /**
     * Merges one page into the view's live list and redraws.
     */
    private void handlePersonList(List<PersonListResponse.UserListBean> personList) {
        List<PersonListResponse.UserListBean> currentPersonList = view.getCurrentPersonList();
        // Page 0 replaces the list; later pages append.
        if (pageCode == 0) {
            currentPersonList.clear();
        }
        currentPersonList.addAll(personList);
        // Check flags are synced from selectedPerson using the bean's equals, so selections
        // survive reloads; with an empty selection the flags are left as received.
        if (!RuleUtils.isEmptyList(selectedPerson) && !RuleUtils.isEmptyList(
                currentPersonList)) {
            for (PersonListResponse.UserListBean person : currentPersonList) {
                if (selectedPerson.contains(person)) {
                    person.isChecked = true;
                } else {
                    person.isChecked = false;
                }
            }
        }
        if (pageCode == 0) {
            view.resetList();
            // On page 0 an empty response means the whole list is empty.
            if (RuleUtils.isEmptyList(personList)) {
                view.noData();
            }
        } else {
            view.refreshList();
        }
    }

    @Override
    public void setSelect(PersonListResponse.UserListBean person) {
        if (selectedPerson == null) {
            selectedPerson = new ArrayList<>();
        }
        CL.e(TAG, "person isChecked1:" + person.isChecked);
        // select is true when the tapped person is currently unchecked, so this tap checks them.
        boolean select = !person.isChecked;
        CL.e(TAG, "person isChecked2:" + person.isChecked);
        if (select) { // Unchecked
            // SIMPLE: only the tapped person stays checked in the shown list, and the selection
            // becomes that one person.
            if (selectMode == PersonSelectorContract.SIMPLE) {
                for (PersonListResponse.UserListBean userListBean : view.getCurrentPersonList()) {
                    if (person.equals(userListBean)) {
                        userListBean.isChecked = true;
                    } else {
                        userListBean.isChecked = false;
                    }
                }
                selectedPerson.clear();
                selectedPerson.add(person);
            }
            // MULTI: the person is simply added to the selection.
            if (selectMode == PersonSelectorContract.MULTI) {
                person.isChecked = true;
                selectedPerson.add(person);
            }
            // SIMPLE_ROLE: a selected user with the same roleId is dropped and unchecked in the
            // shown list, then the tapped person is added, leaving one person per role.
            if (selectMode == PersonSelectorContract.SIMPLE_ROLE) {
                for (int i = 0; i < selectedPerson.size(); i++) {
                    if (person.roleId == selectedPerson.get(i).roleId) {
                        // the previously selected person may no longer be in the shown list
                        int index = view.getCurrentPersonList().indexOf(selectedPerson.get(i));
                        if (index >= 0) {
                            view.getCurrentPersonList().get(index).isChecked = false;
                        }
                        selectedPerson.remove(i);
                    }
                }
                person.isChecked = true;
                selectedPerson.add(person);
            }
        } else {
            // Unchecking removes the person by equals in every mode.
            person.isChecked = false;
            selectedPerson.remove(person);
        }
        // Redraws without rebuilding the adapter.
        view.refreshList();
    }

    @Override
    public List<PersonListResponse.UserListBean> submit() {
        // Returns the live list, not a copy; handleSelectUser makes its own copy.
        return selectedPerson;
    }
}
