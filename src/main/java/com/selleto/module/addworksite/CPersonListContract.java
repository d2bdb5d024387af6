/*
 * Defines the view and presenter roles for the person picker. The view receives role lists, a
 * first page of users, further pages and a finish signal. The presenter takes load, paging,
 * selection and submit calls. refreshData and getMoreData share the same arguments, and
 * refreshRoleList asks for the role list to be pushed to the view again.
 */
package com.selleto.module.addworksite;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class CPersonListContract {

    public interface View extends BaseView {

        void showMessage(String message);

        void showRoleList(List<CPersonListResponse.RoleListBean> roleList);

        void showPersonList(List<CPersonListResponse.UserListBean> userList);

        void addPersonList(List<CPersonListResponse.UserListBean> userList);

        void setActivityResult();
    }

    public abstract static class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void refreshData(int cityId, String searchKey, int roleId, boolean refreshRoleList);

        public abstract void getMoreData(int cityId, String searchKey, int roleId, boolean refreshRoleList);

        public abstract void filterData(int roleId);

        public abstract void setSelectUser(CPersonListResponse.UserListBean selectUser);

        public abstract void submitData();

        public abstract void setDocumentId(String id);

        public abstract void initPageCode();

        public abstract void setTypeAll(int typeAll);
    }
}
