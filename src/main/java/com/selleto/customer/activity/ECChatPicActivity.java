/*
 * Adds doodle, QR code and quality problem actions to the PicShowActivity image viewer.
 * initVariable builds a per-record folder path from the jjid and stepid extras and creates it.
 * Each action then saves the selected bitmap there as a timestamped JPEG through saveImage, hands
 * the file path to the next activity and finishes this one. The shared path field is what links
 * saveImage to the intents built after it.
 */
package com.selleto.customer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.utils.BitmapUtil;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.picshowlibrary.QRCodeActivity;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.shootpage.qualityproblem.LocalQualityProblemService;

import java.io.File;

public class ECChatPicActivity extends PicShowActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    Bitmap currentBitmap;
    String jjid = "";
    String stepid = "";
    String jjParticularsName = "";
    String path = "";

    @Override
    public void initVariable() {
        super.initVariable();

        // The int extras become strings, 0 when absent; e.g. jjid 12 and stepid 3 give a folder
        // ending in "/12/3" below.
        jjid = getIntent().getIntExtra("jjid", 0) + "";
        stepid = getIntent().getIntExtra("stepid", 0) + "";

        path = FileConfig.getQualityCheckBasePath() + "/" + jjid + "/" + stepid;
        // Creates every missing parent folder, so the later save has a place to write.
        new File(path).mkdirs();

        // operation and isshow are inherited; the three buttons only show when isshow is true, and
        // jjParticularsName is only read then, otherwise staying "".
        operation = true;
        if (isshow) {
            // 涂鸦
            iv_click_tuya.setVisibility(View.VISIBLE);
            // 二维码
            iv_click_QRCode.setVisibility(View.VISIBLE);
            // 质量问题
            iv_quality_problem.setVisibility(View.VISIBLE);

            jjParticularsName = getIntent().getStringExtra("jjParticularsName");
        }

    }

    // 二维码操作
    @Override
    protected void startQRCode() {
        this.showLoadingDialog();
        // The bitmap comes from the presenter's current selection and must be set before saveImage
        // reads it.
        currentBitmap = bitmaps.get(presenter.getSelect()).bitmap;
        saveImage();

        Intent intent = new Intent(this, QRCodeActivity.class);
        intent.putExtra("jjid", jjid);
        intent.putExtra("stepid", stepid);
        intent.putExtra("jjParticularsName", jjParticularsName);
        intent.putExtra("imgurl", path);
        // The loading dialog closes before the switch, and finish means leaving the QR screen does
        // not return to this viewer.
        this.hindLoadingDialog();
        startActivity(intent);
        finish();
    }

    // 涂鸦操作
    @Override
    protected void startTuyaOperation() {
        this.showLoadingDialog();
        currentBitmap = bitmaps.get(presenter.getSelect()).bitmap;
        saveImage();

        Intent intent = new Intent(this, ECTuyaActivity.class);
        intent.putExtra("EXTRA_IMG_PATH", path);
        intent.putExtra("EXTRA_JJID", jjid);
        intent.putExtra("EXTRA_STEPID", stepid);
        intent.putExtra("EXTRA_STEPID", stepid);
        intent.putExtra("jjParticularsName", jjParticularsName);
        intent.putExtra("from", "3");
        this.hindLoadingDialog();
        startActivity(intent);
        finish();
    }

    @Override
    protected void startQualityProblemOperation() {
        currentBitmap = bitmaps.get(presenter.getSelect()).bitmap;
        saveImage();
        Intent intent = new Intent(this, QualityProblemOperationActivity.class);
        intent.putExtra("EXTRA_IS_SPECIAL", true);
        intent.putExtra("EXTRA_IMG_URL", path);
        intent.putExtra(QualityProblemOperationActivity.EXTRA_BUNDLE, (Parcelable) getIntent().getParcelableExtra("EXTRA_PROBLEM_BUNDLE"));
        QualityProblemOperationActivity.QualityProblemOperationBundle bundle = new QualityProblemOperationActivity.QualityProblemOperationBundle();
        bundle.JJId = jjid;
        bundle.JJParticularsName = jjParticularsName;
        bundle.from = 1;
        bundle.stepId = stepid;
        bundle.standardId = "";
        // The local lookup key is "d_" followed by the selected image's url; a stored problem sets
        // operation 1, and none sets 0.
        String id = "d_" + bitmaps.get(presenter.getSelect()).url;
        if (null != LocalQualityProblemService.getQualityProblemById(id)) {
            bundle.operation = 1;
        } else {
            bundle.operation = 0;
        }
        // Uses the same key as the forwarded EXTRA_PROBLEM_BUNDLE above, so this new bundle
        // replaces it in the intent.
        intent.putExtra(QualityProblemOperationActivity.EXTRA_BUNDLE, bundle);
        startActivity(intent);
        finish();
    }


    // 保存图片
    private void saveImage() {
        // Afterwards path names the saved file, e.g. a folder ending "/12/3" becomes
        // ".../12/3/<millis>.jpg", and this file path, not the folder, is what the started
        // activity receives.
        String saveTime = System.currentTimeMillis() + "";
        path += "/" + saveTime + ".jpg";
        BitmapUtil.saveBitmap2file(currentBitmap, path);
    }
}
