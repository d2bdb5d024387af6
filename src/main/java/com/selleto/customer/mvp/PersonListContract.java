/*
 * Declares the contract for a screen that picks people from a company user list, with role tabs,
 * paging and a submit step. The view shows or appends users, shows roles and messages, and sets
 * its result after a successful submit. The presenter offers refresh, load more, filter by role,
 * toggle a user and submit, plus setters for the document id, listings id, page and a type value.
 */
package com.selleto.customer.mvp;

import com.selleto.customer.respone.PersonListResponse;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class PersonListContract {
    public interface View extends BaseView {

        void showPersonList(List<PersonListResponse.UserListBean> userLists);

        void showMessage(String msg);

        void showRoleList(List<PersonListResponse.RoleListBean> roleLists);

        void addPersonList(List<PersonListResponse.UserListBean> userLists);

        void setActivityResult();
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void refreshData(int cityId, String searchKey, int roleId, boolean refreshRoleList);

        public abstract void getMoreData(int cityId, String searchKey, int roleId, boolean refreshRoleList);

        public abstract void filterData(int roleId);

        public abstract void setSelectUser(PersonListResponse.UserListBean userListBean);

        public abstract void submitData();

        public abstract void initPageCode();

        public abstract void setTypeAll(int typeAll);

        public abstract void setDocumentId(String id);

        public abstract void setListingsId(int listings_id);
    }
}
