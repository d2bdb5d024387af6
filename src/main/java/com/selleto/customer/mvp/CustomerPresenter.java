/*
 * Drives a customer list screen. It fetches a summary block from GET_CUSTOMERTOTTAL and a paged
 * list from GET_CUSTOMER, caches both in the xUtils database under the current user's id, and
 * reads them back through the two load-local methods. The filter ids and the search text are
 * shared state that every request reads, and a filter id of 0 is left out of the request. start
 * resets page to 0 and fires both requests, loadMore raises page, and a failed list request lowers
 * it again. Only a first page fetched with all six filter ids at 0 replaces the cached list.
 */
package com.selleto.customer.mvp;

import com.selleto.customer.bean.AttitudeBean;
import com.selleto.customer.bean.CelueDetailBean;
import com.selleto.customer.bean.DataBean;
import com.selleto.customer.bean.FollowBean;
import com.selleto.customer.bean.ListCustomerBean;
import com.selleto.customer.bean.ProgressBean;
import com.selleto.customer.respone.CustomerResponse;
import com.selleto.customer.respone.CustomerTotalResponse;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public class CustomerPresenter extends CustomerContract.Presenter {

    /**
     * Zero-based page index sent with each list request. Page 0 means refresh and may be cached; a
     * higher page is appended through loadMore.
     */
    private int page;
    private String year;
    private String month;
    private String TAG = CustomerPresenter.class.getSimpleName();

    public CustomerPresenter(CustomerContract.View view) {
        super(view);
    }

    public void setDate(String year, String month) {
        this.year = year;
        this.month = month;
    }

    /**
     * Rebuilds the cached summary for the current user. It reads the first DataBean row, then
     * reattaches its CelueDetail and Attitude lists from their own tables, where saveTopDateToDB
     * stores them as separate rows keyed by userId. A null or empty child result becomes an empty
     * list, so the view never gets a null child list. If no DataBean row exists, the view is not
     * called, and a DbException is only printed.
     */
    @Override
    public void loadTopLocalDate() {
        try {
            DataBean dataBean = DBHelper.db.selector(DataBean.class).where("userId", "=", UserHelper.getUser().id).findFirst();
            if (dataBean != null) {

                List<CelueDetailBean> celueDetailBeanList = DBHelper.db.selector(CelueDetailBean.class).where("userId", "=", UserHelper.getUser().id).findAll();
                if (RuleUtils.isEmptyList(celueDetailBeanList)) {
                    celueDetailBeanList = new ArrayList<>();
                }
                dataBean.CelueDetail = celueDetailBeanList;

                List<AttitudeBean> attitudeBeanList = DBHelper.db.selector(AttitudeBean.class).where("userId", "=", UserHelper.getUser().id).findAll();
                if (RuleUtils.isEmptyList(attitudeBeanList)) {
                    attitudeBeanList = new ArrayList<>();
                }
                dataBean.Attitude = attitudeBeanList;

                view.loadTopData(dataBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Filter ids read by loadTopNetDate, loadNetDate and saveDateToDB, where 0 means no filter.
     * setProvinceId, setCityId, setZuid and setMdId each zero the other three, so after any of
     * them at most one of those four is non-zero.
     */
    public int ProvinceId;
    public int CityId;
    public int Zuid;
    public int MdId;
    public int AttitudeId;
    public int CelueDetailId;
    private int stopId;
    /**
     * Set by searchDatas and sent as search_name on every list request, even while still null.
     */
    private String seachText;

    /**
     * The summary request sends only the four ids ProvinceId, CityId, Zuid and MdId; AttitudeId,
     * CelueDetailId and the search text do not affect it. It shows no loading dialog, and its
     * onFinish does nothing.
     */
    @Override
    public void loadTopNetDate() {
        RequestParams params = new RequestParams(API.GET_CUSTOMERTOTTAL);
        params.addParameter("method", "select");
        params.addParameter("user_id", UserHelper.getUser().id);
        if (ProvinceId != 0) {
            params.addParameter("provinceId", ProvinceId);
        }
        if (CityId != 0) {
            params.addParameter("cityId", CityId);
        }
        if (Zuid != 0) {
            params.addParameter("zuid", Zuid);
        }
        if (MdId != 0) {
            params.addParameter("mdId", MdId);
        }
        CL.e(TAG,"params 的链接:" + params.toString());
        XHttp.get(params, CustomerTotalResponse.class, new RequestCallBack<CustomerTotalResponse>() {
            @Override
            public void onSuccess(CustomerTotalResponse result) {
                if (result.Code == 0) {
                    view.loadTopData(result.Data);
                    // Unlike the list cache, the summary is saved whatever filters were applied.
                    // loadTopLocalDate later returns whichever summary arrived last.
                    saveTopDateToDB(result.Data);
                } else {
                    view.showMessage("" + result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showMessage("" + errorInfo);
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_CUSTOMERTOTTAL);
    }

    /**
     * Replaces the whole cached summary for the user. It deletes the DataBean, AttitudeBean and
     * CelueDetailBean rows, saves the new parent, then saves its child lists. Each step has its
     * own try, so a failed delete or save is printed and the next step still runs. A null dataBean
     * leaves the cache untouched.
     */
    private void saveTopDateToDB(DataBean dataBean) {
        if (dataBean != null) {

            dataBean.userId = UserHelper.getUser().id;

            // One WhereBuilder serves all three deletes, since each table carries a userId column.
            WhereBuilder whereBuilder = WhereBuilder.b().and("userId", "=", UserHelper.getUser().id);
            try {
                DBHelper.db.delete(DataBean.class, whereBuilder);
            } catch (DbException e) {
                e.printStackTrace();
            }

            try {
                DBHelper.db.delete(AttitudeBean.class, whereBuilder);
            } catch (DbException e) {
                e.printStackTrace();
            }

            try {
                DBHelper.db.delete(CelueDetailBean.class, whereBuilder);
            } catch (DbException e) {
                e.printStackTrace();
            }

            try {
                DBHelper.db.saveOrUpdate(dataBean);
            } catch (DbException e) {
                e.printStackTrace();
            }

            // Each child row is stamped with userId so that loadTopLocalDate's userId query finds
            // it. A null or empty list is skipped, which after the deletes above leaves that table
            // empty for this user.
            if (!RuleUtils.isEmptyList(dataBean.Attitude)) {
                for (AttitudeBean attitudeBean : dataBean.Attitude) {
                    attitudeBean.userId = UserHelper.getUser().id;
                }
                try {
                    DBHelper.db.saveOrUpdate(dataBean.Attitude);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            if (!RuleUtils.isEmptyList(dataBean.CelueDetail)) {
                for (CelueDetailBean celueDetailBean : dataBean.CelueDetail) {
                    celueDetailBean.userId = UserHelper.getUser().id;
                }
                try {
                    DBHelper.db.saveOrUpdate(dataBean.CelueDetail);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the cached list rows for the current user. For each row it reattaches progress and
     * follow children matched by both userId and ListCustomerBeanID. A failed or empty child query
     * becomes an empty list. refreshList is still called when the main query fails or finds
     * nothing, and then receives null or the empty result.
     */
    @Override
    public void loadLocalDate() {
        List<ListCustomerBean> dataBeanList = null;
        try {
            dataBeanList = DBHelper.db.selector(ListCustomerBean.class).where("userId", "=", UserHelper.getUser().id).findAll();
            CL.e(TAG,"从数据库中查找数据:" + dataBeanList);
        } catch (DbException e) {
            e.printStackTrace();
            CL.e(TAG,"从数据库中查找数据异常:" + e );
        }
        if (!RuleUtils.isEmptyList(dataBeanList)) {
            for (ListCustomerBean dataBean : dataBeanList) {
                List<ProgressBean> progressBeanList = null;
                try {
                    progressBeanList = DBHelper.db.selector(ProgressBean.class)
                            .where("userId", "=", UserHelper.getUser().id)
                            .and("ListCustomerBeanID", "=", dataBean.ListCustomerBeanID)
                            .findAll();
                    CL.e(TAG,"从数据库中查找进度数据:" + progressBeanList);
                } catch (DbException e) {
                    e.printStackTrace();
                    CL.e(TAG, "从数据库中查找进度数据异常:" + e);
                }

                List<FollowBean> followBeanList = null;
                try {
                    followBeanList = DBHelper.db.selector(FollowBean.class)
                            .where("userId", "=", UserHelper.getUser().id)
                            .and("ListCustomerBeanID", "=", dataBean.ListCustomerBeanID)
                            .findAll();
                    CL.e(TAG,"从数据库中查找人员数据:" + followBeanList);
                } catch (DbException e) {
                    e.printStackTrace();
                    CL.e(TAG, "从数据库中查找人员数据异常:" + e);
                }

                if (RuleUtils.isEmptyList(progressBeanList)) {
                    progressBeanList = new ArrayList<>();
                }

                if (RuleUtils.isEmptyList(followBeanList)) {
                    followBeanList = new ArrayList<>();
                }

                dataBean.progress = progressBeanList;
                dataBean.follow = followBeanList;
            }
        }
        view.refreshList(dataBeanList);
    }

    @Override
    public void loadNetDate() {

        RequestParams params = new RequestParams(API.GET_CUSTOMER);
        params.addParameter("method", "select");
        params.addParameter("user_id", UserHelper.getUser().id);
        params.addParameter("page", page);
        if (ProvinceId != 0) {
            params.addParameter("provinceId", ProvinceId);
        }
        if (CityId != 0) {
            params.addParameter("cityId", CityId);
        }
        if (Zuid != 0) {
            params.addParameter("zuid", Zuid);
        }
        if (MdId != 0) {
            params.addParameter("mdId", MdId);
        }
        if (AttitudeId != 0) {
            params.addParameter("AttitudeId", AttitudeId);
        }
        if (CelueDetailId != 0) {
            params.addParameter("CelueDetailId", CelueDetailId);
        }
        // The search text is always sent, unlike the ids above, which are sent only when non-zero.
        params.addParameter("search_name", seachText);
        CL.e(TAG,"请求我的客户页面数据===" + params.toString());
        XHttp.get(params, CustomerResponse.class, new RequestCallBack<CustomerResponse>() {
            @Override
            public void onSuccess(CustomerResponse result) {
                if (result.Code == 0) {
                    // page decides how the result is used. Page 0 replaces the list and may
                    // refresh the cache, while any later page is appended through loadMore.
                    if (page == 0) {
                        //刷新标记
                        view.refreshList(result.Data.listCustomer);
                        // Runs after the view update. saveDateToDB itself decides whether the
                        // filters allow caching.
                        saveDateToDB(result.Data);
                    } else {
                        //加载更多标记
                        view.loadMore(result.Data.listCustomer);
                    }
                } else {
                    view.showMessage("" + result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // Undoes loadMore's increment. For example, if loadMore raised page from 2 to 3
                // and the call fails, page returns to 2, so the next loadMore asks for 3 again.
                // Page 0 stays 0.
                if (page > 0) {
                    page--;
                }
                view.showLoadErrorDialog("获取客户数据失败，错误码为：" + reason.toString() + "。");
            }

            // Both indicators are cleared whether this was a refresh or a load-more, and whether
            // it succeeded or failed.
            @Override
            public void onFinish() {
                CL.e(TAG,"onFinish");
                view.hindLoadingDialog();
                view.stopLoadMore();
            }
        }, API.GET_CUSTOMER);
    }

    /**
     * Caches the list only when all six filter ids are 0, so a filtered page does not overwrite
     * the stored full list; the search text is not part of this check. The user's list, progress
     * and follow rows are all deleted first. Each customer then gets the user id, and its
     * ListCustomerBeanID is copied into its progress and follow children. That is what lets
     * loadLocalDate match children to their parent.
     */
    private void saveDateToDB(CustomerResponse.DataBean data) {
        if (ProvinceId == 0 && CityId == 0 && Zuid == 0 && MdId == 0 && AttitudeId == 0 && CelueDetailId == 0) {
            WhereBuilder whereBuilder = WhereBuilder.b().and("userId", "=", UserHelper.getUser().id);
            try {
                DBHelper.db.delete(ListCustomerBean.class, whereBuilder);
                CL.e(TAG,"删除数据正常");
            } catch (DbException e) {
                e.printStackTrace();
                CL.e(TAG, "删除数据异常" + e);
            }

            try {
                DBHelper.db.delete(ProgressBean.class, whereBuilder);
                CL.e(TAG,"删除进度正常");
            } catch (DbException e) {
                e.printStackTrace();
                CL.e(TAG, "删除进度异常" + e);
            }

            try {
                DBHelper.db.delete(FollowBean.class, whereBuilder);
                CL.e(TAG,"删除人员正常");
            } catch (DbException e) {
                e.printStackTrace();
                CL.e(TAG, "删除人员异常" + e);
            }

            // With null data or an empty list, the deletes above leave the cache empty for this
            // user.
            if (data != null) {
                List<ListCustomerBean> listCustomerBeanList = data.listCustomer;
                if (!RuleUtils.isEmptyList(listCustomerBeanList)) {
                    for (ListCustomerBean listCustomerBean : listCustomerBeanList) {
                        listCustomerBean.userId = UserHelper.getUser().id;

                        List<ProgressBean> progressBeanList = listCustomerBean.progress;
                        if (!RuleUtils.isEmptyList(progressBeanList)) {
                            for (ProgressBean progressBean : progressBeanList) {
                                progressBean.userId = UserHelper.getUser().id;
                                progressBean.ListCustomerBeanID = listCustomerBean.ListCustomerBeanID;
                            }
                            try {
                                DBHelper.db.saveOrUpdate(progressBeanList);
                                CL.e(TAG,"保存进度成功");
                            } catch (DbException e) {
                                e.printStackTrace();
                                CL.e(TAG, "保存进度异常==" + e);
                            }
                        }

                        List<FollowBean> followBeanList = listCustomerBean.follow;
                        if (!RuleUtils.isEmptyList(followBeanList)) {
                            for (FollowBean followBean : followBeanList) {
                                followBean.userId = UserHelper.getUser().id;
                                followBean.ListCustomerBeanID = listCustomerBean.ListCustomerBeanID;
                            }
                            try {
                                DBHelper.db.saveOrUpdate(followBeanList);
                                CL.e(TAG,"保存人员成功");
                            } catch (DbException e) {
                                e.printStackTrace();
                                CL.e(TAG, "保存人员异常==" + e);
                            }
                        }
                    }

                    // The parent rows are saved after all the children, in one saveOrUpdate call
                    // over the list.
                    try {
                        DBHelper.db.saveOrUpdate(listCustomerBeanList);
                        CL.e(TAG,"保存数据成功");
                    } catch (DbException e) {
                        e.printStackTrace();
                        CL.e(TAG, "保存数据异常");
                    }
                }
            }
        }
    }

    /**
     * Raises page before requesting, so the request asks for the next page. onError lowers it
     * again if the call fails.
     */
    @Override
    public void loadMore() {
        page++;
        loadNetDate();
    }

    /**
     * Resets paging and fires the summary and list requests one after the other. Each one reports
     * to the view through its own callback.
     */
    @Override
    public void start() {
        page = 0;
        loadTopNetDate();
        loadNetDate();
    }

    /**
     * Stores the key and restarts from page 0. The summary is refetched too, though its request
     * does not send the key.
     */
    @Override
    public void searchDatas(String key) {
        this.seachText = key;
        start();
    }

    /**
     * Reloads only the first list page. The summary is not refetched, since it ignores this id.
     */
    @Override
    public void setCelueDetailId(int CelueDetailId) {
        this.CelueDetailId = CelueDetailId;
        page = 0;
        loadNetDate();
    }

    /**
     * Same as setCelueDetailId: it stores the id and reloads page 0 of the list only.
     */
    @Override
    public void setAttitudeId(int attitudeId) {
        this.AttitudeId = attitudeId;
        page = 0;
        loadNetDate();
    }

    /**
     * Only records the filter and clears the other three ids; no request is sent. The caller must
     * then call start or loadNetDate for the filter to take effect.
     */
    @Override
    public void setProvinceId(int ProvinceId) {
        this.ProvinceId = ProvinceId;
        this.CityId = 0;
        this.Zuid = 0;
        this.MdId = 0;
    }

    /**
     * Same exclusive rule as setProvinceId: CityId is kept and the other three are zeroed, with no
     * request sent.
     */
    @Override
    public void setCityId(int CityId) {
        this.CityId = CityId;
        this.ProvinceId = 0;
        this.Zuid = 0;
        this.MdId = 0;
    }

    /**
     * Keeps Zuid, zeroes ProvinceId, CityId and MdId, and sends no request.
     */
    @Override
    public void setZuid(int Zuid) {
        this.Zuid = Zuid;
        this.ProvinceId = 0;
        this.CityId = 0;
        this.MdId = 0;
    }

    /**
     * Keeps MdId, zeroes the other three ids, and sends no request.
     */
    @Override
    public void setMdId(int MdId) {
        this.MdId = MdId;
        this.ProvinceId = 0;
        this.CityId = 0;
        this.Zuid = 0;
    }

    @Override
    public void destroy() {

    }
}
