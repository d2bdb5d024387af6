/*
 * Lets the user tick several listings from a list fetched for the current user, then returns the
 * ticked IDs to the caller. IDs passed in the "ids" intent extra are parsed into listIDS, and
 * after the fetch each listing whose ID is among them is ticked. listingsListData holds every
 * fetched listing, listingsList holds the rows the adapter shows, and search_listingsList is
 * scratch space for filtering. The shown rows are the same bean objects as in the full list, so a
 * tick on a filtered row also shows in listingsListData. Submitting collects ticked IDs from the
 * full list and returns them joined as the "ids" extra with RESULT_OK.
 */
package com.selleto.customer.activity.fans;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.customer.adapter.LoupanAdapter;
import com.selleto.lib.common.component.BaseWhiteActivity;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.addworksite.selector.loupan.HouseAreaResponse;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class LoupanListActivity extends BaseWhiteActivity {

    private EditText et_search;
    private ListView listview;
    private CheckBox cb_all;
    private TextView tv_submit;
    private TextView tv_num;

    /**
     * Every listing from the last fetch; search never removes entries from it.
     */
    private List<HouseAreaResponse.ListingsListBean> listingsListData = new ArrayList<>();
    /**
     * The list the adapter was built over; it is cleared and refilled in place so a notify shows
     * the change.
     */
    private List<HouseAreaResponse.ListingsListBean> listingsList = new ArrayList<>();
    private List<HouseAreaResponse.ListingsListBean> search_listingsList = new ArrayList<>();
    private LoupanAdapter loupanAdapter;
    /**
     * Holds the caller's IDs at start and is reused on submit to collect the ticked IDs.
     */
    private List<String> listIDS = new ArrayList<>();
    private String strIds;
    /**
     * Flipped by the select-all row; it starts false, so the first tap selects.
     */
    private boolean isCAll;
    private LinearLayout ll_c_all;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_loupan_list;
    }

    @Override
    public void initVariable() {
        strIds = getIntent().getStringExtra("ids");
        listIDS = StringUtils.getList(strIds);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("选择楼盘");
    }

    @Override
    public void initView() {
        initTitle();
        et_search = (EditText) findViewById(R.id.et_search);
        listview = (ListView) findViewById(R.id.listview);
        cb_all = (CheckBox) findViewById(R.id.cb_all);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        ll_c_all = (LinearLayout) findViewById(R.id.ll_c_all);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                listingsList.clear();
                // Empty text shows every listing again; otherwise a listing is kept when its name
                // contains the typed text, matched with case.
                if (StringUtils.isEmpty(content)) {
                    listingsList.addAll(listingsListData);
                } else {
                    search_listingsList.clear();
                    for (HouseAreaResponse.ListingsListBean listingsListBean : listingsListData) {
                        if (listingsListBean.getListingsName().contains(content)) {
                            search_listingsList.add(listingsListBean);
                        }
                    }
                    listingsList.addAll(search_listingsList);
                }
                bindAdapter();
            }
        });

        ll_c_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips isCAll and sets every row currently shown to match it.
                if (isCAll) {
                    isCAll = false;
                    tv_num.setText("已选" + 0 + "座");
                } else {
                    isCAll = true;
                    tv_num.setText("已选" + listingsListData.size() + "座");
                }
                cb_all.setChecked(isCAll);
                for (HouseAreaResponse.ListingsListBean listingsListBean : listingsList) {
                    listingsListBean.setCheck(isCAll);
                }
                bindAdapter();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt from scratch from the ticks, so caller IDs that are no longer ticked are
                // dropped.
                listIDS.clear();
                for (HouseAreaResponse.ListingsListBean listingsBean : listingsListData) {
                    if (listingsBean.isCheck()) {
                        listIDS.add(listingsBean.getListingsID());
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("ids", StringUtils.listToString(listIDS));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    public void initData() {
        // Binds the still-empty list first, so the adapter and the item click handler exist before
        // the fetch fills the rows.
        bindAdapter();
        getDataFromNet();
    }

    private void bindAdapter() {
        if (loupanAdapter == null) {
            loupanAdapter = new LoupanAdapter(context, listingsList);
            listview.setAdapter(loupanAdapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes listingsList, the rows shown, so a tap in a filtered view
                    // toggles the right bean, while the count is taken over the full list.
                    HouseAreaResponse.ListingsListBean istingsListBean = listingsList.get(position);
                    istingsListBean.setCheck(!istingsListBean.isCheck);
                    int num = 0;
                    for (HouseAreaResponse.ListingsListBean listingsBean : listingsListData) {
                        if(listingsBean.isCheck){
                            num++;
                        }
                    }
                    tv_num.setText("已选"+num+"座");
                    loupanAdapter.notifyDataSetChanged();
                }
            });

        } else {
            loupanAdapter.notifyDataSetChanged();
        }
    }


    protected void getDataFromNet() {
        RequestParams params = new RequestParams(API.GET_HOUSE_AREA_LIST);
        params.addParameter("userid", UserHelper.getUser().id);
        params.addParameter("code", 0);
        // pageSize 9999 asks for the listings in one response, so search and select-all work
        // locally on what was fetched.
        params.addParameter("pageSize", 9999);
        showLoadingDialog();
        XHttp.get(params, HouseAreaResponse.class, new RequestCallBack<HouseAreaResponse>() {
            @Override
            public void onSuccess(HouseAreaResponse result) {
                hindLoadingDialog();
                listingsListData.clear();
                listingsListData.addAll(result.ListingsList);
                // With no IDs passed in, the check flags on the fetched beans are left as they
                // came and the count label is not changed.
                if (listIDS.size() > 0) {
                    int num = 0;
                    for (HouseAreaResponse.ListingsListBean istingsListBean : listingsListData) {
                        boolean isCheck = listIDS.contains(istingsListBean.getListingsID());
                        istingsListBean.setCheck(isCheck);
                        if (isCheck) {
                            num++;
                        }
                    }
                    tv_num.setText("已选" + num + "座");

                }
                // The shown rows reset to the full list, and any search text already typed is not
                // applied again until it changes.
                listingsList.clear();
                listingsList.addAll(listingsListData);
                bindAdapter();
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // hindLoadingDialog is also called in onFinish, so the dialog is closed on both
                // outcomes.
                hindLoadingDialog();
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        }, API.GET_HOUSE_AREA_LIST);
    }
}
