/*
 * Holds endpoint address strings built on ApiConfig.API_IP, one of them on ApiConfig.UPLOAD_IP,
 * together with integer status codes. Each address is complete as written, ends with "=" so that a
 * value can be appended, or carries positional %n$ placeholders to be filled by String.format.
 */
package com.selleto.customer.utils;

import com.selleto.module.api.ApiConfig;
import com.selleto.module.api.ApiServer;

public class Const {


    public static final String IP=ApiServer.of("http://changsha.service.example/");
    public static final String apikey = "YOUR_API_KEY";

    /**
     * Takes five %s placeholders, in order userid, code, typeid, typeids and ListingsName; each
     * accepts any argument type because %s converts with toString.
     */
    public static final String url_worklist = ApiConfig.API_IP + "api/ComClerk/JJList.aspx?userid=%1$s&code=%2$s&typeid=%3$s&typeids=%4$s&ListingsName=%5$s";
    /**
     * Mixes %1$s with %2$d and %3$d. For example, String.format(url_houseworklist, "7", 2, 3)
     * gives "...LJJList.aspx?UserId=7&code=2&typeid=3", while passing a String for code throws
     * IllegalFormatConversionException.
     */
    public static final String url_houseworklist = ApiConfig.API_IP + "api/ComClerk/LJJList.aspx?UserId=%1$s&code=%2$d&typeid=%3$d";
    /**
     * Ends with "CodeId=", so the id is concatenated onto the end rather than formatted in.
     */
    public static final String url_addHousePrice = ApiConfig.API_IP + "api/ApkCode.aspx?CodeId=";
    public static final String url_addHouse = ApiConfig.API_IP + "api/ComClerk/MeasureOrderAdd.aspx";
    public static final String url_addhouse = ApiConfig.API_IP + "api/ComClerk/LJJAdd.aspx";
    public static final String url_putAddress = ApiConfig.API_IP + "api/ComClerk/lPositionAdd.aspx";
    public static final String url_getworkPic3 = ApiConfig.API_IP + "api/JJImgLists.aspx?photosfolderid=%1$s";
    public static final String url_upPicture = ApiConfig.API_IP + "api/Manage/CaseImgAdds.aspx";
    /**
     * Built on UPLOAD_IP instead of API_IP, so this image upload goes to the upload host.
     */
    public static final String urlPostDocumentaryAskImgAdd =ApiConfig.UPLOAD_IP + "api/ComClerk/DocumentaryAskImgAdd.aspx";
    public static final String url_gallery = ApiConfig.API_IP + "api/JJJian/CaseList.aspx?userid=%1$s&code=%2$s";
    public static final String url_deletePhotos = ApiConfig.API_IP + "api/Manage/CaseDelete.aspx";
    public static final String url_CaseImg = ApiConfig.API_IP + "api/JJJian/CaseImg.aspx?PhotosFolderId=%1$s";
    public static final String url_CaseUpdate = ApiConfig.API_IP + "api/Manage/CaseUpdate.aspx";
    public static final String url_CaseInfo = ApiConfig.API_IP + "api/Manage/CaseInfo.aspx?PhotosFolderId=%1$s";
    public static final String url_addanli = ApiConfig.API_IP + "api/Manage/CaseAdd.aspx";
    public static final String url_delete = ApiConfig.API_IP + "api/ComClerk/InterviewDel.aspx";
    public static final String MARK_SHARE_ADD = ApiConfig.API_IP + "api/JJUser/RepostLogAdd.aspx";
    public static final String MARKETING = ApiConfig.API_IP + "api/Promotion/Sales.aspx?userid=";
    public static final String url_getTrains = ApiConfig.API_IP + "api/ComClerk/NewsList.aspx";
    public static final String url_getTrain = ApiConfig.API_IP + "api/ComClerk/NewsCon.aspx?NewsId=%1$s";
    public static final String url_comment = ApiConfig.API_IP + "api/ComClerk/NewsAssessAdd.aspx";
    public static final String url_updateWorkInfo = ApiConfig.API_IP + "api/ComClerk/JJInfoUpdate.aspx";
    public static final String url_qrcodeinfo = ApiConfig.API_IP + "api/ComClerk/JJInfo.aspx?jjid=";


    /**
     * 全局static常量
     */
    public static final int success = 1000;//加载成功
    /**
     * Codes 1000 to 1005 run in sequence from success; callers compare them by value, so each must
     * stay distinct. workType_allwork (1100) and editor_success (1007) lie outside that run.
     */
    public static final int error_net = 1001;//网络链接错误
    public static final int error_data = 1002;//数据错误
    public static final int error_none = 1003;//没有更多数据
    public static final int error_parse = 1004;//json数据转换异常
    public static final int error_nologin = 1005;//没有登录
    public static final int workType_allwork = 1100;


    public static final int editor_success = 1007;

}
