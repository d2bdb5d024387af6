/*
 * Holds the decoded schedule response. Header fields (start date, end date, Day, dates) sit beside
 * a three-level list: each SchedulingDate groups SchedulingList entries for people, and each of
 * those holds SchedulingInfo items. AssignWorkerPresenter reads the status inherited from
 * BaseResponse, the header getters and getSchedulingDate.
 */
package com.selleto.module.assignworkerlibrary.main;

import com.selleto.lib.common.http.BaseResponse;

import java.util.ArrayList;

public class AssignWorkerResponse extends BaseResponse {
    public String startDate;
    public String endDate;
    /**
     * Passed by the presenter as the third argument of refreshHeadDate, after startDate and
     * endDate.
     */
    public String Day;
    /**
     * Not used by the presenter. It is only exposed through getDates.
     */
    public String dates;
    /**
     * The field shares its name with its element type. Getters return it as is, and it stays null
     * if never assigned.
     */
    public ArrayList<SchedulingDate> SchedulingDate;

    /**
     * status and msg are inherited from BaseResponse. These getters just expose them.
     */
    public int getStatus() {
        return status;
    }


    public String getMsg() {
        return msg;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDay() {
        return Day;
    }


    /**
     * Returns the list itself rather than a copy, so a caller that edits it changes this response.
     */
    public ArrayList<SchedulingDate> getSchedulingDate() {
        return SchedulingDate;
    }

    public String getDates() {
        return dates;
    }

    /**
     * Declared as a non-static inner class, so each instance is tied to an enclosing
     * AssignWorkerResponse.
     */
    public class SchedulingDate {
        public String dates;
        public ArrayList<SchedulingList> SchedulingList;

        public String getDates() {
            return dates;
        }

        public ArrayList<SchedulingList> getSchedulingList() {
            return SchedulingList;
        }
    }

    /**
     * One entry per person within a SchedulingDate, with their own SchedulingInfo list.
     */
    public class SchedulingList {
        public String UserID;
        public String UserImg;
        public String UserNickName;
        public String RoleName;
        public String workTime;
        public ArrayList<SchedulingInfo> SchedulingInfo;

        public String getUserID() {
            return UserID;
        }

        public String getUserImg() {
            return UserImg;
        }

        public String getUserNickName() {
            return UserNickName;
        }

        public String getRoleName() {
            return RoleName;
        }

        public String getWorkTime() {
            return workTime;
        }

        public ArrayList<SchedulingInfo> getSchedulingInfo() {
            return SchedulingInfo;
        }
    }

    /**
     * Unlike the other nested types, its fields are private and reached only through getters and
     * setters.
     */
    public class SchedulingInfo {

        private String JJName;
        private String Address;
        private String PsTime;
        /**
         * These int fields default to 0 when unset, like photosFolderId and Position.
         */
        private int IsUploadImg;
        private int IsUploadVideo;
        private int photosFolderId;
        private int Position;
        private String Remark;
        private String StatusA;
        private String YqDateTime;
        private String SHUserNickName;

        public String getSHUserNickName() {
            return SHUserNickName;
        }

        public void setSHUserNickName(String SHUserNickName) {
            this.SHUserNickName = SHUserNickName;
        }

        public String getPid() {
            return Pid;
        }

        public void setPid(String pid) {
            Pid = pid;
        }

        /**
         * Declared between the accessors, but it is an ordinary private field that getPid and
         * setPid use.
         */
        private String Pid;

        public String getStatusA() {
            return StatusA;
        }

        public void setStatusA(String statusA) {
            StatusA = statusA;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getYqDateTime() {
            return YqDateTime;
        }

        public void setYqDateTime(String yqDateTime) {
            YqDateTime = yqDateTime;
        }

        public int getPosition() {
            return Position;
        }

        public void setPosition(int position) {
            Position = position;
        }

        public int getPhotosFolderId() {
            return photosFolderId;
        }

        public void setPhotosFolderId(int photosFolderId) {
            this.photosFolderId = photosFolderId;
        }


        public String getJJName() {
            return JJName;
        }

        public void setJJName(String JJName) {
            this.JJName = JJName;
        }

        public String getPsTime() {
            return PsTime;
        }

        public void setPsTime(String psTime) {
            PsTime = psTime;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public int getIsUploadImg() {
            return IsUploadImg;
        }

        public void setIsUploadImg(int isUploadImg) {
            IsUploadImg = isUploadImg;
        }

        public int getIsUploadVideo() {
            return IsUploadVideo;
        }

        public void setIsUploadVideo(int isUploadVideo) {
            IsUploadVideo = isUploadVideo;
        }

    }
}
