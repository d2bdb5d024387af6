/*
 * Shows a signing window sized to 80% of the screen, which runs in one of two modes chosen by the
 * launching intent. In signing mode the user draws on a SignatureView and submits the drawing;
 * otherwise the stored signature image or intro text is fetched and shown. The drawing state
 * arrives as SignatureView.Event over EventBus, which only flows while the activity is resumed.
 * That event toggles the clear button and whether the submit button is clickable. Submitting
 * writes the drawing to a uniquely named PNG under the external-storage sign folder and uploads it
 * as multipart; on a status of 1 it deletes the file, broadcasts a SignEvent and closes.
 */
package com.selleto.communicate.sign;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.communicate.R;
import com.selleto.communicate.group.view.SignatureView;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.io.File;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class SignActivity extends Activity {
    private String TAG = SignActivity.class.getSimpleName();
    TextView title_tv;
    ImageView close_iv;
    TextView content_tv;
    ImageView content_iv;
    TextView upload_tv;
    RelativeLayout content_rl;
    SignatureView signatureview;
    TextView clear_tv;
    int messageID;
    boolean isSign;
    /**
     * Absolute path of a sign folder at the external storage root, ending in a separator so file
     * names can be appended; it is created in initVariable and again on each save if missing.
     */
    private String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "sign" + File.separator;
    private LoadingDialog mLoadingDialog;
    /**
     * Bound to the main looper so dialog calls made from other threads can be posted back to the
     * UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reassigned in onCreate to the id of the thread running it; showLoadingDialog and
     * hindLoadingDialog compare against it to choose between a direct call and a post to mHandler.
     */
    public long UiThreadId = Thread.currentThread().getId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_newsign);
        WindowManager wm = getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();

        // Both dimensions are scaled by 0.8 and truncated to int; e.g. a 1080 by 1920 display
        // gives an 864 by 1536 window.
        lp.height = (int) (d.getHeight() * 0.8);
        lp.width = (int) (d.getWidth() * 0.8);
        this.getWindow().setAttributes(lp);

        UiThreadId = Thread.currentThread().getId();
        // initVariable must run before initData, because initData reads and changes the views that
        // initVariable looks up.
        initVariable();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means drawing events are only delivered
        // while this activity is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getS(SignatureView.Event event) {
        if (event == null) {
            return;
        }
        if (event.isHaveContent) {
            //有笔迹
            changeViewState(true);
            clear_tv.setVisibility(View.VISIBLE);
        } else {
            //无笔迹
            changeViewState(false);
            clear_tv.setVisibility(View.GONE);
        }
    }

    public void initVariable() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        close_iv = (ImageView) findViewById(R.id.close_iv);
        content_tv = (TextView) findViewById(R.id.content_tv);
        content_iv = (ImageView) findViewById(R.id.content_iv);
        upload_tv = (TextView) findViewById(R.id.upload_tv);
        content_rl = (RelativeLayout) findViewById(R.id.content_rl);

        signatureview = (SignatureView) findViewById(R.id.signatureview);

        clear_tv = (TextView) findViewById(R.id.clear_tv);
        clear_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signatureview.clear();
            }
        });
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        upload_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only fires once changeViewState has made the button clickable again.
                save(new File(dir));
            }
        });
        // Creates the folder up front so the first save has somewhere to write.
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        mLoadingDialog = new LoadingDialog(this);
    }

    private void initData() {
        // Missing extras fall back to message id 0 and to view mode.
        messageID = getIntent().getIntExtra("MESSAGEID", 0);
        isSign = getIntent().getBooleanExtra("isSign", false);
        if (isSign) {
            content_iv.setVisibility(View.GONE);
            upload_tv.setText("提交签名");
        } else {
            // INVISIBLE hides the container but keeps its layout space, unlike GONE.
            content_rl.setVisibility(View.INVISIBLE);
            upload_tv.setText("已签名确认");
            getSignImage();
        }
        //默认不能点击
        upload_tv.setClickable(false);
    }

    private void getSignImage() {
        RequestParams params = new RequestParams(API.GETSIGNINFO);
        // The message id travels as the adultsId parameter.
        params.addParameter("adultsId", messageID);
        CL.e(TAG, "获取业主签字信息:" + params.toString());
        // ConfirmSignBean here resolves to the nested class declared below, whose datas field
        // carries ImgUrl and Intro, not to the package-level table class of the same name.
        XHttp.get(params, ConfirmSignBean.class, new RequestCallBack<ConfirmSignBean>() {
            @Override
            public void onSuccess(ConfirmSignBean response) {
                // A status other than 1 only shows the server's msg as a toast; on success ImgUrl
                // takes priority over Intro, and if both are empty the views stay as initData left
                // them.
                if (response.status == 1) {
                    if (!TextUtils.isEmpty(response.datas.ImgUrl)) {
                        content_iv.setVisibility(View.VISIBLE);
                        content_tv.setVisibility(View.GONE);
                        ImageLoaderTools.loadImage(response.datas.ImgUrl, content_iv);
                    } else if (!TextUtils.isEmpty(response.datas.Intro)) {
                        content_tv.setVisibility(View.VISIBLE);
                        content_iv.setVisibility(View.GONE);
                        content_tv.setText(response.datas.Intro + "");
                    }


                } else {
                    Toast.makeText(SignActivity.this, response.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(FailedReason reason, String resultCode) {

            }
        }, API.GETSIGNINFO);
    }

    private void changeViewState(boolean isEdit) {
        CL.e(TAG, "接收到了isEdit===" + isEdit);
        if (isEdit) {
            //可编辑
            clear_tv.setVisibility(View.VISIBLE);
            upload_tv.setClickable(true);
            upload_tv.setBackgroundResource(R.drawable.bg_commit_tv_upload);
        } else {
            //不可编辑
            clear_tv.setVisibility(View.GONE);
            upload_tv.setClickable(false);
            upload_tv.setBackgroundResource(R.drawable.bg_commit_tv_unupload);
        }

    }

    private void save(File dirs) {
        String path = getFilePath(dirs);
        // signatureview.save reports whether an image was written; a false result stops before any
        // upload and asks the user to sign first.
        if (signatureview.save(path)) {
            commit(path);
        } else {
            Toast.makeText(SignActivity.this, "请签字后再提交", Toast.LENGTH_SHORT).show();
        }
    }

    private void commit(final String path) {
        // The dialog is shown before the request starts and is hidden in onFinish.
        showLoadingDialog();
        RequestParams params = new RequestParams(API.CONFIRMSIGN);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("adultsId", messageID);
        // Multipart lets the PNG go as the imgFile part while userId and adultsId are sent as
        // ordinary parameters.
        params.setMultipart(true);
        params.addBodyParameter("imgFile", new File(path));
        XHttp.post(params, ConfirmSignBean.class, new RequestCallBack<ConfirmSignBean>() {
            @Override
            public void onSuccess(ConfirmSignBean response) {
                // Only status 1 counts as success; any other response leaves the file on disk and
                // the window open.
                if (response != null && response.status == 1) {
                    Toast.makeText(SignActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    if (new File(path).exists()) {
                        new File(path).delete();
                    }
                    // Listeners receive the signed message's id with the result text OK.
                    EventBus.getDefault().post(new SignEvent(messageID, "OK"));
                    finish();
                }
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }

            @Override
            public void onError(FailedReason reason, String resultCode) {

            }
        });
    }

    //获取签名图片的保存路径
    private String getFilePath(File dirs) {
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        // A random UUID name means each submit writes a new file inside dir, so repeated attempts
        // never overwrite one another.
        String filename = UUID.randomUUID() + ".png";
        CL.e(TAG, "filename---" + filename);
        File f = new File(dirs, filename);
        return f.getAbsolutePath();
    }

    /***
     * 加载progressDialog
     * */
    public void showLoadingDialog() {
        // On the UI thread the dialog is shown at once; from any other thread the call is posted
        // to the main looper.
        if (Thread.currentThread().getId() == UiThreadId) {
            mLoadingDialog.show();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.show();
                }
            });
        }
    }

    /**
     * 关闭progressDialog
     */
    public void hindLoadingDialog() {
        if (Thread.currentThread().getId() == UiThreadId) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        } else {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    mLoadingDialog.dismiss();
                }

            });
        }
    }

    /**
     * Payload of the sign-info response; getSignImage uses ImgUrl and Intro to pick what it shows.
     */
    public class DatasBean {
        public String CreateDate;
        public String ImgUrl;
        public String Intro;
    }

    /**
     * Envelope for both requests: status 1 means success, and msg holds the server text shown on
     * failure.
     */
    public class ConfirmSignBean {
        public DatasBean datas;
        public String msg;
        public int status;
    }

}
