/*
 * Contract for the edit-customer screen: the presenter loads one customer's details plus the same
 * form options and strategies as the add screen, and submits changes; the view shows each result
 * and closes after a save.
 */
package com.selleto.customer.mvp;

import com.selleto.customer.bean.CustomerInfoBean;
import com.selleto.customer.respone.CustomerAddResponse;
import com.selleto.customer.respone.CustomerStrategyResponse;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class CustomerModifyContrat {

    public interface View extends BaseView {
        void showData(CustomerAddResponse.Data data);

        void showCustomerStrategyData(List<CustomerStrategyResponse.DataBean> dataBeen);

        void showMessage(String msg);

        void showCustomerInfo(CustomerInfoBean.DataBean data);

        void activityClose();
    }

    public abstract static class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        abstract void getData();

        abstract void getCustomerStrategyData();

        /**
         * Takes one value fewer than the add contract, with no sign_userid, and puts the strategy
         * id last as celueID.
         */
        public abstract void setCustomerData(String name, String tel, String qq, String xiaoqu, String fanghao, String huxing,
                                             String mianji, String fengge, String zhuangxiu, String yusuan, String jfdate,
                                             String weiChat, String laiyuan, String villageId, String celueID);

        /**
         * Must be set before start, since both the detail load and the update send this id.
         */
        public abstract void setCustomer_id(int customer_id);


    }
}
