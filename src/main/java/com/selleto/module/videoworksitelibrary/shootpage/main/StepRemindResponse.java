/*
 * Carries the reminder payload from the server: datas fills one list row per step, and Info drives
 * the countdown, fine and status text.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class StepRemindResponse extends BaseResponse {
    public List<StepRemind> datas;
    public Info Info;
    public static class Info{
        public String CountDown="";
        public String Fine="";
        public String ConfirmPhotosFolderTime="";
        public String RegulationsDate="";
        /**
         * The dialog uses TypeId 2 for finished, 3 and 4 for overdue wording, and leaves 1 without
         * text.
         */
        public int TypeId;
        public String FinishDate="";
    }

    public static class StepRemind {
        public int PhotosFolderId;
        public String PhotosName;
        /**
         * A value of 4 locks the confirm switch in the dialog.
         */
        public int ShootType;
        public String ShotDate;
        public int AutoDispatchingDay;
        public int IsConfirm;
        public String TypeName;
        public String Key;
        public String delayReson;
    }
}
