/*
 * Pairs the presenter and view interfaces for the add-person screen. The view reports its mode,
 * target user id, request URL and which rows are visible, and the presenter uses these to decide
 * what to validate and send.
 */
package com.selleto.module.addworksite.add_person;

import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.mvp.base.BasePresenter;
import com.selleto.lib.common.mvp.base.BaseView;

public class AddBaseContract {

    public interface Presenter extends BasePresenter {

        void checkData(PersonBean personBena);

        void doSubmit(boolean isBudgetClerk, PersonBean personBean);

        void getPersonData();

        void registerOwner(PersonBean personBean, RequestCallBack<AddBaseResponse> callBack);
    }


    public interface View extends BaseView {

        int addOrEdit();

        void refreshView(AddBaseResponse.PersonResponse response);

        void showMessage(String msg);

        void closeActivity();

        int getUpdateUserId();

        String getUrl();

        boolean needInputAccount();

        boolean needInputPwd();

        boolean needSelectGcb();

        boolean needSelectSupervisor();

        boolean needSelectHeadman();

        boolean isBudgetClerk();
    }


}
