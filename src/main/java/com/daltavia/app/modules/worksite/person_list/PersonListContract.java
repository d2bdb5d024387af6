/*
 * Pairs the person list screen with its presenter. The presenter loads roles and people and pages
 * through them. The view shows roles, replaces or appends person rows, shows messages and closes
 * with a result. The activity calls setDocumentId and setTypeAll before start, then passes
 * companyId, searchKey and roleId on each refresh or load-more.
 */
package com.daltavia.app.modules.worksite.person_list;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class PersonListContract {

    public interface View extends BaseView {

        void showMessage(String msg);

        void showRoleList(List<PersonListResponse.RoleListBean> roleList);

        void showPersonList(List<PersonListResponse.UserListBean> userList);

        /**
         * Receives the next page; an empty list tells the view that paging is over.
         */
        void addPersonList(List<PersonListResponse.UserListBean> userList);

        void setActivityResult();
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * The activity passes showDialog as true only when it reloads after a company pick.
         */
        public abstract void refreshData(int companyId, String searchKey, int roleId, boolean showDialog);

        public abstract void getMoreData(int companyId, String searchKey, int roleId, boolean showDialog);

        public abstract void setSelectUser(PersonListResponse.UserListBean userListBean);

        public abstract void submitData();

        public abstract void initPageCode();

        public abstract void filterData(int cid);

        public abstract void setDocumentId(String docId);

        public abstract void setTypeAll(int type);
    }


}
