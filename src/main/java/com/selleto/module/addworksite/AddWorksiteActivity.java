/*
 * Drives a form that creates a worksite record. Views are bound in initView and pre-filled from
 * intent extras and from the presenter callbacks initSiteInfo and showWorksiteInfo. Each clickable
 * row opens a selector activity under a request code; onActivityResult keeps the returned
 * SelectObject in a field and shows its title in the row's label. On submit, saveWorksiteBean
 * copies text fields, radio choices, the area checkbox index and each non-null selection into a
 * WorksiteBean and passes it to the presenter's checkData. Static popup flags on the presenter are
 * read by showIconPrice and reset in onDestroy.
 */
package com.selleto.module.addworksite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.common.component.BaseActivityOld;
import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.module.addworksite.bean.CustomerDetailFollowBean;
import com.selleto.module.addworksite.bean.CustomerInfoBean;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.budget_clerk.SelectBudgetClerkActivity;
import com.selleto.module.addworksite.selector.check_standard.SelectStandardActivity;
import com.selleto.module.addworksite.selector.client_manager.SelectClientManagerActivity;
import com.selleto.module.addworksite.selector.client_manager.SelectPersonActivity;
import com.selleto.module.addworksite.selector.counselor.SelectCounselorActivity;
import com.selleto.module.addworksite.selector.designer.SelectDesignerActivity;
import com.selleto.module.addworksite.selector.fitment_way.SelectFitmentWayActivity;
import com.selleto.module.addworksite.selector.huxing.SelectApartmentActivity;
import com.selleto.module.addworksite.selector.jianli.SelectJianLiActivity;
import com.selleto.module.addworksite.selector.loupan.SelectHouseAreaActivity;
import com.selleto.module.addworksite.selector.product.SelectProductActivity;
import com.selleto.module.addworksite.selector.project_manager.ProjectManagerActivity;
import com.selleto.module.addworksite.selector.yusuan.SelectYusuanActivity;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import razerdp.view.DialogPopup;

/**
 * Acts as the MVP view for AddWorksitePresenter and as the single click listener for every row,
 * checkbox and the submit button, so onClick dispatches on the clicked view's id.
 */
public class AddWorksiteActivity extends BaseActivityOld<AddWorksitePresenter> implements AddWorksiteContract.View, View.OnClickListener {

    /**
     * Intent extra key for a URL; when present, documentary info is loaded from it and the default
     * submit label is kept.
     */
    public final static String VALUE_COMPANY_URL = "detailUrl";
    /**
     * Intent extra key whose value is copied unchanged into WorksiteBean.OrderId on submit.
     */
    public final static String VALUE_DOCUMENTARY_ID = "documentaryId";
    /**
     * Request codes for startActivityForResult; onActivityResult switches on these values to
     * decide which field and label receive the returned selection.
     */
    public final static int SELECT_PROJECT_MANAGER = 2009;
    public final static int SELECT_APARTMENT = 2001;
    public final static int SELECT_LISTINGS = 2002;
    public final static int SELECT_DESIGNER = 2003;
    public final static int SELECT_GOODS = 2004;
    public final static int SELECT_JIANLI = 2005;
    public final static int SELECT_COUNSELOR = 2006;
    public final static int Add_Work = 2007;
    public final static int SELECT_CLIENT_MANAGER = 2008;
    public final static int SELECT_BUDGET_CLERK = 2010;
    public final static int SELECT_QIANDAN_CLERK = 2011;
    public final static int SELECT_DESIGN_STYLE = 2011;
    public final static int SELECT_FITMENT_WAY = 2012;
    public final static int SELECT_AREA = 2013;
    public final static int SELECT_LOACTION = 2014;
    public final static int SELECT_STANDARD = 2015;
    public final static int SELECT_GENDAN = 2016;
    public final static int SELECT_CAILIAO = 2017;
    public final static int SELECT_ZHIJIAN = 2018;
    public final static int SELECT_YUSUAN = 2019;
    private String companyUrl;
    private String documentaryId;
    /**
     * Start date sent as WorksiteBean.startDate; it stays empty until customer info or the date
     * dialog sets it.
     */
    private String startDataStr = "";
    /**
     * Clickable rows; each one is registered with this activity as click listener in initView.
     */
    private TableRow tr_zhijian, tr_cailiao, tr_gendanyuan,tr_product, tr_check_standard, tr_proprietor_name,
            tr_tel, tr_houses, tr_house_type, tr_counselor, tr_kehu_manager,
            tr_budget_clerk, tr_qiandan_clerk, tr_project_manager, tr_designer, tr_jianli, tr_yusuan,
            tr_decorate_ways, tr_kaigongtime, tr_price;
    /**
     * Labels that show the title of the current selection for each row.
     */
    private TextView tv_zhijian, tv_cailiao, tv_gendanyuan,tv_product, tv_check_standard, et_proprietor_name, tv_houses, tv_house_type,
            tv_counselor, tv_manager, tv_budget_clerk, tv_qiandan_clerk,
            tv_project_manager, tv_designer, tv_jianli, tv_yusuan, tv_decorate_ways, tv_kaigongtime;

    /**
     * Current selection per row: the title is displayed and the id is submitted. A null field
     * means nothing was chosen, and saveWorksiteBean then leaves the matching bean field unset.
     * Customer holds the project manager choice.
     */
    private SelectObject cailiao,zhijian,gendan,mGoods, mDecorateWay, mListings, mApartment, mCounselor, manager, mBudgetClerk, mCheckStandard,
             mArea, mSupervisor,
            mYusuan, mDesigner, Customer;
    /**
     * position and mArea are only filled by the SELECT_AREA result. qdid is the signing clerk's
     * id, with 0 meaning none was chosen.
     */
    private int position, qdid;
    /**
     * Popup shared by showManagerPopup and showDesignerPopup; it is built once in initView with
     * the dialog_content_add_worksite layout.
     */
    private DialogPopup dialogPopup;
    /**
     * Start-date dialog, created lazily on first use and then reused so the picker keeps its last
     * date.
     */
    private Dialog dateDialog;

    private Button btn_submit;
    private EditText et_houses_num, et_tel, et_total_price, et_qq, et_hetong_gq, et_price;
    private RadioButton rb_open, rb_close, rb_position_in_third, rb_man, rb_do;
    private RadioGroup rg_open_up, rg_position, rg_video_worksite, rg_sex;
    private CheckBox cb_1, cb_2, cb_3, cb_4, cb_5, cb_6;
    /**
     * Area-range checkboxes in index order 0..5; this order must match checkBoxPosition and the
     * range buckets in initSiteInfo.
     */
    private List<CheckBox> checkBoxList;

    /**
     * Price marker made visible by the popup callbacks and toggled by showIconPrice.
     */
    private View left_price;


    @Override
    public BaseView getBaseView() {
        return this;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_worksite;
    }

    @Override
    public void initVariable() {
        // Both extras may be absent. A null companyUrl later switches the submit label and skips
        // the documentary lookup.
        companyUrl = getIntent().getStringExtra(VALUE_COMPANY_URL);
        documentaryId = getIntent().getStringExtra(VALUE_DOCUMENTARY_ID);

        // Presenter checks are started with false here, while the row clicks later call the same
        // checks with true.
        mPresenter.checkManager(false);
        mPresenter.checkDesigner(false);
    }

    /**
     * Index of the selected area checkbox. It defaults to 0, so a form submitted without touching
     * the area boxes sends GoodsArea "478".
     */
    private int checkBoxPosition;

    @Override
    public void initView() {
        // Binds every view before any listener or data callback touches them; initData and the
        // presenter callbacks depend on these fields being set.
        initTitle();
        tr_product = (TableRow) findView(R.id.tr_product);
        tv_product = (TextView) findView(R.id.tv_product);

        tr_check_standard = (TableRow) findView(R.id.tr_check_standard);
        tv_check_standard = (TextView) findView(R.id.tv_check_standard);

        tr_proprietor_name = (TableRow) findView(R.id.tr_proprietor_name);
        et_proprietor_name = (TextView) findView(R.id.et_proprietor_name);

        et_qq = (EditText) findView(R.id.et_qq);

        rg_sex = (RadioGroup) findView(R.id.rg_sex);
        rb_man = (RadioButton) findView(R.id.rb_man);

        tr_tel = (TableRow) findView(R.id.tr_tel);
        et_tel = (EditText) findView(R.id.et_tel);
        left_price = findView(R.id.left_price);
        tr_price = (TableRow) findView(R.id.tr_price);
        et_price = (EditText) findView(R.id.et_price);

        tr_decorate_ways = (TableRow) findView(R.id.tr_decorate_ways);
        tv_decorate_ways = (TextView) findView(R.id.tv_decorate_ways);

        tr_houses = (TableRow) findView(R.id.tr_houses);
        tv_houses = (TextView) findView(R.id.tv_houses);

        rg_position = (RadioGroup) findView(R.id.rg_position);
        rb_position_in_third = (RadioButton) findView(R.id.rb_position_in_third);

        tr_house_type = (TableRow) findView(R.id.tr_house_type);
        tv_house_type = (TextView) findView(R.id.tv_house_type);

        et_houses_num = (EditText) findView(R.id.et_houses_num);

        tr_counselor = (TableRow) findView(R.id.tr_counselor);
        tv_counselor = (TextView) findView(R.id.tv_counselor);

        tr_kehu_manager = (TableRow) findView(R.id.tr_kehu_manager);
        tv_manager = (TextView) findView(R.id.tv_manager);

        tr_budget_clerk = (TableRow) findView(R.id.tr_budget_clerk);
        tv_budget_clerk = (TextView) findView(R.id.tv_budget_clerk);

        tr_qiandan_clerk = (TableRow) findView(R.id.tr_qiandan_clerk);
        tv_qiandan_clerk = (TextView) findView(R.id.tv_qiandan_clerk);

        tr_project_manager = (TableRow) findView(R.id.tr_project_manager);
        tv_project_manager = (TextView) findView(R.id.tv_project_manager);

        tr_designer = (TableRow) findView(R.id.tr_designer);
        tv_designer = (TextView) findView(R.id.tv_designer);

        tr_jianli = (TableRow) findView(R.id.tr_jianli);
        tv_jianli = (TextView) findView(R.id.tv_jianli);

        tr_yusuan = (TableRow) findView(R.id.tr_yusuan);
        tv_yusuan = (TextView) findView(R.id.tv_yusuan);

        tr_gendanyuan = (TableRow) findView(R.id.tr_gendanyuan);
        tv_gendanyuan = (TextView) findView(R.id.tv_gendanyuan);

        tr_cailiao = (TableRow) findView(R.id.tr_cailiao);
        tv_cailiao = (TextView) findView(R.id.tv_cailiao);

        tr_zhijian = (TableRow) findView(R.id.tr_zhijian);
        tv_zhijian = (TextView) findView(R.id.tv_zhijian);

        tr_kaigongtime = (TableRow) findView(R.id.tr_kaigongtime);
        tv_kaigongtime = (TextView) findView(R.id.tv_kaigongtime);

        et_hetong_gq= (EditText) findView(R.id.et_hetong_gq);

        et_total_price = (EditText) findView(R.id.et_total_price);

        btn_submit = (Button) findView(R.id.btn_submit);

        rg_open_up = (RadioGroup) findView(R.id.rg_open_up);
        rb_open = (RadioButton) findView(R.id.rb_open);
        rb_close = (RadioButton) findView(R.id.rb_close);

        rg_video_worksite = (RadioGroup) findView(R.id.rg_video_worksite);
        rb_do = (RadioButton) findView(R.id.rb_do);

        cb_1 = (CheckBox) findView(R.id.cb_1);
        cb_2 = (CheckBox) findView(R.id.cb_2);
        cb_3 = (CheckBox) findView(R.id.cb_3);
        cb_4 = (CheckBox) findView(R.id.cb_4);
        cb_5 = (CheckBox) findView(R.id.cb_5);
        cb_6 = (CheckBox) findView(R.id.cb_6);

        btn_submit = (Button) findView(R.id.btn_submit);
        
        tr_gendanyuan.setOnClickListener(this);
        tr_cailiao.setOnClickListener(this);
        tr_zhijian.setOnClickListener(this);
        tr_kaigongtime.setOnClickListener(this);

        tr_product.setOnClickListener(this);
        tr_check_standard.setOnClickListener(this);
        tr_decorate_ways.setOnClickListener(this);
        tr_houses.setOnClickListener(this);
        tr_house_type.setOnClickListener(this);
        tr_counselor.setOnClickListener(this);
        tr_kehu_manager.setOnClickListener(this);
        tr_budget_clerk.setOnClickListener(this);
        tr_qiandan_clerk.setOnClickListener(this);
        tr_project_manager.setOnClickListener(this);
        tr_designer.setOnClickListener(this);
        tr_jianli.setOnClickListener(this);
        tr_yusuan.setOnClickListener(this);

        cb_1.setOnClickListener(this);
        cb_2.setOnClickListener(this);
        cb_3.setOnClickListener(this);
        cb_4.setOnClickListener(this);
        cb_5.setOnClickListener(this);
        cb_6.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // Added in cb_1..cb_6 order so refreshCheckBoxStatus can treat the boxes as one exclusive
        // group.
        checkBoxList = new ArrayList<>();
        checkBoxList.add(cb_1);
        checkBoxList.add(cb_2);
        checkBoxList.add(cb_3);
        checkBoxList.add(cb_4);
        checkBoxList.add(cb_5);
        checkBoxList.add(cb_6);

        // The popup content is inflated without a parent because DialogPopup owns it.
        View contentView = View.inflate(this, R.layout.dialog_content_add_worksite, null);
        dialogPopup = new DialogPopup(this);
        dialogPopup.setContentView(contentView);

        // With no detail URL the submit button gets a different label; otherwise the layout's text
        // stays.
        if (TextUtils.isEmpty(companyUrl)) {
            btn_submit.setText("完成");
        }

    }

    @Override
    public void initData() {
        // Documentary details arrive asynchronously through showWorksiteInfo.
        if (!TextUtils.isEmpty(companyUrl)) {
            mPresenter.getDocumentaryInfo(companyUrl);
        }

        // A customer_id missing from the intent reads as 0 and skips the customer lookup; a
        // positive id fills the form through initSiteInfo.
        int customer_id = getIntent().getIntExtra("customer_id", 0);
        // A list of follow-up staff passed by the caller pre-fills the personnel rows; a missing
        // extra yields null and the step is skipped.
        List<CustomerDetailFollowBean> folow = (List<CustomerDetailFollowBean>) getIntent().getSerializableExtra("folow");
        if (folow != null){
            initRelevantPersonnel(folow);
        }
        if (customer_id > 0){
            mPresenter.getCustomerInfo(customer_id);
        }

    }

    /**
     * role_id  人员
     * 32	咨询师
     * 13	设计师
     * 14	监理
     * 38	工程部材料
     * 7	预算员
     */
    private void initRelevantPersonnel(List<CustomerDetailFollowBean> folow) {
        // Each entry is matched on its role_id string. Entries with other ids are ignored, and a
        // later entry with the same role overwrites an earlier one. userId is turned into a string
        // to build the SelectObject id.
        for (CustomerDetailFollowBean customerDetailFollowBean : folow) {
            switch (customerDetailFollowBean.role_id){
                case "32":
                    mCounselor = new SelectObject(customerDetailFollowBean.name, customerDetailFollowBean.userId + "");
                    tv_counselor.setText(mCounselor.title);
                    break;

                // This id fills the client manager row.
                case "32000000":
                    manager = new SelectObject(customerDetailFollowBean.name, customerDetailFollowBean.userId + "");
                    tv_manager.setText(manager.title);
                    break;
                case "7":
                    mBudgetClerk = new SelectObject(customerDetailFollowBean.name, customerDetailFollowBean.userId + "");
                    tv_budget_clerk.setText(mBudgetClerk.title);
                    break;
                // Role 35 fills the project manager selection (the Customer field).
                case "35":
                    Customer = new SelectObject(customerDetailFollowBean.name, customerDetailFollowBean.userId + "");
                    tv_project_manager.setText(Customer.title);
                    break;
                case "13":
                    mDesigner = new SelectObject(customerDetailFollowBean.name, customerDetailFollowBean.userId + "");
                    tv_designer.setText(mDesigner.title);
                    break;
                case "14":
                    mSupervisor = new SelectObject(customerDetailFollowBean.name, customerDetailFollowBean.userId + "");
                    tv_jianli.setText(mSupervisor.title);
                    break;
                // Role 30 fills the follow-up row, and role 38 fills the materials row.
                case "30":
                    gendan = new SelectObject(customerDetailFollowBean.name, customerDetailFollowBean.userId + "");
                    tv_gendanyuan.setText(gendan.title);
                    break;
                case "38":
                    cailiao = new SelectObject(customerDetailFollowBean.name, customerDetailFollowBean.userId + "");
                    tv_cailiao.setText(cailiao.title);
                    break;
            }
        }

    }

    @Override
    public void initSiteInfo(CustomerInfoBean.DataBean dataBean) {
        et_tel.setText(dataBean.tel);
        et_qq.setText(dataBean.qq);
        et_proprietor_name.setText(dataBean.name);
        tv_houses.setText(dataBean.xiaoqu);
        // Rebuilds the listing selection from the customer data so the budget row (which needs
        // mListings) and submit both work without the user choosing a listing.
        mListings = new SelectObject(dataBean.xiaoqu,dataBean.listings_id+"");
        et_houses_num.setText(dataBean.fanghao);
        et_total_price.setText(dataBean.yusuan);
        tv_decorate_ways.setText(dataBean.leixing);
        tv_kaigongtime.setText(dataBean.shijian);
        // Keeps the fetched start time so it is submitted even if the date dialog is never opened.
        startDataStr = dataBean.shijian;

        // No area means no checkbox change, and checkBoxPosition keeps its current value.
        if (dataBean.mianji == null || TextUtils.isEmpty(dataBean.mianji)){
            return;
        }

        // Decimal areas such as "85.5" are truncated to whole square metres.
        int mianjiCount = (int) Double.parseDouble(dataBean.mianji);
        // Bucket index into checkBoxList. Each upper bound is exclusive, so 50 falls in bucket 0,
        // 80 in 1, 100 in 2, 150 in 3 and 199 in 4, and 200 or more goes to 5. For example, "85.5"
        // becomes 85, which is not below 81 but is below 101, giving bucket 2 and cb_3.
        int mianjiId ;

        /*
    0 50㎡以下
    1 50-80㎡
    2 80-100㎡
    3 100-150㎡
    4 150-200㎡
    5 200㎡以上
         */
        if (mianjiCount < 51){
            mianjiId = 0;
        }else if (mianjiCount < 81){
            mianjiId = 1;
        }else if (mianjiCount < 101){
            mianjiId = 2;
        }else if (mianjiCount < 151){
            mianjiId = 3;
        }else if (mianjiCount < 200){
            mianjiId = 4;
        }else{
            mianjiId = 5;
        }

        cb_1.setChecked(false);

        // Stores the bucket so submit sends the matching GoodsArea even if the user never clicks a
        // checkbox.
        checkBoxPosition = mianjiId;
        switch (mianjiId){
            case  0:
                cb_1.setChecked(true);
                break;
            case  1:
                cb_2.setChecked(true);
                break;
            case  2:
                cb_3.setChecked(true);
                break;
            case  3:
                cb_4.setChecked(true);
                break;
            case  4:
                cb_5.setChecked(true);
                break;
            case  5:
                cb_6.setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Row clicks are handled by this else-if chain; the checkbox, submit, staff and date
        // clicks below use separate ifs, and since view ids differ only one branch runs.
        if (v.getId() == R.id.tr_product) {
            Launcher.openActivity(this, SelectProductActivity.class, null, SELECT_GOODS);
        } else if (v.getId() == R.id.tr_check_standard) {
            Launcher.openActivity(this, SelectStandardActivity.class, null, SELECT_STANDARD);

        }
        else if (v.getId() == R.id.tr_decorate_ways) {
            Launcher.openActivity(this, SelectFitmentWayActivity.class, null, SELECT_FITMENT_WAY);

        } else if (v.getId() == R.id.tr_houses) {
            Launcher.openActivity(this, SelectHouseAreaActivity.class, null, SELECT_LISTINGS);

        } else if (v.getId() == R.id.tr_house_type) {
            // Only in detail-URL mode, a house-type pick with no listing text shows a fresh popup
            // and does not open the selector.
            if (TextUtils.isEmpty(tv_houses.getText().toString()) && !TextUtils.isEmpty(companyUrl)) {
                DialogPopup dialogPopup = new DialogPopup(this);
                dialogPopup.showPopupWindow();
                return;
            }
            Launcher.openActivity(this, SelectApartmentActivity.class, null, SELECT_APARTMENT);
        } else if (v.getId() == R.id.tr_counselor) {
            Launcher.openActivity(this, SelectCounselorActivity.class, null, SELECT_COUNSELOR);

        } else if (v.getId() == R.id.tr_kehu_manager) {
            Launcher.openActivity(this, SelectClientManagerActivity.class, null, SELECT_CLIENT_MANAGER);
        } else if (v.getId() == R.id.tr_budget_clerk) {
            Launcher.openActivity(this, SelectBudgetClerkActivity.class, null, SELECT_BUDGET_CLERK);
        } else if (v.getId() == R.id.tr_yusuan) {
            // The budget selector needs a listing id, so without a listing a popup is shown and
            // nothing is launched.
            if (mListings == null) {
                DialogPopup dialogPopup = new DialogPopup(this);
                dialogPopup.showPopupWindow();
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("listingsId", mListings.id);

            Launcher.openActivity(this, SelectYusuanActivity.class, bundle, SELECT_YUSUAN);
        } else if (v.getId() == R.id.tr_qiandan_clerk) {
            // The signing clerk is picked in CPersonListActivity, which receives an empty
            // documentary id, the logged-in user's id, type 1 and an empty preselection list; its
            // result carries a name and an int id rather than a SelectObject.
            Intent intent = new Intent(this, CPersonListActivity.class);
            intent.putExtra("DocumentaryId", "");
            intent.putExtra("userid", UserHelper.getUser().id + "");
            intent.putExtra("type", 1);
            intent.putExtra("selectPerson", new ArrayList<>());
            startActivityForResult(intent, SELECT_QIANDAN_CLERK);
        } else if (v.getId() == R.id.tr_project_manager) {
            // When price, fitment way or listing is missing, the decision goes to the presenter's
            // checkManager(true); with all three filled the manager list opens directly.
            if (TextUtils.isEmpty(et_price.getText().toString()) || TextUtils.isEmpty(tv_decorate_ways.getText().toString()) || TextUtils.isEmpty(tv_houses.getText().toString())) {
                mPresenter.checkManager(true);
            } else {
                showManagerList();
            }
        } else if (v.getId() == R.id.tr_designer) {
            // Same three-field test as the project manager row, but the designer check goes
            // through checkDesigner(true).
            if (TextUtils.isEmpty(et_price.getText().toString()) || TextUtils.isEmpty(tv_decorate_ways.getText().toString()) || TextUtils.isEmpty(tv_houses.getText().toString())) {
                mPresenter.checkDesigner(true);
                return;
            } else {
                Launcher.openActivity(this, SelectDesignerActivity.class, null, SELECT_DESIGNER);
            }

        } else if (v.getId() == R.id.tr_jianli) {
            Launcher.openActivity(this, SelectJianLiActivity.class, null, SELECT_JIANLI);
        }

        else if (v.getId() == R.id.cb_1) {
            // The index set here is the checkbox's position in checkBoxList and drives GoodsArea
            // on submit.
            checkBoxPosition = 0;
            refreshCheckBoxStatus(v.getId());
        }

        if (v.getId() == R.id.cb_2) {
            checkBoxPosition = 1;
            refreshCheckBoxStatus(v.getId());
        }

        if (v.getId() == R.id.cb_3) {
            checkBoxPosition = 2;
            refreshCheckBoxStatus(v.getId());
        }

        if (v.getId() == R.id.cb_4) {
            checkBoxPosition = 3;
            refreshCheckBoxStatus(v.getId());
        }

        if (v.getId() == R.id.cb_5) {
            checkBoxPosition = 4;
            refreshCheckBoxStatus(v.getId());
        }

        if (v.getId() == R.id.cb_6) {
            checkBoxPosition = 5;
            refreshCheckBoxStatus(v.getId());
        }
        if (v.getId() == R.id.btn_submit) {
            saveWorksiteBean();
        }

        // The three staff rows share SelectPersonActivity and differ only by role id, by the extra
        // jluser flag (sent only for quality inspection) and by request code.
        if (v.getId() == R.id.tr_gendanyuan) {
            String roleId = "30";
            starSelectPersonActivity(roleId,null, SELECT_GENDAN);
        }
        if (v.getId() == R.id.tr_cailiao) {
            String roleId = "38";
            starSelectPersonActivity(roleId,null, SELECT_CAILIAO);
        }
        if (v.getId() == R.id.tr_zhijian) {
            String roleId = "14";
            String jluser = "1";
            starSelectPersonActivity(roleId,jluser, SELECT_ZHIJIAN);
        }
        if (v.getId() == R.id.tr_kaigongtime) {
            showTimeDialog();
        }

    }

    /**
     * jluser may be null; it is still put into the bundle as a null string.
     */
    private void starSelectPersonActivity(String roleId ,String jluser, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("roleId", roleId);
        bundle.putString("jluser", jluser);
        Launcher.openActivity(this, SelectPersonActivity.class, bundle, requestCode);
    }

    /**
     * Gathers the form into a WorksiteBean without validating it here; checks are left to the
     * presenter's checkData. Optional selections are copied only when chosen.
     */
    private void saveWorksiteBean() {
        WorksiteBean response = new WorksiteBean();

        if (mGoods != null) {
            response.goodsId = mGoods.id;
        }

        response.OrderId = documentaryId;
        if (mDesigner != null) {
            response.designerId = mDesigner.id;
        }

        response.IsOld = "";
        // The text of the et_qq field is stored in RUserEmail, and the phone field is stored in
        // RuserName below.
        response.RUserEmail = et_qq.getText().toString().trim();
        response.AllMoney = et_total_price.getText().toString();

        if (mListings != null) {
            response.listingsId = mListings.id;
            response.listingsName = mListings.title;
        }
        response.RoomNum = et_houses_num.getText().toString();

        if (mCounselor != null) {
            response.networkSellId = mCounselor.id;
        }
        response.UNickName = et_proprietor_name.getText().toString();
        response.RuserName = et_tel.getText().toString();

        response.Way = tv_decorate_ways.getText().toString();


        // area ids: 478 + checkbox index, except the largest range
        if (checkBoxPosition == 5){
            response.GoodsArea = "563";
        }else{
            response.GoodsArea = (checkBoxPosition+478)+"";
        }


        if (mApartment != null) {
            response.Apartment = mApartment.id;
        }
        if (mSupervisor != null) {
            response.neiJLSID = mSupervisor.id;
        }

        if (manager != null) {
            response.managerID = manager.id;
        }
        if (Customer != null) {
            response.CustomerId = Customer.id;
        }

        if (gendan != null) {
            response.MerchandiserId = gendan.id;
        }

        if (cailiao != null) {
            response.MaterialUserId= cailiao.id;
        }

        if (zhijian != null) {
            response.QualityInspectorUserId= zhijian.id;
        }



        // Radio groups map to "0"/"1" flags: "1" only when the named button is the checked one, so
        // a group with nothing checked gives "0".
        response.IsOpen = "0";
        if (rg_open_up.getCheckedRadioButtonId() == rb_open.getId()) {
            response.IsOpen = "1";
        }
        response.IsVoluntary = "0";
        if (rg_video_worksite.getCheckedRadioButtonId() == rb_do.getId()) {
            response.IsVoluntary = "1";
        }

        // Sex defaults to the female title unless rb_man is checked.
        response.Sex = "女士";
        if (rg_sex.getCheckedRadioButtonId() == rb_man.getId()) {
            response.Sex = "先生";
        }


        response.position = "0";
        if (rg_position.getCheckedRadioButtonId() == rb_position_in_third.getId()) {
            response.position = "1";
        }
        response.price = et_price.getText().toString();
        if (mCheckStandard != null) {
            response.acceptanceId = mCheckStandard.id;
        }

        if (mBudgetClerk != null) {
            response.YSY = mBudgetClerk.id;
        }

        // qdid is 0 until a signing clerk result arrives, so SignUserId is sent only after one is
        // picked.
        if (qdid > 0) {
            response.SignUserId = qdid + "";
        }

        if (mYusuan != null) {
            response.budgetId = mYusuan.id;
        }

        // Sends whatever startDataStr holds: empty, the customer's time, or the date last
        // confirmed in the dialog.
        response.startDate = startDataStr;
        response.ContractDay = et_hetong_gq.getText().toString();
        mPresenter.checkData(response);
    }


    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setSubmitButtonEnable(boolean enable) {
        btn_submit.setEnabled(enable);
    }

    @Override
    public void closeActivity() {
        // RESULT_OK tells the launching screen that a worksite was added.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showWorksiteInfo(DocumentaryBean.DocumentaryInfoBean documentaryInfoBean) {
        et_tel.setText(documentaryInfoBean.Tel);
        et_qq.setText(documentaryInfoBean.QQ);
        et_houses_num.setText(documentaryInfoBean.RoomNum);
        et_proprietor_name.setText(documentaryInfoBean.Name);
        tv_decorate_ways.setText(documentaryInfoBean.FitmentType);
        tv_house_type.setText(documentaryInfoBean.RoomType);
    }

    @Override
    public void showManagerList() {
        try {
            Intent managerIntent = new Intent(this, ProjectManagerActivity.class);
            managerIntent.putExtra("type", tv_decorate_ways.getText().toString());
            managerIntent.putExtra("price", et_price.getText().toString());
            startActivityForResult(managerIntent, SELECT_PROJECT_MANAGER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showManagerPopup() {
        left_price.setVisibility(View.VISIBLE);
        dialogPopup.showPopupWindow();
    }

    @Override
    public void showDesignerList() {
        Launcher.openActivity(this, SelectDesignerActivity.class, null, SELECT_DESIGNER);
    }

    @Override
    public void showDesignerPopup() {
        left_price.setVisibility(View.VISIBLE);
        dialogPopup.showPopupWindow();
    }

    @Override
    public void showIconPrice() {
        if (AddWorksitePresenter.needManagerPopup == 1 || AddWorksitePresenter.needDesignerPopup == 1) {
            left_price.setVisibility(View.VISIBLE);
        } else {
            left_price.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Makes the six checkboxes behave like a radio group. A click first toggles the box, and this
     * loop then forces the clicked box checked and clears the rest, so clicking an already checked
     * box leaves it checked.
     */
    public void refreshCheckBoxStatus(int checkId) {
        for (CheckBox checkBox : checkBoxList) {
            if (checkBox.getId() == checkId) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("添加工地");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed selections change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Most selectors return a SelectObject under the key "SelectObject", which replaces the
        // held field and updates its label. Only the signing clerk case checks data for null.
        switch (requestCode) {
            case SELECT_APARTMENT:
                mApartment = data.getParcelableExtra("SelectObject");
                tv_house_type.setText(mApartment.title);
                break;
            case SELECT_LISTINGS:
                mListings = data.getParcelableExtra("SelectObject");
                tv_houses.setText(mListings.title);
                break;
            case SELECT_JIANLI:
                mSupervisor = data.getParcelableExtra("SelectObject");
                tv_jianli.setText(mSupervisor.title);
                break;
            case SELECT_DESIGNER:
                mDesigner = data.getParcelableExtra("SelectObject");
                tv_designer.setText(mDesigner.title);
                break;
            case SELECT_COUNSELOR:
                mCounselor = data.getParcelableExtra("SelectObject");
                tv_counselor.setText(mCounselor.title);
                break;
            case SELECT_GOODS:
                mGoods = data.getParcelableExtra("SelectObject");
                tv_product.setText(mGoods.title);
                break;
            case SELECT_BUDGET_CLERK:
                mBudgetClerk = data.getParcelableExtra("SelectObject");
                tv_budget_clerk.setText(mBudgetClerk.title);
                break;
            case SELECT_CLIENT_MANAGER:
                manager = data.getParcelableExtra("SelectObject");
                tv_manager.setText(manager.title);
                break;
            case SELECT_QIANDAN_CLERK:
                if (data != null) {
                    String name = data.getStringExtra("name");
                    qdid = data.getIntExtra("id", 0);

                    tv_qiandan_clerk.setText(name);
                }
                break;

            case SELECT_PROJECT_MANAGER:
                Customer = data.getParcelableExtra("SelectObject");
                tv_project_manager.setText(Customer.title);
                break;
            case SELECT_FITMENT_WAY:
                mDecorateWay = data.getParcelableExtra("SelectObject");
                tv_decorate_ways.setText(mDecorateWay.title);
                break;
            case SELECT_AREA:
                // The area result stores an index and a selection but updates no label.
                position = (Integer) data.getSerializableExtra("position");
                mArea = data.getParcelableExtra("SelectObject");
                break;
            case SELECT_STANDARD:
                mCheckStandard = data.getParcelableExtra("SelectObject");
                tv_check_standard.setText(mCheckStandard.title);
                break;
            case SELECT_YUSUAN:
                mYusuan = data.getParcelableExtra("SelectObject");
                tv_yusuan.setText(mYusuan.title);
                break;

            case SELECT_GENDAN:
                gendan = data.getParcelableExtra("SelectObject");
                tv_gendanyuan.setText(gendan.title);
                break;
            case SELECT_CAILIAO:
                cailiao = data.getParcelableExtra("SelectObject");
                tv_cailiao.setText(cailiao.title);
                break;
            case SELECT_ZHIJIAN:
                zhijian = data.getParcelableExtra("SelectObject");
                tv_zhijian.setText(zhijian.title);
                break;
        }
    }

    private void showTimeDialog() {
        if (dateDialog == null){
            // The dialog, picker and positive-button listener are built only once; the listener
            // captures this datePicker, so later shows reuse the same picker state.
            AlertDialog.Builder builder =  new AlertDialog.Builder(AddWorksiteActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
            View view = View.inflate(AddWorksiteActivity.this, R.layout.dialog_select_date,null);
            DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
            builder.setView(view);

            Calendar cal = Calendar.getInstance();
            // The picker starts one day before today's day of month, with no change listener.
            datePicker.init(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH)-1,null);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // DatePicker months are zero-based, hence the +1; a picked month index 2 and
                    // day 5 give "…-3-5" with no zero padding.
                    startDataStr = datePicker.getYear() + "-" +(datePicker.getMonth()+1) + "-" + datePicker.getDayOfMonth();
                    tv_kaigongtime.setText(startDataStr);
                }
            });
            dateDialog = builder.create();
        }
        dateDialog.show();
    }


    @Override
    protected void onDestroy() {
        // The popup flags are static on the presenter and outlive this activity; resetting them to
        // -1 keeps a later instance from reading values set here.
        super.onDestroy();
        AddWorksitePresenter.needManagerPopup = -1;
        AddWorksitePresenter.needDesignerPopup = -1;
    }

    @Override
    protected void onLoadingCancel() {

    }
}
