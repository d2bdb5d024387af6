/*
 * Defines the view and presenter pair for a paged list of log records. The presenter is given a
 * title, then loads pages. It hands each result to the view, either as the list's new contents
 * through loadRefreshDate or through loadDate.
 */
package com.daltavia.app.modules.found.documentary.record.text;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.daltavia.app.modules.found.documentary.record.LogResultBean;

import java.util.List;

/**
 * Description    :  限制类
 * PackageName    : com.daltavia.app.modules.found.documentary.record.text
 */
public class LastRecordTextContract {

	public interface View extends BaseView {

		/**
		 * 展示错误信息
		 *
		 * @param msg
		 */
		void showMessage(String msg);

		void loadRefreshDate(List<LogResultBean.ItemBean> itemBeanList);

		void loadDate(List<LogResultBean.ItemBean> itemBeanList);
	}

	/**
	 * present层
	 */
	public static abstract class Presenter extends BasePresenter<View> {

		public Presenter(View mView) {
			super(mView);
		}

		public abstract void setTitle(String title);
		public abstract void loadDate(int code,boolean isShowDialog);
	}

}
