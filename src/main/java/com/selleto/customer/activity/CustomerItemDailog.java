/*
 * Shows the customer fields passed in through the intent and lets the user fill each one, either
 * from a picker screen or from a satisfaction dialog, then sends all of them in one update
 * request. initVariable reads the CustomerItemBean from the "customer_key" extra. initData then
 * starts loading the option lists and binds the list. Tapping a row opens a screen for a result,
 * chosen by the row's key. onActivityResult routes the answer by request code into setValue, which
 * writes into the shared customerItemBeanList and refreshes the adapter. The done button only
 * submits once at least one row has a value or an id.
 */
package com.selleto.customer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.adapter.CustomerItemAdapter;
import com.selleto.customer.bean.CustomerItemBean;
import com.selleto.customer.fragment.DialogSettingSatisfaction;
import com.selleto.customer.respone.CustomerAddResponse;
import com.selleto.customer.respone.CustomerStrategyResponse;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.loupan.SelectHouseAreaActivity;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class CustomerItemDailog extends BaseActivity {

    private TextView tv_communicate_close;//取消

    private ListView content_rv;//列表

    private CustomerItemAdapter customerItemAdapter;

    /**
     * Request codes 501 to 505 are sent to SelectActivity both as the "status" extra and as the
     * request code, so onActivityResult can tell which field the picked value belongs to.
     */
    public static final int SELECT_HOUSES_TYLE = 501;

    public static final int SELECT_HOUSES_STYLE = 502;

    public static final int SELECT_RENOVATIONSTYLE = 503;

    public static final int SELECT_DOCUMENTTARYSTRATEGY = 504;

    public static final int SELECT_CUSTOMERSOURCE = 505;

    /**
     * 楼盘列表
     */
    public static final int SELECT_LISTINGS = 2002;

    private TextView tv_ok;//完成

    /**
     * These three lists stay null until getData succeeds and the response carries them, and they
     * are handed to SelectActivity as they are.
     */
    List<CustomerAddResponse.Data.DataBean> houseTypeList;// 获取户型

    List<CustomerAddResponse.Data.DataBean> typeList;// 获取类型

    List<CustomerAddResponse.Data.DataBean> styleList;// 获取风格

    /**
     * Filled by showCustomerStrategyData and handed over for both the "celue" row and the "source"
     * row; it starts empty, so a tap before the request returns passes an empty list.
     */
    List<CustomerAddResponse.Data.DataBean> beanList = new ArrayList<>();//跟单策略


    /**
     * cname is the starting name for the satisfaction dialog and is replaced on each commit;
     * cintro keeps the last committed intro.
     */
    private String cname,cintro;

    private CustomerItemBean customerItemBean;

    /**
     * The same beans the adapter shows: setValue changes them in place and setCustomerItem reads
     * them to build the request.
     */
    private List<CustomerItemBean.DataBean> customerItemBeanList;

    @Override
    public int getLayoutResId() {
        return R.layout.dailog_customer_item;
    }

    @Override
    public void initVariable() {
        customerItemBean = getIntent().getParcelableExtra("customer_key");
        customerItemBeanList = customerItemBean.getData();
    }

    @Override
    public void initView() {
        tv_communicate_close = findViewById(R.id.tv_communicate_close);
        content_rv = findViewById(R.id.content_rv);
        tv_ok = findViewById(R.id.tv_ok);
        tv_communicate_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        //完成
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One filled row is enough to submit; rows still empty are sent too, with their
                // empty value.
                if(isData()){
                    setCustomerItem();
                }else {
                    showToast("请先填入信息");
                }
            }
        });
    }

    /*判断集合数据是否为空值*/
    private boolean isData(){
        // Becomes true at the first row that has a non-empty value or id, which ends the loop; an
        // empty list returns false.
        boolean isempty=false;
        for (CustomerItemBean.DataBean customerItemBean : customerItemBeanList) {
            // A row counts as unfilled only when both its value and its id are empty; that branch
            // just moves on to the next row.
            if(StringUtils.isEmpty(customerItemBean.getValue()) && StringUtils.isEmpty(customerItemBean.getId())){

            }else {
                isempty=true;
                break;
            }
        }
        return isempty;
    }

    @Override
    public void initData() {
        // Both requests are asynchronous, so the adapter is bound before the option lists arrive;
        // binding only needs customerItemBeanList.
        getData();
        getCustomerStrategyData();
        bindAdapter();

    }

    private void bindAdapter() {

        // The first call creates and attaches the adapter; later calls from setValue only redraw,
        // since the adapter shows the same list that was just changed.
        if(customerItemAdapter==null){
            customerItemAdapter = new CustomerItemAdapter(customerItemBeanList, new CustomerItemAdapter.CustomerItemClickListener() {
                @Override
                public void onCustomerItemClick(CustomerItemBean.DataBean data) {

                    String key=data.getKey();
                    // Each key picks its own request code; "celue" and "source" both pass beanList
                    // but with different status codes. A key with no branch does nothing.
                    if (key.equals("celue")) {//跟单策略
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) beanList);
                        bundle.putInt("status", SELECT_DOCUMENTTARYSTRATEGY);
                        Launcher.openActivity(CustomerItemDailog.this, SelectActivity.class, bundle, SELECT_DOCUMENTTARYSTRATEGY);
                    } else if (key.equals("huxing")) {//户型获取
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) houseTypeList);
                        bundle.putInt("status", SELECT_HOUSES_TYLE);
                        Launcher.openActivity(CustomerItemDailog.this, SelectActivity.class, bundle, SELECT_HOUSES_TYLE);
                    } else if (key.equals("leixing")) {//获取装修类型
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) typeList);
                        bundle.putInt("status", SELECT_RENOVATIONSTYLE);
                        Launcher.openActivity(CustomerItemDailog.this, SelectActivity.class, bundle, SELECT_RENOVATIONSTYLE);
                    } else if (key.equals("sign_userid")) {//跟单人
                        // The person picker uses request code 101 and gets the current user's id
                        // as a string, type 1 and an empty preselection.
                        Intent intent = new Intent(CustomerItemDailog.this, PersonListActivity.class);
                        intent.putExtra("DocumentaryId", "");
                        intent.putExtra("userid", "" + UserHelper.getUser().id);
                        intent.putExtra("type", 1);
                        intent.putExtra("selectPerson", new ArrayList<>());
                        startActivityForResult(intent, 101);

                    } else if (key.equals("listings_id")) {//选择楼盘
                        // This screen answers with a SelectObject; its title becomes the row's
                        // value and its id the row's id.
                        Launcher.openActivity(CustomerItemDailog.this, SelectHouseAreaActivity.class, null, SELECT_LISTINGS);
                    } else if (key.equals("fengge")) {//选择装修风格

                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) styleList);
                        bundle.putInt("status", SELECT_HOUSES_STYLE);
                        Launcher.openActivity(CustomerItemDailog.this, SelectActivity.class, bundle, SELECT_HOUSES_STYLE);

                    } else if (key.equals("source")) {//选择客户来源

                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) beanList);
                        bundle.putInt("status", SELECT_CUSTOMERSOURCE);
                        Launcher.openActivity(CustomerItemDailog.this, SelectActivity.class, bundle, SELECT_CUSTOMERSOURCE);
                    } else if (key.equals("manyidu")) {//满意度
                        showManYiDuDialog();
                    }
                }
            });
            content_rv.setAdapter(customerItemAdapter);
        }else {
            customerItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK answers change a row, so a cancelled picker leaves it as it was; the list
        // pickers return the chosen text under "data".
        if (resultCode == Activity.RESULT_OK) {
            String temp = data.getStringExtra("data");
            switch (requestCode) {
                case SELECT_HOUSES_TYLE://户型选择
                    setValue("huxing", temp, null, null);
                    break;
                case SELECT_HOUSES_STYLE://风格选择
                    setValue("fengge", temp, null, null);
                    break;
                case SELECT_RENOVATIONSTYLE://类型选择（自建型）
                    setValue("leixing", temp, null, null);
                    break;
                case SELECT_DOCUMENTTARYSTRATEGY://跟单策略
                    // For the strategy, the name becomes the value and "data1" becomes the id, so
                    // setCustomerItem later sends the id rather than the name.
                    setValue("celue", temp, data.getStringExtra("data1"), null);
                    break;
                case SELECT_CUSTOMERSOURCE://客户来源
                    setValue("source", temp, null, null);
                    break;
                case 101: //跟单人
                    if (data != null) {
                        String name = data.getStringExtra("name");
                        // A missing id falls back to 0 and is turned into text, so id 37 is stored
                        // as "37".
                        setValue("sign_userid", name, ""+data.getIntExtra("id", 0), null);
                    }
                    break;
                case SELECT_LISTINGS:
                    SelectObject mListings = data.getParcelableExtra("SelectObject");
                    setValue("listings_id", mListings.title, mListings.id, null);
                    break;
            }
        }
    }

    /*给集合赋值*/
    private void setValue(String type,String temp,String id,String manyidu_intro){
        // Every row with a matching key is overwritten, with id and manyidu_intro set to null when
        // none is given, and the list is then redrawn.
        for (CustomerItemBean.DataBean data : customerItemBeanList) {
            if(data.getKey().equals(type)){
                data.setValue(temp);
                data.setId(id);
                data.setManyidu_intro(manyidu_intro);
            }
        }
        bindAdapter();
    }

    /**
     * 获取户型、类型、风格列表
     */
    private void getData() {
        // With method=select, a Code of 0 stores the option lists; any other code is shown as a
        // toast with just the number, and an error changes nothing.
        RequestParams params = new RequestParams(API.GET_ADD_USER_DATA);
        params.addParameter("method", "select");
        showLoadingDialog();
        XHttp.get(params, CustomerAddResponse.class, new RequestCallBack<CustomerAddResponse>() {
            @Override
            public void onSuccess(CustomerAddResponse result) {
                if (result.Code == 0) {
                    showData(result.Data);
                }else {
                    showToast(String.valueOf(result.Code));
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GET_ADD_USER_DATA);
    }

    private void showData(CustomerAddResponse.Data customerAddResponse) {
        // A list is replaced only when the response carries it, so a missing list keeps its
        // earlier value, which is null on first load.
        if (customerAddResponse != null) {
            if (customerAddResponse.HouseTypeList != null) {//户型
                houseTypeList = customerAddResponse.HouseTypeList;
            }
            if (customerAddResponse.TypeList != null) {//类型
                typeList = customerAddResponse.TypeList;
            }
            if (customerAddResponse.StyleList != null) {//风格
                styleList = customerAddResponse.StyleList;

            }
        }
    }


    /**
     * 获取跟单策略列表
     */
    private void getCustomerStrategyData() {
        // Both this request and getData show the loading dialog, and each hides it in its own
        // onFinish.
        showLoadingDialog();
        RequestParams params = new RequestParams(API.GET_CELUE);
        params.addParameter("method", "select");
        // company_id is the logged-in user's zUId.
        params.addParameter("company_id", UserHelper.getUser().zUId);
        XHttp.get(params, CustomerStrategyResponse.class, new RequestCallBack<CustomerStrategyResponse>() {
            @Override
            public void onSuccess(CustomerStrategyResponse result) {
                if (result.Code == 0) {
                    showCustomerStrategyData(result.Data);
                } else {
                    showToast(result.Message);
                }
            }


            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GET_CELUE);
    }


    private void showCustomerStrategyData(List<CustomerStrategyResponse.DataBean> beanLists) {
        if (beanLists != null) {
            // Each strategy becomes a DataBean built from its name and id, so SelectActivity gets
            // it in the same shape as the other lists; entries are appended, so a second call
            // would add them again.
            for (int i = 0; i < beanLists.size(); i++) {
                beanList.add(new CustomerAddResponse.Data.DataBean(beanLists.get(i).getName(), beanLists.get(i).getId()));

            }
        }
    }

    /*设置客户提醒*/
    public void setCustomerItem(){
        showLoadingDialog();

        // One update request carries user_id, the customer_id held in
        // DocumentaryActivity.documentaryId, and one parameter for each row, named by the row's
        // key.
        RequestParams params = new RequestParams(API.CRM_CUSTOMERDETAILREMIND);
        params.addParameter("method", "update");
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("customer_id", DocumentaryActivity.documentaryId);
        for (CustomerItemBean.DataBean data : customerItemBeanList) {
            // The id is sent when there is one, otherwise the value: a "celue" row with value
            // "Weekly call" and id "12" goes as celue=12, while a "huxing" row with only a value
            // goes as that value.
            params.addParameter(data.getKey(), StringUtils.isEmpty(data.getId())?data.getValue():data.getId());
            if(data.getKey().equals("manyidu")){
                // The satisfaction row also adds manyidu_intro, holding the intro from the dialog.
                params.addParameter("manyidu_intro",data.getManyidu_intro());
            }
        }
        XHttp.get(params, BaseCustomerResponse.class, new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                // On success the screen closes without setting a result; onFinish hides the dialog
                // again after either outcome.
                hindLoadingDialog();
                finish();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                hindLoadingDialog();
                showToast(errorInfo);
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.CRM_CUSTOMERDETAILREMIND);
    }

    private void showManYiDuDialog() {
        // The dialog opens with the last committed name; a commit stores the name as the "manyidu"
        // value and the intro as its manyidu_intro, with no id.
        DialogSettingSatisfaction dialog = new DialogSettingSatisfaction(this, cname);
        dialog.setView(View.inflate(this, R.layout.dialog_setting_satisfaction, null));
        dialog.show();
        dialog.setOnCommitListener(new DialogSettingSatisfaction.OnCommitListener() {
            @Override
            public void onCommit(String name, String intro) {
                cname = name;
                cintro = intro;

                setValue("manyidu",name,null,intro);

            }
        });
    }
}
