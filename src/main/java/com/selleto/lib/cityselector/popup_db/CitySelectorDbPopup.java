/*
 * Shows a drop-down popup in which a user picks a province, then a city, and then, optionally, an
 * entry from a third list that the caller supplies. Province and city rows come from a SQLite file
 * that is copied once from the app assets into the cache directory and opened through the xUtils
 * DbManager. A province click requeries the cities. A city click reports the city through
 * OnCitySelectListener and resets the third panel to its loading state, and the caller answers
 * with loadCompanyList and, to show that panel at all, hideCompanyList(false). Showing through
 * showAsDropDown dims the host window, and dismissing restores it.
 */
package com.selleto.lib.cityselector.popup_db;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selleto.lib.cityselector.CityAdapter;
import com.selleto.lib.cityselector.CompanyAdapter;
import com.selleto.lib.cityselector.ProvinceAdapter;
import com.selleto.lib.cityselector.R;
import com.selleto.lib.cityselector.bean.CityBean;
import com.selleto.lib.cityselector.bean.CompanyResponse;
import com.selleto.lib.cityselector.bean.ProvinceBean;
import com.selleto.lib.common.utils.RuleUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.DensityUtil;
import org.xutils.ex.DbException;
import org.xutils.x;

public class CitySelectorDbPopup extends PopupWindow {

    private ListView lvProvince, lvCity, lvCompany;

    private Context mContext;

    private DbManager db;

    /**
     * rly_company is the panel toggled by hideCompanyList; rlyProgress, tvMsg and lvCompany are
     * switched so that the loading view, the empty message or the list is showing.
     */
    private View rootView, rlyProgress, rly_company;

    private TextView tvMsg;

    private OnCitySelectListener onCitySelectListener;

    /**
     * Each of the three adapters is replaced on every load, and the click listeners read the
     * current one.
     */
    private ProvinceAdapter provinceAdapter;

    private CityAdapter cityAdapter;

    private CompanyAdapter companyAdapter;

    /**
     * The context must be an Activity, because the dismiss listener and showAsDropDown cast it to
     * reach its window.
     */
    public CitySelectorDbPopup(Context context, View parentView, OnCitySelectListener onCitySelectListener) {
        super(context);
        this.mContext = context;
        this.onCitySelectListener = onCitySelectListener;

        // The sizes are read once, here, so parentView must already be laid out, since an
        // unmeasured view reports 0. For example, a 1920 px parent at density 2 gives 1920 - 240 =
        // 1680 px of height.
        if (parentView != null) {
            setWidth(parentView.getWidth());
            setHeight(parentView.getHeight() - DensityUtil.dip2px(120));
        } else {
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        }
        // Order matters: initView finds the lists that the loaders fill, and initCityDB sets db,
        // which both queries use.
        initView();
        initCityDB();
        getProvinceData();
        // getCityData treats only -1 specially, so 0 runs the ProvinceID = 0 query like any other
        // id.
        getCityData(0);
    }

    /**
     * Nothing happens when the layout has no rly_company view. This class only ever passes true,
     * so showing the panel is left to the caller.
     */
    public void hideCompanyList(boolean isHide) {
        if (rly_company == null) {
            return;
        }
        rly_company.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * 初始化界面
     */
    private void initView() {


        // A background is set so that, together with setOutsideTouchable and setFocusable, touches
        // outside the popup and the back key can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        rootView = View.inflate(mContext, R.layout.city_seletor_layout, null);
        setContentView(rootView);

        lvProvince = (ListView) rootView.findViewById(R.id.lv_province);
        lvCity = (ListView) rootView.findViewById(R.id.lv_city);
        lvCompany = (ListView) rootView.findViewById(R.id.lv_company);
        tvMsg = (TextView) rootView.findViewById(R.id.tv_msg);
        rlyProgress = rootView.findViewById(R.id.rly_progress);
        rly_company = rootView.findViewById(R.id.rly_company);

        // The third panel starts hidden until the caller asks for it.
        hideCompanyList(true);

        // This undoes the 0.5 alpha set in showAsDropDown.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(params);
            }
        });

        lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cities are reloaded for the clicked province, and the panel is hidden because
                // its entries belonged to the previous city.
                ProvinceBean provinceBean = provinceAdapter.getItem(position);
                getCityData(provinceBean.ProvinceID);
                hideCompanyList(true);
            }
        });

        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is told first so the caller can start loading entries, and then the
                // panel is reset to loading and kept hidden.
                CityBean cityBean = cityAdapter.getItem(position);
                if (onCitySelectListener != null) {
                    onCitySelectListener.OnCitySelectListener(cityBean);
                }
                rlyProgress.setVisibility(View.VISIBLE);
                tvMsg.setVisibility(View.GONE);
                lvCompany.setVisibility(View.GONE);
                hideCompanyList(true);
            }
        });

        lvCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // companyAdapter is set whenever lvCompany has rows, because it is only bound in
                // the non-empty branch of loadCompanyList.
                CompanyResponse.CompanyBean companyBean = companyAdapter.getItem(position);
                if (onCitySelectListener != null) {
                    onCitySelectListener.OnCompanySelectListener(companyBean);
                }
            }
        });
    }

    /**
     * 获取省份列表数据
     */
    private void getProvinceData() {

        try {
            // If the query throws, no adapter is created and the province list stays empty; the
            // error is only printed.
            List<ProvinceBean> provinceBeanList = db.findAll(ProvinceBean.class);
            provinceAdapter = new ProvinceAdapter(mContext, provinceBeanList);
            lvProvince.setAdapter(provinceAdapter);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据省id获取城市列表
     *
     * @param provinceId 省id, -1:获取所有城市  0：不获取城市
     */
    private void getCityData(int provinceId) {
        // The list starts empty, so a failed query still yields an empty adapter. Only -1 loads
        // all cities, and any other value filters by ProvinceID.
        List<CityBean> cityBeanList = new ArrayList<>();
        if (provinceId == -1) {
            try {
                cityBeanList = db.findAll(CityBean.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            try {
                cityBeanList = db.selector(CityBean.class).where("ProvinceID", "=", provinceId).findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        cityAdapter = new CityAdapter(mContext, cityBeanList);

        lvCity.setAdapter(cityAdapter);
        // Every city reload also puts the third panel back into its loading state.
        rlyProgress.setVisibility(View.VISIBLE);
        tvMsg.setVisibility(View.GONE);
        lvCompany.setVisibility(View.GONE);
    }

    /**
     * The caller passes the entries for the city it was just told about. A list that
     * RuleUtils.isEmptyList counts as empty shows tvMsg in place of the list.
     */
    public void loadCompanyList(List<CompanyResponse.CompanyBean> beanList) {
        rlyProgress.setVisibility(View.GONE);
        if (RuleUtils.isEmptyList(beanList)) {
            tvMsg.setVisibility(View.VISIBLE);
            lvCompany.setVisibility(View.GONE);
        } else {
            tvMsg.setVisibility(View.GONE);
            lvCompany.setVisibility(View.VISIBLE);
            companyAdapter = new CompanyAdapter(mContext, beanList);
            lvCompany.setAdapter(companyAdapter);
        }
    }

    /**
     * 初始化城市数据库
     */
    private void initCityDB() {

        // This is the same directory and name that are passed to setDbDir and setDbName, so getDb
        // opens the copied file.
        File cityDB = new File(mContext.getCacheDir() + "/city.db");

        // 数据库文件不存在时从assets复制
        if (!cityDB.exists()) {
            // The copy runs only when the file is missing, so later popups reuse the cached file
            // until the cache directory is cleared.
            copyDB(cityDB);
        }

        db = x.getDb(new DbManager.DaoConfig()
                                .setDbName("city.db")
                                .setDbDir(mContext.getCacheDir())
                                .setDbVersion(1));
    }

    private void copyDB(File file) {
        try {
            // The asset is streamed in chunks of up to 1 MB, and each write uses the count
            // returned by read. For example, a 2.5 MB file takes at least three reads before read
            // returns -1 and ends the loop.
            file.createNewFile();
            // 将assets/city.db复制到缓存目录下的city.db
            InputStream is = mContext.getAssets().open("city.db");
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 1024];
            int length = 0;
            while ((length = is.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
            fos.flush();
            fos.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * OnCitySelectListener fires on a city click, and OnCompanySelectListener fires on a row of
     * the third list.
     */
    public interface OnCitySelectListener {
        void OnCitySelectListener(CityBean cityBean);

        void OnCompanySelectListener(CompanyResponse.CompanyBean companyBean);
    }

    /**
     * Only this overload dims the window; other show methods leave its alpha unchanged, while
     * dismissal always sets it back to 1.
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
        params.alpha = 0.5f;
        ((Activity) mContext).getWindow().setAttributes(params);
    }
}
