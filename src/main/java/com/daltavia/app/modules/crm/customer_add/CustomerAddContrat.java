/*
 * Declares the contract between the add-customer screen and its presenter: the presenter gets its
 * view through the BasePresenter constructor, and the view receives option data, messages, the
 * duplicate-phone warning and the close signal.
 */
package com.daltavia.app.modules.crm.customer_add;

import com.selleto.customer.respone.CustomerAddResponse;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.customer.respone.CustomerStrategyResponse;

import java.util.List;

public class CustomerAddContrat {

    abstract static public class Presenter extends BasePresenter<CustomerAddContrat.View>{

        public Presenter(View view) {
            super(view);
        }

        /**
         * These abstract methods are package-private, so implementations and callers must sit in
         * this package.
         */
        abstract void getData();
        /**
         * This parameter order sets the order in which the activity must pass the form values.
         */
        abstract void setCustomerData(String name, String tel, String QQ, String xiaoqu, String fanghao
                , String huxing, String mianji, String fengge, String leixing
                , String yusuan, String shijian, String celue,int sign_userid,String weichat);
        abstract void getCustomerStrategyData();
        abstract void CheckTel(String tel);
    }

    public interface View extends BaseView{

        void showMessage(String msg);
        void showData(CustomerAddResponse.Data customerAddResponse);
        void showCustomerStrategyData(List<CustomerStrategyResponse.DataBean> dataBeans);
        void activityClose();
        void showCheck(String msg);
    }
}
