/*
 * Pairs the record list screen with its loader: the presenter is given a title that picks the
 * record type, then loadDate fetches a page and answers through loadRefreshDate for the first page
 * or loadDate for later ones.
 */
package com.daltavia.app.modules.found.documentary.record.all;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.daltavia.app.modules.found.documentary.record.LogResultBean;

import java.util.List;

public class LastRecordAllContract {

    public interface View extends BaseView{
        void loadRefreshDate(List<LogResultBean.ItemBean> items);
        void loadDate(List<LogResultBean.ItemBean> items);
        void showMessage(String msg);
    }

    public static abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view){
            super(view);
        }

        public abstract void setTitle(String title);

        public abstract void loadDate(int page, boolean showDialog);
    }
}
