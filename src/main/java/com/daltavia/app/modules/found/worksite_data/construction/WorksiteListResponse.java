/*
 * Holds one page of worksite rows from the list request, on top of the status and message that
 * BaseResponse supplies, and can be passed through a Parcel. writeToParcel writes the superclass
 * fields first and then the datas list. The Parcel constructor reads them back in the same order,
 * so the two must change together. Rows are DatasBean objects, which the presenter both receives
 * from the server and builds from locally stored worksites.
 */
package com.daltavia.app.modules.found.worksite_data.construction;

import android.os.Parcel;
import android.os.Parcelable;

import com.selleto.lib.common.http.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorksiteListResponse extends BaseResponse {

    /**
     * May be null; the presenter checks it with RuleUtils.isEmptyList or a null test before
     * iterating.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeList can store the DatasBean elements because DatasBean implements Serializable.
        dest.writeList(this.datas);
    }

    public WorksiteListResponse() {
    }

    protected WorksiteListResponse(Parcel in) {
        super(in);
        // A fresh list is created before readList fills it, so an unparcelled response never holds
        // a null datas.
        this.datas = new ArrayList<DatasBean>();
        in.readList(this.datas, DatasBean.class.getClassLoader());
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<WorksiteListResponse> CREATOR = new Parcelable.Creator<WorksiteListResponse>() {
        @Override
        public WorksiteListResponse createFromParcel(Parcel source) {
            return new WorksiteListResponse(source);
        }

        @Override
        public WorksiteListResponse[] newArray(int size) {
            return new WorksiteListResponse[size];
        }
    };

    /**
     * One worksite row for the list screen. parseDataBean fills it from a stored JJListBean, and
     * rows from the network arrive already filled.
     */
    public static class DatasBean implements Serializable {

        /**
         * ContractDay and ShootingAbnormalab are not set by parseDataBean, so locally built rows
         * keep 0 for both.
         */
        private int ContractDay;
        private int ShootingAbnormalab;
        private String RoomNumber;
        /**
         * Locally built rows take StartDate from strDate and PbDateTime from lastDate.
         */
        private String StartDate;
        private String PbDateTime;
        /**
         * Held as text; the presenter converts it with Integer.parseInt before queueing a sync.
         */
        private String JJId;
        private String ListingsImg;
        /**
         * After a server page loads, the presenter appends a space and RoomNumber to this name.
         */
        private String ListingsName;
        /**
         * Locally built rows fill Week from decorationProcedure.
         */
        private String Week;
        private String SAddress;
        private int IsEnd;
        /**
         * Locally built rows take this from the stored record's startDays, parsed as an integer.
         */
        private int Duration;
        private int num;
        private int zlysunm;
        private int Poornum;
        /**
         * Locally built rows store an empty string in place of an empty nickname.
         */
        private String UserNickName;
        private String ForemanName; //工长名称


        public int getContractDay() {
            return ContractDay;
        }

        public void setContractDay(int contractDay) {
            ContractDay = contractDay;
        }

        public int getShootingAbnormalab() {
            return ShootingAbnormalab;
        }

        public void setShootingAbnormalab(int shootingAbnormalab) {
            ShootingAbnormalab = shootingAbnormalab;
        }

        public String getRoomNumber() {
            return RoomNumber;
        }

        public void setRoomNumber(String roomNumber) {
            RoomNumber = roomNumber;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public String getPbDateTime() {
            return PbDateTime;
        }

        public void setPbDateTime(String PbDateTime) {
            this.PbDateTime = PbDateTime;
        }

        public String getJJId() {
            return JJId;
        }

        public void setJJId(String JJId) {
            this.JJId = JJId;
        }

        public String getListingsImg() {
            return ListingsImg;
        }

        public void setListingsImg(String ListingsImg) {
            this.ListingsImg = ListingsImg;
        }

        public String getListingsName() {
            return ListingsName;
        }

        public void setListingsName(String ListingsName) {
            this.ListingsName = ListingsName;
        }

        public String getWeek() {
            return Week;
        }

        public void setWeek(String Week) {
            this.Week = Week;
        }

        public String getSAddress() {
            return SAddress;
        }

        public void setSAddress(String SAddress) {
            this.SAddress = SAddress;
        }

        public int getIsEnd() {
            return IsEnd;
        }

        public void setIsEnd(int IsEnd) {
            this.IsEnd = IsEnd;
        }

        public int getDuration() {
            return Duration;
        }

        public void setDuration(int Duration) {
            this.Duration = Duration;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getZlysunm() {
            return zlysunm;
        }

        public void setZlysunm(int zlysunm) {
            this.zlysunm = zlysunm;
        }

        public int getPoornum() {
            return Poornum;
        }

        public void setPoornum(int poornum) {
            Poornum = poornum;
        }

        public String getUserNickName() {
            return UserNickName;
        }

        public void setUserNickName(String userNickName) {
            UserNickName = userNickName;
        }

        public String getForemanName() {
            return ForemanName;
        }

        public void setForemanName(String foremanName) {
            ForemanName = foremanName;
        }

    }
}
