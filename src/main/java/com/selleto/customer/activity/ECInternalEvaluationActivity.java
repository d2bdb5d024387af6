/*
 * Customizes the internal evaluation screen. It loads evaluation data for evaluationUserId during
 * setup and hides the owner and header-time rows while showing the advantage, drawback and
 * suggestion fields. A title button opens ECShootPageActivity for the step's photos folder. On
 * each resume, when isShowButton is set and OperationRecordUtils has no record for the current
 * user and PhotosFolderId, a dialog sends the user to that page first. Submitting needs at least
 * one of the three text fields filled.
 */
package com.selleto.customer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.selleto.communicate.group.internal_evaluation.InternalEvaluationActivity;
import com.selleto.customer.R;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.shootpage.operation_record.OperationRecordUtils;

public class ECInternalEvaluationActivity extends InternalEvaluationActivity {

    @Override
    public void initVariable() {
        super.initVariable();
        presenter.getInternalEvaluationData(evaluationUserId);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.addRightBtn(R.mipmap.icon_order_visible, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startShootPageActivity(PhotosFolderId, jjname);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked on every resume, so coming back from the shoot page with no record
        // logged shows the dialog again.
        if (isShowButton && !OperationRecordUtils.isOperationRecord(VWLHelper.getUser().id, PhotosFolderId)) {
            final EJAlertDialog dialog = new EJAlertDialog(this);
            dialog.setTitle("温馨提示");
            // Outside touches cannot dismiss the dialog, and any cancel finishes the activity, so
            // the user either goes to view the media or leaves the screen.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("当前系统检查到，您暂时未查看本工艺图片和视频，请点击“去查看”按钮，" +
                    "跳转至图片视频查看页面，查看完毕后，再回到评价页面进行内部评价。");
            dialog.setButton(0, "去查看", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startShootPageActivity(PhotosFolderId, jjname);
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void initView() {
        super.initView();

        rl_owner.setVisibility(View.GONE);
        ll_header_time.setVisibility(View.GONE);
        rl_advantage.setVisibility(View.VISIBLE);
        rl_drawback.setVisibility(View.VISIBLE);
        rl_suggest.setVisibility(View.VISIBLE);
    }

    @Override
    protected void startShootPageActivity(int PhotosFolderId, String jjname) {
        Intent intent = new Intent(ECInternalEvaluationActivity.this, ECShootPageActivity.class);
        ShootPageBundle bundle = new ShootPageBundle();
        // The photos folder id serves as the shoot page's step id, and from is fixed at 1 for this
        // caller.
        bundle.stepId = PhotosFolderId + "";
        bundle.from = 1;
        bundle.JJParticularsName = jjname;
        intent.putExtra("ShootPageBundle", bundle);
        startActivity(intent);
    }

    @Override
    protected boolean checkEmpty() {
        // Returning true means the form counts as empty and stops the submit. It does so only when
        // all three fields are blank; otherwise the superclass's own checks decide.
        if (StringUtils.isEmpty(et_advantage.getText().toString())
                && StringUtils.isEmpty(et_drawback.getText().toString())
                && StringUtils.isEmpty(et_suggest.getText().toString())) {
            showToast("优点、缺点、建议至少填写一项");
            return true;
        }
        return super.checkEmpty();
    }
}
