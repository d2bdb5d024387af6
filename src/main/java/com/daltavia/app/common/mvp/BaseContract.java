/*
 * Defines the MVP contract: a view receives its presenter and shows errors or loading, and a
 * presenter gets start and destroy calls. The list view variant also exposes its adapter and a
 * data-changed hook.
 */
package com.daltavia.app.common.mvp;

import com.daltavia.app.common.recycler.RecyclerAdapter;

public interface BaseContract {

    interface View<T extends Presenter> {
        //通用错误显示
        void showError(String str);

        //通用loading显示
        void showLoading();

        //设置一个Presenter
        void setPresenter(T presenter);
    }

    interface Presenter {
        //开始的触发
        void start();

        //销毁触发
        void destroy();
    }

    interface RecycleView<T extends Presenter, ViewModel> extends View<T> {
        RecyclerAdapter<ViewModel> getRecylerAdapter();

        void onAdapterDataChanged();

    }
}
