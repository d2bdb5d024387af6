/*
 * Parses a list reply of site groups into WscGroup objects that also serve as rows of a local
 * database table through the xutils annotations. Gson fills groups from "datas", reading the group
 * id from "JJId" and the other fields by their Java names, while each Column name sets the stored
 * column.
 */
package com.selleto.communicate.group.list;

import com.selleto.lib.common.http.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Site groups of one type: {"status","msg","datas":[group...]}. A group is stored once per type
 * (classId) in the local table WscGroup.
 */
public class WscGroupResponse extends BaseResponse {

    @SerializedName("datas")
    public List<WscGroup> groups = new ArrayList<>();

    @Table(name = "WscGroup")
    public static class WscGroup {
        /**
         * Local row key, kept apart from the server's group id held in groupId.
         */
        @Column(isId = true, name = "id")
        public int id;
        @SerializedName("JJId")
        @Column(name = "groupId")
        public int groupId;
        @Column(name = "JJName")
        public String JJName;
        /**
         * Text of the last message.
         */
        @Column(name = "intro")
        public String Intro;
        /**
         * Time of the last message, yyyy-MM-dd HH:mm:ss.
         */
        @Column(name = "createDate")
        public String CreateDate;
        @Column(name = "messageNum")
        public int MessageNum;
        @Column(name = "classId")
        public int classId;
    }
}
