/*
 * Interfaces linking selector screens to their presenter, which adds a keyword search.
 */
package com.selleto.module.addworksite.selector.base_select;

import com.selleto.lib.common.mvp.base.BasePresenter;
import com.selleto.lib.common.mvp.base.BaseView;

public class BaseSelectContract {
    public interface View extends BaseView {

    }
    public interface Presenter extends BasePresenter{

        void searchDatas(String keyWorld);
    }
}
