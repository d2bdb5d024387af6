/*
 * A response model for a server call: Code and Message alongside a list of DataBean rows. Each row
 * carries an id, a title, role names and role ids as single strings, and numeric day, count, fine
 * and reward settings. DataBean is Serializable, so rows can be put into Intent extras.
 */
package com.daltavia.app.modules.found.permission;

import com.selleto.lib.common.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ModifyNodeResponse extends BaseResponse {

    public int Code;
    public String Message;
    public List<DataBean> Data;

    public static class DataBean implements Serializable{

        public int id;
        public String title;
        /**
         * role_names and role_ids are each one string, not lists; any splitting into separate
         * roles has to be done by the caller.
         */
        public String role_names;
        public String role_ids;

        public int warning_day;
        public int photonum;
        public int shootingday;  // 拍摄时长  仅用于咨询电话录音
        public int videofine;  // 录音时长未达到要求时提交审核通过了该如何扣罚
        public int isCase;  // 是否可以穿插处理案子  1-是 0-不是
        /**
         * This is the only fractional field; the other amounts, such as reward and videofine, are
         * whole numbers.
         */
        public double fine;  // 跟单未及时处理   每天罚款
        public int reward;  // 跟单500行标准 跟单员 日奖励
        public int videodemandduration;
    }
}
