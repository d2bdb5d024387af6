/*
 * Shows one day's customer reminders in a list that fills the window. The list data comes from a
 * presenter, which is asked for the selected date and hands its results back through refreshList.
 * The selected date is kept in chooseDate and starts at today. The previous and next controls move
 * it one day at a time, and it is queried again in initData and on every onResume. Each row opens
 * a detail screen when tapped and offers call and delay dialogs. The number of unfinished rows is
 * shown as a badge and, when viewing today, posted on the event bus. Stage dialogs collect a date
 * and amounts into a parameter map, which updateProgress sends as a GET request before asking the
 * presenter to reload the customer list.
 */
package com.daltavia.app.modules.crm.today_remind;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.customer.dialog.CustomerFinishHelper;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.DelayReasonResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepDelayDialogHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.StepRemindResponse;
import com.selleto.module.worksitelistlibrary.today_remind.utils.BargeEvent;
import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.DataBean;
import com.daltavia.app.modules.crm.documentary_new.DocumentaryActivity;
import com.daltavia.app.modules.crm.documentary_new.DocumentaryMaterialAcceptanceActivity;
import com.daltavia.app.modules.crm.documentary_new.NewDialogView;
import com.daltavia.app.modules.crm.documentary_new.NewMyTimePickerDialog;
import com.daltavia.app.modules.crm.documentary_new.ProgressBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

/**
 * Acts as the view side of TodayRemindContract: the presenter created in initVariable calls back
 * into refreshList, showToast, showDelayDialog and delaySuccess.
 */
public class CLCustomerTodayRemindActivity extends BaseActivity implements TodayRemindContract.View {

    private Context context;

    private String TAG = CLCustomerTodayRemindActivity.class.getSimpleName();

    private NewDialogView dialogView;
    RelativeLayout activity_today_remind;
    private TextView txt_title;
    private TextView txt_money;
    private TextView txt_money_delivery;
    private TextView txt_time;
    private String getMoney;
    private String getMoney2;
    private String money = null;
    private String money2 = null;
    private String dateTime;
    private NewMyTimePickerDialog myTimePickerDialog;
    /**
     * Request code that onActivityResult checks before reading the selected user id from the
     * result intent.
     */
    private static final int AUXILIARY_WORKER = 1000;
    private static final int REQUEST_SELECT_PERSON = 17;
    private TextView tv_communicate_num;
    private OnCrmNumSet onCrmNumSet;
    TextView tv_communicate_close;

    /**
     * Selected day as yyyy-MM-dd text; changeDate also treats an empty value or the today header
     * label as the current date.
     */
    private String chooseDate;


    /**
     * Stage labels in the order getPositions numbers them, so a position from getPositions indexes
     * straight into this array; setTimeDialog uses it for the picker title.
     */
    private String[] statusStr = {"客户录入", "客户上门", "设计定金", "施工合同", "进场施工"};
    private ProgressBean progressBean;
    private DataBean info;
    StepDelayDialogHelper stepDelayDialogHelper;

    RecyclerView content_rv;
    private RemindAdapter mAdapter;
    LinearLayout ll_last;
    LinearLayout ll_next;
    TextView tv_year;
    TextView tv_empty;

    private TodayRemindContract.Presenter mPresenter;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_customertodayremind;

    }

    @Override
    public void initVariable() {
        context = this;
        // The presenter receives this view, so every query result comes back through the contract
        // methods below.
        mPresenter = new TodayRemindPresenter(this);
        // Starting at today's date makes the first query in initData load today's reminders.
        chooseDate = DateUtils.getCurrentDate("yyyy-MM-dd");
    }


    @Override
    public void initView() {
        // Stretches the window to full screen, so taps outside the content land on the root
        // layout, whose click listener closes the screen.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initTitle();
        activity_today_remind = (RelativeLayout) findView(R.id.activity_today_remind);
        tv_communicate_num = (TextView) findView(R.id.tv_communicate_num);
        tv_communicate_close = (TextView) findView(R.id.tv_communicate_close);
        content_rv = (RecyclerView) findView(R.id.content_rv);
        ll_last = (LinearLayout) findView(R.id.ll_last);
        ll_next = (LinearLayout) findView(R.id.ll_next);
        tv_year = (TextView) findView(R.id.tv_year);
        tv_empty = (TextView) findView(R.id.tv_empty);
        mAdapter = new RemindAdapter();
        content_rv.setLayoutManager(new LinearLayoutManager(this));
        content_rv.setAdapter(mAdapter);
        ll_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDate(0);
            }
        });
        ll_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDate(1);
            }
        });
        activity_today_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_communicate_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TodayRemindResponse.DataBean item = (TodayRemindResponse.DataBean) adapter.getItem(position);
                // Rows of the shooting type open the material acceptance screen with the customer
                // id parsed to an int, so a non-numeric id throws NumberFormatException; when the
                // id is empty, nothing opens.
                if (item.type.equals("子节点拍摄")) {
                    Intent intent = new Intent(CLCustomerTodayRemindActivity.this, DocumentaryMaterialAcceptanceActivity.class);
                    if (!TextUtils.isEmpty(item.customer_id)) {
                        int id=Integer.parseInt(item.customer_id);
                        intent.putExtra("ID", id);
                        startActivity(intent);
                    }
                } else {
                    // Every other row type passes customer_id unparsed, as a String extra, to the
                    // documentary screen.
                    Intent intent = new Intent(CLCustomerTodayRemindActivity.this, DocumentaryActivity.class);
                    intent.putExtra("documentaryId", item.customer_id);
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * Exactly one of the empty text and the list is visible at a time; hideListEmpty below
     * restores the list.
     */
    private void showListEmpty() {
        tv_empty.setVisibility(View.VISIBLE);
        content_rv.setVisibility(View.GONE);
    }

    private void hideListEmpty() {
        tv_empty.setVisibility(View.GONE);
        content_rv.setVisibility(View.VISIBLE);

    }


    /**
     * Moves chooseDate one day: type 0 steps back, any other value steps forward, and the
     * presenter is then queried for the new day.
     */
    private void changeDate(int type) {
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        // Resets the date first, so the day arithmetic never runs on an empty string or on the
        // header label.
        if(TextUtils.isEmpty(chooseDate)||chooseDate.equals("今日提醒"))
        {
            chooseDate=currentDate;
        }
        if (type == 0) {
            chooseDate = DateUtils.getDateAfterAdd(chooseDate, -1, "yyyy-MM-dd");
            // When the new day is the current date the header shows the today label instead of the
            // date, e.g. stepping forward from yesterday lands on today and shows the label.
            tv_year.setText(chooseDate.equals(currentDate) ? "今日提醒" : chooseDate);
            mPresenter.querryByDate(chooseDate);
        } else {
            chooseDate = DateUtils.getDateAfterAdd(chooseDate, 1, "yyyy-MM-dd");
            tv_year.setText(chooseDate.equals(currentDate) ? "今日提醒" : chooseDate);
            mPresenter.querryByDate(chooseDate);
        }

    }


    /**
     * 初始化标题栏
     */
    @Override
    protected void initTitle() {
        super.initTitle();
        // The base class top bar is hidden, so this screen relies on its own close control and
        // background tap to exit.
        mTopBar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // First load for the initial date; onResume below queries the same date again.
        mPresenter.querryByDate(chooseDate);

    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void refreshList(List<TodayRemindResponse.DataBean> datasList) {
        // Logs the list size, treating null as 0, before the list is used.
        CL.e(TAG, "datasList 的长度：" + (datasList == null ? 0 : datasList.size()));
        // The badge is hidden first, so a day with no unfinished rows ends with no badge.
        tv_communicate_num.setVisibility(View.GONE);
        // A null list is replaced by a new empty list, so the adapter never receives null; this
        // branch returns before any event is posted.
        if (datasList == null || datasList.size() == 0) {
            showListEmpty();
            mAdapter.replaceData(datasList == null ? new ArrayList<TodayRemindResponse.DataBean>() : datasList);
            return;
        }
        // Counts rows whose finish is "0"; rows with an empty or null finish are not counted. E.g.
        // finish values "0", "1", "0" give 2 on the badge.
        int datasSize = 0;
        for (int i = 0; i < datasList.size(); i++) {
            if (!TextUtils.isEmpty(datasList.get(i).finish)&&"0".equals(datasList.get(i).finish)) {
                datasSize++;
            }
        }
        if (datasSize > 0) {
            tv_communicate_num.setText(datasSize + "");
            tv_communicate_num.setVisibility(View.VISIBLE);
        }

        // The event with the count is posted only while today's date is selected, even when the
        // count is 0, so listeners also get a zero.
        if (chooseDate.equals(DateUtils.getCurrentDate("yyyy-MM-dd")) && chooseDate.equals(DateUtils.getCurrentDate("yyyy-MM-dd"))) {
            BargeEvent bargeEvent = new BargeEvent(2, datasSize);
            EventBus.getDefault().post(bargeEvent);
        }
        hideListEmpty();
        mAdapter.replaceData(datasList);
    }


    /**
     * 延期申请dialog
     */
    @Override
    public void showDelayDialog(List<DelayReasonResponse.Reason> datas, StepRemindResponse.StepRemind stepRemindResponse) {

        // The helper is kept in a field so that delaySuccess can dismiss the dialog that this call
        // opened.
        stepDelayDialogHelper = new StepDelayDialogHelper(this, stepRemindResponse, datas);
        stepDelayDialogHelper.setOnDelayClick(new StepDelayDialogHelper.OnDelayClick() {
            @Override
            public void onSelectPerson() {

            }

            @Override
            public void onConfirm(String delayTime, DelayReasonResponse.Reason reason, GroupMemberResponse.Member auxWorker, String otherReason) {


            }
        });

        stepDelayDialogHelper.show();
    }

    @Override
    public void delaySuccess() {

        // Dismisses the helper created by the most recent showDelayDialog call that took a reason
        // list.
        stepDelayDialogHelper.dismiss();
    }

    /**
     * 获取位置
     */
    public int getPositions(String pro) {
        // Maps a stage label to its index in statusStr; any label not matched below, including the
        // first one, gives 0. pro must be non-null.
        int i = 0;
        if (pro.equals("客户上门"))
            i = 1;
        else if (pro.equals("设计定金"))
            i = 2;
        else if (pro.equals("施工合同"))
            i = 3;
        else if (pro.equals("进场施工"))
            i = 4;
        return i;


    }


    private void showCallDialog(final String phoneNumber) {

        // On confirm the dialer opens with the number captured here rather than the one the helper
        // passes back.
        CustomerCallHelper customerCallHelper = new CustomerCallHelper(this, phoneNumber);
        customerCallHelper.setOnConfirmClickListener(new CustomerCallHelper.OnConfirmClickListener() {
            @Override
            public void onConfirm(String temp) {
                Launcher.openDial(CLCustomerTodayRemindActivity.this, phoneNumber);
            }
        });
        customerCallHelper.show();

    }

    CustomerFinishHelper customerFinishHelper;

    /**
     * One helper is reused until a confirm clears it; the listener is set again on every call, so
     * confirm always uses the latest item.
     */
    private void showFinishDialog(final TodayRemindResponse.DataBean item) {

        if (customerFinishHelper == null) {
            customerFinishHelper = new CustomerFinishHelper(CLCustomerTodayRemindActivity.this);
        }
        customerFinishHelper.setOnConfirmClickListener(new CustomerFinishHelper.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(CLCustomerTodayRemindActivity.this, DocumentaryActivity.class);
                intent.putExtra("documentaryId", item.customer_id);
                startActivity(intent);
                // Clearing the field after confirm makes the next call build a new helper.
                customerFinishHelper = null;

            }
        });
        if (!customerFinishHelper.isShowing()) {
            customerFinishHelper.show();
        }


    }

    /**
     * Overload taking a row, used by the row delay button: confirm hands the bean returned by the
     * helper to the presenter's delay call.
     */
    private void showDelayDialog(final TodayRemindResponse.DataBean finishBean) {

        CustomerDelayHelper customerDelayHelper = new CustomerDelayHelper(this, finishBean);
        customerDelayHelper.setOnConfirmClickListener(new CustomerDelayHelper.OnConfirmClickListener() {
            @Override
            public void onConfirm(TodayRemindResponse.DataBean bean) {

                mPresenter.delay(bean);
            }
        });
        customerDelayHelper.show();

    }


    /**
     * 保留两位小数
     */
    public static String doubleTrans1(double num) {
        // Zero is returned as "0" because the pattern "#.00" would format it as ".00". Other
        // values keep two decimals with an optional integer part, e.g. 3.5 gives "3.50" and 0.5
        // gives ".50".
        if (num == 0) {
            return "0";
        }
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(num);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored; data is read only for the auxiliary worker
        // request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == AUXILIARY_WORKER) {
            String selectAuxiliaryUserId = data.getStringExtra("selectAuxiliaryUserId");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Querying on every resume refreshes the list after returning from a detail screen opened
        // from a row.
        mPresenter.querryByDate(chooseDate);
    }




    /**
     * One-method callback that receives a count.
     */
    public interface OnCrmNumSet {
        void setCremNum(int num);
    }

    /**
     * Cancel just closes the dialog; the change button closes it and opens the time picker for the
     * same position and item.
     */
    private void setMoneyDialog(final int postion, final TodayRemindResponse.DataBean item) {


        dialogView = new NewDialogView(context, R.style.common_dialog,
                new NewDialogView.OnCustomDialogListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_esc:
                                dialogView.dismiss();//取消
                                break;
                            case R.id.btn_change:
                                dialogView.dismiss();
                                setTimeDialog(postion, item);//确定
                                break;
                            default:
                                break;
                        }

                    }

                });

        dialogView.show();

        // The title, amounts and time are filled in after the dialog has been shown.
        setDialogView(postion);

        dialogView.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

    }


    private void setDialogView(int postion) {
        txt_time = (TextView) dialogView.findViewById(R.id.txt_time);
        txt_money = (TextView) dialogView.findViewById(R.id.txt_money);
        txt_money_delivery = (TextView) dialogView.findViewById(R.id.txt_money_delivery);
        txt_title = (TextView) dialogView.findViewById(R.id.txt_title);

        // Positions 2 and 3 show both amount lines and position 1 hides them; position 4 only sets
        // the title, so the amount lines keep their layout visibility.
        switch (postion) {

            case 2:
                txt_title.setText("设计定金");
                txt_money.setVisibility(View.VISIBLE);
                txt_money_delivery.setVisibility(View.VISIBLE);
                break;
            case 3:
                txt_title.setText("施工合同");
                txt_money.setVisibility(View.VISIBLE);
                txt_money_delivery.setVisibility(View.VISIBLE);
                break;
            case 1:
                txt_title.setText("客户上门");
                txt_money.setVisibility(View.GONE);
                txt_money_delivery.setVisibility(View.GONE);
                break;
            case 4:
                txt_title.setText("进场施工");
                break;

        }

        // The money/money2 pair wins when both are set; getMoney/getMoney2 are used only when
        // dateTime is also set; otherwise the amount texts are left untouched.
        if (money != null && money2 != null) {
            txt_money.setText("合同金额 : " + money + " ￥");
            txt_money_delivery.setText("已付金额 : " + money2 + " ￥");
        } else if (dateTime != null && getMoney != null && getMoney2 != null) {

            txt_money.setText("合同金额 : " + getMoney + " ￥");
            txt_money_delivery.setText("已付金额 : " + getMoney2 + " ￥");

        }
        txt_time.setText("时间 : " + dateTime);


    }


    /**
     * position indexes statusStr, so it must be between 0 and 4.
     */
    private void setTimeDialog(final int position, final TodayRemindResponse.DataBean item) {

        NewMyTimePickerDialog.Builder builder = new NewMyTimePickerDialog.Builder(context);
        builder.setTitle("进场时间", statusStr[position]);
        builder.setDate(System.currentTimeMillis());
        builder.setCommitButton(new NewMyTimePickerDialog.Builder.OnCommitClickListener() {

            @Override
            public void onClick(NewMyTimePickerDialog dialog, NewMyTimePickerDialog.Builder.Mytime mytime, String ContractMoney, String FinishMoney) {

                String method = "update";
                String type = "progress";
                String customer_id = item.customer_id;
                // The progress id sent to the server comes from progressid_2 of the row.
                String progress_id = item.progressid_2;
                String date = mytime.getLongTimeStr();
                // The user, role and company ids come from the current user held by UserHelper.
                int user_id = UserHelper.getUser().id;
                int role_id = UserHelper.getUser().userDuty;
                int company_id = UserHelper.getUser().zUId;

                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("method", method);
                hashMap.put("type", type);
                hashMap.put("customer_id", customer_id);
                hashMap.put("progress_id", progress_id);
                // 只保留日期部分
                if (date.contains(" ")) {
                    if (date.split(" ").length > 0) {
                        date = date.split(" ")[0];
                    }
                }

                hashMap.put("date", date);
                hashMap.put("user_id", user_id);
                hashMap.put("role_id", role_id);
                hashMap.put("company_id", company_id);

                // The amounts are sent only when the picker returned non-empty text.
                if (!TextUtils.isEmpty(ContractMoney)) {
                    hashMap.put("ContractMoney", ContractMoney);
                }
                if (!TextUtils.isEmpty(FinishMoney)) {
                    hashMap.put("FinishMoney", FinishMoney);
                }
                updateProgress(hashMap);
            }
        });

        // A dialog is built only when none exists. If one is already open, this call's builder and
        // commit handler are discarded and the open dialog keeps its earlier item.
        if (myTimePickerDialog == null) {
            myTimePickerDialog = builder.create(position, 0);
        }
        if (!myTimePickerDialog.isShowing()) {
            myTimePickerDialog.show();
        }

        // Clearing the field on dismiss lets the next call build a dialog with a new builder.
        myTimePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                myTimePickerDialog = null;
            }
        });
    }


    /**
     * Sends the map as query parameters. Each value is turned into text by string concatenation,
     * so ints go as decimal text.
     */
    public void updateProgress(HashMap<String, Object> hashMap) {
        RequestParams params = new RequestParams(API.GET_CUSTOMER);

        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            String keys = entry.getKey();
            String values = entry.getValue() + "";
            params.addParameter(keys, values);
        }
        // The loading dialog shown here is hidden in onFinish, which runs after either onSuccess
        // or onError.
        showLoadingDialog();
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                // Only Code 0 closes the picker and asks the presenter to reload customers; any
                // other code ends silently, apart from hiding the loading dialog.
                if (result.Code == 0) {
                    if (myTimePickerDialog != null) {
                        myTimePickerDialog.dismiss();
                    }
                    mPresenter.getCustomerList();
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Failures show the FailedReason text as a toast.
                ToastUtil.showMessage(context, reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GET_CUSTOMER);
    }

    /**
     * Binds one reminder row per item; the row click itself is handled by the listener set in
     * initView.
     */
    class RemindAdapter extends BaseQuickAdapter<TodayRemindResponse.DataBean, BaseViewHolder> {

        public RemindAdapter() {
            super(R.layout.item_customer_today_remind);
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        protected void convert(BaseViewHolder helper, final TodayRemindResponse.DataBean item) {
            helper.setText(R.id.customerName, "客户姓名:" + item.customer_name);

            helper.setOnClickListener(R.id.callPhone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCallDialog(item.customer_tel);
                }
            });
            // The call button is hidden when the row has no phone number.
            if (TextUtils.isEmpty(item.customer_tel)) {
                helper.getView(R.id.callPhone).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.callPhone).setVisibility(View.VISIBLE);
            }
            // Rows of any type other than shooting show progress_2 and the crm icons; shooting
            // rows below show explain and the photo icons. In both cases finish "1" selects the
            // first icon, and any other value the second.
            if (!item.type.equals("子节点拍摄")) {
                helper.setText(R.id.node1, item.progress_2);
                helper.setGone(R.id.node2, false);
                helper.setVisible(R.id.iv_pic, true);
                if (item.finish.equals("1")) {
                    helper.setImageResource(R.id.iv_pic, R.mipmap.crm_k);
                } else {
                    helper.setImageResource(R.id.iv_pic, R.mipmap.crm_j);
                }
                // fine goes through string concatenation and Double.parseDouble, so a number or a
                // numeric string is accepted, e.g. 5 is shown as "5.00"; timeout and fine_total
                // are inserted as they are.
                helper.setText(R.id.tv_step_info, "未确认也未延期罚款" + doubleTrans1(Double.parseDouble(item.fine + "")) + "元，已超时" + item.timeout + "天，共罚" + item.fine_total + "元");

            } else {
                helper.setText(R.id.node1, item.explain);
                helper.setGone(R.id.node2, false);
                helper.setVisible(R.id.iv_pic, true);
                if (item.finish.equals("1")) {
                    helper.setImageResource(R.id.iv_pic, R.mipmap.cz_icon_pic_orange);
                } else {
                    helper.setImageResource(R.id.iv_pic, R.mipmap.cz_icon_pic_grey);
                }
                // Same text as above, but the fine is stated per photo.
                helper.setText(R.id.tv_step_info, "未拍摄也未延期罚款" + doubleTrans1(Double.parseDouble(item.fine + "")) + "元/张，已超时" + item.timeout + "天，共罚" + item.fine_total + "元");
            }


            // The delay button opens the row-based delay dialog, which forwards the confirmed bean
            // to the presenter.
            helper.getView(R.id.tv_delay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showDelayDialog(item);
                }
            });

        }
    }


}
