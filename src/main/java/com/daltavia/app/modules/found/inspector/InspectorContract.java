/*
 * Pairs the inspector screen with its presenter. The view receives messages and the list, and the
 * abstract presenter only passes the view to BasePresenter.
 */
package com.daltavia.app.modules.found.inspector;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public interface InspectorContract {
    interface View extends BaseView {

        void showMessage(String msg);

        void stopRefresh();

        void refreshList(List<InspectorEntity.DatasBean> inspectorEntity);
    }
    abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }
    }
}
