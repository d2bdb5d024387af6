/*
 * Bug report screen. The text box is prefilled with device details, the user may add photos from a
 * picker and record a voice note, and submit sends the text to the presenter for upload. The
 * presenter handles the photo list and the recording. It calls back refreshGridView to redraw the
 * grid, showOrHideProgress and updateProgress to drive a horizontal upload dialog, and showMessage
 * for notices. The grid's first cell is an add-photo tile that opens the picker; picked files
 * return through onActivityResult and go to the presenter one at a time.
 */
package com.selleto.module.bugfeedlibrary;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.AppUtils;
import com.selleto.lib.common.utils.DeviceUtil;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.lib.mp3recorder.view.AudioRecorderButton;
import com.selleto.lib.picshowlibrary.PhotoBean;
import com.selleto.lib.picshowlibrary.PicShowActivity;
import com.selleto.module.bugfeedlibrary.view.BugFeedRecorderButton;
import com.photoselector.model.PhotoModel;
import com.photoselector.pick_photo.MutiPhotoSelectorActivity;

import java.util.ArrayList;
import java.util.List;

public class BugFeedBackActivity extends BaseActivity implements BugFeedBackContract.View {
    private String VALUE_TITLE = "BUG反馈";
    private BugFeedBackPresenter presenter;
    private ShowImgAdapter showImgAdapter;
    //选择图片的请求码
    private int START_CODE = 0;
    private ProgressDialog progressDialog;
    EditText edt_message;
    BugFeedRecorderButton add_txt_recording;
    TextView tv_submit;
    ImageView pic_img;
    NoScrollGridView gv_showimg;
    ImageView ivPlay;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bug_feed_back;
    }

    @Override
    public void initVariable() {
        presenter = new BugFeedBackPresenter(this);
        // The dialog is built once and reused for each upload; it cannot be cancelled, so it stays
        // up until showOrHideProgress(false) dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在上传");
        progressDialog.setProgressDrawable(getResources().getDrawable(R.drawable.orange_horizontal_progressbar));
        progressDialog.setCancelable(false);
    }


    @Override
    public void initView() {
        edt_message = (EditText) findView(R.id.edt_message);
        add_txt_recording = (BugFeedRecorderButton) findView(R.id.add_txt_recording);
        tv_submit = (TextView) findView(R.id.tv_submit);
        pic_img = (ImageView) findView(R.id.pic_img);
        gv_showimg = (NoScrollGridView) findView(R.id.gv_showimg);
        ivPlay = (ImageView) findView(R.id.seles_img);

        initTitle();
        // The adapter starts from whatever parseListData returns for an empty list. bindData
        // treats index 0 as the add tile, so that list needs an entry there that is not a real
        // photo.
        showImgAdapter = new ShowImgAdapter(this, presenter.parseListData(new ArrayList<PhotoBean>()));
        gv_showimg.setAdapter(showImgAdapter);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole text box is sent, including the device lines written by initData, so
                // the report carries them unless the user deletes them.
                presenter.update(edt_message.getText().toString());
            }
        });

        //录音完成
        add_txt_recording.setOnRecordFinishListener(new AudioRecorderButton.OnRecordFinishListener() {
            @Override
            public void onRecordFinish(float time, String filePath) {
                // The play icon is set only once a recording exists; the file path goes to the
                // presenter, and clicks on this icon then ask the presenter to play.
                ivPlay.setBackgroundResource(R.drawable.play_sound_left);
                presenter.stopRecorder(filePath);
            }
        });

        //点击播放
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon itself is passed as the animationView the contract names for playback.
                presenter.player(ivPlay);
            }
        });
    }

    /**
     * 初始化系统信息
     */
    @Override
    public void initData() {
        // The text is three lines (brand, model, then the build level followed by the version in
        // brackets), each ending in a newline, so the user's text starts on the fourth line.
        String phoneBrand = "手机品牌：" + DeviceUtil.getPhoneBrand() + "\n";
        String phoneModel = "手机型号：" + DeviceUtil.getPhoneModel() + "\n";
        String phoneSystem = "系统版本：" + DeviceUtil.getBuildLevel() + " (" + DeviceUtil.getBuildVersion() + ")" + "\n";
        edt_message.setText(phoneBrand + phoneModel + phoneSystem);
    }

    /**
     * 停止播放
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.stopPlay();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(VALUE_TITLE);
    }


    @Override
    public void refreshGridView(List<PhotoBean> datas) {
        showImgAdapter.replaceData(datas);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public String getAppName() {
        // Yields the app name with its version name in brackets, for example Name(1.2).
        return AppUtils.getAppName(this) + "(" + AppUtils.getVersionName(this) + ")";
    }

    @Override
    public void showOrHideProgress(boolean isShow) {
        if (isShow) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void updateProgress(int count) {
        // count goes to the dialog unchanged, so the presenter must scale it to the dialog's
        // maximum, which is 100 unless changed.
        progressDialog.setProgress(count);
    }

    public class ShowImgAdapter extends CommonAdapter<PhotoBean> {

        public ShowImgAdapter(Context context, List<PhotoBean> mDatas) {
            super(context, mDatas);
        }

        @Override
        public void bindData(final ViewHolder holder, PhotoBean item) {
            // Position 0 is the add tile: it shows the add icon and opens the multi-photo picker
            // with START_CODE, so the result lands in onActivityResult.
            if (holder.getmPosition() == 0) {
                ((ImageView) holder.getView(R.id.img_item)).setImageResource(R.mipmap.icon_addpic_focused);
                holder.getView(R.id.img_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BugFeedBackActivity.this, MutiPhotoSelectorActivity.class);
                        startActivityForResult(intent, START_CODE);
                    }
                });
            } else {
                //加载大图显示
                ImageLoaderTools.loadIcon(item.largePicUrl, (ImageView) holder.getView(R.id.img_item));
                // The viewer list is a copy without the add tile, so grid positions shift down by
                // one: tapping position 3 opens page 2 of that list.
                final List<PhotoBean> photoBeanList = new ArrayList<PhotoBean>();
                photoBeanList.addAll(mDatas);
                photoBeanList.remove(0);
                holder.getView(R.id.img_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rechecked at click time because the holder can be reused for another
                        // position after binding.
                        if (holder.getmPosition() == 0) return;
                        PicShowActivity.PicBundle bundle = new PicShowActivity.PicBundle();
                        bundle.selectPage = holder.getmPosition() - 1;
                        bundle.photos = photoBeanList;
                        bundle.supportDesc = false;
                        bundle.supportVoice = false;
                        Bundle data = new Bundle();
                        data.putParcelable("EXTRA_BUNDLE", bundle);
                        Launcher.openActivity(BugFeedBackActivity.this, PicShowActivity.class, data);
                    }
                });
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_grid_pic;
        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the picker request that ended with RESULT_OK are handled; a cancelled
        // picker or a missing or empty photos list leaves the grid unchanged.
        if (requestCode == START_CODE && resultCode == RESULT_OK) {
            if (data == null || data.getExtras() == null) {
                return;
            }
            List<PhotoModel> photos = data.getParcelableArrayListExtra("photos");
            if (photos == null || photos.isEmpty()) {
                return;
            }
            for (int i = 0; i < photos.size(); i++) {
                PhotoBean photo = new PhotoBean("file://" + photos.get(i).getOriginalPath(), "");
                photo.smallPicUrl = photos.get(i).getOriginalPath();
                presenter.addListItem(photo);
            }
        }
    }
}
