/*
 * Declares the contract for picking a person from a company user list. The presenter loads pages
 * with refreshData (from the start) or getMoreData (next page), filters the loaded people by role,
 * toggles the chosen person through setSelectUser and returns the choice through submitData. The
 * view shows the role tabs, replaces or extends the person list and receives the chosen user in
 * setActivityResult.
 */
package com.selleto.found.mvp;

import com.selleto.customer.respone.PersonListResponse;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class PersonSelectContract {

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void getMoreData(int userId, String keyword, int roleid, boolean firstTime);

        public abstract void refreshData(int userId, String keyword, int roleid, boolean firstTime);

        public abstract void filterData(int id);

        public abstract void submitData();

        public abstract void setDocumentId(String documentId);

        public abstract void initPageCode();

        public abstract void setSelectUser(PersonListResponse.UserListBean data);
    }

    public interface View extends BaseView {

        void showPersonList(List<PersonListResponse.UserListBean> data);

        void addPersonList(List<PersonListResponse.UserListBean> data);

        void showRoleList(List<PersonListResponse.RoleListBean> data);

        void setActivityResult(PersonListResponse.UserListBean userListBean);

        void showMessage(String msg);
    }
}
