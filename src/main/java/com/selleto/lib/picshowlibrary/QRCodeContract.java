/*
 * Pairs the QR screen's view callbacks with an abstract presenter base. The presenter constructor
 * accepts a work id and a Work but passes only the view up to BasePresenter.
 */
package com.selleto.lib.picshowlibrary;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

public class QRCodeContract {
    public static interface View extends BaseView {
        void noData();
        void loadFinish();
        void hasData(Work data);
    }

    public static abstract class Presenter extends BasePresenter<QRCodeContract.View> {
        public Presenter(View view, String jjid, Work work) {
            super(view);
        }


    }
}
