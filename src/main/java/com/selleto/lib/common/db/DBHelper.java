/*
 * init replaces the static db with a manager for the given database name, version and upgrade
 * hook; callers then read DBHelper.db directly.
 */
package com.selleto.lib.common.db;

import com.selleto.lib.common.utils.ALog;

import java.io.IOException;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * Holds the xUtils DbManager of the logged-in user's database, opened by BaseAPP.
 */
public class DBHelper {

    /**
     * Null until init runs; public and static, so any caller can use or replace it.
     */
    public static DbManager db;

    public static void init(String dbName, int dbVersion, DbManager.DbUpgradeListener upgradeListener) {
        // The previous user's database is closed first.
        if (db != null) {
            try {
                db.close();
            } catch (IOException e) {
                // A failed close is only logged; the new database is still opened.
                e.printStackTrace();
            }
        }
        db = x.getDb(new DbManager.DaoConfig()
                .setDbName(dbName)
                .setDbVersion(dbVersion)
                .setDbUpgradeListener(upgradeListener));
        ALog.i("db opened: " + dbName);
    }
}
