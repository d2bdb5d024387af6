/*
 * Wraps one DatasBean that groups the remind info with three lists, and adds getters for the
 * status and msg inherited from BaseResponse.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main.bean;

import com.selleto.lib.common.http.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Next-step reminder of a step: the remind info, the next folders to confirm, the workers to rate
 * and the roles to assign.
 */
public class StepRemindResponseNew extends BaseResponse {
    private DatasBean datas;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private RemindInfoBean RemindInfo;
        /**
         * The three lists start empty, so their getters return an empty list rather than null
         * unless something replaces the field with null; RemindInfo has no default and may be
         * null.
         */
        private List<NextPhotosFolderListBean> NextPhotosFolderList = new ArrayList<>();
        private List<RatingWorkerListBean> RatingWorkerList = new ArrayList<>();
        private List<AssignWorkerListBean> AssignWorkerList = new ArrayList<>();

        public RemindInfoBean getRemindInfo() {
            return RemindInfo;
        }

        public List<NextPhotosFolderListBean> getNextPhotosFolderList() {
            return NextPhotosFolderList;
        }

        public List<RatingWorkerListBean> getRatingWorkerList() {
            return RatingWorkerList;
        }

        public List<AssignWorkerListBean> getAssignWorkerList() {
            return AssignWorkerList;
        }
    }
}
