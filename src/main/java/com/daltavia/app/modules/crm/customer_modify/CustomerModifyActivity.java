/*
 * Screen for editing an existing customer: it reads the customer id from the launching intent,
 * hands it to CustomerModifyPresenter, and fills the form from the replies the presenter delivers
 * through the contract's View methods. Option fields are picked in SelectActivity, which is
 * launched with the list loaded by showData or showCustomerStrategyData and a request code that
 * onActivityResult uses to route the chosen text back into the right view. The planned date comes
 * from a time dialog. Save in the top bar checks name, phone and community name, then passes all
 * twelve form values to the presenter, which closes the screen with RESULT_OK once the update
 * succeeds.
 */
package com.daltavia.app.modules.crm.customer_modify;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.FormValidationUtils;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.view.TopBar;
import com.daltavia.app.R;
import com.selleto.customer.respone.CustomerAddResponse;
import com.daltavia.app.modules.crm.customer_add.CustomerTimeSelectDialogHelper;
import com.daltavia.app.modules.crm.customer_add.SelectActivity;
import com.selleto.customer.respone.CustomerStrategyResponse;

import java.util.ArrayList;
import java.util.List;

public class CustomerModifyActivity extends BaseActivity implements CustomerModifyContrat.View {
    private String TAG = CustomerModifyActivity.class.getSimpleName();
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
    @BindView(R.id.tv_qdry)
    TextView tvQdry;
    @BindView(R.id.tv_qdry_choice)
    TextView tvQdryChoice;
    @BindView(R.id.tv_wx)
    EditText tvWx;
    @BindView(R.id.documentaryStrategy_rl)
    RelativeLayout documentaryStrategy_rl;


    /**
     * Created in initVariable and used by initData and the save button, so it must exist before
     * either of them runs.
     */
    CustomerModifyContrat.Presenter presenter;
    /**
     * Read from the intent extra "customer_id"; it is 0 when the extra is absent.
     */
    int customer_id;
    /**
     * Null until showCustomerInfo receives a record; the date picker does nothing until then.
     */
    CustomerInfoBean.DataBean dataBeanResult;
    /**
     * Option lists filled by showData; each stays null if its reply has not arrived or lacked that
     * list.
     */
    List<CustomerAddResponse.Data.DataBean> houseTypeList;
    List<CustomerAddResponse.Data.DataBean> styleList;
    List<CustomerAddResponse.Data.DataBean> typeList;
    /**
     * Channel options; starts empty, and showCustomerStrategyData appends converted entries to it.
     */
    List<CustomerAddResponse.Data.DataBean> beanList = new ArrayList<>();

    /**
     * 选择户型
     */
    public static final int SELECT_HOUSES_TYLE = 501;
    /**
     * Each constant is both the "status" put into the SelectActivity bundle and the request code
     * that onActivityResult switches on, so the four values must stay distinct.
     */
    public static final int SELECT_HOUSES_STYLE = 502;
    public static final int SELECT_RENOVATIONSTYLE = 503;
    public static final int SELECT_DOCUMENTTARYSTRATEGY = 504;

    @Override
    public int getLayoutResId() {
        // Uses the add-customer layout, so every id bound in this class must exist in
        // activity_customer_add.
        return R.layout.activity_customer_add;
    }

    @Override
    public void initVariable() {
        presenter = new CustomerModifyPresenter(this);
    }

    @Override
    public void initView() {
        initTitle();
        // Sends the list loaded by showData under "data" with the request code as "status"; the
        // chosen text comes back through onActivityResult.
        chooseHouseType.setOnClickListener(new View.OnClickListener() {  //选择户型
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) houseTypeList);
                bundle.putInt("status", SELECT_HOUSES_TYLE);
                Launcher.openActivity(CustomerModifyActivity.this, SelectActivity.class, bundle, SELECT_HOUSES_TYLE);
            }
        });
        chooseHouseStyle.setOnClickListener(new View.OnClickListener() {    //选择风格
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) styleList);
                bundle.putInt("status", SELECT_HOUSES_STYLE);
                Launcher.openActivity(CustomerModifyActivity.this, SelectActivity.class, bundle, SELECT_HOUSES_STYLE);
            }
        });
        chooseRenovationStyle.setOnClickListener(new View.OnClickListener() {   //选择类型
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) typeList);
                bundle.putInt("status", SELECT_RENOVATIONSTYLE);
                Launcher.openActivity(CustomerModifyActivity.this, SelectActivity.class, bundle, SELECT_RENOVATIONSTYLE);
            }
        });
        chooseDocumentaryStrategy.setOnClickListener(new View.OnClickListener() {   //选择渠道
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // beanList is the list filled by showCustomerStrategyData.
                bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) beanList);
                bundle.putInt("status", SELECT_DOCUMENTTARYSTRATEGY);
                Launcher.openActivity(CustomerModifyActivity.this, SelectActivity.class, bundle, SELECT_DOCUMENTTARYSTRATEGY);
            }
        });
        //不显示渠道
        documentaryStrategy_rl.setVisibility(View.GONE);
        // The dialog is preset to the loaded shijian value rather than the text now shown, so a
        // time picked earlier in this session is not preselected.
        renovationDate.setOnClickListener(new View.OnClickListener() {  //计划时间选择
            @Override
            public void onClick(View view) {
                // Ignores clicks that come before the customer record has loaded.
                if (dataBeanResult == null) {
                    return;
                }
                showTimeSelectDialog(dataBeanResult.shijian);
            }
        });
    }

    /**
     * 时间选择弹窗
     */
    private void showTimeSelectDialog(String selectTime) {
        // Confirming writes the picked string straight into renovationDate, which Save later sends
        // as shijian.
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
    public void initData() {
        // The id must be set on the presenter before start, since the info request and the later
        // update both send it.
        customer_id = getIntent().getIntExtra("customer_id", 0);
        presenter.setCustomer_id(customer_id);
        presenter.start();
    }

    /**
     * Has no body, so error texts the presenter routes here are not displayed; errors sent through
     * showToast still appear.
     */
    @Override
    public void showMessage(String msg) {

    }

    /**
     * Replaces each option list only when the reply carries it, so a missing list keeps its
     * previous value.
     */
    @Override
    public void showData(CustomerAddResponse.Data customerAddResponse) {
        //数据返回
        if (customerAddResponse != null) {
            if (customerAddResponse.HouseTypeList != null) {
                houseTypeList = customerAddResponse.HouseTypeList;  //户型
            }
            if (customerAddResponse.TypeList != null) {
                typeList = customerAddResponse.TypeList;  //类型
            }
            if (customerAddResponse.StyleList != null) {
                styleList = customerAddResponse.StyleList;  //风格
            }
        }
    }

    @Override
    public void activityClose() {
        // setResult is reached only from a successful update, so RESULT_OK tells a caller that
        // started this screen for a result that the customer was saved.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Only RESULT_OK replies are handled; the picked text arrives under "data", and request codes
     * other than the four constants are ignored.
     */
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
                    // For the channel picker a second extra, "data1", is shown as the field's
                    // hint.
                    documentaryStrategy.setHint(data.getStringExtra("data1"));
                    break;
            }

        }
    }

    /**
     * Save runs its checks in order and stops at the first failure with a toast, so an empty name
     * is reported even when the phone is also invalid; only after all three checks pass are the
     * field texts sent.
     */
    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("修改客户");
        mTopBar.setRightText("保存 ", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                if (name.getText().toString().equals("")){
                    Toast.makeText(CustomerModifyActivity.this,"请填写客户姓名！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The phone must satisfy FormValidationUtils.isMobile, while name and community
                // only need to be non-empty.
                if (!FormValidationUtils.isMobile(tel.getText().toString())){
                    Toast.makeText(CustomerModifyActivity.this,"输入的手机格式不正确！",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (village.getText().toString().equals("")){
                    Toast.makeText(CustomerModifyActivity.this,"请填写小区名称！",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Argument order must match setCustomerData, which maps positions to request keys;
                // for example the tenth value, renovationBudget, is sent as "yusuan".
                presenter.setCustomerData(name.getText().toString(), tel.getText().toString() , qq.getText().toString(), village.getText().toString() , houseAddr.getText().toString() , houseType.getText().toString() , houseAcreage.getText().toString() , houseStyle.getText().toString() , renovationStyle.getText().toString() , renovationBudget.getText().toString() , renovationDate.getText().toString() , tvWx.getText().toString());
            }
        });
    }

    /**
     * Keeps the record for the date picker, then copies each field into its view, most of them
     * through textOf so null shows as empty.
     */
    @Override
    public void showCustomerInfo(CustomerInfoBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        dataBeanResult = dataBean;
        name.setText(textOf(dataBean.name));
        tel.setText(textOf(dataBean.tel));
        qq.setText(textOf(dataBean.qq));
        village.setText(dataBean.xiaoqu);
        houseAddr.setText(textOf(dataBean.fanghao));
        houseType.setText(textOf(dataBean.huxing));
        houseAcreage.setText(textOf(dataBean.mianji));
        houseStyle.setText(textOf(dataBean.fengge));
        renovationStyle.setText(textOf(dataBean.leixing));
        renovationBudget.setText(textOf(dataBean.yusuan));
        renovationDate.setText(textOf(dataBean.shijian));
        tvWx.setText(dataBean.weichat);
    }

    /**
     * Null becomes "", anything else becomes its String.valueOf text, so null gives "" and "120"
     * stays "120".
     */
    private static String textOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Converts each channel into a name/id option entry and appends it to beanList; a null list
     * adds nothing, and a repeated call keeps the earlier entries.
     */
    @Override
    public void showCustomerStrategyData(List<CustomerStrategyResponse.DataBean> beans) {
        //渠道数据获取
        if (beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                beanList.add(new CustomerAddResponse.Data.DataBean(beans.get(i).getName(), beans.get(i).getId()));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
