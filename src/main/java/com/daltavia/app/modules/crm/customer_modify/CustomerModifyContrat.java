/*
 * Contract pairing the edit screen with its presenter: View lists the callbacks the presenter
 * makes with loaded or saved results, and Presenter, bound to a View through BasePresenter, lists
 * the requests the screen can trigger.
 */
package com.daltavia.app.modules.crm.customer_modify;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.customer.respone.CustomerAddResponse;
import com.selleto.customer.respone.CustomerStrategyResponse;

import java.util.List;

public class CustomerModifyContrat {
    public interface View extends BaseView{
        void showMessage(String msg);
        void showData(CustomerAddResponse.Data customerAddResponse);
        void showCustomerInfo(CustomerInfoBean.DataBean dataBean);
        void activityClose();
        void showCustomerStrategyData(List<CustomerStrategyResponse.DataBean> bean);
    }

    /**
     * The abstract methods are package-private, so code outside this package reaches only the
     * public and inherited members.
     */
    public abstract static class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }
        abstract void getData();
        abstract void setCustomer_id(int customer_id);
        /**
         * Parameter positions fix which request key each value is sent under.
         */
        abstract void setCustomerData(String name, String tel,String qq,String village,String houseAddr,String houseType,String houseAcreage, String houseStyle,String renovationStyle,String renovationBudget,String renovationDate,String wx);
        abstract void getCustomerStrategyData();
    }
}
