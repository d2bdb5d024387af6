/*
 * Collects the inputs for a new budget and posts them to the create-budget endpoint. Tapping one
 * of three rows opens a picker activity with its own request code. onActivityResult reads the
 * returned SelectObject, shows its title, and copies the apartment title, template id or listing
 * id into addBudgetBean. When the top bar's confirm text is tapped, commit reads room number,
 * area, phone and name from the inputs and sends them with the picked values and the current user
 * id in one POST. A status of 1 shows a toast and closes the screen.
 */
package com.selleto.module.worksitelistlibrary.mybudget.addbudget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.TopBar;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.huxing.SelectApartmentActivity;
import com.selleto.module.addworksite.selector.loupan.SelectHouseAreaActivity;
import com.selleto.module.addworksite.selector.model.SelectModelAct;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.worksitelistlibrary.R;

import org.xutils.http.RequestParams;

/**
 * 添加预算
 */

public class AddBudgetActivity extends BaseActivity {
    /**
     * Holds only the values that come back from the pickers. An id that was never picked stays 0
     * and is sent as 0, and an apartment that was never picked stays null.
     */
    private AddBudgetBean addBudgetBean = new AddBudgetBean();
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.ly_product)
    LinearLayout lyProduct;
    @BindView(R.id.ed_product)
    EditText edProduct;
    @BindView(R.id.tv_choice_type)
    TextView tvChoiceType;
    @BindView(R.id.imageView_2)
    ImageView imageView2;
    @BindView(R.id.ly_choice_type)
    LinearLayout lyChoiceType;
    @BindView(R.id.tv_choice_model)
    TextView tvChoiceModel;
    @BindView(R.id.imageView_3)
    ImageView imageView3;
    @BindView(R.id.ly_chocie_model)
    LinearLayout lyChocieModel;
    @BindView(R.id.ed_area)
    EditText edArea;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_username)
    EditText edUserName;
    /**
     * Last selection returned by each picker; each new result replaces it whole.
     */
    private SelectObject mApartment = new SelectObject();
    private SelectObject mListings = new SelectObject();
    private SelectObject mModels = new SelectObject();
    /**
     * Request codes passed to Launcher.openActivity. onActivityResult switches on them to tell
     * which picker returned, so each must stay distinct.
     */
    public final static int SELECT_APARTMENT = 2001;
    public final static int SELECT_LISTINGS = 2002;
    public final static int SELECT_MODEL = 2003;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_addbudget;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {
        super.initTitle();
        mTopBar.setText("新增预算");
        mTopBar.setRightText("确认", new TopBar.OnTitleClickListener() {
            @Override
            public void onClick() {
               commit();
            }
        });

        // These lookups assign the same fields that carry @BindView, so the click listeners below
        // are set on whichever views these calls return.
        tvProduct = (TextView) findView(R.id.tv_product);
        imageView = (ImageView) findView(R.id.imageView);
        lyProduct = (LinearLayout) findView(R.id.ly_product);
        edProduct = (EditText) findView(R.id.ed_product);
        tvChoiceType = (TextView) findView(R.id.tv_choice_type);
        imageView2 = (ImageView) findView(R.id.imageView_2);
        lyChoiceType = (LinearLayout) findView(R.id.ly_choice_type);
        tvChoiceModel = (TextView) findView(R.id.tv_choice_model);
        imageView3 = (ImageView) findView(R.id.imageView_3);
        lyChocieModel = (LinearLayout) findView(R.id.ly_chocie_model);

        edArea = (EditText) findView(R.id.ed_area);
        edPhone = (EditText) findView(R.id.ed_phone);
        edUserName = (EditText) findView(R.id.ed_username);

        // The listing picker's result fills the project name and listingsId.
        lyProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.openActivity(AddBudgetActivity.this, SelectHouseAreaActivity.class,null,SELECT_LISTINGS);
            }
        });
        lyChoiceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.openActivity(AddBudgetActivity.this, SelectApartmentActivity.class, null, SELECT_APARTMENT);
            }
        });
        lyChocieModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.openActivity(AddBudgetActivity.this, SelectModelAct.class,null,SELECT_MODEL);
            }
        });
    }


    /**
     * Builds the POST from two sources: picked ids from addBudgetBean, and free text read from the
     * inputs at this moment, so edits made after a pick are included. Area goes out as the raw
     * typed text, so "85.5" is sent unchanged.
     */
    private void commit() {
        String url = API.CreateBudget;
        RequestParams params = new RequestParams(url);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("listingsId", addBudgetBean.getListingsId());//项目ID
        params.addParameter("roomNum", edProduct.getText().toString());//房号自理
        params.addParameter("apartment", addBudgetBean.getApartment());//户型
        params.addParameter("templateId", addBudgetBean.getTemplateId());//模板id
        params.addParameter("area", edArea.getText().toString());//面积自理 平方
        params.addParameter("userTel", edPhone.getText().toString());//电话
        params.addParameter("nickName", edUserName.getText().toString());//姓名

        CL.e("Pro", "创建预算:" + params.toString());
        // Only status 1 counts as success; any other status leaves the screen open without a
        // toast. An error swaps in the error page. onFinish hides the loading dialog whether the
        // call succeeds or fails.
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    CL.e("Pro", "添加成功");
                    ToastUtil.showMessage(AddBudgetActivity.this,"添加预算成功");
                    finish();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                CL.e("Pro", errorInfo);
                showErrorPage();
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        });
    }


    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views after the base class's onCreate has
        // run.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns without RESULT_OK and changes nothing. Each branch reads the
        // parcelable stored under SelectObject's simple class name, so the pickers must use that
        // same key.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_APARTMENT:
                    mApartment = (SelectObject) data.getParcelableExtra(SelectObject.class.getSimpleName());
                    // An empty title leaves both the label and the stored value as they were. The
                    // apartment is stored by its title, not by its id.
                    if (!TextUtils.isEmpty(mApartment.title)) {
                        tvChoiceType.setText(mApartment.title);
                    }
                    if (!TextUtils.isEmpty(mApartment.title)) {
                        addBudgetBean.setApartment(mApartment.title);
                    }
                    break;
                case SELECT_MODEL:
                    mModels = (SelectObject) data.getParcelableExtra(SelectObject.class.getSimpleName());
                    if (!TextUtils.isEmpty(mModels.title)) {
                        tvChoiceModel.setText(mModels.title);
                    }
                    // The id arrives as text and is parsed to an int, so "17" becomes templateId
                    // 17.
                    if (!TextUtils.isEmpty(mModels.id)) {
                        addBudgetBean.setTemplateId(Integer.parseInt(mModels.id));
                    }
                    break;
                case SELECT_LISTINGS:
                    mListings = (SelectObject) data.getParcelableExtra(SelectObject.class.getSimpleName());
                    if (!TextUtils.isEmpty(mListings.title)) {
                        tvProduct.setText(mListings.title);
                    }
                    // The listing id is parsed the same way. An empty id keeps the previous
                    // listingsId, which is 0 if no listing was picked.
                    if (!TextUtils.isEmpty(mListings.id)) {
                        addBudgetBean.setListingsId(Integer.parseInt(mListings.id));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
