/*
 * Response body whose Data list carries call-node records, each with an id, role names and ids,
 * and fine, quantity, duration and interval-day values.
 */
package com.daltavia.app.modules.found.permission;

import com.selleto.lib.common.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ModifyTellPhoneNodeResponse extends BaseResponse {


    public int Code;
    public String Message;
    public List<DataBean> Data;

    public static class DataBean implements Serializable {

        public int id ;


        public String role_names;
        public String role_ids;
        public int fine;
        public int quantity;
        public int duration;
        public int intervalDay;
    }
}
