/*
 * Shows a work's image with its details and a marketing text, and lets the user save the share
 * layout as a PNG in external storage and the gallery, or copy the text. initVariable reads the
 * intent extras and builds a QRCodePresenter, which initData starts. The presenter's answer comes
 * back through hasData or noData, and both close the loading dialog that initView opens. initView
 * also loads the image URL into three image views with Glide.
 */
package com.selleto.lib.picshowlibrary;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.authentic.UserHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class QRCodeActivity extends BaseActivity implements QRCodeContract.View {
    private ImageView iv_qrcode, iv_dlimg, iv_copytext;
    private ImageView iv_logo, iv_logo_bg;
    private ImageView iv_big;
    String TAG = "QRCodeActivity";
    private TextView tv_modle, tv_position, tv_acreage, tv_style, tv_writing;
    /**
     * Identifiers read from the launching intent in initVariable; jjid is handed to the presenter.
     */
    private String jjid, stepid;

    private String imgurl;

    /**
     * writing holds the marketing text built in hasData and copied by the copy button. node is the
     * stage name from the intent, which is inserted twice into that text.
     */
    private String writing, node;
    QRCodeContract.Presenter mPresenter;

    private Work data;
    /**
     * Its drawing cache is the bitmap that screenshot saves.
     */
    private LinearLayout ll_share;// 用于打印的布局
    Bitmap qrcode;

    /**
     * Millisecond timestamp set on each screenshot and used in the file name, so repeated saves
     * get different files.
     */
    String buildTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iv_dlimg.setOnClickListener(new View.OnClickListener() {
            @Override

            //下载图片
            public void onClick(View v) {
                // screenshot runs inside this click handler, so the dialog is hidden again in both
                // branches once it returns.
                showLoadingDialog();
                if (screenshot()) {
                    ToastUtil.showMessage(QRCodeActivity.this, "下载图片成功");
                    hindLoadingDialog();
                } else {
                    ToastUtil.showMessage(QRCodeActivity.this, "下载图片失败");
                    hindLoadingDialog();
                }
            }
        });
        iv_copytext.setOnClickListener(new View.OnClickListener() {
            @Override

            //复制营销文
            public void onClick(View v) {
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever text hasData last built.
                ClipData myClip = ClipData.newPlainText("text", writing);
                myClipboard.setPrimaryClip(myClip);
                ToastUtil.showMessage(QRCodeActivity.this, "复制营销文字成功");
            }
        });
    }

    @Override
    public void hasData(Work data) {
        this.data = data;
        if (data.JJList.get(0).JJName != null && !data.JJList.get(0).JJName.equals("")) {
            String[] spStr = (data.JJList.get(0).JJName.split(" "));
            int i = spStr.length - 1;
            data.JJList.get(0).JJName = spStr[i];
            // The label is made visible only when a value exists; an empty value leaves the label
            // text with nothing after it.
            tv_position.setVisibility(View.VISIBLE);
            tv_position.setText("楼盘：" + data.JJList.get(0).JJName);
        } else {
            tv_position.setText("楼盘：");
        }

        if (data.JJList.get(0).ActualArea != null && !data.JJList.get(0).ActualArea.equals("")) {
            tv_acreage.setVisibility(View.VISIBLE);
            tv_acreage.setText("面积：" + data.JJList.get(0).ActualArea);//面积
        } else {
            tv_acreage.setText("面积：");//面积
        }

        if (data.JJList.get(0).StyleName != null && !data.JJList.get(0).StyleName.equals("")) {
            tv_style.setText("风格：" + data.JJList.get(0).Style);
            tv_style.setVisibility(View.VISIBLE);
        } else {
            tv_style.setText("风格:");
        }
        // Joins the shortened name, the owner, and the stage name from the intent; the owner and
        // the stage each appear twice.
        writing = data.JJList.get(0).JJName + data.JJList.get(0).Proprietor + "家VIP视频工地" + node + "啦，168个节点，包含：水、电、泥、木、油+四个隐蔽验收+四次设计师交底。全程有图片视频现场拍摄，不漏过一个隐患死角。长按二维码可以从" + data.JJList.get(0).Proprietor + "家" + node + "开始往开工一步步体验。";
        tv_writing.setText(writing);
        // Ends the loading dialog shown in initView.
        hindLoadingDialog();
    }

    /**
     * Returns the app's external cache directory when external storage is mounted or not
     * removable, otherwise the internal cache directory.
     */
    public String getDiskCacheDir(Context context) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {   //有SD卡或SD不可被移除
            cachePath = context.getExternalCacheDir().getPath();//获取路径：/storage/emulated/0/Android/data/包名/cache
        } else {
            cachePath = context.getCacheDir().getPath();// /data/data/<application package>/cache
        }
        return cachePath;
    }


    @Override
    public void noData() {
        hindLoadingDialog();
    }

    @Override
    public void loadFinish() {
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void initVariable() {
        jjid = getIntent().getStringExtra("jjid");
        stepid = getIntent().getStringExtra("stepid");
        imgurl = getIntent().getStringExtra("imgurl");
        node = getIntent().getStringExtra("jjParticularsName");
        // The presenter starts with an empty Work; the filled one arrives through hasData.
        mPresenter = new QRCodePresenter(this, jjid, new Work());

    }

    @Override
    public void initView() {
        hideTitle();
        hideTopBar();
        // Stays up until hasData or noData hides it.
        showLoadingDialog();
        iv_big = (ImageView) findViewById(R.id.iv_big);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        iv_dlimg = (ImageView) findViewById(R.id.iv_dlimg);
        iv_copytext = (ImageView) findViewById(R.id.iv_copytext);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        iv_logo_bg = (ImageView) findViewById(R.id.iv_logo_bg);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_modle = (TextView) findViewById(R.id.tv_modle);
        tv_acreage = (TextView) findViewById(R.id.tv_acreage);
        tv_style = (TextView) findViewById(R.id.tv_style);
        tv_writing = (TextView) findViewById(R.id.tv_writing);

        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        iv_logo_bg.setVisibility(View.INVISIBLE);
        // The same image URL is loaded into the large view, the logo and the QR code view.
        Glide.with(this).load(imgurl).into(iv_big);
        String URL = "http://video.example/apphtml/JJVideo.aspx?";
        String s = URL + "PhotosFolderId=" + stepid + "&userids=" + UserHelper.getUser().id;
        Glide.with(this).load(imgurl).into(iv_logo);
        iv_logo_bg.setVisibility(View.VISIBLE);
        Glide.with(this).load(imgurl).into(iv_qrcode);
    }


    @Override
    public void initData() {
        mPresenter.start();
    }

    /**
     * 保存一个bitmap到本地
     */
    public String saveBitmapToSDCard(Bitmap bitmap, String imagename) {

        // Writes a JPEG at quality 90 to a fixed path built from imagename, shows a toast with the
        // outcome, and returns the path, or null if any step throws.
        String pathName = "/sdcard/img-" + imagename + ".jpg";
        try {
            FileOutputStream fos = new FileOutputStream(pathName);
            //生成jpg文件
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
            ToastUtil.showMessage(getApplicationContext(), "保存成功");
            return pathName;
        } catch (Exception e) {
            ToastUtil.showMessage(getApplicationContext(), "保存失败");
            e.printStackTrace();
        }
        return null;
    }

    //截屏图片
    private boolean screenshot() {
        // The cache is enabled and built on first use; getDrawingCache then returns the layout as
        // a bitmap, or null.
        if (!ll_share.isDrawingCacheEnabled()) {
            ll_share.setDrawingCacheEnabled(true);
            ll_share.buildDrawingCache();
        }
        Bitmap bmp = ll_share.getDrawingCache();//创建的Bitmap对象，保存这个View的cache，并设置到Bitmap对象中
        buildTime = (System.currentTimeMillis()) + "";
        if (bmp != null) {
            try {
                // 路径
                String sdcardPath = Environment.getExternalStorageDirectory().getPath();
                // For a buildTime of 12345 the file is ecold12345.png under the external storage
                // root.
                String filePath = sdcardPath + "/ecold" + buildTime + ".png";
                File file = new File(filePath);
                FileOutputStream os = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);//压缩bitmap到输出流中
                os.flush();
                os.close();
                // A failure to add the file to MediaStore is only logged; the PNG stays on disk
                // and true is still returned.
                try {
                    //把文件插入到系统图库
                    MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), file.getAbsolutePath(), filePath, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // 最后通知图库更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file.getAbsolutePath())));
                // 最后通知图库更新
                Uri localUri = Uri.fromFile(file);
                // Both broadcasts ask the media scanner to index the new file, once by plain path
                // and once by file URI, so it appears in the gallery.
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                this.sendBroadcast(localIntent);

            } catch (Exception e) {
                // Any write failure reports false to the click handler.
                return false;
            }
        }
        // True only when a bitmap was produced and the writes did not throw.
        return bmp != null;
    }
}
