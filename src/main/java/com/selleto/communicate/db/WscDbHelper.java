/*
 * Opens and keeps one xUtils database per user, shared through a static field. init closes any
 * open database, opens the file for the given user id and switches it to write-ahead logging on
 * open. When the version changes, it tries to add the listed columns to the message,
 * operation-record and chat tables. getDb opens the database on first use for the stored user. The
 * nested classes only hold column and table name strings.
 */
package com.selleto.communicate.db;

import com.selleto.communicate.WscHelper;
import com.selleto.communicate.bean.OperationRecordResponse.OperationRecord;
import com.selleto.communicate.group.chat.MessageResponse.WscMessage;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.CL;

import java.io.IOException;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public class WscDbHelper {

    /**
     * Static, so every caller shares one manager for whichever user init last opened.
     */
    private static DbManager db;


    public static final void init(int userId) {

        // One file per user, e.g. userId 42 gives WSC_42.db, so different users' messages sit in
        // different files.
        String dbName = "WSC_" + userId + ".db";

        // When this is higher than the version stored in the file, the upgrade listener below
        // runs; raise it when adding a column there.
        int dbVersion = 22;

        // Close the previous manager first so its file is released before another user's database
        // is opened.
        if (db != null) {
            try {
                db.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            // x.getDb builds the manager from this config; the listeners below are called by
            // xUtils, not by this class.
            db = x.getDb(new DbManager.DaoConfig()
                    .setDbName(dbName)
                    .setDbVersion(dbVersion)
                    .setTableCreateListener(new DbManager.TableCreateListener() {
                        @Override
                        public void onTableCreated(DbManager db, TableEntity<?> table) {

                            // Logs the name of each table as xUtils creates it.
                            ALog.d("onTableCreated" + table.getName());

                        }
                    })
                    .setDbOpenListener(new DbManager.DbOpenListener() {
                        @Override
                        public void onDbOpened(DbManager db) {
                            // Runs on every open and lets reads go on while a write is in
                            // progress.
                            db.getDatabase().enableWriteAheadLogging();
                        }
                    }).setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                            // These three share one try, so a failure on ClassId skips Video and
                            // VideoImg.
                            try {
                                db.addColumn(WscMessage.class, "ClassId");
                                db.addColumn(WscMessage.class, "Video");
                                db.addColumn(WscMessage.class, "VideoImg");

                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            // Single-column blocks keep one failure from stopping the later
                            // additions.
                            try {
                                db.addColumn(WscMessage.class, "Week");
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            try {
                                db.addColumn(WscMessage.class, "zlysid");
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            try {
                                db.addColumn(WscMessage.class, "afterSalesId");
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            try {
                                db.addColumn(WscMessage.class, "panelTypeId");
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            // Grouped: the first failing column here stops the rest of this block.
                            try {
                                db.addColumn(WscMessage.class, "hg");
                                db.addColumn(WscMessage.class, "gy");
                                db.addColumn(WscMessage.class, "pjdx");
                                db.addColumn(WscMessage.class, "fs");
                                db.addColumn(WscMessage.class, "uname");
                                db.addColumn(WscMessage.class, "Week");
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            try {
                                db.addColumn(WscMessage.class, "sfnm");
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            // Adds the OperationRecord columns, including its key column stepId; a
                            // failure stops the remaining ones in this block.
                            try {
                                db.addColumn(OperationRecord.class, "userId");
                                db.addColumn(OperationRecord.class, "stepId");
                                db.addColumn(OperationRecord.class, "isPreviewImage");
                                db.addColumn(OperationRecord.class, "isPreviewVideo");
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            try {
                                db.addColumn(WscMessage.class, "ComplaintNames");
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            // Logs the attempt and, on failure, the exception.
                            try {
                                CL.e("WscDbHelper", "增加IsSignOverdue字段");
                                db.addColumn(WscMessage.class, "IsSignOverdue");
                            } catch (DbException e) {
                                e.printStackTrace();
                                CL.e("WscDbHelper", "增加IsSignOverdue字段异常==" + e);
                            }

                            try {
                                CL.e("WscDbHelper", "isOpen");
                                db.addColumn(WscMessage.class, "isOpen");
                            } catch (DbException e) {
                                e.printStackTrace();
                                CL.e("WscDbHelper", "增加isOpen字段异常==" + e);
                            }

                            try {
                                CL.e("WscDbHelper", "isOpen");
                                db.addColumn(WscMessage.class, "strJson");
                            } catch (DbException e) {
                                e.printStackTrace();
                                CL.e("WscDbHelper", "增加isOpen字段异常==" + e);
                            }
                           

                            try {
                                CL.e("WscDbHelper", "isOpen");
                                db.addColumn(WscMessage.class, "strJson");
                            } catch (DbException e) {
                                e.printStackTrace();
                                CL.e("WscDbHelper", "增加isOpen字段异常==" + e);
                            }
                            try {
                                CL.e("WscDbHelper", "ChatInfo");
                                // Targets the table of a different MessageResponse class, the one
                                // in the chat_new package.
                                db.addColumn(com.selleto.communicate.group.chat_new.MessageResponse.DatasBean.class, "MP3Words");
                            } catch (DbException e) {
                                e.printStackTrace();
                                CL.e("WscDbHelper", "增加MP3Words异常" + e);
                            }
                             try {
                                CL.e("WscDbHelper", "ChatInfo");
                                db.addColumn(com.selleto.communicate.group.chat_new.MessageResponse.DatasBean.class, "RoleName");
                            } catch (DbException e) {
                                e.printStackTrace();
                                CL.e("WscDbHelper", "增加RoleName异常" + e);
                            }
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
            BaseAPP.app.restartApplication();
        }
        // 创建表
        createTable();

    }

    /**
     * Opens the database on first use for the user from WscHelper.getUser, which must not be null
     * at that point. Later calls return the same manager until init runs again.
     */
    public static DbManager getDb() {
        if (db == null) {
            WscDbHelper.init(WscHelper.getUser().userId);
        }
        return db;
    }


    private static void createTable() {
    }

    /**
     * Name constants only; as compile-time constants they can be read without an instance of the
     * inner class.
     */
    public class IUnReadListColumn {
        public static final String COUNT = "count";
        public static final String TABLE_NAME = "WscUnReadList";


    }

    /**
     * Column names for group rows; NAME maps to the column JJName.
     */
    public class IGroupColumn {
        public static final String INTRO = "intro";
        public static final String ID = "groupId";
        public static final String NAME = "JJName";
        public static final String CREATE_DATE = "createDate";
        public static final String MSG_NUM = "messageNum";

    }

    public class IGroupTypeColumn {
        public static final String ID = "classId";
        public static final String NUM = "num";
    }

    public class IGroupMemberColumn {
        public static final String ID = "userId";
    }

    /**
     * Column names for message rows, including the ClassId column added during upgrade.
     */
    public class IMessageColumn {
        public static final String CREATE_DATE = "createDate";
        public static final String ID = "msgId";
        public static final String SEND_STATUS = "sendStatus";
        public static final String TABLE_NAME = "message";
        public static final String SENDSTATUS = "sendStatus";
        public static final String CLASSID = "ClassId";


    }

}
