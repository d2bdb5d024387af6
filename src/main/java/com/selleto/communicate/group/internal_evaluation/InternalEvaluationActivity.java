/*
 * Shows one internal evaluation record and, when EXTRA_IS_SHOW_BUTTON is true, lets the user edit
 * and submit it. initVariable reads the intent extras and builds the presenter, and initView binds
 * the views and listeners. showInternalEvaluationData, the contract's View callback, fills the
 * header, the qualified radio buttons and the star-rating list. Rating changes go to the
 * presenter, whose score list checkEmpty validates and whose parseEvaluateScore string is sent on
 * submit. Long-pressing a record label starts voice capture that appends a transcript to the
 * matching field, and a self-reposting Runnable drives a countdown until onDestroy removes it.
 */
package com.selleto.communicate.group.internal_evaluation;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.communicate.WscHelper;
import org.xutils.common.util.DensityUtil;
import com.selleto.iflytek_lib.IflytekRecorderManager;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.view.RoundImageView;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.File;
import java.util.List;

public class InternalEvaluationActivity extends BaseActivity implements InternalEvaluationContract.View, View.OnLongClickListener, View.OnTouchListener, View.OnClickListener {

    public static final String EXTRA_JJID = "EXTRA_JJID";
    public static final String EXTRA_PHOTOS_FOLDERID = "EXTRA_PHOTOS_FOLDERID";
    public static final String EXTRA_JJ_NAME = "EXTRA_JJ_NAME";
    public static final String EXTRA_EVALUATION_USER_ID = "EXTRA_EVALUATION_USER_ID";
    public static final String EXTRA_IS_SHOW_BUTTON = "EXTRA_IS_SHOW_BUTTON";

    /**
     * Fixed file names for the four voice recordings; each file is placed under the voice base
     * path in a jjId/PhotosFolderId subfolder.
     */
    private static final String FILENAME_OWNER = "owner.wav";
    private static final String FILENAME_ADVANTAGE = "advantage.wav";
    private static final String FILENAME_DRAWBACK = "drawback.wav";
    private static final String FILENAME_SUGGEST = "suggest.wav";
    protected LinearLayout ll_header_time;
    TextView tv_evaluate_time;
    RoundImageView iv_user_logo;
    TextView tv_user_name;
    TextView tv_user_role;
    TextView tv_jjname;
    TextView tv_evaluate_score;
    RadioGroup rg_assess_level;
    SwitchButton sb_anonymous;
    //外部批注
    protected RelativeLayout rl_owner;
    protected EditText et_evaluation_owner;
    TextView tv_record_owner;
    TextView tv_play_owner;
    //优点
    protected RelativeLayout rl_advantage;
    protected EditText et_advantage;
    TextView tv_record_advantage;
    TextView tv_play_advantage;
    //缺点
    protected RelativeLayout rl_drawback;
    protected EditText et_drawback;
    TextView tv_record_drawback;
    TextView tv_play_drawback;
    //建议
    protected RelativeLayout rl_suggest;
    protected EditText et_suggest;
    TextView tv_record_suggest;
    TextView tv_play_suggest;
    LinearLayout ll_step;
    ListView lv_evaluation;
    Button bt_evalueate;
    protected boolean isShowButton;
    /**
     * Set from the first user of the loaded data and sent as the first argument of submitEvaluate;
     * it stays 0 if the user list is empty.
     */
    protected int sellUid;
    protected int evaluationUserId;
    protected InternalEvaluationContract.Presenter presenter;
    protected int jjId;
    protected int PhotosFolderId;
    protected String jjname;
    /**
     * AssessID of the checked qualified radio button, updated by each button's checked listener;
     * it is 0 until one is checked.
     */
    int qualifiedId = 0;
    /**
     * Recorder for the current voice capture. It is replaced on each long press and set to null
     * when its transcript arrives, so stopRecorder then does nothing.
     */
    IflytekRecorderManager iflyRecorder;

    /**
     * Remaining countdown time, starting at 23:59:59 and decremented by the runnable below.
     */
    int hour = 23, minute = 59, second = 59;
    Handler handler = new Handler();
    // Countdown ticking once per second
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Re-posting first keeps the one-second chain going. handler.post in initData starts
            // it, so the first value shown is already 23:59:58.
            handler.postDelayed(runnable, 1 * 1000);
            // Borrowing works like a clock. From 23:00:00 the second goes to -1, so the minute
            // becomes -1 and the second 59; then the hour becomes 22 and the minute 59, giving
            // 22:59:59.
            second--;
            if (second < 0) {
                minute--;
                second = 59;
            }
            if (minute < 0) {
                hour--;
                minute = 59;
            }
            showTime(hour, minute, second);
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_internal_evaluation;
    }

    @Override
    public void initVariable() {
        jjId = getIntent().getIntExtra(EXTRA_JJID, 0);
        PhotosFolderId = getIntent().getIntExtra(EXTRA_PHOTOS_FOLDERID, 0);
        jjname = getIntent().getStringExtra(EXTRA_JJ_NAME);
        evaluationUserId = getIntent().getIntExtra(EXTRA_EVALUATION_USER_ID, 0);
        // The presenter receives this view plus both IDs read above.
        presenter = new InternalEvaluationPresenter(this, jjId, PhotosFolderId);
        // Defaults to false, which makes the screen read-only: initView hides the submit button
        // and several record/play labels and makes the text fields unfocusable.
        isShowButton = getIntent().getBooleanExtra(EXTRA_IS_SHOW_BUTTON, false);
    }

    @Override
    public void initView() {
        initTitle();
        ll_header_time = findView(R.id.ll_header_time);
        tv_evaluate_time = findView(R.id.tv_evaluate_time);
        ll_step = findView(R.id.ll_step);
        iv_user_logo = findView(R.id.iv_user_logo);
        tv_user_name = findView(R.id.tv_user_name);
        tv_user_role = findView(R.id.tv_user_role);
        tv_jjname = findView(R.id.tv_jjname);
        tv_evaluate_score = findView(R.id.tv_evaluate_score);
        rg_assess_level = findView(R.id.rg_assess_level);
        sb_anonymous = findView(R.id.sb_anonymous);
        rl_owner = findView(R.id.rl_owner);
        et_evaluation_owner = findView(R.id.et_evaluation_owner);
        rl_advantage = findView(R.id.rl_advantage);
        et_advantage = findView(R.id.et_advantage);
        rl_drawback = findView(R.id.rl_drawback);
        et_drawback = findView(R.id.et_drawback);
        rl_suggest = findView(R.id.rl_suggest);
        et_suggest = findView(R.id.et_suggest);
        tv_record_owner = findView(R.id.tv_record_owner);
        tv_play_owner = findView(R.id.tv_play_owner);
        tv_record_advantage = findView(R.id.tv_record_advantage);
        tv_play_advantage = findView(R.id.tv_play_advantage);
        tv_record_drawback = findView(R.id.tv_record_drawback);
        tv_play_drawback = findView(R.id.tv_play_drawback);
        tv_record_suggest = findView(R.id.tv_record_suggest);
        tv_play_suggest = findView(R.id.tv_play_suggest);
        lv_evaluation = findView(R.id.lv_evaluation);
        bt_evalueate = findView(R.id.bt_evalueate);
        bt_evalueate.setVisibility(isShowButton ? View.VISIBLE : View.GONE);
        // Unfocusable fields cannot take keyboard input, so with isShowButton false they only
        // display the loaded text.
        et_evaluation_owner.setFocusable(isShowButton);
        et_evaluation_owner.setFocusableInTouchMode(isShowButton);
        et_advantage.setFocusable(isShowButton);
        et_advantage.setFocusableInTouchMode(isShowButton);
        et_drawback.setFocusable(isShowButton);
        et_drawback.setFocusableInTouchMode(isShowButton);
        et_suggest.setFocusable(isShowButton);
        et_suggest.setFocusableInTouchMode(isShowButton);

        bt_evalueate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkEmpty returns true when something is missing and has already shown a toast.
                // So the confirm dialog appears only after validation passes, and submitData runs
                // only from its submit button.
                if (!checkEmpty()) {
                    //弹出提示框
                    EJAlertDialog dialog = new EJAlertDialog(InternalEvaluationActivity.this);
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("是否确认提交评价数据？");
                    dialog.setButton(0, "取消", null);
                    dialog.setButton(2, "提交", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitData();
                        }
                    });
                    dialog.show();
                }
            }
        });

        ll_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startShootPageActivity(PhotosFolderId, jjname);
            }
        });

        // Only the advantage, drawback and suggest record/play labels follow isShowButton; the
        // owner pair stays visible either way.
        tv_record_advantage.setVisibility(isShowButton ? View.VISIBLE : View.GONE);
        tv_play_advantage.setVisibility(isShowButton ? View.VISIBLE : View.GONE);
        tv_record_drawback.setVisibility(isShowButton ? View.VISIBLE : View.GONE);
        tv_play_drawback.setVisibility(isShowButton ? View.VISIBLE : View.GONE);
        tv_record_suggest.setVisibility(isShowButton ? View.VISIBLE : View.GONE);
        tv_play_suggest.setVisibility(isShowButton ? View.VISIBLE : View.GONE);

        // Each record label gets two listeners: a long-click listener, which starts recording, and
        // a touch listener, which stops it on release.
        tv_record_owner.setOnLongClickListener(this);
        tv_record_advantage.setOnLongClickListener(this);
        tv_record_drawback.setOnLongClickListener(this);
        tv_record_suggest.setOnLongClickListener(this);
        tv_play_owner.setOnClickListener(this);
        tv_play_advantage.setOnClickListener(this);
        tv_play_drawback.setOnClickListener(this);
        tv_play_suggest.setOnClickListener(this);
        tv_record_owner.setOnTouchListener(this);
        tv_record_advantage.setOnTouchListener(this);
        tv_record_drawback.setOnTouchListener(this);
        tv_record_suggest.setOnTouchListener(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("评价详情");
    }

    @Override
    public void initData() {
        handler.post(runnable);
    }


    protected void startShootPageActivity(int PhotosFolderId, String jjname) {
    }

    public void showTime(int hour, int minute, int second) {
        // Each part is padded by format, so 9 hours, 5 minutes and 3 seconds reads 09:05:03.
        tv_evaluate_time.setText("评价倒计时：" + format(hour) + ":" + format(minute) + ":" + format(second));
    }

    /**
     * Pads a one-character number with a leading zero: 7 becomes "07" and 12 stays "12".
     */
    public String format(int i) {
        String j = i + "";
        if (j.length() == 1) {
            j = "0" + i;
        }
        return j;
    }

    @Override
    public void showInternalEvaluationData(InternalEvaluationResponse response) {
        if (response != null) {
            // Only the first entry of ulist fills the header and text fields; any later entries
            // are ignored.
            if (!RuleUtils.isEmptyList(response.datas.ulist)) {
                InternalEvaluationResponse.InternalEvaluation.UserList user = response.datas.ulist.get(0);
                ImageLoaderTools.displayImage(user.userimg, iv_user_logo, ImageLoaderTools.getUserIconImageOptions());
                tv_user_name.setText(user.UserNickName);
                tv_user_role.setText(" (" + user.RoleName + ")");
                tv_jjname.setText(user.Room_Number + " " + user.PhotosName);
                tv_evaluate_score.setText(user.zf + " 分");
                et_advantage.setText(user.yd);
                et_drawback.setText(user.qd);
                et_suggest.setText(user.jy);
                // A checked switch means sfnm "0", and submitData writes the same mapping back.
                sb_anonymous.setChecked("0".equals(user.sfnm)); //是否匿名 0：是
                sellUid = user.userid;
            }
            // The radio choices are built from plist, while the rating list below uses plist1.
            addRadioButton(response.datas.plist);
            //填充分数列表
            adapter = new Adapter(this, response.datas);
            lv_evaluation.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    Adapter adapter;

    /**
     * List adapter that binds each plist1 entry to a name and a RatingBar. Each score is stored on
     * the item as a string on a 0–10 scale, twice the star count.
     */
    class Adapter extends CommonAdapter<InternalEvaluationResponse.InternalEvaluation.PList> {

        public Adapter(Context context, InternalEvaluationResponse.InternalEvaluation data) {
            super(context, data.plist1);
        }

        @Override
        public void bindData(ViewHolder holder, final InternalEvaluationResponse.InternalEvaluation.PList item) {
            final TextView tv_evaluate_name = holder.getView(R.id.tv_evaluate_name);
            final RatingBar rb_evaluate = holder.getView(R.id.rb_evaluate);
            if (item != null) {
                tv_evaluate_name.setText(item.AssessName);
                // Clearing the listener before setRating stops a recycled row's old listener from
                // firing and writing this rating into the previous item.
                rb_evaluate.setOnRatingBarChangeListener(null);
                // Stored scores are halved with integer division: pf "7" shows 3 stars and pf "8"
                // shows 4.
                rb_evaluate.setRating(StringUtils.isEmpty(item.pf) ? 0 : Integer.parseInt(item.pf) / 2);
            }
            // This listener is set after setRating, so the initial rating is not reported back as
            // a change. A user rating of 3.5 stars is stored as "7" and passed to the presenter.
            rb_evaluate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    //返回整数
                    item.pf = "" + (int) (rating * 2);
                    ALog.i(item.AssessID + " " + item.AssessName + " " + item.pf);
                    //记录改变的分数值
                    presenter.changeEvaluateScore(item);
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ratingbar_evaluate;
        }
    }

    /**
     * 提交评价接口
     */
    private void submitData() {
        // Anonymous switch on is sent as "0" and off as "1", matching how
        // showInternalEvaluationData reads sfnm.
        String sfnm = sb_anonymous.isChecked() ? "0" : "1";
        String advantage = et_advantage.getText().toString();
        String drawback = et_drawback.getText().toString();
        String suggest = et_suggest.getText().toString();
        String assessScore = presenter.parseEvaluateScore(); //评价内容 详细分数
        // The logged-in user's ID is sent as the evaluator.
        int userId = WscHelper.getUser().userId;  //评价人ID

        // The owner note is sent as the content argument.
        String content = et_evaluation_owner.getText().toString();

        // qualifiedId stays 0 only if no radio button was ever checked, and checkEmpty rejects
        // that case before this runs.
        presenter.submitEvaluate(sellUid, sfnm, advantage, drawback, suggest, jjId, assessScore, qualifiedId, userId, content);
    }

    /**
     * 检查是否合格已选择，评价分数至少为1
     */
    protected boolean checkEmpty() {
        // RadioGroup reports -1 when no button is checked.
        if (rg_assess_level.getCheckedRadioButtonId() < 0) {
            showToast("请选择是否合格.");
            return true;
        }
        // Every score the presenter holds must be present and at least 1, which is half a star.
        // The first failing item is named in the toast and ends the check.
        if (!RuleUtils.isEmptyList(presenter.getEvaluateScoreList())) {
            for (InternalEvaluationResponse.InternalEvaluation.PList pList : presenter.getEvaluateScoreList()) {
                if (StringUtils.isEmpty(pList.pf) || Integer.valueOf(pList.pf) < 1) {
                    showToast(pList.AssessName + " 评分不能低于1分.");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 添加是否合格选择
     */
    private void addRadioButton(List<InternalEvaluationResponse.InternalEvaluation.PList> qualifiedList) {
        if (RuleUtils.isEmptyList(qualifiedList)) {
            return;
        }
        int size = qualifiedList.size();
        for (int i = 0; i < size; i++) {
            RadioButton rb = new RadioButton(this);
            rb.setButtonDrawable(R.drawable.cz_rb_assess);
            rb.setText(qualifiedList.get(i).AssessName);
            // Using AssessID as the view ID lets the checked listener report it directly as
            // qualifiedId.
            rb.setId(qualifiedList.get(i).AssessID);
            rb.setTextSize(16);
            rb.setTextColor(Color.BLACK);
            rb.setPadding(10, 10, 10, 10);
            rb.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            rb.setLayoutParams(lp);
            // The listener is attached before setChecked, so a button preselected by ck "1" also
            // sets qualifiedId.
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        qualifiedId = buttonView.getId();
                    }
                }
            });
            //默认选中
            rb.setChecked("1".equals(qualifiedList.get(i).ck));
            // The layout params are adjusted after addView, replacing the ones set earlier. Weight
            // 1 makes the buttons share the group's spare space equally.
            rg_assess_level.addView(rb);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rb.getLayoutParams();
            // The left margin is 10 raw pixels, while the right margin is 10 dp converted to
            // pixels.
            params.setMargins(10, 0, DensityUtil.dip2px(10), 0);
            params.weight = 1.0f;
            params.gravity = Gravity.CENTER;
            rb.setLayoutParams(params);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Each branch shows the release hint, builds the path voice
        // base/jjId/PhotosFolderId/field.wav and records into it. The transcript goes to that
        // field's EditText and the duration to its play label.
        int id = v.getId();
        if (id == R.id.tv_record_owner) {
            tv_record_owner.setText("松开结束");
            String fileName = FileConfig.getVoiceBasePath() + File.separator + jjId + File.separator + PhotosFolderId + File.separator + FILENAME_OWNER;
            startRecording(fileName, et_evaluation_owner, tv_play_owner);
        } else if (id == R.id.tv_record_advantage) {
            tv_record_advantage.setText("松开结束");
            String fileName = FileConfig.getVoiceBasePath() + File.separator + jjId + File.separator + PhotosFolderId + File.separator + FILENAME_ADVANTAGE;
            startRecording(fileName, et_advantage, tv_play_advantage);
        } else if (id == R.id.tv_record_drawback) {
            tv_record_drawback.setText("松开结束");
            String fileName = FileConfig.getVoiceBasePath() + File.separator + jjId + File.separator + PhotosFolderId + File.separator + FILENAME_DRAWBACK;
            startRecording(fileName, et_drawback, tv_play_drawback);
        } else if (id == R.id.tv_record_suggest) {
            tv_record_suggest.setText("松开结束");
            String fileName = FileConfig.getVoiceBasePath() + File.separator + jjId + File.separator + PhotosFolderId + File.separator + FILENAME_SUGGEST;
            startRecording(fileName, et_suggest, tv_play_suggest);
        }

        // Returning true consumes the long press, so it is not also delivered as a click.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger-up event matters here: it restores the label text and stops any active
        // recording.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int id = v.getId();
            ((TextView) v).setText("按住录音");
            stopRecorder();
        }
        // Returning false leaves the event unconsumed, so the view's own long-click detection
        // still runs.
        return false;
    }

    public void startRecording(final String path, final EditText et, final TextView tv) {
        // Recording requires mounted external storage; otherwise only a toast is shown and no
        // recorder is created.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = new File(path);
            iflyRecorder = new IflytekRecorderManager(this, file);
            iflyRecorder.setOnTranslateFinishListener(new IflytekRecorderManager.OnTranslateFinishListener() {
                @Override
                public void onFinish(String resultStr) {
                    ALog.i("resultStr:" + resultStr);
                    // The transcript is appended to whatever text the field already holds, so
                    // several recordings accumulate in one field.
                    String content = et.getText().toString();
                    content += resultStr;
                    et.setText(content);
                    ALog.i("Mp3Duration:" + iflyRecorder.getMp3Duration());
                    tv.setText(iflyRecorder.getMp3Duration() + " s");
                    int time = iflyRecorder.getMp3Duration();
                    // Clearing the field makes any later stopRecorder call do nothing for this
                    // finished session.
                    iflyRecorder = null;
                }
            });
            // Closing the recorder's dialog stops recording the same way a finger release does.
            iflyRecorder.setOnDialogDismissListener(new IflytekRecorderManager.OnDialogDismissListener() {
                @Override
                public void onDialogDismiss() {
                    stopRecorder();
                }
            });

            iflyRecorder.startRecorder();
        } else {
            showToast("没有检测到SD卡！");

        }
    }

    /**
     * 取消或停止录制
     */
    public void stopRecorder() {
        // iflyRecorder is null when no recording has started or the last one has finished, and
        // then nothing happens.
        if (iflyRecorder != null) {
            iflyRecorder.stopRecorder();
        }
    }

    @Override
    protected void onDestroy() {
        // The runnable reposts itself every second, so it must be removed here or it would keep
        // running after this activity is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_play_owner) {

        } else if (id == R.id.tv_play_advantage) {

        } else if (id == R.id.tv_play_drawback) {

        } else if (id == R.id.tv_play_suggest) {

        }
    }
}
