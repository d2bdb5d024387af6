/*
 * Image preview screen for quality checks and quality problems. The intent's "from" extra decides
 * which action buttons appear and which folder images are saved under, and initVariable builds
 * that folder path. Each action (quality problem, doodle editing or QR code) first writes the
 * selected bitmap into the folder through saveImage. It then passes the saved file's path to the
 * next screen and closes this one. saveFileFromUrl downloads an image on a background thread and,
 * depending on the to field, can chain into the doodle or QR action.
 */
package com.selleto.module.videoworksitelibrary.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.view.View;

import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.BitmapUtil;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.lib.picshowlibrary.QRCodeActivity;
import com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem.QualityProblemOperationActivity;
import com.selleto.module.videoworksitelibrary.tuyalibrary.TuyaActivity;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class QualityPicShowActivity extends PicShowActivity {
    /**
     * The problem bundle is read only when from is neither "1" nor "4"; the branch of
     * startTuyaOperation for other modes takes its ids from it.
     */
    QualityProblemOperationActivity.QualityProblemOperationBundle qpo;
    String standardId;

    /**
     * Bitmap of the currently selected picture, set just before saveImage writes it.
     */
    Bitmap currentBitmap;

    /**
     * Value of the "from" extra: "4" hides all buttons, "1" means quality-problem mode and "2"
     * means quality-check mode.
     */
    String pa;

    /**
     * Selects the follow-up after a successful download in saveFileFromUrl: empty, "tuya" or
     * "qrcode".
     */
    String to = "";
    /**
     * Holds the target folder until saveImage runs, and after that the full path of the saved jpg.
     */
    String path;
    String desc = "";
    boolean showdialog = true;

    @Override
    public void initVariable() {
        super.initVariable();
        operation = true;
        stepid = getIntent().getStringExtra("stepid");
        jjid = getIntent().getStringExtra("jjid");
        jjParticularsName = getIntent().getStringExtra("jjParticularsName");
        desc = getIntent().getStringExtra("desc");
        pa = getIntent().getStringExtra("from");
        // Each test checks pa for null first because the extra may be absent; in that case the
        // quality-problem button is shown and qpo is read.
        if (pa != null && pa.equals("4")) {
            hideAllBtn();
        } else {
            if (pa != null && pa.equals("1")) {
                iv_quality_problem.setVisibility(View.INVISIBLE);
                iv_quality_problem.setOnClickListener(null);
            } else {
                iv_quality_problem.setVisibility(View.VISIBLE);
                qpo = getIntent().getParcelableExtra("EXTRA_PROBLEM_BUNDLE");
            }
            if (pa != null &&  pa.equals("2")) {
                iv_edit.setVisibility(View.VISIBLE);
            }
            // A non-empty desc shows the edit button even when from is not "2".
            if (desc != null && !desc.equals("")) {
                iv_edit.setVisibility(View.VISIBLE);
            }
            iv_click_tuya.setVisibility(View.VISIBLE);
            iv_click_QRCode.setVisibility(View.VISIBLE);
        }
        standardId = getIntent().getStringExtra("EXTRA_STANDARD_ID");
        // Without a standard id, from "2" uses the check folder jjid/stepid, and any other mode
        // uses the problem folder ending in qualityProblemId. With a standard id, the check folder
        // jjid/stepid/standardId is used, so jjid 7, stepid 3 and id 12 give base/7/3/12.
        if (standardId == null || standardId.equals("")) {
            if (pa != null && pa.equals("2")) {
                path = FileConfig.getQualityCheckBasePath() + "/" + jjid + "/" + stepid;
            } else {
                standardId = getIntent().getStringExtra("qualityProblemId");
                path =
                        FileConfig.getQualityProblemBasePath() + "/" + jjid + "/" + stepid + "/" + standardId;
            }
        } else {
            path = FileConfig.getQualityCheckBasePath() + "/" + jjid + "/" + stepid + "/"
                    +standardId;
        }
        // From "1" overrides the path above, so quality-problem mode always saves under the
        // problem folder with qualityProblemId, even when a standard id was passed.
        if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("1")) {
            standardId = getIntent().getStringExtra("qualityProblemId");
            path = FileConfig.getQualityProblemBasePath() + "/" + jjid + "/" + stepid + "/" + standardId;
        }
        // Creating the folder here lets saveImage write into it later.
        new File(path).mkdirs();
    }

    @Override
    protected void startQualityProblemOperation() {
        // The selected image is saved first so that path names the new file before it is passed on
        // as EXTRA_IMG_URL.
        currentBitmap = bitmaps.get(presenter.getSelect()).bitmap;
        saveImage();
        Intent quality = new Intent(this, QualityProblemOperationActivity.class);
        quality.putExtra("EXTRA_IS_SPECIAL", true);
        quality.putExtra("EXTRA_IMG_URL", path);
        quality.putExtra(QualityProblemOperationActivity.EXTRA_BUNDLE,
                (Parcelable) getIntent().getParcelableExtra("EXTRA_PROBLEM_BUNDLE"));
        if (desc != null && !desc.equals("")) {
            quality.putExtra("desc", desc);
        }
        // Uses request code 405, and this screen finishes straight after starting the next one.
        startActivityForResult(quality, 405);
        finish();
    }

    @Override
    protected void startTuyaOperation() {
        currentBitmap = bitmaps.get(presenter.getSelect()).bitmap;
        saveImage();
        Intent intent = new Intent(this, TuyaActivity.class);
        intent.putExtra("EXTRA_IMG_PATH", path);
        // In quality-problem mode the ids come from this screen's fields and extras, and the
        // quality and presenter bundles are forwarded; in other modes the ids come from qpo.
        if (pa != null && pa.equals("1")) {
            intent.putExtra("EXTRA_JJID", jjid);
            intent.putExtra("EXTRA_STEPID", stepid);
            intent.putExtra("EXTRA_JJNAME", jjParticularsName);
            intent.putExtra("from", "1");
            String time = getIntent().getStringExtra("time");
            intent.putExtra("time", time);
            intent.putExtra("EXTRA_STANDARD_ID", standardId);
            QualityProblemOperationActivity.QualityProblemOperationBundle bundle = getIntent().getParcelableExtra("quality");
            intent.putExtra("quality", bundle);
            intent.putExtra("presenter", (Parcelable) getIntent().getParcelableExtra("EXTRA_BUNDLE"));
        } else {
            intent.putExtra("EXTRA_STANDARD_ID", standardId);

            // Compares against the literal text "null" as well as a null reference, and either
            // case marks the doodle screen as from "2".
            if (standardId == null || standardId.equals("null")) {
                intent.putExtra("from", "2");
            }

            intent.putExtra("EXTRA_JJID", qpo.JJId);
            intent.putExtra("EXTRA_STEPID", qpo.stepId);
            intent.putExtra("EXTRA_JJNAME", qpo.JJParticularsName);
            intent.putExtra("EXTRA_JJPROBLEMID",
                    qpo.qualityProblemId);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void startQRCode() {
        // The parent's handling runs first; the selected image is then saved and its path is
        // handed to the QR screen.
        super.startQRCode();
        currentBitmap = bitmaps.get(presenter.getSelect()).bitmap;
        saveImage();
        Intent intent = new Intent(this, QRCodeActivity.class);
        intent.putExtra("jjid", jjid);
        intent.putExtra("stepid", stepid);
        intent.putExtra("imgurl", path);
        intent.putExtra("jjParticularsName", jjParticularsName);
        startActivity(intent);
        finish();
    }

    /**
     * Returns dirPath/savetime.jpg at once while the download runs on a new thread, so the file
     * may not exist yet when the caller receives it. With an empty url nothing is downloaded.
     */
    public File saveFileFromUrl(final String url, String dirPath, String savetime) {
        final File file = new File(dirPath, savetime + ".jpg");
        if (!StringUtils.isEmpty(url)) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        URL fileUrl = new URL(url);
                        HttpURLConnection urlConnection = (HttpURLConnection) fileUrl.openConnection();
                        urlConnection.setDoInput(true);
                        urlConnection.connect();
                        InputStream input = urlConnection.getInputStream();
                        Bitmap downloadBitmap = BitmapFactory.decodeStream(input);
                        boolean isSuccess =
                                BitmapUtil.saveBitmap2file(downloadBitmap, file.getAbsolutePath());
                        ALog.i("isSuccess:" + isSuccess);
                        if (isSuccess) {
                            // Any other value of to does nothing more, and a failed save or an
                            // exception is only logged.
                            if (to.equals("")) {
                                showdialog = false;
                            } else if (to.equals(
                                    "tuya")) {
                                hindLoadingDialog();
                                showdialog = false;
                                startTuyaOperation();
                            } else if (to.equals("qrcode")) {
                                hindLoadingDialog();
                                showdialog = false;
                                startQRCode();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
        return file;
    }

    private void saveImage() {
        String saveTime = System.currentTimeMillis() + "";
        // Appends a millisecond-timestamp file name such as folder/<millis>.jpg, so each save
        // writes a new file, and path now points at that file.
        path = path + "/" + saveTime + ".jpg";
        BitmapUtil.saveBitmap2file(currentBitmap, path);
    }

}
