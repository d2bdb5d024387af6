/*
 * Shows one material's detail: name, price, a quantity picker, selectable standard tags, a
 * background image and an HTML description in a WebView. initData reads the ids from the arguments
 * and asks DetailPresenter for data. showInfo then records the loaded standard id, price and
 * quantity as a baseline. Tag clicks and quantity changes recompute total as unit price times
 * quantity and tell the host activity, through onPriceChange, whether the choice now differs from
 * that baseline. chanerInfo sends the current quantity and chosen standard to the presenter, and
 * scan results and add-budget submissions are also routed through the presenter.
 */
package com.selleto.module.worksitelistlibrary.mybudget.standDetail.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.chezi008.cz_style_lib.view.AmountView;
import com.selleto.lib.common.component.BaseFragment;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.mybudget.budgetDetail.BudgetChangeAct;
import com.selleto.module.worksitelistlibrary.mybudget.budgetDetail.BudgetScanAct;
import com.selleto.module.worksitelistlibrary.mybudget.budgetDetail.BudgetScanBean;
import com.selleto.module.worksitelistlibrary.mybudget.budgetDetail.addPop.AddBudgetPopup;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;

public class DetailFragment extends BaseFragment implements DetailContract.View {
    public static final String MATERIALID = "MaterialId";
    public static final int REQUEST_CHANGE_SCANNER = 1002;
    ImageView ivBackgroud;
    TextView tvStandName;
    TextView tvStandPrice;
    TextView tvBrandName;
    TagFlowLayout flBrand;
    View vBrandName;
    private List<DetailResultBean.DatasBean.MaterialStandardBean> mSetlist = new ArrayList<>();
    FlowLayout flType;
    View vTypeName;
    AmountView amountView;
    View vAmountView;
    TextView tvProductInfo;
    Button btnChangeLog;
    private Context mContext;
    private DetailPresenter mDetailPresenter;
    /**
     * Price currently shown in tvStandPrice.
     */
    private int total;
    /**
     * Unit price of the selected standard tag; 0 when no tag is selected or none matched the
     * loaded standard.
     */
    private int unitprice;
    /**
     * Baseline standard id: first taken from the arguments, then overwritten by showInfo with the
     * loaded value.
     */
    private int BrandModelId;
    /**
     * Baseline price from the loaded data, compared against new totals to detect a change.
     */
    private int beforPrice;
    private int BudgetId;
    private int MaterialId;
    private int roomId;
    WebView webview;
    /**
     * Standard id currently chosen by the user; it starts equal to BrandModelId and is what
     * chanerInfo submits.
     */
    private int choicepBrandModelId;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_stand_detail;
    }

    @Override
    public void initVariable() {

    }

    private onPriceChange mOnPriceChange ;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement onPriceChange, the cast fails, the exception is swallowed
        // and mOnPriceChange stays null.
        try {
            mOnPriceChange = (onPriceChange) context;
        } catch (Exception e) {

        }

    }

    @Override
    public void initView() {
        mContext = getActivity();
        ivBackgroud = (ImageView) findView(R.id.iv_backgroud);
        tvStandName = (TextView) findView(R.id.tv_stand_name);
        tvStandPrice = (TextView) findView(R.id.tv_stand_price);
        tvBrandName = (TextView) findView(R.id.tv_brand_name);
        flBrand = (TagFlowLayout) findView(R.id.fl_brand);
        vBrandName = findView(R.id.v_brand_name);
        amountView = (AmountView) findView(R.id.amountView);
        amountView.setEditEnabled(true);
        vAmountView = findView(R.id.v_amountView);
        tvProductInfo = (TextView) findView(R.id.tv_product_info);
        btnChangeLog = (Button) findView(R.id.btn_change_log);
        webview = (WebView) findView(R.id.webview);
        // Opens the change log for this material and budget.
        btnChangeLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BudgetChangeAct.class);
                intent.putExtra(MATERIALID, MaterialId);
                intent.putExtra("BudgetId", BudgetId);
                getActivity().startActivity(intent);
            }
        });
        // Example: unit price 50 and quantity 3 give a total of 150; against a baseline of 100
        // this reports true. Quantity 2 on the unchanged standard gives 100, which reports false.
        // No callback fires when unitprice is 0 or num is not positive, but the label is still
        // updated.
        amountView.setOnNumberChangedListener(new AmountView.OnNumberChangedListener() {
            @Override
            public void onChanged(int num) {
                total = unitprice * num;
                if (unitprice != 0) {
                    if (num > 0) {
                        if (total != beforPrice) {
                            mOnPriceChange.onChange(true);
                        }else if (choicepBrandModelId != BrandModelId) {
                            mOnPriceChange.onChange(true);
                        }else {
                            mOnPriceChange.onChange(false);
                        }
                    }

                }
                tvStandPrice.setText("￥" + total);
            }
        });
        // Configures the WebView once it has been found above, before showInfo loads content into
        // it.
        addhtml();
    }




    @Override
    public void showInfo(DetailResultBean detailResultBean) {
        DetailResultBean.DatasBean datasBean = detailResultBean.getDatas();
        // Records the loaded standard, price and quantity as the baseline that later edits are
        // compared against.
        BrandModelId = datasBean.getBrandModelStandardId();
        choicepBrandModelId = BrandModelId;
        beforPrice = datasBean.getPrice();
        amountView.setNum(datasBean.getNum());
        total = beforPrice;
        tvStandName.setText(datasBean.getBrandModelName());
        tvStandPrice.setText("￥" + total);
        tvProductInfo.setText(datasBean.getOperationRecord() + ":" + datasBean.getUserNickName() + "(" + datasBean.getRoleName() + ")  " + datasBean.getRecordDate());
        //品牌
        mSetlist = datasBean.getMaterialStandard();
        flBrand.setAdapter(new TagAdapter<DetailResultBean.DatasBean.MaterialStandardBean>(mSetlist) {
            @Override
            public View getView(FlowLayout parent, int position, DetailResultBean.DatasBean.MaterialStandardBean materialSetMealBean) {
                TextView tv = (TextView) getActivity().getLayoutInflater()
                        .inflate(R.layout.detail_pop_item_budget, flType, false);
                tv.setText(mSetlist.get(position).getStandardName());
                return tv;
            }
        });
        // Preselects the tag whose standard id equals the loaded one and takes its unit price; if
        // several match, the last one wins; if none match, unitprice keeps its previous value.
        for (int i = 0; i < mSetlist.size(); i++) {
            DetailResultBean.DatasBean.MaterialStandardBean materialStandardBean = mSetlist.get(i);
            if (materialStandardBean.getStandardId() == BrandModelId) {
                flBrand.getAdapter().setSelectedList(i);
                unitprice = mSetlist.get(i).getUnitPrice();
            }
        }
        // Example: the loaded standard is 7 with a total of 100 at quantity 2. Tapping standard 9
        // always reports true. Tapping 7 again with an unchanged total reports false. Deselecting
        // a tag zeroes the unit price, shows ¥0 and reports false, but leaves total as it was.
        flBrand.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (((TagView) view).isChecked()) {
                    unitprice = mSetlist.get(position).getUnitPrice();
                    choicepBrandModelId = mSetlist.get(position).getStandardId();
                    int totalPrice = unitprice * amountView.getNum();

                    if (mSetlist.get(position).getStandardId() != BrandModelId) {
                        mOnPriceChange.onChange(true);
                    }
                    else if (total == totalPrice||totalPrice<=0) {
                        mOnPriceChange.onChange(false);
                    }

                    else {
                        if (totalPrice != beforPrice) {
                            mOnPriceChange.onChange(true);
                        }
                        else {
                            mOnPriceChange.onChange(false);
                        }
                    }
                    total = totalPrice;
                    tvStandPrice.setText("￥" + total);
                }else {
                    unitprice=0;
                    tvStandPrice.setText("￥" + 0);
                    mOnPriceChange.onChange(false);
                }
                return true;
            }
        });
        //背景图
        if (datasBean.getImgUrl()==null||TextUtils.isEmpty(datasBean.getImgUrl())){
            ivBackgroud.setVisibility(View.GONE);
        }else {
            ImageLoaderTools.displayImage(datasBean.getImgUrl(), ivBackgroud, ImageLoaderTools.getDisplayImageOptions());
            ivBackgroud.setVisibility(View.VISIBLE);
        }
        // The description body is wrapped by getHtmlData and loaded with no base URL, as UTF-8
        // HTML.
        webview.loadDataWithBaseURL(null, getHtmlData(datasBean.getContent()), "text/html;charset=utf-8", "utf-8", null);
    }

    /**
     * Submits the current picker quantity together with the chosen, not the loaded, standard id.
     */
    @Override
    public void chanerInfo() {
        int num = amountView.getNum();
        mDetailPresenter.chanerInfo(MaterialId, num, choicepBrandModelId);
    }


    @Override
    protected void onLazyLoad() {

    }

    /**
     * 获取Html加载内容。
     *
     * @param bodyHTML 待加载Html内容。
     * @return 返回Html拼版内容。
     */
    private String getHtmlData(String bodyHTML) {
        // The viewport pins the width to the device and disables zoom; the image rule caps width
        // at 100% so wide pictures do not overflow the 15px-padded page.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>html{padding:15px;} body{word-wrap:break-word;font-size:13px;padding:0px;margin:0px} p{padding:0px;margin:0px;font-size:13px;color:#222222;line-height:1.3;} img{padding:0px,margin:0px;max-width:100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * On submit, the id given to this method is sent as the brand id; the popup's own brandid
     * argument is not used.
     */
    @Override
    public void showAddBudgetPopup(final int brandModelid, BudgetScanBean addBudgetBean) {
        AddBudgetPopup addBudgetPopup = new AddBudgetPopup(getActivity());
        addBudgetPopup.showPopupWindow();
        addBudgetPopup.setBudgetResponse(addBudgetBean,roomId, true);
        addBudgetPopup.setAddBudgetListener(new AddBudgetPopup.AddBudgetListener() {
            @Override
            public void onSubmit(final int brandid, int brandModelStandardId, int num) {
                mDetailPresenter.addBudget(brandModelid, brandModelStandardId, num,roomId,MaterialId);
            }
        });
    }




    @Override
    public void initData() {
        // The presenter must exist before getDatas; missing arguments default to 0.
        mDetailPresenter = new DetailPresenter(this);
        MaterialId = getArguments().getInt(MATERIALID, 0);
        BudgetId = getArguments().getInt("BudgetId", 0);
        roomId = getArguments().getInt("roomId", 0);
        BrandModelId = getArguments().getInt("BrandModelId", 0);
        mDetailPresenter.getDatas(MaterialId);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(getActivity(), msg);
    }

    @Override
    public void scan() {
        Intent intent = new Intent(getActivity(), BudgetScanAct.class);
        // The result comes back to onActivityResult below under request code 1002.
        startActivityForResult(intent, REQUEST_CHANGE_SCANNER);
    }

    /**
     * 扫描返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any OK result delivered to this fragment has its "result"
        // string extra passed to getScanInfo.
        if (resultCode == Activity.RESULT_OK) {
            //扫码返回，获取扫码信息
            mDetailPresenter.getScanInfo(data.getStringExtra("result"));
        }
    }

    @Override
    public void removePhoto(int position) {

    }

    /**
     * Enables JavaScript, DOM storage, the database and the app cache, with database and app-cache
     * storage under files/webcache.
     */
    public void addhtml() {
        //支持javascript
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        String dir = getActivity().getApplicationContext().getFilesDir().getAbsolutePath() + "/webcache";
        webview.getSettings().setDatabasePath(dir);
        webview.getSettings().setAppCachePath(dir);
        webview.getSettings().setAppCacheEnabled(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    /**
     * 价格或规格变化时的回调
     */
    public  interface onPriceChange{
        /**
         * true when the chosen standard or total differs from the loaded values, which makes the
         * host show its commit button; false hides it.
         */
        void onChange(boolean b);
    }
}
