/*
 * Video record that is both an xUtils database row and a list item. Its columns hold the URLs,
 * owner, source type and upload flags. uploadProgressbar, uploadState and isChecked are plain
 * fields used only by the list.
 */
package com.selleto.module.videoworksitelibrary.videoupload;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "VideoUploadBean")
public class VideoUploadBean {
    @Column(name = "_id", isId = true)
    public int _id;

    public int uploadProgressbar;

    public int uploadState;

    @Column(name = "VideoUrl")
    public String VideoUrl;
    @Column(name = "ImgUrl")
    public String ImgUrl;

    @Column(name = "userID")
    public int userID;
    /**
     * 本地 1.
     * 服务器 0
     */
    @Column(name = "type")
    public int type;

    @Column(name = "IsUpload")
    public int IsUpload;
    @Column(name = "Id")
    public int Id;

    public boolean isChecked;

    public boolean isRemote() {

        //type 为0，代表数据请求
        return type == 0;
    }
}
