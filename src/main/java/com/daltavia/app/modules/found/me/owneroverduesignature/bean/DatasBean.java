/*
 * Pairs a user's identity fields (UserId, nickname, phone, image, creation time) and JJName/JJId
 * with that user's AdultsSignItemBean entries, one per customer; every field is public and set
 * directly.
 */
package com.daltavia.app.modules.found.me.owneroverduesignature.bean;

import java.util.List;

public class DatasBean {
    public String                 JJName;
    public int                    JJId;
    public int                    UserId;
    public String                 UserNickName;
    public String                 UserTel;
    public String                 UserImg;
    public String                 StrCreateDate;
    public List<AdultsSignItemBean> AdultsSignItem;
}
