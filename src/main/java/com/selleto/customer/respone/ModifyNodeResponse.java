/*
 * Base response that declares its own Code, Message and a Data list of Serializable node settings.
 * Each setting holds role ids and names, fine and reward, warning and shooting days, video
 * requirements and a photo count.
 */
package com.selleto.customer.respone;

import com.selleto.lib.common.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ModifyNodeResponse extends BaseResponse {

    public int Code;
    public String Message;
    public List<DataBean> Data;

    public static class DataBean implements Serializable {


        public String role_ids;
        /**
         * The fine is a double, while reward and videofine are ints.
         */
        public double fine;
        public int shootingday;
        public String title;
        public int reward;
        public int warning_day;
        public int videodemandduration;
        public String role_names;
        public int videofine;
        public int id;
// 流程 班组 的照片数量
        public int photonum;
    }
}
