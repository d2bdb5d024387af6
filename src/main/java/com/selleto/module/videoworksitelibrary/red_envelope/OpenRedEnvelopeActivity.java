/*
 * Shows an unopened red envelope for one photo folder and lets the user close it, view its
 * details, or open it. Opening posts the folder id and the logged-in user's id. On status 1 it
 * moves to the detail screen with the same folder id and finishes itself; otherwise it toasts the
 * server message. photosFolderId is read from the intent in initView, while the listeners set up
 * in initVariable read the field only when clicked.
 */
package com.selleto.module.videoworksitelibrary.red_envelope;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.R;

import org.xutils.http.RequestParams;

public class OpenRedEnvelopeActivity extends BaseActivity {
    ImageView IvCloseEnvelope;

    TextView ReceiveDetails;

    ImageView ClickOpenEnvelope;

    /**
     * Folder whose envelope this screen shows; sent with the open request and passed unchanged to
     * the detail screen.
     */
    private String photosFolderId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_open_red_envelope;
    }

    @Override
    public void initVariable() {
        initTitle();
        IvCloseEnvelope = findViewById(R.id.IvCloseEnvelope);
        ReceiveDetails = findViewById(R.id.ReceiveDetails);
        ClickOpenEnvelope = findViewById(R.id.ClickOpenEnvelope);
        // The listeners need the views found just above, so this call must come after the
        // findViewById lines.
        initListener();
    }

    @Override
    public void initView() {
        photosFolderId = getIntent().getStringExtra("photosFolderId");
    }

    @Override
    public void initData() {
    }

    private void initListener() {
        IvCloseEnvelope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Viewing details does not open the envelope and leaves this screen on the back stack.
        ReceiveDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(OpenRedEnvelopeActivity.this, EnvelopeDetailActivity.class);
                intent.putExtra("photosFolderId", photosFolderId);
                startActivity(intent);
            }
        });
        ClickOpenEnvelope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenRedEnvelope();
            }
        });
    }

    /**
     * Posts the open request for this folder on behalf of the current user.
     */
    public void OpenRedEnvelope() {
        RequestParams params = new RequestParams(API.OPEN_RED_ENVELOPE);
        params.addParameter("photosFolderId", photosFolderId);
        params.addParameter("userId", UserHelper.getUser().id);
        showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    Intent intent = new Intent();
                    intent.setClass(OpenRedEnvelopeActivity.this, EnvelopeDetailActivity.class);
                    intent.putExtra("photosFolderId", photosFolderId);
                    startActivity(intent);
                    // Finishing after a successful open keeps back navigation from returning to
                    // the already-opened envelope.
                    finish();
                } else {
                    showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Hides the top bar that the base class provides, leaving the layout's own close button as
        // the way to leave from the screen.
        mTopBar.setVisibility(View.GONE);
    }

}
