/*
 * Adapts the shared form to register an owner: it hides the account, QQ, choose, store and headman
 * rows and installs its own submit handler. On click, the form is copied into personBean and
 * passed to the presenter's registerOwner. Status 1 shows a message, sets the result and closes
 * the screen; any other status goes through onError.
 */
package com.selleto.module.addworksite.add_person.add_owner;

import android.view.View;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.addworksite.add_person.AddBaseActivity;
import com.selleto.module.addworksite.add_person.AddBasePresenter;
import com.selleto.module.addworksite.add_person.AddBaseResponse;
import com.selleto.module.api.API;

public class AddOwnerActivity extends AddBaseActivity<AddBasePresenter> {

    @Override
    public String getActivityTitle() {
        if (operationType == OPERATION_EDITE) {
            return "修改业主";
        } else {
            return "添加业主";
        }
    }

    @Override
    public String getUrl() {
        // Returns ADD_OWNER in both modes, even though the title differs between them.
        return API.ADD_OWNER;
    }

    @Override
    public void initView() {
        super.initView();

        tr_account.setVisibility(View.GONE);

        tr_qq.setVisibility(View.GONE);
        tr_choose.setVisibility(View.GONE);
        tr_store.setVisibility(View.GONE);
        tr_headman.setVisibility(View.GONE);

        // A View keeps a single click listener, so this replaces any submit listener the base
        // initView attached.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Must run before the request so that personBean holds the current field values.
                setPersonBean();

                mPresenter.registerOwner(personBean, new RequestCallBack<AddBaseResponse>() {
                    @Override
                    public void onSuccess(AddBaseResponse result) {
                        if (1 == result.status) {
                            showMessage("添加成功.");
                            setResult(REQUEST_ADD_OWNER);
                            finish();
                        } else {
                            // Reusing onError means server-reported failures and request failures
                            // show the same message, with the server's msg as detail.
                            onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                        }
                    }

                    @Override
                    public void onError(FailedReason reason, String errorInfo) {
                        showMessage("操作失败：" + errorInfo);
                    }

                    @Override
                    public void onFinish() {
                        // Hides the loading dialog once the request finishes.
                        hindLoadingDialog();
                    }
                });

            }
        });
    }

}
