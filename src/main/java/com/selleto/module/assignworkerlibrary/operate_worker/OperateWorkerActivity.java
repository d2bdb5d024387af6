/*
 * Provides one screen that either registers a new worker or edits an existing one, chosen by
 * whether a workerId extra is present. In edit mode the presenter is started at once to fetch the
 * worker and fill the fields through setUserInfo. The type button opens WorkerTypeListActivity
 * with the job id, date and role list. Its result sets roleId and roleName. Submit gathers the
 * inputs into UserParams and passes them to the presenter's checkUser, which validates them and
 * posts them.
 */
package com.selleto.module.assignworkerlibrary.operate_worker;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.assignworkerlibrary.new_worker.new_worker.RoleResponse;
import com.selleto.module.assignworkerlibrary.worker_type.WorkerTypeListActivity;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.R;

import java.util.ArrayList;
import java.util.List;

public class OperateWorkerActivity extends BaseActivity implements OperateWorkerContract.View {

    /**
     * Title for register mode, used when no workerId was passed.
     */
    public final static String TITLE_NAME = "工人注册";
    public final static String TITLE_MODIFY_NAME = "修改工人";
    /**
     * Role id received from the caller and handed to the presenter. It is separate from roleId,
     * which is only set by the type picker.
     */
    private String roleID;

    // 注册界面去选择工种的 REQUEST_CODE
    public final static int ADD_WORKER_CODE = 100;

    /**
     * Result code the type picker must return. It has the same value as the request code
     * ADD_WORKER_CODE.
     */
    public final static int STATE_CODE = 100;
    private String workerId;
    private OperateWorkerPresenter present;
    /**
     * Forwarded to the type picker as jjid.
     */
    private String JJid;
    private String WokersiteDate;
    private String roleId;
    private String roleName;
    /**
     * Carries the form values from the submit handler to the presenter's checkUser and
     * postUserInfo.
     */
    public class UserParams {
        public String userId;
        public String userTel;
        public String userQQ;
        public String UserNickName;
        public String UserPwd;
        public String roleName;
        public String roleId;
        public String recommendTel;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_worker_me;
    }

    Button btn_choose_type;
    EditText et_tel_num;
    EditText et_worker_name;
    EditText et_worker_pwd;
    EditText et_qq;
    TextView tv_worker_type;
    Button submit;
    EditText et_recommend;


    /**
     * The role list received from the caller, passed on unchanged to the type picker.
     */
    List<RoleResponse.DatasBean> jumpRoleList = new ArrayList<>();

    @Override
    public void initVariable() {
        workerId = getIntent().getStringExtra("workerId");
        roleID = getIntent().getStringExtra("roleid");
        // Replaces the empty default list. It can become null when the caller sends no roles_List
        // extra.
        jumpRoleList = getIntent().getParcelableArrayListExtra("roles_List");
        // An empty workerId means register mode, with null ids and no fetch. A non-empty workerId
        // means edit mode, and start() requests the worker's current data.
        if (TextUtils.isEmpty(workerId)) {
            present = new OperateWorkerPresenter(this, null, null);
        } else {
            present = new OperateWorkerPresenter(this, workerId, roleID);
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
                Intent intent = new Intent();
                intent.putExtra("jjid", JJid);
                intent.putExtra("Dates", WokersiteDate);
                intent.putParcelableArrayListExtra("roles_List", (ArrayList<? extends Parcelable>) jumpRoleList);
                intent.setClass(OperateWorkerActivity.this, WorkerTypeListActivity.class);
                startActivityForResult(intent, ADD_WORKER_CODE);
            }
        });

        //提交
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserParams userParams = new UserParams();
                // Always the logged-in user's id, converted to a string, whether registering or
                // editing.
                userParams.userId = UserHelper.getUser().id + "";
                userParams.userTel = et_tel_num.getText().toString();
                userParams.UserNickName = et_worker_name.getText().toString();
                userParams.UserPwd = et_worker_pwd.getText().toString();
                userParams.userQQ = et_qq.getText().toString();
                userParams.roleName = roleName;
                userParams.roleId = roleId;
                userParams.recommendTel = et_recommend.getText().toString();
                // Submit needs a role name. In edit mode, setUserInfo provides it, so an edit can
                // be submitted without picking a type again. In that case roleId stays null and
                // the presenter leaves out roleid.
                if(roleName!=null)
                    present.checkUser(userParams);
                else
                    showMessage("请选择工种!");

            }
        });


    }

    @Override
    public void initData() {
    }


    @Override
    protected void initTitle() {
        super.initTitle();
        // Uses the same workerId test as initVariable, so the title matches the mode.
        if (!TextUtils.isEmpty(workerId)) {
            mTopBar.setText(TITLE_MODIFY_NAME);
        } else {
            mTopBar.setText(TITLE_NAME);
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showMessage(this, msg);
    }

    @Override
    public void setResult() {
        // Reports result code 400 to the calling screen. The presenter calls this before it checks
        // the response status.
        setResult(400);
    }

    @Override
    public void showDialog(String msg) {
        EJAlertDialog dialog = new EJAlertDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage(msg);
        // A null listener makes the button only dismiss the dialog.
        dialog.setButton(0, "确定", null);
        dialog.show();
    }

    @Override
    public void setUserInfo(OperateWorkerPresenter.WokerRegist userInfo) {
        et_tel_num.setText(userInfo.UserTel);
        et_worker_name.setText(userInfo.UserNickName);
        et_qq.setText(userInfo.UserQQ);
        tv_worker_type.setText(userInfo.RoleName);
        // Keeping the loaded role name lets the submit check pass in edit mode without a new pick.
        roleName = userInfo.RoleName;
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker's result is recognized by resultCode 100 alone. Its roleid and roleName
        // extras are then read from the returned intent and shown.
        if (resultCode == STATE_CODE) {
            roleId = data.getStringExtra("roleid");
            roleName = data.getStringExtra("roleName");
            tv_worker_type.setText(roleName);
        }
    }


}
