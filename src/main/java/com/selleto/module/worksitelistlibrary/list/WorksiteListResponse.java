/*
 * Holds the reply to the worksite list request: the inherited status and message plus a list of
 * `DatasBean` rows. `MyWorksitePresenter` receives it from `XHttp.get` and also builds `DatasBean`
 * objects by hand from locally stored worksites, so rows can come from either source.
 */
package com.selleto.module.worksitelistlibrary.list;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class WorksiteListResponse extends BaseResponse {

    /**
     * May be null. The presenter's loops check for null or empty before iterating.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * One worksite row with plain get/set pairs and no validation. Fields the local mapping does
     * not set keep Java defaults (0 or null).
     */
    public static class DatasBean {
        /**
         * Local rows fill this from `strDate`, and `PbDateTime` from `lastDate`.
         */
        private String StartDate;
        private String PbDateTime;
        /**
         * Kept as a string. The presenter parses it to an int for database lookups and for the
         * download queue.
         */
        private String JJId;
        private String ListingsImg;
        /**
         * After a network load the presenter rewrites this to the name, a space and `RoomNumber`.
         * Local rows keep the plain name.
         */
        private String ListingsName;
        private String RoomNumber;
        /**
         * Local rows fill this from `decorationProcedure`.
         */
        private String Week;
        private String SAddress;
        /**
         * `ContractDay`, `ShootingAbnormalab`, `Received` and `Unclaimed` are not set by the local
         * mapping.
         */
        private int ContractDay;
        private int ShootingAbnormalab;
        private int IsEnd;
        /**
         * Local rows get this by `Integer.parseInt` of `startDays`.
         */
        private int Duration;
        private String Received;
        private String Unclaimed;
        private int num;
        private int zlysunm;
        private int Poornum;
        /**
         * Local rows replace null or empty names with "". Rows from the network may still be null.
         */
        private String UserNickName;
        private String ForemanName;

        public String getReceived() {
            return Received;
        }

        public void setReceived(String received) {
            Received = received;
        }

        public String getUnclaimed() {
            return Unclaimed;
        }

        public void setUnclaimed(String unclaimed) {
            Unclaimed = unclaimed;
        }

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

        public void setPoornum(int Poornum) {
            this.Poornum = Poornum;
        }

        public String getUserNickName() {
            return UserNickName;
        }

        public void setUserNickName(String UserNickName) {
            this.UserNickName = UserNickName;
        }

        public String getForemanName() {
            return ForemanName;
        }

        public void setForemanName(String ForemanName) {
            this.ForemanName = ForemanName;
        }
    }
}
