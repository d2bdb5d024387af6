/*
 * Lets the user pick one material main class and then one or more sub classes under it, and posts
 * the chosen sub class ids to the supplement endpoint for the JJId passed in the launch extras.
 * Tapping the main class row opens SelectMainClassActivity for a result. Tapping the sub class row
 * opens SelectSubClassActivity with the chosen main class id. onActivityResult stores what each
 * picker returns, flattening the sub class selection into comma-joined id and title strings.
 * Submit sends those ids and closes the screen when the server reports status 1.
 */
package com.selleto.module.videoworksitelibrary.craft_step.replenishment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.Launcher;
import com.selleto.module.addworksite.selector.SelectObject;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.R;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class ReplenishmentActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell which picker returned, so the two values
     * must stay distinct.
     */
    public static final int SELECT_MAIN_CLASS = 1001;
    public static final int SELECT_SUB_CLASS = 1002;

    TextView tvMaterialMainclass;
    TableRow trMaterialMainclass;

    TextView tvMaterialSubclass;
    TableRow trMaterialSubclass;

    Button btn_submit;

    /**
     * The chosen main class; its id is what the sub class picker filters by.
     */
    private SelectObject mMainClass;
    /**
     * Comma-joined titles and ids built by parsingSubClassData; both are cleared whenever a
     * different main class is picked, and subClassId is what gets submitted.
     */
    private String subClassName;
    private String subClassId;

    private ArrayList<SelectObject> subClassArray;

    /**
     * Work site id submitted as jjid; it stays 0 when the screen is opened without a "JJId" extra.
     */
    private int jjId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_replenishment;
    }


    @Override
    public void initVariable() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            jjId = bundle.getInt("JJId", 0);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("补货");
    }

    @Override
    public void initView() {
        initTitle();

        tvMaterialMainclass = (TextView) findView(R.id.tv_material_mainclass);
        trMaterialMainclass = (TableRow) findView(R.id.tr_material_mainclass);
        tvMaterialSubclass = (TextView) findView(R.id.tv_material_subclass);
        trMaterialSubclass = (TableRow) findView(R.id.tr_material_subclass);
        btn_submit = (Button) findView(R.id.btn_submit);


        trMaterialSubclass.setOnClickListener(myOnClickListener);
        trMaterialMainclass.setOnClickListener(myOnClickListener);
        btn_submit.setOnClickListener(myOnClickListener);
    }

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tr_material_mainclass) {
                Launcher.openActivity(ReplenishmentActivity.this, SelectMainClassActivity.class, null, SELECT_MAIN_CLASS);
            } else if (v.getId() == R.id.tr_material_subclass) {
                // The sub class picker opens only once a main class has been chosen, because its
                // id must be passed along as MainClassId.
                if (mMainClass == null || mMainClass.id.length() < 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("MainClassId", mMainClass.id);
                Launcher.openActivity(ReplenishmentActivity.this, SelectSubClassActivity.class, bundle, SELECT_SUB_CLASS);
            } else if (v.getId() == R.id.btn_submit) {
                ReplenishMentSubmit();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker leaves all current selections unchanged.
        if (RESULT_OK != resultCode) return;
        switch (requestCode) {
            case SELECT_MAIN_CLASS:
                mMainClass = data.getParcelableExtra("SelectObject");

                // Picking the same main class again returns early so the existing sub class
                // selection is kept.
                if (tvMaterialMainclass.getText().toString().equals(mMainClass.title)) {
                    return;
                }
                tvMaterialMainclass.setText(mMainClass.title);
                // A new main class invalidates the old sub class ids, since they belonged to a
                // different parent, so both strings and the label are reset.
                subClassId = "";
                subClassName = "";
                tvMaterialSubclass.setText("");
                break;
            case SELECT_SUB_CLASS:
                // The sub class picker returns its multi-selection as a serializable list under
                // "SelectObjectArray".
                subClassArray = (ArrayList<SelectObject>) data.getSerializableExtra("SelectObjectArray");
                parsingSubClassData();
                break;
            default:
                break;
        }
    }

    /*
     * 解析被返回的值
     * */
    private void parsingSubClassData() {
        // Rebuilds both strings from scratch, putting a comma only between items; for example
        // items (3,"A") and (7,"B") give "3,7" and "A,B", and an empty list gives "".
        subClassId = "";
        subClassName = "";
        for (int i = 0; i < subClassArray.size(); i++) {
            if (i < subClassArray.size() - 1) {
                subClassId = subClassId + subClassArray.get(i).id + ",";
                subClassName = subClassName + subClassArray.get(i).title + ",";
            } else {
                subClassId = subClassId + subClassArray.get(i).id;
                subClassName = subClassName + subClassArray.get(i).title;
            }
        }
        tvMaterialSubclass.setText(subClassName);
    }
    public void ReplenishMentSubmit() {
        // Sends the user id, the work site id and the comma-joined sub class ids as one request.
        RequestParams params = new RequestParams(API.POST_DISTRIBUTION_SUPPLEMENT);
        params.addParameter("userId", UserHelper.getUser().id);
        params.addParameter("jjid", jjId);
        params.addParameter("goodsTypeIds", subClassId);

        // The dialog shown here is hidden in onFinish, after either outcome.
        showLoadingDialog();
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // Status 1 counts as success and closes the screen; any other status shows the
                // server's message and keeps the form open.
                if (result.status == 1) {
                    showToast("设置成功");
                    finish();
                } else {
                    showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                hindLoadingDialog();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
