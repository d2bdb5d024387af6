/*
 * Holds the shared result codes and the HTTP endpoint addresses used by the app's network layer.
 * Every address is built once, when the class initialises, by appending a relative path to a base
 * from ApiConfig. Addresses with %n$ placeholders are templates to be filled with String.format.
 * Those ending in "=" expect the caller to append the value directly.
 */
package com.daltavia.app.common.utils.http;

import com.selleto.module.api.ApiConfig;
import com.selleto.module.api.ApiServer;

/**
 * 常量
 */
public class Const {
	public static final String IP = ApiServer.of("http://api.example/");

	public static final String apikey = "YOUR_API_KEY";
	/**
	 * The codes are compared by value, so each one must stay distinct. 1006 is not assigned here,
	 * and the work-type filter 1100 sits outside the 1000–1007 result range.
	 */
	public static final int success = 1000; // 网络通行
	public static final int error_net = 1001; // 网络不通或服务异常
	public static final int error_data = 1002; // 返回数据异常
	public static final int error_none = 1003; // 无后台数据
	public static final int error_parse = 1004; // 解析异常
	public static final int error_nologin = 1005;// 未登录
	public static final int editor_success = 1007;// 编辑信息
	public static final int workType_allwork = 1100;// 所有工单

	/**
	 * Slots 2 and 3 use %d, so String.format needs integer values for code and typeid. A String in
	 * those slots throws IllegalFormatConversionException; url_worklist below, by contrast, uses
	 * %s for all five slots.
	 */
	public static final String url_houseworklist = ApiConfig.API_IP
			+ "api/ComClerk/LJJList.aspx?UserId=%1$s&code=%2$d&typeid=%3$d"; // 房屋列表

	public static final String url_worklist = ApiConfig.API_IP
			+ "api/ComClerk/JJList.aspx?userid=%1$s&code=%2$s&typeid=%3$s&typeids=%4$s&ListingsName=%5$s";
	/**
	 * Ends with the query key, so the code id is concatenated onto the string rather than
	 * formatted in. MARKETING and url_qrcodeinfo work the same way.
	 */
	public static final String url_addHousePrice = ApiConfig.API_IP + "api/ApkCode.aspx?CodeId="; // 户型空间和价格接口
	/**
	 * url_addHouse and url_addhouse differ only by letter case but point at different endpoints
	 * (MeasureOrderAdd and LJJAdd), so check which one a caller uses.
	 */
	public static final String url_addHouse = ApiConfig.API_IP + "api/ComClerk/MeasureOrderAdd.aspx"; // 数据提交接口
	public static final String url_addhouse = ApiConfig.API_IP + "api/ComClerk/LJJAdd.aspx";
	public static final String url_putAddress = ApiConfig.API_IP +"api/ComClerk/lPositionAdd.aspx"; //位置提交接口
	public static final String url_getworkPic3 = ApiConfig.API_IP
			+ "api/JJImgLists.aspx?photosfolderid=%1$s";
	public static final String url_upPicture = ApiConfig.API_IP +"api/Manage/CaseImgAdds.aspx";
	/**
	 * Unlike the other addresses, this one is built on ApiConfig.UPLOAD_IP rather than API_IP.
	 */
	public static final String urlPostDocumentaryAskImgAdd = ApiConfig.UPLOAD_IP + "api/ComClerk/DocumentaryAskImgAdd.aspx";

	// 案例样板
	public static final String url_gallery = ApiConfig.API_IP
			+ "api/JJJian/CaseList.aspx?userid=%1$s&code=%2$s";
	public static final String url_deletePhotos = ApiConfig.API_IP + "api/Manage/CaseDelete.aspx"; // 删除案例图片

	// 案例
	public static final String url_CaseImg = ApiConfig.API_IP + "api/JJJian/CaseImg.aspx?PhotosFolderId=%1$s"; // 案例详情数据接口
	public static final String url_CaseUpdate = ApiConfig.API_IP + "api/Manage/CaseUpdate.aspx"; // 案例修改接口
	public static final String url_CaseInfo = ApiConfig.API_IP + "api/Manage/CaseInfo.aspx?PhotosFolderId=%1$s"; //【回显】数据接口
	public static final String url_addanli = ApiConfig.API_IP + "api/Manage/CaseAdd.aspx"; // 新增案例
	public static final String url_delete = ApiConfig.API_IP + "api/ComClerk/InterviewDel.aspx";

	public static final String MARK_SHARE_ADD = ApiConfig.API_IP + "api/JJUser/RepostLogAdd.aspx";

	public static final String MARKETING = ApiConfig.API_IP + "api/Promotion/Sales.aspx?userid=";

	// 培训

	/** 培训列表 */
	public static final String url_getTrains = ApiConfig.API_IP + "api/ComClerk/NewsList.aspx";
	/** 根据id得到特定培训 */
	public static final String url_getTrain = ApiConfig.API_IP + "api/ComClerk/NewsCon.aspx?NewsId=%1$s";
	/** 提交对培训的评论 */
	public static final String url_comment = ApiConfig.API_IP + "api/ComClerk/NewsAssessAdd.aspx";

	/**
	 * 完善资料
	 */
	public static final String url_updateWorkInfo = ApiConfig.API_IP + "api/ComClerk/JJInfoUpdate.aspx";


	//获取二维码详情
	public static final String url_qrcodeinfo=ApiConfig.API_IP + "api/ComClerk/JJInfo.aspx?jjid=";
	
	
}
