/*
 * Response body for the location request: the status and msg fields inherited from BaseResponse
 * plus a list of position entries. The presenter hands the list to the activity, which reads only
 * the first entry and puts its CreateDate text, unchanged, into the header time view and its Intro
 * into the location view.
 */
package com.selleto.module.videoworksitelibrary.craft_step.materils_details;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class LocationResponse extends BaseResponse {

    /**
     * May be null or empty; refreshLocation then returns at once and leaves the header as laid
     * out.
     */
    private List<PositionListBean> PositionList;

    public List<PositionListBean> getPositionList() {
        return PositionList;
    }

    public void setPositionList(List<PositionListBean> PositionList) {
        this.PositionList = PositionList;
    }

    public static class PositionListBean {
        private String PositionId;
        private String CreateDate;
        private String Intro;

        public String getPositionId() {
            return PositionId;
        }

        public void setPositionId(String PositionId) {
            this.PositionId = PositionId;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getIntro() {
            return Intro;
        }

        public void setIntro(String Intro) {
            this.Intro = Intro;
        }
    }
}
