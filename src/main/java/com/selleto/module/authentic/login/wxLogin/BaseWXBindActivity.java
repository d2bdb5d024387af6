/*
 * Screen that links a WeChat identity to an existing account. The WeChat bind id, nickname and
 * avatar arrive as a parcelable extra, the user types an account and password, and submit passes
 * all five to the presenter. It hides the top bar and the no-account link and sends the back icon
 * to onBackPressed. bindSuccess stays abstract so each subclass decides what follows a successful
 * bind.
 */
package com.selleto.module.authentic.login.wxLogin;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.authentic.R;

public abstract class BaseWXBindActivity extends BaseActivity implements BaseWXBindContract.View {

    /**
     * Intent extra key under which callers put a WeChatUserBundle.
     */
    public static final String EXTRA_WECHAT_USER = "EXTRA_WECHAT_USER";

    EditText et_account;

    EditText et_pwd;

    Button btn_submit;

    private String weiBind;
    private String userName;
    private String headImg;

    BaseWXBindContract.Presenter mPresenter;

    @Override
    public int getLayoutResId() {
        return R.layout.auth_activity_wx_bind;
    }

    @Override
    public void initVariable() {
        // Without the bundle the screen shows an error toast and finishes, and mPresenter stays
        // null.
        WeChatUserBundle bundle = getIntent().getParcelableExtra(EXTRA_WECHAT_USER);
        if (bundle == null) {
            showToast("参数错误");
            finish();
            return;
        }
        // The names shift here: weBind becomes weiBind and userImg becomes headImg. userName later
        // goes to the nickname parameter of bindWeChat, separate from the typed account.
        weiBind = bundle.weBind;
        userName = bundle.userName;
        headImg = bundle.userImg;
        mPresenter = new BaseWXBindPresenter(this);
    }

    @Override
    public void initView() {
        mTopBar.setVisibility(View.GONE);
        et_account = findView(R.id.et_account);
        et_pwd = findView(R.id.et_pwd);
        btn_submit = findView(R.id.btn_submit);
        findView(R.id.tv_no_account).setVisibility(View.GONE);
        findView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so whitespace-only input becomes empty and the
                // presenter ignores it.
                mPresenter.bindWeChat(et_account.getText().toString().trim(),
                        et_pwd.getText().toString().trim(),
                        weiBind, userName, headImg);
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Cancelling the loading dialog triggers no action on this screen.
     */
    @Override
    protected void onLoadingCancel() {

    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public abstract void bindSuccess();

    /**
     * Parcelable carrier for the WeChat identity. writeToParcel and the Parcel constructor must
     * keep the same order (weBind, userName, userImg), or values land in the wrong fields.
     */
    public static class WeChatUserBundle implements Parcelable {
        public String weBind;
        public String userName;
        public String userImg;

        public WeChatUserBundle(String weBind, String userName, String userImg) {
            this.weBind = weBind;
            this.userName = userName;
            this.userImg = userImg;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.weBind);
            dest.writeString(this.userName);
            dest.writeString(this.userImg);
        }

        protected WeChatUserBundle(Parcel in) {
            this.weBind = in.readString();
            this.userName = in.readString();
            this.userImg = in.readString();
        }

        /**
         * Creator that Android uses to rebuild the bundle from a Parcel when the intent extra is
         * read.
         */
        public final static Creator<WeChatUserBundle> CREATOR = new Creator<WeChatUserBundle>() {
            @Override
            public WeChatUserBundle createFromParcel(Parcel source) {
                return new WeChatUserBundle(source);
            }

            @Override
            public WeChatUserBundle[] newArray(int size) {
                return new WeChatUserBundle[size];
            }
        };
    }
}
