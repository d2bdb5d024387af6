/*
 * Keeps a local cache of chat groups and their unread counts in the xUtils database from
 * WscDbHelper.getDb(). A group can be stored once per classId, so a lookup by group id may return
 * several rows, while saveGroup keys on the group and type pair. The sync methods store server
 * pages, addLastMsg updates rows and unread counts as messages arrive, and the count methods read
 * and reset WscUnReadList rows keyed by group id. Database errors are printed and turned into an
 * empty list, null or zero, never thrown.
 */
package com.selleto.communicate.db;

import com.selleto.communicate.WscHelper;
import com.selleto.communicate.group.chat.MessageResponse.WscMessage;
import com.selleto.communicate.group.chat.WscUnReadList;
import com.selleto.communicate.group.list.WscGroupResponse.WscGroup;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Local site groups (one row per group and type) and their unread counts (WscUnReadList).
 */
public class WscGroupSqlManager {

    /**
     * Created on first use with no locking.
     */
    private static WscGroupSqlManager sInstance;

    public static WscGroupSqlManager getInstance() {
        if (sInstance == null) {
            sInstance = new WscGroupSqlManager();
        }
        return sInstance;
    }

    public String getGroupName(int groupId) {
        List<WscGroup> groups = getGroupsById(groupId);
        // Only the first stored row is read. No row, or a null name, gives a fixed placeholder
        // text.
        if (RuleUtils.isEmptyList(groups) || groups.get(0).JJName == null) {
            return "未知群组";
        }
        return groups.get(0).JJName;
    }

    public List<WscGroup> getGroupsById(int groupId) {
        try {
            List<WscGroup> groups = WscDbHelper.getDb().selector(WscGroup.class)
                    .where(WscDbHelper.IGroupColumn.ID, "=", groupId).findAll();
            // findAll can give null when nothing matches, so callers always get a list, possibly
            // empty.
            return groups == null ? new ArrayList<WscGroup>() : groups;
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public WscGroup getGroupsByIdAndType(int groupId, int typeId) {
        try {
            return WscDbHelper.getDb().selector(WscGroup.class)
                    .where(WscDbHelper.IGroupColumn.ID, "=", groupId)
                    .and(WscDbHelper.IGroupTypeColumn.ID, "=", typeId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Groups of one type, the one with the latest message first.
     */
    public List<WscGroup> getGroupsByType(int typeId) {
        return searchGroupsByType(typeId, null);
    }

    public List<WscGroup> searchGroupsByType(int typeId, String key) {
        try {
            WhereBuilder where = WhereBuilder.b(WscDbHelper.IGroupTypeColumn.ID, "=", typeId);
            if (!StringUtils.isEmpty(key)) {
                where.and(WscDbHelper.IGroupColumn.NAME, "LIKE", "%" + key + "%");
            }
            List<WscGroup> groups = WscDbHelper.getDb().selector(WscGroup.class).where(where)
                    .orderBy(WscDbHelper.IGroupColumn.CREATE_DATE, true).findAll();
            return groups == null ? new ArrayList<WscGroup>() : groups;
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Stores the group under its classId: the row of the same group and type is overwritten,
     * otherwise a new row is added.
     */
    public void saveGroup(WscGroup group) {
        WscGroup local = getGroupsByIdAndType(group.groupId, group.classId);
        // Copying the stored row's id makes update hit that row. An id of 0 lets saveBindingId
        // assign a new id and write it back into group.
        group.id = local == null ? 0 : local.id;
        try {
            if (local == null) {
                WscDbHelper.getDb().saveBindingId(group);
            } else {
                WscDbHelper.getDb().update(group);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void synsGroupsById(List<WscGroup> groups, int groupId) {
        if (groups == null) {
            return;
        }
        for (WscGroup group : groups) {
            // Every group is put under the given groupId before saving, because saveGroup looks
            // the row up by that id together with classId.
            group.groupId = groupId;
            saveGroup(group);
        }
    }

    /**
     * Stores the server's groups of one type; the first page replaces the type's rows.
     */
    public void synsGroupsByType(List<WscGroup> groups, int typeId, boolean firstPage) {
        if (firstPage) {
            try {
                // On the first page the type's rows are removed first, so groups the server no
                // longer lists disappear; later pages only add or overwrite rows. If the delete
                // fails, saving still goes ahead.
                WscDbHelper.getDb().delete(WscGroup.class,
                        WhereBuilder.b(WscDbHelper.IGroupTypeColumn.ID, "=", typeId));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        if (groups == null) {
            return;
        }
        for (WscGroup group : groups) {
            // classId is set from typeId because saveGroup matches rows on groupId and classId.
            group.classId = typeId;
            saveGroup(group);
        }
    }

    /**
     * Sets the message as the last one of the group's rows of groupType (all its rows for -1) and
     * counts it unread unless it is the user's own or its chat is open. Returns the types changed.
     */
    public List<Integer> addLastMsg(WscMessage message, int groupType) {
        List<Integer> types = new ArrayList<>();
        for (WscGroup group : getGroupsById(message.groupId)) {
            // -1 takes every stored row of the group; any other value keeps only the row of that
            // type.
            if (groupType != -1 && group.classId != groupType) {
                continue;
            }
            group.Intro = getMsgSummary(message);
            group.CreateDate = message.CreateDate;
            try {
                // Only INTRO and CREATE_DATE are written, so the row's other columns stay as
                // stored.
                WscDbHelper.getDb().update(group, WscDbHelper.IGroupColumn.INTRO,
                        WscDbHelper.IGroupColumn.CREATE_DATE);
            } catch (DbException e) {
                e.printStackTrace();
            }
            types.add(group.classId);
        }
        // The unread count rises once per message, not once per type row. It is skipped for the
        // user's own messages and when the group is the one in WscHelper.currentChatGroupId.
        // Example: a stored count of 2 becomes 3.
        if (!message.isSelf() && WscHelper.currentChatGroupId != message.groupId) {
            setGroupNewMsgNum(message.groupId, getGroupNewMsgNum(message.groupId) + 1);
        }
        return types;
    }

    private String getMsgSummary(WscMessage message) {
        // A voice url wins over everything else. Next, a message with no text but with images gets
        // the image marker. Otherwise the text is used, with null turned into "".
        if (!StringUtils.isEmpty(message.MP3Url)) {
            return "[语音]";
        }
        if (StringUtils.isEmpty(message.Intro) && !RuleUtils.isEmptyList(message.imgList)) {
            return "[图片]";
        }
        return message.Intro == null ? "" : message.Intro;
    }

    public int getGroupNewMsgNum(int groupId) {
        try {
            // Unread rows are found by primary key, which setGroupNewMsgNum fills with the group
            // id; no row counts as 0.
            WscUnReadList unRead = WscDbHelper.getDb().findById(WscUnReadList.class, groupId);
            return unRead == null ? 0 : unRead.count;
        } catch (DbException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Sum of the unread counts of the groups of one type.
     */
    public int getTypeNewMsgNum(int typeId) {
        int num = 0;
        // Adds one lookup for each stored group of the type, using each group's own unread row.
        for (WscGroup group : getGroupsByType(typeId)) {
            num += getGroupNewMsgNum(group.groupId);
        }
        return num;
    }

    /**
     * Marks the group read and returns how many messages were unread.
     */
    public int clearGroupNewMsgNum(int groupId) {
        int num = getGroupNewMsgNum(groupId);
        // Skips the write when nothing was unread, so a positive return always means a count was
        // just reset.
        if (num > 0) {
            setGroupNewMsgNum(groupId, 0);
        }
        return num;
    }

    private void setGroupNewMsgNum(int groupId, int count) {
        WscUnReadList unRead = new WscUnReadList();
        unRead.groupId = groupId;
        unRead.count = count;
        try {
            // saveOrUpdate inserts a group's first count and overwrites it afterwards, keyed by
            // groupId.
            WscDbHelper.getDb().saveOrUpdate(unRead);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
