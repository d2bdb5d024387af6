/*
 * Holds the payload for one item identified by JJId: a single DatasBean with owner details, dates
 * and a duration, plus a list of DistributionMaterialItemBean entries and a list of PersonBean
 * entries. It extends BaseResponse, so whatever that base class carries sits alongside datas.
 * Every field is public and also has a getter and setter over the same field, so direct access and
 * accessor access always agree. Setters store the reference they are given without copying it, so
 * later changes to a passed list show through the getters.
 */
package com.selleto.module.videoworksitelibrary.craft_step;

import com.selleto.lib.common.http.BaseResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse;

import java.util.ArrayList;
import java.util.List;

public class MaterialsDetailsResponse extends BaseResponse {

    /**
     * Null until set, and getDatas returns it as is, so callers must check it before reading
     * nested fields.
     */
    public DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Static nested class, so instances can exist without an enclosing MaterialsDetailsResponse;
     * it carries the item's owner details, dates, duration and two child lists.
     */
    public static class DatasBean {

        /**
         * Int fields left unset read as 0 and String fields as null, so a 0 here cannot be told
         * apart from a value that was never filled in.
         */
        public int JJId;
        public String JJImg;
        public String JJName;
        public int OwnerId;
        public String OwnerName;
        /**
         * OwnerTel is kept as a plain string with no format check.
         */
        public String OwnerTel;
        public String OwnerIcon;
        /**
         * StartDate and PbDateTime are stored as text; this class never parses or compares them.
         */
        public String StartDate;
        public String PbDateTime;
        /**
         * Duration is a bare int; no unit is recorded in this class.
         */
        public int Duration;
        /**
         * Both lists start null, unlike Imglist in the item bean, so loops over
         * getDistributionMaterialItem or getPerson need a null guard.
         */
        public List<DistributionMaterialItemBean> DistributionMaterialItem;
        public List<PersonBean> Person;

        public int getJJId() {
            return JJId;
        }

        public void setJJId(int JJId) {
            this.JJId = JJId;
        }

        public String getJJImg() {
            return JJImg;
        }

        public void setJJImg(String JJImg) {
            this.JJImg = JJImg;
        }

        public String getJJName() {
            return JJName;
        }

        public void setJJName(String JJName) {
            this.JJName = JJName;
        }

        public int getOwnerId() {
            return OwnerId;
        }

        public void setOwnerId(int OwnerId) {
            this.OwnerId = OwnerId;
        }

        public String getOwnerName() {
            return OwnerName;
        }

        public void setOwnerName(String OwnerName) {
            this.OwnerName = OwnerName;
        }

        public String getOwnerTel() {
            return OwnerTel;
        }

        public void setOwnerTel(String OwnerTel) {
            this.OwnerTel = OwnerTel;
        }

        public String getOwnerIcon() {
            return OwnerIcon;
        }

        public void setOwnerIcon(String OwnerIcon) {
            this.OwnerIcon = OwnerIcon;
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

        public int getDuration() {
            return Duration;
        }

        public void setDuration(int Duration) {
            this.Duration = Duration;
        }

        public List<DistributionMaterialItemBean> getDistributionMaterialItem() {
            return DistributionMaterialItem;
        }

        /**
         * Keeps the caller's list itself; adding to or clearing that list later changes what the
         * getter returns.
         */
        public void setDistributionMaterialItem(List<DistributionMaterialItemBean> DistributionMaterialItem) {
            this.DistributionMaterialItem = DistributionMaterialItem;
        }

        public List<PersonBean> getPerson() {
            return Person;
        }

        public void setPerson(List<PersonBean> Person) {
            // Like the setter above, this stores the reference, not a copy.
            this.Person = Person;
        }

        /**
         * One element of DistributionMaterialItem, grouping the submitting user, type and status
         * codes, date strings, fine values and two lists for a single distribution.
         */
        public static class DistributionMaterialItemBean {

            public int DistributionId;
            public int UserId;
            public String UserImg;
            public String UserNickName;
            /**
             * MaterialTemindType is a numeric code and MaterialTemindTypeName a text form; nothing
             * here keeps the two in step, so setting one leaves the other unchanged.
             */
            public int MaterialTemindType;
            public String MaterialTemindTypeName;
            public String StrUpdateDate;
            /**
             * ExamineStatus, IsImg and IsVideo are plain ints; this class gives no meaning to
             * particular values and does not restrict their range.
             */
            public int ExamineStatus;
            public int IsImg;
            public int IsVideo;
            public String StrCreateDate;
            /**
             * Fine and ManagerFine are separate ints; neither is computed from the other.
             */
            public int Fine;
            public String LocationAddress;
            public String GoodsTypeName;
            public int ManagerFine;
            public int PhotosFolderId;
            /**
             * Record has no initializer, so getRecord returns null until setRecord is called.
             */
            public List<String> Record;
            /**
             * Created as an empty list with each instance, so getImglist returns a non-null list
             * unless setImglist is passed null; its element type is the image bean nested in
             * MaterialsNotifyResponse.
             */
            private List<MaterialsNotifyResponse.DatasBean.MaterialStandardBean.ImglistBean> Imglist
                    = new ArrayList<>();

            public List<MaterialsNotifyResponse.DatasBean.MaterialStandardBean.ImglistBean> getImglist() {
                return Imglist;
            }

            public void setImglist(
                    List<MaterialsNotifyResponse.DatasBean.MaterialStandardBean.ImglistBean> imglist) {
                // Replaces the initial empty list with the given reference; the old list is
                // dropped, not merged.
                Imglist = imglist;
            }

            public List<String> getRecord() {
                return Record;
            }

            public void setRecord(List<String> record) {
                Record = record;
            }

            public int getPhotosFolderId() {
                return PhotosFolderId;
            }

            public void setPhotosFolderId(int PhotosFolderId) {
                this.PhotosFolderId = PhotosFolderId;
            }

            public int getManagerFine() {
                return ManagerFine;
            }

            public void setManagerFine(int managerFine) {
                ManagerFine = managerFine;
            }

            public String getGoodsTypeName() {
                return GoodsTypeName;
            }

            public void setGoodsTypeName(String GoodsTypeName) {
                this.GoodsTypeName = GoodsTypeName;
            }

            public int getDistributionId() {
                return DistributionId;
            }

            public void setDistributionId(int DistributionId) {
                this.DistributionId = DistributionId;
            }

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            public String getUserImg() {
                return UserImg;
            }

            public void setUserImg(String UserImg) {
                this.UserImg = UserImg;
            }

            public String getUserNickName() {
                return UserNickName;
            }

            public void setUserNickName(String UserNickName) {
                this.UserNickName = UserNickName;
            }

            public int getMaterialTemindType() {
                return MaterialTemindType;
            }

            public void setMaterialTemindType(int MaterialTemindType) {
                this.MaterialTemindType = MaterialTemindType;
            }

            public String getMaterialTemindTypeName() {
                return MaterialTemindTypeName;
            }

            public void setMaterialTemindTypeName(String MaterialTemindTypeName) {
                this.MaterialTemindTypeName = MaterialTemindTypeName;
            }

            public String getStrUpdateDate() {
                return StrUpdateDate;
            }

            public void setStrUpdateDate(String StrUpdateDate) {
                this.StrUpdateDate = StrUpdateDate;
            }

            public int getExamineStatus() {
                return ExamineStatus;
            }

            public void setExamineStatus(int ExamineStatus) {
                this.ExamineStatus = ExamineStatus;
            }

            public String getStrCreateDate() {
                return StrCreateDate;
            }

            public void setStrCreateDate(String StrCreateDate) {
                this.StrCreateDate = StrCreateDate;
            }

            public String getLocationAddress() {
                return LocationAddress;
            }

            public void setLocationAddress(String LocationAddress) {
                this.LocationAddress = LocationAddress;
            }

            public int getIsImg() {
                return IsImg;
            }

            public void setIsImg(int IsImg) {
                this.IsImg = IsImg;
            }

            public int getIsVideo() {
                return IsVideo;
            }

            public void setIsVideo(int isVideo) {
                IsVideo = isVideo;
            }

            public int getFine() {
                return Fine;
            }

            public void setFine(int Fine) {
                this.Fine = Fine;
            }


        }

        /**
         * One element of Person: a user id with a nickname, role name, phone string and head image
         * string.
         */
        public static class PersonBean {

            /**
             * UserId shares the int default of 0, so an unset id reads as 0.
             */
            public int UserId;
            public String UserNickName;
            public String RoleName;
            public String UserTel;
            public String HeadImg;

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            public String getUserNickName() {
                return UserNickName;
            }

            public void setUserNickName(String UserNickName) {
                this.UserNickName = UserNickName;
            }

            public String getRoleName() {
                return RoleName;
            }

            public void setRoleName(String RoleName) {
                this.RoleName = RoleName;
            }

            public String getUserTel() {
                return UserTel;
            }

            /**
             * Stores the phone string as given, without trimming or checking it.
             */
            public void setUserTel(String userTel) {
                UserTel = userTel;
            }

            public String getHeadImg() {
                return HeadImg;
            }

            public void setHeadImg(String HeadImg) {
                this.HeadImg = HeadImg;
            }
        }
    }
}
