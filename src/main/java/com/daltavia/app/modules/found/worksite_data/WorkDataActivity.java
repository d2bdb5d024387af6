/*
 * Shows worksite statistic counts for one user and lets them be narrowed by supervisor, housing
 * estate, store and date range. onCreate binds the views, picks the user id (preUserId from the
 * Intent, otherwise the logged-in user) and sends the first request. Every later filter change
 * goes through excuteRequest, which rebuilds the query from all current filters and reuses
 * responseListener to write the JJNum fields into the text views. The three SelectObject fields
 * and the two date strings hold the shared filter state; each selection replaces only its own
 * piece and keeps the others.
 */
package com.daltavia.app.modules.found.worksite_data;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.selleto.lib.common.view.LoadingDialog;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.jianli.SelectJianLiActivity;
import com.selleto.module.addworksite.selector.loupan.SelectHouseAreaActivity;
import com.selleto.module.addworksite.selector.mendian.SelectStoreActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.api.ApiServer;
import com.google.gson.Gson;
import com.daltavia.app.R;
import com.daltavia.app.common.base.ECBaseActivity;
import com.daltavia.app.common.receiver.ChatNumReceiver;
import com.daltavia.app.common.utils.Utils;
import com.daltavia.app.modules.login.ECLoginActivity;

import java.util.Calendar;

public class WorkDataActivity extends ECBaseActivity implements View.OnClickListener {

    /**
     * 返回
     */
    public ImageButton img_back;

    private TextView mWorkDataOne;
    private TextView mWorkDataTwo;
    private TextView mWorkDataThree;
    private TextView mWorkDataFour;
    private TextView mWorkDataSeven;
    private TextView mWorkDataEight;
    private TextView mWorkDataNine;
    private TextView mWorkDataTen;
    private TextView mWorkDataEleven;
    private Button mWorkDataJianLi;
    private Button mWorkDataLouPan;
    private Button mWorkDataManager;
    private Button mWorkDataMenDian;
    private Button mWorkDataTime;
    private SelectObject jianli = new SelectObject();
    private SelectObject louPan = new SelectObject();
    private SelectObject menDian = new SelectObject();
    private WorkData data;
    private LoadingDialog dialog;
    /**
     * Replaced in onCreate by the Intent extra, which is null when absent; TextUtils.isEmpty
     * treats null and "" alike as "use the logged-in user".
     */
    private String preUserId = "";
    /**
     * Filled by the date dialog as year-month-day with no zero padding; for example, picker month
     * index 2 and day 5 give "<year>-3-5". Both strings stay empty until the dialog is first
     * confirmed.
     */
    private String startDataStr = "";
    private String endDataStr = "";
    private TextView mWorkDataCondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_data);
        // Gives this screen's handler to ChatNumReceiver's static field, so messages sent to it
        // end up in handleMessage below.
        ChatNumReceiver.handler = handler;
        // findViewById must run before initView, because initView attaches listeners to the views
        // found here.
        findViewById();
        initView();
        preUserId = getIntent().getStringExtra("preUserId");
        // Created before any request because getRequest receives it, and responseListener
        // dismisses it after filling the views.
        dialog = new LoadingDialog(this);
        dialog.setCancelable(false);

        // With no logged-in user and no preUserId, only the login screen is started; nothing is
        // requested, and this activity stays underneath.
        if (UserHelper.getUser() == null && TextUtils.isEmpty(preUserId)) {
            Intent intent = new Intent(this, ECLoginActivity.class);
            startActivity(intent);
        } else {
            if (TextUtils.isEmpty(preUserId)) {
                // The logged-in user's id is appended directly after UserId=.
                getRequest(ApiServer.of("http://api.sample.example/api/jcompany/JCompany.aspx?UserId=") + UserHelper.getUser().id, responseListener(), dialog);
            } else {
                getRequest(ApiServer.of("http://api.sample.example/api/jcompany/JCompany.aspx?UserId=") + preUserId, responseListener(), dialog);
            }

        }
    }

    public Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Gson maps JSON keys onto WorkData field names; each displayed JJNum value goes
                // into its matching text view, and the dialog is dismissed only after all of them
                // are set.
                data = new Gson().fromJson(response, WorkData.class);
                mWorkDataOne.setText(data.JJNum01);
                mWorkDataTwo.setText(data.JJNum02);
                mWorkDataThree.setText(data.JJNum03);
                mWorkDataFour.setText(data.JJNum04);
                mWorkDataSeven.setText(data.JJNum07);
                mWorkDataEight.setText(data.JJNum08);
                mWorkDataNine.setText(data.JJNum09);
                mWorkDataTen.setText(data.JJNum10);
                mWorkDataEleven.setText(data.JJNum11);
                dialog.dismiss();
            }
        };
    }

    /**
     * Logs only msg.arg1; it is reached through the static reference handed to ChatNumReceiver in
     * onCreate.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("test", "activityNum===" + msg.arg1);
        }
    };


    @Override
    protected void findViewById() {

        img_back = (ImageButton) this.findViewById(R.id.img_back);
        mWorkDataOne = (TextView) findViewById(R.id.mWorkDataOne);
        mWorkDataTwo = (TextView) findViewById(R.id.mWorkDataTwo);
        mWorkDataThree = (TextView) findViewById(R.id.mWorkDataThree);
        mWorkDataFour = (TextView) findViewById(R.id.mWorkDataFour);
        mWorkDataSeven = (TextView) findViewById(R.id.mWorkDataSeven);
        mWorkDataEight = (TextView) findViewById(R.id.mWorkDataEight);
        mWorkDataNine = (TextView) findViewById(R.id.mWorkDataNine);
        mWorkDataTen = (TextView) findViewById(R.id.mWorkDataTen);
        mWorkDataEleven = (TextView) findViewById(R.id.mWorkDataEleven);

        mWorkDataJianLi = (Button) findViewById(R.id.mWorkDataJianLi);
        mWorkDataLouPan = (Button) findViewById(R.id.mWorkDataLouPan);
        mWorkDataManager = (Button) findViewById(R.id.mWorkDataManager);
        mWorkDataMenDian = (Button) findViewById(R.id.mWorkDataMenDian);
        mWorkDataTime = (Button) findViewById(R.id.mWorkDataTime);
        mWorkDataCondition = (TextView) findViewById(R.id.mWorkDataCondition);
    }

    @Override
    protected void initView() {
        // Only these six views are registered here, so onClick receives clicks only from them.
        img_back.setOnClickListener(this);
        mWorkDataJianLi.setOnClickListener(this);
        mWorkDataLouPan.setOnClickListener(this);
        mWorkDataManager.setOnClickListener(this);
        mWorkDataMenDian.setOnClickListener(this);
        mWorkDataTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.chat_icon:
                Utils.toGt(this);
                break;
            case R.id.mWorkDataJianLi:
                Intent intent = new Intent(WorkDataActivity.this,
                        SelectJianLiActivity.class);
                // The button id doubles as the request code, so onActivityResult can tell which
                // picker returned.
                startActivityForResult(intent, R.id.mWorkDataJianLi);
                break;
            case R.id.mWorkDataLouPan:
                Intent intent2 = new Intent(WorkDataActivity.this,
                        SelectHouseAreaActivity.class);
                startActivityForResult(intent2, R.id.mWorkDataLouPan);
                break;
            case R.id.mWorkDataMenDian:
                Intent intent3 = new Intent(WorkDataActivity.this,
                        SelectStoreActivity.class);
                startActivityForResult(intent3, R.id.mWorkDataMenDian);
                break;
            case R.id.mWorkDataTime:
                final AlertDialog.Builder builder2 = new AlertDialog.Builder(
                        WorkDataActivity.this);
                View dialogView = View.inflate(WorkDataActivity.this,
                        R.layout.select_date, null);
                final DatePicker datePicker = (DatePicker) dialogView
                        .findViewById(R.id.date_picker);
                final DatePicker datePicker2 = (DatePicker) dialogView
                        .findViewById(R.id.date_picker2);
                builder2.setView(dialogView);
                Calendar cal = Calendar.getInstance();
                // The start picker opens one day of the month before today, and the end picker
                // opens on today.
                datePicker.init(cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH) - 1,
                        null);
                datePicker2.init(cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
                        null);
                builder2.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // DatePicker months are zero-based, hence the +1; confirming
                                // stores both strings and then refetches with every current
                                // filter.
                                startDataStr = datePicker.getYear() + "-"
                                        + (datePicker.getMonth() + 1) + "-"
                                        + datePicker.getDayOfMonth();
                                endDataStr = datePicker2.getYear() + "-"
                                        + (datePicker2.getMonth() + 1) + "-"
                                        + datePicker2.getDayOfMonth();
                                excuteRequest();
                            }
                        });
                // Passing null makes Cancel simply close the dialog, leaving the previous dates in
                // place.
                builder2.setNegativeButton("取消", null);
                Dialog dialog2 = builder2.create();
                dialog2.show();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and leaves its filter unchanged; on
        // RESULT_OK the chosen SelectObject arrives under the "SelectObject" extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case R.id.mWorkDataJianLi:
                    jianli = data.getParcelableExtra("SelectObject");
                    excuteRequest();
                    break;
                case R.id.mWorkDataLouPan:
                    louPan = data.getParcelableExtra("SelectObject");
                    excuteRequest();
                    break;
                case R.id.mWorkDataMenDian:
                    menDian = data.getParcelableExtra("SelectObject");
                    excuteRequest();
                    break;
                default:
                    break;
            }
        }
    }

    public void excuteRequest() {
        // The condition line lists all five filters, separated by two spaces, before the request
        // goes out.
        mWorkDataCondition.setText(jianli.title + "  " + louPan.title + "  " + menDian.title + "  " + startDataStr + "  " + endDataStr);
        if (TextUtils.isEmpty(preUserId)) {
            // Same endpoint as the first load, plus ListingsName from the estate title, JLId from
            // the supervisor, staDate and endDate from the dialog, and MDID from the store; the
            // user id follows the same preUserId rule as onCreate.
            getRequest(ApiServer.of("http://api.sample.example/api/jcompany/JCompany.aspx?UserId=") + UserHelper.getUser().id + "&ListingsName=" + louPan.title + "&JLId=" + jianli.id + "&staDate=" + startDataStr + "&endDate=" + endDataStr + "&MDID=" + menDian.id, responseListener(), dialog);
        } else {
            getRequest(ApiServer.of("http://api.sample.example/api/jcompany/JCompany.aspx?UserId=") + preUserId + "&ListingsName=" + louPan.title + "&JLId=" + jianli.id + "&staDate=" + startDataStr + "&endDate=" + endDataStr + "&MDID=" + menDian.id, responseListener(), dialog);
        }
    }
}
