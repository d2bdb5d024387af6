/*
 * Contract between the fine-detail list screen and its presenter. The view can replace or append
 * rows, switch an empty page on or off and show messages. The presenter offers refresh, load-more
 * and setters for the search Intent and a JJ list.
 */
package com.selleto.customer.respone;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class ZenreLiaContract {

	public interface View extends BaseView {

		void refreshList(List<NewZenreLiaResponse.DatasBean> list);

		void addListData(List<NewZenreLiaResponse.DatasBean> list);

		void showEmptyPage(boolean isShow);

		void showMessage(String msg);

	}

	public static abstract class Presenter extends BasePresenter<View> {

		public Presenter(View view) {
			super(view);
		}

		public abstract void refreshData();

		public abstract void loadMoreData();

		public abstract void setIntent(Intent intent);

		public abstract void setJJList(String jjlist);

	}


}
