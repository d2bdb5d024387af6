/*
 * Screen for registering a new worker or editing an existing one, chosen by whether the intent
 * carries a workerId. In edit mode the presenter loads the worker's details on creation, and
 * setUserInfo fills the form. In either mode the work type is picked in WorkerTypeListActivity and
 * returned through onActivityResult. Submit gathers the form into a UserParams and hands it to the
 * presenter. The presenter validates and posts it, then reports back through showMessage,
 * showDialog, setResult and finish.
 */
package com.selleto.module.assignworker.operate_worker;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.assignworker.worker_type.WorkerTypeListActivity;
import com.selleto.module.assignworkerlibrary.R;
import com.selleto.module.authentic.UserHelper;

public class OperateWorkerActivity extends BaseActivity implements OperateWorkerContract.View {

    public static final String TITLE_MODIFY_NAME = "修改工人";
    public static final String TITLE_NAME = "工人注册";

    /**
     * Equal to ADD_WORKER_CODE; both are 100.
     */
    public static final int STATE_CODE = 100;

    EditText et_worker_name, et_worker_pwd, et_tel_num, et_qq,et_recommend;
    Button btn_choose_type;
    Button submit;
    TextView tv_worker_type;

    private String JJid;
    private String WokersiteDate;

    /**
     * Used both as the request code for the type picker and as the result code onActivityResult
     * expects back.
     */
    public static final int ADD_WORKER_CODE = 100;

    private OperateWorkerPresenter present;

    private String workerId;
    /**
     * roleID comes from the intent and is given to the presenter; roleId and roleName are set from
     * the type picker and sent on submit.
     */
    private String roleID;
    private String roleId, roleName;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_worker;
    }

    @Override
    public void initVariable() {
        workerId = getIntent().getStringExtra("workerId");
        roleID = getIntent().getStringExtra("roleid");
        // An empty or absent workerId means add mode: no id is given to the presenter and start()
        // is not called, so nothing is loaded.
        if (TextUtils.isEmpty(workerId)) {
            present = new OperateWorkerPresenter(this, null, null);
        } else {
            present = new OperateWorkerPresenter(this, workerId, roleID);
            // Edit mode loads the existing worker's details, which arrive later through
            // setUserInfo.
            present.start();
        }
        JJid = getIntent().getStringExtra("jjid");
        WokersiteDate = getIntent().getStringExtra("Dates");

    }

    @Override
    public void initView() {
        btn_choose_type = (Button) findView(R.id.btn_choose_worker_type);
        et_tel_num = (EditText) findView(R.id.et_tel_num);
        et_worker_name = (EditText) findView(R.id.et_worker_name);
        et_worker_pwd = (EditText) findView(R.id.et_worker_pwd);
        et_qq = (EditText) findView(R.id.et_qq);
        tv_worker_type = (TextView) findView(R.id.tv_worker_type);
        submit = (Button) findView(R.id.submit);
        et_recommend = (EditText) findView(R.id.et_recommendtel);

        initTitle();

        btn_choose_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the jjid and Dates extras on to the picker.
                Intent intent = new Intent();
                intent.putExtra("jjid", JJid);
                intent.putExtra("Dates", WokersiteDate);
                intent.setClass(OperateWorkerActivity.this, WorkerTypeListActivity.class);
                startActivityForResult(intent, ADD_WORKER_CODE);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserParams userParams = new UserParams();
                // The logged-in user's id is turned into a string by concatenation.
                userParams.userId = "" + (UserHelper.getUser().id);
                userParams.userTel = et_tel_num.getText().toString();
                userParams.UserNickName = et_worker_name.getText().toString();
                userParams.UserPwd = et_worker_pwd.getText().toString();
                userParams.userQQ = et_qq.getText().toString();
                userParams.roleName = roleName;
                userParams.roleId = roleId;
                userParams.recommendTel = et_recommend.getText().toString();
                // A work type must be chosen first. In edit mode setUserInfo has already set
                // roleName, so an edit passes this check without a new pick.
                if (roleName != null) {
                    present.checkUser(userParams);
                } else {
                    showMessage("请选择工种!");
                }
            }
        });


    }

    @Override
    public void initData() {
        String tel = UserHelper.getUser().userTel;
        // Pre-fills the recommender phone with the logged-in user's phone; an empty phone leaves
        // the field as it is.
        if (TextUtils.isEmpty(tel)){
            return;
        }

        et_recommend.setText(tel);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The title follows the same workerId test as initVariable.
        if (!TextUtils.isEmpty(workerId)) {
            mTopBar.setText(TITLE_MODIFY_NAME);
        } else {
            mTopBar.setText(TITLE_NAME);
        }
    }

    @Override
    public void showToast(String msg) {

    }

    /**
     * Holder for the submitted form; the presenter validates these fields and sends them.
     */
    public class UserParams {
        public String userId;
        public String userTel;
        public String UserNickName;
        public String UserPwd;
        public String userQQ;
        public String roleName;
        public String roleId;
        public String recommendTel;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void setResult() {
        // The presenter calls this on every successful response, so the caller sees result code
        // 400 whatever the status.
        setResult(400);
    }

    @Override
    public void showDialog(String msg) {
        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        // The single confirm button is given no listener of its own.
        dialog.setButton(0, "确定", null);
        dialog.show();
    }

    @Override
    public void setUserInfo(OperateWorkerPresenter.WokerRegist userInfo) {
        et_tel_num.setText(userInfo.UserTel);
        et_worker_name.setText(userInfo.UserNickName);
        et_qq.setText(userInfo.UserQQ);
        tv_worker_type.setText(userInfo.RoleName);
        // Only the name is kept here. roleId stays unset until a type is picked, so an edit
        // without a new pick sends no roleid.
        roleName = userInfo.RoleName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 is handled, and the picker must return the "roleid" and "roleName"
        // extras with it.
        if (resultCode == ADD_WORKER_CODE) {
            roleId = data.getStringExtra("roleid");
            roleName = data.getStringExtra("roleName");
            tv_worker_type.setText(roleName);
        }
    }


}
