/*
 * Turns a title into a record category, builds paged GET requests for the current user's log
 * records and routes each result to the view. start and loadDate share one page counter. start
 * resets it to 0. loadDate adds its argument before sending and takes it back off if the request
 * fails, so a failed pull leaves the page where it was.
 */
package com.daltavia.app.modules.found.documentary.record.text;

import android.text.TextUtils;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.modules.found.documentary.record.LogResultBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Description    :  控制类
 * PackageName    : com.daltavia.app.modules.found.documentary.record.text
 */
public class LastRecordTextPresenter extends LastRecordTextContract.Presenter {

	private String TAG = LastRecordTextPresenter.class.getSimpleName();

	public LastRecordTextPresenter(LastRecordTextContract.View mView) {
		super(mView);
	}

	public int GETDATETYPE = 0;
	public int code = 0;

	@Override
	public void setTitle(String title) {
		CL.e(TAG, "标题:" + title);
		// An empty title, or any title other than the four listed, leaves GETDATETYPE unchanged;
		// on a new presenter that value is 0.
		if (TextUtils.isEmpty(title)) return;
		switch (title) {
			case "全部":
				GETDATETYPE = 1;
				break;
			case "跟单提醒延期":
				GETDATETYPE = 2;
				break;
			case "文字报备提醒延期":
				GETDATETYPE = 3;
				break;
			case "电话延期":
				GETDATETYPE = 4;
				break;
		}
	}

	@Override
	public void start() {
		code = 0;
		loadDate(code, false);
	}

	@Override
	public void loadDate(final int code, boolean isShowDialog) {
		// The argument is a step added to the page counter, not a page number: start sends 0 so
		// page 0 loads, and each pull-down sends 1 so pages 1, 2 and so on follow.
		this.code += code;
		RequestParams params = new RequestParams(API.GETLOG);
		params.addParameter("method", "select");
		//类型(1：全部，2：跟单提醒延期，3：文字报备延期，4：电话提醒延期)
		params.addParameter("type", GETDATETYPE);
		params.addParameter("user_id", UserHelper.getUser().id);
		params.addParameter("page", this.code);
		CL.e(TAG, "获取最新记录的链接:" + params.toString());
		if (isShowDialog == true) {
			view.showLoadingDialog();
		}
		XHttp.get(params, LogResultBean.class, new RequestCallBack<LogResultBean>() {
			@Override
			public void onError(FailedReason failedReason, String s) {
				LastRecordTextPresenter.this.code -= code;
				view.showMessage(failedReason.toString());
			}

			@Override
			public void onSuccess(LogResultBean result) {
				if (result.Code == 0) {
					List<LogResultBean.ItemBean> list = new ArrayList<>();
					if (null != result.Data) {
						list = result.Data.Item;
					}
					// The counter is read when the response arrives; at 0 the list goes to
					// loadRefreshDate to replace the shown items, otherwise to loadDate.
					if (LastRecordTextPresenter.this.code == 0) {
						view.loadRefreshDate(list);
					} else {
						view.loadDate(list);
					}
				} else {
					LastRecordTextPresenter.this.code -= code;
					view.showMessage(result.Message);
				}

			}

			@Override
			public void onFinish() {
				CL.e(TAG, "交互完成  关闭对话框");
				view.hindLoadingDialog();
			}
		}, API.GETLOG);

	}

	@Override
	public void destroy() {
	}
}
