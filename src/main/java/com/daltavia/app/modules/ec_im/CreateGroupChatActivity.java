/*
 * A contact picker that creates a group chat from the confirmed contacts. After confirmation,
 * handleContacts opens a dialog for the group name. Its submit sends the last logged-in user id,
 * the trimmed name and the comma-joined contact ids to chat/CreateGroupChat. The response's status
 * decides the outcome: "1" closes the dialog and finishes the activity, and any other value leaves
 * the screen open with a toast. The dialog helper is created once, but its submit listener is
 * replaced on every call so it uses the latest selection.
 */
package com.daltavia.app.modules.ec_im;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.api.ApiConfig;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.AddGroupContactsDialogHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.daltavia.app.common.utils.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupChatActivity extends SelectContactsActivity {
    private String VALUE_TITLE = "创建群组";
    private AddGroupContactsDialogHelper addGroupContactsDialogHelper;

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(VALUE_TITLE);
    }

    @Override
    protected void handleContacts(final ArrayList<String> datas) {
        // Null or empty selections open no dialog. SelectContactsActivity already filters these
        // out before calling.
        if (datas == null || datas.size() == 0) {
            return;
        }

        if (addGroupContactsDialogHelper == null) {
            addGroupContactsDialogHelper = new AddGroupContactsDialogHelper(this);
        }

        // The listener is set again on each call because it captures this call's datas. Without
        // that, a reused dialog would submit an earlier selection.
        addGroupContactsDialogHelper.setOnSubmitClick(new AddGroupContactsDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(final String et) {
                // The empty check uses the untrimmed text, while the request below sends the
                // trimmed text. An empty name shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(et)) {
                    ToastUtil.showMessage(CreateGroupChatActivity.this, "群名称不能为空");
                    return;
                }

                if (!HttpUtil.checkNet(CreateGroupChatActivity.this)) {
                    return;
                }
                HttpParams params = new HttpParams();
                params.put("userId", UserHelper.getLastLoginUserId(), new boolean[0]);
                params.put("title", et.trim(), new boolean[0]);
                params.put("otherUserIds", listToString(datas), new boolean[0]);


                ((PostRequest) OkGo.post(ApiConfig.API_IP + "chat/CreateGroupChat")
                        .params(params)
                        .tag(CreateGroupChatActivity.this))
                        .execute(new StringCallback() {

                            @Override
                            public void onBefore(BaseRequest request) {
                                // The loading dialog appears before the request is sent. onAfter
                                // hides it again whether the request succeeds or fails.
                                showLoadingDialog();
                                super.onBefore(request);
                                Log.e("CreateGroupChatActivity  onAfter=", "请求添加=" + request.getUrl());
                            }

                            @Override
                            public void onAfter(@Nullable String s, @Nullable Exception e) {
                                super.onAfter(s, e);
                                hindLoadingDialog();
                                Log.e("CreateGroupChatActivity  onAfter=", "请求添加=" + s);
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                Log.e("CreateGroupChatActivity  onError=", "请求添加=" + e.toString());

                            }

                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                Log.e("CreateGroupChatActivity onSuccess=", "请求添加=" + s);

                                try {
                                    // A body that is not valid JSON goes to the catch block. There
                                    // it is only logged, so the dialog stays open and the activity
                                    // does not finish.
                                    final JSONObject jsonObject = new JSONObject(s.trim());
                                    // optString returns an empty string when status is missing, so
                                    // a missing status takes the failure branch.
                                    String status = jsonObject.optString("status");
                                    status = status.toString().trim();
                                    // The server message is shown for any response that parses.
                                    // The dialog is closed and the activity finished only when
                                    // status is "1".
                                    if (status.equals("1")) {// 数据添加成功
                                        ToastUtil.showMessage(CreateGroupChatActivity.this, jsonObject.optString("msg"));

                                    } else {
                                        String msg = jsonObject.optString("msg");
                                        // If the server sends no msg, a generic failure message is
                                        // shown instead.
                                        ToastUtil.showMessage(CreateGroupChatActivity.this, TextUtils.isEmpty(msg) ? "创建群组失败" : msg);
                                        return;
                                    }
                                    if (addGroupContactsDialogHelper != null) {
                                        addGroupContactsDialogHelper.dismiss();
                                    }
                                    hindLoadingDialog();
                                    finish();


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });


            }
        });

        addGroupContactsDialogHelper.show();
    }

    /**
     * Joins ids with commas and no spaces. Example: ["7","9","12"] becomes "7,9,12". An empty list
     * gives "" and a null list gives null.
     */
    public static String listToString(List<String> list) {
        if (list == null) {
            return null;
        }

        StringBuilder result = new StringBuilder();
        // The flag stays false until the first element is appended, so a comma is added only
        // before each later element.
        boolean first = false;

        //第一个前面不拼接","
        for (String string : list) {
            if (first) {
                result.append(",");
            } else {
                first = true;
            }
            result.append(string);
        }

        return result.toString();
    }
}
