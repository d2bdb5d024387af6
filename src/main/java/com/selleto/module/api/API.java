/*
 * Collects, as constants of one interface, the server endpoints and embedded web page addresses
 * the app uses, so request code names an entry instead of spelling out a path. Most values join a
 * base prefix from ApiConfig with a relative path: API_IP for ordinary calls, UPLOAD_IP for
 * uploads and some message posts, and HOME_PAGE through HOME_PAGE4 for web pages. Changing a
 * prefix therefore moves every entry built on it at once. Some values carry positional
 * placeholders such as %1$s that callers fill with String.format, and others end in '?' or '=' so
 * that callers can append query text. There is no mutable state and no call order to respect.
 */
package com.selleto.module.api;

/**
 * Interface fields are implicitly public, static and final, so every entry is a fixed String read
 * as API.NAME. Each one is assembled once, no later than when API is first initialized. If the
 * ApiConfig prefixes are compile-time constants, the joined strings are constants too and get
 * copied into the calling classes, so those classes must be rebuilt for a prefix change to reach
 * them.
 */
public interface API {

    /**
     * A full address with its own host, not built from ApiConfig, so changing the ApiConfig
     * prefixes leaves this entry and the next one where they are.
     */
    String GET_LIANGFANG_INFO = "http://api2.jiamm.cn/openapi/getVendorHouse";
    /**
     * Like the entry above, a complete fixed address with no placeholders; it is used exactly as
     * written.
     */
    String WEB_BOLONI = "http://www.boloni.com.cn/vshop/mall.html";
    /**
     * 登录
     */
    String LOGIN = ApiConfig.API_IP + "api/JLlogin.aspx";

    /**
     * Shares the API_IP prefix with LOGIN but uses a route with no .aspx extension, so the two
     * login entries reach different paths under the same host.
     */
    String LOGIN_DISTRIBUTION = ApiConfig.API_IP + "Distributor/Login";

    /**
     * POST_OWNER_WE_BIND further down points at api/weiBind.aspx, which differs from this path in
     * folder and letter case, so the two are separate entries and an edit to one does not carry to
     * the other.
     */
    String POST_BIND_WECHAT = ApiConfig.API_IP + "api/ApiLogin/WeiBind.aspx";

    /**
     * Built on UPLOAD_IP rather than API_IP, so group avatar requests follow whatever upload host
     * ApiConfig names, not the ordinary API host.
     */
    String URL_GET_GROUP_AVATAR = ApiConfig.UPLOAD_IP + "api/groupHeadImg.ashx";

    /**
     * The address holds no user value and no placeholder, so anything that identifies whose share
     * link is wanted has to travel as request parameters.
     */
    String GET_SHARE_URL = ApiConfig.API_IP + "api/JJUser/Share.aspx";

    /**
     * 获取工程部 微线员 列表 接口
     */
    String GET_COUNSELOR_LIST = ApiConfig.API_IP + "api/ComClerk/WXYList.aspx";
    /**
     * 获取所有用户列表 接口
     */
    String GET_ALL_USER_LIST = ApiConfig.API_IP + "api/ComClerk/JlList.aspx";
    /**
     * 获取小区列表 接口
     */
    String GET_HOUSE_AREA_LIST = ApiConfig.API_IP + "api/ComClerk/ListingsList.aspx";
    /**
     * 获取监理列表 接口
     */
    String GET_JIANLI_LIST = ApiConfig.API_IP + "api/ComClerk/JlList.aspx";
    /**
     * 获取业主列表 接口
     */
    String GET_USER_LIST = ApiConfig.API_IP + "api/ComClerk/UserList.aspx";
    /**
     * 获取门店列表 接口
     */
    String GET_STORE_LIST = ApiConfig.API_IP + "api/ComClerk/MDList.aspx";

    //根据选择的小区，获取户型列表
    String GET_APARTMENT_LIST = ApiConfig.API_IP + "api/ComClerk/Apartment.aspx";
    //我已经收到的采购单
    String GET_GETFULFILBUDGETLIST = ApiConfig.API_IP + "Budget/GetFulfilBudgetList";
    //获取设计师列表接口（设计部寻单）
    String GET_DESIGNER_LIST = ApiConfig.API_IP + "api/ComClerk/DesignerList.aspx";
    //工程部寻单 微线员列表接口
    String GET_BUDGET_CLERK_LIST = ApiConfig.API_IP + "api/ComClerk/WXYList.aspx";
    //设计风格列表接口
    String GET_DESIGNER_STYLE_LIST = ApiConfig.API_IP + "api/ComClerk/StyleList.aspx";
    //装修产品列表接口
    String GET_ZHUANGXIU_PRODUCT_LIST = ApiConfig.API_IP + "api/ComClerk/GoodsList.aspx";
    //添加寻找工地
    String POST_ADD_WORKSITE = ApiConfig.API_IP + "api/ComClerk/JJAdd.aspx";
    //获取是否显示项目管理的弹窗
    String GET_IS_SHOW_MANAGER_POPUP = ApiConfig.API_IP + "newapi/JJJian/GetIsShowPopup.aspx";
    //添加楼盘
    String POST_ADD_BUILDING = ApiConfig.UPLOAD_IP + "api/ComClerk/ListingsAdd.aspx";
    //获取个人信息
    String GET_PERSON_INFO = ApiConfig.API_IP + "api/ComClerk/GetUserInfo.aspx";
    /**
     * Sits under the api/selleto folder, which several owner-side entries further down also use,
     * rather than under api/ComClerk like GET_PERSON_INFO just above; the two are different
     * addresses.
     */
    String GET_MY_INFO = ApiConfig.API_IP + "api/selleto/MyInfo.aspx";
    //添加工程部微线员
    String ADD_COUNSULOR = ApiConfig.API_IP + "api/ComClerk/WXYAdd.aspx";
    //添加设计师
    String ADD_DESIGNER = ApiConfig.API_IP + "api/ComClerk/SjsAdd.aspx";
    //添加预算员
    String ADD_BUDGET_CLERK = ApiConfig.API_IP + "api/ComClerk/WXYAdd.aspx";
    //添加监理
    String ADD_JIANLI = ApiConfig.API_IP + "api/ComClerk/JlAdd.aspx";
    //完善个人信息
    String UPDATE_PERSON_INFO = ApiConfig.API_IP + "api/ComClerk/UpdateUser.aspx";
    //项目经理列表
    String PROJECT_MANAGER_LSIT = ApiConfig.API_IP + "api/ComClerk/GetProjectManager.aspx";
    //添加项目经理
    String ADD_MANAGER = ApiConfig.API_IP + "User/AddProjectManager";
    //添加业主
    String ADD_OWNER = ApiConfig.API_IP + "api/ComClerk/hyAdd.aspx";
    //获取所有工程部人员
    String GET_ENGINEERING = ApiConfig.API_IP + "User/GetEngineering";
    //获取所有监理
    String GET_PROJECT_SUPERVISOR = ApiConfig.API_IP + "user/GetProjectSupervisor";
    //获取所有客户经理人员
    String GET_CLERK = ApiConfig.API_IP + "User/GetUserList";
    //老个人中心
    String WEB_URL_USER_CENTER_OLD = ApiConfig.HOME_PAGE + "apphtml/center.aspx?UserId=%s";

    /**
     * Joins HOME_PAGE2 with a '#/pages/...' route that ends in '?', so callers append key=value
     * pairs directly after it. Everything after '#' is a URL fragment, which the browser keeps on
     * the client and hands to the page's own router; it is not sent in the HTTP request.
     */
    String WEB_URL_USER_QIANGDAN = ApiConfig.HOME_PAGE2 + "#/pages/constructionOrder/workerList?";

    /**
     * Has the same shape as the entry above, with HOME_PAGE2 plus a fragment route ending in '?'.
     * For example, appending "a=1&b=2" gives ...constructionOrder/record?a=1&b=2.
     */
    String WEB_URL_USER_GONGQIAN_JIESUAN = ApiConfig.HOME_PAGE2 + "#/pages/constructionOrder/record?";
    //工程部材料配送
    String WEB_URL_USER_CAILIAO_PEISONG = ApiConfig.HOME_PAGE3 + "view/#/pages/goods/list?";
    //工程部待付款
    String WEB_URL_TOBEPAID = ApiConfig.HOME_PAGE4 + "view/#/pages/remind/list?";
    //工程部个人收支
    String WEB_URL_USER_ACCOUNT = ApiConfig.HOME_PAGE3 + "view/#/pages/memberAccount/account?";
    //工程部材料预算
    String WEB_URL_USER_BUDGETINFO = ApiConfig.HOME_PAGE3 + "view/#/pages/quota/list?";
    //工程部材料补货
    String WEB_URL_USER_REPLENISHMENT = ApiConfig.HOME_PAGE3 + "view/#/pages/goods/replenishment?";
    //工程部材料申请退货
    String WEB_URL_USER_RETURNGOODS = ApiConfig.HOME_PAGE3 + "view/#/pages/goods/returnGoods?";
    //工程部录入工期
    String WEB_URL_USER_INSERT = ApiConfig.HOME_PAGE3 + "view/#/pages/quota/materialList?";
    //工程部个人抢单工友
    String WEB_URL_USER_GRABBING_ORDERS = ApiConfig.HOME_PAGE3 + "view/#/pages/constructionOrder/workerList?";
    //web main
    String WEB_SHARE_MAIN_URL = ApiConfig.HOME_PAGE + "apphtml/center.aspx?UserId=";
    //获取工地沟通未读消息数量
    String GET_MSG_NUM = ApiConfig.API_IP + "api/JJJian/Worker/messageNum.aspx";
    //获取工地群组列表
    String GET_WSG_GROUP_LIST = ApiConfig.API_IP + "api/JJJian/Worker/AdultsList.aspx";
    //获取聊天分组列表
    String GET_WSG_GROUP_LIST_BY_ID = ApiConfig.API_IP + "adults/GetGroup";
    //发表留言
    String SEND_WSC_MSG = ApiConfig.UPLOAD_IP + "api/JJJian/Worker/AdultsAdd.aspx";
    //获取留言列表
    String GET_WSC_MSG_LIST = ApiConfig.API_IP + "api/JJJian/Worker/Adults.aspx";

    /**
     * An extensionless route under the lowercase adults controller, whereas GET_WSC_MSG_LIST above
     * reaches a separate .aspx page. The two strings name different endpoints.
     */
    String GET_WSC_MSG_BY_ID = ApiConfig.API_IP + "adults/GetMessage";

    /**
     * Shares the api/JJJian/Worker folder with the message-board entries around it. Only the page
     * file name changes between them.
     */
    String GET_USER_INFO_SIMPLE = ApiConfig.API_IP + "api/JJJian/Worker/AdultsUinfo.aspx";

    /**
     * Also in the api/JJJian/Worker folder; the POST_ prefix in the name is the only hint of the
     * HTTP method, since the string itself carries none.
     */
    String POST_EDIT_WSC_MSG = ApiConfig.API_IP + "api/JJJian/Worker/AdultsEdit.aspx";

    /**
     * Targets PositionDateNew.aspx, whereas XUNJIAN_LIST further down targets PositionDate.aspx in
     * the same api/jcompany folder. The page name suffix is the only difference between the two
     * addresses.
     */
    String GET_TODO_LIST = ApiConfig.API_IP + "api/jcompany/PositionDateNew.aspx";

    /**
     * Lives in the api/Scheduling folder next to POST_PASS_DELAY, which uses AuditPostpone.aspx.
     * One page name submits a postponement and the other audits it, so keep the two paths
     * distinct.
     */
    String POST_APPLY_FOR_DELAY = ApiConfig.API_IP + "api/Scheduling/ApplyPostpone.aspx";

    /**
     * An extensionless route on the BudPhotosFolder controller. Any filter values go in the
     * request, because the address has no placeholder.
     */
    String GET_MY_WORKSITE_LIST = ApiConfig.API_IP + "BudPhotosFolder/listdet";

    /**
     * Ends in '/', so any text appended becomes a new path segment; for example, appending "42"
     * gives .../JJCompletion/list/42. Appending nothing leaves the slash at the end.
     */
    String GET_OPERATE_HISTORY = ApiConfig.API_IP + "JJCompletion/list/";

    /**
     * Like GET_OPERATE_HISTORY above, it ends in '/' on the JJCompletion controller, so an
     * appended value lands as the final path segment.
     */
    String CHANGE_COMPLETED_OPERATION = ApiConfig.API_IP + "JJCompletion/update/";

    /**
     * Holds the same newapi/JianliJJLists.aspx address as GET_NEW_JJLIST further down. Either name
     * reaches one endpoint, and a path change must be made in both.
     */
    String GET_WORKSITE_LIST = ApiConfig.API_IP + "newapi/JianliJJLists.aspx";

    /**
     * A count endpoint under api/JJJian. It takes no placeholder, so the work site it concerns is
     * sent as a request parameter.
     */
    String GET_CRAFT_NUM = ApiConfig.API_IP + "api/JJJian/jjNewsNum.aspx";

    /**
     * In the api/EJMaterial folder; no other entry here uses that folder.
     */
    String IS_BIND_MATERIAL = ApiConfig.API_IP + "api/EJMaterial/IsBindMaterialBudget.aspx";
    //老版本申请材料界面
    String WEB_ADD_MATERIAL = ApiConfig.HOME_PAGE + "apphtml/ComClerk/GoodsType.aspx";
    //老版本材料详情
    String WEB_MATERIAL_LIST = ApiConfig.HOME_PAGE + "apphtml/ComClerk/Distribution.aspx";

    /**
     * Opens the api/Distribution group that URL_GET__MATERIAL_LOCATION, GET_MATERIAL_VIDEOS and
     * GET_MATERIAL_PHOTOS also use. Moving that folder means editing all four entries.
     */
    String GET_MATERIAL_DISPATCH_LIST = ApiConfig.API_IP + "api/Distribution/MaterialDispatchList.aspx";

    /**
     * Under newapi/JJJian, as is the history lookup below it, rather than under api/Distribution
     * with the dispatch list above.
     */
    String POST_MODIFY_MATERIAL_DATE = ApiConfig.API_IP + "newapi/JJJian/SetDistributionPSDate.aspx";

    /**
     * Reads from newapi/JJJian, although the dispatch list it relates to sits in api/Distribution.
     */
    String GET_MATERIAL_HISTORY_LIST = ApiConfig.API_IP + "newapi/JJJian/GetDistitionGroupPass.aspx";

    /**
     * Sits directly under api/ with no subfolder, unlike the material entries around it.
     */
    String POST_MATERIAL_CHECK_PASS = ApiConfig.API_IP + "api/MaterialsPass.aspx";
    //获取材料管家的工地列表
    String GET_MATERIAL_MANAGER_LIST = ApiConfig.API_IP + "api/JJImgListsClps2.aspx";
    //获取位置信息
    String URL_GET_LOCATION = ApiConfig.API_IP + "newapi/JJJian/PositionList.aspx";
    //上传位置信息
    String URL_UPLOAD_LOCATION = ApiConfig.API_IP + "newapi/JJJian/PositionAdd.aspx";
    //获取历史位置信息
    String GET_HISTORY_LOCATION = ApiConfig.API_IP + "newapi/JJJian/Positionsel.aspx";
    //删除位置信息
    String URL_DELETE_LOCATION = ApiConfig.API_IP + "newapi/JJJian/PositionDelete.aspx";
    //删除标准图片
    String URL_DELETE_STANDARD_PIC = ApiConfig.API_IP + "newapi/JJJian/StandardImgDel.aspx";
    //获取质检列表
    String GET_QUALITYCHECK_LIST = ApiConfig.API_IP + "newapi/JJJian/Standard.aspx";
    //根据位置id上传标准图片
    String URL_UPLOAD_STANDARD_PIC = ApiConfig.UPLOAD_IP + "newapi/JJJian/StandardImgAdd.aspx";
    //根据P_id  获取工地视频，施工日志和标准图片
    String GET_WORK_SITE_VIDEOS = ApiConfig.API_IP + "newapi/VideoList.aspx";
    //上传视频
    String UPLOAD_VIDEO = ApiConfig.UPLOAD_IP + "newapi/JJVideoAddes.aspx";

    /**
     * Sends photos through UPLOAD_IP, while URL_GET_WORK_PIC below reads picture lists through
     * API_IP. Uploads and reads can therefore go to different hosts, depending on ApiConfig.
     */
    String UPLOAD_PHOTO_CLPS = ApiConfig.UPLOAD_IP + "api/JJImgAdds.aspx";

    /**
     * Reads through API_IP, so pictures stored by the UPLOAD_IP entries are listed through this
     * other prefix.
     */
    String URL_GET_WORK_PIC = ApiConfig.API_IP + "newapi/JJImgLists.aspx";

    /**
     * Uploads through UPLOAD_IP, whereas UOLOAD_PIC_DESC below updates a description through
     * API_IP. Keep that split if either path moves.
     */
    String UOLOAD_PIC_MP3 = ApiConfig.UPLOAD_IP + "newapi/JJJian/PhotosMP3Update.aspx";

    String ILLEGAL_FINES_FOR_IMG = ApiConfig.API_IP + "/CRM/fine.aspx";

    /**
     * Goes through API_IP even though it follows an upload entry, because it changes only text on
     * an existing picture.
     */
    String UOLOAD_PIC_DESC = ApiConfig.API_IP + "newapi/JJImgUpdate.aspx";
    //获取收款数据
    String GET_RECEIVABLES_DATA = ApiConfig.API_IP + "newapi/JJJian/GetReceivables.aspx";
    //提交收款数据
    String SET_RECEIVABLES_DATA = ApiConfig.API_IP + "newapi/JJJian/Receivables.aspx";
    //质量问题列表
    String GET_QUALITYPROBLEM_LIST = ApiConfig.API_IP + "newapi/JJProblemList.aspx";
    //质量问题详情
    String GET_QUALITYPROBLEM_INFO = ApiConfig.API_IP + "newapi/JJProblemList.aspx";
    //验收标准
    String SET_SHOWHOME_EXAMINE = ApiConfig.API_IP + "ShowHome/ExamineShowHomeStandard";
    //领取红包
    String OPEN_RED_ENVELOPE = ApiConfig.API_IP + "JJRedEnvelope/ReceiveRedEnvelope";
    /**
     * This entry and the three below share the JJRedEnvelope controller with OPEN_RED_ENVELOPE and
     * have no placeholders, so their parameters travel in the request rather than in the address.
     */
    String GETREDENVELOPETYPE = ApiConfig.API_IP + "JJRedEnvelope/GetRedEnvelopeType";
    /**
     * A single-item lookup on the same controller; the paged variant follows.
     */
    String GETJJREDENVELOPE = ApiConfig.API_IP + "JJRedEnvelope/GetJJRedEnvelope";
    /**
     * Paged variant of the lookup above. Page number and size are request parameters, since the
     * address fixes none.
     */
    String GETJJREDENVELOPEPAGE = ApiConfig.API_IP + "JJRedEnvelope/GetJJRedEnvelopePage";
    /**
     * Only the string value reaches the server, so renaming the field is harmless, but any edit to
     * the route text changes the request.
     */
    String GETREDDENVELOPETOTAL = ApiConfig.API_IP + "JJRedEnvelope/GetGetRedEnvelopeTotal";
    //质量问题提示
    String GET_QUALITYPROBLEM_NOTIFY = ApiConfig.API_IP + "Problem/GetProblemPrompt";
    //上传提交质量问题
    String POST_QUALITYPROBLEM = ApiConfig.UPLOAD_IP + "newapi/JJJian/StandardProblemAdds.aspx";
    //获取材料期间订单位置
    String URL_GET__MATERIAL_LOCATION = ApiConfig.API_IP + "api/Distribution/PositionList.aspx";
    //获取材料验收列表
    String GET_MATERIAL_QUALITY_CHECK = ApiConfig.API_IP + "api/GetQualityAcceptance.aspx";
    //上传材料验收照片
    String POST_MATERIAL_UPLOAD_QUALITY_CHECK_PIC = ApiConfig.UPLOAD_IP + "api/SetQualityAcceptanceImg.aspx";
    //根据材料的id 获取材料管家上传的视频
    String GET_MATERIAL_VIDEOS = ApiConfig.API_IP + "api/Distribution/VideoList.aspx";
    //材料管家：上传视频
    String UPLOAD_VIDEO_CLPS = ApiConfig.UPLOAD_IP + "api/JJVideoAddesClps.aspx";
    //根据材料id 获取材料管家上传的图片
    String GET_MATERIAL_PHOTOS = ApiConfig.API_IP + "api/Distribution/ImageList.aspx";
    //获取量房属性
    String GET_MEASURE_ATTR_LIST = ApiConfig.API_IP + "api/GetLiangFangAttribute.aspx";
    //设置量房属性值
    String POST_MEASURE_VALUE = ApiConfig.API_IP + "api/SetLiangFangAttribute.aspx";
    //审核延期申请
    String POST_PASS_DELAY = ApiConfig.API_IP + "api/Scheduling/AuditPostpone.aspx";
    //根据工地id获取工期设置列表
    String GET_SCHEDULING_LIST_RUL = ApiConfig.API_IP + "api/Scheduling/SchedulingList.aspx";
    //设置流程工期
    String POST_SET_WORK_TIME_URL = ApiConfig.API_IP + "api/Scheduling/setSchedulingTime.aspx";
    //获取工友列表
    String GET_WORKER_LIST_URL = ApiConfig.API_IP + "api/Scheduling/workerList.aspx";

    /**
     * Lives in the api/Scheduling folder with the worker list and time setting entries above; it
     * assigns through AddScheduling.aspx.
     */
    String POST_ASSIGN_WORKER = ApiConfig.API_IP + "api/Scheduling/AddScheduling.aspx";

    /**
     * This entry and the next two hold the same workerAdd.aspx address. The string carries no HTTP
     * method, so the GET_ and POST_ prefixes in their names are the only thing that tells them
     * apart.
     */
    String POST_REGIST_WORKER = ApiConfig.API_IP + "api/Scheduling/workerAdd.aspx";

    /**
     * Equal to POST_REGIST_WORKER above, which makes it a second name for the same page.
     */
    String GET_REGIST_WORKER = ApiConfig.API_IP + "api/Scheduling/workerAdd.aspx";

    /**
     * A third name for the same workerAdd.aspx page as the two entries above.
     */
    String POST_ADD_WORKER_TYPE = ApiConfig.API_IP + "api/Scheduling/workerAdd.aspx";
    //获取巡检选项列表（分页）
    String GET_WORKSITECHECK_OPTION = ApiConfig.API_IP + "api/JJJian/Polling.aspx";
    //获取巡检结果
    String GET_WORKSITECHECK = ApiConfig.API_IP + "api/JJJian/JJXImgList.aspx";
    //上传巡检结果
    String UPLOAD_WORKSITECHECK = ApiConfig.API_IP + "api/JJJian/JJXImgAdd.aspx";
    /**
     * 获取我的红包角色
     */
    String GET_MY_RED_PACKET_ROLE = ApiConfig.API_IP + "VIP/VipPowerSettings";
    /**
     * 工地更换
     */
    String WEB_WORKSITE_CHANGE = ApiConfig.HOME_PAGE + "apphtml/Complaint.aspx?K1=%1$s&K2=%2$s";
    /**
     * 监理签工日志
     */
    String WEB_JJLIST = ApiConfig.HOME_PAGE + "apphtml/JJList.aspx?UserId=%1$s&ListingsID=%2$s";

    /**
     * Has two positional placeholders: String.format(WEB_RB_RED_BAG, x, y) puts x after k1= and y
     * after k2=. String.format inserts the values as given and does not URL-encode them, so text
     * containing '&', '=' or spaces splits into extra parameters unless it is encoded first.
     */
    String WEB_RB_RED_BAG = ApiConfig.HOME_PAGE + "apphtml/VIP/ShootingSiteSubsidiesOwn.aspx?k1=%1$s&k2=%2$s";

    /**
     * Built on UPLOAD_IP, so avatar image uploads follow the upload host.
     */
    String UPDATE_ICON = ApiConfig.UPLOAD_IP + "api/UpdateUserImg.aspx";
    //获取业主联系人
    String GET_CONTACTS_LIST = ApiConfig.API_IP + "api/ComClerk/LinkMan.aspx";
    //获取留言分类
    String GET_ADULTS_CLASS = ApiConfig.API_IP + "api/JJJian/Worker/AdultsClass.aspx";
    //添加留言分类
    String POST_ADULTS_CLASS_ADD = ApiConfig.API_IP + "api/JJJian/Worker/AdultsClassAdd.aspx";
    //获取售后列表
    String GET_AFTER_SALE_LIST =
            ApiConfig.API_IP + "api/jcompany/Aftermarket.aspx";

    /**
     * An extensionless route on the aftersales controller, unlike GET_AFTER_SALE_LIST above, which
     * is an .aspx page under api/jcompany.
     */
    String GET_AFTER_SALES_IMG = ApiConfig.API_IP + "aftersales/GetAfterSalesImg";
    //获取问题处理详情
    String GET_AFTER_SALE_DETAIL =
            ApiConfig.API_IP + "api/JJJian/Aftermarket.aspx";
    //提交问题处理详情
    String POST_BUG_DETAIL =
            ApiConfig.API_IP + "api/bugadd.aspx";
    //apk升级地址
    String UPDATE_URL =
            ApiConfig.API_IP + "api/AppUpdate.aspx?appid=%1$s&AppVersions=%2$s&phoneBrand=%3$s&phoneModel=%4$s&buildLevel=%5$s";
    //修改流程时间
    String POST_MODIFY_DATE =
            ApiConfig.API_IP + "newapi/JJUpdateDate.aspx";
    //获取操作历史
    String GET_OPERIATION_HISTORY =
            ApiConfig.API_IP + "newapi/JJAllDate.aspx";
    //老工地详情
    String WEB_WORK_SITE_DETAIL =
            ApiConfig.HOME_PAGE + "apphtml/jjweekList.aspx";

    /**
     * Shares the Report controller with GET_XUNJIAN_HISTORY and POST_XUNJIAN_SET_QUALITIED further
     * down.
     */
    String POST_ADD_BAOBEO = ApiConfig.API_IP + "Report/UpdateReportType";

    /**
     * Opens the Remind controller entries; POST_DO_FINISH and POST_DELAY_DATE use the same
     * controller, as do REMIND_GETREMINDPAGE and REMIND_GETNOTSHOOTINGLIST near the end.
     */
    String GET_TODAY_REMIND = ApiConfig.API_IP + "Remind/GetTodayRemind";

    /**
     * The finish action on the same Remind controller. The reminder it acts on is named in the
     * request, not in the address.
     */
    String POST_DO_FINISH = ApiConfig.API_IP + "Remind/Finish";

    /**
     * Its path is written with a leading '/', unlike most entries, so the result is the API_IP
     * text followed directly by "/CRM/RemindDetails.aspx".
     */
    String POST_REMIND_DETAILS = ApiConfig.API_IP + "/CRM/RemindDetails.aspx";

    /**
     * Names the same CelueTelRecord.aspx page as CELUETELRECORD further down; the two strings
     * differ only in the leading '/'.
     */
    String REMIND_DETAILS = ApiConfig.API_IP + "/CRM/CelueTelRecord.aspx";

    /**
     * The delay action on the Remind controller, taking its target and new date from the request.
     */
    String POST_DELAY_DATE = ApiConfig.API_IP + "Remind/Delay";

    /**
     * On the Standard controller. No other entry here reaches that controller.
     */
    String GET_CHECK_STANDARD_LIST = ApiConfig.API_IP + "Standard/GetAccepStandard";

    /**
     * Shares the Material controller with the material-steward entries further down.
     */
    String GET_GOODS_TYPE_LIST = ApiConfig.API_IP + "Material/GetGoodsTypeList";

    /**
     * Shares the Fine controller with the next entry, GET_FINE_DETAIL_LIST and
     * POST_UPDATE_SUPERSITION_STANDARD.
     */
    String GETSTANDERMANAGEMENT = ApiConfig.API_IP + "Fine/GetStandardManagement";
    /**
     * Sits on the same Fine controller as the entry above; only the action name differs.
     */
    String GETMYSTANDARDMANAGEMENT = ApiConfig.API_IP + "Fine/GetMyStandardManagement";
    /**
     * Identical to GET_PERSON_FOR_QUALITY_PROBLEM further down: two names for one
     * StandardManagement.aspx page.
     */
    String STANDARD_PERSON_LIST = ApiConfig.API_IP + "api/admin/StandardManagement.aspx";

    //设置流程阶段
    String GET_FINE_STEP = ApiConfig.API_IP + "api/admin/StandardManagementDetail.aspx";

    //工资表（工程部）
    String GET_SETTLEMET_LIST = ApiConfig.API_IP + "Settlement/GetSettlementList";

    //结算报表（工程部）
    String GET_JJ = ApiConfig.API_IP + "JJ/GetJJStatistics";

    //签工列表
    String GETSIGNOVERDUEPAGE = ApiConfig.API_IP + "Adults/GetSignOverduePage";

    //工资结算
    String GET_WAGE_SETTLEMENT_LIST = ApiConfig.API_IP + "Wages/GetWagesList";

    //工资结算 settlementId
    String GET_WAGES_GETYEARWAGES = ApiConfig.API_IP + "Wages/GetYearWages";

    //奖励金结算
    String REWARD_GETREWARDLIST = ApiConfig.API_IP + "Reward/GetRewardList";

    //样板房 样板工地列表 工程经理
    String GET_SHOW_HOME_YGK_LIST = ApiConfig.API_IP + "ShowHome/GetShowHomePage";

    //样板房 样板工地列表 经理分配
    String GET_SHOW_HOME_JLT_LIST = ApiConfig.API_IP + "ShowHome/GetShowHomePageByUserId";

    //设置样板房的photosfolderid
    String INIT_SHOWHOME_PHOTOTFOLDERID = ApiConfig.API_IP + "ShowHome/InitialShowHome";

    //材料管家 My Material list
    String GET_MATERIALS_LIST = ApiConfig.API_IP + "material/GetDistributionPage";

    //材料管家 Get Stock Logistics List
    String GET_STOCK_UP_LIST = ApiConfig.API_IP + "/Material/GetDistributionReadyPage";

    //获取材料详情列表
    String GET_MATERIALS_DETAILS = ApiConfig.API_IP + "Material/GetDistributionPage";

    //获取已有材料详情
    String GET_MATERIALS_DETAILS_INFO = ApiConfig.API_IP + "Material/GetDistributionMaterial";

    //材料管家 材料管家中 顶部的材料数量统计
    String GET_MATERIALS_LIST_COUNT = ApiConfig.API_IP + "Material/GetJJDistributionTotal";

    //材料管家 分配材料管家给地址
    String ASSIGN_DISTRIBUTOR = ApiConfig.API_IP + "Distributor/AssignDistributor";

    //材料管家 注册材料管家
    String ASSIGN_REGISTERED_DISTRIBUTOR = ApiConfig.API_IP + "/Distributor/RegisteredDistributor";

    //材料管家 材料更新状态
    String POST_DISTRIBUTION_EXAMINE = ApiConfig.API_IP + "Material/DistributionExamine";

    //材料管家 获取材料管家
    String GET_MATERIALS_PERSON_INFO = ApiConfig.API_IP + "Distributor/GetDistributorInfo";

    //材料管家 获取材料管家列表
    String GET_DISTRIBUTOR_LIST = ApiConfig.API_IP + "Distributor/GetPositionDistribution";

    //材料管家 解除材料管家
    String POST_RELIEVE_MATERIALS_PERSON = ApiConfig.API_IP + "Distributor/UntieDistributor";

    //材料管家 获取材料过程视频
    String GET_MATERIALS_DETAILS_VIDEO_LIST = ApiConfig.API_IP + "Distributor/GetMaterialStandard";

    //获取位置列表
    String GET_LOCATION_DATE = ApiConfig.API_IP + "api/JJJian/PositionList.aspx";

    //获取材料管家人员列表
    String GET_MATERIALS_PERSON = ApiConfig.API_IP + "Distributor/GetDistributorList";
    //材料管家 材料延期
    String POST_MATERIALS_INFO = ApiConfig.API_IP + "Material/Delay";

    //材料管家 处理无材料
    String POST_DEAL_NO_MATERIAL = ApiConfig.API_IP + "Material/DealNoMaterial";

    //材料管家 材料重要通知
    String GET_MATERIALS_NOTIFY = ApiConfig.API_IP + "Material/GetMaterialByPhotosFolderId";

    //材料管家 获取材料品牌列表
    String GET_BRAND_BY_GOODTYPEID = ApiConfig.API_IP + "Material/GetBrand";

    //材料管家 获取材料型号列表
    String GET_MODEL_BY_BRAND_ID = ApiConfig.API_IP + "Material/GetBrandModel";

    //样板房 审核申请接口
    String POST_SHOW_HOME = ApiConfig.API_IP + "ShowHome/ExamineShowHome";

    //工程部：根据用户获取工资表
    String GET_SETTLEMET_LIST_BY_ID = ApiConfig.API_IP + "Settlement/GetMySettlementByUserId";

    //工程部：获取可以设置为签工人的角色
    String GET_SETTLEMET_ROLE = ApiConfig.API_IP + "Settlement/GetSettlementRole";
    //工程部：获取员工奖励金管理界面
    String GET_STANDARDPERSON_LIST = ApiConfig.API_IP + "Reward/GetRewardRole";
    //工程部：获取工资明细单
    String GET_SETTLEMET_DETAILS = ApiConfig.API_IP + "Settlement/GetSettlementByUserId";

    /**
     * A training list page under api/ComClerk, with no parameters in the address.
     */
    String GET_TRAINING_LIST =
            ApiConfig.API_IP + "api/ComClerk/NewsList.aspx";

    /**
     * The next entry differs only by the zl suffix on the page name, so the two point at separate
     * pages in the api/selleto folder.
     */
    String GET_COMPANY_USER_LIST =
            ApiConfig.API_IP + "api/selleto/GetUserList.aspx";

    /**
     * The zl variant of the company user list; it is kept as its own entry.
     */
    String GET_COMPANY_USER_LIST_ZLWT =
            ApiConfig.API_IP + "api/selleto/GetUserListzl.aspx";

    /**
     * The next entry also uses the api/JJJian/Worker folder, so moving that folder touches both.
     */
    String GET_USER_SUPPORT_CITY =
            ApiConfig.API_IP + "api/JJJian/Worker/MyFiliale.aspx";

    /**
     * The page name is CommpanyList.aspx, spelled as written; the string must match the server
     * route letter for letter.
     */
    String GET_USER_SUPPORT_COMPANY =
            ApiConfig.API_IP + "api/JJJian/Worker/CommpanyList.aspx";

    /**
     * Holds the same MDList.aspx address as GET_STORE_LIST above. The company filter suggested by
     * the name is not part of the string, so it goes in the request.
     */
    String GET_STORE_LIST_BY_COM_ID =
            ApiConfig.API_IP + "api/ComClerk/MDList.aspx";

    /**
     * Another api/selleto page, separate from the city list entries above.
     */
    String GET_EJO_SUPPORT_CITY =
            ApiConfig.API_IP + "api/selleto/GetProvinces.aspx";
    //老官网
    String WEB_HOME_WEBSITE =
            ApiConfig.HOME_PAGE + "apphtml/Center.aspx?userid=";
    //现场改善列表
    String XUNJIAN_LIST =
            ApiConfig.API_IP + "api/jcompany/PositionDate.aspx";

    /**
     * Shares the Report controller with POST_ADD_BAOBEO and the next entry.
     */
    String GET_XUNJIAN_HISTORY =
            ApiConfig.API_IP + "Report/BaseReportSetting";

    /**
     * An update action on the Report controller; the position it applies to travels in the
     * request.
     */
    String POST_XUNJIAN_SET_QUALITIED =
            ApiConfig.API_IP + "Report/UpdateQualifiedByPositionId";
    //流程日志
    String WEB_URL_YFGD = ApiConfig.HOME_PAGE + "apphtml/JJWeekList.aspx?jjid=";
    //现场改善
    String GET_YANG_FANG_LIST =
            ApiConfig.API_IP + "api/ycompany/yCompany.aspx";
    //业主登录
    String OWNER_LOGIN =
            ApiConfig.API_IP + "api/Login.aspx";

    /**
     * The owner-side WeChat login; like OWNER_LOGIN it sits directly under api/, not in a
     * subfolder.
     */
    String OWNER_WECHAT_LOGIN =
            ApiConfig.API_IP + "api/weiLogin.aspx";

    /**
     * Differs from POST_BIND_WECHAT near the top in folder and letter case, so the two bind
     * entries are independent.
     */
    String POST_OWNER_WE_BIND =
            ApiConfig.API_IP + "api/weiBind.aspx";

    /**
     * The add action for the api/selleto neighbourhood pages; the list counterpart follows.
     */
    String POST_ADD_NEIGHBOURHOOD =
            ApiConfig.API_IP + "api/selleto/AddMyCell.aspx";

    /**
     * Lists what the add action above creates; both sit in the api/selleto folder.
     */
    String GET_NEIGHBOURHOOD_LIST =
            ApiConfig.API_IP + "api/selleto/MyAreaList.aspx";

    /**
     * Completes the owner-side WeChat trio with login and bind, all directly under api/.
     */
    String POST_CREATE_OWNER_BY_WECHAT =
            ApiConfig.API_IP + "api/weiRegister.aspx";

    /**
     * The only entry on the Forum controller.
     */
    String GET_SIGN_IN_LIST =
            ApiConfig.API_IP + "Forum/AllForumList";

    /**
     * The next two entries also sit in the api/selleto folder.
     */
    String POST_ADD_ADDRESS =
            ApiConfig.API_IP + "api/selleto/AddColls.aspx";

    /**
     * Another api/selleto page; the content goes in the request body.
     */
    String POST_ADD_DIARY =
            ApiConfig.API_IP + "api/selleto/SetIntro.aspx";

    /**
     * Reads from the same api/selleto folder as the two entries above.
     */
    String GET_SIGN_IN_INFO =
            ApiConfig.API_IP + "api/selleto/AColl.aspx";
    //上传截图
    String UPLOAD_NEIGHBOURHOOD_PIC =
            ApiConfig.UPLOAD_IP + "api/AddCollImg.aspx";

    /**
     * Goes through API_IP, whereas the image upload above goes through UPLOAD_IP.
     */
    String POST_DELETE_PIC =
            ApiConfig.API_IP + "api/selleto/DelectForumImg.aspx";
    //标准管理页面，可设置的流程列表
    String GET_FINE_TODO_LIST =
            ApiConfig.API_IP + "api/admin/StandardManagementDetail.aspx";
    //标准管理页面 设置详情页面 获取监理人员标准详情列表
    String GET_FINE_DETAIL_LIST =
            ApiConfig.API_IP + "Fine/GetFineDetail";
    //标准管理页面 获取监理金额罚款选择项
    String GET_FINE_JJFINEINFO_LIST =
            ApiConfig.API_IP + "fine/GetJJFineInfo";
    //标准管理页面 质量问题 提交设置内容接口
    String POST_FINE_SETTING =
            ApiConfig.API_IP + "api/admin/SetFine.aspx";
    //标准管理页面 质量问题 获取设置内容接口
    String GET_FINE_SETTING =
            ApiConfig.API_IP + "api/admin/GetFine.aspx";
    //标准管理页面 设置奖励金 获取设置内容接口
    String GET_REWARD_SETTING =
            ApiConfig.API_IP + "Reward/GetReward";
    //标准管理页面 设置奖励金 提交
    String POST_REWARD_SETTING =
            ApiConfig.API_IP + "Reward/SetReward";
    //设置材料配送
    String POST_DISTRIBUTION_SUPPLEMENT =
            ApiConfig.API_IP + "/Material/DistributionSupplement";
    //标准设置 设置粉丝个数 奖励金
    String POST_SET_FANS_REWARD =
            ApiConfig.API_IP + "FansReward/SetFansReward";

    /**
     * Holds the same Reward/GetRewardRole address as GET_STANDARDPERSON_LIST above and
     * GET_REWARD_ROLE_DIO below, giving three names for one route.
     */
    String GET_REWARD_ROLE =
            ApiConfig.API_IP + "Reward/GetRewardRole";
    //设置体验罚款
    String WEB_SET_EXPERIENCE_FINE =
            ApiConfig.HOME_PAGE + "apphtml/ExperienceGold/SetPayMoney.aspx?k1=%1$s&k2=%2$s";
    //质量问题筛选接口
    String QUALITY_PROBLEM_LIST =
            ApiConfig.API_IP + "api/jcompany/JJProblemSearch.aspx";
    //质量问题筛选 阶段筛选列表接口
    String QUALITY_PROBLEM_STEP_LIST =
            ApiConfig.API_IP + "api/jcompany/JJProblemSearchGetJieDuan.aspx";

    //VIP 查看支付记录
    String WEB_VIP_PAY_RECORD =
            ApiConfig.HOME_PAGE + "apphtml/VIP/PaymentRecord.aspx?k1=%1$s&k2=%2$s";
    //VIP 设置付费
    String WEB_VIP_PAY_SET =
            ApiConfig.HOME_PAGE + "apphtml/VIP/VipPayMoney.aspx?k1=%1$s&k2=%2$s";
    //VIP 协议
    String WEB_VIP_AGREEMENT =
            ApiConfig.HOME_PAGE + "apphtml/VIP/WordOfMouth.aspx?k1=%1$s&k2=%2$s";

    //VIP 我的红包
    String WEB_RED_PACKET =
            ApiConfig.HOME_PAGE + "apphtml/VIP/ShootingSiteSubsidies.aspx?k1=%1$s&k2=%2$s&keyWord=%3$s&mdId=%4$s";
    //设置我的角色名
    String RED_PACKET_SET_ROLE =
            ApiConfig.API_IP + "VIP/UpdateVIPPackageByUserId";

    //监理体验信息管理页面
    String WEB_EXPERIENCE_USER_LIST =
            ApiConfig.HOME_PAGE + "apphtml/ExperienceGold/ExperienceSiteInfoManage.aspx?k1=%1$s&k2=%2$s";
    //监理体验信息月份列表页面
    String WEB_EXPERIENCE_MONTH_LIST =
            ApiConfig.HOME_PAGE + "apphtml/ExperienceGold/ExperienceSiteInfo.aspx?k1=%1$s&k2=%2$s&year=%3$s";

    /**
     * Differs from USER_INFO_BY_USERID further down only in the case of the controller segment
     * ("user" vs "User"), so the two strings are not equal.
     */
    String GET_USER_INFO =
            ApiConfig.API_IP + "user/UserInfoByUserId";
    /**
     * Fill the placeholders in order: the first argument goes after UserName= and the second after
     * userpwd=. For example, String.format(WEB_ADDCUS, "a", "b") ends in "?UserName=a&userpwd=b".
     */
    String WEB_ADDCUS =
            ApiConfig.HOME_PAGE + "apphtml/ComClerk/AddDocumentary.aspx?UserName=%1$s&userpwd=%2$s";

    /**
     * Has a single positional placeholder, so String.format(WEB_MY_REMIND, id) fills customerId
     * and ignores any extra arguments.
     */
    String WEB_MY_REMIND =
            ApiConfig.HOME_PAGE + "apphtml/ComClerk/MyRemind.aspx?customerId=%1$s";

    /**
     * An API_IP page under api/ComClerk with no placeholders, unlike its neighbours below.
     */
    String DOCUMENTARY_CHAT_POST =
            ApiConfig.API_IP + "api/ComClerk/SingleAdd.aspx";

    /**
     * An API endpoint rather than a web page, yet it still carries placeholders.
     * String.format(DOCUMENTARY_INFO, docId, userId) puts docId after DocumentaryId= and userId
     * after userid=.
     */
    String DOCUMENTARY_INFO =
            ApiConfig.API_IP + "api/ComClerk/DocumentaryAsk.aspx?DocumentaryId=%1$s&userid=%2$s";

    /**
     * Has three placeholders filled in order: document id, user name and password. Passing only
     * two makes String.format throw MissingFormatArgumentException.
     */
    String WEB_DOCUMENTARY_INFO_WEB =
            ApiConfig.HOME_PAGE + "apphtml/ComClerk/DocumentaryInfo.aspx?DocumentaryId=%1$s&username=%2$s&UserPwd=%3$s";

    /**
     * The next entry's page name lacks the Add suffix, so the two are different pages in
     * api/ComClerk.
     */
    String POST_DOCUMENTARY_STATUS_ADD =
            ApiConfig.API_IP + "api/ComClerk/DocumentaryStatusAdd.aspx";

    /**
     * Differs from POST_DOCUMENTARY_STATUS_ADD only by the missing Add suffix.
     */
    String POST_DOCUMENTARY_STATUS =
            ApiConfig.API_IP + "api/ComClerk/DocumentaryStatus.aspx";

    //获取工地相关信息
    String URL_WORK_INFO =
            ApiConfig.API_IP + "api/ComClerk/JJInfo.aspx?jjid=%1$s";
    //获取工地相关信息
    String GET_WORK_INFO =
            ApiConfig.API_IP + "api/ComClerk/JJInfo.aspx";
    //获取客户评价
    String GET_CUSTOMER_EVALUATE =
            ApiConfig.API_IP + "api/ComClerk/EjpjInfo.aspx?jjid=%1$s";
    //获取评论类型
    String GET_COMMENT_TYPE =
            ApiConfig.API_IP + "api/AssessList.aspx?mainid=58";
    //提交客户评论
    String POST_CUSTOMER_COMMENT =
            ApiConfig.API_IP + "api/ComClerk/EjpjAdd.aspx";
    //抹去客户劣评
    String CHANGE_BAD_COMMENT =
            ApiConfig.API_IP + "api/ComClerk/updplqd.aspx";
    //获取周评
    String WEEK_ASSESS =
            ApiConfig.API_IP + "api/ComClerk/WeekAssessInfo.aspx?jjid=%1$s";
    //未处理异常列表
    String TODAY_EXCEPTION_LIST =
            ApiConfig.API_IP + "api/admin/DurationException.aspx";

    /**
     * Lives in the api/selleto folder, like the after-sale detail entry that follows.
     */
    String AFTER_SALE_EVALUETE =
            ApiConfig.API_IP + "api/selleto/GetCommentTemplate.aspx";

    /**
     * Uses the same api/selleto folder as the template entry above.
     */
    String AFTER_SALE_INFO =
            ApiConfig.API_IP + "api/selleto/MyAftermarketdetail.aspx";

    /**
     * The next entry, with the zl suffix, is a separate page; the existing note on it describes
     * its flag parameter.
     */
    String GET_JJ_ABOUT =
            ApiConfig.API_IP + "api/jjuser/jjabout.aspx";
    /**
     * 获取职能部门接口
     * flag 0 -- 获取所有，1 -- 获取存在标准的
     */
    String GET_JJ_ABOUT_ZL =
            ApiConfig.API_IP + "api/jjuser/jjaboutzl.aspx";

    /**
     * Under api/JJUser, with the same folder case as GET_OWNER_COMPLAINT_FINE_PERSON below.
     */
    String GET_SUB_ITEM =
            ApiConfig.API_IP + "api/JJUser/GetSubItem.aspx";
    //获取质量问题罚款人员接口(基础)
    String GET_PROBLEM_FINE_ROLES =
            ApiConfig.API_IP + "api/admin/GetZLYSFineRole.aspx";
    //获取业主投诉罚款人员接口
    String GET_OWNER_COMPLAINT_FINE_PERSON =
            ApiConfig.API_IP + "api/JJUser/JJAboutTS.aspx";
    //获取业主投诉罚款人角色接口
    String GET_COMPLAINT_PENALTY_ROLES =
            ApiConfig.API_IP + "api/admin/GetYZTSFineRole.aspx";

    //设置质量罚款人员接口
    String SET_PROBLEM_FINE_ROLES =
            ApiConfig.API_IP + "api/admin/SetZLYSFineRole.aspx";
    //设置业主投诉罚款人员接口
    String SET_COMPLAINT_PENALTY_ROLES =
            ApiConfig.API_IP + "api/admin/SetYZTSFineRole.aspx";
    //设置假日接口
    String SET_HOLIDAY =
            ApiConfig.API_IP + "api/admin/SetHoliday.aspx";
    //更新基础工资
    String UPDATE_BASEPAY =
            ApiConfig.API_IP + "Wages/UpdateBasePay";

    /**
     * Shares the Wages controller with UPDATE_BASEPAY above and GET_WAGE_SETTLEMENT_LIST.
     */
    String UPDATE_HOLIDAY =
            ApiConfig.API_IP + "Wages/UpdateHoliday";
    //获取角色罚款考勤设置接口
    String GET_ROLE_FINE_HOLIDAY =
            ApiConfig.API_IP + "api/admin/RoleFineHolidaySel.aspx";
    //设置角色罚款考勤设置接口
    String SET_ROLE_FINE_HOLIDAY =
            ApiConfig.API_IP + "api/admin/RoleFineHolidaySet.aspx";

    /**
     * Reaches api/ChangePwd.aspx, which is a different address from the ChangePwd entry on the
     * User controller further down.
     */
    String POST_UPDATE_PWD =
            ApiConfig.API_IP + "api/ChangePwd.aspx";
    //获取售后列表
    String GET_AFTER_MARKET_LIST =
            ApiConfig.API_IP + "AfterSales/GetAfterSalesPage";
    //获取可分配售后的人员
    String GET_AFTER_SALES_USER_LIST =
            ApiConfig.API_IP + "AfterSales/GetAfterSalesUser";
    //确认售后信息
    String CONFIRM_AFTER_SALES =
            ApiConfig.API_IP + "AfterSales/ConfirmAfterSales";
    //寻工地  我的楼盘
    String WEB_MY_XIAO_QU =
            ApiConfig.HOME_PAGE + "apphtml/Housing.aspx";

    /**
     * Ends in .aspx with no '?', so a caller adding parameters must start them with '?' itself,
     * unlike the HOME_PAGE3 entries that already end in '?'.
     */
    String WEB_MY_JJ_LIST =
            ApiConfig.HOME_PAGE + "apphtml/MyJJList.aspx";

    /**
     * A plain HOME_PAGE page with no placeholders or query.
     */
    String WEB_APPLY_WORKSITE =
            ApiConfig.HOME_PAGE + "apphtml/wsgdPage.aspx";

    /**
     * 发现->小区详情
     */
    String WEB_XIAO_QU_DETAIL =
            ApiConfig.HOME_PAGE + "apphtml/loupanzhuye.aspx";
    /*
     * 公司案例列表
     */
    String WEB_CASE_LIST =
            ApiConfig.HOME_PAGE + "apphtml/company/Case.aspx";
    /*
     * 公司案例详情
     */
    String WEB_CASE_DETAIL =
            ApiConfig.HOME_PAGE + "apphtml/company/CaseCon.aspx";
    /*
     * 工地评价
     */
    String WEB_JJ_ASSESS =
            ApiConfig.HOME_PAGE + "apphtml/jj/jjassess.aspx";
    /*
     * 工艺步骤详情
     */
    String WEB_CRAFT_STEP_DETAIL =
            ApiConfig.HOME_PAGE + "apphtml/JJVideo.aspx";
    /*
     * 我的关注
     */
    String WEB_GUAN_ZHU =
            ApiConfig.HOME_PAGE + "apphtml/Activity.aspx";
    /*
     * 用户样板间
     */
    String WEB_MY_YANG_BAN_JIAN =
            ApiConfig.HOME_PAGE + "apphtml/Prototype.aspx";
    /*
     * 用户投诉中心
     */
    String WEB_COMPLAINT_CENTER =
            ApiConfig.HOME_PAGE + "apphtml/Complaint.aspx";
    /*
     * 用户口碑页面
     */
    String WEB_KOU_BEI_PAGE =
            ApiConfig.HOME_PAGE + "apphtml/kbPage.aspx";
    /*
     * 用户监理页面
     */
    String WEB_JIAN_LI =
            ApiConfig.HOME_PAGE + "apphtml/JLPage.aspx";
    /*
     * 广告页面
     */
    String WEB_AD =
            ApiConfig.HOME_PAGE + "apphtml/ad.aspx";
    /*
     * 用户个人中心
     */
    String WEB_URL_USER_CENTER =
            ApiConfig.HOME_PAGE + "apphtml/center.aspx";

    /**
     * 公司列表
     */
    String WEB_SALES_LIST = ApiConfig.HOME_PAGE + "apphtml/company/SalesList.aspx";
    /**
     * 公司列表 详情
     */
    String WEB_SALES_DETAIL =
            ApiConfig.HOME_PAGE + "apphtml/company/Sales.aspx";
    /**
     * 促销详情
     */
    String WEB_PROMOTION_DETAIL =
            ApiConfig.HOME_PAGE + "Apphtml/Promotion/SalesDetails.aspx";
    /**
     * 公司个人中心
     */
    String WEB_COMPANY_CENTER =
            ApiConfig.HOME_PAGE + "apphtml/centerinfo.aspx";

    /**
     * This entry and the company pages after it use the apphtml/company folder under HOME_PAGE, so
     * moving that folder touches all of them.
     */
    String WEB_COMPANY_LISTING =
            ApiConfig.HOME_PAGE + "apphtml/company/Listing.aspx";


    /**
     * A company-folder page; it has no query, so a caller appends any needed parameters itself.
     */
    String WEB_MD_LIST =
            ApiConfig.HOME_PAGE + "apphtml/company/Md.aspx";

    /**
     * Same folder and shape as the entry above.
     */
    String WEB_WXY_LIST =
            ApiConfig.HOME_PAGE + "apphtml/company/Wxy.aspx";

    /**
     * Another apphtml/company page, separate from WEB_JIAN_LI, which sits directly under apphtml.
     */
    String WEB_COMPANY_JIAN_LI =
            ApiConfig.HOME_PAGE + "apphtml/company/Jian.aspx";

    /**
     * The last apphtml/company entry in this run.
     */
    String WEB_COMPANY_ASSESS_LIST =
            ApiConfig.HOME_PAGE + "apphtml/company/AssessList.aspx";

    /**
     * Directly under apphtml, not in a subfolder.
     */
    String WEB_VIP_ADD_PX =
            ApiConfig.HOME_PAGE + "apphtml/VipAddpx.aspx";

    /**
     * The next entry sits beside it as a sibling page under apphtml.
     */
    String WEB_QUALITY_CHECK =
            ApiConfig.HOME_PAGE + "apphtml/zhiliang.aspx";

    /**
     * A sibling of the quality page above.
     */
    String WEB_CAI_LIAO_CHECK =
            ApiConfig.HOME_PAGE + "apphtml/cailiao.aspx";

    /**
     * A page directly under apphtml with no query.
     */
    String WEB_JJ_IMG =
            ApiConfig.HOME_PAGE + "apphtml/JJImg.aspx";

    /**
     * Another apphtml page with no query.
     */
    String WEB_QQ_LINK =
            ApiConfig.HOME_PAGE + "apphtml/QQLink.aspx";

    /**
     * Holds the same page as WEB_ADD_MATERIAL above: two names for
     * apphtml/ComClerk/GoodsType.aspx.
     */
    String WEB_GOODS_TYPE =
            ApiConfig.HOME_PAGE + "apphtml/ComClerk/GoodsType.aspx";

    /**
     * Directly under apphtml, like the pages around it.
     */
    String WEB_JJ_ASK =
            ApiConfig.HOME_PAGE + "apphtml/JJAsk.aspx";

    /**
     * Different from WEB_KOU_BEI_PAGE above; the two page file names differ.
     */
    String WEB_KOU_BEI =
            ApiConfig.HOME_PAGE + "apphtml/Koubei.aspx";

    /**
     * Differs from the next entry by one letter in the page name, so the two are distinct pages.
     */
    String WEB_JFCL =
            ApiConfig.HOME_PAGE + "apphtml/jfcl.aspx";

    /**
     * Its page name is one letter shorter than the entry above; keep both exactly as written.
     */
    String WEB_JFC =
            ApiConfig.HOME_PAGE + "apphtml/jfc.aspx";
    //遇到困难
    String GET_PROJECT_DELAY_LIST =
            ApiConfig.API_IP + "newapi/JJGongQiManage.aspx";

    /**
     * Pairs with the list entry above in the newapi folder; the page names differ only by the
     * Manage suffix.
     */
    String GET_PROJECT_DELAY_DETAIL =
            ApiConfig.API_IP + "newapi/JJGongQi.aspx";
    //选择售后MAN
    String SET_AFTER_SALE_MAN =
            ApiConfig.API_IP + "AfterSales/Assign";

    /**
     * On the Budget controller with API_IP, whereas the product detail page after it is built on
     * HOME_PAGE.
     */
    String GET_PRODUCT_INFO =
            ApiConfig.API_IP + "Budget/TwoCode";
    /**
     * A web page under New/Material, which is a different folder layout from the apphtml pages.
     */
    String WEB_URL_PRODUCT_DETAIL =
            ApiConfig.HOME_PAGE + "New/Material/ProductTempDetail.aspx";


    /**
     * Built on HOME_PAGE rather than API_IP even though its path is under api/, so it follows the
     * web page prefix when that changes.
     */
    String SUBMIT_OWNER_EVALUATE =
            ApiConfig.HOME_PAGE + "api/UserGSPJAdd.aspx";

    /**
     * This entry, the next three, SET_FINE_MONEY, CHECK_PERMISSION_FOR_INTERNAL_EVALUATE and
     * GET_COMPANY_INFO_AND_CHECK_PWD all name the newapi/pinglun/pinglunAdd.aspx page. The
     * addresses alone cannot tell them apart.
     */
    String GET_INTERNAL_EVALUATION_INFO =
            ApiConfig.API_IP + "newapi/pinglun/pinglunAdd.aspx";

    /**
     * Same string as GET_INTERNAL_EVALUATION_INFO above.
     */
    String GET_INTERNAL_EVALUATION_LIST =
            ApiConfig.API_IP + "newapi/pinglun/pinglunAdd.aspx";

    /**
     * Same string again as the two entries above.
     */
    String GET_INTERNAL_EVALUATION_DETAIL =
            ApiConfig.API_IP + "newapi/pinglun/pinglunAdd.aspx";

    /**
     * A fourth name for pinglunAdd.aspx.
     */
    String GET_FINE_MONEY =
            ApiConfig.API_IP + "newapi/pinglun/pinglunAdd.aspx";

    /**
     * Shares the Assess controller with the next two entries.
     */
    String GET_INSIDE_MANAGE =
            ApiConfig.API_IP + "Assess/GetInsideAssessUserSet";

    /**
     * Also on the Assess controller; the select variant returns its own route.
     */
    String GET_INSIDE_MANAGE_SELECT =
            ApiConfig.API_IP + "Assess/GetInsideAssessMdList";

    /**
     * The save action on the same Assess controller.
     */
    String POST_INSIDE_MANAGE =
            ApiConfig.API_IP + "Assess/SaveInsideAssessUserSet";

    /**
     * The third name for Reward/GetRewardRole, alongside GET_STANDARDPERSON_LIST and
     * GET_REWARD_ROLE.
     */
    String GET_REWARD_ROLE_DIO =
            ApiConfig.API_IP + "Reward/GetRewardRole";

    /**
     * Holds the same CRM/CeLue.aspx address as GET_CELUE further down.
     */
    String GET_DOCUMENTARY_LIST =
            ApiConfig.API_IP + "CRM/CeLue.aspx";

    /**
     * Writes the folder as lowercase "crm", while GET_CELUE_DETAILS below writes "CRM". The
     * strings differ even though the page name is the same.
     */
    String GET_DOCUMENTARY_NODE_LIST =
            ApiConfig.API_IP + "crm/CeLueDetails.aspx";

    /**
     * Three placeholders are filled in order: user name, password, then the IsMu value.
     * String.format throws MissingFormatArgumentException if fewer than three arguments are given.
     */
    String WEB_MY_CUSTOMER =
            ApiConfig.HOME_PAGE + "apphtml/ComClerk/Documentarynew.aspx?username=%1$s&UserPwd=%2$s&IsMu=%3$s";

    /**
     * Same address as POST_ADD_USER further down, so fetching and saving a customer go to one
     * page.
     */
    String GET_CUSTOMER =
            ApiConfig.API_IP + "CRM/Customer.aspx";

    /**
     * Names the same page as REMIND_DETAILS above but without the leading '/'.
     */
    String CELUETELRECORD =
            ApiConfig.API_IP + "CRM/CelueTelRecord.aspx";

    /**
     * Same string as CRM_CUSTOMERDETAILREMIND near the end.
     */
    String GET_SET_TO_THE_FRONT =
            ApiConfig.API_IP + "CRM/CustomerDetailRemind.aspx";

    /**
     * Another CRM .aspx page, with no placeholders.
     */
    String GET_CANCLE_SCHEDULE =
            ApiConfig.API_IP + "CRM/CancelSchedule.aspx";

    //获取用户数量统计
    String GET_CUSTOMERTOTTAL =
            ApiConfig.API_IP + "CRM/CustomerTotal.aspx";

    //  获取策略类型
    String GET_CELUE =
            ApiConfig.API_IP + "CRM/CeLue.aspx";
    //获取策略下面的阶段
    String GET_CELUE_DETAILS =
            ApiConfig.API_IP + "CRM/CeLueDetails.aspx";
    //获取角色
    String GET_ROLE =
            ApiConfig.API_IP + "CRM/Role.aspx";
    //获取成交客户
    String GET_STATECHANGEREMIND =
            ApiConfig.API_IP + "CRM/StateChangeRemind.aspx";
    //获取短信提醒
    String GET_TEXTREMIND =
            ApiConfig.API_IP + "CRM/TextRemind.aspx";
    //获取电话提醒
    String GET_TELREMIND =
            ApiConfig.API_IP + "CRM/TelRemind.aspx";
    //获取添加用户时的数据
    String GET_ADD_USER_DATA =
            ApiConfig.API_IP + "CRM/Model.aspx";
    //客户来源
    String CUSTOMER_SOURCE =
            ApiConfig.API_IP + "CRM/CustomerSource.aspx";
    //获取用户信息
    String GET_CUSTOMER_INFO =
            ApiConfig.API_IP + "CRM/CustomerInfo.aspx";
    //添加/修改客户
    String POST_ADD_USER =
            ApiConfig.API_IP + "CRM/Customer.aspx";
    //校验电话
    String CheckCustomerTel =
            ApiConfig.API_IP + "CRM/CheckCustomerTel.aspx?";

    //获取今日提醒的客户
    String GET_TODAY_CUSTOMER =
            ApiConfig.API_IP + "CRM/RemindNew.aspx";
    //获取需要提醒的客户
    String GET_CRM_REMIND =
            ApiConfig.API_IP + "CRM/Remind.aspx";
    //获取客户信息
    String GET_DOCUMENTARYINFO =
            ApiConfig.API_IP + "CRM/CustomerDetail.aspx";
    //添加客户跟进人员
    String DOCUMENTARY_PERSON_ADD =
            ApiConfig.API_IP + "CRM/Follow.aspx";
    //获取聊天记录
    String GET_CHAT =
            ApiConfig.API_IP + "CRM/Chat.aspx";
    //发送聊天信息
    String POST_CHAT =
            ApiConfig.UPLOAD_IP + "CRM/Chat.aspx";
    //进入拥有者的第一个阶段
    String CELUEDETAILSNODE =
            ApiConfig.API_IP + "CRM/CeLueDetailsNode.aspx";
    //进入拥有者的后面阶段
    String CELUETELSET =
            ApiConfig.API_IP + "CRM/CelueTelSet.aspx";
    //帮助 页面
    String GETJJSTATISTICSHELP =
            ApiConfig.API_IP + "jj/GetJJStatisticsHelp";
    //进入执行者
    String CELUEDETAILSNODEINFO =
            ApiConfig.API_IP + "CRM/CeLueDetailsNodeInfo.aspx";
    //执行者上传的信息
    String UPLOADCELUEDETAILSNODEINFO =
            ApiConfig.UPLOAD_IP + "CRM/CeLueDetailsNodeInfo.aspx";

    //获取短信列表
    String GET_MESSAGE_LIST =
            ApiConfig.API_IP + "Chat/GetChatList";

    //获取短信详情
    String GET_MESSAGE_DETAILS_LIST =
            ApiConfig.UPLOAD_IP + "chat/GetChatInfo";

    //发送短信
    String POST_SEND_MESSAGE =
            ApiConfig.UPLOAD_IP + "chat/SendChat";

    //根据用户ID获取用户基本信息
    String USER_INFO_BY_USERID =
            ApiConfig.API_IP + "User/UserInfoByUserId";

    //获取小心提示
    String GET_CAREFUL =
            ApiConfig.API_IP + "JJAnnouncement/GetJJAnnouncementList";

    //小心提示更新
    String UPDATE_CAREFUL =
            ApiConfig.API_IP + "JJAnnouncement/SendJJAnnouncementList";

    //设置设计部监督罚款
    String SET_FINE_MONEY =
            ApiConfig.API_IP + "newapi/pinglun/pinglunAdd.aspx";

    //添加内部评价
    String ADD_INTERNAL_EVALUATE =
            ApiConfig.API_IP + "newapi/pinglun/nbpjadd.aspx";

    //内部评价检测是否有权限
    String CHECK_PERMISSION_FOR_INTERNAL_EVALUATE =
            ApiConfig.API_IP + "newapi/pinglun/pinglunAdd.aspx";

    //内部获取公司信息和校验密码
    String GET_COMPANY_INFO_AND_CHECK_PWD =
            ApiConfig.API_IP + "/newapi/pinglun/pinglunAdd.aspx";

    //负责质量问题人员
    String GET_PERSON_FOR_QUALITY_PROBLEM =
            ApiConfig.API_IP + "api/admin/StandardManagement.aspx";

    //获取可设置的签工人角色
    String GET_WORKER_ROLE =
            ApiConfig.API_IP + "User/GetWorkerRole";

    //获取可选的监理列表
    String GET_WORKER_LIST_JIANGLI_URL =
            ApiConfig.API_IP + "User/GetSupervisorList";

    //获取可选的工友工人列表
    String GET_WORKER_LIST =
            ApiConfig.API_IP + "User/GetWorkerList";

    //分配工人
    String POST_ASSIGN_WORKER_NEW =
            ApiConfig.API_IP + "PhotosFolder/AssignWorker";
    //根据筛选条件 获取工地列表
    String GET_NEW_JJLIST =
            ApiConfig.API_IP + "newapi/JianliJJLists.aspx";
    //获取安全质量标准列表
    String GET_QUALITY_STANDARD_LIST =
            ApiConfig.API_IP + "ProblemStandard/GetProblemStandard";
    //获取提醒的角色列表
    String GET_REMIND_ROLE_LIST =
            ApiConfig.API_IP + "/Remind/GetRemindRoleList";
    //添加安全质量标准
    String POST_ADD_QUALITY_STANDARD =
            ApiConfig.API_IP + "ProblemStandard/AddProblemStandard";
    //更新工程督导关怀基金
    String POST_UPDATE_SUPERSITION_STANDARD =
            ApiConfig.API_IP + "Fine/SetFine";
    //获取排除业主的人员
    String GET_ANEXCUSE_LIST =
            ApiConfig.API_IP + "Adults/GetAdultsShieldRole";
    //设置业主排除的人员
    String POST_ANEXCUSEUSER =
            ApiConfig.API_IP + "Adults/SetAdultsShieldUser";
    //获取排除业主的人员
    String GET_ADULTISHIELD_BYUSER =
            ApiConfig.API_IP + "Adults/GetAdultsShieldByUser";
    //更新排除业主的人员
    String POST_UPDATE_ANEXCUSE =
            ApiConfig.API_IP + "Adults/SetAdultsShieldRole";
    //获取检查员标准
    String GET_UPDATE_INSPECTOR_STANDARD =
            ApiConfig.API_IP + "Fine/GetInspectorFine";
    //启动售后开关 GetAfterSaleSet
    String GET_UPDATE_AFTER_SALESET =
            ApiConfig.API_IP + "AfterSales/GetAfterSaleSet";
    //启动售后开关 UpdateAfterSaleSet
    String UPDATE_AFTER_SALES =
            ApiConfig.API_IP + "AfterSales/UpdateAfterSaleSet";
    //获取督导标准
    String GET_UPDATE_SUPERSITION_STANDARD =
            ApiConfig.API_IP + "Fine/GetSupervisionFine";
    //更新质量安全
    String POST_UPDATE_QUALITY_STANDARD =
            ApiConfig.API_IP + "ProblemStandard/UpdateProblemStandard";
    //批量更新质量安全
    String POST_BATCH_UPDATE_QUALITY_STANDARD =
            ApiConfig.API_IP + "ProblemStandard/UpdateProblemStandardFines";
    //确认质量问题
    String POST_CONFIRM_QUALITY_PROBLEM =
            ApiConfig.API_IP + "Problem/ProblemConfirm";
    //获取质量问题检索项目
    String GET_PROBLEM_SEARCH_ITEM =
            ApiConfig.API_IP + "Problem/GetProblemSearchItem";
    //获取待确认流程数量
    String GET_NEET_CONFIRM_STEP_TOTAL =
            ApiConfig.API_IP + "PhotosFolder/GetNeedComfirmPhotosFolderTotal";
    //获取下一流程
    String GET_NEXT_STEPS =
            ApiConfig.API_IP + "PhotosFolder/GetNextPhotosFolder";

    /**
     * Shares the PhotosFolder controller with GET_NEXT_STEPS above but calls the
     * GetConfirmPhotosFolder action instead.
     */
    String GET_NEXT_STEPS_NEW =
            ApiConfig.API_IP + "PhotosFolder/GetConfirmPhotosFolder";
    //确认流程日期
    String CONFIRM_STEP_DATE =
            ApiConfig.API_IP + "PhotosFolder/ConfirmPhotosFolderDate";
    ///获取工期延期理由
    String GET_PHOTOSFOLDER_DELAY_INTRO =
            ApiConfig.API_IP + "DurationException/GetPhotosFolderDelayIntro";
    //设置工期延期
    String POST_DELAY_STEP =
            ApiConfig.API_IP + "PhotosFolder/Delay";
    //rejectReason add
    String POST_DELAY_REASON_ADD =
            ApiConfig.API_IP + "ProblemStandard/AddProblemStandard";
    //rejectReason update
    String POST_DELAY_REASON_UPDATE =
            ApiConfig.API_IP + "ProblemStandard/UpdateProblemStandard";
    //rejectReason DELETE
    String POST_DELAY_REASON_DELETE =
            ApiConfig.API_IP + "ProblemStandard/DelProblemStandard";
    //获取未处理工期异常数量
    String GET_DURATION_EXCEPTION_TOTAL =
            ApiConfig.API_IP + "DurationException/GetDurationExceptionTotal";
    //获取crm 延期客户总数
    String GET_CRM_DELAYTOTAL =
            ApiConfig.API_IP + "CRM/DelayTotal.aspx";
    //分页获取工期异常列表
    String GET_DURATION_EXCEPTION_PAGE =
            ApiConfig.API_IP + "DurationException/GetDurationExceptionPage";
    //获取crm 延期客户列表
    String GET_CRM_DELAYLIST =
            ApiConfig.API_IP + "CRM/DelayList.aspx";
    //根据工地编号，获取正在延期的流程
    String GET_DURATION_EXCEPTION_BY_JJID =
            ApiConfig.API_IP + "DurationException/GetDurationExceptionByJJId";
    //获取超期签工罚款设置
    String GETOVERDUESET =
            ApiConfig.API_IP + "Adults/GetOverdueSet";
    //设置超期签工罚款
    String SETOVERDUEDAY =
            ApiConfig.API_IP + "Adults/SetOverdueDay";
    //企业微信确认超期签工
    String CONFIRMSIGN =
            ApiConfig.UPLOAD_IP + "Adults/ConfirmSign";
    //企业微信 超期签工详情
    String GETSIGNINFO =
            ApiConfig.API_IP + "adults/GetSignInfo";
    //企业微信 工期延期列表
    String GET_DURATION_EXCEPTION_LSIT =
            ApiConfig.API_IP + "DurationException/GetDurationExceptionList";

    //满意度调查结果另存
    String POST_AUXILIARY_PHOTOS_FOLDER =
            ApiConfig.API_IP + "PhotosFolder/AuxiliaryPhotosFolder";


    //查看某天员工施工的工地、项目经理管家名
    String GETTODAYLOG =
            ApiConfig.API_IP + "TodayLog/GetTodayLog";

    /**
     * Sent through API_IP, not UPLOAD_IP, even though it uploads files.
     */
    String POSTFILEUPLOAD =
            ApiConfig.API_IP + "api/FileUpload/postFileUpload";

    /**
     * This entry and the next three share the TodayLog controller with GETTODAYLOG above.
     */
    String GETLOGCLASSLIST =
            ApiConfig.API_IP + "TodayLog/GetLogClassList";

    /**
     * Another action on the same TodayLog controller.
     */
    String SELECTLOGCLASS =
            ApiConfig.API_IP + "TodayLog/SelectLogClass";

    /**
     * The image-delete action on the TodayLog controller.
     */
    String TODAYLOGIMGDEL =
            ApiConfig.API_IP + "TodayLog/TodayLogImgDel";

    /**
     * The paged list action on the same controller; page values travel in the request.
     */
    String GETLOGPAGE =
            ApiConfig.API_IP + "TodayLog/GetLogPage";

    /**
     * Deletes images on the PhotosFolder controller, which is separate from TODAYLOGIMGDEL above.
     */
    String DELETEIMG =
            ApiConfig.API_IP + "PhotosFolder/DeleteImg";
    /**
     * 获取视频广告信息
     */
    String GETVIDEOINFO =
            ApiConfig.API_IP + "VideoAd/GetVideoInfo";

    /**
     * Uploads through UPLOAD_IP, while GETVIDEOINFO above reads through API_IP.
     */
    String UPLOADVIDEOAD =
            ApiConfig.UPLOAD_IP + "VideoAd/UploadVideoAd";
    //获取预算材料列表
    String GETBUDGETLIST =
            ApiConfig.API_IP + "Budget/GetBudgetList";

    /**
     * This entry and the next three are CRM .aspx pages under API_IP.
     */
    String GETLOG =
            ApiConfig.API_IP + "CRM/log.aspx";

    /**
     * Another CRM page, with no placeholders.
     */
    String GETSTATUS =
            ApiConfig.API_IP + "CRM/Status.aspx";

    /**
     * Another CRM page, with no query.
     */
    String GETSTATISTICS =
            ApiConfig.API_IP + "CRM/Statistics.aspx";

    /**
     * Names the CRM/fine.aspx page without a leading '/'.
     */
    String GETFAKUANFINE =
            ApiConfig.API_IP + "CRM/fine.aspx";

    //签工过程添加人员
    String CreateAdultsPerson =
            ApiConfig.API_IP + "Adults/CreateAdultsPerson";
    //采购单分配
    String CreateBudget =
            ApiConfig.API_IP + "Budget/CreateBudget";
    //获取材料预算属性
    String GetBudgetTemplate =
            ApiConfig.API_IP + "Budget/GetBudgetTemplate";
    //获取预算材料
    String GetBudgetInfo =
            ApiConfig.API_IP + "Budget/GetBudgetInfo";
    //获取预算材料属性
    String GetBudgetMaterialAttribute =
            ApiConfig.API_IP + "Budget/GetBudgetMaterialAttribute";
    //提交预算单材料
    String AddBudgetMaterial =
            ApiConfig.API_IP + "Budget/AddBudgetMaterial";
    //删除预算材料
    String DelBudgetMaterial =
            ApiConfig.API_IP + "Budget/DelBudgetMaterial";
    //确认预算单
    String ConfirmBudget =
            ApiConfig.API_IP + "Budget/ConfirmBudget";
    //获取搜索材料的库存信息
    String GetMaterialInfo =
            ApiConfig.API_IP + "Budget/GetMaterialInfo";
    //获取GetMaterialInfo的更新记录
    String GetBudgetRecord =
            ApiConfig.API_IP + "Budget/GetBudgetRecord";
    //更新材料预算单
    String UpdateBudgetMaterial =
            ApiConfig.API_IP + "Budget/UpdateBudgetMaterial";
    //获取材料预算单图片
    String GetBudgetMaterialImg =
            ApiConfig.API_IP + "Budget/GetBudgetMaterialImg";
    //上传材料预算单图片
    String UploadBudgetMaterialImg =
            ApiConfig.UPLOAD_IP + "Budget/UploadBudgetMaterialImg";
    //上传材料预算单视频
    String UploadBudgetMaterialVideo =
            ApiConfig.API_IP + "Budget/UploadBudgetMaterialVideo";
    //获取预算单视频
    String GetBudgetMaterialVideo =
            ApiConfig.API_IP + "Budget/GetBudgetMaterialVideo";
    //获取预算单
    String GetBudgetMaterialList =
            ApiConfig.API_IP + "Budget/GetMaterialList";
    //获取材料品牌
    String GetMaterialBrand =
            ApiConfig.API_IP + "/Budget/GetMaterialBrand";
    //变更密码
    String ChangePwd =
            ApiConfig.API_IP + "User/ChangePwd";
    //发送验证码
    String SendCode =
            ApiConfig.API_IP + "User/SendCode";

    /**
     * Writes the controller in lowercase ("photosFolder"), as GetWorkerRating also does.
     */
    String GetJJWorkersTotal =
            ApiConfig.API_IP + "photosFolder/GetJJWorkersTotal";
    //新增售后
    String CreateAfterSales =
            ApiConfig.API_IP + "AfterSales/CreateAfterSales";
    //更新售后信息
    String UPDATE_AFTER_SALES_INFO =
            ApiConfig.API_IP + "AfterSales/UpdateAfterSalesInfo";
    //根据photosfolderId获取售后信息
    String GET_AFTER_SALES_INFO =
            ApiConfig.API_IP + "AfterSales/GetAfterSalesInfo";
    //设置签工是否允许延期
    String AdultsDelayConfirm =
            ApiConfig.API_IP + "adults/AdultsDelayConfirm";
    /*
    * 上传视频
    * */
    String CeLueDetailsNodeVideo =
            ApiConfig.UPLOAD_IP + "CRM/CeLueDetailsNodeVideo.aspx";

    /**
     * 用户信息结算 保险工资管理模块
     * 用户评级
     */
    String UserRating =
            ApiConfig.API_IP + "User/UpdateWorkerRating";

    /**
     * On the JJ controller; GETJJACCOUNT at the end writes the same controller as "jj".
     */
    String GetJJUserInfo =
            ApiConfig.API_IP + "JJ/GetJJUserInfo";
    /*
    * 获取微信绑定状态
    * */
    String GetUserWeiChatBind =
            ApiConfig.API_IP + "User/GetUserWeiChatBind";

    /**
     * The blank line inside the initializer has no effect on the value.
     */
    String GetWorkerRating =

            ApiConfig.API_IP + "photosFolder/GetWorkerRating";

    /**
     * An update action on the PhotosFolder controller.
     */
    String UpdatePhotosFolderExplain = ApiConfig.API_IP + "PhotosFolder/UpdatePhotosFolderExplain";
    /*
    *
    * 添加案列跟进人员
    * */
    String Follow =
            ApiConfig.API_IP + "CRM/Follow.aspx";


    //粉丝红包模块
    String FANSREWARD_FANSCOUNT = ApiConfig.API_IP + "FansReward/FansCount";
    /**
     * This entry and the next one use the FansBrowse controller.
     */
    String FANSBROWSE_FANSUM = ApiConfig.API_IP + "FansBrowse/FanSum";
    /**
     * Another action on the FansBrowse controller.
     */
    String FANSBROWSE_FANSFISSIONDATA = ApiConfig.API_IP + "FansBrowse/FansFissionData";
    /**
     * This entry and the following FansUnion entries share one controller.
     */
    String FANSUNION_FANSSIGNININFO = ApiConfig.API_IP + "FansUnion/FansSignInInfo";
    /**
     * A list action on the FansUnion controller.
     */
    String FANSUNION_GETFANSUNIONLIST = ApiConfig.API_IP + "FansUnion/GetFansUnionList";
    /**
     * A register action on the FansUnion controller.
     */
    String FANSUNION_REGISTERFANSUNION = ApiConfig.API_IP + "FansUnion/RegisterFansUnion";
    /**
     * The value is the FansUnion/GetIncomeDetails route; only this string reaches the server,
     * whatever the field's name says.
     */
    String FANSREWARD_ADDFANSREWARD = ApiConfig.API_IP + "FansUnion/GetIncomeDetails";
    /**
     * Another FansUnion action.
     */
    String FANSUNION_GETFANSBUSINESSDETAILED = ApiConfig.API_IP + "FansUnion/GetFansBusinessDetailed";
    /**
     * The route is spelled FansPreviwShow, and it must be kept letter for letter.
     */
    String FANSBROWSE_FANSPREVIWSHOW = ApiConfig.API_IP + "FansBrowse/FansPreviwShow";
    /**
     * The last FansBrowse entry.
     */
    String FANSBROWSE_GETNOTBROWSED = ApiConfig.API_IP + "FansBrowse/GetNotBrowsed";

    /**
     * 提醒
     */
    String CRM_CRMATTITUDE = ApiConfig.API_IP + "CRM/CRMAttitude.aspx";

    /**
     * Writes the controller in lowercase ("remind"), unlike the next entry and GET_TODAY_REMIND.
     */
    String REMIND_GETNOTSHOOTINGLIST = ApiConfig.API_IP + "remind/GetNotShootingList";

    /**
     * The paged reminder list on the Remind controller.
     */
    String REMIND_GETREMINDPAGE = ApiConfig.API_IP + "Remind/GetRemindPage";

    /**
     * 常用话术
     */
    String COMMOMDLANG_GETCOMMONDLANG = ApiConfig.API_IP + "CommomdLang/GetCommondLang";
    /**
     * The action names on this controller mix "Commond" and "Commomd" spellings; each route is a
     * literal string and must be copied exactly.
     */
    String COMMOMDLANG_DELETECOMMONDLANG = ApiConfig.API_IP + "CommomdLang/DeleteCommondLang";
    /**
     * Insert action, spelled as written.
     */
    String COMMOMDLANG_INSERTCOMMOMDLANG = ApiConfig.API_IP + "CommomdLang/InsertCommomdLang";
    /**
     * Update action, spelled as written.
     */
    String COMMOMDLANG_UPDATECOMMOMDLANG = ApiConfig.API_IP + "CommomdLang/UpdateCommomdLang";

    /**
     * 新房客户地址
     */
    String LISTINGSCUSTOMER = ApiConfig.API_IP + "CRM/ListingsCustomer.aspx";

    /**
     * On the DurationException controller, like the exception entries above.
     */
    String GET_EXTENSION_RECORDINGLIST = ApiConfig.API_IP + "DurationException/GetExtensionRecordingList";
    /*
    * 转入
    * */
    String CRM_CUSTOMERDETAILREMIND = ApiConfig.API_IP + "CRM/CustomerDetailRemind.aspx";

    //身份证上传
    String UPLOADIDCARD = ApiConfig.API_IP + "User/UpdateUserCertification";

    /**
     * Pairs with UPLOADIDCARD above on the User controller.
     */
    String GETIDCARD = ApiConfig.API_IP + "User/GetUserCertification";

    /**
     * Same string as SendCode above, so both names reach User/SendCode.
     */
    String SENDCODE = ApiConfig.API_IP + "User/SendCode";

    /**
     * Pairs with GETACCOUNT below; both are on the User controller.
     */
    String UPDATEACCOUNT = ApiConfig.API_IP + "User/UpdateAccount";

    /**
     * The read counterpart to the update entry above.
     */
    String GETACCOUNT = ApiConfig.API_IP + "User/GetUserAccount";

    /**
     * Writes the controller in lowercase ("jj"), unlike the JJ entries above.
     */
    String GETJJACCOUNT = ApiConfig.API_IP + "jj/GetJJAccount";
}
