/*
 * Stores chat messages locally: insertOrUpdateMessage writes the main row and then rebuilds its
 * image, person and standard rows. Every read passes through fill, which loads those side rows
 * back onto each message. Paged reads go through findPage, which takes the newest rows first and
 * then reverses them so screens get oldest first. saveToSendBox adds outgoing messages whose msgId
 * is their own row id. Database errors are printed and give empty results.
 */
package com.selleto.communicate.db;

import com.selleto.communicate.group.chat.MessageResponse.WscMessage;
import com.selleto.communicate.group.chat.MessageResponse.WscMessage.BTSUser;
import com.selleto.communicate.group.chat.MessageResponse.WscMessage.Image;
import com.selleto.communicate.group.chat.MessageResponse.WscMessage.StandardBean;
import com.selleto.communicate.group.chat.MessageResponse.WscMessage.StandardBean.ImgListBean;
import com.selleto.communicate.group.chat.MsgState;
import com.selleto.lib.common.utils.RuleUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Site chat messages in the local table "message", with their images, persons and standards in
 * side tables keyed by msgId (the standards' images by StandardId).
 */
public class WscMsgSqlManager {

    /**
     * Messages read for one screen or one older page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Created on first use with no locking.
     */
    private static WscMsgSqlManager sInstance;

    public static WscMsgSqlManager getInstance() {
        if (sInstance == null) {
            sInstance = new WscMsgSqlManager();
        }
        return sInstance;
    }

    private DbManager db() {
        return WscDbHelper.getDb();
    }

    /**
     * Saves a server message; a stored row of the same msgId and group is overwritten.
     */
    public void insertOrUpdateMessage(WscMessage message) {
        try {
            // A message is matched on msgId and groupId together, so the same msgId in two groups
            // makes two rows.
            WscMessage local = db().selector(WscMessage.class)
                    .where(WscDbHelper.IMessageColumn.ID, "=", message.msgId)
                    .and("groupId", "=", message.groupId).findFirst();
            if (local == null) {
                // Resetting id to 0 lets saveBindingId assign a fresh row id and write it back.
                // Otherwise the stored row's id makes update overwrite that row.
                message.id = 0;
                db().saveBindingId(message);
            } else {
                message.id = local.id;
                db().update(message);
            }
            // Side rows are written after the main row, each keyed by message.msgId.
            setMsgsImage(message);
            setMsgBTSUser(message);
            setMsgStandard(message);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void insertOrUpdateMessages(List<WscMessage> messages) {
        for (WscMessage message : messages) {
            insertOrUpdateMessage(message);
        }
    }

    public void refreshMessages(int groupId, List<WscMessage> messages) {
        for (WscMessage message : messages) {
            // groupId is set before saving because insertOrUpdateMessage matches rows on it.
            message.groupId = groupId;
        }
        insertOrUpdateMessages(messages);
    }

    /**
     * Adds a message being sent and returns its row id, which is also its msgId until the server
     * gives one.
     */
    public int saveToSendBox(WscMessage message) {
        try {
            // saveBindingId fills message.id. That id is then copied into msgId, and only the ID
            // column is written back, so later lookups and side rows have a key.
            db().saveBindingId(message);
            message.msgId = message.id;
            db().update(message, WscDbHelper.IMessageColumn.ID);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // On a database error the call still returns message.id as it stands.
        return message.id;
    }

    public void updateMessageById(WscMessage message) {
        try {
            db().update(message);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delMessage(WscMessage message) {
        try {
            // The main row is removed by its row id, while the image and person rows are removed
            // by msgId.
            db().deleteById(WscMessage.class, message.id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        deleteMsgImage(message);
        deleteMsgBTSUser(message);
    }

    public void setMsgsImage(WscMessage message) {
        message.setImages2Db();
        // Old image rows are removed before saving, so a message with no images ends with none
        // stored.
        deleteMsgImage(message);
        if (RuleUtils.isEmptyList(message.images)) {
            return;
        }
        for (Image image : message.images) {
            // Each image is tagged with the message's msgId, which is the key fill reads them back
            // by.
            image.msgId = message.msgId;
        }
        try {
            db().save(message.images);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void setMsgBTSUser(WscMessage message) {
        // Old person rows go first, so an empty btsrxx list leaves none stored.
        deleteMsgBTSUser(message);
        if (RuleUtils.isEmptyList(message.btsrxx)) {
            return;
        }
        message.setBTSUser2Db();
        try {
            db().save(message.btsrxx);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void setMsgStandard(WscMessage message) {
        // With no standards the call returns before any delete, so the message's stored standard
        // rows stay as they were.
        if (RuleUtils.isEmptyList(message.Standard)) {
            return;
        }
        message.setStandardBeanDb();
        try {
            db().delete(StandardBean.class, WhereBuilder.b("msgId", "=", message.msgId));
            db().save(message.Standard);
            for (StandardBean standard : message.Standard) {
                // Standard images are stored with the StandardId in their msgId column, which is
                // what fill matches them on.
                db().delete(ImgListBean.class, WhereBuilder.b("msgId", "=", standard.StandardId));
                if (!RuleUtils.isEmptyList(standard.ImgList)) {
                    db().save(standard.ImgList);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteMsgImage(WscMessage message) {
        try {
            db().delete(Image.class, WhereBuilder.b("msgId", "=", message.msgId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteMsgBTSUser(WscMessage message) {
        try {
            db().delete(BTSUser.class, WhereBuilder.b("msgId", "=", message.msgId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<WscMessage> getMessagesByGroupId(int groupId) {
        try {
            // Loads the whole group, sorted ascending by CreateDate, with side rows filled.
            return fill(db().selector(WscMessage.class).where("groupId", "=", groupId)
                    .orderBy("CreateDate").findAll());
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * The latest page of the group, oldest first.
     */
    public List<WscMessage> getMessagesByGroupId(int groupId, boolean justShowOperate, int classId) {
        return findPage(where(groupId, justShowOperate, classId), PAGE_SIZE);
    }

    /**
     * The group's latest message that came from the server, or null.
     */
    public WscMessage getMessageByGroupId(int groupId, boolean justShowOperate, int classId) {
        // Only rows whose SEND_STATUS is MsgState.NONE qualify, and findPage with 1 gives the
        // newest of them.
        WhereBuilder where = where(groupId, justShowOperate, classId)
                .and(WscDbHelper.IMessageColumn.SEND_STATUS, "=", MsgState.NONE);
        List<WscMessage> messages = findPage(where, 1);
        return messages.isEmpty() ? null : messages.get(0);
    }

    /**
     * Up to count messages older than the given one (by time, then msgId), oldest first.
     */
    public List<WscMessage> getLocalMessagesByGroupIdAndMessageID(int groupId, int msgId, boolean justShowOperate,
                                                                  String msgTime, int classId, int count) {
        // Older means an earlier CreateDate, or the same CreateDate with a smaller msgId. Breaking
        // time ties by msgId lets paging back neither repeat nor skip rows that share a time.
        // Example: from time t and msgId 50, rows before t qualify, plus rows at t with msgId 49
        // or below.
        WhereBuilder where = where(groupId, justShowOperate, classId)
                .and(WhereBuilder.b("CreateDate", "<", msgTime)
                        .or(WhereBuilder.b("CreateDate", "=", msgTime).and(WscDbHelper.IMessageColumn.ID, "<", msgId)));
        return findPage(where, count);
    }

    private WhereBuilder where(int groupId, boolean justShowOperate, int classId) {
        // With justShowOperate false, every message of the group qualifies. With it true, a
        // nonzero classId narrows to that class, and classId 0 narrows to rows whose IsOperate is
        // not 0.
        WhereBuilder where = WhereBuilder.b("groupId", "=", groupId);
        if (justShowOperate) {
            if (classId != 0) {
                where.and(WscDbHelper.IMessageColumn.CLASSID, "=", classId);
            } else {
                where.and("IsOperate", "!=", 0);
            }
        }
        return where;
    }

    private List<WscMessage> findPage(WhereBuilder where, int count) {
        try {
            Selector<WscMessage> selector = db().selector(WscMessage.class).where(where)
                    .orderBy("CreateDate", true).orderBy(WscDbHelper.IMessageColumn.ID, true).limit(count);
            List<WscMessage> messages = fill(selector.findAll());
            Collections.reverse(messages);
            return messages;
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Reads back the side tables of each message.
     */
    private List<WscMessage> fill(List<WscMessage> messages) throws DbException {
        // findAll can give null when nothing matches; that becomes an empty list.
        if (messages == null) {
            return new ArrayList<>();
        }
        for (WscMessage message : messages) {
            // Each message costs three queries, plus one more for each of its standards.
            message.images = db().selector(Image.class).where("msgId", "=", message.msgId).findAll();
            message.convertImagesFromDb();
            message.btsrxx = db().selector(BTSUser.class).where("msgId", "=", message.msgId).findAll();
            message.Standard = db().selector(StandardBean.class).where("msgId", "=", message.msgId).findAll();
            if (message.Standard != null) {
                for (StandardBean standard : message.Standard) {
                    standard.ImgList = db().selector(ImgListBean.class)
                            .where("msgId", "=", standard.StandardId).findAll();
                }
            }
        }
        return messages;
    }
}
