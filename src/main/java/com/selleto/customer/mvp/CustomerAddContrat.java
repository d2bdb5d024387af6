/*
 * Contract for the add-customer screen: the presenter loads form options and customer strategies,
 * checks a phone number for duplicates, and submits the new customer, while the view shows those
 * results and messages, shows a duplicate-number notice, and closes on success.
 */
package com.selleto.customer.mvp;

import com.selleto.customer.respone.CustomerAddResponse;
import com.selleto.customer.respone.CustomerStrategyResponse;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class CustomerAddContrat {

    public interface View extends BaseView {
        void showData(CustomerAddResponse.Data data);

        void showCustomerStrategyData(List<CustomerStrategyResponse.DataBean> dataBeen);

        void showMessage(String msg);

        void showCheck(String msg);

        void activityClose();
    }

    public abstract static class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * These two abstracts are package-private, so only presenters in this package can
         * implement them; CustomerAddPresenter's start calls both.
         */
        abstract void getData();

        abstract void getCustomerStrategyData();

        public abstract void CheckTel(String tel);

        public abstract void setCustomerData(String name, String tel, String qq, String xiaoqu, String fanghao, String huxing,
                                             String mianji, String fengge, String zhuangxiu, String yusuan, String jfdate, String celue_id,
                                             int sign_userid, String weChat, String laiyuan, String villageId);

    }
}
