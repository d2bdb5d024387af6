/*
 * Loads the stored image records of one item from the local database and uploads a batch of
 * images, reporting progress and results to the view. The query matches the item id from
 * setCeLueDetailsNodeInfoItemBean, the current user's id and the value from setFrom, and orders
 * the rows by type. uploadImgList sends each image as its own multipart request. On a success
 * whose response carries Data, the record is rewritten with the server's id and URLs, saved, and
 * counted. When the count reaches the batch size, loadLocalData reloads the list. The item bean
 * must be set before loadLocalData runs, because the query dereferences it.
 */
package com.daltavia.app.modules.crm.documentary_new.fragments;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDetailsNodeInfoImgListBean;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.CeLueDetailsNodeInfoItemBean;
import com.daltavia.app.modules.crm.documentary_new.fragments.bean.UpLoadResultBean;

import java.io.File;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public class PicListsGradviewPresenter extends PicListsGradviewContrat.Presenter {
    private String TAG = PicListsGradviewPresenter.class.getSimpleName();
    /**
     * Used as the getType filter in the query, so until setFrom is called only rows stored with
     * getType -1 match.
     */
    private int from = -1;

    @Override
    public void setCeLueDetailsNodeInfoItemBean(CeLueDetailsNodeInfoItemBean ceLueDetailsNodeInfoItemBean) {
        this.ceLueDetailsNodeInfoItemBean = ceLueDetailsNodeInfoItemBean;
    }

    @Override
    public void setFrom(int from) {
        this.from = from;
    }

    private CeLueDetailsNodeInfoItemBean ceLueDetailsNodeInfoItemBean;

    public PicListsGradviewPresenter(PicListsGradviewContrat.View view) {
        super(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void loadLocalData() {
        List<CeLueDetailsNodeInfoImgListBean> list;
        try {
            // A DbException is only printed, so the view is left unchanged. Only a non-null result
            // is passed to view.loadLocalData.
            list = DBHelper.db.selector(CeLueDetailsNodeInfoImgListBean.class).
                    where("CeLueDetailsNodeInfoItemBeanID", "=", ceLueDetailsNodeInfoItemBean.CeLueDetailsNodeInfoItemBeanID)
                    .and("userId", "=", UserHelper.getUser().id)
                    .and("getType", "=", from)
                    .orderBy("type")
                    .findAll();
            if (null != list) {
                CL.e(TAG, "init从数据库中查找到了多少条数据==" + list.size());
                view.loadLocalData(list);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadImgList(final List<CeLueDetailsNodeInfoImgListBean> uploadImgList) {
        // The counters are fields shared by every callback of the most recent batch. An empty list
        // sends no request, so the reload at the end never runs.
        uploadTotalSize = uploadImgList.size();
        uploadSize = 0;
        for (final CeLueDetailsNodeInfoImgListBean ceLueDetailsNodeInfoImgListBean : uploadImgList) {
            RequestParams params = new RequestParams(API.UPLOADCELUEDETAILSNODEINFO);
            params.addParameter("method", "insert");
            // The file part is named image id, underscore, item id; for example, image 12 of item
            // 5 is sent as "12_5".
            params.addBodyParameter(ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoImgID + "_" + ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoItemBeanID, new File(ceLueDetailsNodeInfoImgListBean.ImgUrl));
            CL.e(TAG, "params==" + ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoImgID + "_" + ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoItemBeanID);
            CL.e(TAG, "new File(ceLueDetailsNodeInfoImgListBean.ImgUrl)==" + new File(ceLueDetailsNodeInfoImgListBean.ImgUrl).toString());
            XHttp.uploadFile(params, UpLoadResultBean.class, new ProgressCallback<UpLoadResultBean>() {
                @Override
                public void onLoading(int percent, long current, long total, boolean isUploading) {
                    CL.e(TAG, "上传对象===" + ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoImgID + ",上传进度===" + percent);
                    // The bean is passed along with the percent so the view can tell which image
                    // the progress belongs to.
                    view.refrshUploadProgress(percent, ceLueDetailsNodeInfoImgListBean);
                }

                @Override
                public void onSuccess(UpLoadResultBean bean1) {
                    CL.e(TAG, "上传成功");
                    // The local copy is deleted only when the response carries Data.
                    if (!RuleUtils.isEmptyList(bean1.Data) && new File(ceLueDetailsNodeInfoImgListBean.ImgUrl).exists()) {
                        new File(ceLueDetailsNodeInfoImgListBean.ImgUrl).delete();
                        CL.e(TAG, "删除文件了");
                    }
                    if (!RuleUtils.isEmptyList(bean1.Data)) {
                        UpLoadResultBean.DataBean dataBean = bean1.Data.get(0);
                        ceLueDetailsNodeInfoImgListBean.type = 0;
                        ceLueDetailsNodeInfoImgListBean.CeLueDetailsNodeInfoImgID = dataBean.Id + "";
                        ceLueDetailsNodeInfoImgListBean.ImgUrl = dataBean.ImgUrl;
                        ceLueDetailsNodeInfoImgListBean.SmallImgUrl = dataBean.SmallImgUrl;
                        try {
                            // saveOrUpdate overwrites the stored row for this bean, so the reload
                            // that follows returns the server URLs in place of the local path.
                            DBHelper.db.saveOrUpdate(ceLueDetailsNodeInfoImgListBean);
                            CL.e(TAG, "保存到本地数据库");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    // Only successful responses are counted, and onError does not increment. With
                    // three images and one failure, the count stops at 2 and the view is not
                    // reloaded.
                    uploadSize++;
                    CL.e(TAG, "上传的大小:" + uploadSize + ",总大小:" + uploadTotalSize);
                    // The reload runs once per batch, triggered by whichever success callback
                    // arrives last.
                    if (uploadSize == uploadTotalSize) {
                        CL.e(TAG, "上传完毕之后 刷新界面");
                        loadLocalData();
                    }
                }

                @Override
                public void onError(FailedReason reason, String message) {
                    CL.e(TAG, "上传失败:" + message);
                }

                @Override
                public void onFinish() {
                    CL.e(TAG, "上传完成");
                }
            });
        }
    }

    /**
     * Reset at the start of each uploadImgList call and read by its callbacks.
     */
    private int uploadTotalSize = 0;
    private int uploadSize = 0;
}
