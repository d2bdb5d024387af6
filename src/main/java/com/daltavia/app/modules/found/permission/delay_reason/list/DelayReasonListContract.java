/*
 * Pairs the list screen's view callbacks with the presenter operations that trigger them. Each
 * success callback is invoked by the presenter once the server reports success. The abstract
 * Presenter takes its view in the constructor, and subclasses call back through it.
 */
package com.daltavia.app.modules.found.permission.delay_reason.list;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class DelayReasonListContract {
    public interface View extends BaseView {

        void refreshList(List<DelayReasonListResponse.DatasBean> datas);

        void editSuccess();

        void addSuccess();

        void batchUpdateSuccess();

        void deleteSuccess(DelayReasonListResponse.DatasBean item);
    }

    public static abstract class Presenter extends BasePresenter<DelayReasonListContract.View> {
        public Presenter(DelayReasonListContract.View view) {
            super(view);
        }

        public abstract void create(String inputStr);
        public abstract void update(DelayReasonListResponse.DatasBean item, String inputStr);

        public abstract void delete(DelayReasonListResponse.DatasBean item);

        public abstract void batchUpdate(List<DelayReasonListResponse.DatasBean> datas);
    }
}
