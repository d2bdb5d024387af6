/*
 * Defines how the member screen and its presenter talk to each other. The view shows errors,
 * success and refreshed member lists. The presenter loads the list, sets a checked state by id and
 * deletes an entry by id.
 */
package com.selleto.communicate.group.chat_new.personnel;

import com.selleto.communicate.group.chat_new.chat_list.ConversationListResponse;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class PersonnelContract {
    public interface View extends BaseView {

        void showErrorMessage(String msg);

        void showSuccess();

        void refreshList(List<ConversationListResponse.DatasBean.UserListBean> list);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void getData();

        /**
         * The id and its new checked state come from the view.
         */
        public abstract void setData(String id, boolean isChecked);

        public abstract void deleteData(String id);

    }
}
