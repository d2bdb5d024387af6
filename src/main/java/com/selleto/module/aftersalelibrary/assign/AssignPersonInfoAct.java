/*
 * Form that assigns an after-sale job. It collects an after-sale person from
 * AssignASPersonActivity and an engineering department manager from SelectGcbManagerActivity, both
 * through onActivityResult. It also takes an amount and a date picked in a wheel dialog, then
 * submits everything with AfterSaleService.setAfterSaleMan. The selected ids and beginDate stay in
 * fields until the top-bar button runs assign(), which checks them in a fixed order. On server
 * success the screen returns RESULT_OK and closes.
 */
package com.selleto.module.aftersalelibrary.assign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.aftersalelibrary.AfterSaleService;
import com.selleto.module.aftersalelibrary.R;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.person.PersonListResponse;

import java.util.ArrayList;

import razerdp.view.DialogPopup;

public class AssignPersonInfoAct extends BaseActivity {
    /**
     * Intent extra key read in initVariable; its value is the first argument sent to
     * setAfterSaleMan.
     */
    public static final String PHOTOSFOLDERId = "PhotosFolderId";
    /**
     * Request codes that let onActivityResult tell the two picker results apart.
     */
    private static final int ASSIGN_PERSON = 0;
    private static final int ASSIGN_GCB = 1;
    TextView tvProduct;
    ImageView imageView;

    ImageView imageView2;

    TextView tvGcb;
    LinearLayout lyDate;
    LinearLayout lyProduct;
    LinearLayout lyGcb;
    LinearLayout lyPrice;
    EditText edPrice;
    TextView tvDate;
    /**
     * Stays 0 when the caller omits the extra.
     */
    private int PhotosFolderId;
    private int userId;
    /**
     * 0 means no manager chosen yet, and assign() refuses to submit while it is 0.
     */
    private int gcbUserId;
    /**
     * Holds the chosen after-sale person's user id, not a record id; 0 means none chosen.
     */
    private int afterSaleId;
    /**
     * Filled from edPrice only at submit time.
     */
    private int price;
    private String assignDate;
    /**
     * Joined as year-month-day from the wheel's strings and sent unchanged; it stays null until
     * the wheel reports a scroll.
     */
    private String beginDate;
    private SelectObject mGcbs = new SelectObject(); //工程部经理
    private int jjid;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_assign_info_layout;
    }

    @Override
    public void initVariable() {
        PhotosFolderId = getIntent().getIntExtra(PHOTOSFOLDERId, 0);

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("指派");
        mTopBar.setRightText("指派", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                assign();
            }
        });
    }

    /**
     * Checks run in order: person, manager, amount, date. The first missing value shows its toast
     * and returns before any request or loading dialog.
     */
    private void assign() {
        if (afterSaleId == 0) {
            ToastUtil.showMessage(this, "请选择售后人员");
            return;
        }
        if (gcbUserId == 0) {
            ToastUtil.showMessage(this, "请选择工程部经理");
            return;
        }
        if (TextUtils.isEmpty(edPrice.getText().toString())) {
            ToastUtil.showMessage(this, "请输入售后金额");
            return;
        }

        if (TextUtils.isEmpty(beginDate)) {
            ToastUtil.showMessage(this, "请选择售后时间");
            return;
        }

        showLoadingDialog();
        if (!TextUtils.isEmpty(edPrice.getText().toString())) {
            // The typed text becomes a whole number, e.g. "1500" gives 1500.
            price = Integer.parseInt(edPrice.getText().toString());
        }
        // The submitter is whoever is logged in at the moment of submitting.
        userId = UserHelper.getUser().id;
        AfterSaleService.setAfterSaleMan(PhotosFolderId, userId, afterSaleId, gcbUserId, price, beginDate, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // A delivered response can still report failure. Any status other than 1 goes
                // through onError, so the user sees the same reason_message toast.
                if (result.status != 1) {
                    onError(FailedReason.SERVER_REPROT_ERROR, result.msg);
                    return;
                }
                showToast("指派成功");
                // RESULT_OK tells the launching screen an assignment was made.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast(reason.toString() + "_" + errorInfo);
            }

            @Override
            public void onFinish() {
                // Closes the dialog opened by showLoadingDialog once the request ends.
                hindLoadingDialog();
            }
        });
    }

    @Override
    public void initView() {
        tvProduct = (TextView) findView(R.id.tv_product);
        imageView = (ImageView) findView(R.id.imageView);
        lyProduct = (LinearLayout) findView(R.id.ly_product);
        tvGcb = (TextView) findView(R.id.tv_gcb);
        imageView2 = (ImageView) findView(R.id.imageView2);
        lyGcb = (LinearLayout) findView(R.id.ly_gcb);
        edPrice = (EditText) findView(R.id.ed_price);
        lyPrice = (LinearLayout) findView(R.id.ly_price);
        lyDate = (LinearLayout) findView(R.id.ly_date);
        tvDate = (TextView) findView(R.id.tv_date);


        lyProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ASSIGN_PERSON routes the returned selection into afterSaleId.
                Launcher.openActivity(AssignPersonInfoAct.this, AssignASPersonActivity.class, null, ASSIGN_PERSON);
            }
        });

        lyGcb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//选经理的
                // ASSIGN_GCB routes the returned SelectObject into gcbUserId.
                Launcher.openActivity(AssignPersonInfoAct.this, SelectGcbManagerActivity.class, null, ASSIGN_GCB);
            }
        });

        lyDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });


        initTitle();
    }

    /**
     * Each wheel scroll overwrites beginDate. Confirm reformats it through
     * DateUtils.getDateAfterAdd with a zero offset into the yyyy年MM月dd日 display text, while the
     * request still sends the hyphenated beginDate.
     */
    private void showDateDialog() {
        final DialogPopup dialogDate = new DialogPopup(this);
        dialogDate.setTitle("选择日期");
        View view = View.inflate(this, R.layout.dialog_create_date, null);
        final DialogHolder dialogHolder = new DialogHolder(view);

        dialogHolder.dpv_start.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {

            @Override
            public void getScrolledData(String year, String month, String day) {
                beginDate = year + "-" + month + "-" + day;

            }
        });
        dialogDate.setContentView(view);
        dialogDate.setButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDate.setText(DateUtils.getDateAfterAdd(beginDate, 0, "yyyy年MM月dd日"));
                dialogDate.dismiss();
            }
        });
        dialogDate.showPopupWindow();
    }

    @Override
    public void initData() {

    }


    /**
     * Binds the date wheel inside the inflated dialog layout.
     */
    class DialogHolder {
        DatePickerView dpv_start;

        public DialogHolder(View view) {
            dpv_start = (DatePickerView) view.findViewById(R.id.dpv_start);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected person is used: their userId becomes afterSaleId and their
        // nickname is shown.
        if (requestCode == ASSIGN_PERSON && resultCode == RESULT_OK) {
            ArrayList<PersonListResponse.UserListBean> selectPerson = data.getParcelableArrayListExtra("EXTRA_RESULT_USER");
            // An empty result keeps the previous selection.
            if (RuleUtils.isEmptyList(selectPerson)) return;
            afterSaleId = selectPerson.get(0).userId;

            tvProduct.setText(selectPerson.get(0).userNickName);
        }
        if (requestCode == ASSIGN_GCB && resultCode == RESULT_OK) {
            // The manager's id arrives as the string form of userId (built in
            // SelectGcbManagerActivity.parseData) and is parsed back to an int. An empty id leaves
            // gcbUserId as it was, though the title is still shown.
            mGcbs = (SelectObject) data.getParcelableExtra("SelectObject");
            if (!TextUtils.isEmpty(mGcbs.id)) {
                gcbUserId = Integer.parseInt(mGcbs.id);
            }
            tvGcb.setText(mGcbs.title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
