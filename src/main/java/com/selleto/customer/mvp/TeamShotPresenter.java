/*
 * Loads one customer's node info for the current user, tagged with getType 1, first from the local
 * xUtils database and then from the network, and hands it to the view. A local read assembles a
 * header bean, its items, and each item's image and video lists from separate tables, keyed by
 * userId and fatherID or by the item's own ID. A successful reply is written back by saveDataToDB,
 * which replaces the stored rows and then calls loadLocalData. So a network result reaches the
 * view only through the database. The id from setID and the optional node id from setJiedianID
 * must be set before start, because the queries and the request read them.
 */
package com.selleto.customer.mvp;

import android.text.TextUtils;

import com.selleto.customer.bean.CeLueDeatilsNodeInfoDateBean;
import com.selleto.customer.bean.CeLueDetailsNodeInfoImgListBean;
import com.selleto.customer.bean.CeLueDetailsNodeInfoItemBean;
import com.selleto.customer.bean.CelueDetailsNodeInfoVideoBean;
import com.selleto.customer.respone.CeLueDetailsNodeInfoResponse;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public class TeamShotPresenter extends TeamShotContrat.Presenter {
    /**
     * Customer id from setID; it stays 0 until set, keys the header and item queries as fatherID,
     * and is sent as customer_id.
     */
    private int id;

    public void setJiedianID(String jiedianID) {
        this.jiedianID = jiedianID;
    }

    /**
     * Optional node id; it is sent as nodeId only when non-empty, so null or an empty value omits
     * the parameter.
     */
    private String jiedianID;
    private String TAG = TeamShotPresenter.class.getSimpleName();

    public TeamShotPresenter(TeamShotContrat.View view) {
        super(view);
    }

    @Override
    public void setID(int id) {
        this.id = id;
    }

    @Override
    public void loadLocalData() {
        // Declared outside the try so the finally block can pass it on: the view gets null if the
        // header query failed or found no row, or a partly assembled header if a later query
        // threw.
        CeLueDeatilsNodeInfoDateBean dbCeLueDeatilsNodeInfoDateBean = null;
        try {
            dbCeLueDeatilsNodeInfoDateBean = DBHelper.db.selector(CeLueDeatilsNodeInfoDateBean.class)
                    .where("userId", "=", UserHelper.getUser().id)
                    .and("fatherID", "=", id)
                    .and("getType", "=", 1)
                    .findFirst();
            CL.e(TAG, "从数据库中查找数据:" + dbCeLueDeatilsNodeInfoDateBean);
            if (dbCeLueDeatilsNodeInfoDateBean != null) {
                // Items carry the header's key (userId, fatherID, getType 1) instead of a link to
                // the header row's ID.
                List<CeLueDetailsNodeInfoItemBean> dbCeLueDetailsNodeInfoItemBeanList = DBHelper.db.selector(CeLueDetailsNodeInfoItemBean.class)
                        .where("userId", "=", UserHelper.getUser().id)
                        .and("fatherID", "=", id)
                        .and("getType", "=", 1)
                        .findAll();
                if (!RuleUtils.isEmptyList(dbCeLueDetailsNodeInfoItemBeanList)) {
                    for (CeLueDetailsNodeInfoItemBean ceLueDetailsNodeInfoItemBean : dbCeLueDetailsNodeInfoItemBeanList) {
                        // Images are joined by the item's CeLueDetailsNodeInfoItemBeanID and
                        // sorted by type; this reads every type, while saveDataToDB only clears
                        // type 0.
                        List<CeLueDetailsNodeInfoImgListBean> ceLueDetailsNodeInfoImgListBeanList = DBHelper.db.selector(CeLueDetailsNodeInfoImgListBean.class)
                                .where("userId", "=", UserHelper.getUser().id)
                                .and("CeLueDetailsNodeInfoItemBeanID", "=", ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID)
                                .and("getType", "=", 1)
                                .orderBy("type")
                                .findAll();
                        // A null result becomes an empty list, so ImgList and Video are never null
                        // for an item that was read.
                        if (ceLueDetailsNodeInfoImgListBeanList == null) {
                            ceLueDetailsNodeInfoImgListBeanList = new ArrayList<>();
                        }
                        ceLueDetailsNodeInfoItemBean.ImgList = ceLueDetailsNodeInfoImgListBeanList;
                        // Videos are filtered only by user and item, with no getType condition,
                        // which matches the video delete in saveDataToDB.
                        List<CelueDetailsNodeInfoVideoBean> mlist = DBHelper.db.selector(CelueDetailsNodeInfoVideoBean.class)
                                .where("userId", "=", UserHelper.getUser().id)
                                .and("CeLueDetailsNodeInfoItemBeanID", "=", ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID)
                                .findAll();
                        if (mlist == null) {
                            mlist = new ArrayList<>();
                        }
                        ceLueDetailsNodeInfoItemBean.Video = mlist;
                    }
                }
                // Set after the loop, so a header with no stored items still gets an empty Item
                // list.
                if (dbCeLueDetailsNodeInfoItemBeanList == null) {
                    dbCeLueDetailsNodeInfoItemBeanList = new ArrayList<>();
                }
                dbCeLueDeatilsNodeInfoDateBean.Item = dbCeLueDetailsNodeInfoItemBeanList;
            }

        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, DbException included, so each call ends in exactly one
            // refreshData.
            view.refreshData(dbCeLueDeatilsNodeInfoDateBean);
        }
    }

    @Override
    public void loadNetData() {
        // The request carries typeId 1, matching the getType 1 written on the header, item and
        // image rows stored from the reply.
        RequestParams params = new RequestParams(API.CELUEDETAILSNODEINFO);
        params.addParameter("method", "select");
        params.addParameter("customer_id", id);
        if (!StringUtils.isEmpty(jiedianID)) {
            params.addParameter("nodeId", jiedianID);
        }
        params.addParameter("typeId", 1);
        params.addParameter("user_id", UserHelper.getUser().id);
        XHttp.get(params, CeLueDetailsNodeInfoResponse.class, new RequestCallBack<CeLueDetailsNodeInfoResponse>() {
            @Override
            public void onSuccess(CeLueDetailsNodeInfoResponse result) {
                // Code 0 is success; any other code shows the server Message and leaves the stored
                // rows untouched.
                if (result.Code == 0) {
                    saveDataToDB(result.Data);
                } else {
                    view.showToast(result.Message);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                view.showToast(reason.toString());
            }

            @Override
            public void onFinish() {
                view.hindLoadingDialog();
            }
        }, API.CELUEDETAILSNODEINFO);
    }

    /**
     * Replaces the stored copy of a reply and reloads it; a null reply returns early, so that
     * request causes no refresh.
     */
    private void saveDataToDB(CeLueDeatilsNodeInfoDateBean ceLueDeatilsNodeInfoDateBean) {
        if (ceLueDeatilsNodeInfoDateBean == null)
            return;
        ceLueDeatilsNodeInfoDateBean.fatherID = id;
        ceLueDeatilsNodeInfoDateBean.userId = UserHelper.getUser().id;
        CeLueDeatilsNodeInfoDateBean dbCeLueDeatilsNodeInfoDateBean = null;
        try {
            dbCeLueDeatilsNodeInfoDateBean = DBHelper.db.selector(CeLueDeatilsNodeInfoDateBean.class)
                    .where("userId", "=", UserHelper.getUser().id)
                    .and("fatherID", "=", id)
                    .and("getType", "=", 1)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Reusing the existing row's ID makes saveOrUpdate update that row instead of inserting a
        // second header for the same user and customer.
        if (dbCeLueDeatilsNodeInfoDateBean != null)
            ceLueDeatilsNodeInfoDateBean.ID = dbCeLueDeatilsNodeInfoDateBean.ID;

        ceLueDeatilsNodeInfoDateBean.getType = 1;
        try {
            DBHelper.db.saveOrUpdate(ceLueDeatilsNodeInfoDateBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
        List<CeLueDetailsNodeInfoItemBean> ceLueDetailsNodeInfoItemBeanLists = ceLueDeatilsNodeInfoDateBean.Item;
        // All stored items for this user and customer are deleted before the reply's items are
        // written, so items missing from the reply disappear; this also happens when the reply has
        // no items.
        WhereBuilder wb = WhereBuilder.b();
        wb.and("userId", "=", UserHelper.getUser().id);
        wb.and("fatherID", "=", id);
        wb.and("getType", "=", 1);
        try {
            DBHelper.db.delete(CeLueDetailsNodeInfoItemBean.class, wb);
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (!RuleUtils.isEmptyList(ceLueDetailsNodeInfoItemBeanLists)) {
            for (CeLueDetailsNodeInfoItemBean ceLueDetailsNodeInfoItemBean : ceLueDetailsNodeInfoItemBeanLists) {
                ceLueDetailsNodeInfoItemBean.fatherID = id;
                ceLueDetailsNodeInfoItemBean.userId = UserHelper.getUser().id;
                ceLueDetailsNodeInfoItemBean.getType = 1;
                // Only the item's type 0 images are cleared, and every image from the reply is
                // saved as type 0, so stored images of other types survive a refresh.
                wb = WhereBuilder.b();
                wb.and("userId", "=", UserHelper.getUser().id);
                wb.and("CeLueDetailsNodeInfoItemBeanID", "=", ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID);
                wb.and("type", "=", 0);
                wb.and("getType", "=", 1);
                try {
                    DBHelper.db.delete(CeLueDetailsNodeInfoImgListBean.class, wb);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                List<CeLueDetailsNodeInfoImgListBean> ceLueDetailsNodeInfoImgListBeanLists = ceLueDetailsNodeInfoItemBean.ImgList;
                if (!RuleUtils.isEmptyList(ceLueDetailsNodeInfoImgListBeanLists)) {
                    for (CeLueDetailsNodeInfoImgListBean ceLueDetailsNodeInfoImgListBean : ceLueDetailsNodeInfoImgListBeanLists) {
                        ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoItemBeanID = ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID;
                        ceLueDetailsNodeInfoImgListBean.userId = UserHelper.getUser().id;
                        ceLueDetailsNodeInfoImgListBean.type = 0;
                        ceLueDetailsNodeInfoImgListBean.getType = 1;
                    }
                    try {
                        DBHelper.db.saveOrUpdate(ceLueDetailsNodeInfoImgListBeanLists);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }

                List<CelueDetailsNodeInfoVideoBean> celueDetailsNodeInfoVideoBeen = ceLueDetailsNodeInfoItemBean.Video;
                if (!RuleUtils.isEmptyList(celueDetailsNodeInfoVideoBeen)) {
                    // If every video URL is empty, the stored videos are neither cleared nor
                    // replaced.
                    boolean hasVideoUrl = false;
                    for (CelueDetailsNodeInfoVideoBean bean : celueDetailsNodeInfoVideoBeen) {


                        bean.userId = UserHelper.getUser().id;
                        bean.isChecked = false;
                        bean.CeLueDetailsNodeInfoItemBeanID = ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID;
                        bean.type=0;
                        try {
                            if (!TextUtils.isEmpty(bean.VideoUrl)) {
                                hasVideoUrl = true;
                                // The delete repeats for each video with a URL, but only the first
                                // removes rows, since the new list is saved after the loop.
                                DBHelper.db.delete(CelueDetailsNodeInfoVideoBean.class, WhereBuilder.b("CeLueDetailsNodeInfoItemBeanID", "=", ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID).and("userId", "=", UserHelper.getUser().id));
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        if (celueDetailsNodeInfoVideoBeen != null && celueDetailsNodeInfoVideoBeen.size() > 0) {
                            // The list is saved when any of its videos has a URL, which is exactly
                            // when the old videos of the item were deleted.
                            if (hasVideoUrl) {
                                DBHelper.db.saveOrUpdate(celueDetailsNodeInfoVideoBeen);
                            }
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                // Items are saved after their images and videos; when the reply has no items this
                // save is skipped, and the earlier delete leaves none stored.
                DBHelper.db.saveOrUpdate(ceLueDetailsNodeInfoItemBeanLists);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // Reloads from the database so the view shows what was stored, including images of other
        // types kept above.
        loadLocalData();
    }

    @Override
    public void start() {
        // Cached data is shown first and the request follows; a good reply causes a second
        // refreshData through saveDataToDB.
        loadLocalData();
        loadNetData();
    }

    @Override
    public void destroy() {

    }

}
