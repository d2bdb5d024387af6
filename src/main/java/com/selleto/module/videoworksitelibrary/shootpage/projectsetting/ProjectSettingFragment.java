/*
 * Fragment that shows the upcoming shoot-step reminders for a folder and lets the user confirm
 * them, delay them or open a materials notice. Each time the fragment becomes visible, getData
 * fetches the steps for stepId (read from the arguments in initView). showNextSteps then fills the
 * list and either starts a once-per-second countdown or shows an expired or finished label. A row
 * click goes through confirm, which may show an expiry warning or fetch a reason first, then
 * confirmRequest, and finally confirmFinish, which updates the row. A submitted delay goes through
 * delayStep and posts message 8 to handler1, which reloads the data. The async callbacks depend on
 * fields written earlier in the flow: c_item and c_isChecked from confirm, and the static
 * photosFolderId from delay.
 */
package com.selleto.module.videoworksitelibrary.shootpage.projectsetting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtil;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.SelectPersonActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepDelayDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepRemindDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepRemindResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.PhotosfolderDelayIntroResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.kyleduo.switchbutton.SwitchButton;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.xutils.http.RequestParams;

public class ProjectSettingFragment extends BaseFragment {
    private String TAG = ProjectSettingFragment.class.getSimpleName();
    /**
     * Request code used when starting SelectPersonActivity; onActivityResult compares against it
     * to route the picked member to the delay dialog.
     */
    private static final int REQUEST_SELECT_PERSON = 0x11;



    private RelativeLayout notifyLayout;
    private ListView lvRemind;
    private TextView CountDownTextView;
    private TextView FineText;
    /**
     * Status code taken from the response Info, or 0 when Info is absent. Value 2 shows the finish
     * date, and values 3 and 4 choose the wording once the countdown has expired.
     */
    private int typeId;
    private Adapter adapter;
    StepRemindDialogHelper.OnItemClickListener onItemClickListener;
    private MaterialsNotifyDialogHelper materialsNotifyDialogHelper;
    /**
     * 倒计时
     */
    private String CountDown;
    /**
     * Fine amount as a numeric string from the server. showNextSteps parses it with
     * Double.parseDouble, so any non-numeric text throws.
     */
    private String Fine;
    /**
     * Written by confirm and read later by getReason, confirmRequest and their callbacks. A second
     * confirm made before a response arrives replaces the item and flag that the pending callback
     * will use.
     */
    private StepRemindResponse.StepRemind c_item;
    private boolean c_isChecked;

    StepDelayDialogHelper stepDelayDialogHelper;
    private ReasonDialogHelper reasonDialogHelper;

    /**
     * Static, so one value is shared by every instance of this fragment. It holds whatever the
     * latest delay call stored, and showDelayDialog's submit and refreshMaterialsNotify read it
     * instead of the item they receive.
     */
    private static int photosFolderId;

    /**
     * Set together with goodTyepName and updateTime in delay, and passed to the materials notice
     * dialog.
     */
    private String MaterialTemindTypeName;
    private String goodTyepName;
    private String updateTime;
    TextView info_tv;

    RelativeLayout content_rl ;

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            getData(stepId);

        }
    }

    /**
     * The parameter hides the static field of the same name. Callers pass stepId, and it is sent
     * with the current user id. onError and onFinish are empty, so a failed request leaves the
     * previous view unchanged.
     */
    public void getData(String photosFolderId) {
        //获取步骤数据
        RequestParams params = new RequestParams(API.GET_NEXT_STEPS);
        params.addParameter("photosFolderId", photosFolderId);
        params.addParameter("userId", UserHelper.getUser().id);
        CL.e(TAG, "getData====" + params.toString());
        XHttp.get(params, StepRemindResponse.class, new RequestCallBack<StepRemindResponse>() {
            @Override
            public void onSuccess(StepRemindResponse result) {

                // The empty state is chosen only when both datas and Info are null. If only one of
                // them is missing, the content view is shown and showNextSteps has to cope with
                // it.
                if (result.datas == null && result.Info == null) {
                    info_tv.setVisibility(View.VISIBLE);
                    content_rl.setVisibility(View.GONE);
                    showNullSteps(result);
                } else {
                    info_tv.setVisibility(View.GONE);
                    content_rl.setVisibility(View.VISIBLE);
                    showNextSteps(result);
                }
                int status = result.status;
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {

            }
        }, API.GET_NEXT_STEPS);
    }

    private void showNullSteps(StepRemindResponse datas) {
        // Shows the server's message text in place of the list.
        info_tv.setText(datas.msg);
    }

    private void showNextSteps(StepRemindResponse datas) {

        // A new handler is created on every load, and the runnable posts its ticks to whichever
        // handler was created last, so the previous load's ticker is removed first.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        initHandler();

        // When Info is null, CountDown and Fine keep their values from the previous load, so the
        // old countdown and fine are shown again.
        if (datas.Info != null) {
            CountDown = datas.Info.CountDown;
            Fine = datas.Info.Fine;
        }

        typeId = datas.Info != null ? datas.Info.TypeId : 0;

        // The views are looked up again on every load, and a new adapter replaces the old one.
        CountDownTextView = (TextView) findView(R.id.CountDown);
        FineText = (TextView) findView(R.id.Fine);
        lvRemind = (ListView) findView(R.id.lvRemind);
        notifyLayout = (RelativeLayout) findView(R.id.notify);

        adapter = new Adapter(getActivity(), datas.datas);
        lvRemind.setAdapter(adapter);

        // Only type 2 changes the label here. Other types keep the layout text unless the
        // countdown branch below sets it.
        if (typeId != 1) {
            if (typeId == 2) {
                //已完成
                CountDownTextView.setText("已完成(" + datas.Info.FinishDate + ")");
            }
        }
        if (CountDown != null && !CountDown.isEmpty()) {

            // Any minus sign anywhere in the string counts as expired. For example, with
            // "-05:12:30" the string splits to strs[0] = "-05". With typeId 4, the substring drops
            // the sign and the label reads 超过 05 小时.
            boolean isNegative = CountDown.contains("-");

            if (isNegative) {
                //倒计时已结束
                String countDownSeconds = CountDown;
                String[] strs = countDownSeconds.split(":");
                if (strs[0] != null && strs[0].contains("-")) {
                    if (typeId == 3) {
                        CountDownTextView.setText("未操作(已超时)");
                    } else if (typeId == 4) {
                        CountDownTextView.setText("已操作(超过 " + strs[0].substring(1, strs[0].length()) + " 小时)");
                    }
                } else {
                    // Reached when the minus sign is in a later field, such as "05:-12:30". The
                    // first field "05" is then used as it is.
                    if (typeId == 3) {
                        CountDownTextView.setText("未操作(已超时)");
                    } else if (typeId == 4) {
                        CountDownTextView.setText("已操作(超过 " + strs[0] + " 小时)");
                    }
                }

            } else {
                //倒计时中
                handler.post(runnable);
            }
        } else {
            // With no countdown value, the whole notice row is hidden.
            notifyLayout.setVisibility(View.GONE);
        }

        String notifyText = "请您在倒计时结束前确认下次验收节点的提醒时间，在倒计时结束前没有确认，将对您罚款";

        String endText = "元/节点。";

        if (Fine != null && !Fine.isEmpty()) {
            // Trailing zeros are removed so whole amounts print without decimals. For example,
            // "50.00" becomes 50.0, stripTrailingZeros gives 5E+1, and toPlainString gives "50".
            BigDecimal f = BigDecimal.valueOf(Double.parseDouble(Fine));
            String money = f.stripTrailingZeros().toPlainString();

            StringBuffer sb = new StringBuffer();
            sb.append(notifyText);
            sb.append(money);
            sb.append(endText);

            SpannableStringBuilder ss = new SpannableStringBuilder(sb.toString());
            // The span starts at notifyText.length() and covers money.length() characters, so only
            // the amount is coloured red.
            ss.setSpan(new ForegroundColorSpan(Color.RED), notifyText.length(), notifyText.length() + money.length(), Spanned.SPAN_COMPOSING);

            FineText.setText("改提醒仅作为参考，届时，会在对应的时间提醒您进行相应的操作！");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_projectsetting;
    }

    //handler相关
    Handler handler;
    /**
     * Stops only when CountDown is exactly "00:00:00". The check runs before the decrement, so
     * "00:00:01" ticks once more to "00:00:00", and the following run ends the loop.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if ("00:00:00".equals(CountDown)) {
                return;
            }
            handler.sendEmptyMessage(1);
            handler.postDelayed(this, 1000);
        }
    };

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Bound to the looper of the thread that calls initHandler. Every message, whatever its
        // what value, takes one second off CountDown and redraws the label.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                CountDown = updateLockRightTime(CountDown);
                setNotifyContent(CountDown);
            }

        };
    }

    //handler结束

    public static String updateLockRightTime(String currentDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(currentDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.SECOND, -1);
        return simpleDateFormat.format(calendar.getTime());
    }

    public void setNotifyContent(String CountDown) {
        // Shows the remaining time in brackets after the countdown caption.
        CountDownTextView.setText("[操作倒计时："+CountDown+"]");
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {

        // Requires the arguments to hold a ShootPageBundle under "ShootPageBundle". stepId comes
        // from that bundle, and getData and handler1 both use it.
        info_tv = (TextView) findView(R.id.info_tv);

        content_rl = (RelativeLayout) findView(R.id.content_rl);
        shootPageBundle = (ShootPageBundle) getArguments().getParcelable("ShootPageBundle");
        stepId = shootPageBundle.stepId;

    }

    ShootPageBundle shootPageBundle;
    public String stepId;

    class Adapter extends CommonAdapter<StepRemindResponse.StepRemind> {

        public Adapter(Context context, List<StepRemindResponse.StepRemind> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.vwl_item_step_remid;
        }

        @Override
        public void bindData(ViewHolder holder, final StepRemindResponse.StepRemind item) {
            // The row title is the photo name and type name joined by a dash.
            holder.setText(R.id.tv_step_name, item.PhotosName + "-" + item.TypeName);
            TextView tvRemindDetail = holder.getView(R.id.tv_remind_detail);
            // Days from today to ShotDate. A positive result reads 后 and zero or negative reads 前.
            // For example, a date three days ahead shows 3天后 and yesterday shows 1天前.
            // Html.fromHtml applies the font colour.
            int betweenDay = DateUtils.getDays(DateUtils.getCurrentDate("yyyy-MM-dd"), item.ShotDate);
            String detail = item.PhotosName + "，需要在<font color=\"#f25722\">" + Math.abs(betweenDay) + "天" + (betweenDay > 0 ? "后" : "前") + "(" + item.ShotDate + ")" + "</font>进行" + item.TypeName;
            tvRemindDetail.setText(Html.fromHtml(detail));

            SwitchButton sb_pass = holder.getView(R.id.sb_pass);
            LinearLayout ll_sb = holder.getView(R.id.ll_sb);
            // Uses the no-event setter so that binding the saved state does not fire a change
            // listener.
            sb_pass.setCheckedImmediatelyNoEvent(item.IsConfirm == 1);
            // For ShootType 4, a click on the row container unconfirms a confirmed item. Otherwise
            // it opens the materials notice using a new object that carries only PhotosFolderId
            // and Key.
            if (item.ShootType == 4) {
                sb_pass.setEnabled(false);
                ll_sb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.IsConfirm == 1) {
                            confirm(item, false);
                        } else {
                            StepRemindResponse.StepRemind stepRemind = new StepRemindResponse.StepRemind();
                            stepRemind.PhotosFolderId = item.PhotosFolderId;
                            stepRemind.Key = item.Key;
                            getDelayReason(true, stepRemind);
                        }
                    }
                });
            } else {
                String cDate = DateUtil.getCurrentTimeStr();
                //item.ShotDate为预约进场时间
                if (item.IsConfirm != 1 && DateUtil.getChooseDayTime(item.ShotDate) < DateUtil.getChooseDayTime(cDate)) {
                    //过期
                    sb_pass.setEnabled(false);
                    ll_sb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirm(item, item.IsConfirm != 1);
                        }
                    });
                } else {
                    sb_pass.setEnabled(false);
                    ll_sb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirm(item, item.IsConfirm != 1);
                        }
                    });
                }
            }
            // The switch and delay button are hidden, so taps reach only ll_sb. The delay listener
            // is attached anyway.
            sb_pass.setVisibility(View.GONE);
            holder.getView(R.id.tv_delay).setVisibility(View.GONE);
            holder.getView(R.id.tv_delay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delay(false, item);
                }
            });
        }
    }

    /**
     * Stores the item and target state in fields for the async steps. It blocks with a warning
     * when the item is unconfirmed, ShotDate is earlier than now and ShootType is not 3.
     * Confirming fetches a reason first, while unconfirming sends the request at once with no
     * message.
     */
    public void confirm(final StepRemindResponse.StepRemind item, boolean isConfirm) {

        this.c_isChecked = isConfirm;
        this.c_item = item;
        String cDate = DateUtil.getCurrentTimeStr();
        if (item.IsConfirm != 1 &&
                DateUtil.getChooseDayTime(item.ShotDate) < DateUtil.getChooseDayTime(cDate)
                && item.ShootType != 3) {
            //弹框提示，过期
            showMsgDialog();
        } else {
            if (c_isChecked) {
                //获取预警原因
                getReason();
            } else {
                //直接请求
                confirmRequest(null);
            }
        }
    }

    private void getReason() {
        // Fetches the delay text for the folder. Only status 1 opens the reason dialog; any other
        // status or an error shows nothing.
        RequestParams params = new RequestParams(API.GET_PHOTOSFOLDER_DELAY_INTRO);
        params.addParameter("photosFolderId", c_item.PhotosFolderId);
        XHttp.post(params, PhotosfolderDelayIntroResponse.class, new RequestCallBack<PhotosfolderDelayIntroResponse>() {

            @Override
            public void onSuccess(PhotosfolderDelayIntroResponse result) {
                if (result.status == 1) {
                    showReasonDialogHelperDialog(result.datas);

                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void showReasonDialogHelperDialog(String desc) {
        // A new dialog is built on every call. Submitting dismisses it and sends the entered
        // remark as the message.
        reasonDialogHelper = new ReasonDialogHelper(getActivity());
        reasonDialogHelper.setOnSubmitClick(new ReasonDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(String remake) {
                reasonDialogHelper.dismiss();
                confirmRequest(remake);
            }
        });
        reasonDialogHelper.show(desc);
    }

    /**
     * 请求
     */
    private void confirmRequest(String message) {
        // Sends status "1" or "0" from c_isChecked, and adds message only when it is non-empty. A
        // non-1 status shows a toast but still calls confirmFinish, so the row flips either way. A
        // network error only shows a toast, and onFinish always closes the loading dialog.
        showLoadingDialog();
        RequestParams params = new RequestParams(API.CONFIRM_STEP_DATE);
        params.addParameter("photosFolderId", c_item.PhotosFolderId);
        params.addParameter("status", c_isChecked ? "1" : "0");
        params.addParameter("userId", UserHelper.getUser().id);
        if (!StringUtils.isEmpty(message)) {
            params.addParameter("message", message);
        }
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    confirmFinish(c_item, c_isChecked);
                } else {
                    showToast(result.msg);
                    confirmFinish(c_item, c_isChecked);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        });
    }

    private void showMsgDialog() {
        // Single-button alert shown by confirm when the reminder date has already passed.
        EJAlertDialog dialog = EJAlertDialog
                .buildPositiveAlert(getActivity(), "对不起，您确认的提醒时间在当天前，违规，请点击延期，将时间安排到今天或者今天以后", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.setTitle("提示");
        dialog.show();

    }


    /**
     * 延期
     *
     * @param item
     */
    public void delay(boolean isNotify, StepRemindResponse.StepRemind item) {
        // Copies the item's folder id, name, type and date into fields that the materials and
        // delay dialogs read later.
        photosFolderId = item.PhotosFolderId;
        goodTyepName = item.PhotosName;
        MaterialTemindTypeName = item.TypeName;
        updateTime = item.ShotDate;
        getDelayReason(isNotify, item);
    }

    /**
     * 获取材料提醒或延期原因
     *
     * @param item
     */
    public void getDelayReason(boolean isNotify, final StepRemindResponse.StepRemind item) {
        // With isNotify true, it fetches the materials notice for the folder. Otherwise it fetches
        // the delay reason list with TypeId 1 for the current user.
        showLoadingDialog();
        if (isNotify) {
            RequestParams params = new RequestParams(API.GET_MATERIALS_NOTIFY);
            params.addParameter("PhotosFolderId", item.PhotosFolderId);
            showLoadingDialog();
            XHttp.get(params, MaterialsNotifyResponse.class, new RequestCallBack<MaterialsNotifyResponse>() {
                @Override
                public void onSuccess(MaterialsNotifyResponse result) {
                    if (result.status == 1) {
                        refreshMaterialsNotify(item, result.getDatas());
                    } else {
                        showToast(result.msg);
                    }
                }

                @Override
                public void onError(FailedReason reason, String errorInfo) {
                    showToast(reason.toString());
                }

                @Override
                public void onFinish() {
                    hindLoadingDialog();
                }
            }, API.GET_MATERIALS_NOTIFY);

        } else {
            RequestParams params = new RequestParams(API.GET_QUALITY_STANDARD_LIST);
            params.addParameter("TypeId", 1);
            params.addParameter("UserId", UserHelper.getUser().id);
            XHttp.get(params, DelayReasonResponse.class, new RequestCallBack<DelayReasonResponse>() {
                @Override
                public void onSuccess(DelayReasonResponse result) {
                    // The delay dialog opens for every server response, including a non-1 status.
                    // In that case it receives whatever datas holds, and a toast with the message
                    // follows.
                    showDelayDialog(item, result.datas);
                    if (result.status != 1) {
                        showToast(result.msg);
                    }
                }

                @Override
                public void onError(FailedReason reason, String errorInfo) {
                    showToast(reason.toString());
                }

                @Override
                public void onFinish() {
                    hindLoadingDialog();
                }
            }, API.GET_QUALITY_STANDARD_LIST);
        }
    }

    public void showDelayDialog(final StepRemindResponse.StepRemind item, List<DelayReasonResponse.Reason> reasons) {
        // Picking a person launches SelectPersonActivity, and onActivityResult delivers the choice
        // back to this helper. Submitting posts the delay for the static photosFolderId.
        stepDelayDialogHelper = new StepDelayDialogHelper(getActivity(), item, reasons);
        stepDelayDialogHelper.setOnDelayClick(new StepDelayDialogHelper.OnDelayClick() {
            @Override
            public void onSelectPerson() {
                Intent intent = new Intent(getActivity(), SelectPersonActivity.class);
                String jjid = shootPageBundle.JJId;
                // Passes the JJId from the arguments bundle so the person picker can use it.
                intent.putExtra("EXTRA_JJ_ID", jjid);


                startActivityForResult(intent, REQUEST_SELECT_PERSON);
            }

            @Override
            public void onConfirm(String date, DelayReasonResponse.Reason selectReason, GroupMemberResponse.Member selectMember, String reasonStr) {
                CL.e(TAG, "提交了");
                delayStep(String.valueOf(photosFolderId), date, selectReason, selectMember, reasonStr);
            }
        });
        stepDelayDialogHelper.show();
    }


    public void refreshMaterialsNotify(final StepRemindResponse.StepRemind item, MaterialsNotifyResponse.DatasBean datasBean) {
        // When the dialog confirms with refreshFlag true, the given item is marked confirmed in
        // the list. The dialog is dismissed in both cases.
        materialsNotifyDialogHelper = new MaterialsNotifyDialogHelper(getActivity(), photosFolderId, goodTyepName, updateTime,
                datasBean.getMinShotDate(), MaterialTemindTypeName, datasBean.getMaterialItem(), datasBean.getMaterialStandard(),
                datasBean.getExecutionTime(), datasBean.getMaterialName(), datasBean.getTargetName(), datasBean.getTargetTel());
        materialsNotifyDialogHelper.setOnSubmitClick(new MaterialsNotifyDialogHelper.OnSubmitClick() {
            @Override
            public void onConfirm(boolean refreshFlag) {
                if (refreshFlag) {
                    confirmFinish(item, true);
                }
                materialsNotifyDialogHelper.dismiss();
            }
        });
        materialsNotifyDialogHelper.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Every OK result goes to the materials helper,
        // which is passed the request code, and only REQUEST_SELECT_PERSON results carrying a
        // member reach the delay dialog.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        //关于通知  （温馨提醒相关）
        if (materialsNotifyDialogHelper != null) {
            materialsNotifyDialogHelper.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == REQUEST_SELECT_PERSON && resultCode == Activity.RESULT_OK && data != null) {
            GroupMemberResponse.Member member = data.getParcelableExtra("SELECT_RESULT");
            if (member != null && stepDelayDialogHelper != null) {
                stepDelayDialogHelper.setSelectPerson(member);
            }
        }
    }

    /**
     * Here stepId is the folder id string, and it hides the field of the same name. aboutUserId
     * and standardId are added only when a person or reason was chosen, and DEID is always sent
     * empty.
     */
    public void delayStep(String stepId, final String date, DelayReasonResponse.Reason selectReason, GroupMemberResponse.Member
            selectMember, String reasonStr) {
        showLoadingDialog();

        CL.e(TAG,"提交了下一步");

        RequestParams params = new RequestParams(API.POST_DELAY_STEP);
        params.addParameter("photosFolderId", stepId);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("delayDate", date);
        if (selectMember != null) {
            params.addParameter("aboutUserId", selectMember.UserId);
        }
        if (selectReason != null) {
            params.addParameter("standardId", selectReason.Id);
        }
        params.addParameter("reason", reasonStr);
        //暂未处理异常登记
        params.addParameter("DEID", "");

        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse result) {

                CL.e(TAG, "onSuccess====" + result.status);
                if (result.status == 1) {
                    //提交完成后要重新刷新数据
                    handler1.obtainMessage(8).sendToTarget();
                    Log.e(TAG,"提交完了  再取一次数据stepId1");
                    Log.e(TAG,"提交完了  再取一次数据stepId1:"+stepId);
                } else {
                    showToast(result.msg);

                }
                // The delay dialog is closed after any server response but stays open after a
                // network error.
                stepDelayDialogHelper.dismiss();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                CL.e(TAG, "提交完了出现错误了" + errorInfo);
                showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        });
    }




    /**
     * Created when the fragment is constructed, on that thread's looper. Only what 8 triggers a
     * reload, and returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {


            if (msg.what==8){

                CL.e(TAG,"在这里获取一下数据"+stepId);


                getData(stepId);
            }


            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending reload and the countdown runnable so that neither runs after the
        // fragment is destroyed.
        if (handler1 != null) {
            handler1.removeCallbacksAndMessages(null);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 通过预警通知等方式变更状态
     */
    public void confirmFinish(StepRemindResponse.StepRemind item, boolean isSuccess) {
        // Only the local flag changes here. notifyDataSetChanged re-runs bindData, so the row
        // shows the new state if the item belongs to the adapter's list. This requires
        // showNextSteps to have created the adapter.
        if (isSuccess) {
            item.IsConfirm = 1;
        } else {
            item.IsConfirm = 0;
        }
        adapter.notifyDataSetChanged();
    }
}
