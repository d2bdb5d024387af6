/*
 * Validates the person form, sends it through the model and reports back to the view. checkData
 * runs its checks in a fixed order and stops at the first failure with a message; only when every
 * check passes does it call doSubmit. doSubmit and getPersonData show the loading dialog before
 * the request and hide it in onFinish. registerOwner posts to a separate owner endpoint and leaves
 * the result to the caller's callback.
 */
package com.selleto.module.addworksite.add_person;

import android.text.TextUtils;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.mvp.frame.MvpPresenter;
import com.selleto.lib.common.utils.FormValidationUtils;
import com.selleto.module.api.API;

import org.xutils.http.RequestParams;

public class AddBasePresenter extends MvpPresenter<AddBaseModel, AddBaseContract.View>
        implements AddBaseContract.Presenter {
    @Override
    public void checkData(PersonBean personBean) {
        // Account and password are checked only when the view reports their rows as visible.
        if (getIView().needInputAccount() && TextUtils.isEmpty(personBean.account)) {
            getIView().showMessage("请输入登录名");
            return;
        }

        // The length rule applies only in add mode: a visible password of "12345" stops here when
        // adding, while edit mode skips the check.
        if (getIView().needInputPwd() && (personBean.pwd.length() < 6 && getIView().addOrEdit() == 0)) {
            getIView().showMessage("密码不能小于6位噢");
            return;
        }

        if (TextUtils.isEmpty(personBean.name)) {
            getIView().showMessage("请输入姓名");
            return;
        }

        if (FormValidationUtils.isIncludeCharacter(personBean.name)) {
            getIView().showMessage("姓名中不能包含特殊字符");
            return;
        }

        // The phone number is validated no matter which rows are shown.
        if (!FormValidationUtils.isMobile(personBean.tel)) {
            getIView().showMessage("请输入正确的手机号码");
            return;
        }

        // With the base activity, needSelectHeadman and needSelectSupervisor return false, so
        // these checks run only when a subclass turns them on.
        if (getIView().needSelectHeadman() && TextUtils.isEmpty(personBean.headManId)) {
            getIView().showMessage("请选择组长");
            return;
        }

        if (getIView().needSelectGcb() && TextUtils.isEmpty(personBean.gcb)) {
            getIView().showMessage("请选择工程部");
            return;
        }

        if (getIView().needSelectSupervisor() && TextUtils.isEmpty(personBean.zuzhang)) {
            getIView().showMessage("请选择主管");
            return;
        }


        doSubmit(getIView().isBudgetClerk(), personBean);
    }

    @Override
    public void doSubmit(boolean isBudgetClerk, PersonBean personBean) {
        getIView().showLoadingDialog();
        // Mode, URL and user id are read from the view at submit time, so an edit sends the edited
        // person's id.
        mModel.addOrUpdatePerson(isBudgetClerk, personBean, getIView().addOrEdit(), getIView().getUrl(), getIView().getUpdateUserId(), new RequestCallBack<AddBaseResponse>() {
            @Override
            public void onSuccess(AddBaseResponse result) {
                // A reply with neither list and status 0 ends here with no message; onFinish still
                // hides the dialog.
                if (result.SJSAdd == null && result.JlAdd == null && result.status == 0) {
                    return;
                }
                //兼容所/网/线
                if (result.SJSAdd != null) {
                    // Only the first entry is read; "1" means success and closes the screen, while
                    // any other value is shown as the error text and handling falls through to the
                    // next checks.
                    if (result.SJSAdd.get(0).IsTrue.equals("1")) {
                        getIView().showMessage("添加成功");
                        getIView().closeActivity();
                        return;
                    } else {
                        getIView().showMessage(result.SJSAdd.get(0).IsTrue);
                    }
                }

                //兼容网销
                if (result.JlAdd != null) {
                    if (result.JlAdd.get(0).IsTrue.equals("1")) {
                        getIView().showMessage("添加成功");
                        getIView().closeActivity();
                        return;
                    } else {
                        getIView().showMessage(result.JlAdd.get(0).IsTrue);
                    }
                }

                //成功
                if (result.status == 1) {
                    // For generic replies, status 1 means success and closes the screen; either
                    // way the server's msg is shown.
                    getIView().showMessage(result.msg);
                    getIView().closeActivity();
                } else {
                    getIView().showMessage(result.msg);
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                getIView().showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                getIView().hindLoadingDialog();
            }
        });

    }

    @Override
    public void getPersonData() {
        getIView().showLoadingDialog();
        mModel.getPersonData(getIView().getUpdateUserId(), new RequestCallBack<AddBaseResponse.PersonResponse>() {
            @Override
            public void onSuccess(AddBaseResponse.PersonResponse result) {
                // Only status 1 fills the form; otherwise the fields stay as they were and the
                // server message is shown.
                if (result.status == 1) {
                    getIView().refreshView(result);
                } else {
                    getIView().showMessage(result.msg);
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                getIView().showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                getIView().hindLoadingDialog();
            }
        });
    }

    @Override
    public void registerOwner(PersonBean personBean, RequestCallBack<AddBaseResponse> callBack) {
        getIView().showLoadingDialog();

        // Sends tel, name, sex and password to the owner endpoint; unlike doSubmit, the reply goes
        // straight to the caller's callback.
        RequestParams params = new RequestParams(API.ADD_OWNER);
        params.addParameter("tel", personBean.tel);
        params.addParameter("name", personBean.name);
        params.addParameter("sex", personBean.sex);
        params.addParameter("pwd", personBean.pwd);

        XHttp.post(params, AddBaseResponse.class, callBack);
    }
}
