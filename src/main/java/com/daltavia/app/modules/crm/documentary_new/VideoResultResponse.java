/*
 * Status fields come from BaseCustomerResponse. Data is a list of entries, each with a VideoUrl, a
 * VideoImg and an int VideoDuration, all read through getters.
 */
package com.daltavia.app.modules.crm.documentary_new;

import com.selleto.lib.common.http.BaseCustomerResponse;

import java.util.List;

/**
 * Reply of a node video upload (CeLueDetailsNodeVideo): the stored video's addresses.
 */
public class VideoResultResponse extends BaseCustomerResponse {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String VideoUrl;
        private String VideoImg;
        private int VideoDuration;

        public String getVideoUrl() {
            return VideoUrl;
        }

        public String getVideoImg() {
            return VideoImg;
        }

        public int getVideoDuration() {
            return VideoDuration;
        }
    }
}
