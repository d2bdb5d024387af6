/*
 * Holds the decoded payload of a materials notification reply: a BaseResponse subclass whose
 * single datas field carries a DatasBean. DatasBean groups plain string values such as times,
 * names and phone numbers. It also holds one MaterialStandardBean with its image list and a list
 * of MaterialItemBean entries; the item, standard and image types are nested inside it. Every
 * class here is a mutable holder with paired getters and setters and no logic beyond the two
 * null-to-empty getters, so callers read the tree top-down starting from getDatas().
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class MaterialsNotifyResponse extends BaseResponse {

    /**
     * Null until set, and getDatas returns it unchanged, so callers reaching into nested values
     * must check it first.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Fields use capitalised names while the accessors use the usual get/set forms; if the
     * response is bound by field name, renaming a field would stop it from receiving its value.
     */
    public static class DatasBean {

        /**
         * Times and dates are kept as raw strings; nothing here parses or checks their format, so
         * any ordering or comparison is left to whoever reads the value.
         */
        private String ExecutionTime;
        private MaterialStandardBean MaterialStandard;
        /**
         * Null until set; getMaterialItem returns this same list object, so changes made through
         * it show up here.
         */
        private List<MaterialItemBean> MaterialItem;
        private String MaterialName;
        private String MinShotDate;
        private String TargetName;

        public String getTargetName() {
            return TargetName;
        }

        public void setTargetName(String targetName) {
            TargetName = targetName;
        }

        public String getTargetTel() {
            return TargetTel;
        }

        public void setTargetTel(String targetTel) {
            TargetTel = targetTel;
        }

        /**
         * Declared after its accessors, which makes no difference to Java; like most string fields
         * here it is returned as stored, possibly null.
         */
        private String TargetTel;

        public String getMaterialName() {
            return MaterialName;
        }

        public void setMaterialName(String materialName) {
            MaterialName = materialName;
        }

        public String getMinShotDate() {
            return MinShotDate;
        }

        public void setMinShotDate(String MinShotDate) {
            this.MinShotDate = MinShotDate;
        }

        public String getExecutionTime() {
            return ExecutionTime;
        }

        public void setExecutionTime(String ExecutionTime) {
            this.ExecutionTime = ExecutionTime;
        }

        public MaterialStandardBean getMaterialStandard() {
            return MaterialStandard;
        }

        public void setMaterialStandard(MaterialStandardBean MaterialStandard) {
            this.MaterialStandard = MaterialStandard;
        }

        public List<MaterialItemBean> getMaterialItem() {
            return MaterialItem;
        }

        public void setMaterialItem(List<MaterialItemBean> MaterialItem) {
            this.MaterialItem = MaterialItem;
        }

        /**
         * Unlike the other string fields, these two are read through getters that turn null into
         * an empty string, so display code can use them without a null check.
         */
        private String UName;
        private String UTel;

        public String getUName() {
            // Example: if no value was ever set, getUName() returns "" rather than null; a value
            // that was set is returned as is.
            return UName == null ? "" : UName;
        }

        public void setUName(String UName) {
            this.UName = UName;
        }

        public String getUTel() {
            return UTel == null ? "" : UTel;
        }

        public void setUTel(String UTel) {
            this.UTel = UTel;
        }

        /**
         * One material entry, described by ids and display names for goods type, brand and brand
         * model; an int id that is never assigned reads as 0, Java's default for int fields.
         */
        public static class MaterialItemBean {

            private int MaterialId;
            private int GoodsTypeId;
            private String GoodsTypeName;
            private int BrandId;
            private String BrandName;
            private int BrandModelId;
            private String BrandModelName;
            /**
             * Kept as a string, so any numeric handling is up to the caller.
             */
            private String CNum;
            private String ProjectName;

            public String getProjectName() {
                return ProjectName;
            }

            public void setProjectName(String projectName) {
                ProjectName = projectName;
            }

            public int getMaterialId() {
                return MaterialId;
            }

            public void setMaterialId(int MaterialId) {
                this.MaterialId = MaterialId;
            }

            public int getGoodsTypeId() {
                return GoodsTypeId;
            }

            public void setGoodsTypeId(int GoodsTypeId) {
                this.GoodsTypeId = GoodsTypeId;
            }

            public String getGoodsTypeName() {
                return GoodsTypeName;
            }

            public void setGoodsTypeName(String GoodsTypeName) {
                this.GoodsTypeName = GoodsTypeName;
            }

            public int getBrandId() {
                return BrandId;
            }

            public void setBrandId(int BrandId) {
                this.BrandId = BrandId;
            }

            public String getBrandName() {
                return BrandName;
            }

            public void setBrandName(String BrandName) {
                this.BrandName = BrandName;
            }

            public int getBrandModelId() {
                return BrandModelId;
            }

            public void setBrandModelId(int BrandModelId) {
                this.BrandModelId = BrandModelId;
            }

            public String getBrandModelName() {
                return BrandModelName;
            }

            public void setBrandModelName(String BrandModelName) {
                this.BrandModelName = BrandModelName;
            }

            public String getCNum() {
                return CNum;
            }

            public void setCNum(String CNum) {
                this.CNum = CNum;
            }
        }

        /**
         * Pairs a standard id and its intro text with the images that belong to it; Imglist stays
         * null until set.
         */
        public static class MaterialStandardBean {

            private int StandardId;
            private String StandardIntro;
            private List<ImglistBean> Imglist;

            public int getStandardId() {
                return StandardId;
            }

            public void setStandardId(int StandardId) {
                this.StandardId = StandardId;
            }

            public String getStandardIntro() {
                return StandardIntro;
            }

            public void setStandardIntro(String StandardIntro) {
                this.StandardIntro = StandardIntro;
            }

            public List<ImglistBean> getImglist() {
                return Imglist;
            }

            public void setImglist(List<ImglistBean> Imglist) {
                this.Imglist = Imglist;
            }

            /**
             * One image with an id and two URL strings, ImgUrl and SmallImgUrl, plus a type value.
             */
            public static class ImglistBean {

                private int ImgId;
                private String ImgUrl;
                private String SmallImgUrl;
                /**
                 * Public and starting at 0, so it can be read or written directly as well as
                 * through getType/setType; an image that is never touched reports type 0.
                 */
                public int type = 0;
                public int getType() {
                    return type;
                }
                public void setType(int type) {
                    this.type = type;
                }

                public int getImgId() {
                    return ImgId;
                }

                public void setImgId(int ImgId) {
                    this.ImgId = ImgId;
                }

                public String getImgUrl() {
                    return ImgUrl;
                }

                public void setImgUrl(String ImgUrl) {
                    this.ImgUrl = ImgUrl;
                }

                public String getSmallImgUrl() {
                    return SmallImgUrl;
                }

                public void setSmallImgUrl(String SmallImgUrl) {
                    this.SmallImgUrl = SmallImgUrl;
                }
            }
        }
    }
}
