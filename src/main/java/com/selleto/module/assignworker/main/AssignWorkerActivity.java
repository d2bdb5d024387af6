/*
 * Shows, for one site identified by the JJId intent extra, the dated list of worker assignments
 * and the site's overall start and end dates, with the presenter doing the loading. initView
 * builds the presenter and binds the adapter to schedulingDateList, which refreshList later
 * refills in place, and initData asks the presenter to load. When the site has no work period yet,
 * the presenter calls showTipsDiaolog, which leads to showSetDateDialog, whose confirm button
 * hands both picked dates to checkSetDate. Each date row opens the worker picker, each assigned
 * worker can open a delay-approval dialog or the shoot page, and a return reporting START_CODE or
 * RESULT_OK reloads everything.
 */
package com.selleto.module.assignworker.main;

import android.app.Activity;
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
import com.selleto.module.assignworker.worker_list.WorkerListActivity;
import com.selleto.module.assignworkerlibrary.R;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

import razerdp.view.DialogPopup;

/**
 * 施工人员分配列表
 */

public class AssignWorkerActivity extends BaseActivity implements AssignWorkerContract.View {
    /**
     * Serves both as the request code for the worker picker and as a result code that
     * onActivityResult accepts as a reload signal; 400 cannot be mistaken for RESULT_OK, which is
     * -1.
     */
    public static int START_CODE = 400;
    private String TIPS = "该工地还未设置施工时间，是否需要设置？";
    private String TITLE_TIPS = "温馨提示";
    private String VALUES_POSITIVE_BTN = "确认";
    private String VALUES_NEGATIVE_BTN = "取消";
    private AssignWorkerPresenter presenter;
    /**
     * Site id read from the "JJId" extra, 0 when the extra is absent; it goes to the presenter
     * and, as text, to the worker picker and the shoot page.
     */
    private int JJId;
    private String JJName;

    //头布局
    TextView tv_start_time;
    TextView tv_end_time;
    TextView tv_day;

    ListView lv;

    /**
     * Shared with the adapter, so the same instance must be kept for the whole activity;
     * refreshList swaps its contents, never the reference.
     */
    private ArrayList<AssignWorkerResponse.SchedulingDate> schedulingDateList;
    private AssignWokersListAdapter assignWokersListAdapter;

    //选择时间段
    private SetDateHolder setDateHolder;
    /**
     * Written by the wheel listeners and read only when the date dialog's confirm button is
     * pressed, so they hold whatever the wheels last reported.
     */
    private String setStartDate;
    private String setEndDate;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_assign_worker;
    }

    @Override
    public void initVariable() {
        JJId = getIntent().getIntExtra("JJId", 0);
        JJName = getIntent().getStringExtra("JJName");
    }

    @Override
    public void initView() {
        lv = (ListView) findView(R.id.list_view);
        tv_start_time = (TextView) findView(R.id.tv_start_time);
        tv_end_time = (TextView) findView(R.id.tv_end_time);
        tv_day = (TextView) findView(R.id.tv_day);

        initTitle();

        presenter = new AssignWorkerPresenter(this, JJId);

        schedulingDateList = new ArrayList<>();
        assignWokersListAdapter = new AssignWokersListAdapter(this, schedulingDateList);
        lv.setAdapter(assignWokersListAdapter);
    }

    @Override
    public void initData() {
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
        // requestCode is not checked, so any screen that returns START_CODE or RESULT_OK triggers
        // a full reload through presenter.start(), including the shoot page opened with request
        // code 0.
        if (resultCode == START_CODE || resultCode == Activity.RESULT_OK) {
            presenter.start();
        }
    }

    /*------------------------------AssignWorkerContract.view start------------------------------*/
    @Override
    public void showSetDateDialog() {
        // A new popup and holder are built on each call, so the wheel listeners are registered
        // afresh every time the dialog opens.
        final DialogPopup setDateDialog = new DialogPopup(this);
        final View dialogView = View.inflate(this, R.layout.dialog_assign_date, null);
        setDateHolder = new SetDateHolder(dialogView);

        setDateHolder.dpvStart.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
            @Override
            public void getScrolledData(String first, String min, String last) {
                // Builds "yyyy-MM-dd" from the three wheel parts, the pattern checkSetDate parses;
                // the wheel reports the date it shows as soon as the listener is set.
                setStartDate = first + "-" + min + "-" + last;
            }
        });

        setDateHolder.dpvEnd.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
            @Override
            public void getScrolledData(String first, String min, String last) {
                setEndDate = first + "-" + min + "-" + last;
            }
        });

        setDateDialog.setContentView(dialogView);
        setDateDialog.setButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation and the save request are left to the presenter; the popup closes at
                // once whatever the outcome.
                presenter.checkSetDate(setStartDate, setEndDate);
                setDateDialog.dismiss();
            }
        });
        setDateDialog.showPopupWindow();
    }

    @Override
    public void showTipsDiaolog() {
        EJAlertDialog ejAlertDialog = new EJAlertDialog(this);
        // Not cancelable, so the user must choose: confirm opens the date dialog and cancel closes
        // this screen, leaving no way to stay on an empty list.
        ejAlertDialog.setCancelable(false);
        //温馨提示
        ejAlertDialog.setTitle(TITLE_TIPS);
        ejAlertDialog.setMessage(TIPS);
        //确定
        ejAlertDialog.setButton(1, VALUES_POSITIVE_BTN, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showSetDateDialog();
            }
        });
        //取消
        ejAlertDialog.setButton(0, VALUES_NEGATIVE_BTN, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        ejAlertDialog.show();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void refreshList(ArrayList<AssignWorkerResponse.SchedulingDate> schedulingDateList) {
        // Clearing and refilling the shared list keeps the adapter's reference valid;
        // notifyDataSetChanged then redraws every row.
        this.schedulingDateList.clear();
        this.schedulingDateList.addAll(schedulingDateList);
        assignWokersListAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshHeadDate(String begin, String end, String nums) {
        tv_start_time.setText(begin);
        tv_end_time.setText(end);
        tv_day.setText(nums);
    }

    @Override
    public void showToast(String msg) {

    }
    /*------------------------------AssignWorkerContract.view end------------------------------*/


    /*-----------------------------内部类start-----------------------------*/
    static class SetDateHolder {
        /**
         * Start and end date wheels from the dialog layout, looked up once for each dialog that
         * showSetDateDialog builds.
         */
        DatePickerView dpvStart;
        DatePickerView dpvEnd;

        SetDateHolder(View view) {
            dpvStart = (DatePickerView) view.findViewById(R.id.dpv_start);
            dpvEnd = (DatePickerView) view.findViewById(R.id.dpv_end);
        }
    }

    /**
     * Shows one assigned worker's delay request (reason, requested date and reviewer) and lets the
     * user approve it; it reads only the first SchedulingInfo entry, so that list must hold at
     * least one.
     */
    public class PassDelayDialog extends Dialog {
        private Button btn_submit;
        private TextView tv_reason;
        private TextView tv_date;
        private TextView tv_hint;
        /**
         * Sent as the approval status, and also compared with the response status to decide
         * whether to reload.
         */
        private final int STATE_PASS = 1;
        public String HAVING_NO_RIGHT = "2";
        public String HAVING_RIGHT = "1";
        private AssignWorkerResponse.SchedulingList scheduling;

        public PassDelayDialog(Context context, int themeResId, AssignWorkerResponse.SchedulingList scheduling) {
            super(context, themeResId);
            this.scheduling = scheduling;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_pass_delay);
            // The views can only be looked up after setContentView, and must be found before
            // initView uses them.
            findViewById();
            initView();
        }

        private void initView() {
            tv_reason.setText(scheduling.getSchedulingInfo().get(0).getRemark());
            tv_date.setText(scheduling.getSchedulingInfo().get(0).getYqDateTime());
            tv_hint.setText("(" + scheduling.getSchedulingInfo().get(0).getSHUserNickName() + ")审核");
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postDateToHttp();
                    PassDelayDialog.this.dismiss();
                }
            });
            // setOnClickListener above makes the button clickable, so clearing clickability has to
            // come after it; when StatusA is "2" the button stays visible but ignores taps.
            if (scheduling.getSchedulingInfo().get(0).getStatusA().equals(HAVING_NO_RIGHT)) {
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
         * Posts the approval for the entry's Pid on behalf of the logged-in user; the dialog is
         * dismissed right after this call while the request keeps running, and its callbacks act
         * on the activity, not on the dialog.
         */
        private void postDateToHttp() {
            showLoadingDialog();
            RequestParams params = new RequestParams(API.POST_PASS_DELAY);
            params.addParameter("apikey", "YOUR_API_KEY");
            params.addParameter("UserId", UserHelper.getUser().id);
            params.addParameter("Pid", scheduling.getSchedulingInfo().get(0).getPid());
            params.addParameter("status", STATE_PASS);
            XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse result) {
                    // Only a response status of 1 reloads the list through the presenter; the
                    // server's message is shown in either case.
                    if (result.status == STATE_PASS) {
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
                    // Runs after success or error, closing the loading dialog opened at the start
                    // of this method.
                    hindLoadingDialog();
                }
            });
        }
    }

    /**
     * Binds one row per scheduled date; each row either offers to choose workers or shows the
     * nested list of workers already assigned to that date.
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
        public void bindData(ViewHolder holder, final AssignWorkerResponse.SchedulingDate item) {
            holder.setText(R.id.tv_date, item.getDates());
            holder.setText(R.id.tv_gongdi_date, item.getDates());
            holder.getView(R.id.btn_choose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//点击选择人员
                    // The site id goes as a string under "jjid", and the picker is expected to
                    // return START_CODE so that onActivityResult reloads the list.
                    Intent intent = new Intent(mContext, WorkerListActivity.class);
                    intent.putExtra("jjid", "" + JJId);
                    intent.putExtra("Dates", item.getDates());
                    startActivityForResult(intent, START_CODE);
                }
            });
            holder.getView(R.id.btn_change).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//点击修改人员
                    Intent intent = new Intent(mContext, WorkerListActivity.class);
                    intent.putExtra("jjid", "" + JJId);
                    intent.putExtra("Dates", item.getDates());
                    // The change button also passes the IDs of the workers already assigned, so
                    // the picker can start from the current selection.
                    intent.putExtra("ChoosedWorkerIds", getSelectedWorkerIDs(item));
                    startActivityForResult(intent, START_CODE);
                }
            });

            // A date with assigned workers hides the choose area and shows the time block and a
            // nested list with its own MylistAssginAdapter; an empty date does the opposite. Both
            // branches set every view's visibility because rows are recycled.
            if (item.getSchedulingList().size() != 0) { //控制其它Ui显示
                holder.getView(R.id.relatice_choose).setVisibility(View.GONE);
                holder.getView(R.id.tv_gongdi_date).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_time).setVisibility(View.VISIBLE);
                holder.getView(R.id.ml_scheduling_info).setVisibility(View.VISIBLE);
                ((ListView) holder.getView(R.id.ml_scheduling_info)).setAdapter(new MylistAssginAdapter(mContext, item.getSchedulingList()));
            } else {
                holder.getView(R.id.relatice_choose).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_time).setVisibility(View.GONE);
                holder.getView(R.id.ml_scheduling_info).setVisibility(View.GONE);
                holder.getView(R.id.tv_gongdi_date).setVisibility(View.GONE);
            }
        }

        /**
         * 获取指定调派列表当前已经选择的被调派人员ID们，用逗号分割
         *
         * @param schedulingDateInfo 调派列表
         * @return 逗号分隔的人员ID
         */
        private String getSelectedWorkerIDs(AssignWorkerResponse.SchedulingDate schedulingDateInfo) {
            // Joins the UserID values in list order: for "3", "7", "9" the loop appends "3,", then
            // "7,", then "9", giving "3,7,9"; a single ID "5" takes the size-one branch and gives
            // "5,", and an empty list gives "".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < schedulingDateInfo.getSchedulingList().size(); i++) {
                String workerId = schedulingDateInfo.getSchedulingList().get(i).getUserID();
                if (i == schedulingDateInfo.getSchedulingList().size() - 1) {
                    if (schedulingDateInfo.getSchedulingList().size() == 1) {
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
     * Binds one assigned worker: name, role, avatar, delay button, check-in address, upload icons
     * and a tap that opens the shoot page. Like PassDelayDialog it reads only the first
     * SchedulingInfo entry.
     */
    public class MylistAssginAdapter extends CommonAdapter<AssignWorkerResponse.SchedulingList> {

        public MylistAssginAdapter(Context context, List<AssignWorkerResponse.SchedulingList> datas) {
            super(context, datas);
        }

        /**
         * An upload flag equal to 1 selects the orange picture or video icon, and a StatusA of "0"
         * hides the delay button.
         */
        private int HAVING_STATUES = 1;
        private String CANT_PASS = "0";

        @Override
        public void bindData(ViewHolder holder, final AssignWorkerResponse.SchedulingList item) {
            final AssignWorkerResponse.SchedulingInfo sInfo = item.getSchedulingInfo().get(0);
            holder.setText(R.id.tv_worker_name, item.getUserNickName());
            holder.setText(R.id.tv_role_name, "(" + item.getRoleName() + ")");
            holder.setImageUrl(R.id.iv_head_img, item.getUserImg(), null);

            holder.getView(R.id.btn_pass).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//点击延期
                    // The dialog is shown first and then its window is sized to 65% of the screen
                    // height and 80% of its width; a 1080×1920 display gives 864×1248 pixels.
                    PassDelayDialog delayDialog = new PassDelayDialog(AssignWorkerActivity.this, R.style.common_dialog, item);
                    delayDialog.show();
                    Window dialogWindow = delayDialog.getWindow();
                    WindowManager windowManager = getWindowManager();
                    Display display = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                    lp.height = (int) (display.getHeight() * 0.65); // 高度设置为屏幕的0.65
                    lp.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8
                    dialogWindow.setAttributes(lp);
                }
            });
            // Both branches set clickability and visibility, and the visible one also sets the
            // background, because a recycled row may carry the other state.
            if (sInfo.getStatusA().equals(CANT_PASS)) {//控制控件显隐
                holder.getView(R.id.btn_pass).setClickable(false);
                holder.getView(R.id.btn_pass).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.btn_pass).setBackgroundResource(R.drawable.common_btn_blue);
                holder.getView(R.id.btn_pass).setClickable(true);
                holder.getView(R.id.btn_pass).setVisibility(View.VISIBLE);
            }
            // An empty address shows the check-position icon and hides the address view.
            if (!TextUtils.isEmpty(sInfo.getAddress())) {
                holder.getView(R.id.iv_work_check_position).setVisibility(View.GONE);
                holder.getView(R.id.mFragmentWorkRecoderItemAddress).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.mFragmentWorkRecoderItemAddress)).setText(sInfo.getAddress());
            } else {
                holder.getView(R.id.iv_work_check_position).setVisibility(View.VISIBLE);
                holder.getView(R.id.mFragmentWorkRecoderItemAddress).setVisibility(View.GONE);
            }
            // Without an upload the icon goes back to the layout's empty image, since rows are
            // recycled.
            if (sInfo.getIsUploadImg() == HAVING_STATUES) {
                ((ImageView) holder.getView(R.id.mFragmentWorkRecoderItemPic)).setImageResource(R.mipmap.cz_icon_pic_orange);
            } else {
                ((ImageView) holder.getView(R.id.mFragmentWorkRecoderItemPic)).setImageDrawable(null);
            }
            if (sInfo.getIsUploadVideo() == HAVING_STATUES) {
                ((ImageView) holder.getView(R.id.mFragmentWorkRecoderItemVideo)).setImageResource(R.mipmap.cz_icon_video_orange);
            } else {
                ((ImageView) holder.getView(R.id.mFragmentWorkRecoderItemVideo)).setImageDrawable(null);
            }
            holder.getView(R.id.ll_query_by_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bundle carries the site id as text, the photo folder id as stepId and
                    // whether a check-in address exists; the shoot page is opened with request
                    // code 0.
                    ShootPageBundle bundle = new ShootPageBundle();
                    bundle.JJId = "" + JJId;
                    bundle.JJParticularsName = sInfo.getJJName();
                    bundle.stepId = "" + sInfo.getPhotosFolderId();
                    bundle.isUploadLocation = !TextUtils.isEmpty(sInfo.getAddress());
                    bundle.from = ShootPageBundle.FROM_ASSIGN_WORKER;
                    Intent intent = new Intent(AssignWorkerActivity.this, VWLHelper.getShootPage());
                    intent.putExtra("ShootPageBundle", bundle);
                    AssignWorkerActivity.this.startActivityForResult(intent, 0);
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_item_assign_worker;
        }

    }
    /*-----------------------------内部类end-----------------------------*/

}
