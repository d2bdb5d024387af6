/*
 * Holds the parsed reply of the today-reminder request: the BaseResponse fields plus one datas
 * object carrying three day labels and six lists, one per reminder kind. Each nested class is a
 * plain field holder with no behaviour. The only logic is in MaterialRemind, which can be written
 * to an Android Parcel and rebuilt from one so it can travel between components. Nothing here
 * validates input or fills defaults, so any list may be null when the source leaves it out.
 */
package com.selleto.module.worksitelistlibrary.today_remind;

import android.os.Parcel;
import android.os.Parcelable;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class TodayRemindResponse extends BaseResponse {
    /**
     * Null until populated; every reminder list hangs off this object.
     */
    public DatasBean datas;

    public static class DatasBean {

        public String todayTitle;
        public String yesterday;
        public String tomorrow;
        public List<LogRemindBean> LogRemind;

        public List<RemindBean> remind;

        public List<ProblemRemind> ProblemRemind;

        public List<MaterialRemind> MaterialRemind;

        public List<SendAnnouncementRemind> SendAnnouncementRemind;

        public List<ConfirmAnnouncementRemind> ConfirmAnnouncementRemind;

        /**
         * Has the same field set as SendAnnouncementRemind; its fields are package-private, so
         * only code in this package can read them directly.
         */
        public static class ConfirmAnnouncementRemind {

            String Key;
            int JJId;
            String StrDay;
            int Fine;
            int Time;
            String Intro;
            String JJName;
            String StatusName;
        }

        public static class SendAnnouncementRemind {

            String Key;
            int JJId;
            String StrDay;
            int Fine;
            int Time;
            String Intro;
            String JJName;
            String StatusName;
        }

        /**
         * One scheduled shooting reminder; isFinish and isOperate are ints rather than booleans,
         * and reason stays null unless something sets it.
         */
        public static class RemindBean {
            public List<String> standard;

            public String shootType;

            public String Tel;

            public String roomNumber;

            public String IsVideo;
            public String IsImg;
            public String Intro;

            public String LocationDate;
            public String Location;
            public String ProcessDay;
            public String UserNickName;
            public String UserImg;
            public String UserId;
            public String ShotDate;

            public String AuxiliaryUserNickName;
            public String AuxiliaryUserImg;
            public int AuxiliaryUserId;
            public int JJId;
            public String listingsName;
            public String photosName;
            public int photosFolderId;

            public int isFinish;
            public int isOperate;
            public Reason reason;

            public static class Reason {
                /**
                 * Only yanqiday comes from the caller; yanqidate and yanqidetail are always set to
                 * the fixed text below.
                 */
                public Reason(int yanqiday) {
                    this.yanqiday = yanqiday;
                    this.yanqidate = "2017/5/6 0:00:00";
                    this.yanqidetail = "reason detail";
                }

                public int yanqiday;
                public String yanqidate;
                public String yanqidetail;
            }

        }

        /**
         * Implements Parcelable, so instances can be put into an Intent or Bundle; all eleven
         * fields are strings, so each is written with writeString and read back with readString.
         */
        public static class MaterialRemind implements Parcelable {

            public String JJId;
            public String JJName;
            public String TargetId;
            public String ParentGoodsTypeId;
            public String GoodsTypeId;
            public String DistributionId;
            public String PhotosFolderId;
            public String PhotosName;
            public String LocationAddress;
            public String IsImg;
            public String StrCreateDate;

            /**
             * Reads fields in exactly the order writeToParcel writes them; a Parcel carries no
             * field names, so adding, removing or reordering a field on one side only shifts every
             * later value.
             */
            protected MaterialRemind(Parcel in) {
                JJId = in.readString();
                JJName = in.readString();
                TargetId = in.readString();
                ParentGoodsTypeId = in.readString();
                GoodsTypeId = in.readString();
                DistributionId = in.readString();
                PhotosFolderId = in.readString();
                PhotosName = in.readString();
                LocationAddress = in.readString();
                IsImg = in.readString();
                StrCreateDate = in.readString();
            }

            @Override
            public int describeContents() {
                // No file descriptors are written, so no special content flags are reported.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order is the contract the Parcel constructor follows; null strings are
                // written as null and read back as null.
                dest.writeString(JJId);
                dest.writeString(JJName);
                dest.writeString(TargetId);
                dest.writeString(ParentGoodsTypeId);
                dest.writeString(GoodsTypeId);
                dest.writeString(DistributionId);
                dest.writeString(PhotosFolderId);
                dest.writeString(PhotosName);
                dest.writeString(LocationAddress);
                dest.writeString(IsImg);
                dest.writeString(StrCreateDate);
            }

            /**
             * Android looks up this static CREATOR field by name to rebuild instances;
             * createFromParcel delegates to the protected constructor, which is the only
             * constructor MaterialRemind declares.
             */
            public static final Parcelable.Creator<MaterialRemind> CREATOR = new Parcelable.Creator<MaterialRemind>() {
                @Override
                public MaterialRemind createFromParcel(Parcel in) {
                    return new MaterialRemind(in);
                }

                @Override
                public MaterialRemind[] newArray(int size) {
                    return new MaterialRemind[size];
                }
            };
        }

        public static class ProblemRemind {

            public String zlysid;
            public String JJName;
            public String PunishedMoney;
            public String Status;
            public String SurplusDays;
            public String CreateDate;
            public String Intro;
            public String IsImg;
            public String PhotosName;
        }

        /**
         * Some counts arrive as strings (TodayLogTotal, TomorrowLogTotal), while Total and the
         * IsTodayLog/IsTomorrowLog flags are ints.
         */
        public static class LogRemindBean {

            public String Key;
            public String Date;
            public int Total;
            public String TodayLogTotal;
            public String TomorrowLogTotal;
            public int IsTodayLog;
            public int IsTomorrowLog;
        }

    }
}
