/*
 * Response carrying a list of delay reasons in datas; the shoot-page view's showDelayDialog takes
 * this Reason list.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class DelayReasonResponse extends BaseResponse {
    public List<Reason> datas;

    public static class Reason {
        public String Intro;
        public int Id;
        public int TypeId;
        public int Unit;
        public int UserId;
        public int Fine;
    }
}
