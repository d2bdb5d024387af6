/*
 * Loads the current user's budgets for the list screen from two sources. loadLocalBudgets reads
 * the cached budget rows and their progress rows from the local database. refreshBudgets fetches
 * the list from the server, replaces that user's cached rows with the new ones, and passes the
 * list to the view. Every database step catches DbException and only logs it, so a failed read or
 * write never stops the screen.
 */
package com.selleto.module.worksitelistlibrary.mybudget;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public class MyBudgetPrenster extends MyBudgetContract.Presenter {

    private String TAG = MyBudgetPrenster.class.getSimpleName();

    public MyBudgetPrenster(MyBudgetContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        refreshBudgets();
    }

    @Override
    public void loadLocalBudgets() {
        try {
            // Only rows whose userID matches the logged-in user are read, so cached budgets of
            // another account are never shown.
            List<BudgetBean> budgetBeanList = DBHelper.db.selector(BudgetBean.class)
                    .where("userID", "=", UserHelper.getUser().id)
                    .findAll();
            // When nothing is cached, the view is not called at all, so a list that is already
            // shown stays unchanged.
            if (RuleUtils.isEmptyList(budgetBeanList)) {
                CL.e(TAG, "没有找出来数据==" + budgetBeanList);
            } else {
                CL.e(TAG, "找出来数据==" + budgetBeanList.size());

                for(BudgetBean bb:budgetBeanList){
                    // Progress rows are stored apart from their budget, so each budget's list is
                    // rebuilt here by userID and BudgetId.
                    bb.BudgeProgressList = DBHelper.db.selector(BudgeProgressListBean.class)
                            .where("userID", "=", UserHelper.getUser().id)
                            .where("BudgetId", "=", bb.BudgetId)
                            .findAll();
                }

                view.showBudgetList(budgetBeanList);

            }

        } catch (DbException e) {
            e.printStackTrace();
            CL.e(TAG, "找出来数据e==" + e);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void refreshBudgets() {
        // The loading dialog is hidden in onFinish.
        view.showLoadingDialog();
        RequestParams requestParams = new RequestParams(API.GETBUDGETLIST);
        requestParams.addParameter("userId", UserHelper.getUser().id);
        CL.e(TAG, "请求我的预算接口requestParams:" + requestParams.toString());
        XHttp.get(requestParams, BudgetResultBean.class, new RequestCallBack<BudgetResultBean>() {
            @Override
            public void onSuccess(BudgetResultBean result) {
                // A status other than 1 leaves the cache untouched and only shows the server
                // message.
                if (result.status == 1) {
                    try {

                        // The same user filter is reused for both tables, so every cached budget
                        // and every progress row of this user is removed before the new data is
                        // written. A failed delete is only logged, and saving still goes on.
                        WhereBuilder builder = WhereBuilder.b();
                        builder.and("userID", "=", UserHelper.getUser().id);
                        DBHelper.db.delete(BudgetBean.class, builder);

                        DBHelper.db.delete(BudgeProgressListBean.class, builder);

                    } catch (DbException e) {
                        e.printStackTrace();
                        CL.e(TAG, "删除数据库的异常===" + e);
                    }
                    List<BudgetBean> BudgetBeans = result.datas;
                    // An empty server list leaves the user's cache empty after the delete above.
                    if (!RuleUtils.isEmptyList(BudgetBeans)) {
                        CL.e(TAG, "从服务器返回的数据长度:" + BudgetBeans.size());
                        for (BudgetBean budgetBean : BudgetBeans) {
                            // The server data is tagged with the local user id so that
                            // loadLocalBudgets can find it later.
                            budgetBean.userID = UserHelper.getUser().id;
                            if (!RuleUtils.isEmptyList(budgetBean.BudgeProgressList)) {
                                for (BudgeProgressListBean budgeProgressListBean : budgetBean.BudgeProgressList) {
                                    // Each progress item is given its parent's BudgetId, because
                                    // the load side matches on that column.
                                    budgeProgressListBean.BudgetId = budgetBean.BudgetId;
                                    budgeProgressListBean.userID = UserHelper.getUser().id;
                                }

                                try {
                                    // Progress rows are saved one budget at a time, and a failure
                                    // for one budget does not stop the others.
                                    DBHelper.db.saveOrUpdate(budgetBean.BudgeProgressList);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                    CL.e(TAG, "插入进度的异常===" + e);
                                }
                            }

                        }
                        try {
                            // All budgets are saved in one call after the loop; their
                            // BudgeProgressList is not a column, so only the budget fields go into
                            // this table.
                            DBHelper.db.saveOrUpdate(BudgetBeans);
                        } catch (DbException e) {
                            e.printStackTrace();
                            CL.e(TAG, "插入数据库的异常===" + e);
                        }

                    }

                    // The server list goes to the view even when it is empty or null, and the view
                    // then keeps whatever rows it already has.
                    view.showBudgetList(result.datas);

                } else {
                    view.showToast(result.msg);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                // A network failure leaves the cached rows and the list as they were.
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                // Runs after both success and error, so the dialog shown at the start is always
                // closed.
                view.hindLoadingDialog();
            }
        }, API.GETBUDGETLIST);
    }

}
