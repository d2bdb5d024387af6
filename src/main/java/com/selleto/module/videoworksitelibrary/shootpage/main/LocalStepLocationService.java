/*
 * Static helpers over the shared DBHelper.db for StepPosition rows matched by stepId: save, fetch
 * the first match, and delete. Each catches DbException and only prints it, so callers get no
 * error signal beyond the null that getStepLocationById returns.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import com.selleto.lib.common.db.DBHelper;
import com.selleto.module.videoworksitelibrary.shootpage.StepLocationResponse;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class LocalStepLocationService {
    public static void saveStepLocation(StepLocationResponse.StepPosition stepPosition){
        try {
            // saveOrUpdate inserts a new row or updates the row with the same primary key.
            DBHelper.db.saveOrUpdate(stepPosition);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static StepLocationResponse.StepPosition getStepLocationById(String stepId) {
        try {
            // findFirst gives null when no row matches, so null means either no row or a database
            // error.
            return DBHelper.db.selector(StepLocationResponse.StepPosition.class)
                    .where(WhereBuilder.b("stepId", "=", stepId)).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void deleteStepLocationById(String stepId) {
        try {
            DBHelper.db.delete(StepLocationResponse.StepPosition.class,
                    WhereBuilder.b("stepId", "=", stepId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
