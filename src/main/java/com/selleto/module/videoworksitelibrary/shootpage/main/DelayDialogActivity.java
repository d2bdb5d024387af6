/*
 * Shows a dialog-style screen where the user picks a date and enters a reason, then posts both to
 * the server in one of two modes chosen by the "type" extra: 1 uses the rating worker bean, 2 uses
 * the assign worker bean. initData reads the extras and fills the views, and the date picker's
 * listener stops the date from falling before today. commit checks the reason, builds the request
 * and closes the screen once the call finishes, whatever its outcome.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.api.API;
import com.selleto.module.authentic.OwnerUserHelper;
import com.selleto.module.authentic.login.ui.owner.OwnerResponse;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.AssignWorkerListBean;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.RatingWorkerListBean;

import java.util.Calendar;
import java.util.Locale;

import org.xutils.http.RequestParams;

public class DelayDialogActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvDelayDetail;
    private DatePicker dpDate;
    private EditText etReason;
    private Button btnCommit;
    /**
     * Folder id from the intent extra, default 0; it is sent with every commit.
     */
    private int photosFolderId;
    private OwnerResponse.UserInfoBean user;
    private int userid;

    private ImageView ivClose;
    private RatingWorkerListBean ratingWorkerListBean;
    /**
     * Label put in front of the date-too-early toast; set per mode in initData.
     */
    private String workname;
    /**
     * Mode from the intent, default 1; it selects which bean initData reads and which key and
     * related id commit sends.
     */
    private int type;
    private AssignWorkerListBean assignWorkerListBean;
    private TextView tvTitle;

    /**
     * Only the close icon uses this listener; the commit button gets its own listener in initData.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            this.finish();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_dialog_delay;
    }

    @Override
    public void initVariable() {
    }

    @Override
    public void initView() {

        tvDelayDetail = (TextView) findView(R.id.tvDelayDetail);
        dpDate = (DatePicker) findView(R.id.dpDate);
        etReason = (EditText) findView(R.id.etReason);
        btnCommit = (Button) findView(R.id.btnCommit);

        ivClose = (ImageView) findView(R.id.ivClose);
        tvTitle=(TextView)findView(R.id.tv_rating_title);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // type must be read before the branches below; a value other than 1 or 2 fills neither
        // bean and leaves the title and reason views as laid out.
        type = getIntent().getIntExtra("type", 1);
        photosFolderId = getIntent().getIntExtra("photosFolderId", 0);
        if (type == 1) {
            // Mode 1 prefills the reason box with the bean's remarks, while mode 2 only sets a
            // hint, so in mode 1 the empty-reason check in commit can pass without any typing.
            ratingWorkerListBean = getIntent().getParcelableExtra("workerListBean");
            tvDelayDetail.setText(ratingWorkerListBean.getRoleName());
            etReason.setText(ratingWorkerListBean.getRemarks());
            workname="评级";
            tvTitle.setText("延期");
        } else if (type == 2) {
            assignWorkerListBean = getIntent().getParcelableExtra("assignWorkerListBean");
            tvDelayDetail.setText(assignWorkerListBean.getRoleName());
            etReason.setHint("请输入指派原因");
            workname="指派";
            tvTitle.setText("指派");
        }


        //获取datapicker控件的日历对象
        Calendar c = Calendar.getInstance(Locale.CHINA);

        //初始化选择日期控件（参数：年月日）
        dpDate.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),c.get(Calendar.DATE), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                //月份要加一

                String date=dpDate.getYear()+"-"+ formatTime(dpDate.getMonth()+1)+"-"+ formatTime(dpDate.getDayOfMonth());
               // Builds the chosen date as yyyy-MM-dd from the picker itself, adding one to its
               // 0-based month, and asks DateUtils for the day count from today; a negative count
               // means a past date.
               int betweenDay= DateUtils.getDays(DateUtils.getCurrentDate("yyyy-MM-dd"),date);
                if(betweenDay<0)
                {
                    Toast.makeText(DelayDialogActivity.this,workname+"时间不能低于"+DateUtils.getCurrentDate("yyyy-MM-dd"),Toast.LENGTH_SHORT).show();

                    // updateDate takes a 0-based month, hence one is subtracted from DateUtils'
                    // month before the picker is reset to today.
                    dpDate.updateDate(DateUtils.getCurrentYear(), DateUtils.getCurrentMonth()-1,DateUtils.getCurrentDay());
                }

            }

        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }
    /**
     * Zero-pads to two digits: 3 becomes "03" and 12 stays "12", so month and day fit the
     * yyyy-MM-dd pattern.
     */
    public String formatTime(int time){
        if(time<10){
            return "0"+time;
        }
        return ""+time;
    }

    private void commit() {
        // The text is trimmed before the test, so a reason of only spaces is rejected, but the
        // untrimmed text is what gets sent.
        if ("".equals(etReason.getText().toString().trim())) {
            ToastUtil.showMessage(this, "请输入您的看法");
            return;
        }
        // Same format as the picker listener: month index 2 becomes "03".
        String date=dpDate.getYear()+"-"+ formatTime(dpDate.getMonth()+1)+"-"+ formatTime(dpDate.getDayOfMonth());
        user = OwnerUserHelper.getUser();
        // With no logged-in user the request still goes out, with userId 0.
        if ( OwnerUserHelper.getUser() != null) {
            userid = user.id;
        } else {
            userid=0;
        }
        RequestParams params = new RequestParams(API.UserRating);
        params.addParameter("userId", userid);
        params.addParameter("photosFolderId", photosFolderId);
        params.addParameter("delayDate",date);
        params.addParameter("reason", etReason.getText().toString());


        // Mode 1 names the worker by user id under aboutUserId, and mode 2 names a role id under
        // aboutRoleId; each mode sends its own key value.
        if (type == 1) {
            params.addParameter("key", "ratingworkerremind");
            params.addParameter("aboutUserId", ratingWorkerListBean.getUserId());
        } else if (type == 2) {
            params.addParameter("key", "AssignWorkerremind");
            params.addParameter("aboutRoleId", assignWorkerListBean.getRoleId());

        }
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {

                // Any status other than 1 shows the server's msg; status 1 shows the fixed success
                // text.
                if (result.status != 1) {
                    ToastUtil.showMessage(DelayDialogActivity.this, result.msg);
                } else {
                    ToastUtil.showMessage(DelayDialogActivity.this, "提交成功");
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                ToastUtil.showMessage(DelayDialogActivity.this, errorInfo);
            }

            // Runs after both success and error, so the screen closes either way and the user must
            // reopen it to try again.
            @Override
            public void onFinish() {
                DelayDialogActivity.this.finish();
            }
        });
    }


}
