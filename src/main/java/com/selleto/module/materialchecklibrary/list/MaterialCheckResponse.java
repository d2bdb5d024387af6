/*
 * Holds the material-check list reply: a BaseResponse subclass whose datas field carries a start
 * and end time string, a day count and a list of per-material rows. RemoteMaterialCheckService
 * hands this class to XHttp.get, and the callback it gets is typed on it. Each row pairs a
 * material name and serial number with four int flags and four matching time strings, one pair for
 * each of measuring, goods, setting goods and installing, plus two counts and a photo folder id.
 */
package com.selleto.module.materialchecklibrary.list;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class MaterialCheckResponse extends BaseResponse {

    /**
     * The payload object. It stays null until setDatas is called, and getDatas returns whatever
     * was last set with no default.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {

        private String endTime;
        /**
         * Being an int, numberDay reads 0 when it was never set, so 0 cannot be told apart from a
         * missing value.
         */
        private int numberDay;
        private String startsTime;
        /**
         * The rows of the reply. This is null, not an empty list, until setListData is called, so
         * callers must check before iterating.
         */
        private List<ListDataBean> listData;

        public String getStartsTime() {
            return startsTime;
        }

        public void setStartsTime(String startsTime) {
            this.startsTime = startsTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getNumberDay() {
            return numberDay;
        }

        public void setNumberDay(int numberDay) {
            this.numberDay = numberDay;
        }

        public List<ListDataBean> getListData() {
            return listData;
        }

        public void setListData(List<ListDataBean> listData) {
            this.listData = listData;
        }

        /**
         * One material row. Each step has an int flag (isMeasure, isGoods, isSetGoods, isInstall)
         * and a String time (measureTime, goodsTime, setGoodsTime, installTime). Unset flags read
         * 0 and unset times read null.
         */
        public static class ListDataBean {
            private String goodsTime;
            private String installTime;
            private int isGoods;
            private int isInstall;
            private int isMeasure;
            private int isSetGoods;
            private String measureTime;
            private String setGoodsTime;
            private String materialName;
            private String serialNumber;
            /**
             * budgetnumber and roomNumber are plain ints, so an absent value shows as 0 rather
             * than null.
             */
            private int budgetnumber;
            private int roomNumber;
            /**
             * Kept as a String id. The other fields in this class do not use it.
             */
            private String photosFolderId;

            public String getPhotosFolderId() {
                return photosFolderId;
            }

            public void setPhotosFolderId(String photosFolderId) {
                this.photosFolderId = photosFolderId;
            }



            public String getMaterialName() {
                return materialName;
            }

            public void setMaterialName(String materialName) {
                this.materialName = materialName;
            }

            public String getSerialNumber() {
                return serialNumber;
            }

            public void setSerialNumber(String serialNumber) {
                this.serialNumber = serialNumber;
            }

            public int getBudgetnumber() {
                return budgetnumber;
            }

            public void setBudgetnumber(int budgetnumber) {
                this.budgetnumber = budgetnumber;
            }

            public int getRoomNumber() {
                return roomNumber;
            }

            public void setRoomNumber(int roomNumber) {
                this.roomNumber = roomNumber;
            }

            public int getIsSetGoods() {
                return isSetGoods;
            }

            public void setIsSetGoods(int isSetGoods) {
                this.isSetGoods = isSetGoods;
            }

            public int getIsMeasure() {
                return isMeasure;
            }

            public void setIsMeasure(int isMeasure) {
                this.isMeasure = isMeasure;
            }

            public int getIsGoods() {
                return isGoods;
            }

            public void setIsGoods(int isGoods) {
                this.isGoods = isGoods;
            }

            public int getIsInstall() {
                return isInstall;
            }

            public void setIsInstall(int isInstall) {
                this.isInstall = isInstall;
            }

            public String getSetGoodsTime() {
                return setGoodsTime;
            }

            public void setSetGoodsTime(String setGoodsTime) {
                this.setGoodsTime = setGoodsTime;
            }

            public String getMeasureTime() {
                return measureTime;
            }

            public void setMeasureTime(String measureTime) {
                this.measureTime = measureTime;
            }

            public String getGoodsTime() {
                return goodsTime;
            }

            public void setGoodsTime(String goodsTime) {
                this.goodsTime = goodsTime;
            }

            public String getInstallTime() {
                return installTime;
            }

            public void setInstallTime(String installTime) {
                this.installTime = installTime;
            }
        }
    }
}
