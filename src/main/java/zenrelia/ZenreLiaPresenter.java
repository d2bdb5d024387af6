/*
 * Requests pages of fine records for one user and period and passes them to the view. setIntent
 * stores the query from the launch intent. start and refreshData fetch page 0 and loadMoreData
 * fetches the next page, all through getNetData. Page 0 goes to refreshList and later pages go to
 * addListData, and a failed later page rolls pageCode back so the next load-more repeats it.
 */
package zenrelia;

import android.content.Intent;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;

import org.xutils.http.RequestParams;

public class ZenreLiaPresenter extends ZenreLiaContract.Presenter {

    private int pageCode;
    private String TAG = ZenreLiaPresenter.class.getSimpleName();
    private String key;
    /**
     * Read with getIntExtra and a default of 0; getNetData treats 0 as no year and queries by
     * begin and end instead.
     */
    private int year;
    private int month;
    private String startDate;
    private String endDate;
    private String jjlist;
    private int searchId;

    public ZenreLiaPresenter(ZenreLiaContract.View view) {
        super(view);
    }

    @Override
    public void refreshData() {
        pageCode = 0;
        getNetData();
    }

    @Override
    public void loadMoreData() {
        // Rolled back if the request fails, so the next load-more asks for the same page again.
        pageCode++;
        getNetData();
    }

    @Override
    public void setIntent(Intent intent) {
        key = intent.getStringExtra("key");
        year = intent.getIntExtra("year", 0); // 年
        month = intent.getIntExtra("month", 0); //月
        startDate = intent.getStringExtra("startDate"); //开始日期
        endDate = intent.getStringExtra("endDate"); //结束日期
        jjlist = intent.getStringExtra("jjlist");
        searchId = intent.getIntExtra("searchId", 0);
    }

    @Override
    public void start() {
        getNetData();
    }

    @Override
    public void destroy() {

    }

    public void getNetData() {
        RequestParams requestParams = new RequestParams(API.GET_FINE_DETAIL_LIST);
        // code carries the page number as a string, e.g. "0" for the first request from start.
        requestParams.addParameter("code", pageCode + "");
        requestParams.addParameter("key", key);
        // UserId is the searchId extra, or 0 if the launcher did not put one.
        requestParams.addParameter("UserId", searchId);
        //有年份时按年月查询，否则按日期区间查询
        if (year != 0) {
            // Year and month go out as ints. A year of 0 falls to the else branch with any month,
            // so month is sent only when a year is set.
            requestParams.addParameter("year", year);
            requestParams.addParameter("month", month);
        } else  {
            requestParams.addParameter("begin", startDate);
            requestParams.addParameter("end", endDate);
        }

        // Opened for every request, including load-more; onFinish closes it.
        view.showLoadingDialog();
        XHttp.get(requestParams, NewZenreLiaResponse.class, new RequestCallBack<NewZenreLiaResponse>() {
            @Override
            public void onSuccess(NewZenreLiaResponse result) {
                if (result.status == 1) {

                    if (pageCode == 0) {
                        view.refreshList(result.datas);
                    } else {
                        view.addListData(result.datas);
                    }
                    // The empty page shows only for a first page that is a non-null list of size
                    // zero; later pages always hide it.
                    view.showEmptyPage(pageCode == 0 && result.datas != null && result.datas.size() == 0);
                } else {
                    // A status other than 1, or a network error, shows the empty page only for the
                    // first page; a failed later page keeps the rows already shown.
                    view.showEmptyPage(pageCode == 0);
                    if (pageCode > 0) {
                        pageCode--;
                    }
                    view.showMessage(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Same handling as a status other than 1, but the toast text comes from
                // reason.toString rather than from a server message.
                view.showEmptyPage(pageCode == 0);
                if (pageCode > 0) {
                    pageCode--;
                }
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.GET_FINE_TODO_LIST);
    }

}
