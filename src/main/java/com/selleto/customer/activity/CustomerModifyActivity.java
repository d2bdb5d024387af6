/*
 * Loads one customer record into an edit form and sends the edited values back for saving.
 * initData reads customer_id from the launching intent, hands it to the presenter and starts it.
 * The presenter then calls back into showCustomerInfo to fill the fields, showData to supply the
 * option lists and showCustomerStrategyData to supply the strategy entries. Each picker tap opens
 * a selector with one of those lists and a request code, and onActivityResult writes the chosen
 * text back into the matching field. The save button validates the form, passes every field to
 * presenter.setCustomerData, and activityClose then returns RESULT_OK.
 */
package com.selleto.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.selleto.customer.R;
import com.selleto.customer.bean.CustomerInfoBean;
import com.selleto.customer.dialog.CustomerTimeSelectDialogHelper;
import com.selleto.customer.mvp.CustomerModifyContrat;
import com.selleto.customer.mvp.CustomerModifyPresenter;
import com.selleto.customer.respone.CustomerAddResponse;
import com.selleto.customer.respone.CustomerStrategyResponse;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.FormValidationUtils;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.loupan.SelectHouseAreaActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomerModifyActivity extends BaseActivity implements CustomerModifyContrat.View {
    @Override
    public int getLayoutResId() {
        // initView looks up every view by id in this layout and casts it, so an id or widget type
        // changed in the layout breaks those casts at runtime.
        return R.layout.activity_customer_add;
    }

    /**
     * Request code for the village picker; it has to differ from 501 to 505 so the switch in
     * onActivityResult can tell the results apart.
     */
    public static final int SELECT_LISTINGS = 2002;
    /**
     * villageId is set only from a village picker result and celueID only from a strategy picker
     * result; each stays null until then and is passed to the presenter as it is.
     */
    private String villageId, celueID;

    private String TAG = CustomerModifyActivity.class.getSimpleName();
    CustomerModifyContrat.Presenter presenter;
    TextView tvQdry;
    TextView tvQdryChoice;
    EditText tvWx;
    RelativeLayout rl_qdry;
    EditText name;
    EditText tel;
    EditText qq;
    TextView tv_s_yuan;
    EditText etLaiyuan;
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
    TextView renovationDate;
    /**
     * Stays null until showCustomerInfo receives data, and the renovation date field ignores taps
     * until then.
     */
    CustomerInfoBean.DataBean dataBeanResult;
    TextView documentaryStrategy;
    TextView chooseDocumentaryStrategy;
    RelativeLayout documentaryStrategy_rl;
    int customer_id;
    TextView chooseVillage;

    /**
     * These request codes also go into the selector's bundle under "status", so one selector
     * screen knows which list it is showing.
     */
    public static final int SELECT_HOUSES_STYLE = 502;
    public static final int SELECT_HOUSES_TYLE = 501;
    public static final int SELECT_RENOVATIONSTYLE = 503;
    public static final int SELECT_DOCUMENTTARYSTRATEGY = 504;
    public static final int SELECT_CUSTOMERSOURCE = 505;


    //选择的数据，需要传入到下一层

    List<CustomerAddResponse.Data.DataBean> houseTypeList;
    /**
     * These lists stay null until showData sets them; a picker tapped before that sends a null
     * list to the selector.
     */
    List<CustomerAddResponse.Data.DataBean> typeList;
    List<CustomerAddResponse.Data.DataBean> styleList;
    List<CustomerAddResponse.Data.DataBean> beanList;


    {
        // beanList starts empty so that showCustomerStrategyData can append to it. Both the
        // strategy picker and the source picker send this same list.
        beanList = new ArrayList<>();

    }


    @Override
    public void initVariable() {
        // The presenter gets this activity as its view, so its results come back through the show
        // methods below.
        presenter = new CustomerModifyPresenter(this);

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
        documentaryStrategy_rl = (RelativeLayout) findView(R.id.documentaryStrategy_rl);

        etLaiyuan = (EditText) findViewById(R.id.et_yuan);
        rl_qdry = (RelativeLayout) findViewById(R.id.rl_qdry);
        // The rl_qdry row is hidden on this screen, although its views are still looked up above.
        rl_qdry.setVisibility(View.GONE);
        tv_s_yuan = (TextView) findViewById(R.id.tv_s_yuan);
        chooseVillage = (TextView) findViewById(R.id.chooseVillage);

        initTitle();
        chooseHouseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The raw ArrayList cast succeeds only if the list held at runtime really is an
                // ArrayList; a null list passes the cast unchanged.
                bundle.putParcelableArrayList("data", (ArrayList) houseTypeList);
                bundle.putInt("status", SELECT_HOUSES_TYLE);
                Launcher.openActivity(CustomerModifyActivity.this, SelectActivity.class,
                        bundle, SELECT_HOUSES_TYLE);
            }
        });
        chooseHouseStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList) styleList);
                bundle.putInt("status", SELECT_HOUSES_STYLE);
                Launcher.openActivity(CustomerModifyActivity.this, SelectActivity.class,
                        bundle, SELECT_HOUSES_STYLE);
            }
        });
        chooseRenovationStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList) typeList);
                bundle.putInt("status", SELECT_RENOVATIONSTYLE);
                Launcher.openActivity(CustomerModifyActivity.this, SelectActivity.class,
                        bundle, SELECT_RENOVATIONSTYLE);
            }
        });

        chooseDocumentaryStrategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList) beanList);
                bundle.putInt("status", SELECT_DOCUMENTTARYSTRATEGY);
                Launcher.openActivity(CustomerModifyActivity.this, SelectActivity.class,
                        bundle, SELECT_DOCUMENTTARYSTRATEGY);
            }
        });
        tv_s_yuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The same beanList as the strategy picker; only the "status" value tells the
                // selector which choice is being made.
                bundle.putParcelableArrayList("data", (ArrayList) beanList);
                bundle.putInt("status", SELECT_CUSTOMERSOURCE);
                Launcher.openActivity(CustomerModifyActivity.this, SelectActivity.class,
                        bundle, SELECT_CUSTOMERSOURCE);
            }
        });
        chooseVillage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No bundle is sent; the picked village comes back as a parcelable under
                // "SelectObject".
                Launcher.openActivity(CustomerModifyActivity.this, SelectHouseAreaActivity.class,
                        null, SELECT_LISTINGS);
            }
        });

        renovationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBeanResult != null) {
                    // The dialog is seeded with the stored shijian value, not with the text
                    // currently in the field.
                    showTimeSelectDialog(dataBeanResult.shijian);
                }
            }
        });
    }

    //弹出时间选择对话框
    private void showTimeSelectDialog(String selectTime) {
        // The dialog is shown with a prompt title and the starting time; only a confirmed choice
        // replaces the field text.
        CustomerTimeSelectDialogHelper customerTimeSelectDialogHelper = new CustomerTimeSelectDialogHelper(this, "请选择时间", selectTime);
        customerTimeSelectDialogHelper.setOnConfirmClickListener(new CustomerTimeSelectDialogHelper.OnConfirmClickListener() {
            @Override
            public void onConfirm(String selectTime) {
                renovationDate.setText(selectTime);
            }
        });
        customerTimeSelectDialogHelper.show();
    }


    @Override
    public void activityClose() {
        // RESULT_OK tells the caller that the save went through.
        setResult(RESULT_OK);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers are ignored. With RESULT_OK the code expects data to be
        // non-null, or getStringExtra throws.
        if (resultCode == RESULT_OK) {
            // "data" is read once for every case. The village case does not use it and reads its
            // own extra instead.
            String temp = data.getStringExtra("data");
            switch (requestCode) {
                case SELECT_HOUSES_TYLE:
                    houseType.setText(temp);
                    break;
                case SELECT_HOUSES_STYLE:
                    houseStyle.setText(temp);
                    break;
                case SELECT_RENOVATIONSTYLE:
                    renovationStyle.setText(temp);
                    break;
                case SELECT_DOCUMENTTARYSTRATEGY:
                    documentaryStrategy.setText(temp);
                    // The strategy picker returns the display name in "data" and its id in
                    // "data1"; only the id is kept for saving.
                    celueID = data.getStringExtra("data1");
                    break;
                case SELECT_CUSTOMERSOURCE:
                    etLaiyuan.setText(temp);
                    break;
                case SELECT_LISTINGS:
                    // If the "SelectObject" extra is missing, mListings is null and the next line
                    // throws.
                    SelectObject mListings = data.getParcelableExtra("SelectObject");
                    village.setText(mListings.title);
                    villageId = mListings.id;
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("修改客户");
        // Checks run in order and stop at the first failure, which shows a toast; the presenter is
        // called only when name, phone and village all pass.
        mTopBar.setRightText("保存 ", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                // Only a completely empty name is rejected; a name made only of spaces passes.
                if (name.getText().toString().equals("")) {
                    Toast.makeText(CustomerModifyActivity.this, "请填写客户姓名！", Toast.LENGTH_SHORT).show();
                } else if (!FormValidationUtils.isMobile(tel.getText().toString())) {
                    Toast.makeText(CustomerModifyActivity.this, "输入的手机格式不正确！", Toast.LENGTH_SHORT).show();
                } else if (village.getText().toString().equals("")) {
                    Toast.makeText(CustomerModifyActivity.this, "请填写小区名称！", Toast.LENGTH_SHORT).show();
                } else {
                    // The arguments are positional and must match the parameter order of
                    // setCustomerData. villageId stays null when the village name was typed
                    // instead of picked.
                    presenter.setCustomerData(
                            name.getText().toString(),
                            tel.getText().toString(),
                            qq.getText().toString(),
                            village.getText().toString(),
                            houseAddr.getText().toString(),
                            houseType.getText().toString(),
                            houseAcreage.getText().toString(),
                            houseStyle.getText().toString(),
                            renovationStyle.getText().toString(),
                            renovationBudget.getText().toString(),
                            renovationDate.getText().toString(),
                            tvWx.getText().toString(),
                            etLaiyuan.getText().toString(),
                            villageId, celueID);
                }

            }
        });
    }


    @Override
    public void showCustomerInfo(CustomerInfoBean.DataBean dataBean) {
        // A null result changes nothing, and the previous field values stay in place.
        if (dataBean != null) {
            dataBeanResult = dataBean;
            // A positive celue hides the strategy row; zero or a negative value shows it.
            if (dataBeanResult.celue > 0) {
                documentaryStrategy_rl.setVisibility(View.GONE);

            } else {
                documentaryStrategy_rl.setVisibility(View.VISIBLE);
            }

            // textOf shows an absent (null) field as empty. village and tvWx get their values as
            // they are.
            name.setText(textOf(dataBeanResult.name));
            tel.setText(textOf(dataBeanResult.tel));
            qq.setText(textOf(dataBeanResult.qq));
            // xiaoqu and weichat go to setText unchanged, without passing through textOf.
            village.setText(dataBeanResult.xiaoqu);
            houseAddr.setText(textOf(dataBeanResult.fanghao));
            houseType.setText(textOf(dataBeanResult.huxing));
            houseAcreage.setText(textOf(dataBeanResult.mianji));
            houseStyle.setText(textOf(dataBeanResult.fengge));
            renovationStyle.setText(textOf(dataBeanResult.leixing));
            renovationBudget.setText(textOf(dataBeanResult.yusuan));
            renovationDate.setText(textOf(dataBeanResult.shijian));
            etLaiyuan.setText(textOf(dataBeanResult.source));
            tvWx.setText(dataBeanResult.weichat);
        }
    }

    private static String textOf(Object value) {
        // Turns null into an empty string and anything else into its string form, for example a
        // number 120 becomes "120".
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    public void initData() {
        // A missing extra gives customer_id 0, and that 0 is still passed to the presenter.
        customer_id = getIntent().getIntExtra("customer_id", 0);
        presenter.setCustomer_id(customer_id);
        // start runs only after the id has been set, so the presenter's requests can use it.
        presenter.start();
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showData(CustomerAddResponse.Data customerAddResponse) {
        if (customerAddResponse != null) {
            // Each list is replaced only when the response contains it, so a null list in the
            // response keeps the earlier value.
            if (customerAddResponse.HouseTypeList != null) {
                houseTypeList = customerAddResponse.HouseTypeList;
            }
            if (customerAddResponse.TypeList != null) {
                typeList = customerAddResponse.TypeList;
            }
            if (customerAddResponse.StyleList != null) {
                styleList = customerAddResponse.StyleList;
            }
        }
    }

    @Override
    public void showCustomerStrategyData(List<CustomerStrategyResponse.DataBean> beanList) {
        if (beanList != null) {
            for (int i = 0; i < beanList.size(); i++) {
                // Each strategy becomes an option built from its name and id. The entries are
                // appended and never cleared, so a second call adds duplicates.
                this.beanList.add(new CustomerAddResponse.Data.DataBean(beanList.get(i).getName(), beanList.get(i).getId()));
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

}
