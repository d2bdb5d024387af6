/*
 * Serializable container for one customer's follow-up data: a status and message, plus lists of
 * info, linked staff, chat records and stage history.
 */
package com.daltavia.app.modules.crm.documentary_new.bean;

import com.daltavia.app.modules.worksite.person_list.DocumentaryPerson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 跟单列表
 */
public class Documentary implements Serializable {

    public int status;
    public String msg;
    /**
     * All four lists start empty, so a newly built instance never holds null in them.
     */
    public List<DocumentaryInfo> documentaryInfo = new ArrayList<>();// 客户信息基本
    public ArrayList<DocumentaryPerson> documentaryPerson = new ArrayList<>(); // 关联接待人员
    public List<DocumentaryChat> documentaryChat = new ArrayList<>(); // 沟通记录

    public List<DocumentaryStatus> documentaryStatus = new ArrayList<>();// 跟单情况（历史阶段点）

    //*******************************************************************************************************
    //跟单情况
    public class DocumentaryStatus implements Serializable {
        /**
         * Inner non-static class, so each instance holds a reference to its enclosing Documentary,
         * which is also Serializable.
         */
        public String Key;
        public String Value;
        public String money;
        public String money2;
        public String dateTime;
        public int Status; //状态： 0：正常 1：当前
    }

}
