/*
 * Shared screen for adding or editing a person, driven by a presenter that validates and submits.
 * initVariable picks the mode from the user id extra. initView binds the form and wires the store
 * picker, the head-man picker and the submit button. In edit mode initData loads the existing
 * record, which the presenter hands back through refreshView. On submit the inputs and picked ids
 * are copied into personBean and passed to checkData. Row visibility decides what the presenter
 * validates and which optional values go out as empty strings; subclasses supply the title and can
 * show or hide the public rows.
 */
package com.selleto.module.addworksite.add_person;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.selleto.lib.common.component.BaseActivityOld;
import com.selleto.lib.common.mvp.base.BaseView;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.addworksite.R;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.addworksite.selector.counselor.SelectCounselorActivity;
import com.selleto.module.addworksite.selector.mendian.SelectStoreActivity;
import com.selleto.module.authentic.UserHelper;

public abstract class AddBaseActivity<T extends AddBasePresenter> extends BaseActivityOld<T> implements AddBaseContract.View {


    /**
     * Intent extra holding the id of the person to edit; a missing extra or 0 means add mode.
     */
    public static final String EXTRA_USER_ID = "userId";
    /**
     * Mode values returned by addOrEdit; the model and presenter test for 0 to treat a request as
     * an add that carries a password.
     */
    public static final int OPERATION_ADD = 0;
    public static final int OPERATION_EDITE = 1;

    public static final int REQUEST_ADD_OWNER = 10001;


    EditText et_account;
    EditText et_pwd;
    EditText et_tel;

    //所/网
    EditText et_true_name;
    EditText et_qq;

    RadioGroup rg_role;
    public RadioButton rb_counselor;
    public RadioButton rb_client_manager;
    public TableRow tr_store;
    TextView tv_store_name;
    public TableRow tr_headman;
    TextView tv_headman;
    public Button btn_submit;


    /**
     * Request codes for the picker screens; onActivityResult matches each one to decide which
     * selection holder and label to update.
     */
    public static final int SELECT_CUSTOMER_MANAGER = 2005;
    public static final int SELECT_STORE = 30001;
    public static final int SELECT_ENGINEERING = 30002;
    public static final int SELECT_PROJECT_SUPERVISOR = 30003;


    /**
     * Reused for every submit; setPersonBean overwrites its fields each time.
     */
    public PersonBean personBean;
    protected int operationType;
    protected int userId;
    //是否为预算员，可能同时支持
    protected boolean isBudgetClerk = false;


    /**
     * Current picks; they start as empty objects so setPersonBean can read their ids before any
     * picker returns, and onActivityResult replaces them with the chosen objects.
     */
    private SelectObject mStore;
    private SelectObject headMan;
    private SelectObject gcb;
    private SelectObject supervisor;

    public TableRow tr_account;
    public TableRow tr_true_name;
    public TableRow tr_choose;
    public TableRow tr_pwd;
    public TableRow tr_qq;
    public TextView tv_choose_label;
    public RadioButton rb_man;
    public RadioButton rb_women;
    public RadioGroup rg_sex;
    public EditText et_wechat;
    public TableRow tr_gcb;
    public TextView tv_gcb;
    public TableRow tr_zg;
    public TextView tv_zg;
    public TableRow tr_wechat;
    public TableRow tr_sex;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_person_base;
    }


    @Override
    public void initVariable() {
        mStore = new SelectObject();
        headMan = new SelectObject();
        gcb = new SelectObject();
        supervisor = new SelectObject();

        personBean = new PersonBean();
        // A missing extra gives 0, so an intent without the id opens add mode; any non-zero id
        // opens edit mode.
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);

        if (userId == 0) {
            operationType = OPERATION_ADD;
        } else {
            operationType = OPERATION_EDITE;
        }
    }


    @Override
    public int addOrEdit() {
        return operationType;
    }

    @Override
    public boolean isBudgetClerk() {
        return isBudgetClerk;
    }

    @Override
    public void initView() {
        // The title is set first, from the subclass's getActivityTitle.
        initTitle();

        tr_account = (TableRow) findView(R.id.tr_account);
        et_account = (EditText) findView(R.id.et_account);
        et_pwd = (EditText) findView(R.id.et_pwd);
        et_tel = (EditText) findView(R.id.et_tel);

        tr_true_name = (TableRow) findView(R.id.tr_true_name);
        et_true_name = (EditText) findView(R.id.et_true_name);
        tr_qq = (TableRow) findView(R.id.tr_qq);
        et_qq = (EditText) findView(R.id.et_qq);

        rg_role = (RadioGroup) findView(R.id.rg_role);
        rb_counselor = (RadioButton) findView(R.id.rb_counselor);
        rb_client_manager = (RadioButton) findView(R.id.rb_client_manager);

        tr_store = (TableRow) findView(R.id.tr_store);
        tv_store_name = (TextView) findView(R.id.tv_store_name);
        tr_headman = (TableRow) findView(R.id.tr_headman);
        tv_headman = (TextView) findView(R.id.tv_headman);

        btn_submit = (Button) findView(R.id.btn_submit);

        tr_choose = (TableRow) findView(R.id.tr_choose);
        tr_account = (TableRow) findView(R.id.tr_account);
        tr_pwd = (TableRow) findView(R.id.tr_pwd);
        tv_choose_label = (TextView) findView(R.id.tv_choose_label);

        tr_gcb = (TableRow) findView(R.id.tr_gcb);
        tv_gcb = (TextView) findView(R.id.tv_gcb);

        tr_zg = (TableRow) findView(R.id.tr_zg);
        tv_zg = (TextView) findView(R.id.tv_zg);

        tr_wechat = (TableRow) findView(R.id.tr_wechat);
        et_wechat = (EditText) findView(R.id.et_wechat);

        tr_sex = (TableRow) findView(R.id.tr_sex);
        rg_sex = (RadioGroup) findView(R.id.rg_sex);
        rb_man = (RadioButton) findView(R.id.rb_man);
        rb_women = (RadioButton) findView(R.id.rb_women);

        // These rows start hidden, so needSelectGcb returns false and the engineering pick is not
        // required unless a subclass shows tr_gcb again.
        tr_gcb.setVisibility(View.GONE);
        tr_zg.setVisibility(View.GONE);
        tr_wechat.setVisibility(View.GONE);

        tr_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start2SelectStore();
            }
        });


        tr_headman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start2SelectManager();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are copied into personBean just before validation, so the check sees what
                // is on screen at the moment of the tap.
                setPersonBean();
                mPresenter.checkData(personBean);
            }
        });

    }

    @Override
    public int getUpdateUserId() {
        // In edit mode the edited person's id is used; in add mode the logged-in user's id is sent
        // instead, for example as UserId of the add request.
        return operationType == OPERATION_EDITE ? userId : UserHelper.getUser().id;
    }

    public void setPersonBean() {
        personBean.account = et_account.getText().toString().trim();
        personBean.pwd = et_pwd.getText().toString().trim();
        personBean.tel = et_tel.getText().toString().trim();
        personBean.name = et_true_name.getText().toString().trim();
        personBean.qq = et_qq.getText().toString().trim();
        personBean.weChat = et_wechat.getText().toString().trim();

        // Ids come from the selection holders, so they keep the SelectObject defaults until a
        // picker returns.
        personBean.storeId = mStore.id;
        personBean.headManId = headMan.id;

        // selectType is "0" when the counselor button is checked and "1" otherwise, including when
        // no role is checked; with the role row hidden it is the empty string.
        if (tr_choose.getVisibility() == View.VISIBLE) {
            personBean.selectType = rg_role.getCheckedRadioButtonId() == R.id.rb_counselor ? "0" : "1";
        } else {
            personBean.selectType = "";
        }

        personBean.gcb = gcb.id;
        personBean.zuzhang = supervisor.id;

        // sex is "1" only for the women button and "0" for anything else, including no choice; it
        // is empty when the sex row is hidden.
        if (tr_sex.getVisibility() == View.VISIBLE) {
            personBean.sex = rg_sex.getCheckedRadioButtonId() == R.id.rb_women ? "1" : "0";
        } else {
            personBean.sex = "";
        }

    }

    public void start2SelectManager() {
        Intent intent = new Intent(this, SelectCounselorActivity.class);
        intent.putExtra("title", "选择组长");
        startActivityForResult(intent, SELECT_CUSTOMER_MANAGER);
    }

    private void start2SelectStore() {
        Intent intent = new Intent(this, SelectStoreActivity.class);
        startActivityForResult(intent, SELECT_STORE);
    }

    @Override
    public void initData() {
        // Only edit mode loads data: the button is relabelled and the presenter fetches the
        // record, then calls back into refreshView.
        if (operationType == OPERATION_EDITE) {
            btn_submit.setText("修 改");
            mPresenter.getPersonData();
        }
    }


    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText(getActivityTitle());
    }


    @Override
    protected void onLoadingCancel() {

    }

    public abstract String getActivityTitle();

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void closeActivity() {
        // RESULT_OK tells the screen that started this one that the save went through.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void refreshView(AddBaseResponse.PersonResponse personResponse) {
        et_account.setText(personResponse.UserName);
        // Edit mode shows a fixed placeholder and locks the field; the model leaves UserPwd out of
        // non-add requests and the presenter checks length only when adding, so this text is never
        // sent.
        et_pwd.setText("123456");
        et_pwd.setEnabled(false);
        et_tel.setText(personResponse.UserTel);
        et_true_name.setText(personResponse.UserNickName);
        et_qq.setText(personResponse.UserQQ);

        // JlUserId 0 checks counselor and 1 checks client manager; any other value leaves the role
        // group as it was.
        switch (personResponse.JlUserId) {
            case 0:
                rb_counselor.setChecked(true);
                break;
            case 1:
                rb_client_manager.setChecked(true);
                break;
        }

        tv_store_name.setText(personResponse.FUserNickName);
        mStore.id = personResponse.FUserIds;
        tv_headman.setText(personResponse.JFUserNickName);
        // JFUserId is an int, so it is turned into a string to match the String headManId it is
        // later copied into, e.g. 42 becomes "42".
        headMan.id = "" + personResponse.JFUserId;


    }

    @Override
    public BaseView getBaseView() {
        return this;
    }

    /**
     * These visibility checks let the presenter validate only the rows that are on screen.
     */
    @Override
    public boolean needInputAccount() {
        return tr_account.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean needInputPwd() {
        return tr_pwd.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean needSelectGcb() {
        return tr_gcb.getVisibility() == View.VISIBLE;
    }

    /**
     * The base screen never requires a supervisor or head man; a subclass can override these to
     * turn on the presenter's matching checks.
     */
    @Override
    public boolean needSelectSupervisor() {
        return false;
    }

    @Override
    public boolean needSelectHeadman() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored and the earlier selection is kept. Each result carries a
        // SelectObject extra whose title is shown here and whose id setPersonBean sends later.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_CUSTOMER_MANAGER:
                    headMan = data.getParcelableExtra("SelectObject");
                    tv_headman.setText(headMan.title);
                    break;
                case SELECT_STORE:
                    mStore = data.getParcelableExtra("SelectObject");
                    tv_store_name.setText(mStore.title);
                    break;
                case SELECT_ENGINEERING:
                    gcb = data.getParcelableExtra("SelectObject");
                    tv_gcb.setText(gcb.title);
                    break;
                case SELECT_PROJECT_SUPERVISOR:
                    supervisor = data.getParcelableExtra("SelectObject");
                    tv_zg.setText(supervisor.title);
                    break;


            }
        }

    }
}
