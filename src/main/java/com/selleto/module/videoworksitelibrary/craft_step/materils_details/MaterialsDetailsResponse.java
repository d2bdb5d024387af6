/*
 * Response body for the video list request: BaseResponse status and msg plus a datas list of video
 * entries. Each DatasBean fills one list row, with StandardIntro as the numbered title, ImgUrl as
 * both the thumbnail and the switch for its visibility, and VideoUrl as what plays on tap.
 */
package com.selleto.module.videoworksitelibrary.craft_step.materils_details;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class MaterialsDetailsResponse extends BaseResponse {

    /**
     * Null here is passed to refreshList, which then keeps the current adapter.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean {
        private int StandardId;
        private String StandardIntro;
        private String VideoUrl;
        /**
         * An empty or null ImgUrl hides the row's thumbnail and play icon.
         */
        private String ImgUrl;

        public int getStandardId() {
            return StandardId;
        }

        public void setStandardId(int StandardId) {
            this.StandardId = StandardId;
        }

        public String getStandardIntro() {
            return StandardIntro;
        }

        public void setStandardIntro(String StandardIntro) {
            this.StandardIntro = StandardIntro;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        public void setVideoUrl(String VideoUrl) {
            this.VideoUrl = VideoUrl;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }
    }
}
