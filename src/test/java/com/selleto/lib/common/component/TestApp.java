package com.selleto.lib.common.component;

import org.xutils.DbManager;

/**
 * The application of the foundation's tests: BaseAPP with a database per user, named as the app names it.
 */
public class TestApp extends BaseAPP {

    @Override
    protected int getDbVersion() {
        return 1;
    }

    @Override
    public String getDbName(int userId) {
        return "test_" + userId + ".db";
    }

    @Override
    protected DbManager.DbUpgradeListener getDbUpgradeListener() {
        return null;
    }
}
