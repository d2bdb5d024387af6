/*
 * Full-screen picture viewer that builds a PicShowPresenter from the PicBundle in its launch
 * Intent and lets that presenter drive the screen back through PicShowContract.View: filling the
 * ViewPager, the "n of m" title, the description text and which buttons show. User actions are
 * forwarded to the presenter: page swipes, play, record, edit, save and fines. The bitmaps list
 * keeps one entry per picture, indexed like the pager, and is what the save button writes to
 * storage. A single lazily created MediaPlayer plays a picture's voice clip and is stopped on
 * every page change and in onStop. Several buttons start hidden, and their protected handlers are
 * empty here, so they do nothing unless overridden.
 */
package com.selleto.lib.picshowlibrary;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.BitmapUtil;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.mp3recorder.view.AudioRecorderButton;
import com.selleto.lib.picshowlibrary.adapter.BasePagerAdapter;
import com.selleto.lib.picshowlibrary.adapter.PicViewPager;
import com.selleto.lib.picshowlibrary.photoview.PhotoView;
import com.selleto.lib.picshowlibrary.view.IllegalfinesDialog;
import com.selleto.lib.picshowlibrary.view.PicShowRecorderButton;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 超级看图
 */

public class PicShowActivity extends BaseActivity implements PicShowContract.View {

    PicViewPager vpPager;
    TextView txtPictureDesc;
    PicShowRecorderButton btnRecorder;
    ImageView ivPlay;
    protected ImageView iv_quality_problem;                         //质量问题 按钮
    protected ImageView iv_illegal_fines;                           //违规罚款 按钮
    protected ImageView iv_save;                                    //保存到本地  按钮
    protected ImageView iv_click_tuya;                              //涂鸦 按钮
    protected ImageView iv_click_QRCode;                             //二维码 按钮
    protected ImageView iv_edit;

    protected LinearLayout ll_bottom;

    private MediaPlayer mediaPlayer;

    PicShowPagerAdapter picShowPagerAdapter;//图片列表的adapter
    protected PicShowContract.Presenter presenter;
    private String TAG = PicShowActivity.class.getSimpleName();
    public String jjid = "";
    public String stepid = "";
    /**
     * Overwritten by every instantiateItem call with that page's normalized URL, so it holds
     * whichever page the pager built last, which is not necessarily the visible one.
     */
    public String imgurl = "";
    public String jjParticularsName = "";
    public boolean isshow = false;
    public Bitmap mbitmap = null;
    public boolean operation = false;
    public boolean done = false;
    private AnimationDrawable anim;
    int con = 0;
    /**
     * One entry per picture, at the same index as the pager position and presenter.getSelect(); an
     * entry's bitmap stays null until a local decode or the image loader fills it.
     */
    public List<ChatPhotoBean> bitmaps = new ArrayList<>();

    public static final String EXTRA_BUNDLE = "EXTRA_BUNDLE";
    public static final String EXTRA_PROBLEM_BUNDLE = "EXTRA_PROBLEM_BUNDLE";

    /**
     * Created on the first showEditDialog call and reused afterwards, so its click listener is
     * attached only once.
     */
    EJAlertDialog editDialog;
    IllegalfinesDialog illegalfinesDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pic_show;
    }

    @Override
    public void initVariable() {
        iv_save = (ImageView) findViewById(R.id.iv_save);
        vpPager = (PicViewPager) findView(R.id.vp_pager);
        txtPictureDesc = (TextView) findView(R.id.txt_PictureDesc);
        btnRecorder = (PicShowRecorderButton) findView(R.id.btn_recorder);
        ivPlay = (ImageView) findView(R.id.iv_play);
        iv_quality_problem = (ImageView) findView(R.id.iv_quality_problem);
        iv_illegal_fines = (ImageView) findView(R.id.iv_illegal_fines);
        iv_click_tuya = (ImageView) findView(R.id.iv_click_tuya);
        iv_click_QRCode = (ImageView) findView(R.id.iv_click_QCCode);
        iv_edit = (ImageView) findView(R.id.iv_edit);
        ll_bottom = (LinearLayout) findView(R.id.ll_bottom);

        // These four buttons always start hidden; only the fines button can be turned back on
        // here, from the bundle flag below.
        iv_quality_problem.setVisibility(View.GONE);
        iv_click_tuya.setVisibility(View.GONE);
        iv_click_QRCode.setVisibility(View.GONE);
        iv_edit.setVisibility(View.GONE);

        isshow = getIntent().getBooleanExtra("isshow", false);
        // The presenter must exist before the loop below, because the image count and list come
        // from it rather than from the bundle directly.
        presenter = new PicShowPresenter(this, (PicBundle) getIntent().getParcelableExtra(EXTRA_BUNDLE));
        final int size = presenter.getImagesize();
        // Placeholders are added up front so that the loader callbacks and the save button can
        // index by position without bounds checks.
        for (int i = 0; i < size; i++) {
            bitmaps.add(new ChatPhotoBean());
        }

        if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("1")) {

            for (int i = 0; i < size; i++) {
                String path = presenter.getImageList().get(i).largePicUrl.replace("file:///", "");
                Bitmap bitmap = BitmapUtil.getBitmap2File(path);
                bitmaps.get(i).bitmap = bitmap;
                bitmaps.get(i).url = presenter.getImageList().get(i).largePicUrl;
            }
        }

        // A value of exactly 1 shows the fines button; any other value leaves it hidden.
        if (((PicBundle) getIntent().getParcelableExtra(EXTRA_BUNDLE)).IllegalFines == 1) {
            iv_illegal_fines.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides the action buttons, the bottom bar and the save button, but leaves iv_edit and
     * iv_illegal_fines as they are.
     */
    public void hideAllBtn() {
        iv_quality_problem.setVisibility(View.GONE);
        iv_click_tuya.setVisibility(View.GONE);
        iv_click_QRCode.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
        iv_save.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);
        initTitle();


        btnRecorder.setOnRecordFinishListener(new AudioRecorderButton.OnRecordFinishListener() {
            @Override
            public void onRecordFinish(float seconds, String filePath) {
                // The recorded length is truncated, not rounded, before it reaches the presenter:
                // 3.8 seconds is passed as 3.
                presenter.stopRecorder(filePath, (int) seconds);
            }
        });

        //左右滑块切换监听事件
        vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The presenter is told first so that it can update title, description and button
                // state for the new page; playback of the previous page's clip is then cut off.
                presenter.onPageSelected(position);
                stopPlay();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.playMp3();
            }
        });

        iv_quality_problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQualityProblemOperation();
            }
        });

        iv_click_tuya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTuyaOperation();
            }
        });

        iv_illegal_fines.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setIllegalFinesDialog();
            }
        });

        iv_click_QRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQRCode();
            }
        });

        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.editDesc();
            }
        });

        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save runs synchronously on the click, so the loading dialog only brackets it
                // and is hidden on every branch.
                showLoadingDialog();
                String path = FileConfig.getSavePath() + System.currentTimeMillis() + ".jpg";
                // A null bitmap means the visible page has not finished loading (or its local
                // decode failed), so nothing is written.
                if (bitmaps.get(presenter.getSelect()).bitmap != null) {
                    if (BitmapUtil.saveImage(getApplicationContext(), path, bitmaps.get(presenter.getSelect()).bitmap)) {
                        ToastUtil.showMessage(PicShowActivity.this, "保存成功");
                    } else {
                        ToastUtil.showMessage(PicShowActivity.this, "保存失败，请重新进入本页面");
                    }
                } else {
                    ToastUtil.showMessage(PicShowActivity.this, "出错了，请重新进入本页面");
                }
                hindLoadingDialog();
            }
        });
    }

    @Override
    protected void initTitle() {
    }

    @Override
    public void initData() {
        presenter.start();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void showPics(List<PhotoBean> photos, int selectPage) {
        // A new adapter is built on each call, replacing the old one, and the pager then jumps to
        // selectPage.
        picShowPagerAdapter = new PicShowPagerAdapter(this, photos);
        vpPager.setAdapter(picShowPagerAdapter);
        vpPager.setCurrentItem(selectPage);
    }

    @Override
    public void updateTitle(int count, int selectPage) {
        // Positions are zero-based, so selectPage 1 with count 5 shows "第2张/共5张", that is, picture
        // 2 of 5.
        mTopBar.setText("第" + (selectPage + 1) + "张" + "/共" + count + "张");
    }

    /**
     * Empty here, and its button is hidden in initVariable, so clicking does nothing unless a
     * subclass overrides it.
     */
    protected void startQualityProblemOperation() {

    }

    protected void startTuyaOperation() {

    }

    protected void startQRCode() {

    }

    /**
     * Builds one zoomable PhotoView per page and records each loaded bitmap into the activity's
     * bitmaps list at the same position.
     */
    class PicShowPagerAdapter extends BasePagerAdapter<PhotoBean> {

        private PhotoView photoView;

        public PicShowPagerAdapter(Context mContext, List<PhotoBean> mDatas) {
            super(mContext, mDatas);

        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            photoView = new PhotoView(mContext);
            imgurl = mDatas.get(position).largePicUrl;
            if (imgurl.indexOf("http://") < 0 && imgurl.indexOf("https://") < 0 && imgurl.indexOf("file://") < 0) {
                imgurl = "file://" + imgurl;
            }

            ImageLoaderTools.getmImageLoader().displayImage(imgurl, photoView, ImageLoaderTools.getDisplayImageOptions(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imgeUri, View view) {
                    super.onLoadingStarted(imgeUri, view);
                }

                @Override
                public void onLoadingFailed(String imgeUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imgeUri, view, failReason);
                    // Every end state of the load (failed, complete or cancelled) closes the
                    // loading dialog, so it cannot stay open after a page has loaded.
                    hindLoadingDialog();

                }

                @Override
                public void onLoadingComplete(String imgeUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imgeUri, view, loadedImage);
                    // Saved under the captured position, not the current page, because loads can
                    // finish out of order while the user swipes.
                    bitmaps.get(position).bitmap = loadedImage;
                    bitmaps.get(position).url = imgeUri;
                    hindLoadingDialog();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    super.onLoadingCancelled(imageUri, view);
                    hindLoadingDialog();
                }
            });

            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            params.gravity = Gravity.CENTER;
            container.addView(photoView, params);
            // Tapping the picture closes the whole viewer.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            return photoView;
        }
    }

    /**
     * Both overloads are empty and are not called in this class.
     */
    protected void ImageComplete(Bitmap bmp, String url) {

    }

    protected void ImageComplete(Bitmap bmp) {

    }

    @Override
    public void mSendBroadcast(Intent intent) {
        sendBroadcast(intent);
    }

    /**
     * The jjid argument is ignored; only a success toast is shown.
     */
    @Override
    public void IllegalFinesFinish(String jjid) {
        showMsg("提交成功!");
    }

    @Override
    public void showEditDialog(String desc) {
        if (editDialog == null) {
            editDialog = EJAlertDialog.buildAlert(this, desc, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Reads the edited text back from the dialog itself when the user confirms,
                    // and hands it to the presenter to upload.
                    presenter.uploadDesc(editDialog.getText());
                }
            });
            editDialog.setTitle("图片描述");
        }
        // The text is reset on every show, so a reused dialog never keeps stale input from an
        // earlier picture.
        editDialog.showEditText(desc);
        editDialog.setCancelable(false);
        editDialog.show();
    }

    @Override
    public void hideEditBtn(boolean isReadOnly) {
        // Read-only pictures hide the top bar's edit button; editable ones show it.
        mTopBar.hideRightBtnById(R.id.id_edit_btn, isReadOnly ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setDescText(String desc) {
        // An empty description hides the text view entirely instead of showing a blank line.
        if (StringUtils.isEmpty(desc)) {
            txtPictureDesc.setVisibility(View.GONE);
        } else {
            txtPictureDesc.setVisibility(View.VISIBLE);
            txtPictureDesc.setText(desc);
        }
    }

    @Override
    public void hideRecorderBtn(boolean isReadOnly) {
        //如果当前图片不支持语音编辑就隐藏语音按钮
        if (isReadOnly) {
            btnRecorder.setVisibility(View.GONE);
        } else {
            btnRecorder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideVoice(boolean isReadOnly) {
        //如果当前图片不支持语音浏览的话就隐藏语音按钮
        if (isReadOnly) {
            ivPlay.setVisibility(View.GONE);
        } else {
            ivPlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideEditDialog() {
        // Assumes showEditDialog has already run; before that, editDialog is null.
        editDialog.dismiss();
    }

    @Override
    public void playMp3(String mp3Url) {
        // Stops any clip that is still playing before the presenter-supplied URL is passed to
        // player.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        player(mp3Url);
    }

    private void stopPlay() {
        // Stops the audio and always resets the play button's animation, even when nothing was
        // playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        stopPlayAnim();
    }

    private void showPlayAnim() {
        // Requires the play button's background to be an AnimationDrawable; the cast fails
        // otherwise.
        anim = (AnimationDrawable) ivPlay.getBackground();
        if (!anim.isRunning()) {
            anim.start();
        }
    }

    private void stopPlayAnim() {
        anim = (AnimationDrawable) ivPlay.getBackground();
        if (anim.isRunning())
            anim.stop();
        // Restores the static play_sound image after stopping the animation.
        ivPlay.setBackgroundResource(R.drawable.play_sound);
    }

    /**
     * Plays one clip from a URL or path through the shared MediaPlayer, starting it asynchronously
     * and animating the play button while it runs.
     */
    public void player(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // A null or empty URL returns after any current playback has been stopped, so it acts as a
        // stop.
        if (url == null || url.equals("")) {
            return;
        }
        ALog.d("playMp3==" + url);
        try {
            // The listeners are re-attached on every call; completion resets the button, and
            // preparation starts playback and the animation.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayAnim();
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    showPlayAnim();
                }
            });
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // reset returns the player to its idle state, which setDataSource requires; without
            // it, a second clip would throw IllegalStateException.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // Preparation is asynchronous, so playback begins only in onPrepared and this call
            // returns at once.
            mediaPlayer.prepareAsync();

        } catch (IllegalArgumentException e) {

            e.printStackTrace();
        } catch (SecurityException e) {

            e.printStackTrace();
        } catch (IllegalStateException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops the clip and the animation, so audio never keeps playing in the
        // background.
        stopPlay();
    }

    /**
     * Launch arguments carried in the Intent under EXTRA_BUNDLE: the photo list, the start page,
     * the voice and description flags, and the fines flag.
     */
    public static class PicBundle implements Parcelable {
        public List<PhotoBean> photos = new ArrayList<>();
        public int selectPage;
        public boolean supportVoice;
        public boolean supportDesc;
        public String jjParticularsName;   //子界面名字
        public int IllegalFines;

        public PicBundle() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected PicBundle(Parcel in) {
            // Fields must be read in exactly the order writeToParcel writes them: two flag bytes,
            // the photo list, then two ints.
            supportVoice = in.readByte() != 0;
            supportDesc = in.readByte() != 0;
            photos = in.createTypedArrayList(PhotoBean.CREATOR);
            selectPage = in.readInt();
            IllegalFines = in.readInt();
        }

        public PhotoBean getCurrentPhoto() {
            // Returns null for a null or empty list or for an out-of-range selectPage; for
            // example, selectPage 3 with 3 photos gives null.
            if (!RuleUtils.isEmptyList(photos) && selectPage < photos.size()) {
                return photos.get(selectPage);
            } else {
                return null;
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Booleans are written as single bytes, 1 or 0, which the Parcel constructor turns
            // back into booleans with != 0.
            dest.writeByte((byte) (supportVoice ? 1 : 0));
            dest.writeByte((byte) (supportDesc ? 1 : 0));
            dest.writeTypedList(photos);
            dest.writeInt(selectPage);
            dest.writeInt(IllegalFines);
        }

        public static final Creator<PicBundle> CREATOR = new Creator<PicBundle>() {
            @Override
            public PicBundle createFromParcel(Parcel source) {
                return new PicBundle(source);
            }

            @Override
            public PicBundle[] newArray(int size) {
                return new PicBundle[size];
            }
        };
    }

    /**
     * Builds a fresh fines dialog on every click; confirming hands the entered detail and amount
     * to the presenter and closes the dialog.
     */
    private void setIllegalFinesDialog() {
        IllegalfinesDialog.Builder builder = new IllegalfinesDialog.Builder(PicShowActivity.this);
        builder.setTitle("违规罚款", "违规罚款");
        builder.setIsHeadDetail(true);
        builder.setCommitButton(new IllegalfinesDialog.Builder.OnCommitClickListener() {
            @Override
            public void onClick(IllegalfinesDialog dialog, String detail, String money) {
                presenter.IllegalFines(detail, money);
                illegalfinesDialog.dismiss();
            }
        });
        illegalfinesDialog = builder.create(0);
        illegalfinesDialog.show();
        illegalfinesDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });

    }
}
