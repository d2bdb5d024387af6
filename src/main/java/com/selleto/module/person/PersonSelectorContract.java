/*
 * Pairs the person selector view and presenter interfaces with the selection mode constants; the
 * presenter drives loading and selection and calls the view to read the search key and URL, reach
 * the backing list and redraw.
 */
package com.selleto.module.person;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.common.role.Role;

import java.util.List;

public class PersonSelectorContract {

    /**
     * Modes: SIMPLE allows one person, MULTI any number, and SIMPLE_ROLE one person per roleId, as
     * applied in the presenter's setSelect.
     */
    public static final int SIMPLE = 0;
    public static final int MULTI = 1;
    public static final int SIMPLE_ROLE = 2;

    public interface View extends BaseView {
        String getSarchKey();

        String getRequestUrl();

        List<PersonListResponse.UserListBean> getCurrentPersonList();

        void resetList();

        void refreshList();

        void showRoleList();

        void noData();
    }

    public abstract static class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract Role getCurrentRole();

        public abstract void setSelectMode(int selectMode);

        public abstract void setRoleList(List<Role> roles);

        public abstract void setSelected(List<PersonListResponse.UserListBean> selectedPerson);

        public abstract void setNoSelected(List<PersonListResponse.UserListBean> selectedPerson);

        public abstract void refreshList();

        public abstract void loadMore();

        public abstract void filterByRole(Role role);

        public abstract void filterBySubCompany(int userId);

        public abstract void getPersonList();

        public abstract void setSelect(PersonListResponse.UserListBean person);

        public abstract List<PersonListResponse.UserListBean> submit();
    }
}
