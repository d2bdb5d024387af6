/*
 * Pairs an abstract presenter, bound to its view through the BasePresenter constructor, with the
 * view interface it drives. The presenter loads network data, starts an operation on the problem
 * at a list position and sends confirmations with a reply, email-punish flag and amount. It calls
 * back into the view to refresh or stop refreshing the list, switch between the empty and content
 * pages, open an operation by problem, step and JJId, and report results or load errors.
 */
package com.selleto.module.videoworksitelibrary.shootpage.qualityproblem;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.selleto.lib.shootcommonlibrary.worksite.QualityProblemResponse.QualityProblem;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;

import java.util.List;

public class QualityProblemContract {
	public abstract static class Presenter extends BasePresenter<View> {
		public Presenter(QualityProblemContract.View view) {
			super(view);
		}

		public abstract void initVariable(ShootPageBundle bundle);

		public abstract void initView();

		public abstract void loadNetData();

		public abstract void startQualityProblemOperation(int operateType, int position);

		public abstract void confirm(String reply, boolean isEmailPunish, int PunishedMoney);

		public abstract void cancleAllRequest();

		/**
		 * Unlike the other presenter methods this one is concrete, so implementations override it
		 * only when they need activity results.
		 */
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// nothing to do
		}

	}

	public interface View extends BaseView {
		void startListRefesh();

		void stopListRefresh(int errorCode);

		void refreshList(List<QualityProblem> problems);

		void showEmptyPage();

		void showContentPage();

		void startQualityProblemOperation(String qualityProblemId, String stepId, String JJId, int qualityProblemOperateType, String usernames, String userids);

		@Override
		void showToast(String message);

		void confirmFinished(int position, boolean isEmailPunish);

		void showLoadErrorDialog(String msg);
	}
}
