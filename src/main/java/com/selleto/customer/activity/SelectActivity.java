/*
 * A single-choice picker with no paging and no head, phone or edit features; its base-class
 * network hooks are stubbed (empty URL, empty parse result), so the list comes from the "data"
 * intent extra or from the showDataList calls below. The "status" extra, read in initTitle, picks
 * the title and, for 501, 502 and 505, adds a top-bar add button whose dialog sends the entered
 * name to setData. After a successful insert the list is reloaded: customer sources for 505,
 * otherwise the house-type and style lists. initData depends on type, which only initTitle sets,
 * so initTitle must run before initData.
 */
package com.selleto.customer.activity;

import com.selleto.customer.respone.CustomerAddResponse;
import com.selleto.customer.respone.CustomerSourceRespone;
import com.selleto.lib.common.http.BaseCustomerResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.base_select.BaseSelectActivity;
import com.selleto.module.addworksite.selector.base_select.BaseSelectPresenter;
import com.selleto.module.addworksite.selector.product.ProductResponse;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.AddCustomerDialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SelectActivity extends BaseSelectActivity<BaseSelectPresenter, ProductResponse> {
    /**
     * Caches of the last house-type and style lists received by showData; each keeps its old value
     * when a response lacks that list.
     */
    List<CustomerAddResponse.Data.DataBean> houseTypeList;
    List<CustomerAddResponse.Data.DataBean> styleList;

    //501：户型类型，502：装修风格，503：装修类型，504：跟单策略，505：客户来源
    private int type;

    /**
     * Returns nothing because rows never come from the base class's request; they come from
     * getLocalData or showDataList.
     */
    @Override
    protected List<SelectObject> parseData(ProductResponse result) {
        return new ArrayList<>();
    }


    @Override
    public RequestParams getParams(RequestParams params) {
        return params;
    }

    @Override
    public String getRequestUrl() {
        return "";
    }

    @Override
    public Class<ProductResponse> getClazz() {
        return ProductResponse.class;
    }

    @Override
    public boolean isShowHead() {
        return false;
    }

    @Override
    public boolean isShowTel() {
        return false;
    }

    @Override
    public boolean canModify() {
        return false;
    }


    @Override
    protected void onModify(SelectObject item) {

    }

    @Override
    protected boolean getMultiSelect() {
        return false;
    }

    @Override
    public boolean isPaging() {
        return false;
    }

    @Override
    public List<SelectObject> getLocalData() {
        List<SelectObject> list = new ArrayList<>();
        // The caller passes a parcelable list of DataBean under "data"; if it is missing, the
        // picker starts empty.
        List<CustomerAddResponse.Data.DataBean> customerList = getIntent().getParcelableArrayListExtra("data");
        if (customerList == null) {
            return list;
        }
        for (int i = 0; i < customerList.size(); i++) {
            list.add(new SelectObject(customerList.get(i).name, customerList.get(i).id));
        }
        return list;
    }

    @Override
    protected void onLoadingCancel() {

    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // A missing "status" gives 0, which matches no case: the title set by super stays and no
        // add button appears. 503 and 504 set a title but get no add button, so only existing
        // entries can be picked.
        type = getIntent().getIntExtra("status", 0);
        switch (type) {
            case 501:
                mTopBar.setText("选择户型类型");
                addBtn();
                break;
            case 502:
                mTopBar.setText("选择装修风格");
                addBtn();
                break;
            case 503:
                mTopBar.setText("选择装修类型");
                break;
            case 504:
                mTopBar.setText("选择跟单策略");
                break;
            case 505:
                mTopBar.setText("选择客户来源");
                addBtn();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Only customer sources (505) are fetched at start; for 501 and 502 the list comes from
        // the intent until an insert triggers getData.
        if (type == 505) {
            getDataCustomerAddRespons();
        }
    }

    private void addBtn() {
        mTopBar.addAddBtn(new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
                // Each click builds a fresh dialog helper and replaces the previous one, so the
                // dialog always matches the current type.
                if (addCustomerDialogHelper != null) {
                    addCustomerDialogHelper = null;
                }
                addCustomerDialogHelper = new AddCustomerDialogHelper(SelectActivity.this);
                if (type == 501) {
                    addCustomerDialogHelper.setTitleText("请输入户型名称");
                    addCustomerDialogHelper.setTempHineText("请输入户型名称");
                } else if (type == 502) {
                    addCustomerDialogHelper.setTitleText("请输入风格名称");
                    addCustomerDialogHelper.setTempHineText("请输入风格名称");
                } else if (type == 505) {
                    addCustomerDialogHelper.setTitleText("请输入来源");
                    addCustomerDialogHelper.setTempHineText("请输入来源");
                }
                addCustomerDialogHelper.setOnSubmitClick(new AddCustomerDialogHelper.OnSubmitClick() {
                    @Override
                    public void onConfirm(String temp) {
                        // An empty name shows a type-specific prompt and leaves the dialog open.
                        // No message is shown for 503 or 504, because those types never get the
                        // button.
                        if (temp == null || "".equals(temp)) {
                            if (type == 501) {
                                ToastUtil.showMessage(SelectActivity.this, "请输入户型名称");
                            } else if (type == 502) {
                                ToastUtil.showMessage(SelectActivity.this, "请输入风格名称");
                            } else if (type == 505) {
                                ToastUtil.showMessage(SelectActivity.this, "请输入来源");
                            }
                        } else {
                            // The key is "huxing" for 501 and "fengge" for every other type, for
                            // example 502 with "Modern" gives setData("fengge", "Modern"). For 505
                            // the key is ignored, because setData sends sourceName instead.
                            setData(type == 501 ? "huxing" : "fengge", temp);
                            // The dialog closes as soon as the request starts; success or failure
                            // is reported through the callbacks in setData.
                            addCustomerDialogHelper.dismiss();
                        }
                    }
                });
                addCustomerDialogHelper.show();
            }
        });
    }


    private AddCustomerDialogHelper addCustomerDialogHelper;

    private void setData(String typeKey, final String name) {
        showLoadingDialog();
        // The endpoint and parameter names both depend on type: the customer-source endpoint takes
        // camelCase userId and sourceName, while the user-data endpoint takes user_id, type and
        // name.
        RequestParams params = new RequestParams(type == 505?API.CUSTOMER_SOURCE: API.GET_ADD_USER_DATA);
        params.addParameter("method", "insert");

        if (type == 505) {
            params.addParameter("sourceName", name);
            params.addParameter("userId", UserHelper.getUser().id);
        } else {
            params.addParameter("user_id", UserHelper.getUser().id);
            params.addParameter("type", typeKey);
            params.addParameter("name", name);
        }
        RequestCallBack callBack = new RequestCallBack<BaseCustomerResponse>() {
            @Override
            public void onSuccess(BaseCustomerResponse result) {
                // Code 0 means the insert was accepted, and the whole list is refetched so the new
                // entry appears. Any other code shows the server's Message.
                if (result.Code == 0) {
                    if (type == 505) {
                        getDataCustomerAddRespons();
                    } else {
                        getData();
                    }
                } else {
                    showToast(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // The loading dialog shown at the start of setData is hidden here and again in
                // onFinish, so it closes on failure as well.
                hindLoadingDialog();
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        };
        String url=type == 505?API.CUSTOMER_SOURCE:API.GET_ADD_USER_DATA;
        XHttp.get(params, BaseCustomerResponse.class, callBack, url);
    }


    /**
     * A single "select" call returns both house-type and style lists; showData keeps both and
     * displays the one matching type. No loading dialog is shown here, so a failure only shows a
     * toast.
     */
    private void getData() {
        RequestParams params = new RequestParams(API.GET_ADD_USER_DATA);
        params.addParameter("method", "select");
        params.addParameter("user_id", UserHelper.getUser().id);
        XHttp.get(params, CustomerAddResponse.class, new RequestCallBack<CustomerAddResponse>() {
            @Override
            public void onSuccess(CustomerAddResponse result) {
                if (result.Code == 0) {
                   showData(result.Data);
                } else {
                    showToast(String.valueOf(result.Code));
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast("数据加载失败：" + errorInfo);
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_ADD_USER_DATA);
    }

    /**
     * A null Data is ignored. A list missing from the response keeps the earlier cached one, and
     * 503, 504 and 505 display nothing through this path.
     */
    public void showData(CustomerAddResponse.Data customerAddResponse) {
        if (customerAddResponse != null) {
            if (customerAddResponse.HouseTypeList != null) {
                houseTypeList = customerAddResponse.HouseTypeList;
            }
            if (customerAddResponse.StyleList != null) {
                styleList = customerAddResponse.StyleList;
            }
            if (type == 501) {
                show(houseTypeList);
            } else if (type == 502) {
                show(styleList);
            }
        }
    }

    private void show(List<CustomerAddResponse.Data.DataBean> dataBeanList) {
        List<SelectObject> list = new ArrayList<>();
        // Converts each bean to a SelectObject with name as its label and id as its value, keeping
        // the server's order.
        for (int i = 0; i < dataBeanList.size(); i++) {
            list.add(new SelectObject(dataBeanList.get(i).name, dataBeanList.get(i).id));
        }
        showDataList(list);
    }

    private void getDataCustomerAddRespons() {
        RequestParams params = new RequestParams(API.CUSTOMER_SOURCE);
        params.addParameter("method", "select");
        params.addParameter("userId", UserHelper.getUser().id);
        XHttp.get(params, CustomerSourceRespone.class, new RequestCallBack<CustomerSourceRespone>() {
            @Override
            public void onSuccess(CustomerSourceRespone result) {
                if (result.Code == 0) {
                    // A null data list leaves the current rows in place. Numeric ids become
                    // strings by concatenation, for example 12 becomes "12".
                    if (result.getData() != null) {
                        List<SelectObject> list = new ArrayList<>();
                        for (int i = 0; i < result.getData().size(); i++) {
                            list.add(new SelectObject(result.getData().get(i).getSourceName(), result.getData().get(i).getId() + ""));
                        }
                        showDataList(list);
                    }
                } else {
                    showToast(String.valueOf(result.Code));
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast("数据加载失败：" + errorInfo);
            }

            @Override
            public void onFinish() {

            }
        }, API.CUSTOMER_SOURCE);
    }
}
