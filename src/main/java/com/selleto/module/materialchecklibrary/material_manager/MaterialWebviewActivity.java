/*
 * Shows a web page listing materials for the id JJId, which arrives in a parcelable intent extra,
 * inside a WebViewFragment placed in contentFrame. The top bar's add button first asks the server
 * whether a material budget is bound to JJId. When it is, the add page is loaded into the same
 * fragment; otherwise the server's message is shown. initVariable builds the fragment and initView
 * adds it, so initView and every later use of webViewFragment depend on initVariable having run
 * first. Back steps through web history before closing the activity.
 */
package com.selleto.module.materialchecklibrary.material_manager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.materialchecklibrary.R;
import com.selleto.module.webviewlibrary.webview.WebViewFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.http.RequestParams;

/**
 * 物料界面
 */

public class MaterialWebviewActivity extends BaseActivity {

    /**
     * Key for both writing and reading the bundle extra; its value is the simple class name
     * "MaterialWebviewActivity".
     */
    public static final String EXTRA_BUNDLE = MaterialWebviewActivity.class.getSimpleName();
    /**
     * Created in initVariable; initView, goToAdd and onBackPressed all dereference it.
     */
    private WebViewFragment webViewFragment;
    private String JJId;
    private String title;

    @Override
    protected void initTitle() {
        // The add button runs the binding check instead of opening the add page directly.
        mTopBar.clearAndAddRightBtn(R.mipmap.common_btn_add_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBindMaterialBudget();

            }
        });
        mTopBar.setLeftBtn(R.mipmap.common_btn_back_normal, new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        mTopBar.setText(title);
    }

    /**
     * Shows the loading dialog and sends a GET with JJId; onFinish hides the dialog again after
     * either onSuccess or onError.
     */
    private void isBindMaterialBudget() {
        showLoadingDialog();
        RequestParams params = new RequestParams(API.IS_BIND_MATERIAL);
        params.addParameter("JJId", JJId);
        XHttp.get(params, IsBindResponse.class, new RequestCallBack<IsBindResponse>() {
            @Override
            public void onSuccess(IsBindResponse result) {
                // Only status 1 leads to the add page: a reply with status 1 and ysId 7 loads it
                // with ysid=7, while any other status shows result.msg in an alert whose button
                // only dismisses it.
                if (result.status == 1) {
                    goToAdd(result.ysId);
                } else {
                    EJAlertDialog.buildAlert(MaterialWebviewActivity.this, result.msg, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                ToastUtil.showMessage(MaterialWebviewActivity.this, "请求失败:" + reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.IS_BIND_MATERIAL);
    }

    /**
     * The URL has the shape "?JJId=<JJId>&strDate=<17 digits>&typeId=1&ysid=7" for ysId 7, and
     * typeId is always 1 here.
     */
    private void goToAdd(int ysId) {
        Date date = new Date();
        // The timestamp changes on each call, so every click produces a different URL.
        String strDate = new SimpleDateFormat("yyyyMMddhhmmssSSS").format(date);
        webViewFragment.overLoadUrl(API.WEB_ADD_MATERIAL + "?JJId=" + JJId + "&strDate=" + strDate + "&typeId=1&ysid=" + ysId);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_material_webview;
    }

    @Override
    public void initVariable() {
        // Precondition: the intent must carry a MaterialWebviewActivityBundle under EXTRA_BUNDLE,
        // otherwise the field access throws a NullPointerException.
        JJId = ((MaterialWebviewActivityBundle) getIntent().getParcelableExtra(EXTRA_BUNDLE)).JJId;
        title = ((MaterialWebviewActivityBundle) getIntent().getParcelableExtra(EXTRA_BUNDLE)).title;
        webViewFragment = new WebViewFragment();
        Bundle args = new Bundle();
        // The user name and pwd are URL-encoded before being appended as k1 and k2, so characters
        // such as '&' or '=' cannot break the query string.
        args.putString("url", API.WEB_MATERIAL_LIST + "?JJId=" + JJId + "&k1=" + StringUtils.URLEncoder(UserHelper.getUser().userName) + "&k2=" + StringUtils.URLEncoder(UserHelper.getUser().pwd));
        webViewFragment.setArguments(args);
    }

    @Override
    public void initView() {
        initTitle();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.contentFrame, webViewFragment);
        transaction.commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        // Back goes through the web view's history first; the activity stops loading and finishes
        // only when no page is left to return to.
        if (webViewFragment.canGoBack()) {
            webViewFragment.goBack();
        } else {
            webViewFragment.stopLoading();
            finish();
        }
    }

    /**
     * Carries JJId and title between activities; writeToParcel and the Parcel constructor must use
     * the same order (JJId first, then title), or the two fields swap.
     */
    public static class MaterialWebviewActivityBundle implements Parcelable {
        public String JJId;
        public String title;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.JJId);
            dest.writeString(this.title);
        }

        public MaterialWebviewActivityBundle() {
        }

        protected MaterialWebviewActivityBundle(Parcel in) {
            this.JJId = in.readString();
            this.title = in.readString();
        }

        /**
         * Android uses CREATOR to rebuild the bundle in getParcelableExtra; createFromParcel
         * delegates to the Parcel constructor.
         */
        public static final Parcelable.Creator<MaterialWebviewActivityBundle> CREATOR = new Parcelable.Creator<MaterialWebviewActivityBundle>() {
            @Override
            public MaterialWebviewActivityBundle createFromParcel(Parcel source) {
                return new MaterialWebviewActivityBundle(source);
            }

            @Override
            public MaterialWebviewActivityBundle[] newArray(int size) {
                return new MaterialWebviewActivityBundle[size];
            }
        };
    }
}
