/*
 * Shows and edits the text diary of one sign-in, entered by typing or by voice. Holding the
 * recorder icon records speech. Each recognised result is appended to the text box, and the whole
 * trimmed text is posted through the presenter; losing focus with changed text posts it as well.
 * The diary id comes from the fragment arguments and can be replaced later through setDiaryID.
 * While the id is empty, recording and focusing the text box show a prompt instead. A layout
 * listener treats a large height increase as the soft keyboard closing and clears focus, which
 * starts the upload-on-blur path.
 */
package com.daltavia.app.modules.found.xiaoqu_daka.shoot.diary;

import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.selleto.iflytek_lib.IflytekRecorderManager;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.utils.ToastUtil;
import com.daltavia.app.APP;
import com.daltavia.app.R;
import com.daltavia.app.modules.found.xiaoqu_daka.shoot.main.NeighbourhoodShootPageActivity;

import java.io.File;

public class SignInDiaryFragment extends BaseFragment implements SignInDiaryContract.View {
    @BindView(R.id.iv_recorder)
    ImageView iv_recorder;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;
    private SignInDiaryPresenter mPresenter;


    private String diaryID;
    private IflytekRecorderManager iflytekRecorderManager;
    /**
     * Taken from the bundle's isUploadLocation; when false, initView hides the recorder and
     * disables the text box.
     */
    private boolean canEditable;

    /**
     * Screen height in pixels, read in initVariable; keyHeight is a third of it, so a 1920 screen
     * gives 640.
     */
    private int screenHeight = 0;
    //软件盘弹起后所占高度阀值
    private int keyHeight = 0;

    /**
     * Trimmed text at the moment the box gained focus; it stays null until the first focus, so a
     * blur before any focus uploads nothing.
     */
    private String lastContent = null;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_neighbourhood_diary;
    }

    @Override
    public void initVariable() {
        mPresenter = new SignInDiaryPresenter(this);
        // One recorder is created here and reused for every press; each press registers a new
        // finish listener on it.
        iflytekRecorderManager = new IflytekRecorderManager(getContext(), new File(FileConfig.getVoiceBasePath(), "/123.wav"));

        // Both values come from the ShootPageBundle that the host activity stored under
        // EXTRA_BUNDLE.
        diaryID = ((NeighbourhoodShootPageActivity.ShootPageBundle) getArguments().getParcelable(NeighbourhoodShootPageActivity.EXTRA_BUNDLE)).diaryID;
        canEditable = ((NeighbourhoodShootPageActivity.ShootPageBundle) getArguments().getParcelable(NeighbourhoodShootPageActivity.EXTRA_BUNDLE)).isUploadLocation;
        //获取屏幕高度
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        //阀值设置为屏幕高度的1/3
        keyHeight = screenHeight / 3;
    }

    @Override
    public void initView() {
        iv_recorder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isSDCardExit;
                // Lifting or cancelling the touch stops recording; the event is consumed whether
                // or not the manager exists.
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {

                    if (iflytekRecorderManager == null) {
                        return true;
                    }
                    iflytekRecorderManager.stopRecorder();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // External storage must be mounted. Returning false on ACTION_DOWN declines
                    // the gesture, so the UP of that touch is not delivered to this listener and
                    // no stop is attempted.
                    isSDCardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                    if (!isSDCardExit) {
                        showMessage("没有检测到SD卡!");
                        return false;
                    }
                    if (TextUtils.isEmpty(diaryID)) {
                        showMessage("请先进行定位");
                        return false;
                    }
                    // Focusing the box first runs the focus listener, which stores lastContent
                    // before any speech text is added.
                    et_content.requestFocus();
                    // Replaced on every press. When recognition finishes, the result is appended
                    // and the full trimmed text, not only the new part, is uploaded.
                    iflytekRecorderManager.setOnTranslateFinishListener(new IflytekRecorderManager.OnTranslateFinishListener() {
                        @Override
                        public void onFinish(String resultStr) {
                            et_content.append(resultStr);
                            mPresenter.uploadContent(et_content.getText().toString().trim(), diaryID);
                        }
                    });
                    iflytekRecorderManager.startRecorder();
                    keepScreenOnState(true);
                    return true;
                }
                return true;
            }
        });
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus snapshots the current text; the blur branch compares against this
                // snapshot.
                if (hasFocus) {
                    if (TextUtils.isEmpty(diaryID)) {
                        showMessage("请先进行定位");
                        et_content.clearFocus();

                    }
                    lastContent = et_content.getText().toString().trim();
                } else {
                    // Uploads only when the text changed. For example, "abc" at focus and "abcd"
                    // at blur posts "abcd", while unchanged text posts nothing.
                    if (lastContent != null && !lastContent.equals(et_content.getText().toString().trim())) {
                        if (TextUtils.isEmpty(diaryID)) {
                            showMessage("请先进行定位");
                            return;
                        }
                        mPresenter.uploadContent(et_content.getText().toString().trim(), diaryID);
                    }
                }
            }
        });
        rl_parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Zero bottoms, such as on the first layout, are ignored. With keyHeight 640,
                // bottom going from 1800 to 1000 (800 > 640) counts as the keyboard opening and
                // does nothing; going from 1000 to 1800 counts as closing and clears focus.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
                    //软键盘弹出
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
                    //软键盘收起
                    et_content.clearFocus();
                }
            }
        });
        // Read-only mode applies when the bundle's isUploadLocation is false.
        if (!canEditable) {
            iv_recorder.setVisibility(View.GONE);
            et_content.setEnabled(false);
        }
    }

    @Override
    protected void onLazyLoad() {
        // The presenter returns without a request when diaryID is empty, so the box stays as it
        // is.
        mPresenter.getDataFromNet(diaryID);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showMessage(String msg) {
        // Uses the application object rather than the fragment's context.
        ToastUtil.showMessage(APP.app, msg);
    }

    @Override
    public void setDiaryContent(String diaryContent) {
        // Filling the text does not touch lastContent and does not upload, because uploads start
        // only from recognition or blur.
        et_content.setText(diaryContent);
    }

    /**
     * 打开或关闭屏幕常亮
     * <p>
     * param isOpen
     */
    private void keepScreenOnState(boolean isOpen) {
        // The view may not be bound yet, so it is checked before use.
        if (et_content != null) {
            et_content.setKeepScreenOn(isOpen);
        }
    }

    /**
     * Called by the host activity's setFragmentDiaryID. Later presses and focus changes use the
     * new id, but the saved text is not fetched again here.
     */
    public void setDiaryID(String diaryID) {

        this.diaryID = diaryID;
    }

}
