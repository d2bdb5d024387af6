/*
 * Loads one category of chat sessions for the list screen, from the server when a network is
 * connected and from the local database otherwise. Code is the page index shared by all calls.
 * start and loadData reset it to 0, so getMessageList replaces both the stored rows and the shown
 * list. loadMore increments it first, so its result is appended instead. A failed page request
 * steps Code back, so the next loadMore asks for the same page again.
 */
package com.selleto.communicate.group.chat_new.chat_list;

import android.content.Context;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.NetUtils;
import com.selleto.module.api.API;

import org.xutils.http.RequestParams;

public class ConversationListPresenter extends ConversationListContract.Presenter {

    int userId;
    String KeyWords;
    /**
     * Page index sent to the server; 0 means the first page, which is also the only page written
     * to the local database.
     */
    int Code = 0;
    int PageSize = 20;
    int from;
    Context context;
    String Category;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public ConversationListPresenter(Context context, ConversationListContract.View view, int userId, int from) {
        super(view);
        this.userId = userId;
        this.from = from;
        this.context = context;
        // A from of 0 selects category "0" and any other value selects "2". Category is fixed
        // here, so a later setFrom does not change it.
        Category = from == 0 ? "0" : "2";
    }

    @Override
    public void destroy() {

    }

    @Override
    public void updateMessageInfo(int ChatSessionsId, String info, String time) {
        ConversationService.updateMessageInfo(ChatSessionsId, info, time);
    }

    @Override
    public void getMessageList() {
        RequestParams params = new RequestParams(API.GET_MESSAGE_LIST);
        params.addParameter("UserId", userId);
        params.addParameter("Category", Category);
        params.addParameter("KeyWords", KeyWords);
        params.addParameter("Code", Code);
        params.addParameter("PageSize", PageSize);
        XHttp.get(params, ConversationListResponse.class, new RequestCallBack<ConversationListResponse>() {
            @Override
            public void onSuccess(ConversationListResponse result) {
                if (result.status == 1) {
                    // Only page 0 is tagged with the category and written to the database,
                    // replacing that category's stored rows; later pages are shown but not stored.
                    if (Code == 0) {

                        for (int i = 0; i < result.datas.size(); i++) {
                            result.datas.get(i).Category = Category;
                        }
                        ConversationService.refreshAndroidConversationList(result.datas, String.valueOf(userId),Category);
                        view.refreshList(result.datas);
                    } else {
                        view.loadMoreData(result.datas);
                    }
                } else {
                    // Undoes the increment from loadMore so a retry requests the same page; the
                    // guard keeps Code from going below 0.
                    if (Code > 0) {
                        Code--;
                    }
                    view.showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                if (Code > 0) {
                    Code--;
                }
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                // Ends the loading dialog and the refresh indicator once the request completes.
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GET_MESSAGE_LIST);

    }

    @Override
    public void start() {
        Code = 0;
        //从本地加载数据、看网络状态
        if (NetUtils.isConnected(context)) {
            getMessageList();
        } else {
            //读本地
            view.refreshList(ConversationService.getConversationList(Category));
        }

    }

    @Override
    public void loadNetData() {
        view.refreshList(ConversationService.getConversationList(Category));
    }

    @Override
    public void updateNewCount(int ChatSessionsId) {
        ConversationService.updateNewsNumber(ChatSessionsId);
    }

    @Override
    public void loadMore() {
        Code++;
        getMessageList();
    }

    @Override
    public void loadData() {
        Code = 0;
        if (NetUtils.isConnected(context)) {
            getMessageList();
        } else {
           view.refreshList(ConversationService.getConversationList(Category));
        }
    }
}
