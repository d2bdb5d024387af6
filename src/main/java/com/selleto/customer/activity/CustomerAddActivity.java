/*
 * Android form screen for adding a new customer, working together with a presenter through the
 * CustomerAddContrat view contract. The presenter is created in initVariable and started on every
 * onResume, and it pushes picker lists back through showData and showCustomerStrategyData. Picker
 * fields open selection screens with a request code, and onActivityResult copies the chosen text,
 * plus any id, into the form. The top bar save button checks the required fields in a fixed order,
 * then passes every value to the presenter, which answers through activityClose, showMessage or
 * showCheck.
 */
package com.selleto.customer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.selleto.customer.R;
import com.selleto.customer.dialog.CustomerTimeSelectDialogHelper;
import com.selleto.customer.mvp.CustomerAddContrat;
import com.selleto.customer.mvp.CustomerAddPresenter;
import com.selleto.customer.respone.CustomerAddResponse;
import com.selleto.customer.respone.CustomerStrategyResponse;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.FormValidationUtils;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.loupan.SelectHouseAreaActivity;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the View side of the contract; the presenter only talks back through the overridden view
 * methods, never through the widget fields directly.
 */
public class CustomerAddActivity extends BaseActivity implements CustomerAddContrat.View {
    private String TAG = CustomerAddActivity.class.getSimpleName();
    /**
     * Request code for the person picker; its result fills tvQdry and qdid.
     */
    public static final int ADD_QD = 101;

    private String wechat;

    /**
     * Each code is sent both as the request code and as "status" in the bundle, so the values must
     * stay distinct for onActivityResult to route a result to the right field.
     */
    public static final int SELECT_HOUSES_TYLE = 501;
    public static final int SELECT_HOUSES_STYLE = 502;
    public static final int SELECT_RENOVATIONSTYLE = 503;
    public static final int SELECT_DOCUMENTTARYSTRATEGY = 504;
    public static final int SELECT_CUSTOMERSOURCE = 505;
    public static final int SELECT_LISTINGS = 2002;

    TextView renovationDate;
    TextView tvQdry;
    TextView tvQdryChoice;
    EditText tvWx;
    EditText name;
    EditText tel;
    EditText qq;
    EditText village;

    EditText houseAddr;
    TextView houseType;
    TextView chooseHouseType;
    EditText houseAcreage;
    TextView houseStyle;
    TextView chooseHouseStyle;

    TextView renovationStyle;
    TextView chooseRenovationStyle;

    EditText renovationBudget;

    TextView documentaryStrategy;
    TextView chooseDocumentaryStrategy;

    EditText etLaiyuan;

    TextView chooseVillage;
    TextView tv_s_yuan;

    /**
     * Filled by showData; each one is handed whole to SelectActivity when its picker is opened.
     */
    List<CustomerAddResponse.Data.DataBean> houseTypeList;
    List<CustomerAddResponse.Data.DataBean> styleList;
    List<CustomerAddResponse.Data.DataBean> typeList;
    CustomerAddContrat.Presenter presenter;

    /**
     * Shared by the follow-up strategy picker and the customer source picker, so both show the
     * same items; showCustomerStrategyData rebuilds it.
     */
    List<CustomerAddResponse.Data.DataBean> beanList = new ArrayList<>();

    /**
     * Id of the chosen person from PersonListActivity; stays 0 until one is picked, and 0 is then
     * sent to the presenter.
     */
    private int qdid;

    /**
     * Set only from the strategy picker's "data1" extra; the visible text is in
     * documentaryStrategy, while this id is what gets submitted.
     */
    private String documentaryStrategyId;

    /**
     * Kept as a field so the button listener can dismiss it; each showCheck call replaces it with
     * a new dialog.
     */
    private EJAlertDialog cacheDialog;

    /**
     * Set only when a listing is picked; stays null if the user just types a village name.
     */
    private String villageId;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_customer_add;
    }

    @Override
    public void initVariable() {
        presenter = new CustomerAddPresenter(this);
    }

    @Override
    public void initView() {

        tvQdry = (TextView) findViewById(R.id.tv_qdry);
        tvQdryChoice = (TextView) findViewById(R.id.tv_qdry_choice);
        tvWx = (EditText) findViewById(R.id.tv_wx);
        name = (EditText) findViewById(R.id.name);
        tel = (EditText) findViewById(R.id.tel);
        qq = (EditText) findViewById(R.id.qq);
        village = (EditText) findViewById(R.id.village);

        houseAddr = (EditText) findViewById(R.id.houseAddr);
        houseType = (TextView) findViewById(R.id.houseType);
        chooseHouseType = (TextView) findViewById(R.id.chooseHouseType);
        houseAcreage = (EditText) findViewById(R.id.houseAcreage);
        houseStyle = (TextView) findViewById(R.id.houseStyle);
        chooseHouseStyle = (TextView) findViewById(R.id.chooseHouseStyle);

        renovationStyle = (TextView) findViewById(R.id.renovationStyle);
        chooseRenovationStyle = (TextView) findViewById(R.id.chooseRenovationStyle);

        renovationBudget = (EditText) findViewById(R.id.renovationBudget);

        renovationDate = (TextView) findViewById(R.id.renovationDate);

        documentaryStrategy = (TextView) findViewById(R.id.documentaryStrategy);
        chooseDocumentaryStrategy = (TextView) findViewById(R.id.chooseDocumentaryStrategy);

        etLaiyuan = (EditText) findViewById(R.id.et_yuan);
        tv_s_yuan = (TextView) findViewById(R.id.tv_s_yuan);

        chooseVillage = (TextView) findViewById(R.id.chooseVillage);
        // Sets the title and the save button once the views above are bound.
        initTitle();


        chooseHouseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The current list goes under "data" and the request code under "status"; the same
                // pattern repeats for the pickers below.
                bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) houseTypeList);
                bundle.putInt("status", SELECT_HOUSES_TYLE);
                Launcher.openActivity(CustomerAddActivity.this, SelectActivity.class, bundle, SELECT_HOUSES_TYLE);
            }
        });
        chooseHouseStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) styleList);
                bundle.putInt("status", SELECT_HOUSES_STYLE);
                Launcher.openActivity(CustomerAddActivity.this, SelectActivity.class, bundle, SELECT_HOUSES_STYLE);
            }
        });
        chooseRenovationStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) typeList);
                bundle.putInt("status", SELECT_RENOVATIONSTYLE);
                Launcher.openActivity(CustomerAddActivity.this, SelectActivity.class, bundle, SELECT_RENOVATIONSTYLE);
            }
        });
        chooseDocumentaryStrategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) beanList);
                bundle.putInt("status", SELECT_DOCUMENTTARYSTRATEGY);
                Launcher.openActivity(CustomerAddActivity.this, SelectActivity.class, bundle, SELECT_DOCUMENTTARYSTRATEGY);
            }
        });
        tv_s_yuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Reuses beanList, the strategy list, under a different status; the result lands
                // in etLaiyuan instead of documentaryStrategy.
                bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) beanList);
                bundle.putInt("status", SELECT_CUSTOMERSOURCE);
                Launcher.openActivity(CustomerAddActivity.this, SelectActivity.class, bundle, SELECT_CUSTOMERSOURCE);
            }
        });
        chooseVillage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No bundle is passed; the result comes back as a SelectObject parcelable under
                // "SelectObject".
                Launcher.openActivity(CustomerAddActivity.this, SelectHouseAreaActivity.class, null, SELECT_LISTINGS);

            }
        });
        renovationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string passes no preselected time to the dialog.
                showTimeSelectDialog("");
            }
        });


        tvQdryChoice.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                Intent intent = new Intent(CustomerAddActivity.this, PersonListActivity.class);
                // Opens the person list with an empty DocumentaryId, the current user's id as a
                // string, type 1 and an empty selection list.
                intent.putExtra("DocumentaryId", "");
                intent.putExtra("userid", "" + UserHelper.getUser().id);
                intent.putExtra("type", 1);
                intent.putExtra("selectPerson", new ArrayList<Integer>());
                startActivityForResult(intent, ADD_QD);

            }
        });
        tel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only on losing focus is the trimmed number sent to the presenter for checking,
                // so typing alone triggers no check.
                if (!hasFocus) {
                    presenter.CheckTel(tel.getText().toString().trim());
                }
            }
        });

    }

    /**
     * 选择时间弹窗
     */
    private void showTimeSelectDialog(String selectTime) {
        // The confirmed time string is written straight into renovationDate and later submitted as
        // its text.
        CustomerTimeSelectDialogHelper helper = new CustomerTimeSelectDialogHelper(this, "请选择时间", selectTime);
        helper.setOnConfirmClickListener(new CustomerTimeSelectDialogHelper.OnConfirmClickListener() {
            @Override
            public void onConfirm(String time) {
                renovationDate.setText(time);
            }
        });

        helper.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves its field unchanged; temp is
        // read up front but is not used by the listing and person cases.
        if (resultCode == RESULT_OK) {
            String temp = data.getStringExtra("data");
            switch (requestCode) {
                case SELECT_HOUSES_STYLE:
                    houseStyle.setText(temp);
                    break;
                case SELECT_HOUSES_TYLE:
                    houseType.setText(temp);
                    break;
                case SELECT_RENOVATIONSTYLE:
                    renovationStyle.setText(temp);
                    break;
                case SELECT_DOCUMENTTARYSTRATEGY:
                    documentaryStrategy.setText(temp);
                    // The picker returns the strategy's name in "data" and its id in "data1".
                    documentaryStrategyId = data.getStringExtra("data1");
                    break;
                case SELECT_CUSTOMERSOURCE:
                    etLaiyuan.setText(temp);
                    break;
                case SELECT_LISTINGS:
                    SelectObject mListings = data.getParcelableExtra("SelectObject");
                    // The title is shown for the user and the id kept for submission.
                    village.setText(mListings.title);
                    villageId = mListings.id;
                    break;
                case ADD_QD:
                    if (data != null) {
                        // This local name hides the name EditText field inside this block.
                        String name = data.getStringExtra("name");
                        qdid = data.getIntExtra("id",0);
                        tvQdry.setText(name);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("添加客户");
        mTopBar.setRightText("保存 ", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                // Checks run in order: name, strategy, phone empty, phone format, village, and the
                // first failure shows a toast and stops. For example, with a name and strategy set
                // and phone "123", the empty check passes, isMobile fails, and nothing is sent.
                // The name check does not trim, so a name of only spaces passes.
                if (name.getText().toString().equals("")) {
                    Toast.makeText(CustomerAddActivity.this, "请填写客户姓名！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (documentaryStrategy.getText().toString().equals("")) {
                    Toast.makeText(CustomerAddActivity.this, "请选择跟单策略！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tel.getText().toString().equals("")) {
                    Toast.makeText(CustomerAddActivity.this, "请填写客户联系方式！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!FormValidationUtils.isMobile(tel.getText().toString())) {
                    Toast.makeText(CustomerAddActivity.this, "输入的手机格式不正确！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(village.getText().toString().equals("")){
                    Toast.makeText(CustomerAddActivity.this, "请填写小区名称！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Logs the strategy text next to its hint.
                CL.e(TAG, "策略名称===" + documentaryStrategy.getText().toString() + ",hint===" + documentaryStrategy.getHint().toString());
                // Sixteen values in a fixed order the presenter depends on; most are sent as
                // untrimmed text, and the village text goes along with villageId, which may be
                // null.
                presenter.setCustomerData(name.getText().toString(), tel.getText().toString(), qq.getText().toString(), village.getText().toString(), houseAddr.getText().toString(), houseType.getText().toString(), houseAcreage.getText().toString(), houseStyle.getText().toString(), renovationStyle.getText().toString(), renovationBudget.getText().toString(), renovationDate.getText().toString(), documentaryStrategyId, qdid, tvWx.getText().toString(), etLaiyuan.getText().toString(),villageId);

            }
        });

    }

    @Override
    public void activityClose() {
        // RESULT_OK tells the screen that opened this one that a customer was saved.
        setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void showCheck(String str) {
            // A new dialog is built for each call, showing the presenter's message with a single
            // confirm button.
            cacheDialog = new EJAlertDialog(this);
            cacheDialog.setMessage(str);
            cacheDialog.setButton(0, "确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cacheDialog.dismiss();
                }
            });
            cacheDialog.show();
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds ButterKnife after the base creation; the widgets themselves are found by hand in
        // initView.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the pickers, so the presenter may reload
        // the picker lists each time.
        presenter.start();
    }

    @Override
    public void showMessage(String str) {
        ToastUtil.showMessage(this, str);
    }

    @Override
    public void showData(CustomerAddResponse.Data data) {

        // Each list is replaced only when the response carries it, so a null list keeps whatever
        // was loaded earlier.
        if (data != null) {
            if (data.HouseTypeList != null) {
                houseTypeList = data.HouseTypeList;
            }
            if (data.TypeList != null) {
                typeList = data.TypeList;
            }
            if (data.StyleList != null) {
                styleList = data.StyleList;
            }
        }

    }

    @Override
    public void showCustomerStrategyData(List<CustomerStrategyResponse.DataBean> data) {

        if (data != null) {
            // Clearing first keeps repeated loads from each onResume from piling up duplicates; a
            // null response leaves the old list in place.
            beanList.clear();
            for (int i = 0; i < data.size(); i++) {
                // Each strategy is converted to the same DataBean(name, id) type as the other
                // picker lists. With two strategies, beanList ends with two entries, and the
                // picker later returns one's name as "data" and its id as "data1".
                beanList.add(new CustomerAddResponse.Data.DataBean(data.get(i).getName(), data.get(i).getId()));
            }
        }

    }
}
