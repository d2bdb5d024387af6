/*
 * Android screen for entering a new customer: it collects contact, house and renovation fields,
 * lets the user pick list values in other screens, and hands the form to the presenter to save. On
 * start the presenter loads the house-type, style and renovation-type lists and the strategy list.
 * These arrive through showData and showCustomerStrategyData and are kept in fields until a
 * chooser row is tapped. Each chooser passes its list and a request code to SelectActivity, and
 * onActivityResult writes the reply into the matching view by that code. The save action in the
 * title bar checks the form first, and the presenter closes the screen with RESULT_OK once the
 * server accepts it.
 */
package com.daltavia.app.modules.crm.customer_add;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selleto.customer.respone.CustomerAddResponse;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.FormValidationUtils;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.R;
import com.selleto.customer.respone.CustomerStrategyResponse;
import com.daltavia.app.modules.worksite.person_list.PersonListActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomerAddActivity extends BaseActivity implements CustomerAddContrat.View {
    /**
     * Log tag for the CL.e debug lines.
     */
    private String TAG = CustomerAddActivity.class.getSimpleName();
    @BindView(R.id.tv_qdry)
    TextView tvQdry;
    @BindView(R.id.tv_qdry_choice)
    TextView tvQdryChoice;
    @BindView(R.id.tv_wx)
    EditText tvWx;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.tel)
    EditText tel;
    @BindView(R.id.qq)
    EditText qq;
    @BindView(R.id.village)
    EditText village;
    @BindView(R.id.houseAddr)
    EditText houseAddr;
    @BindView(R.id.houseType)
    TextView houseType;
    @BindView(R.id.chooseHouseType)
    TextView chooseHouseType;
    @BindView(R.id.houseAcreage)
    EditText houseAcreage;
    @BindView(R.id.houseStyle)
    TextView houseStyle;
    @BindView(R.id.chooseHouseStyle)
    TextView chooseHouseStyle;
    @BindView(R.id.renovationStyle)
    TextView renovationStyle;
    @BindView(R.id.chooseRenovationStyle)
    TextView chooseRenovationStyle;
    @BindView(R.id.renovationBudget)
    EditText renovationBudget;
    @BindView(R.id.renovationDate)
    TextView renovationDate;
    @BindView(R.id.documentaryStrategy)
    TextView documentaryStrategy;
    @BindView(R.id.chooseDocumentaryStrategy)
    TextView chooseDocumentaryStrategy;
    /**
     * Created in initVariable; the option loads, the phone check and the save all go through it.
     */
    CustomerAddContrat.Presenter presenter;
    /**
     * Id of the person picked in PersonListActivity; it stays 0 until a pick returns and is sent
     * as sign_userid on save.
     */
    private int qdid;
    private String wechat;
    /**
     * Each code is used twice: as the startActivityForResult request code and as the "status"
     * extra sent to SelectActivity. onActivityResult routes replies by it, so the codes must stay
     * distinct from each other and from ADD_QD.
     */
    public static final int SELECT_HOUSES_TYLE = 501;
    public static final int SELECT_HOUSES_STYLE = 502;
    public static final int SELECT_RENOVATIONSTYLE = 503;
    public static final int SELECT_DOCUMENTTARYSTRATEGY = 504;
    public static final int ADD_QD = 101;
    /**
     * Filled by showData; these stay null until that response arrives, and a chooser passes
     * whatever the list holds at tap time.
     */
    List<CustomerAddResponse.Data.DataBean> houseTypeList;
    List<CustomerAddResponse.Data.DataBean> typeList;
    List<CustomerAddResponse.Data.DataBean> styleList;
    /**
     * Strategy options built by showCustomerStrategyData; it starts empty and each call appends to
     * it.
     */
    List<CustomerAddResponse.Data.DataBean> beanList = new ArrayList<>();
    /**
     * Kept in a field so the dialog's own button listener can dismiss it.
     */
    private EJAlertDialog cacheDialog;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_customer_add;
    }

    /**
     * The presenter must exist before the phone focus listener or initData calls into it.
     */
    @Override
    public void initVariable() {
        presenter = new CustomerAddPresenter(this);
    }

    /**
     * Only registers listeners, so the option lists may still be empty or null when this runs.
     */
    @Override
    public void initView() {
        initTitle();
        chooseHouseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The cast expects an ArrayList of Parcelable beans, as Bundle needs; a list that
                // has not loaded yet is passed as null.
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
                // beanList is always created as an ArrayList, so this cast holds even before any
                // strategy has loaded.
                bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) beanList);
                bundle.putInt("status", SELECT_DOCUMENTTARYSTRATEGY);
                Launcher.openActivity(CustomerAddActivity.this, SelectActivity.class, bundle, SELECT_DOCUMENTTARYSTRATEGY);
            }
        });
        renovationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker with an empty preset time; only the confirmed value reaches
                // renovationDate.
                showTimeSelectDialog("");
            }
        });

        tvQdryChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the person picker with an empty document id and the current user's id as
                // text; its reply comes back under ADD_QD.
                Intent intent = new Intent(CustomerAddActivity.this, PersonListActivity.class);
                intent.putExtra("DocumentaryId", "");
                intent.putExtra("userid", "" + UserHelper.getUser().id);
                intent.putExtra("type", 1);//单选反单跟进人
                intent.putExtra("selectPerson", new ArrayList<>());//选中的人
                startActivityForResult(intent, ADD_QD);
            }
        });
        tel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the phone field loses focus, the trimmed number is sent for a duplicate
                // check; this only warns and does not block saving.
                if (!hasFocus) {
                    presenter.CheckTel(tel.getText().toString().trim());
                }
            }
        });

    }

    /**
     * A new picker dialog is built on each call; the chosen time is kept only as renovationDate's
     * text.
     */
    private void showTimeSelectDialog(String selectTime) {
        CustomerTimeSelectDialogHelper customerTimeSelectDialogHelper = new CustomerTimeSelectDialogHelper(CustomerAddActivity.this, "请选择时间", selectTime);
        customerTimeSelectDialogHelper.setOnConfirmClickListener(new CustomerTimeSelectDialogHelper.OnConfirmClickListener() {
            @Override
            public void onConfirm(String selectTime) {
                renovationDate.setText(selectTime);
            }
        });
        customerTimeSelectDialogHelper.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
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
                    // The second extra is stored in the view's hint; the save action sends this
                    // hint, not the visible text, as the strategy value.
                    documentaryStrategy.setHint(data.getStringExtra("data1"));
                    break;
                case ADD_QD:
                    if (data != null) {
                        String name = data.getStringExtra("name");
                        // A missing id falls back to 0, the same value as when no person was
                        // picked.
                        qdid = data.getIntExtra("id", 0);
                        tvQdry.setText(name);
                    }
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
                // equals("") rejects only empty text; a value made only of spaces passes.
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
                // The format check runs on the untrimmed text, unlike the trimmed number sent by
                // the focus check.
                if (!FormValidationUtils.isMobile(tel.getText().toString())) {
                    Toast.makeText(CustomerAddActivity.this, "输入的手机格式不正确！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (village.getText().toString().equals("")) {
                    Toast.makeText(CustomerAddActivity.this, "请填写小区名称！", Toast.LENGTH_SHORT).show();
                    return;
                }

                CL.e(TAG, "策略名称===" + documentaryStrategy.getText().toString() + ",hint===" + documentaryStrategy.getHint().toString());
                // Arguments must follow setCustomerData's parameter order. Optional fields are
                // sent as entered, even when empty, and qdid is 0 when no person was picked.
                presenter.setCustomerData(name.getText().toString(), tel.getText().toString(), qq.getText().toString(), village.getText().toString(), houseAddr.getText().toString(),
                        houseType.getText().toString(), houseAcreage.getText().toString(),
                        houseStyle.getText().toString(), renovationStyle.getText().toString(),
                        renovationBudget.getText().toString(), renovationDate.getText().toString(),
                        documentaryStrategy.getHint().toString(), qdid, tvWx.getText().toString());

            }
        });
    }

    @Override
    public void activityClose() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showCheck(String message) {
        cacheDialog = new EJAlertDialog(this);
        cacheDialog.setMessage(message);
        cacheDialog.setButton(0, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cacheDialog.dismiss();
            }
        });
        cacheDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through CustomerAddActivity_ViewBinding, which looks the
        // views up in the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Starts both loads: the option lists and the strategy list.
        presenter.start();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void showData(CustomerAddResponse.Data customerAddResponse) {
        if (customerAddResponse != null) {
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
                this.beanList.add(new CustomerAddResponse.Data.DataBean(beanList.get(i).getName(), beanList.get(i).getId()));
            }
        }
    }
}
