/*
 * Pairs the contacts screen's view callbacks with the presenter operations that drive it. The
 * presenter loads, sorts, filters and marks contacts, then sends lists back through
 * refreshContactsList, showMessage and stopLoading.
 */
package com.daltavia.app.modules.found.contacts;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.ArrayList;
import java.util.List;

public class ContactsContract {

    public interface View extends BaseView {

        void refreshContactsList(List<LinkmanResponse.LinkmanInfo> datas);

        void showMessage(String msg);

        void stopLoading();
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void getContactsFromHttp();

        public abstract void filterData(String filterStr);

        public abstract void autoSelectContacts(String[] auotSelectIds);

        /**
         * Only stores the ids so that a later start or network fetch can apply them;
         * autoSelectContacts applies them at once.
         */
        public abstract void setSelectContacts(String[] auotSelectIds);

        public abstract void sort();

        public abstract void setLocalData(LinkmanResponse linkMan);

        public abstract ArrayList<String> getSelectedIds();

        public abstract String getGroupName();
    }

}
