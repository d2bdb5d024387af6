/*
 * One photo entry kept in the xUtils table ImgListBean; only fields marked @Column are stored, so
 * upload state, progress, the checked flag, IsTips, IsFinish and keyID live only in memory.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "ImgListBean")

public class ImgListBean implements Serializable, Comparable<ImgListBean> {
    @Column(name = "_id", isId = true, autoGen = true)
    public int _id;
    @Column(name = "Id")
    public String Id;
    @Column(name = "ImgUrl")
    public String ImgUrl;
    @Column(name = "SmallImg")
    public String SmallImg;
    @Column(name = "Intro")
    public String Intro;
    @Column(name = "editIntro")
    public String editIntro;
    @Column(name = "type")
    public int type;//0表示远程照片，1表示本地照片
    @Column(name = "parentID")
    public int parentID;
    @Column(name = "usedId")
    public int usedId;
    /**
     * 是否标记图片的红包
     */
    public int IsTips;
    /**
     * 是否图片上传成功
     */
    public int IsFinish;
    public String keyID;
    public boolean isChecked = true;
    public int uploadStatus;//1表示正在上传图片，2表示上传完成，-1表示上传失败，0表示未上传，-2表示正在删除图片
    public int uploadProgress;

    @Override
    public int compareTo(ImgListBean o) {
        // Orders by type alone, so remote (0) sorts before local (1): comparing a remote entry
        // with a local one gives 0 - 1 = -1.
        return this.type - o.type;
    }
}
