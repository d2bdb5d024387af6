/*
 * Shows a popup with a province list and a city list, both filled from the same HTTP endpoint.
 * Building the popup requests provinces at once, tapping a province requests that province's
 * cities by adding a pid parameter, and tapping a city hands that item to the registered listener.
 * Each list has its own message text and progress view: a load hides the list and message and
 * shows progress, then success shows the list or a no-data text and an error shows a retry text.
 * The default province and city names given at construction are matched against loaded names to
 * pre-check rows and load the default province's cities automatically. Showing the popup as a
 * drop-down dims the host activity window, and dismissing it restores the window.
 */
package com.selleto.lib.cityselector.popup_simple;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selleto.lib.cityselector.ProvinceResponse;
import com.selleto.lib.cityselector.R;
import com.selleto.lib.common.adapter.CommonAdapter;
import com.selleto.lib.common.adapter.ViewHolder;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.api.API;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;

/**
 * 简单的地市选择窗口
 */
public class CitySelectorSimplePopup extends PopupWindow {


    /**
     * Static, so the constructor that takes a url replaces it for every instance built afterwards,
     * not just the one being built; both the province and the city requests read it.
     */
    public static String GET_CITY_URL = API.GET_EJO_SUPPORT_CITY;

    /**
     * Receives only city taps; province taps just load cities and are not reported.
     */
    private OnSelectedListener onSelectedListener;
    private Context mContext;
    private View rootView;
    private TextView tvMsgProvince;
    private TextView tvMsgCity;
    private ListView lvProvince;
    private ProvinceAdapter provinceAdapter;
    private ListView lvCity;
    private CityAdapter cityAdapter;
    /**
     * Compared against pName of loaded items; defaultProvince is also set to null once the default
     * city is matched, so city loads from later province taps do not check the default again.
     */
    private String defaultProvince;
    private String defaultCity;
    private View rlyProgressProvince;
    private View rlyProgressCity;

    public CitySelectorSimplePopup(Context mContext, View anchorView, String defaultProvince, String defaultCity) {
        super(mContext);
        initView(mContext, anchorView, defaultProvince, defaultCity);
    }

    public CitySelectorSimplePopup(Context mContext, View anchorView, String defaultProvince, String defaultCity, String url) {
        super(mContext);
        GET_CITY_URL = url;
        initView(mContext, anchorView, defaultProvince, defaultCity);
    }

    /**
     * Sizing reads the anchor's current size, so the anchor should already be laid out. Example:
     * an anchor 1920 px tall on a screen where 150 dp is 450 px gives a popup 1470 px tall with
     * the anchor's width. Without an anchor the popup matches its parent. The province request
     * starts here, so constructing the popup already hits the network.
     */
    private void initView(Context mContext, View anchorView, String defaultProvince, String defaultCity) {
        this.defaultProvince = defaultProvince;
        this.defaultCity = defaultCity;

        this.mContext = mContext;

        if (anchorView != null) {
            int h = anchorView.getHeight() - DensityUtil.dip2px(150);
            this.setWidth(anchorView.getWidth());
            this.setHeight(h);
        } else {
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // The views must be inflated and bound before initProvince runs, because it changes the
        // province views right away.
        initView();
        initProvince();
    }

    //初始化窗口
    private void initView() {
        //这行设置一个背景就行了
        this.setBackgroundDrawable(new BitmapDrawable());
        // With focusable set, a tap outside closes the popup through the dismiss override below,
        // which also restores the window alpha.
        this.setOutsideTouchable(true);  //设置点击外围消失
        this.setFocusable(true);
        //设置内容布局
        rootView = View.inflate(mContext, R.layout.simple_city_seletor_layout, null);
        this.setContentView(rootView);

        bindView();
    }

    public interface OnSelectedListener {
        void onCitySelector(ProvinceResponse.ProvincesBean citySelector);
    }

    private void bindView() {
        lvProvince = (ListView) rootView.findViewById(R.id.lv_province);
        tvMsgProvince = (TextView) rootView.findViewById(R.id.tv_msg_province);
        rlyProgressProvince = rootView.findViewById(R.id.rly_progress_province);


        lvCity = (ListView) rootView.findViewById(R.id.lv_city);
        tvMsgCity = (TextView) rootView.findViewById(R.id.tv_msg_city);
        rlyProgressCity = rootView.findViewById(R.id.rly_progress_city);


        // The province message doubles as a retry button, so after the load-failed text a tap
        // repeats the whole province request.
        tvMsgProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initProvince();
            }
        });

        // Each tap sends a new city request for the tapped item's pId, and the city adapter is
        // replaced when that request succeeds.
        lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProvinceResponse.ProvincesBean item = provinceAdapter.getItem(position);
                getSupportCity(item.pId);
            }
        });

        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onSelectedListener != null) {
                    onSelectedListener.onCitySelector(cityAdapter.getItem(position));
                }
            }
        });

    }

    /**
     * Runs at construction and again from the retry text.
     */
    private void initProvince() {
        tvMsgProvince.setVisibility(View.GONE);
        lvProvince.setVisibility(View.GONE);
        rlyProgressProvince.setVisibility(View.VISIBLE);

        RequestParams params = new RequestParams(GET_CITY_URL);

        XHttp.get(params, ProvinceResponse.class, new RequestCallBack<ProvinceResponse>() {
            @Override
            public void onSuccess(ProvinceResponse result) {
                // When RuleUtils.isEmptyList judges the list empty, the no-data text is shown and
                // the province list stays hidden.
                if (RuleUtils.isEmptyList(result.provincesList)) {
                    tvMsgProvince.setText("暂无数据");
                    tvMsgProvince.setVisibility(View.VISIBLE);
                } else {
                    provinceAdapter = new ProvinceAdapter(mContext, result.provincesList);
                    lvProvince.setAdapter(provinceAdapter);
                    lvProvince.setVisibility(View.VISIBLE);

                    // Only the first province whose name equals defaultProvince is checked,
                    // scrolled to and has its cities loaded. With a null default, equals is never
                    // true, so no cities load until the user taps a province.
                    for (int i = 0; i < result.provincesList.size(); i++) {
                        if (result.provincesList.get(i).pName.equals(defaultProvince)) {
                            lvProvince.setItemChecked(i, true);
                            lvProvince.setSelection(i);
                            getSupportCity(result.provincesList.get(i).pId);
                            break;
                        }
                    }

                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                tvMsgProvince.setText("加载失败\n点击重新加载");
                tvMsgProvince.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                rlyProgressProvince.setVisibility(View.GONE);
            }
        }, GET_CITY_URL);

    }

    /**
     * Reuses GET_CITY_URL with a pid parameter and parses the reply as ProvinceResponse, so cities
     * arrive in provincesList as the same bean type the listener receives.
     */
    private void getSupportCity(int pid) {
        tvMsgCity.setVisibility(View.GONE);
        lvCity.setVisibility(View.GONE);
        rlyProgressCity.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams(GET_CITY_URL);
        params.addParameter("pid", pid);
        XHttp.get(params, ProvinceResponse.class, new RequestCallBack<ProvinceResponse>() {
            @Override
            public void onSuccess(ProvinceResponse result) {
                if (RuleUtils.isEmptyList(result.provincesList)) {
                    tvMsgCity.setText("暂无数据");
                    tvMsgCity.setVisibility(View.VISIBLE);
                } else {
                    lvCity.setVisibility(View.VISIBLE);
                    cityAdapter = new CityAdapter(mContext, result.provincesList);
                    lvCity.setAdapter(cityAdapter);

                    // The default city is applied only while defaultProvince is non-null. The loop
                    // keeps scanning after a match, so with duplicate names the last match ends up
                    // checked and selected. Once a match clears defaultProvince, later loads skip
                    // this block.
                    if (defaultProvince != null) {
                        for (int i = 0; i < result.provincesList.size(); i++) {
                            if (result.provincesList.get(i).pName.equals(defaultCity)) {
                                lvCity.setItemChecked(i, true);
                                lvCity.setSelection(i);
                                defaultProvince = null;
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                tvMsgCity.setText("加载失败\n点击重新加载");
                tvMsgCity.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                rlyProgressCity.setVisibility(View.GONE);
            }
        }, GET_CITY_URL);
    }

    /**
     * Only this overload dims the window; other show methods leave the window alpha unchanged.
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        backgroundAlpha(0.5f);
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
        // mContext must be an Activity, or the cast throws ClassCastException; the alpha applies
        // to the whole activity window behind the popup.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();

        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * Both adapters bind only pName and differ just in item layout and text view id.
     */
    static class ProvinceAdapter extends CommonAdapter<ProvinceResponse.ProvincesBean> {
        public ProvinceAdapter(Context context, List<ProvinceResponse.ProvincesBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_province;
        }

        @Override
        public void bindData(ViewHolder holder, ProvinceResponse.ProvincesBean item) {
            holder.setText(R.id.tv_province, item.pName);
        }
    }

    static class CityAdapter extends CommonAdapter<ProvinceResponse.ProvincesBean> {
        public CityAdapter(Context context, List<ProvinceResponse.ProvincesBean> datas) {
            super(context, datas);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_city;
        }

        @Override
        public void bindData(ViewHolder holder, ProvinceResponse.ProvincesBean item) {
            holder.setText(R.id.tv_city, item.pName);
        }
    }

}
