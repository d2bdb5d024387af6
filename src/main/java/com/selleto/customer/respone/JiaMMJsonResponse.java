/*
 * Request body holding app credentials, a designer id, a timestamp and a signature, plus a
 * createHouse command with house details.
 */
package com.selleto.customer.respone;

import android.util.Log;

import com.selleto.module.authentic.login.utils.CryptoTools;

public class JiaMMJsonResponse {
    public String TAG = getClass().getName();

    public String from = "EJB";
    // 应用id
    public String appId = "YOUR_APP_ID";
    // 应用密钥
    public String appSecret = "YOUR_APP_SECRET";
    public String designerId;
    // 时间戳
    public long timesstamp;
    // appid+appsecret+designerid+timestamp的md5值
    public String appSign;

    /**
     * Builds appSign as the MD5 of appId, appSecret, designerId and timesstamp concatenated in
     * that order, with false as the second argument. All four values must be set before this call.
     */
    public void setEncrypt() {
        appSign = CryptoTools.MD5(appId+appSecret+designerId+timesstamp, false);
        Log.d(TAG, "setEncrypt");
    }

    public DataBean data;


    public static class DataBean {
        /**
         * The command defaults to createHouse, and cmdParam is left for the caller to fill.
         */
        public String cmd = "createHouse";
        public HouseData cmdParam;
    }

    public static class HouseData {
        public String clientId;
        // 小区
        public String village;
        // 栋号
        public String buildingNo;
        public int livingRooms; // 客厅数量
        public int beddingRooms; // 卧室数量
        public int washingRooms; // 卫生间数量

    }


}
