/*
 * Loads node-info data for one customer id, showing the locally stored copy first and then
 * replacing it with data fetched from the server. start runs loadLocalData, which builds the
 * header row, its items and each item's images and videos from the database and hands the result
 * to the view's refreshData. It then runs loadNetData. On a successful response, saveDataToDB
 * overwrites the stored rows for the current user and id and calls loadLocalData again, so the
 * view is refreshed a second time from the database rather than from the response.
 */
package com.daltavia.app.modules.crm.documentary_new.fragments.teamshot;

import android.text.TextUtils;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDeatilsNodeInfoDateBean;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDetailsNodeInfoImgListBean;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDetailsNodeInfoItemBean;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDetailsNodeInfoResponse;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CelueDetailsNodeInfoVideoBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public class TeamShotPresenter extends TeamShotContrat.Presenter {
    private String TAG = TeamShotPresenter.class.getSimpleName();
    /**
     * Set by setID and used by every query, delete and the request, so it must be set before
     * start; if never set it stays 0.
     */
    private int id;

    public TeamShotPresenter(TeamShotContrat.View view) {
        super(view);
    }

    @Override
    public void setID(int iD) {
        this.id = iD;
    }

    @Override
    public void loadLocalData() {
        // Declared outside the try so the finally block can pass it to the view; it is null when
        // no header row exists or the first query fails.
        CeLueDeatilsNodeInfoDateBean dbCeLueDeatilsNodeInfoDateBean = null;
        try {
            // Rows with getType 1 are the ones saveDataToDB writes, so this reads back only what
            // that method stored for the current user and id.
            dbCeLueDeatilsNodeInfoDateBean = DBHelper.db.selector(CeLueDeatilsNodeInfoDateBean.class).
                    where("userId", "=", UserHelper.getUser().id).and("fatherID", "=", id).and("getType", "=", 1).findFirst();
            CL.e(TAG, "从数据库中查找数据:" + dbCeLueDeatilsNodeInfoDateBean);
            if (dbCeLueDeatilsNodeInfoDateBean != null) {
                List<CeLueDetailsNodeInfoItemBean> dbCeLueDetailsNodeInfoItemBeanList = DBHelper.db.selector(CeLueDetailsNodeInfoItemBean.class)
                                                                       .where("userId", "=", UserHelper.getUser().id).and("fatherID", "=", id).and("getType", "=", 1)
                                                                       .findAll();
                if (!RuleUtils.isEmptyList(dbCeLueDetailsNodeInfoItemBeanList)) {
                    for (CeLueDetailsNodeInfoItemBean ceLueDetailsNodeInfoItemBean:dbCeLueDetailsNodeInfoItemBeanList) {

                        // Images are matched by item ID rather than fatherID and are sorted by
                        // type, with no type filter, so rows of every stored type come back, not
                        // only the type 0 rows saveDataToDB writes.
                        List<CeLueDetailsNodeInfoImgListBean> ceLueDetailsNodeInfoImgListBeanList = DBHelper.db
                                .selector(CeLueDetailsNodeInfoImgListBean.class)
                                .where("userId", "=", UserHelper.getUser().id)
                                .and("CeLueDetailsNodeInfoItemBeanID", "=", ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID)
                                .and("getType", "=", 1)
                                .orderBy("type")
                                .findAll();
                        // Null results are swapped for empty lists so the view can iterate
                        // ImgList, Video and Item without null checks.
                        if (ceLueDetailsNodeInfoImgListBeanList == null)
                            ceLueDetailsNodeInfoImgListBeanList = new ArrayList<>();
                        ceLueDetailsNodeInfoItemBean.ImgList = ceLueDetailsNodeInfoImgListBeanList;
                        // Unlike the image query, videos are not filtered by getType.
                        List<CelueDetailsNodeInfoVideoBean> mlist = DBHelper.db
                                .selector(CelueDetailsNodeInfoVideoBean.class)
                                .where("userId", "=", UserHelper.getUser().id)
                                .and("CeLueDetailsNodeInfoItemBeanID", "=", ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID).findAll();
                        if (mlist == null)
                            mlist = new ArrayList<>();
                        ceLueDetailsNodeInfoItemBean.Video = mlist;
                    }
                }
                if (dbCeLueDetailsNodeInfoItemBeanList == null)
                    dbCeLueDetailsNodeInfoItemBeanList =new ArrayList<>();
                dbCeLueDeatilsNodeInfoDateBean.Item = dbCeLueDetailsNodeInfoItemBeanList;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }finally {
            // Runs on success, on a missing header and after a DbException, so the view is always
            // told to refresh, possibly with null.
            view.refreshData(dbCeLueDeatilsNodeInfoDateBean);
        }
    }

    @Override
    public void loadNetData() {
        // Scoped to the current user and customer id with typeId 1; the response is handled in the
        // callback below.
        RequestParams params = new RequestParams(API.CELUEDETAILSNODEINFO);
        params.addParameter("method", "select");
        params.addParameter("customer_id", id);
        params.addParameter("typeId", 1);
        params.addParameter("user_id", UserHelper.getUser().id);
        XHttp.get(params, CeLueDetailsNodeInfoResponse.class, new RequestCallBack<CeLueDetailsNodeInfoResponse>() {
            @Override
            public void onSuccess(CeLueDetailsNodeInfoResponse result) {
                // Code 0 means success; any other code shows the server Message and leaves the
                // stored data untouched.
                if (result.Code == 0) {
                    // The view is not given result.Data directly, because saveDataToDB ends with
                    // loadLocalData, which refreshes the view from the database.
                    saveDataToDB(result.Data);
                    return;
                }

                view.showToast(result.Message);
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
     * Replaces the stored copy of one response in order: header, then items, then each item's
     * images and videos. Each DbException is only printed, so later steps still run. For example,
     * a failed header lookup leaves ID unset, and saveOrUpdate then goes ahead with the bean as it
     * came from the server.
     */
    private void saveDataToDB(CeLueDeatilsNodeInfoDateBean ceLueDeatilsNodeInfoDateBean) {
        if (ceLueDeatilsNodeInfoDateBean == null) {
            return ;
        }

        // Stamps the keys loadLocalData filters on, so the saved rows are found again by the same
        // user and id.
        ceLueDeatilsNodeInfoDateBean.fatherID = id;
        ceLueDeatilsNodeInfoDateBean.userId = UserHelper.getUser().id;

        //在 数据库中是否存在主要数据
        CeLueDeatilsNodeInfoDateBean dbCeLueDeatilsNodeInfoDateBean = null;
        try {
            dbCeLueDeatilsNodeInfoDateBean = DBHelper.db.selector(CeLueDeatilsNodeInfoDateBean.class).
                    where("userId", "=", UserHelper.getUser().id).and("fatherID", "=", id)
                    .and("getType", "=", 1).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (dbCeLueDeatilsNodeInfoDateBean != null) {
            // Reusing the stored row's ID makes saveOrUpdate treat the new header as that row
            // instead of adding a second header for the same user and id.
            ceLueDeatilsNodeInfoDateBean.ID = dbCeLueDeatilsNodeInfoDateBean.ID;
        }

        ceLueDeatilsNodeInfoDateBean.getType = 1;
        try {
            DBHelper.db.saveOrUpdate(ceLueDeatilsNodeInfoDateBean);
        } catch (DbException e) {
            e.printStackTrace();
        }

        List<CeLueDetailsNodeInfoItemBean> ceLueDetailsNodeInfoItemBeanLists = ceLueDeatilsNodeInfoDateBean.Item;

        //删除之前对节点报出的数据
        WhereBuilder wb = WhereBuilder.b();
        // All items for this user and id are removed first, so items missing from the new response
        // disappear; the items that are present are saved again at the end.
        wb.and("userId", "=", UserHelper.getUser().id);
        wb.and("fatherID", "=", id);
        wb.and("getType", "=",1);
        try {
            DBHelper.db.delete(CeLueDetailsNodeInfoItemBean.class,wb);
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (!RuleUtils.isEmptyList(ceLueDetailsNodeInfoItemBeanLists)) {
            for (CeLueDetailsNodeInfoItemBean ceLueDetailsNodeInfoItemBean:ceLueDetailsNodeInfoItemBeanLists ) {

                // Items get the same keys as the header so loadLocalData's item query finds them.
                ceLueDetailsNodeInfoItemBean.fatherID = id;
                ceLueDetailsNodeInfoItemBean.userId = UserHelper.getUser().id;
                ceLueDetailsNodeInfoItemBean.getType = 1;

                //删除之前的图片信息
                wb = WhereBuilder.b();
                wb.and("userId", "=", UserHelper.getUser().id);
                wb.and("CeLueDetailsNodeInfoItemBeanID", "=", ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID);
                // Only type 0 images are cleared, matching the type given to the images saved
                // below; rows of other types remain.
                wb.and("type", "=", 0);
                wb.and("getType", "=",1);
                try {
                    DBHelper.db.delete(CeLueDetailsNodeInfoImgListBean.class,wb);
                } catch (DbException e) {
                    e.printStackTrace();
                }

                //保存图片信息
                List<CeLueDetailsNodeInfoImgListBean> ceLueDetailsNodeInfoImgListBeanLists = ceLueDetailsNodeInfoItemBean.ImgList;
                if (!RuleUtils.isEmptyList(ceLueDetailsNodeInfoImgListBeanLists)) {
                    for (CeLueDetailsNodeInfoImgListBean ceLueDetailsNodeInfoImgListBean:ceLueDetailsNodeInfoImgListBeanLists) {
                        // Each image is tied to its item's ID, which is how loadLocalData finds it
                        // again.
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

                //保存视频信息
                List<CelueDetailsNodeInfoVideoBean> celueDetailsNodeInfoVideoBeen = ceLueDetailsNodeInfoItemBean.Video;
                if (!RuleUtils.isEmptyList(celueDetailsNodeInfoVideoBeen)) {
                    boolean hasVideoUrl = false;
                    for (CelueDetailsNodeInfoVideoBean bean:celueDetailsNodeInfoVideoBeen) {
                        bean.userId = UserHelper.getUser().id;
                        bean.isChecked = false;
                        bean.CeLueDetailsNodeInfoItemBeanID = ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID;
                        bean.type = 0;

                        try {
                            // Deletes all stored videos of this item, whatever their getType. It
                            // runs once per entry with a URL, and repeat runs find nothing left.
                            // For entries [blank, url] it runs once, and the whole list, blank
                            // entry included, is saved below.
                            if (!TextUtils.isEmpty(bean.VideoUrl)) {
                                hasVideoUrl = true;
                                DBHelper.db.delete(CelueDetailsNodeInfoVideoBean.class,
                                        WhereBuilder.b("CeLueDetailsNodeInfoItemBeanID", "=", ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID).
                                                and("userId", "=", UserHelper.getUser().id));
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // The list is saved if any entry has a URL. A list of empty
                        // placeholders keeps whatever was stored before.
                        if (hasVideoUrl) {
                            DBHelper.db.saveOrUpdate(celueDetailsNodeInfoVideoBeen);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }

            try {
                // Items are saved after their images and videos, and only inside the non-empty
                // check; an empty Item list leaves just the header and the deletion above.
                DBHelper.db.saveOrUpdate(ceLueDetailsNodeInfoItemBeanLists);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // Reads back what was just written and passes it to the view, which is how a network
        // result reaches the screen.
        loadLocalData();
    }

    @Override
    public void start() {
        // Local data goes first so the stored copy shows while the request runs; a successful
        // response later triggers a second refreshData.
        loadLocalData();
        loadNetData();
    }

    @Override
    public void destroy() {

    }
}
