/*
 * Lets the user replace their profile picture by picking an image from a photo selector or taking
 * one with the camera, cropping it to a square, and handing the result to SetUserIconPresenter for
 * upload. Each step comes back through onActivityResult: a pick or a shot goes to handlePictrue,
 * and the crop result goes to presenter.setPicToView. The camera, the crop and the presenter all
 * use the one file at FILE_SAVE_PATH, and that shared path links the steps.
 */
package com.daltavia.app.modules.found.set_user_icon;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.RoundImageView;
import com.photoselector.pick_photo.SimplePhotoSelectorActivity;
import com.daltavia.app.R;
import com.soundcloud.android.crop.Crop;

import java.io.File;

/**
 * @desc 设置头像Activity
 */
public class SetUserIconActivity extends BaseActivity implements SetUserIconContract.View {
    private final String VALUE_TITLE = "设置头像";
    private final int IMAGE_CODE = 0;
    public static final int SHOOT_CODE = 1;
    private final int REQUEST_SELECT_PHOTO = 4;
    public static final int SET_PIC_CODE = 3;
    private final String IMAGE_TYPE = "image/*";
    /**
     * Computed once when the class loads. Its parent directory is created in initVariable so the
     * camera and crop steps can write here.
     */
    public static final String FILE_SAVE_PATH = FileConfig.getImageBasePath() + "/icon.jpg";

    private SetUserIconPresenter presenter;

    @BindView(R.id.user_icon)
    RoundImageView user_icon;
    @BindView(R.id.pic_select)
    TextView pic_select;
    @BindView(R.id.pic_shoot)
    TextView pic_shoot;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_set_user_icon;
    }

    @Override
    public void initVariable() {
        // The presenter is only assigned here, so initData and onActivityResult rely on this
        // having run first.
        presenter = new SetUserIconPresenter(this);
        File dir = new File(FileConfig.getImageBasePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    @Override
    public void initView() {
        initTitle();
        pic_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCustomAlbum();
            }
        });
        pic_shoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTakePhoto();
            }
        });
    }

    private void openCustomAlbum() {
        Launcher.openActivity(this, SimplePhotoSelectorActivity.class, null, REQUEST_SELECT_PHOTO);
    }

    /**
     * @desc 打开相册
     */
    private void startAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(IMAGE_TYPE);
        startActivityForResult(intent, IMAGE_CODE);
    }

    /**
     * @desc 跳转到照相Activity
     */
    private void startTakePhoto() {
        Intent intentpic = new Intent();
        intentpic.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo straight to FILE_SAVE_PATH, so the SHOOT_CODE
        // result carries no image and onActivityResult reads that file instead.
        Uri uri = Uri.fromFile(new File(FILE_SAVE_PATH));
        intentpic.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intentpic, SHOOT_CODE);
    }

    @Override
    public void initData() {
        presenter.start();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(VALUE_TITLE);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void loadUserPic(String url) {
        ImageLoaderTools.loadIcon(url, user_icon);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks, shots and crops stop here and leave the current picture
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Both the system picker and the custom selector return a content Uri in data, so they
            // share one crop step.
            case IMAGE_CODE:
            case REQUEST_SELECT_PHOTO:
                handlePictrue(data.getData());  //裁剪照片
                break;
            case SET_PIC_CODE:
                // Reached from the crop intent built in presenter.startPhotoZoom, whose bitmap
                // comes back in the result extras.
                presenter.setPicToView(data);
                break;
            case Crop.REQUEST_CROP:
                // The Crop library has already written the square image to FILE_SAVE_PATH, so only
                // the path is passed on.
                presenter.setPicToView(FILE_SAVE_PATH);
                break;
            case SHOOT_CODE:
                handlePictrue(Uri.fromFile(new File(FILE_SAVE_PATH)));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handlePictrue(Uri input) {
        Uri output = Uri.fromFile(new File(FILE_SAVE_PATH));
        // Example: the user's square selection from a 3000x2000 photo is scaled down to at most
        // 200x200 and saved over FILE_SAVE_PATH. The result then arrives as Crop.REQUEST_CROP.
        Crop.of(input, output).asSquare().withMaxSize(200, 200).start(this);
    }
}
