/*
 * Builds and sends the add-worksite module's HTTP requests through XHttp, each with its own
 * RequestParams. Results go back only through the callback the caller passes in, so the model
 * keeps no state. The presenter calls addWorksite once its form checks pass, and calls the two
 * popup lookups to learn which picker to show. Both popup lookups read the company id from the
 * user held by UserHelper, so a user must already be signed in.
 */
package com.selleto.module.addworksite;

import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.mvp.frame.MvpModel;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import org.xutils.http.RequestParams;

public class AddWorksiteModle extends MvpModel {


    /**
     * Copies every WorksiteBean field into a POST form, one field per parameter, under the
     * server's key names. No field is checked here: empty values are sent as they are, so
     * checkData in the presenter must run first. Each trailing comment gives the meaning of its
     * field.
     */
    public void addWorksite(WorksiteBean worksiteBean, RequestCallBack<AddWorksiteResponse> callBack) {
        RequestParams params = new RequestParams(API.POST_ADD_WORKSITE);
        params.addParameter("apikey", "YOUR_API_KEY");
        params.addParameter("goodsId", worksiteBean.goodsId);//装修产品
        params.addParameter("OrderId", worksiteBean.OrderId);//案场订单ID
        params.addParameter("designerId", worksiteBean.designerId);//设计师ID
        params.addParameter("IsOld", worksiteBean.IsOld);//是否老业主
        params.addParameter("RUserEmail", worksiteBean.RUserEmail);//业主邮箱地址
        params.addParameter("AllMoney", worksiteBean.AllMoney);//装修报价
        params.addParameter("listingsId", worksiteBean.listingsId);//楼盘id
        params.addParameter("listingsName", worksiteBean.listingsName);//楼盘名称
        params.addParameter("RoomNum", worksiteBean.RoomNum);//房号信息
        params.addParameter("networkSellId", worksiteBean.networkSellId);//网销ID
        params.addParameter("UNickName", worksiteBean.UNickName);//业主姓名
        params.addParameter("RuserName", worksiteBean.RuserName);//业主电话
        params.addParameter("Way", worksiteBean.Way);//装修方式
        params.addParameter("GoodsArea", worksiteBean.GoodsArea);//面积
        params.addParameter("Apartment", worksiteBean.Apartment);//户型
        params.addParameter("neiJLSID", worksiteBean.neiJLSID);//内业资料员ID
        params.addParameter("managerID", worksiteBean.CustomerId);
        params.addParameter("CustomerId", worksiteBean.managerID);
        params.addParameter("IsOpen", worksiteBean.IsOpen);//工地是否对外开放
        params.addParameter("IsVoluntary", worksiteBean.IsVoluntary);//是否做视频工地
        params.addParameter("Sex", worksiteBean.Sex);//性别
        params.addParameter("Style", worksiteBean.Style);//风格
        // The bean's position field is sent under the key AdressType.
        params.addParameter("AdressType", worksiteBean.position);//地址类型
        params.addParameter("acceptanceId", worksiteBean.acceptanceId);//验收标准ID
        params.addParameter("YSY", worksiteBean.YSY);//预算师
        params.addParameter("SignUserId", worksiteBean.SignUserId);//签单员
        params.addParameter("MerchandiserId", worksiteBean.MerchandiserId);//跟单员
        params.addParameter("MaterialUserId", worksiteBean.MaterialUserId);//材料员
        params.addParameter("QualityInspectorUserId", worksiteBean.QualityInspectorUserId);//质检员
        params.addParameter("budgetId", worksiteBean.budgetId);//报价单
        params.addParameter("startDate", worksiteBean.startDate);//开工日期
        params.addParameter("ContractDay", worksiteBean.ContractDay);//合同工期
        // The server reply is parsed into AddWorksiteResponse and passed to the callback.
        // checkData then reads the first JJAdd entry to decide between success and failure.
        XHttp.post(params, AddWorksiteResponse.class, callBack);
    }

    /**
     * The caller supplies the full URL. It is used both to build the request and as the last
     * argument to XHttp.get.
     */
    public void getDocumentaryInfo(String url, RequestCallBack<DocumentaryBean> callBack) {
        RequestParams params = new RequestParams(url);
        XHttp.get(params, DocumentaryBean.class, callBack, url);
    }

    /**
     * Asks the popup-setting endpoint with type 0, which is the project-manager case. The
     * presenter caches the IsShow value it returns in needManagerPopup.
     */
    public void getIsShowManagerPopup(RequestCallBack<ShowPopupResponse> callBack) {
        RequestParams params = new RequestParams(API.GET_IS_SHOW_MANAGER_POPUP);
        params.addParameter("comid", UserHelper.getUser().zUId);//联盟公司ID
        params.addParameter("type", 0);
        XHttp.get(params, ShowPopupResponse.class, callBack, API.GET_IS_SHOW_MANAGER_POPUP);
    }

    /**
     * Sends the same endpoint and company id as the manager lookup, but with type 1 for the
     * designer case. The answer is cached in needDesignerPopup.
     */
    public void getIsShowDesignerPopup(RequestCallBack<ShowPopupResponse> callBack) {
        RequestParams params = new RequestParams(API.GET_IS_SHOW_MANAGER_POPUP);
        params.addParameter("comid", UserHelper.getUser().zUId);//联盟公司ID
        params.addParameter("type", 1);
        XHttp.get(params, ShowPopupResponse.class, callBack, API.GET_IS_SHOW_MANAGER_POPUP);
    }
}
