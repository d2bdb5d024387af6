/*
 * Declares a presenter that is first given a Bundle through initParam and then asked by
 * getSanduJson for a JSON string, with a view that only needs to show messages.
 */
package com.selleto.customer.mvp;

import android.os.Bundle;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class LFShenQiContract {
    public interface View extends BaseView{
        void showMessage(String msg);

    }

    public static abstract class Presenter extends BasePresenter<View>{
        /**
         * 初始化接收过来的数据
         */
        public abstract void initParam(Bundle bundle);

        public abstract String getSanduJson();

        public Presenter(View view) {
            super(view);
        }

    }
}
