/*
 * Holds one scheduling response. Besides the status and message inherited from BaseResponse, it
 * carries date-range strings and a list of SchedulingDate entries. Each SchedulingDate groups a
 * list of SchedulingList people under a dates string. Each person carries a workTime string and a
 * list of SchedulingInfo entries, so the data forms a three-level tree of date, person and detail.
 * The outer class and the first two nested classes have public fields, and their getters return
 * those fields unchanged.
 */
package com.selleto.module.assignworker.main;

import com.selleto.lib.common.http.BaseResponse;

import java.util.ArrayList;

public class AssignWorkerResponse extends BaseResponse{


    public String dates;
    public String startDate;
    public String endDate;
    public String Day;

    /**
     * status and msg are not declared in this class; this getter and getMsg read fields inherited
     * from BaseResponse.
     */
    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public  String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public  String getDay() {
        return Day;
    }

    public ArrayList<SchedulingDate> getSchedulingDate() {
        return SchedulingDate;
    }

    /**
     * The field has the same name as the nested class. Java keeps variable and type names apart,
     * so SchedulingDate names this list in expressions and the class in the generic argument.
     */
    public ArrayList<SchedulingDate> SchedulingDate;

    public String getDates() {
        return dates;
    }

    /**
     * This is an inner, non-static class, so each instance is tied to an enclosing
     * AssignWorkerResponse. A bare new SchedulingDate() compiles only where such an outer instance
     * is available, and the same holds for the other two nested classes.
     */
    public class SchedulingDate {
        public ArrayList<SchedulingList> SchedulingList;
        public String dates;

        public String getDates() {
            return dates;
        }

        public ArrayList<SchedulingList> getSchedulingList() {
            return SchedulingList;
        }


    }

    /**
     * Represents one person under a date: identity and display strings, a workTime string, and
     * that person's list of SchedulingInfo entries.
     */
    public class SchedulingList {
        public String UserID;
        public String UserImg;
        public String UserNickName;
        public String RoleName;

        public String getUserID() {
            return UserID;
        }

        public String getUserImg() {
            return UserImg;
        }

        public String getUserNickName() {
            return UserNickName;
        }

        public  String getRoleName() {
            return RoleName;
        }

        public String getWorkTime() {
            return workTime;
        }

        public ArrayList<SchedulingInfo> getSchedulingInfo() {
            return SchedulingInfo;
        }

        public String workTime;
        public ArrayList<SchedulingInfo> SchedulingInfo;

    }



    /**
     * Unlike the other nested classes, this one keeps every field private and gives each a setter,
     * so an entry can be changed after it is built.
     */
    public class SchedulingInfo {

        /**
         * The int fields default to 0 when never set, so through the getters a missing value reads
         * the same as an explicit 0.
         */
        private int IsUploadImg;
        private int IsUploadVideo;

        public String getSHUserNickName() {
            return SHUserNickName;
        }

        public void setSHUserNickName(String SHUserNickName) {
            this.SHUserNickName = SHUserNickName;
        }

        private String SHUserNickName;
        private String Pid;

        public String getPid() {
            return Pid;
        }

        public void setPid(String pid) {
            Pid = pid;
        }

        public String getStatusA() {
            return StatusA;
        }

        public void setStatusA(String statusA) {
            StatusA = statusA;
        }

        private String StatusA;
        private String Remark;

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

        private String YqDateTime;

        private int Position;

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

        private int photosFolderId;




        private String JJName;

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

        private String PsTime;

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        private String Address;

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
