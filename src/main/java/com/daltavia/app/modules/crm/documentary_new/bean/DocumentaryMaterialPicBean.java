/*
 * Holds only two static nested types and has no fields of its own; they match the acceptance bean
 * except that items have no Id and images use the worksite image type.
 */
package com.daltavia.app.modules.crm.documentary_new.bean;

import com.selleto.lib.shootcommonlibrary.worksite.WorkSiteResponse;

import java.util.List;

public class DocumentaryMaterialPicBean {


    public static class DataBean {

        public int Integral;
        public int Fine;
        public List<ItemBean> Item;
    }

    public static class ItemBean {

        public int UserId;
        public String UserNickName;
        public String RoleName;
        public String Title;
        public String StatusName;
        public int Integral;
        public int Fine;
        //复用接待窗口章节列表的图片对象类
        public List<WorkSiteResponse.JJListBean.CraftStepBean.StandardBean.StandardImgBean> ImgList;
    }

}
