/*
 * Checks that the app keeps one database file per user id. The test opens the database for user 42
 * and writes a row, then switches to user 7, where the row is absent. It then passes user 0, which
 * leaves the open database in place, and switches back to 42, where the row is still there.
 */
package com.selleto.lib.common.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.module.authentic.login.ui.UserResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xutils.DbManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BaseAPPTest {

    @Test
    public void eachUserGetsADatabaseOfItsOwn() throws Exception {
        // TestApp names the file from the id, so id 42 gives "test_42.db".
        BaseAPP.app.initDbByUserId(42);
        assertEquals("test_42.db", DBHelper.db.getDaoConfig().getDbName());
        UserResponse.UserInfoBean user = new UserResponse.UserInfoBean();
        user.id = 42;
        user.trueName = "Zhang";
        DBHelper.db.saveOrUpdate(user);
        assertEquals("Zhang", DBHelper.db.findById(UserResponse.UserInfoBean.class, 42).trueName);

        BaseAPP.app.initDbByUserId(7);
        assertEquals("test_7.db", DBHelper.db.getDaoConfig().getDbName());
        // A different file is open now, so id 42 finds nothing, and DBHelper.db points at user 7's
        // database.
        assertNull(DBHelper.db.findById(UserResponse.UserInfoBean.class, 42));

        // No user: the open database stays.
        DbManager open = DBHelper.db;
        BaseAPP.app.initDbByUserId(0);
        assertSame(open, DBHelper.db);

        // The earlier file is still on disk, so reopening it by the same id brings back the row
        // saved at the start.
        BaseAPP.app.initDbByUserId(42);
        assertEquals("Zhang", DBHelper.db.findById(UserResponse.UserInfoBean.class, 42).trueName);
    }
}
