/*
 * Pairs the clear-data screen with its presenter: the View adds a boolean dialog hook and an
 * app-exit hook to BaseView, and the Presenter, built around that View, declares the cache and
 * file clearing actions.
 */
package com.selleto.module.clearcachelibrary;

import android.content.Context;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class ClearDataContract {
    public interface View extends BaseView{
        void showDialog(boolean isSuccess);
        void exitAPP();
    }

    public static abstract class Presenter extends BasePresenter<View>{

        public Presenter(View view) {
            super(view);
        }

        public abstract void clearCache(Context context);
        public abstract void clearFile(String sPath);
    }
}
