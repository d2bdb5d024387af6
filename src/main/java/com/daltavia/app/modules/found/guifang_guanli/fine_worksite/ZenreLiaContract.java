/*
 * Pairs the list screen's view callbacks with the abstract presenter operations that
 * ZenreLiaPresenter implements and ZenreLiaActivity calls. The view receives page results,
 * empty-state switches and messages. The presenter takes its filter input through setIntent and
 * setJJList before loading with refreshData or loadMoreData.
 */
package com.daltavia.app.modules.found.guifang_guanli.fine_worksite;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class ZenreLiaContract {

    public interface View extends BaseView {

        void refreshList(List<NewZenreLiaResponse.DatasBean> todoList);

        void addListData(List<NewZenreLiaResponse.DatasBean> todoList);

        void showEmptyPage(boolean isShow);

        void showMessage(String msg);
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void refreshData();

        public abstract void loadMoreData();

        public abstract void setIntent(Intent intent);

        public abstract void setJJList(String jjlist);
    }
}
