/*
 * Holds the server's upload reply; UploadService copies PhotosId, imgUrl, bigImg and the first
 * datas entry into the PhotoUpload when status is 1.
 */
package com.selleto.lib.uploadservice.model;

import com.selleto.lib.common.http.BaseResponse;

import java.util.ArrayList;

/**
 * 图片上传到文件系统，返回的响应
 */
public class UploadResultResponse extends BaseResponse {
    public String PhotosId = "";//照片编号
    public String imgUrl = "";//普通尺寸的图片地址
    public String bigImg = "";//生成的更大尺寸的图片地址
    public ArrayList<DatasBean> datas = new ArrayList<>();

    public class DatasBean {
        public int ImgId;  //数据库中照片编号，用于是否可以删除
        public int IsOwner; //是否拥有编辑权限，0-没有权限，1-有权限
        public String ImgUrl; //普通尺寸的图片地址
        public String SmallImgUrl; //缩略图地址
    }



}
