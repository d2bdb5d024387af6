/*
 * Extends the picture viewer so the image on screen can go on to a QR code page, a drawing page or
 * a quality problem page. initVariable reads jjid and stepid and creates a folder for them under
 * the quality check base path. Each action saves the selected bitmap into that folder as a
 * timestamped jpg. It then passes the saved file's path and the ids to the next activity and
 * finishes this one.
 */
package com.daltavia.app.modules.JumpAuxiliary;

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
    String jjid = "";
    String stepid = "";
    String jjParticularsName = "";
    String path = "";
    Bitmap currentBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initVariable() {
        super.initVariable();
        // Missing extras default to 0, so the ids become the text 0 and the folder ends in /0/0.
        jjid = getIntent().getIntExtra("jjid", 0) + "";
        stepid = getIntent().getIntExtra("stepid", 0) + "";
        path = FileConfig.getQualityCheckBasePath() + "/" + jjid + "/" + stepid;
        new File(path).mkdirs();
        operation = true;
        // jjParticularsName is read only when isshow is set. Otherwise it stays empty, and the
        // next pages get an empty name.
        if (isshow) {
            iv_click_tuya.setVisibility(View.VISIBLE);
            iv_click_QRCode.setVisibility(View.VISIBLE);
            iv_quality_problem.setVisibility(View.VISIBLE);
            jjParticularsName = getIntent().getStringExtra("jjParticularsName");
        }
    }

    @Override
    protected void startQRCode() {
        showLoadingDialog();
        currentBitmap = bitmaps.get(presenter.getSelect()).bitmap;//获取当前图片
        // saveImage must run before the intent is built. It turns path from the folder into the
        // new file's path, which is the value sent as imgurl.
        saveImage();
        Intent intent = new Intent(this, QRCodeActivity.class);
        intent.putExtra("jjid", jjid);
        intent.putExtra("stepid", stepid);
        intent.putExtra("jjParticularsName", jjParticularsName);
        intent.putExtra("imgurl", path);
        hindLoadingDialog();
        startActivity(intent);
        finish();
    }

    @Override
    protected void startTuyaOperation() {
        showLoadingDialog();
        currentBitmap = bitmaps.get(presenter.getSelect()).bitmap;//获取当前图片
        saveImage();
        Intent intent = new Intent(this, ECTuyaActivity.class);
        // path now names the saved jpg, not the folder, because saveImage ran just above.
        intent.putExtra("EXTRA_IMG_PATH", path);
        intent.putExtra("EXTRA_JJID", jjid);
        intent.putExtra("EXTRA_STEPID", stepid);
        intent.putExtra("EXTRA_STEPID", stepid);
        intent.putExtra("jjParticularsName", jjParticularsName);
        intent.putExtra("from", "3");
        hindLoadingDialog();
        startActivity(intent);
        finish();
    }

    @Override
    protected void startQualityProblemOperation() {
        currentBitmap = bitmaps.get(presenter.getSelect()).bitmap;//获取当前图片
        saveImage();
        Intent intent = new Intent(this, QualityProblemOperationActivity.class);
        intent.putExtra("EXTRA_IS_SPECIAL", true);
        intent.putExtra("EXTRA_IMG_URL", path);
        intent.putExtra(QualityProblemOperationActivity.EXTRA_BUNDLE, (Parcelable) getIntent().getParcelableExtra("EXTRA_PROBLEM_BUNDLE"));
        QualityProblemOperationActivity.QualityProblemOperationBundle qualityProblemOperationBundle = new QualityProblemOperationActivity.QualityProblemOperationBundle();
        qualityProblemOperationBundle.JJId = jjid;
        qualityProblemOperationBundle.JJParticularsName = jjParticularsName;
        qualityProblemOperationBundle.from = 1;
        qualityProblemOperationBundle.stepId = stepid;
        qualityProblemOperationBundle.standardId = "";
        // Operation 1 is chosen when a local quality problem already exists under the id d_ plus
        // the selected image's url; otherwise it is 0.
        if (LocalQualityProblemService.getQualityProblemById("d_" + bitmaps.get(presenter.getSelect()).url) != null) {
            qualityProblemOperationBundle.operation = 1;
        } else {
            qualityProblemOperationBundle.operation = 0;
        }

        intent.putExtra(QualityProblemOperationActivity.EXTRA_BUNDLE, qualityProblemOperationBundle);
        startActivity(intent);
        finish();
    }

    /**
     * Appends a file name made of the current time in milliseconds plus .jpg, giving
     * folder/<millis>.jpg. path is changed in place, so after this call it names the file, not the
     * folder.
     */
    private void saveImage() {
        String time = System.currentTimeMillis() + "";
        path = path + "/" + time + ".jpg";
        BitmapUtil.saveBitmap2file(currentBitmap, path);
    }
}
