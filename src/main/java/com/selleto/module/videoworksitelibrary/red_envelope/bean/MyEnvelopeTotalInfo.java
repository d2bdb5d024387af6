/*
 * Response bean carrying a user's red-envelope summary under datas: a money total, two int counts,
 * and role name, image and nickname strings, with field names matching the sample JSON keys.
 */
package com.selleto.module.videoworksitelibrary.red_envelope.bean;

import com.selleto.lib.common.http.BaseResponse;

public class MyEnvelopeTotalInfo extends BaseResponse {

    /**
     * datas : {"MoneyTotal":0,"RedEnvelopeNum":0,"JJNum":0,"RoleName":"","UserImg":"","UserNickName":""}
     */

    public TotalDatas datas;

    public class TotalDatas {
        /**
         * MoneyTotal : 0.0
         * RedEnvelopeNum : 0
         * JJNum : 0
         * RoleName :
         * UserImg :
         * UserNickName :
         */
        public double MoneyTotal;
        public int RedEnvelopeNum;
        public int JJNum;
        public String RoleName;
        public String UserImg;
        public String UserNickName;
    }


}
