/*
 * Presenter for selector screens; its keyword search is empty, and the activity loads the data
 * itself.
 */
package com.selleto.module.addworksite.selector.base_select;

import com.selleto.lib.common.mvp.frame.MvpPresenter;

public class BaseSelectPresenter extends MvpPresenter<BaseSelectModle, BaseSelectContract.View>
        implements BaseSelectContract.Presenter {

    @Override
    public void searchDatas(String keyWorld) {
    }
}
