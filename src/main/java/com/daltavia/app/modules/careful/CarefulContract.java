/*
 * Pairs the view callbacks the careful screen implements with the presenter operations that load
 * and save its DatasBean. CarefulActivity and CarefulPresenter talk to each other only through
 * these types.
 */
package com.daltavia.app.modules.careful;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class CarefulContract {

    public interface View extends BaseView {
        void refreshList(CarefulResponse.DatasBean dataList);

        void showMessage(String msg);

        void stopRefresh();

    }

    public abstract static class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void getCarefulList();

        public abstract void setCreafulList(CarefulResponse.DatasBean datasBeen);

    }
}
