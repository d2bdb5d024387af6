/*
 * Response bean for a red-envelope detail: two amounts plus a list of records, each holding ids,
 * names, a creation-date string, an amount and the user's nickname and image. Field names match
 * the keys in the sample JSON comments exactly, including their capitalisation.
 */
package com.selleto.module.videoworksitelibrary.red_envelope.bean;

import com.selleto.lib.common.http.BaseResponse;

import java.util.ArrayList;

public class EnvelopeDetailInfo extends BaseResponse {

    /**
     * datas : {"RedEnvelopeMoney":0,"Money":0,"RecordList":[{"Id":"","JJId":"","PhotosFolderId":"","UserId":"","PhotosName":"","StrCreateDate":"","JJName":"","Money":0,"UserNickName":"","UserImg":""}]}
     */

    public DetailsInfo datas;

    /**
     * Non-static inner class, so every instance belongs to an enclosing EnvelopeDetailInfo.
     */
    public class DetailsInfo {
        /**
         * RedEnvelopeMoney : 0
         * Money : 0
         * RecordList : [{"Id":"","JJId":"","PhotosFolderId":"","UserId":"","PhotosName":"","StrCreateDate":"","JJName":"","Money":0,"UserNickName":"","UserImg":""}]
         */
        public double RedEnvelopeMoney;
        public double Money;
        public ArrayList<RecordDetail> RecordList;

        /**
         * Same shape as EnvelopeRecordInfo.RecordDetail but a separate type, so changing one does
         * not change the other.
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
}
