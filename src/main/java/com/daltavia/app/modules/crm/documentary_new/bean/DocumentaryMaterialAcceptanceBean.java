/*
 * Response for material acceptance: a code and a message, then Data with Integral and Fine values
 * and an Item list, where each item has its own ImgList.
 */
package com.daltavia.app.modules.crm.documentary_new.bean;

import java.util.List;

public class DocumentaryMaterialAcceptanceBean {

    public int Code;
    public String Message;
    public DataBean Data;

    public static class DataBean {

        public int Integral;
        public int Fine;
        public List<ItemBean> Item;
    }


    /**
     * ItemBean and ImgBean sit beside DataBean, not inside it, and the data runs from Data to Item
     * to ImgList.
     */
    public static class ItemBean {

        public int Id;
        public int UserId;
        public String UserNickName;
        public String RoleName;
        public String Title;
        public String StatusName;
        public int Integral;
        public int Fine;
        public List<ImgBean> ImgList;
    }


    public static class ImgBean {

        /**
         * Starts true on each new instance, so an image is checked unless something sets it
         * otherwise.
         */
        public boolean isChecked = true;// 这里是自定义字段
        public String ImgUrl;
        public int Id;
        public String SmallImgUrl;
        public int type;
        public int uploadStatus;//上传状态：0骨架 ；1待上传；3上传成功；4上传失败（用于同步客户/联系功能的本地图片字段）
        public int uploadProgress;//上传状态：进度 ；（用于同步客户/联系功能的本地图片字段）
        public String keyID;
    }

}
