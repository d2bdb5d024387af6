/*
 * Couples the view callbacks the presenter drives (refreshList with loaded data, editSuccess after
 * a save) to the abstract presenter operations. setCelueId has to be called before getData or
 * setData, because both send that id.
 */
package com.daltavia.app.modules.found.permission.customer.customer_status_notify;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.customer.respone.CustomerStatusNotifyResponse;

public class CustomerStatusNotifyContract {
    public interface View extends BaseView {
        
        void refreshList(CustomerStatusNotifyResponse.DataBean datas);

        void editSuccess();
    }
    
    public static abstract class Presenter extends BasePresenter<View> {
        
        public abstract void getData();
        public abstract void setData(String json);

        public Presenter(View view) {
            super(view);
        }


        /**
         * The presenter stores this id and sends it as celue_id on select and update.
         */
        public abstract void setCelueId(String celueId);
    }
}
