/*
 * Shows the day-by-day worker schedule of one site whose id and name come from the launching
 * intent. Loading and date checks are handed to AssignWorkerPresenter, and the screen changes
 * through the View methods here. refreshList and refreshHeadDate fill the list and header,
 * showTipsDiaolog asks whether to set construction dates, and showSetDateDialog collects them for
 * checkSetDate. Day rows open WorkerListActivity to choose or change workers, and worker rows open
 * an approval dialog or the shoot page. Returns from those screens, and a successful approval,
 * restart the presenter to reload.
 */
package com.selleto.module.assignworkerlibrary.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.api.API;
import com.selleto.module.assignworkerlibrary.worker_list.WorkerListActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

import razerdp.view.DialogPopup;

public class AssignWorkerActivity extends BaseActivity implements AssignWorkerContract.View {

    ListView lv;
    TextView tv_start_time;
    TextView tv_end_time;
    TextView tv_day;

    private AssignWorkerPresenter presenter;

    private ArrayList<AssignWorkerResponse.SchedulingDate> schedulingDateList;
    private AssignWokersListAdapter assignWokersListAdapter;
    /**
     * Site id from the launching intent, 0 if the extra is missing; it is given to the presenter
     * and passed on as text to the next screens.
     */
    private int JJId;
    private String JJName;

    /**
     * Used as the request code for the worker list screen and also accepted as a result code in
     * onActivityResult.
     */
    public static int START_CODE = 400;
    private String TIPS = "该工地还未设置施工时间，是否需要设置？";
    private String TITLE_TIPS = "温馨提示";
    private String VALUES_POSITIVE_BTN = "确认";
    private String VALUES_NEGATIVE_BTN = "取消";
    /**
     * Last dates reported by the two wheels, as year-month-day strings built in showSetDateDialog;
     * they keep their values between openings of the popup.
     */
    private String setStartDate;
    private String setEndDate;
    private SetDateHolder setDateHolder;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_assign_worker;
    }

    @Override
    public void initVariable() {
        JJId = getIntent().getIntExtra("JJId",0);
        JJName = getIntent().getStringExtra("JJName");
    }

    @Override
    public void initView() {
        lv = (ListView) findView(R.id.list_view);
        tv_start_time = (TextView) findView(R.id.tv_start_time);
        tv_end_time = (TextView) findView(R.id.tv_end_time);
        tv_day = (TextView) findView(R.id.tv_day);
        initTitle();
        // The presenter is built with JJId, so initVariable must already have read the intent.
        presenter = new AssignWorkerPresenter(this,JJId);

        schedulingDateList = new ArrayList<>();
        assignWokersListAdapter = new AssignWokersListAdapter(this,schedulingDateList);
        lv.setAdapter(assignWokersListAdapter);

    }

    @Override
    public void initData() {
        // Loading is started through the presenter, which updates the screen through the View
        // methods of this class.
        presenter.start();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(JJName);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads when the worker list returns START_CODE, or when any screen started for a result
        // returns RESULT_OK, including the shoot page started with request code 0. Any other
        // result code leaves the list as it is.
        if (resultCode == AssignWorkerActivity.START_CODE || resultCode == RESULT_OK) {
            presenter.start();
        }
    }

    @Override
    public void showSetDateDialog() {
        // A new popup and a new holder are built each time, so the wheels always belong to the
        // popup being shown.
        final DialogPopup setDateDialog = new DialogPopup(this);
        View dialogView = View.inflate(this, R.layout.dialog_assign_date, null);
        setDateHolder = new SetDateHolder(dialogView);
        setDateHolder.dpvStart.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
            @Override
            public void getScrolledData(String year, String month, String day) {
                // The wheel reports the date it shows as soon as the listener is set, and again
                // on each scroll.
                setStartDate = year + "-" + month + "-" + day;

            }
        });
        setDateHolder.dpvEnd.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
            @Override
            public void getScrolledData(String year, String month, String day) {
                // Same rule as the start date.
                setEndDate = year + "-" + month + "-" + day;
            }
        });

        setDateDialog.setContentView(dialogView);
        // Confirm hands the last reported start and end strings to the presenter for checking,
        // then closes the popup whatever the check decides.
        setDateDialog.setButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.checkSetDate(setStartDate,setEndDate);
                setDateDialog.dismiss();
            }
        });
        setDateDialog.showPopupWindow();
    }

    @Override
    public void showTipsDiaolog() {
        final EJAlertDialog ejAlertDialog = new EJAlertDialog(AssignWorkerActivity.this);

        // The alert cannot be cancelled, so the user has to choose: confirm opens the date popup,
        // and cancel finishes the activity.
        ejAlertDialog.setCancelable(false);
        ejAlertDialog.setTitle(TITLE_TIPS);
        ejAlertDialog.setMessage(TIPS);
        ejAlertDialog.setButton(1, VALUES_POSITIVE_BTN, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 点击去设置
                showSetDateDialog();
            }
        });
        ejAlertDialog.setButton(0, VALUES_NEGATIVE_BTN, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 点击取消按钮
                finish();
            }
        });
        ejAlertDialog.show();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this,msg);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void refreshList(ArrayList<AssignWorkerResponse.SchedulingDate> schedulingDateList) {
        // Refills the list object handed to the adapter in initView instead of replacing it, then
        // asks the adapter to redraw.
        this.schedulingDateList.clear();
        this.schedulingDateList.addAll(schedulingDateList);
        assignWokersListAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshHeadDate(String begin, String end, String nums) {
        // Shows the start date, end date and day count exactly as the presenter passes them.
        tv_start_time.setText(begin);
        tv_end_time.setText(end);
        tv_day.setText(nums);
    }

    /**
     * Looks up the two date wheels in the popup layout inflated by showSetDateDialog.
     */
    static class SetDateHolder{
        DatePickerView dpvStart;
        DatePickerView dpvEnd;
        SetDateHolder(View view){
            dpvStart = (DatePickerView) view.findViewById(R.id.dpv_start);
            dpvEnd = (DatePickerView) view.findViewById(R.id.dpv_end);
        }

    }

    /**
     * One row per scheduled date; each row either offers to choose workers or lists the workers
     * already scheduled that day.
     */
    public class AssignWokersListAdapter extends CommonAdapter<AssignWorkerResponse.SchedulingDate> {

        public AssignWokersListAdapter(Context context, List<AssignWorkerResponse.SchedulingDate> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_assign_worker;
        }

        @Override
        public void bindData(ViewHolder holder, final AssignWorkerResponse.SchedulingDate schedulingDateInfo) {
            // Both date labels show the same getDates value; tv_gongdi_date is visible only when
            // the day has workers.
            String date = schedulingDateInfo.getDates();
            holder.setText(R.id.tv_date, date);

            String date2 = schedulingDateInfo.getDates();

            holder.setText(R.id.tv_gongdi_date, date2);

            /**
             * 选择新增人员
             */
            holder.getView(R.id.btn_choose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The worker list gets the site id as a string and this row's date; its result
                    // comes back to onActivityResult under START_CODE.
                    Intent intent = new Intent(mContext, WorkerListActivity.class);
                    intent.putExtra("jjid", "" + JJId);
                    intent.putExtra("Dates", schedulingDateInfo.getDates());
                    startActivityForResult(intent, START_CODE);
                }
            });

            holder.getView(R.id.btn_change).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WorkerListActivity.class);
                    intent.putExtra("jjid", "" + JJId);
                    intent.putExtra("Dates", schedulingDateInfo.getDates());
                    // Unlike the choose button, this one also passes the day's current worker ids,
                    // joined by getSelectedWorkerIDs.
                    intent.putExtra("ChoosedWorkerIds", getSelectedWorkerIDs(schedulingDateInfo));
                    startActivityForResult(intent, START_CODE);
                }
            });


            // Rows are recycled, so both branches set the visibility of all four views; otherwise
            // a reused row could keep the other case's layout.
            if (schedulingDateInfo.getSchedulingList().size() != 0) {
                //如果此日期没有人员安排，则显示“未安排”并可点击跳转至选取人员页面。否则，显示本日安排的人员列表
                holder.getView(R.id.relatice_choose).setVisibility(View.GONE);
                // 显示
                holder.getView(R.id.tv_gongdi_date).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_time).setVisibility(View.VISIBLE);
                holder.getView(R.id.ml_scheduling_info).setVisibility(View.VISIBLE);

                ListView mylist = (ListView) holder.getView(R.id.ml_scheduling_info);

                // A new nested adapter is built on every bind, fed the day's scheduling list.
                mylist.setAdapter(new MylistAssginAdapter(mContext, schedulingDateInfo.getSchedulingList()));

            } else {
                holder.getView(R.id.relatice_choose).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_time).setVisibility(View.GONE);
                holder.getView(R.id.ml_scheduling_info).setVisibility(View.GONE);
                // 隐藏 施工日期 布局
                holder.getView(R.id.tv_gongdi_date).setVisibility(View.GONE);

            }

        }

        /**
         * 获取已选择人员的id并拼接
         */
        private String getSelectedWorkerIDs(AssignWorkerResponse.SchedulingDate date) {
            // Joins the user ids with commas. A single worker gets a trailing comma, so ["7"]
            // gives "7,". Several workers get none, so ["7","9"] gives "7,9". An empty list gives
            // an empty string.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < date.getSchedulingList().size(); i++) {
                String workerId = date.getSchedulingList().get(i).getUserID();
                if (i == date.getSchedulingList().size() - 1) {
                    if (date.getSchedulingList().size() == 1) {
                        sb.append(workerId + ",");
                    } else {
                        sb.append(workerId);
                    }
                } else {
                    sb.append(workerId + ",");
                }
            }
            return sb.toString();
        }
    }

    /**
     * One row per scheduled worker of a day. Each row has the pass button, the location, photo and
     * video markers, and a link to the shoot page.
     */
    public class MylistAssginAdapter extends CommonAdapter<AssignWorkerResponse.SchedulingList> {
        private int HAVING_STATUES = 1;
        private String CANT_PASS = "0";

        public MylistAssginAdapter(Context context, List<AssignWorkerResponse.SchedulingList> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_item_assign_worker;
        }

        @Override
        public void bindData(ViewHolder holder, final AssignWorkerResponse.SchedulingList schedulingList) {
            // Only the first scheduling info entry is read, here and in PassDelayDialog, so each
            // worker's list must hold at least one entry.
            final AssignWorkerResponse.SchedulingInfo sInfo = schedulingList.getSchedulingInfo().get(0);
            holder.setText(R.id.tv_worker_name, schedulingList.getUserNickName());
            holder.setText(R.id.tv_role_name, "(" + schedulingList.getRoleName() + ")");
            holder.setImageUrl(R.id.iv_head_img, schedulingList.getUserImg(), null);
            holder.getView(R.id.btn_pass).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog is shown first, then its window is resized to 65% of the screen
                    // height and 80% of the width. On a 1080 by 1920 screen that gives 864 by 1248
                    // pixels.
                    PassDelayDialog delayDialog = new PassDelayDialog(AssignWorkerActivity.this, R.style.common_dialog, schedulingList);
                    delayDialog.show();
                    Window dialogWindow = delayDialog.getWindow();
                    WindowManager m = getWindowManager();
                    Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
                    WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                    p.height = (int) (d.getHeight() * 0.65); // 高度设置为屏幕的0.65
                    p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8

                    dialogWindow.setAttributes(p);
                }
            });

            // Setting the listener above made the button clickable, so the "0" case turns that off
            // after it. Any other status shows the blue button, including "2", which
            // PassDelayDialog treats as no right.
            if (sInfo.getStatusA().equals(CANT_PASS)) {
                holder.getView(R.id.btn_pass).setClickable(false);
                holder.getView(R.id.btn_pass).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.btn_pass).setBackgroundResource(R.drawable.common_btn_blue);
                holder.getView(R.id.btn_pass).setClickable(true);
                holder.getView(R.id.btn_pass).setVisibility(View.VISIBLE);
            }


            // 人员是否定位
            if(!TextUtils.isEmpty(sInfo.getAddress())) {
                // An address means the worker's position was recorded: it is shown as text and the
                // marker icon is hidden; without one the marker shows instead.
                holder.getView(R.id.iv_work_check_position).setVisibility(View.GONE);
                holder.getView(R.id.mFragmentWorkRecoderItemAddress).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.mFragmentWorkRecoderItemAddress)).setText(sInfo.getAddress());
            } else {
                holder.getView(R.id.iv_work_check_position).setVisibility(View.VISIBLE);
                holder.getView(R.id.mFragmentWorkRecoderItemAddress).setVisibility(View.GONE);
            }

            // 人员是否上传图片
            if(sInfo.getIsUploadImg() == HAVING_STATUES){
                ((ImageView) holder.getView(R.id.mFragmentWorkRecoderItemPic)).setImageResource(R.mipmap.cz_icon_pic_orange);
            } else {
                ((ImageView) holder.getView(R.id.mFragmentWorkRecoderItemPic)).setImageDrawable(null);
            }

            // 人员是否上传视频
            if(sInfo.getIsUploadVideo() == HAVING_STATUES){
                ((ImageView) holder.getView(R.id.mFragmentWorkRecoderItemVideo)).setImageResource(R.mipmap.cz_icon_video_orange);
            } else {
                ((ImageView) holder.getView(R.id.mFragmentWorkRecoderItemVideo)).setImageDrawable(null);
            }

            holder.getView(R.id.ll_query_by_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the shoot page for this site and the worker's photo folder.
                    // isUploadLocation uses the same address test as above, and a RESULT_OK return
                    // reloads the schedule.
                    ShootPageBundle bundle = new ShootPageBundle();
                    bundle.JJId = "" + JJId;
                    bundle.JJParticularsName = sInfo.getJJName();
                    bundle.stepId = "" + sInfo.getPhotosFolderId();
                    bundle.isUploadLocation = !TextUtils.isEmpty(sInfo.getAddress());
                    bundle.from = ShootPageBundle.FROM_ASSIGN_WORKER;
                    Intent intent = new Intent(AssignWorkerActivity.this, VWLHelper.getShootPage());
                    intent.putExtra("ShootPageBundle", bundle);
                    startActivityForResult(intent,0);
                }
            });

        }
    }

    /**
     * Shows one worker's delay remark, requested date and reviewer, and posts an approval for that
     * entry's Pid.
     */
    public class PassDelayDialog extends Dialog {
        private Button btn_submit;
        private TextView tv_reason,tv_date,tv_hint;
        private AssignWorkerResponse.SchedulingList scheduling;
        public String HAVING_NO_RIGHT = "2";// 没有权限
        public String HAVING_RIGHT = "1";// 有权限
        /**
         * Sent as the status value of the approval request.
         */
        private final int STATE_PASS = 1;

        public PassDelayDialog(Context context, int theme, AssignWorkerResponse.SchedulingList scheduling) {
            super(context, theme);
            this.scheduling = scheduling;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_pass_delay);
            // The views must be looked up before initView fills them and attaches the listener.
            findViewById();
            initView();
        }

        private void initView() {
            tv_reason.setText(scheduling.getSchedulingInfo().get(0).getRemark());
            tv_date.setText(scheduling.getSchedulingInfo().get(0).getYqDateTime());
            tv_hint.setText("(" + scheduling.getSchedulingInfo().get(0).getSHUserNickName() + ")审核");
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes right after the request is sent. The response callbacks
                    // use the activity as context, so their toasts and the reload do not depend on
                    // the dialog.
                    postDateToHttp();
                    dismiss();
                }
            });
            // This call must follow setOnClickListener, which makes the button clickable again.
            // With status "2" the dialog still opens, but submit does nothing.
            if(scheduling.getSchedulingInfo().get(0).getStatusA().equals(HAVING_NO_RIGHT)){
                btn_submit.setClickable(false);
            }
        }

        private void findViewById() {
            btn_submit = (Button) findViewById(R.id.btn_submit);
            tv_reason = (TextView) findViewById(R.id.tv_reason);
            tv_date = (TextView) findViewById(R.id.tv_date);
            tv_hint = (TextView) findViewById(R.id.tv_hint);
        }

        /**
         * 提交审核通过
         */
        private void postDateToHttp() {
            // Paired with hindLoadingDialog in onFinish, which runs after success or error.
            showLoadingDialog();

            RequestParams params = new RequestParams(API.POST_PASS_DELAY);

            params.addParameter("apikey", "YOUR_API_KEY");
            params.addParameter("UserId", UserHelper.getUser().id);
            params.addParameter("Pid", scheduling.getSchedulingInfo().get(0).getPid());
            params.addParameter("status", STATE_PASS);

            XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse result) {

                    // Only status 1 reloads the schedule through the presenter; the server message
                    // is shown as a toast after every success response.
                    if(result.status == 1){
                        presenter.start();
                    }
                    ToastUtil.showMessage(AssignWorkerActivity.this, result.msg);

                }

                @Override
                public void onError(FailedReason reason, String errorInfo) {
                    ToastUtil.showMessage(AssignWorkerActivity.this, errorInfo);
                }

                @Override
                public void onFinish() {
                    hindLoadingDialog();
                }
            });
        }


    }

}
