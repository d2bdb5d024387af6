/*
 * Shows a popup that drills down through four server-backed lists. Provinces load when the popup
 * is built, a province click loads its cities, a city click reveals and loads companies, and a
 * company click loads that company's stores. Each request is an XHttp GET carrying an id from the
 * clicked row. Each list shows a progress bar, then rows with the first one checked, an empty-data
 * message or an error message; each list's onMsgTxtClick handler repeats its own request. Every
 * row click overwrites the shared name, content and contentType fields, which the optional confirm
 * button hands to the submit listeners.
 */
package com.selleto.lib.cityselector.popup_full_net;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selleto.lib.cityselector.R;
import com.selleto.lib.cityselector.bean.CompanyResponse;
import com.selleto.lib.cityselector.bean.StoreResponse;
import com.selleto.lib.cityselector.view.PopupItemView;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;

public class CitySelectorFullNetPopup extends PopupWindow {

    private Context mContext;

    private View rootView;
    private PopupItemView listProvince;
    private PopupItemView listStore;
    private PopupItemView listCity;
    private PopupItemView listCompany;
    private TextView tv_confirm;
    /**
     * initView reads this flag to decide whether the confirm button is shown and wired, so it must
     * be set before initView runs. It stays false unless the four-argument constructor passes
     * true.
     */
    private boolean hasconfirm;
    /**
     * Id of the last clicked row at any level: a province or city pId, or a company or store
     * userId. The confirm button sends it together with contentType and name.
     */
    private int content;
    private String name;
    /**
     * Level of the last click: 0 for province, 1 for city, 2 for company and 3 for store. It holds
     * the int default 0 until a row is clicked, while name stays null until then.
     */
    public int contentType;
    private OnSelectedListener onSelectedListener;
    private OnSubmitListener onSubmitListener;
    private OnSubmitAndNameListener onSubmitAndNameListener;
    private CityAdapter cityAdapter;
    private CompanyAdapter companyAdapter;
    private StoreAdapter storeAdapter;
    private ProvinceAdapter provinceAdapter;
    private String currentUserId;

    public void setOnSubmitAndNameListener(OnSubmitAndNameListener onSubmitAndNameListener) {
        this.onSubmitAndNameListener = onSubmitAndNameListener;
    }

    public interface OnSelectedListener {
        void onCompanySelected(CompanyResponse.CompanyBean company);
    }

    /**
     * Builds the popup with no confirm button, because hasconfirm keeps its default false. With an
     * anchor, the popup takes the anchor's current width and its height minus 120 dp; without one,
     * both dimensions match the parent. The province request starts right away.
     */
    public CitySelectorFullNetPopup(Context context, View anchorView, String currentUserId) {
        super(context);
        this.currentUserId = currentUserId;
        mContext = context;
        if (anchorView != null) {
            setWidth(anchorView.getWidth());
            setHeight(anchorView.getHeight() - DensityUtil.dip2px(120));
        } else {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        initView();
        initProvince();
    }

    /**
     * Same as the three-argument constructor, except that hasConfirm is stored before initView,
     * and this order is what lets initView show the confirm button.
     */
    public CitySelectorFullNetPopup(Context context, View anchorView, String currentUserId, boolean hasConfirm) {
        super(context);
        hasconfirm = hasConfirm;
        this.currentUserId = currentUserId;
        mContext = context;
        if (anchorView != null) {
            setWidth(anchorView.getWidth());
            setHeight(anchorView.getHeight() - DensityUtil.dip2px(120));
        } else {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        initView();
        initProvince();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // A non-null background is what older platform versions of PopupWindow need before outside
        // touches and the back key dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        rootView = View.inflate(mContext, R.layout.city_seletor_full_net_layout, null);
        setContentView(rootView);
        tv_confirm = (TextView) rootView.findViewById(R.id.tv_confirm);
        listProvince = (PopupItemView) rootView.findViewById(R.id.list_province);
        listStore = (PopupItemView) rootView.findViewById(R.id.list_store);
        listCity = (PopupItemView) rootView.findViewById(R.id.list_city);
        listCompany = (PopupItemView) rootView.findViewById(R.id.list_company);
        // The company list starts hidden, and only a city click makes it visible.
        listCompany.setVisibility(View.GONE);

        if (hasconfirm) {
            tv_confirm.setVisibility(View.VISIBLE);
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSubmitListener != null) {
                        // Both submit listeners may be set at once; each one that is non-null
                        // receives the current selection, with the submit flag fixed at true.
                        onSubmitListener.onSubmitContent(content, contentType, true);
                    }
                    if (onSubmitAndNameListener != null) {
                        onSubmitAndNameListener.onSubmitContent(name, content, contentType, true);
                    }
                }
            });
        } else {
            tv_confirm.setVisibility(View.GONE);
        }

        listProvince.setOnItemClickListener(new PopupItemView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A province click records a level-0 selection, hides the company list and loads
                // that province's cities. Clicking the prepended first row sends pid -1.
                name = provinceAdapter.getItem(position).pName;
                content = provinceAdapter.getItem(position).pId;
                contentType = 0;
                listCompany.setVisibility(View.GONE);
                getSupportCity(provinceAdapter.getItem(position).pId);
            }

            @Override
            public void onMsgTxtClick() {
                initProvince();
            }
        });
        listCity.setOnItemClickListener(new PopupItemView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                name = cityAdapter.getItem(position).pName;
                content = cityAdapter.getItem(position).pId;
                contentType = 1;
                // A city click records a level-1 selection, shows the company list and loads
                // companies for that city id.
                listCompany.setVisibility(View.VISIBLE);
                getSupportComanyByCityId(cityAdapter.getItem(position).pId);
            }

            @Override
            public void onMsgTxtClick() {
                // Repeats the city request for whichever province is currently checked in the
                // province list.
                getSupportCity(provinceAdapter.getItem(listProvince.getCheckedItem()).pId);
            }
        });
        listCompany.setOnItemClickListener(new PopupItemView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The company's userId becomes both the content and the key for the store request,
                // and onSelectedListener is told about the click before that request starts.
                name = companyAdapter.getItem(position).mendianName;
                content = companyAdapter.getItem(position).userId;
                contentType = 2;
                if (onSelectedListener != null) {
                    onSelectedListener.onCompanySelected(companyAdapter.getItem(position));
                }
                getStoreListByComId(companyAdapter.getItem(position).userId);
            }

            @Override
            public void onMsgTxtClick() {
                // Repeats the company request for whichever city is currently checked.
                getSupportComanyByCityId(cityAdapter.getItem(listCity.getCheckedItem()).pId);
            }
        });
        listStore.setOnItemClickListener(new PopupItemView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A store click only records a level-3 selection; it starts no further load.
                name = storeAdapter.getItem(position).mendianName;
                content = storeAdapter.getItem(position).userId;
                contentType = 3;
            }

            @Override
            public void onMsgTxtClick() {
                // Repeats the store request for whichever company is currently checked.
                getStoreListByComId(companyAdapter.getItem(listCompany.getCheckedItem()).userId);
            }
        });
    }

    /**
     * Requests the user's supported provinces with only userId set; getSupportCity calls the same
     * endpoint and adds pid.
     */
    private void initProvince() {
        listProvince.showProgressBar();
        RequestParams params = new RequestParams(API.GET_USER_SUPPORT_CITY);
        params.addParameter("userId", currentUserId);
        XHttp.get(params, ProvinceResponse.class, new RequestCallBack<ProvinceResponse>() {
            @Override
            public void onSuccess(ProvinceResponse result) {
                // On an empty or missing list no adapter is set, so provinceAdapter keeps its
                // previous value, which is null on the first load.
                if (RuleUtils.isEmptyList(result.datas)) {
                    listProvince.showMsg("暂无数据");
                    return;
                }
                // Inserts a local entry with id -1 and the literal label ahead of the server rows.
                // That entry becomes row 0, which is the row checked just below, and the change is
                // made in the received list itself.
                result.datas.add(0, new ProvinceResponse.ProvincesBean(-1, "全部"));

                provinceAdapter = new ProvinceAdapter(mContext, result.datas);
                listProvince.setAdapter(provinceAdapter);
                listProvince.setCheckedItem(0);
                listProvince.showListView();
            }

            @Override
            public void onError(FailedReason reason, String msg) {
                listProvince.showMsg("加载失败\n点击重新加载");
            }

            @Override
            public void onFinish() {
            }
        }, API.GET_USER_SUPPORT_CITY);
    }

    /**
     * Fetches the cities of one province from the supported-city endpoint, keyed by the viewer's
     * userId and the province id.
     */
    private void getSupportCity(int provinceId) {
        listCity.showProgressBar();
        RequestParams params = new RequestParams(API.GET_USER_SUPPORT_CITY);
        params.addParameter("userId", currentUserId);
        params.addParameter("pid", provinceId);
        XHttp.get(params, ProvinceResponse.class, new RequestCallBack<ProvinceResponse>() {
            @Override
            public void onSuccess(ProvinceResponse result) {
                if (RuleUtils.isEmptyList(result.datas)) {
                    listCity.showMsg("暂无数据");
                    return;
                }
                // No extra entry is added here, unlike the province list. A new adapter replaces
                // cityAdapter on each success, so later clicks read the latest rows.
                cityAdapter = new CityAdapter(mContext, result.datas);
                listCity.setAdapter(cityAdapter);
                listCity.setCheckedItem(0);
                listCity.showListView();
            }

            @Override
            public void onError(FailedReason reason, String msg) {
                listCity.showMsg("加载失败\n点击重新加载");
            }

            @Override
            public void onFinish() {
            }
        }, API.GET_USER_SUPPORT_CITY);

    }


    /**
     * Fetches the companies in one city for the viewer, from the supported-company endpoint.
     */
    private void getSupportComanyByCityId(int cityId) {
        listCompany.showProgressBar();
        RequestParams params = new RequestParams(API.GET_USER_SUPPORT_COMPANY);
        params.addParameter("userId", currentUserId);
        params.addParameter("cityId", cityId);
        XHttp.get(params, CompanyResponse.class, new RequestCallBack<CompanyResponse>() {
            @Override
            public void onSuccess(CompanyResponse result) {
                if (RuleUtils.isEmptyList(result.company)) {
                    listCompany.showMsg("暂无数据");
                    return;
                }
                companyAdapter = new CompanyAdapter(mContext, result.company);
                listCompany.setAdapter(companyAdapter);
                listCompany.setCheckedItem(0);
                listCompany.showListView();
            }

            @Override
            public void onError(FailedReason reason, String msg) {
                listCompany.showMsg("加载失败\n点击重新加载");
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_USER_SUPPORT_COMPANY);
    }

    /**
     * Uses the same endpoint as the company load. Here the key is the company's userId under the
     * parameter UserId with TypeId 0, sent in place of the viewer's userId and a cityId. The reply
     * parses as StoreResponse, whose list field is also named company.
     */
    private void getStoreListByComId(int UserId) {
        listStore.showProgressBar();
        RequestParams params = new RequestParams(API.GET_USER_SUPPORT_COMPANY);
        params.addParameter("UserId", UserId);
        params.addParameter("TypeId", "0");
        XHttp.get(params, StoreResponse.class, new RequestCallBack<StoreResponse>() {
            @Override
            public void onSuccess(StoreResponse result) {
                if (RuleUtils.isEmptyList(result.company)) {
                    listStore.showMsg("暂无数据");
                    return;
                }
                storeAdapter = new StoreAdapter(mContext, result.company);
                listStore.setAdapter(storeAdapter);
                listStore.setCheckedItem(0);
                listStore.showListView();
            }

            @Override
            public void onError(FailedReason reason, String msg) {
                listStore.showMsg("加载失败\n点击重新加载");
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_USER_SUPPORT_COMPANY);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // Dims the host window to half opacity while the popup shows; dismiss sets it back to full
        // opacity.
        backgroundAlpha(0.5f);//0.0-1.0
    }

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(1f);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // mContext must be an Activity or this cast throws ClassCastException. The window
        // attributes are read, changed and set back, because the window only applies the new alpha
        // through setAttributes.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Binds each province name into item_province; row positions match the list order, including
     * the prepended row 0.
     */
    static class ProvinceAdapter extends CommonAdapter<ProvinceResponse.ProvincesBean> {

        public ProvinceAdapter(Context context, List<ProvinceResponse.ProvincesBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, ProvinceResponse.ProvincesBean item) {
            holder.setText(R.id.tv_province, item.pName);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_province;
        }
    }

    /**
     * Uses the same bean as provinces, but binds into the city layout and its own text view.
     */
    static class CityAdapter extends CommonAdapter<ProvinceResponse.ProvincesBean> {

        public CityAdapter(Context context, List<ProvinceResponse.ProvincesBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, ProvinceResponse.ProvincesBean item) {
            holder.setText(R.id.tv_city, item.pName);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_city;
        }
    }

    static class CompanyAdapter extends CommonAdapter<CompanyResponse.CompanyBean> {

        public CompanyAdapter(Context context, List<CompanyResponse.CompanyBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, CompanyResponse.CompanyBean item) {
            // A row with userId -1 shows the literal label. Any other row shows its nickname plus
            // its store name in brackets when that name is not empty: for example "Shop" with
            // "North" shows "Shop(North)", and "Shop" with no store name shows "Shop".
            if (item.userId == -1) {
                holder.setText(R.id.tv_company, "全部");
            } else {
                String mendianName = "";
                if (!StringUtils.isEmpty(item.mendianName))
                    mendianName = "(" + item.mendianName + ")";
                holder.setText(R.id.tv_company, item.userNickName + mendianName);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_mendian;
        }
    }

    static class StoreAdapter extends CommonAdapter<StoreResponse.StoreBean> {

        public StoreAdapter(Context context, List<StoreResponse.StoreBean> datas) {
            super(context, datas);
        }

        @Override
        public void bindData(ViewHolder holder, StoreResponse.StoreBean item) {

            // Builds the text like a company row but has no -1 case; it reuses the company layout
            // and its tv_company view.
            String mendianName = "";
            if (!StringUtils.isEmpty(item.mendianName))
                mendianName = "(" + item.mendianName + ")";
            holder.setText(R.id.tv_company, item.userNickName + mendianName);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_mendian;
        }
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    /**
     * contentType tells the receiver which kind of id content is, from 0 for a province to 3 for a
     * store.
     */
    public interface OnSubmitListener {
        void onSubmitContent(int content, int contentType, boolean submit);
    }

    public interface OnSubmitAndNameListener {
        void onSubmitContent(String name, int content, int contentType, boolean submit);
    }
}
