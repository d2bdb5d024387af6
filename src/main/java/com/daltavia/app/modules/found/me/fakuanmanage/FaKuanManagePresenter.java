/*
 * Fetches paged fine summaries from the GETFAKUANFINE endpoint using the current filters and hands
 * the results to the view. Code holds the current page. start, setRole, setDate and setKeyWords
 * reset it to 0 and reload, while loadData(step) moves it forward. A reply is treated as a first
 * page when Code is 0 and replaces the list; otherwise it is appended. Failures roll the counter
 * back. The four region setters only store ids and do not reload.
 */
package com.daltavia.app.modules.found.me.fakuanmanage;

import android.text.TextUtils;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.Calendar;

import org.xutils.http.RequestParams;

public class FaKuanManagePresenter extends FaKuanManageContract.Presenter {
    public int Code;
    public String year;
    public String month;
    public String keyWords;
    public int search_role = 0;

    private String TAG = FaKuanManagePresenter.class.getSimpleName();
    public int provinceId;
    public int cityId;
    public int zuId;
    public int mdId;

    public FaKuanManagePresenter(FaKuanManageContract.View view) {
        super(view);

        // The defaults are the current year and a 1-based month, because Calendar.MONTH counts
        // from 0; MONTH 0 gives "1".
        Calendar c = Calendar.getInstance();
        month = String.valueOf(c.get(Calendar.MONTH) + 1);
        year = String.valueOf(c.get(Calendar.YEAR));
    }

    @Override
    public void start() {
        Code = 0;
        loadData(Code);
    }

    @Override
    public void setRole(int role) {
        search_role = role;
        Code = 0;
        loadData(Code);
    }

    @Override
    public void setDate(String year, String month) {
        this.year = year;
        this.month = month;
        Code = 0;
        loadData(Code);
    }

    @Override
    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
        Code = 0;
        loadData(Code);
    }

    @Override
    public void loadData(int newPage) {
        // For example, Code 2 with newPage 1 requests page 3. The requested page and the step are
        // captured so the callbacks can undo exactly this move.
        Code += newPage;
        final int requestedPage = Code;
        final int step = newPage;
        RequestParams params = new RequestParams(API.GETFAKUANFINE);
        params.addParameter("method", "select");
        params.addParameter("user_id", UserHelper.getUser().id);
        if (!TextUtils.isEmpty(keyWords)) {
            params.addParameter("searchName", keyWords);
        }
        params.addParameter("search_role", search_role);
        params.addParameter("year", year);
        // "全部" is rewritten to "0" in the field itself, so later requests also send "0". A null
        // month would throw here.
        if (month.equals("全部")) {//查询全部月份时传“0”
            month = "0";
        }
        params.addParameter("month", month);
        params.addParameter("Page", Code);
        params.addParameter("provinceId", provinceId);
        params.addParameter("cityId", cityId);
        params.addParameter("zuid", zuId);
        params.addParameter("mdId", mdId);
        view.showLoadingDialog();
        XHttp.get(params, FineResultBean.class, new RequestCallBack<FineResultBean>() {
            @Override
            public void onSuccess(FineResultBean result) {
                if (result.Code == 0) {
                    // Replace or append is decided from the counter's value when the reply
                    // arrives, not from the page that was requested.
                    if (FaKuanManagePresenter.this.Code == 0) {
                        view.refreshList(result.Data);
                    } else {
                        view.loadMoreData(result.Data);
                    }
                } else {
                    rollBackPage(requestedPage, step);
                    view.showMessage(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorMessage) {
                rollBackPage(requestedPage, step);
                view.showMessage(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
                view.stopRefresh();
            }
        }, API.GETFAKUANFINE);
    }

    @Override
    public void destroy() {
    }

    /**
     * Restores the counter after a failed request, unless it has been reset or moved since.
     */
    private void rollBackPage(int requestedPage, int step) {
        // Undoes the step only if the counter still equals the failed page. For example, a failed
        // page 3 with step 1 restores 2. If setDate reset Code to 0 in the meantime, 0 is not 3
        // and the counter is left alone.
        if (Code == requestedPage) {
            Code = requestedPage - step;
        }
    }

    @Override
    public void setProvinceId(int ProvinceId) {
        // -1 maps to 0 (no filter). Choosing a province clears the lower levels.
        if (ProvinceId == -1) {
            provinceId = 0;
        } else {
            provinceId = ProvinceId;
        }

        cityId = 0;
        zuId=0;
        mdId=0;
    }

    @Override
    public void setCityId(int cityId) {
        // Each region setter zeroes the other levels, so at most one region id is nonzero at a
        // time.
        provinceId = 0;
        if (cityId == -1) {
            this.cityId = 0;
        } else {
            this.cityId = cityId;
        }
        zuId=0;
        mdId=0;
    }

    @Override
    public void setZuid(int zuid) {
        provinceId = 0;
        cityId = 0;
        if(zuid==-1){
            zuId=0;
        }else {
            zuId=zuid;
        }
        mdId=0;
    }

    @Override
    public void setMdId(int mdId) {
        provinceId = 0;
        cityId = 0;
        zuId=0;
        if (mdId==-1){
            this.mdId = 0;
        }else {
            this.mdId = mdId;
        }
    }
}
