/*
 * Declares the two sides of the person picker. The view shows roles, first and later pages of
 * people, messages and the final result. The presenter owns paging, role filtering, single
 * selection and submission, and receives its view through the base presenter constructor.
 */
package com.daltavia.app.modules.found.documentary.monthlystatistics.personselect;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.daltavia.app.modules.worksite.person_list.PersonListResponse;

import java.util.List;

public class PersonSelectContract {

    public interface View extends BaseView {
        void showMessage(String msg);

        void showRoleList(List<PersonListResponse.RoleListBean> roleList);

        void showPersonList(List<PersonListResponse.UserListBean> userList);

        void addPersonList(List<PersonListResponse.UserListBean> userList);

        /**
         * 选中人员
         */
        void setActivityResult(PersonListResponse.UserListBean userListBean);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        /**
         * The view is handed to the base presenter, and implementations reach it through the
         * inherited view field.
         */
        public Presenter(View view) {
            super(view);
        }

        /**
         * 初始页码
         */
        public abstract void initPageCode();

        /**
         * 获取更多
         */
        public abstract void getMoreData(int userCode, String searchKey, int roleId, boolean upData);

        /**
         * 刷新数据
         */
        public abstract void refreshData(int userCode, String searchKey, int roleId, boolean upData);

        /**
         * 按角色筛选人员
         */
        public abstract void filterData(int roleId);

        /**
         * 选中人员
         */
        public abstract void setSelectUser(PersonListResponse.UserListBean user);

        /**
         * 提交人员
         */
        public abstract void submitData();

        /**
         * Stores the document id taken from the launching intent; the activity calls it right
         * after building the presenter.
         */
        public abstract void setDocumentId(String documentaryId);
    }
}
