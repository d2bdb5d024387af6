/*
 * Quality-check camera screen that walks through a list of standards and saves each standard's
 * photos in its own folder, basePath/standardId. After the base setup it reads parallel arrays of
 * ids, intros, knowledge texts and photo counts from the intent. It then shows the current
 * standard's texts and count. Previous/next in the base class move position and call
 * changeStandard, which redirects output and refreshes the texts. Counts are kept per standard in
 * imagesNum and grow by one on each shutter press.
 */
package com.selleto.module.camera.photo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selleto.lib.common.utils.CL;

import java.io.File;

public class QualityCheckCameraActivity extends CameraActivity {

    /**
     * Photo count per standard, indexed by position in parallel with standardIds and updated in
     * place.
     */
    private int[] imagesNum;
    private String outPath;
    private String standardId;
    private String[] standardIds;
    private String[] standardIntros;
    private String[] knowledges;

    private String TAG = QualityCheckCameraActivity.class.getSimpleName();

    @Override
    protected int getStandardLength() {
        if (standardIds == null)
            return 0;
        return standardIds.length;
    }

    @Override
    public void initVariable() {
        // super runs first so basePath is already set when the standard folder is built.
        super.initVariable();
        getDataByIntent(getIntent());
    }

    @Override
    public void initView() {
        // super.initView must run first so the views used by showStandardIntro exist.
        super.initView();
        showStandardIntro();
    }

    @Override
    protected void getDataByIntent(Intent data) {
        standardId = data.getStringExtra("option1");
        // Without the extra, the first standard is shown.
        position = data.getIntExtra(KEY_POSITION, 0);
        standardIds = data.getStringArrayExtra(KEY_STANDARDIDS);
        standardIntros = data.getStringArrayExtra(KEY_STANDARDINTROS);
        knowledges = data.getStringArrayExtra(KEY_KNOWLEDGE);
        imagesNum = data.getIntArrayExtra(KEY_IMAGES_NUM);
        File file = new File(basePath + "/" + standardId);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    protected void changeStandard() {
        try {
            // An index or null failure in any array is printed and the switch stops partway
            // through.
            standardId = standardIds[position];
            File file = new File(basePath + "/" + standardId);
            if (!file.exists()) {
                file.mkdirs();
            }
            cameraSurfaceView.setOutPath(basePath + "/" + standardId);
            tv_text.setText(standardIntros[position]);
            if (null != knowledges && knowledges.length > 0) {
                if (!TextUtils.isEmpty(knowledges[position])) {
                    tv_knowledge.setText(knowledges[position]);
                }
            }
            // Passing 0 refreshes the count label for the new standard without changing it.
            changeImagesNum(0);
            // callOnClick toggles the panel, so it is called only when the panel is hidden, to
            // make it visible.
            if (sv_contain.getVisibility() == View.GONE) {
                iv_open.callOnClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showStandardIntro() {
        iv_previous.setVisibility(View.VISIBLE);
        iv_next.setVisibility(View.VISIBLE);
        iv_open.setVisibility(View.VISIBLE);
        tv_num_images.setVisibility(View.VISIBLE);
        if (null != standardIntros && standardIntros.length > 0) {
            if (!TextUtils.isEmpty(standardIntros[position])) {
                tv_text.setText(standardIntros[position]);
                changeImagesNum(0);
                // The base class hid the panel, so this toggle opens it, and only when an intro
                // text exists.
                iv_open.callOnClick();
            }
        }
        if (null != knowledges && knowledges.length > 0) {
            if (!TextUtils.isEmpty(knowledges[position])) {
                tv_knowledge.setText(knowledges[position]);
            }
        }
        cameraSurfaceView.setOutPath(basePath + "/" + standardId);
    }

    @Override
    protected void changeImagesNum(int i) {
        CL.e(TAG, "i============" + i + ",imagesNum的长度===" + imagesNum.length);
        // Adds i to the current standard's count. For example, a count of 2 plus a shutter press
        // gives 3 and the label "已拍摄：3张".
        imagesNum[position] = imagesNum[position] + i;
        CL.e(TAG, "i============" + i + ",imagesNum的长度===" + imagesNum[position]);
        tv_num_images.setText("已拍摄：" + imagesNum[position] + "张");
    }
}
