/*
 * Customises the inherited internal evaluation screen. It requests the evaluation data, shows only
 * the advantage, drawback and suggestion inputs, and adds a title button that opens
 * ECShootPageActivity for PhotosFolderId. On every resume it checks for an operation record and
 * may hold the user behind a prompt that sends them to the shoot page.
 */
package com.daltavia.app.modules.communicate;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.selleto.communicate.group.internal_evaluation.InternalEvaluationActivity;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.module.videoworksitelibrary.VWLHelper;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.shootpage.operation_record.OperationRecordUtils;
import com.daltavia.app.R;
import com.daltavia.app.modules.worksite.ECShootPageActivity;

public class ECInternalEvaluationActivity extends InternalEvaluationActivity {

	@Override
	public void initVariable() {
		super.initVariable();
		// Placed after super.initVariable, so it uses whatever value the base setup left in
		// evaluationUserId.
		presenter.getInternalEvaluationData(evaluationUserId);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		mTopBar.addRightBtn(R.mipmap.icon_order_visible, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 /*直接跳转影像工地*/
				startShootPageActivity(PhotosFolderId, jjname);
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Rechecked on every resume, so the prompt comes back when the user returns from the shoot
		// page and there is still no record for this user and folder. It never shows when
		// isShowButton is false.
		if (isShowButton && !OperationRecordUtils.isOperationRecord(VWLHelper.getUser().id,
				PhotosFolderId)) {
			EJAlertDialog dialog = new EJAlertDialog(this);
			dialog.setTitle("温馨提示");
			// Touching outside cannot dismiss the prompt, and cancelling it finishes this
			// activity. The user either goes to view the images or leaves the screen.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage("当前系统检查到，您暂时未查看本工艺图片和视频，请点击“去查看”按钮，跳转至图片视频查看页面，查看完毕后，再回到评价页面进行内部评价。");
			dialog.setButton(0, "去查看", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				    /*直接跳转影像工地*/
					startShootPageActivity(PhotosFolderId, jjname);
				}
			});
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					ECInternalEvaluationActivity.this.finish();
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

	/**
	 * 设置ShootPageActivity点数据
	 */
	@Override
	protected void startShootPageActivity(int PhotosFolderId, String jjname) {
		Intent intent = new Intent(this, ECShootPageActivity.class);
		ShootPageBundle shootPageBundle = new ShootPageBundle();
		// The folder id becomes the step id as text, for example 305 becomes "305". The value of
		// from is fixed at 1 for this entry point.
		shootPageBundle.stepId = PhotosFolderId + "";
		shootPageBundle.from = 1;
		shootPageBundle.JJParticularsName = jjname;
		intent.putExtra("ShootPageBundle", shootPageBundle);
		startActivity(intent);
	}

	@Override
	protected boolean checkEmpty() {
		// Returning true blocks the form. That happens only when all three fields are blank, and a
		// toast is shown. If any one of them has text, the base class checks the rest.
		if (StringUtils.isEmpty(et_advantage.getText().toString()) && StringUtils.isEmpty(et_drawback.getText().toString())
				&& StringUtils.isEmpty(et_suggest.getText().toString())) {
			showToast("优点、缺点、建议至少填写一项");
			return true;
		}
		return super.checkEmpty();
	}
}
