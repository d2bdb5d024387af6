/*
 * Builds the addresses of web pages opened from the app: each static method starts a RequestParams
 * from a base address, adds query parameters in a fixed order and returns its string form. No
 * state is kept, so the methods can be called in any order. String values such as k1, k2, userName
 * and userPwd go through StringUtils.URLEncoder first, while ints and other strings are added as
 * given. Key spelling differs between pages, e.g. UserId against userid and UserPwd against
 * userPwd, and each key must stay exactly as written for its page.
 */
package com.selleto.module.api;

import com.selleto.lib.common.utils.StringUtils;
import org.xutils.http.RequestParams;

public class WebSiteHelper {

    /**
     * 工地部快捷笔记
     */
    public static String workSiteDetail(String jjId,String k1,String k2, String userid, String userIds) {
        // jjId, userid and userIds are added as given; only k1 and k2 are run through URLEncoder.
        RequestParams url = new RequestParams(API.WEB_WORK_SITE_DETAIL);
        url.addParameter("jjid", jjId);
        url.addParameter("k1", StringUtils.URLEncoder(k1));
        url.addParameter("k2", StringUtils.URLEncoder(k2));
        url.addParameter("userid", userid);
        url.addParameter("userIds", userIds);
        return url.toString();
    }

    /**
     * 我的小区
     */
    public static String myXiaoQu(int typeId,int userid) {
        // Both values are ints, so nothing is encoded.
        RequestParams url = new RequestParams(API.WEB_MY_XIAO_QU);
        url.addParameter("typeid", typeId);
        url.addParameter("userid", userid);
        return url.toString();
    }

    /**我的竣工
     */
    public static String myJJList(int typeId,int userId,String k1,String k2) {
        // The keys differ from the argument names: typeId is sent as userid, userId as userids, k1
        // as username and k2 as userpwd.
        RequestParams url = new RequestParams(API.WEB_MY_JJ_LIST);
        url.addParameter("userid", typeId);
        url.addParameter("userids", userId);
        url.addParameter("username", StringUtils.URLEncoder(k1));
        url.addParameter("userpwd", StringUtils.URLEncoder(k2));
        return url.toString();
    }

    /**工地预约我
     */
    public static String applyWorkSite(String userName,String userPwd,int userIds) {
        // userids is added before the encoded name and password, which sets their order in the
        // query.
        RequestParams url = new RequestParams(API.WEB_APPLY_WORKSITE);
        url.addParameter("userids", userIds);
        url.addParameter("userName", StringUtils.URLEncoder(userName));
        url.addParameter("userPwd", StringUtils.URLEncoder(userPwd));
        return url.toString();
    }


    /**
     * 小区详情
     */
    public static String xiaoQuDetail(int typeId) {
        RequestParams url = new RequestParams(API.WEB_XIAO_QU_DETAIL);
        // The single int is sent under the key ListingsID.
        url.addParameter("ListingsID", typeId);
        return url.toString();
    }


    /**
     * 竣工案例列表
     * @param userId 公司id
     */
    public static String caseList(int userId) {
        RequestParams url = new RequestParams(API.WEB_CASE_LIST);
        // The key is UserId with a capital U, unlike the lowercase userid in myXiaoQu.
        url.addParameter("UserId", userId);
        return url.toString();
    }

    /**
     * 竣工案例详情
     * @param photoId 竣工id
     */
    public static String caseDetail(int photoId) {
        RequestParams url = new RequestParams(API.WEB_CASE_DETAIL);
        // photoId is sent under PhotosFolderId.
        url.addParameter("PhotosFolderId", photoId);
        return url.toString();
    }

    /**
     * 竣工评价
     * @param photoId 竣工id
     */
    public static String jjAssess(int photoId,String k1,String k2) {
        RequestParams url = new RequestParams(API.WEB_JJ_ASSESS);
        // RoleId is fixed at 16 in every assessment address; only the folder id and the k1/k2 pair
        // vary.
        url.addParameter("RoleId", 16);
        url.addParameter("PhotosFolderId", photoId);
        url.addParameter("k1", StringUtils.URLEncoder(k1));
        url.addParameter("k2", StringUtils.URLEncoder(k2));
        return url.toString();
    }


    public static String craftStepDetail(int photoId,String k1,String k2) {
        // Same shape as jjAssess, but without the fixed RoleId.
        RequestParams url = new RequestParams(API.WEB_CRAFT_STEP_DETAIL);
        url.addParameter("PhotosFolderId", photoId);
        url.addParameter("k1", StringUtils.URLEncoder(k1));
        url.addParameter("k2", StringUtils.URLEncoder(k2));
        return url.toString();
    }

    /**
     * 关注
     */
    public static String guanZhu(int jjId,String k1,String k2) {
        RequestParams url = new RequestParams(API.WEB_GUAN_ZHU);
        // The password key is UserPwd, as in myYangBanJian and complaintCenter, while
        // applyWorkSite uses userPwd.
        url.addParameter("jjid", jjId);
        url.addParameter("userName", StringUtils.URLEncoder(k1));
        url.addParameter("UserPwd", StringUtils.URLEncoder(k2));
        return url.toString();
    }

    /**
     * 监理样板间
     */
    public static String myYangBanJian(String k1,String k2,int zt) {
        RequestParams url = new RequestParams(API.WEB_MY_YANG_BAN_JIAN);
        url.addParameter("userName", StringUtils.URLEncoder(k1));
        url.addParameter("UserPwd", StringUtils.URLEncoder(k2));
        // zt is an int added after the encoded pair.
        url.addParameter("zt", zt);
        return url.toString();
    }

    /**
     * 投诉网站
     */
    public static String complaintCenter(String k1,String k2,int jjId) {
        RequestParams url = new RequestParams(API.WEB_COMPLAINT_CENTER);
        url.addParameter("userName", StringUtils.URLEncoder(k1));
        url.addParameter("UserPwd", StringUtils.URLEncoder(k2));
        // jjid comes last, after the two encoded values.
        url.addParameter("jjid", jjId);
        return url.toString();
    }

    /**
     * 口碑页面
     */
    public static String kouBeiPage() {
        // With no parameters, the result is just the base address in the form RequestParams gives
        // it.
        RequestParams url = new RequestParams(API.WEB_KOU_BEI_PAGE);
        return url.toString();
    }

    /**建材商城
     */
    public static String jianLi() {
        // Takes no parameters, like kouBeiPage.
        RequestParams url = new RequestParams(API.WEB_JIAN_LI);
        return url.toString();
    }

    /**支付广告
     */
    public static String ad() {
        // Takes no parameters; the result is the API base alone.
        RequestParams url = new RequestParams(API.WEB_AD);
        return url.toString();
    }

    /**菠萝尼商城
     */
    public static String boloni() {
        // The only builder whose base is a literal address rather than an API constant.
        RequestParams url = new RequestParams("http://www.boloni.com.cn/vshop/mall.html");
        return url.toString();
    }

    /**企业营销网站
     * @param typeId 用户类型  2企业的市场人员  3 装饰公司的市场人员 5 家居公司的市场人员 16 经纪人 18楼盘的责任人
     * @param userId 登陆人Id
     */
    public static String userCenter(int typeId,int userId,String k1,String k2,int userIds) {
        // typeId takes one of the codes listed above; the k1/k2 pair is encoded and the three ints
        // are not.
        RequestParams url = new RequestParams(API.WEB_URL_USER_CENTER);
        url.addParameter("typeid", typeId);
        url.addParameter("UserId", userId);
        url.addParameter("k1", StringUtils.URLEncoder(k1));
        url.addParameter("k2", StringUtils.URLEncoder(k2));
        url.addParameter("userids", userIds);
        return url.toString();
    }

    /**公司地销售
     * @param userId 公司id
     */
    public static String salesList(int userId) {
        // The company id is sent under UserId.
        RequestParams url = new RequestParams(API.WEB_SALES_LIST);
        url.addParameter("UserId", userId);
        return url.toString();
    }

    public static String salesDetail(int photoId) {
        // photoId is sent under the key SalesPId.
        RequestParams url = new RequestParams(API.WEB_SALES_DETAIL);
        url.addParameter("SalesPId", photoId);
        return url.toString();
    }


    public static String companyCenter(int userId) {
        // companyCenter through vipAddPx share one pattern: a single int under UserId added to a
        // different API base.
        RequestParams url = new RequestParams(API.WEB_COMPANY_CENTER);
        url.addParameter("UserId", userId);
        return url.toString();
    }


    public static String companyListing(int userId) {
        RequestParams url = new RequestParams(API.WEB_COMPANY_LISTING);
        url.addParameter("UserId", userId);
        return url.toString();
    }


    public static String companyMdList(int userId) {
        RequestParams url = new RequestParams(API.WEB_MD_LIST);
        url.addParameter("UserId", userId);
        return url.toString();
    }


    public static String companyWxyList(int userId) {
        RequestParams url = new RequestParams(API.WEB_WXY_LIST);
        url.addParameter("UserId", userId);
        return url.toString();
    }


    public static String companyJianLiList(int userId) {
        RequestParams url = new RequestParams(API.WEB_COMPANY_JIAN_LI);
        url.addParameter("UserId", userId);
        return url.toString();
    }


    public static String companyAssessList(int userId) {
        RequestParams url = new RequestParams(API.WEB_COMPANY_ASSESS_LIST);
        url.addParameter("UserId", userId);
        return url.toString();
    }


    public static String vipAddPx(int userId) {
        RequestParams url = new RequestParams(API.WEB_VIP_ADD_PX);
        url.addParameter("UserId", userId);
        return url.toString();
    }


    public static String qualityChek(int jjId,String week) {
        // week is a String added as given, unlike the k1/k2 values that other builders encode.
        RequestParams url = new RequestParams(API.WEB_QUALITY_CHECK);
        url.addParameter("jjid", jjId);
        url.addParameter("week", week);
        return url.toString();
    }


    public static String caiLiaoChek(int jjId,String week) {
        // Same jjid and week pair as qualityChek, sent to a different base.
        RequestParams url = new RequestParams(API.WEB_CAI_LIAO_CHECK);
        url.addParameter("jjid", jjId);
        url.addParameter("week", week);
        return url.toString();
    }

    /**
     * 应该是施工样板间
     */
    public static String jjImg(int jjId,String week) {
        // A third builder taking the jjid and week pair.
        RequestParams url = new RequestParams(API.WEB_JJ_IMG);
        url.addParameter("jjid", jjId);
        url.addParameter("week", week);
        return url.toString();
    }


    /**联系我们
     * @param userId 公司id
     */
    public static String qqLink(int userId) {
        // The company id is sent under UserId.
        RequestParams url = new RequestParams(API.WEB_QQ_LINK);
        url.addParameter("UserId", userId);
        return url.toString();
    }


    /**
     * 系统通知的详情
     * @param id 消息id
     */
    public static String promotionDetail(int id) {
        RequestParams url = new RequestParams(API.WEB_PROMOTION_DETAIL);
        // The message id goes under the lowercase key id.
        url.addParameter("id", id);
        return url.toString();
    }

    public static String goodsType(int jjId,String date,int typeId,int userId) {
        // jjId is sent as JJId, date as strDate, then typeId, and userId as ysid; date is added
        // unencoded.
        RequestParams url = new RequestParams(API.WEB_GOODS_TYPE);
        url.addParameter("JJId", jjId);
        url.addParameter("strDate", date);
        url.addParameter("typeId", typeId);
        url.addParameter("ysid", userId);
        return url.toString();
    }

    public static String jjAsk(int photoId) {
        // jjAsk, kouBei, jfcl and jfc all send their int under JJId, even though the argument is
        // named photoId.
        RequestParams url = new RequestParams(API.WEB_JJ_ASK);
        url.addParameter("JJId", photoId);
        return url.toString();
    }

    public static String kouBei(int photoId) {
        RequestParams url = new RequestParams(API.WEB_KOU_BEI);
        url.addParameter("JJId", photoId);
        return url.toString();
    }

    public static String jfcl(int photoId) {
        RequestParams url = new RequestParams(API.WEB_JFCL);
        url.addParameter("JJId", photoId);
        return url.toString();
    }

    public static String jfc(int photoId) {
        RequestParams url = new RequestParams(API.WEB_JFC);
        url.addParameter("JJId", photoId);
        return url.toString();
    }

    public static String productDetail(int isdetail) {
        // isdetail is sent under the key BrandModelid.
        RequestParams url = new RequestParams(API.WEB_URL_PRODUCT_DETAIL);
        url.addParameter("BrandModelid", isdetail);
        return url.toString();
    }


}
