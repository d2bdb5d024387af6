/*
 * Reads and writes per-user, per-step preview records in the DBHelper database through xUtils
 * selectors. saveOperationRecord looks up the row matching stepId and userId, creates one if none
 * matches, marks the image or video flag as FLAG_PREVIEWED, then saves or updates it. The three
 * query methods run the same lookup, read only the first matching row, and return false when
 * nothing matches or the database throws. The save method takes stepId as a String while the
 * queries take an int, and the where clause compares either form against the same column.
 */
package com.selleto.module.videoworksitelibrary.shootpage.operation_record;

import com.selleto.communicate.bean.OperationRecordResponse;
import com.selleto.lib.common.db.DBHelper;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.RuleUtils;

import java.util.List;

import org.xutils.ex.DbException;

public class OperationRecordUtils {


    public static final int FLAG_NOPREVIEW = 0;

    /**
     * Passed as previewFlag to saveOperationRecord to choose the image flag; EXTRA_PREVIEW_VIDEO
     * chooses the video flag instead.
     */
    public static final int EXTRA_PREVIEW_IMAGE = 189;

    public static final int EXTRA_PREVIEW_VIDEO = 199;


    /**
     * Value written into isPreviewImage or isPreviewVideo; the query methods return true only when
     * the stored flag equals this.
     */
    public static final int FLAG_PREVIEWED = 1;

    private static String TAG = OperationRecordUtils.class.getSimpleName();

    /**
     * 保存一个工序的预览记录
     */
    public static void saveOperationRecord(int userId, String stepId, int previewFlag) {
        OperationRecordResponse.OperationRecord operationRecord = null;
        try {
            List<OperationRecordResponse.OperationRecord> operationRecordList = DBHelper.db.selector(OperationRecordResponse.OperationRecord.class)
                    .where("stepId", "=", stepId).and("userId", "=", userId).findAll();
            // Only the first matching row is updated; any further rows with the same stepId and
            // userId are left as they are.
            if (!RuleUtils.isEmptyList(operationRecordList)) {
                operationRecord = operationRecordList.get(0);
            }
            // No existing row, so a new one is keyed by this step and user before it is saved.
            if (operationRecord == null) {
                operationRecord = new OperationRecordResponse.OperationRecord();
                operationRecord.stepId = stepId;
                operationRecord.userId = userId;
            }

            // Any other previewFlag value changes neither flag, yet the record is still saved
            // below, so a missing row is inserted with its flags unchanged.
            if (previewFlag == EXTRA_PREVIEW_IMAGE) {
                operationRecord.isPreviewImage = FLAG_PREVIEWED;

            } else if (previewFlag == EXTRA_PREVIEW_VIDEO) {
                operationRecord.isPreviewVideo = FLAG_PREVIEWED;
            }

            // Updates the row found above or inserts the new one, so repeated calls for the same
            // step and user do not add rows.
            DBHelper.db.saveOrUpdate(operationRecord);

        } catch (DbException e) {
            e.printStackTrace();
        }

    }


    /**
     * Tests the video flag, giving the same answer as isPreviewVideo; it also logs query failures
     * through CL.
     */
    public static boolean isOperationRecord(int userId, int stepId) {
        try {
            List<OperationRecordResponse.OperationRecord> operationRecordList = DBHelper.db.selector(OperationRecordResponse.OperationRecord.class)
                    .where("stepId", "=", stepId).and("userId", "=", userId).findAll();
            if (!RuleUtils.isEmptyList(operationRecordList)) {
                OperationRecordResponse.OperationRecord operationRecord = operationRecordList.get(0);
                return operationRecord.isPreviewVideo == FLAG_PREVIEWED ? true : false;
            }
        } catch (DbException e) {
            e.printStackTrace();

            CL.e(TAG, "查找数据库异常:" + e);
        }
        return false;
    }


    /**
     * Returns true only if the first matching row has isPreviewImage set to FLAG_PREVIEWED; a
     * missing row or a query failure gives false.
     */
    public static boolean isPreviewImage(int userId, int stepId) {
        try {
            List<OperationRecordResponse.OperationRecord> operationRecordList = DBHelper.db.selector(OperationRecordResponse.OperationRecord.class)
                    .where("stepId", "=", stepId).and("userId", "=", userId).findAll();
            if (!RuleUtils.isEmptyList(operationRecordList)) {
                OperationRecordResponse.OperationRecord operationRecord = operationRecordList.get(0);
                return operationRecord.isPreviewImage == FLAG_PREVIEWED ? true : false;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;

    }


    public static boolean isPreviewVideo(int userId, int stepId) {
        try {
            List<OperationRecordResponse.OperationRecord> operationRecordList = DBHelper.db.selector(OperationRecordResponse.OperationRecord.class)
                    .where("stepId", "=", stepId).and("userId", "=", userId).findAll();
            if (!RuleUtils.isEmptyList(operationRecordList)) {
                OperationRecordResponse.OperationRecord operationRecord = operationRecordList.get(0);
                return operationRecord.isPreviewVideo == FLAG_PREVIEWED ? true : false;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }


}
