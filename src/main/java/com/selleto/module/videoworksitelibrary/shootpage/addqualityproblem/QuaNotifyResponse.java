/*
 * Response carrying notice and fine data in datas: a type id, an untreated count, a fine amount
 * and a countdown text. DatasBean is Serializable, so it can be placed in Intent extras.
 */
package com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem;

import com.selleto.lib.common.http.BaseResponse;

import java.io.Serializable;

public class QuaNotifyResponse extends BaseResponse {

    public DatasBean datas;

    public static class DatasBean implements Comparable<DatasBean>,Serializable{

        public int TypeId;
        public int UntreatedTotal;
        public int Fine;
        public String CountDown;


        @Override
        public int compareTo(DatasBean o) {
            return 0;
        }
    }
}
