/*
 * Holds the parsed wage settlement list reply: a DatasBean with a holiday count and the list of
 * per-user wage rows. The presenter hands DatasBean straight to the view. Each row implements
 * Parcelable, writing its fields into a Parcel and rebuilding them in the same fixed order, so
 * rows can travel inside Android Intents or Bundles.
 */
package com.daltavia.app.modules.found.guifang_guanli.settlement;

import android.os.Parcel;
import android.os.Parcelable;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Adds the datas payload to the status and msg that BaseResponse supplies; datas is whatever the
 * reply held and may be null.
 */
public class WageSettlementResponse extends BaseResponse {

    /**
     * status : 1
     * msg : success
     */

    public DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * A bean built with the no-arg constructor, as the presenter does to clear the list after a
     * failed first page, has Holiday 0 and a null WagesList.
     */
    public static class DatasBean {
        /**
         * Holiday : 0
         */

        public int Holiday;
        /**
         * The rows of one page; code reading it has to allow for null when the reply carries no
         * list.
         */
        public List<WagesListBean> WagesList;

        public int getHoliday() {
            return Holiday;
        }

        public void setHoliday(int Holiday) {
            this.Holiday = Holiday;
        }

        public List<WagesListBean> getWagesList() {
            return WagesList;
        }

        public void setWagesList(List<WagesListBean> WagesList) {
            this.WagesList = WagesList;
        }

        /**
         * One user's wage figures for a settlement. Money amounts are kept as strings exactly as
         * received, while UserId and the day counts are ints.
         */
        public static class WagesListBean implements Parcelable {
            /**
             * SettlementTime : 2016-12-01T12:01:08
             * TotalWages : 2620
             * TotaReward : 0
             * TotalFines : 20
             * BasePay : 3000
             * ActualDays : 30
             * Holiday : 0
             * ActualBasePay : 2600
             * Leave : 0
             * Exemption : 0
             * RoleName : 翻单 > 样板 > 跟单
             */

            public int UserId;
            public String SettlementTime;
            /**
             * Not shown in the sample above, but still written to and read from the parcel like
             * every other field.
             */
            public String SettlementMoney;
            public String TotalWages;
            public String TotalFines;
            public String TotaReward;
            public String BasePay;
            /**
             * Day counts are plain ints, so an absent value reads as 0.
             */
            public int ActualDays;
            public int Holiday;
            public String ActualBasePay;
            public String UserNickName;
            public String UserImg;
            public int Leave;
            public int Exemption;
            public String RoleName;

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            public String getSettlementTime() {
                return SettlementTime;
            }

            public void setSettlementTime(String SettlementTime) {
                this.SettlementTime = SettlementTime;
            }

            public String getSettlementMoney() {
                return SettlementMoney;
            }

            public void setSettlementMoney(String settlementMoney) {
                SettlementMoney = settlementMoney;
            }

            public String getTotalWages() {
                return TotalWages;
            }

            public void setTotalWages(String TotalWages) {
                this.TotalWages = TotalWages;
            }

            public String getTotalFines() {
                return TotalFines;
            }

            public void setTotalFines(String TotalFines) {
                this.TotalFines = TotalFines;
            }

            public String getTotaReward() {
                return TotaReward;
            }

            public void setTotaReward(String TotaReward) {
                this.TotaReward = TotaReward;
            }

            public String getBasePay() {
                return BasePay;
            }

            public void setBasePay(String BasePay) {
                this.BasePay = BasePay;
            }

            public int getActualDays() {
                return ActualDays;
            }

            public void setActualDays(int ActualDays) {
                this.ActualDays = ActualDays;
            }

            public int getHoliday() {
                return Holiday;
            }

            public void setHoliday(int Holiday) {
                this.Holiday = Holiday;
            }

            public String getActualBasePay() {
                return ActualBasePay;
            }

            public void setActualBasePay(String ActualBasePay) {
                this.ActualBasePay = ActualBasePay;
            }

            public String getUserNickName() {
                return UserNickName;
            }

            public void setUserNickName(String UserNickName) {
                this.UserNickName = UserNickName;
            }

            public String getUserImg() {
                return UserImg;
            }

            public void setUserImg(String UserImg) {
                this.UserImg = UserImg;
            }

            public int getExemption() {
                return Exemption;
            }

            public void setExemption(int Exemption) {
                this.Exemption = Exemption;
            }

            public int getLeave() {
                return Leave;
            }

            public void setLeave(int Leave) {
                this.Leave = Leave;
            }

            public String getRoleName() {
                return RoleName;
            }

            public void setRoleName(String RoleName) {
                this.RoleName = RoleName;
            }

            /**
             * Reads fields in exactly the order writeToParcel writes them: UserId, TotalWages,
             * ActualBasePay and so on down to RoleName. A new field must be added at the same
             * position in both methods, or every value after it is read into the wrong field.
             */
            protected WagesListBean(Parcel in) {
                UserId = in.readInt();
                TotalWages = in.readString();
                ActualBasePay = in.readString();
                SettlementTime = in.readString();
                SettlementMoney = in.readString();
                TotaReward = in.readString();
                TotalFines = in.readString();
                BasePay = in.readString();
                ActualDays = in.readInt();
                Holiday = in.readInt();
                UserNickName = in.readString();
                UserImg = in.readString();
                Leave = in.readInt();
                Exemption = in.readInt();
                RoleName = in.readString();
            }

            /**
             * The int and string writes are interleaved, so reordering a single line here without
             * changing the constructor shifts every later field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(UserId);
                dest.writeString(TotalWages);
                dest.writeString(ActualBasePay);
                dest.writeString(SettlementTime);
                dest.writeString(SettlementMoney);
                dest.writeString(TotaReward);
                dest.writeString(TotalFines);
                dest.writeString(BasePay);
                dest.writeInt(ActualDays);
                dest.writeInt(Holiday);
                dest.writeString(UserNickName);
                dest.writeString(UserImg);
                dest.writeInt(Leave);
                dest.writeInt(Exemption);
                dest.writeString(RoleName);
            }

            /**
             * 0 because a row holds only ints and strings, no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android uses this to rebuild rows from a Parcel, including lists of rows written
             * with writeTypedList or inside a Bundle.
             */
            public static final Creator<WagesListBean> CREATOR = new Creator<WagesListBean>() {
                @Override
                public WagesListBean createFromParcel(Parcel in) {
                    return new WagesListBean(in);
                }

                @Override
                public WagesListBean[] newArray(int size) {
                    return new WagesListBean[size];
                }
            };
        }
    }
}
