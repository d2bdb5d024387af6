/*
 * Holds supervision standard entries as public fields, like the inspector list but with no Unit;
 * Value is kept as text.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.list;

import com.selleto.lib.common.http.BaseResponse;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Supervision standards with their amounts; only Id and Value go back to the server.
 */
public class SupercitionStandardResponse extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {
        @Expose
        public int Id;
        public String Title;
        public String Intro;
        @Expose
        public String Value;
    }
}
