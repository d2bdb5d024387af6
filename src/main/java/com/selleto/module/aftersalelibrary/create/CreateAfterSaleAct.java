/*
 * Activity that collects an after-sale order: site, after-sale person, clerk, gcb manager, price,
 * day count, date, responsible party and description. It hands them to CreateAfterPersent. When
 * the intent extra AfterSalteType is 2, it runs in edit mode: it loads the record for
 * AfterSalesId, hides the site and type rows, and submits through changeAfterSaleMan; otherwise it
 * submits through assignAfterSaleMan. Pickers are separate activities opened with request codes,
 * and onActivityResult copies each chosen id and name into fields that submit reads. On success
 * the presenter calls setResult, which returns RESULT_OK and closes the screen.
 */
package com.selleto.module.aftersalelibrary.create;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torralio.tool.wheelview.time_while_view.DatePickerView;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.clerk.SelectClerkActivity;
import com.selleto.module.aftersalelibrary.R;
import com.selleto.module.aftersalelibrary.assign.AssignASPersonActivity;
import com.selleto.module.aftersalelibrary.assign.SelectGcbManagerActivity;
import com.selleto.module.aftersalelibrary.shoot.AfterSalesInfoResponse;
import com.selleto.module.person.PersonListResponse;

import java.util.ArrayList;

import razerdp.view.DialogPopup;

public class CreateAfterSaleAct extends BaseActivity implements CreateAfterContract.View {


    LinearLayout lySaleType;
    LinearLayout lyTel;
    TextView tvTel;
    LinearLayout lyProduct;
    ImageView imageView;
    EditText tvProduct;
    TextView tvSaleman;
    LinearLayout lySaleman;
    ImageView imageView2;
    LinearLayout lyGcb;
    ImageView imageView3;
    TextView tvGcb;
    LinearLayout lyPrice;
    EditText edPrice;
    LinearLayout ly_NumberOfDays;
    EditText ed_NumberOfDays;
    LinearLayout lyDate;
    ImageView imageView1;
    TextView tvDate;
    EditText tvIntro;
    Button btnCommit;
    private Context mContext;
    LinearLayout ly_ThoseResponsible;
    TextView tv_ThoseResponsible;
    LinearLayout ly_AfterSaleClerk;
    TextView tv_AfterSaleClerk;

    /**
     * Written only by the date wheel callback inside showDateDialog, as year, month and day joined
     * by hyphens. This raw form is what gets sent.
     */
    private String assignDate;
    private int userId;
    /**
     * Site id from the CREATE_JJ picker. It stays 0 when the site name is typed instead, and a
     * later switch to typing does not reset it.
     */
    private int jjid;
    /**
     * Record id read from the intent in edit mode. It is used both to load the record and as the
     * key of the update.
     */
    int AfterSalesId;
    /**
     * userId of the chosen after-sale person. Submit refuses to continue unless it is above 0.
     */
    private int afterSaleId;
    private int gcbUserId;
    int afterSalesClerkUserId;
    /**
     * Parsed from the price box at submit time. An empty box leaves the last value, 0 at first, so
     * an untouched price is sent as 0.
     */
    private int price;
    /**
     * Filled the same way as price, from the day-count box. An empty box sends the previous value,
     * 0 at first.
     */
    int NumberOfDays;
    private String afterSaleName;
    private String afterSalesClerkUserName;
    private String gcbUserName;
    /**
     * Holds one of items, either tapped in the choice dialog or copied from a loaded record. It
     * stays null if nothing was chosen and is sent as it stands.
     */
    private String ThoseResponsible;

    /**
     * These start empty and are replaced by the SelectObject each picker returns.
     */
    private SelectObject mGcbs = new SelectObject();
    private SelectObject mJJs = new SelectObject();
    private SelectObject mApartment = new SelectObject();
    /**
     * Index that is pre-checked when the choice dialog opens. It starts at 0, so the first item
     * appears checked even though ThoseResponsible stays null until an item is tapped.
     */
    private int ThoseResponsibleId = 0;

    /**
     * ThoseResponsibleChoice shows these strings by index, and the chosen string itself is what
     * gets sent, so reordering changes only the dialog order.
     */
    final String[] items = {
            "业主",
            "材料商",
            "设计师",
            "施工方"
    };

    /**
     * Request codes passed to Launcher.openActivity and matched again in onActivityResult to tell
     * the pickers apart.
     */
    private static final int ASSIGN_PERSON = 0;
    private static final int ASSIGN_GCB = 1;
    private static final int CREATE_JJ = 2;
    private static final int AFTERSALECLERK = 3;

    CreateAfterPersent createAfterPersent;

    RadioGroup rgSex;
    RadioButton rbMan;
    RadioButton rbWomen;
    /**
     * Defaults to 1 (create) when the extra is missing. The value 2 switches submit, validation
     * and loading into edit mode.
     */
    int AfterSaleType;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_create_layout;
    }

    @Override
    public void initVariable() {
        // initView calls this presenter at its end in edit mode, so this step must run before
        // initView.
        createAfterPersent = new CreateAfterPersent(this);
    }

    @Override
    public void initView() {
        mContext = this;
        rbMan = (RadioButton) findViewById(R.id.rb_man);
        rbWomen = (RadioButton) findViewById(R.id.rb_women);
        rgSex = (RadioGroup) findViewById(R.id.rg_sex);
        lySaleType = (LinearLayout) findViewById(R.id.ly_sale_type);
        tvProduct = (EditText) findViewById(R.id.tv_product);
        imageView = (ImageView) findViewById(R.id.imageView);
        lyProduct = (LinearLayout) findViewById(R.id.ly_product);
        tvTel = (TextView) findViewById(R.id.tv_tel);
        lyTel = (LinearLayout) findViewById(R.id.ly_tel);
        tvSaleman = (TextView) findViewById(R.id.tv_saleman);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        lySaleman = (LinearLayout) findViewById(R.id.ly_saleman);
        tvGcb = (TextView) findViewById(R.id.tv_gcb);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        lyGcb = (LinearLayout) findViewById(R.id.ly_gcb);
        edPrice = (EditText) findViewById(R.id.ed_price);
        lyPrice = (LinearLayout) findViewById(R.id.ly_price);
        tvDate = (TextView) findViewById(R.id.tv_date);
        lyDate = (LinearLayout) findViewById(R.id.ly_date);
        tvIntro = (EditText) findViewById(R.id.tv_intro);
        btnCommit = (Button) findViewById(R.id.btn_commit);



        ly_ThoseResponsible = (LinearLayout) findView(R.id.ly_ThoseResponsible);
        tv_ThoseResponsible = (TextView) findView(R.id.tv_ThoseResponsible);
        ly_AfterSaleClerk = (LinearLayout) findView(R.id.ly_AfterSaleClerk);
        tv_AfterSaleClerk = (TextView) findView(R.id.tv_AfterSaleClerk);
        ly_NumberOfDays = (LinearLayout) findView(R.id.ly_NumberOfDays);
        ed_NumberOfDays = (EditText) findView(R.id.ed_NumberOfDays);


        initTitle();
        // The rb_man button means the site is picked from a list: the phone row is hidden and the
        // site text is cleared and locked. Any other choice shows the phone row and lets the site
        // name be typed.
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rbMan.getId()) {
                    hindTel(true);
                } else {
                    hindTel(false);
                }
            }
        });
        lyProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With rb_women checked the site name is typed by hand, so a tap on the row opens
                // no picker.
                if (rbWomen.isChecked()) {
                    return;
                }
                Launcher.openActivity(CreateAfterSaleAct.this, SelectJJActivity.class, null, CREATE_JJ);
            }
        });
        lySaleman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.openActivity(CreateAfterSaleAct.this, AssignASPersonActivity.class, null, ASSIGN_PERSON);
            }
        });
        lyGcb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Launcher.openActivity(CreateAfterSaleAct.this, SelectGcbManagerActivity.class, null, ASSIGN_GCB);
            }
        });
        lyDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
        ly_ThoseResponsible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择追责人
                ThoseResponsibleChoice();
            }
        });
        ly_AfterSaleClerk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择售后文员
                Launcher.openActivity(mContext, SelectClerkActivity.class, null, AFTERSALECLERK);

            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order, so the first missing field decides which toast
                // appears. Price, days, date and responsible party are optional.
                // Edit mode hides the site row and sends no site, so only a new order needs one.
                if (AfterSaleType != 2 && TextUtils.isEmpty(tvProduct.getText().toString())) {
                    ToastUtil.showMessage(mContext, "请选择工地名称..");
                    return;
                }

                if (afterSaleId <= 0) {
                    ToastUtil.showMessage(mContext, "请选择售后人员..");
                    return;
                }

                if (afterSalesClerkUserId <= 0) {
                    ToastUtil.showMessage(mContext, "请选择售后文员..");
                    return;
                }

                if (gcbUserId <= 0) {
                    ToastUtil.showMessage(mContext, "请选择工程部经理..");
                    return;
                }
                if (TextUtils.isEmpty(tvIntro.getText().toString())) {
                    ToastUtil.showMessage(mContext, "请输入售后说明..");
                    return;
                }

                if (AfterSaleType==2){
                    ChangeAfterPersent();
                }else {
                    commit();
                }

            }
        });

        // This is read after all listeners are wired. Edit mode loads asynchronously, and
        // setAfterSaleData later overwrites the ids and names the form holds.
        AfterSaleType = getIntent().getIntExtra("AfterSalteType",1);
        if (AfterSaleType==2){//修改售后
            // Defaults to 0 when the extra is missing, and that 0 is still requested from the
            // server.
            AfterSalesId = getIntent().getIntExtra("AfterSalesId", 0);
            createAfterPersent.getAfterSaleData(AfterSalesId);

        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for text that is not a whole int, for example
     * a decimal or a value past the int range, and nothing here catches it.
     */
    private void commit() {

        if (!TextUtils.isEmpty(edPrice.getText().toString())) {
            price = Integer.parseInt(edPrice.getText().toString());
        }
        if (!TextUtils.isEmpty(ed_NumberOfDays.getText().toString())){
            NumberOfDays = Integer.parseInt(ed_NumberOfDays.getText().toString());
        }
        // The phone and site name are taken from the screen text. jjid is sent as 0 when the site
        // was typed, for example on the rb_women path.
        createAfterPersent.assignAfterSaleMan(afterSaleId, gcbUserId, price, assignDate, tvIntro.getText().toString(), jjid, tvTel.getText().toString(), tvProduct.getText().toString(),ThoseResponsible,NumberOfDays,afterSalesClerkUserId);
    }

    //修改售后
    private void ChangeAfterPersent() {
        // Parsing works as in commit. After a load, setAfterSaleData has filled both boxes, so the
        // server's values go back unless the user edits them.
        if (!TextUtils.isEmpty(edPrice.getText().toString())) {
            price = Integer.parseInt(edPrice.getText().toString());
        }
        if (!TextUtils.isEmpty(ed_NumberOfDays.getText().toString())){
            NumberOfDays = Integer.parseInt(ed_NumberOfDays.getText().toString());
        }
        // The names sent here come either from the pickers or from the loaded record, so each one
        // matches the id it sits next to.
        createAfterPersent.changeAfterSaleMan(AfterSalesId,afterSaleId, afterSaleName, gcbUserId,gcbUserName, price, tvIntro.getText().toString(),ThoseResponsible,NumberOfDays,afterSalesClerkUserId,afterSalesClerkUserName);
    }


    /**
     * hide=true clears any typed site name, so the site must then come from the picker. A jjid
     * from an earlier pick is kept.
     */
    private void hindTel(boolean hide) {
        if (hide) {
            lyTel.setVisibility(View.GONE);
            tvProduct.setClickable(false);
            tvProduct.setHint("请选择工地");
            tvProduct.setEnabled(false);
            tvProduct.setText("");
        } else {
            lyTel.setVisibility(View.VISIBLE);
            tvProduct.setHint("请输入工地名称");
            tvProduct.setClickable(true);
            tvProduct.setEnabled(true);
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The same title text is used in create and edit mode.
        mTopBar.setText("添加售后");
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setResult() {
        // RESULT_OK tells the caller that the request succeeded, and the screen then closes.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * assignDate is set from the wheel's callback, as year, month and day joined by hyphens. The
     * wheel reports the date it shows as soon as the listener is set, so an unscrolled wheel gives
     * that date.
     */
    private void showDateDialog() {
        View view = null;
        final DialogPopup dialogDate = new DialogPopup(this);
        dialogDate.setTitle("选择日期");
        view = View.inflate(this, R.layout.dialog_create_date, null);
        DialogHolder dialogHolder = new DialogHolder(view);
        dialogHolder.dpv_start.setOnWheelScrolledListenner(new DatePickerView.OnWheelScrolledListenner() {
            @Override
            public void getScrolledData(String year, String month, String day) {
                assignDate = year+"-" + month+"-" + day;
            }
        });
        dialogDate.setContentView(view);
        dialogDate.setButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label shows assignDate passed through DateUtils.getDateAfterAdd with 0 and a
                // display pattern. The request still sends the hyphen-joined assignDate.
                tvDate.setText(DateUtils.getDateAfterAdd(assignDate, 0, "yyyy年MM月dd日"));
                dialogDate.dismiss();
            }
        });
        dialogDate.showPopupWindow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch checks its own request code together with RESULT_OK, so a cancelled picker
        // leaves earlier choices untouched.
        if (requestCode == ASSIGN_PERSON && resultCode == RESULT_OK) {
            ArrayList<PersonListResponse.UserListBean> selectPerson = data.getParcelableArrayListExtra("EXTRA_RESULT_USER");
            // Only the first selected person is used, and an empty list keeps the previous pick.
            if (RuleUtils.isEmptyList(selectPerson)) {
                return;
            }
            afterSaleId = selectPerson.get(0).userId;
            afterSaleName = selectPerson.get(0).userNickName;
            tvSaleman.setText(selectPerson.get(0).userNickName);
        }
        if (requestCode == ASSIGN_GCB && resultCode == RESULT_OK) {
            // The picker's id is a numeric string. An empty id keeps the previous gcbUserId while
            // the new title is still shown and stored.
            mGcbs = data.getParcelableExtra("SelectObject");
            if (!TextUtils.isEmpty(mGcbs.id)) {
                gcbUserId = Integer.parseInt(mGcbs.id);
            }
            tvGcb.setText(mGcbs.title);
            gcbUserName = mGcbs.title;
        }
        if (requestCode == CREATE_JJ && resultCode == RESULT_OK) {
            // A site picked here fills tvProduct with its title. The id goes to jjid only when it
            // is non-empty.
            mJJs = data.getParcelableExtra("SelectObject");
            if (!TextUtils.isEmpty(mJJs.id)) {
                jjid = Integer.parseInt(mJJs.id);
            }
            tvProduct.setText(mJJs.title);
        }
        // Both the clerk's name and the clerk's id are taken only when the returned title is
        // non-empty.
        if (requestCode == AFTERSALECLERK && resultCode == RESULT_OK) {
            mApartment = data.getParcelableExtra("SelectObject");
            if (!TextUtils.isEmpty(mApartment.title)){
                tv_AfterSaleClerk.setText(mApartment.title);
                afterSalesClerkUserName = mApartment.title;
            }
            if (!TextUtils.isEmpty(mApartment.title)) {
                afterSalesClerkUserId = Integer.parseInt(mApartment.id);
            }
        }
    }

    /**
     * Pre-checks the current choice, for example ThoseResponsible equal to items[2] gives index 2.
     * When nothing matches, the previous index stays.
     */
    private void ThoseResponsibleChoice() {
//        判断点击后加载时已经选中了一个
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(ThoseResponsible)) {
                ThoseResponsibleId = i;
            }
        }

        // A theme of 0 makes the builder use the default alert dialog theme of the context.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 0);
        builder.setTitle("选择责任人");
        builder.setSingleChoiceItems(items, ThoseResponsibleId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each tap stores the string at once, so closing without OK still keeps the tapped
                // value in ThoseResponsible, although the label is not updated.
                ThoseResponsible = items[which];
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only OK refreshes the label, and it shows whatever was last tapped.
                tv_ThoseResponsible.setText(ThoseResponsible);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @Override
    public void setAfterSaleData(AfterSalesInfoResponse.AfterInfoBean datas) {
        // The site and type rows are hidden because the update request sends neither of them.
        lyProduct.setVisibility(View.GONE);
        lySaleType.setVisibility(View.GONE);
        tv_ThoseResponsible.setText(datas.Responsible);
        tv_AfterSaleClerk.setText(datas.AfterSalesClerkUserName);
        tvSaleman.setText(datas.AfterSalesUserName);
        tvGcb.setText(datas.GcbUserName);
        // Price and RectifyDay go into the text boxes so the change path re-parses them. A value
        // of 0 from the server appears as "0".
        edPrice.setText(datas.Price+"");
        ed_NumberOfDays.setText(datas.RectifyDay+"");
        tvIntro.setText(datas.Intro);



        //提交需要的值
        afterSaleId = datas.AfterSalesUserId;
        // These fields feed both submit validation and changeAfterSaleMan. A loaded record with
        // ids above 0 therefore passes the checks without any picker being reopened.
        afterSaleName = datas.AfterSalesUserName;
        gcbUserId = datas.GcbUserId;
        gcbUserName = datas.GcbUserName;
        ThoseResponsible = datas.Responsible;
        afterSalesClerkUserId = datas.AfterSalesClerkUserId;
        afterSalesClerkUserName = datas.AfterSalesClerkUserName;


    }

    /**
     * Holds the date wheel found in the inflated dialog_create_date layout. showDateDialog builds
     * a new holder on each call.
     */
    class DialogHolder {
        DatePickerView dpv_start;

        public DialogHolder(View view) {
            dpv_start = (DatePickerView) view.findViewById(R.id.dpv_start);

        }
    }
}
