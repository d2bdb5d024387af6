/*
 * Holds static server base addresses, each passed through ApiServer.of, plus request status codes
 * and key names. UPLOAD and API are declared without a value, so they stay null until some code
 * assigns them.
 */
package com.selleto.module.api;

public class ApiConfig {

    public static String	HOME_PAGE	    =	ApiServer.of("http://www.site.example/");
    public static String	HOME_PAGE2	    =	ApiServer.of("http://view.site.example/");
    public static String	HOME_PAGE3	    =	ApiServer.of("https://www.site.example/");
    public static String	HOME_PAGE4	    =	ApiServer.of("https://site.example/");

    public static String UPLOAD_IP = ApiServer.of("https://api.site.example/");
    public static String UPLOAD; //上传图片地址
    public static String API_IP=ApiServer.of("https://api.site.example/");

    public static String API;
    /**
     * The presenters compare a reply's status against 1, which matches REQUEST_SUCCESS.
     */
    public static final int	REQUEST_FAILED	=	0;
    public static final int	REQUEST_SUCCESS	=	1;
    public static final int	REQUEST_NO_DATA	=	3;
    public static final String API_KEY =  "YOUR_API_KEY";// ApiKey
    public static final String API_KEY_NAME = "apikey";
    public static final String CRM_KEY = "CRM_KEY"; //CRM数据库配置

}
