/*
 * Response bean whose datas is a flat list of red-envelope records, each with ids, names, a
 * creation-date string, an amount and user display info. The field names match the JSON keys in
 * the sample comment.
 */
package com.selleto.module.videoworksitelibrary.red_envelope.bean;

import com.selleto.lib.common.http.BaseResponse;

import java.util.ArrayList;

public class EnvelopeRecordInfo extends BaseResponse {

    /**
     * datas : [{"Id":"","JJId":"","PhotosFolderId":"","UserId":"","PhotosName":"","StrCreateDate":"","JJName":"","Money":0,"UserNickName":"","UserImg":""}]
     */

    public ArrayList<RecordDetail> datas;

    /**
     * Inner (non-static) class, so each record is tied to an enclosing EnvelopeRecordInfo.
     */
    public class RecordDetail {
        /**
         * Id :
         * JJId :
         * PhotosFolderId :
         * UserId :
         * PhotosName :
         * StrCreateDate :
         * JJName :
         * Money : 0
         * UserNickName :
         * UserImg :
         */
        public String Id;
        public String JJId;
        public String PhotosFolderId;
        public String UserId;
        public String PhotosName;
        public String StrCreateDate;
        public String JJName;
        public double Money;
        public String UserNickName;
        public String UserImg;
    }
}
