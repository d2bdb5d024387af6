package com.daltavia.app.modules.found.anli_guanli.bean;

/**
 * des:设计案例或佳句工装的实体类
 */

public class AnLi {
    /**
     * Every field, including the photo count, is held as a String.
     */
    public String PhotosFolderId;//相册id
    public String PhotosName;//案例名称
    public String PhotosNum;//相册中的照片数量
    public String PhotosAuthor;//作者名称
    public String PhotosTime;//时间
    public String LastMinImg;//相册最后一张照片的小图
}
