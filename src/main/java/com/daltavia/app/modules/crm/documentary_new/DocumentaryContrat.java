/*
 * Pairs a View interface with an abstract Presenter. A screen implements the View to receive
 * record data, chat message lists, status text and intents. The Presenter is bound to that View
 * through BasePresenter's constructor. Concrete presenters supply the loading, sending and update
 * operations and report their results back through the View methods.
 */
package com.daltavia.app.modules.crm.documentary_new;

import android.content.Intent;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;
import com.daltavia.app.modules.crm.documentary_new.bean.ChatMessage;

import java.util.HashMap;
import java.util.List;

public class DocumentaryContrat {
	public interface View extends BaseView {
		void showMessage(String msg);

		void stopRefresh();

		/** 初始化数据 */
		void refreshData(DataBean list);

		void refreshChatMessageData(
				List<ChatMessage> chatBeans);

		void loadMoreLocalChatMessageData(
				List<ChatMessage> data, int fl);

		void refreshChatMessage(ChatMessage srcMessage,
				ChatMessage chatMessage);

		void loadMoreNetChatMessageData(
				List<ChatMessage> chatBeans);

		void modifyManYiDu(String message);

		void setProgressFaild();
		
		/**
		 * Lets the presenter pass a prepared Intent to the view, which then starts it.
		 */
		void startIntent(Intent intent);
	}

	public static abstract class Presenter extends
			BasePresenter<DocumentaryContrat.View> {

		/**
		 * The single constructor hands the View to BasePresenter, so every subclass is bound to
		 * its View when it is created.
		 */
		public Presenter(View view) {
			super(view);
		}

		public abstract void loadNetData();

		public abstract void refreshNetChatMessage(int page);

		public abstract void loadLocalData();

		public abstract void refreshLocalChatMessage();

		public abstract void loadMoreNetChatMessage(int message);

		public abstract void loadMoreLocalChatMessage(int fl,
				String PhotoFolderID);

		public abstract void sendMessageToService(ChatMessage chatBean);

		public abstract void sendMsgToService(ChatMessage chatBean);

		public abstract void modifyManYiDu(String degree);

		public abstract void setOperate(int operateID);

		public abstract void toQQ(String qq);

		public abstract void updateProgress(
				HashMap<String, Object> hashmap);
		
		public abstract void setDocumentaryId(String id);

	}
}
