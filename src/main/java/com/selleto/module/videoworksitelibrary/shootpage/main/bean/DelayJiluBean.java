/*
 * Holds a list of delay entries, each exposing only its Intro text; getDatas returns the list as
 * stored, which stays null until something sets it.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main.bean;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Delay records of one step.
 */
public class DelayJiluBean extends BaseResponse {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String Intro;

        public String getIntro() {
            return Intro;
        }
    }
}
