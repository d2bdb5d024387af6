/*
 * A full-screen popup that shows a scanned or viewed product and lets the user pick one budget
 * type tag and one standard tag, enter a quantity, and submit them. setBudgetResponse fills the
 * labels and both tag adapters from a BudgetScanBean. Tag clicks store the chosen material id,
 * standard id and unit price in fields. Edits to the quantity box recompute the displayed total as
 * unit price times quantity. setBudgetResponse needs the views bound by getPopupView, and a
 * listener must be set before submit is pressed, because onSubmit is called on it without a null
 * check.
 */
package com.selleto.module.worksitelistlibrary.mybudget.budgetDetail.addPop;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.mybudget.budgetDetail.BudgetScanBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class AddBudgetPopup extends BasePopupWindow {

    TagFlowLayout flType;
    TextView tvTips;
    TagFlowLayout flStand;
    Button btnSubmit;
    private int roomId;
    /**
     * Material id of the checked type tag, reset to 0 when that tag is unchecked; sent to onSubmit
     * as setId.
     */
    private int brandModelid;
    /**
     * Standard id of the checked standard tag, reset to 0 when unchecked; sent to onSubmit as
     * zuid.
     */
    private int brandModelStandardId;
    private Activity mContext;
    private List<CheckBox> checkBoxList;
    private List<BudgetScanBean.BudgetProjectBean> mSetlist = new ArrayList<>();
    private List<BudgetScanBean.MaterialStandardBean> mStandlist = new ArrayList<>();
    /**
     * Backs the standard tag adapter; its positions are what the standard click listener indexes
     * into.
     */
    private List<BudgetScanBean.MaterialStandardBean> mChociceStandlist = new ArrayList<>();
    TextView tvProductName;

    TextView tvProductType;
    TextView tvAddNum;
    EditText edAddNum;
    TextView tvAddUnit;
    TextView tvType;
    TextView tvStand;

    TextView tvInputTips;

    LinearLayout popupAnima;
    RelativeLayout rlAll;
    RelativeLayout ObectLay;
    TextView ProductLeftName;
    TextView GoodsPriceSetMeal;
    LinearLayout GoodsPriceSetMealLay;

    private String set;
    private String stand;
    private String zuId;
    /**
     * Price of the checked standard, 0 when none is checked; setAllPrice multiplies it by the
     * entered quantity.
     */
    private int unitPrice;
    /**
     * When false, choosing a type is not required on submit and the type section is hidden.
     */
    private boolean isScan = true;


    public AddBudgetPopup(final Activity context, int width, int height) {
        super(context, width, height);
        mContext = context;
        checkBoxList = new ArrayList<>();

    }

    public AddBudgetPopup(Activity context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected View getClickToDismissView() {
        return mPopupView;
    }

    @Override
    public View getAnimaView() {
        return popupAnima;
    }

    private AddBudgetListener addBudgetListener;


    /**
     * Binds every view field from the inflated layout, so all other methods that touch views
     * depend on this having run through getPopupView.
     */
    private void initView(View view) {

        tvProductName = view.findViewById(R.id.tv_product_name);

        tvProductType = view.findViewById(R.id.tv_product_type);
        tvAddNum = view.findViewById(R.id.tv_add_num);
        edAddNum = view.findViewById(R.id.ed_add_num);
        tvAddUnit = view.findViewById(R.id.tv_add_unit);
        tvType = view.findViewById(R.id.tv_type);
        flType = view.findViewById(R.id.fl_type);
        tvStand = view.findViewById(R.id.tv_stand);
        flStand = view.findViewById(R.id.fl_stand);
        tvTips = view.findViewById(R.id.tv_tips);
        tvInputTips = view.findViewById(R.id.tv_input_tips);
        btnSubmit = view.findViewById(R.id.btn_submit);
        popupAnima = view.findViewById(R.id.popup_anima);
        rlAll = view.findViewById(R.id.rl_all);
        ObectLay = view.findViewById(R.id.ObectLay);
        GoodsPriceSetMeal = view.findViewById(R.id.GoodsPriceSetMeal);
        ProductLeftName = view.findViewById(R.id.ProductLeftName);
        GoodsPriceSetMealLay = view.findViewById(R.id.GoodsPriceSetMealLay);
        //数量变化后重新计算总价
        edAddNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped, so clearing the field leaves the last total on screen
                // instead of recomputing.
                if (!TextUtils.isEmpty(s)) {
                    setAllPrice();
                }
            }
        });

    }

    @Override
    public View getPopupView() {
        View view = getPopupViewById(R.layout.popup_add_budget);
        initView(view);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A type is required only in scan mode, while a standard is always required; with
                // isScan false and one standard checked, the check passes straight to parsing the
                // quantity.
                if (isScan&&flType.getSelectedList().size() == 0) {
                    ToastUtil.showMessage(mContext, "请选择添加的类型");
                    return;
                } else if (flStand.getSelectedList().size() == 0) {
                    ToastUtil.showMessage(mContext, "请选择添加的规格");
                    return;
                } else {
                    int num;
                    try {
                        // An empty or non-numeric quantity, including one beyond int range,
                        // becomes 0 and is still submitted.
                        num = TextUtils.isEmpty(edAddNum.getText().toString()) ? 0 : Integer.parseInt(edAddNum.getText().toString());
                    } catch (NumberFormatException e) {
                        num = 0;
                    }
                    //产品id
                    //规格id
                    addBudgetListener.onSubmit(brandModelid, brandModelStandardId, num);
                    dismiss();
                }
            }
        });

        return view;

    }


    private void getRoomIds() {

        for (CheckBox cb : checkBoxList) {
            checkBoxList.indexOf(cb);
        }
    }

    /**
     * A null bean returns early and leaves all earlier state and views as they were.
     */
    public void setBudgetResponse(BudgetScanBean addBudgetBean, int roomId, boolean isScan) {
        if (addBudgetBean == null) {
            return;
        }
        this.isScan = isScan;
        this.roomId = roomId;
        // Scan mode shows the type section; view mode hides it and changes the leading label text.
        if (isScan) {
            ObectLay.setVisibility(View.VISIBLE);
            ProductLeftName.setText("您现在扫描的产品是：");
        } else {
            ObectLay.setVisibility(View.GONE);
            ProductLeftName.setText("您现在查看的产品是：");
        }
        mSetlist = addBudgetBean.getBudgetProject();
        mStandlist = addBudgetBean.getMaterialStandard();
        mChociceStandlist = addBudgetBean.getMaterialStandard();

        tvProductName.setText(addBudgetBean.getBrandName());
        tvProductType.setText(addBudgetBean.getBrandModelName());
        // The set-meal row is shown only when the bean carries non-empty set-meal text.
        if (TextUtils.isEmpty(addBudgetBean.getGoodsPriceSetMeal())) {
            GoodsPriceSetMealLay.setVisibility(View.GONE);
        } else {
            GoodsPriceSetMealLay.setVisibility(View.VISIBLE);
            GoodsPriceSetMeal.setText(addBudgetBean.getGoodsPriceSetMeal());
        }

        flType.setAdapter(new TagAdapter<BudgetScanBean.BudgetProjectBean>(mSetlist) {
            @Override
            public View getView(FlowLayout parent, int position, BudgetScanBean.BudgetProjectBean materialSetMealBean) {
                TextView tv = (TextView) mContext.getLayoutInflater().inflate(R.layout.pop_item_budget, flType, false);
                tv.setText(mSetlist.get(position).getTitle());
                return tv;
            }
        });
        //类型
        flType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // An unchecked view here means the tap cleared the selection, so the id drops to 0
                // and the total is redrawn with a zero unit price.
                if (!((TagView) view).isChecked()) {
                    unitPrice = 0;
                    setAllPrice();
                    brandModelid = 0;
                    return true;
                }
                brandModelid = mSetlist.get(position).getMaterialId();
                return true;
            }
        });
        flStand.setAdapter(new TagAdapter<BudgetScanBean.MaterialStandardBean>(mChociceStandlist) {
            @Override
            public View getView(FlowLayout parent, int position, BudgetScanBean.MaterialStandardBean materialSetMealBean) {
                TextView tv = (TextView) mContext.getLayoutInflater().inflate(R.layout.pop_item_budget, flStand, false);
                tv.setText(mChociceStandlist.get(position).getStandardName());
                return tv;
            }
        });
        //规格
        flStand.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Deselecting a standard zeroes both the price and the id, so the total reads 0元
                // while a quantity is entered.
                if (!((TagView) view).isChecked()) {
                    unitPrice = 0;
                    setAllPrice();
                    brandModelStandardId = 0;
                    return true;
                }
                // The price is stored before setAllPrice runs so the total uses it; for example, a
                // unit price of 25 with quantity 4 shows 100元.
                unitPrice = mChociceStandlist.get(position).getUnitPrice();
                setAllPrice();
                brandModelStandardId = mChociceStandlist.get(position).getStandardId();
                return true;
            }
        });

    }

    /**
     * Reads the quantity straight from the edit box, so it reflects the latest text whether
     * triggered by typing or by a tag click.
     */
    private void setAllPrice() {
        if (TextUtils.isEmpty(edAddNum.getText().toString())) {
            return;
        }
        try {
            int num = Integer.parseInt(edAddNum.getText().toString());
            int total = unitPrice * num;
            tvInputTips.setText(total + "元");
        } catch (Exception e) {
            tvInputTips.setText("0元");
        }
    }

    /**
     * Rebuilds mChociceStandlist in place from mStandlist, keeping only standards whose set-meal
     * id equals the argument.
     */
    private void selectStand(int GoodsPriceSetMealId) {
        mChociceStandlist.clear();
        for (BudgetScanBean.MaterialStandardBean m : mStandlist) {
            if (m.getGoodsPriceSetMealId() == GoodsPriceSetMealId) {
                mChociceStandlist.add(m);
            }
        }

    }

    private void refreshRecyclerView(List<List<BudgetScanBean.MaterialSetMealBean>> roomList) {
    }


    public void setAddBudgetListener(AddBudgetListener addBudgetListener) {
        this.addBudgetListener = addBudgetListener;
    }


    /**
     * Callback receiving the material id, standard id and quantity once submit passes its
     * selection checks.
     */
    public interface AddBudgetListener {
        /**
         * @param setId  产品id
         * @param zuid    规格id
         * @param addNum 添加数量
         */
        void onSubmit(int setId, int zuid, int addNum);

    }


}
