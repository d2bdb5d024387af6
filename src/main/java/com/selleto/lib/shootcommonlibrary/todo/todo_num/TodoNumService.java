/*
 * Keeps per-step upload counts in the local xUtils database and reads them back, catching every
 * DbException and only printing its stack trace. A row must first be inserted through
 * saveTodoNumBean, because the count setters only update existing rows and a step without a row
 * gains nothing. Changes to worksite counts post UPDATE_TODO_NUM on the default EventBus.
 */
package com.selleto.lib.shootcommonlibrary.todo.todo_num;

import com.selleto.lib.common.db.DBHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 待办上传图片 视频 数量
 */

public class TodoNumService {

    public static final String UPDATE_TODO_NUM = "updateTodoNum";

    /**
     * Inserts only when no row has this stepId; an existing row keeps its old counts.
     */
    public static void saveTodoNumBean(TodoNumBean todoNumBean) {
        try {
            TodoNumBean bean = DBHelper.db.findById(TodoNumBean.class, todoNumBean.stepId);
            if (bean == null) {
                DBHelper.db.save(todoNumBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the worksite setters, this takes an int id and posts no event.
     */
    public static void saveQualityPicNum(int stepId, int picNum) {
        try {
            DBHelper.db.update(TodoNumBean.class, WhereBuilder.b("stepId", "=", stepId), new KeyValue("qualityPicNum", picNum));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void saveWorksitePicNum(String stepId, int picNum) {
        try {
            DBHelper.db.update(TodoNumBean.class, WhereBuilder.b("stepId", "=", stepId), new KeyValue("worksitePicNum", picNum));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Posted outside the try, so subscribers are notified even when the update threw.
        EventBus.getDefault().post(UPDATE_TODO_NUM);
    }

    public static void saveWorksiteVideoNum(String stepId, int picNum) {
        try {
            DBHelper.db.update(TodoNumBean.class, WhereBuilder.b("stepId", "=", stepId), new KeyValue("worksiteVideoNum", picNum));
        } catch (DbException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(UPDATE_TODO_NUM);
    }

    /**
     * Returns null when no row matches or when the lookup fails.
     */
    public static TodoNumBean getTodoNumByStepId(String stepId) {
        TodoNumBean todoNumBean = null;
        try {
            todoNumBean = DBHelper.db.findById(TodoNumBean.class, stepId);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return todoNumBean;
    }

    /**
     * Sums worksite pictures and videos over all rows and leaves quality pictures out; rows
     * holding 3 and 1 plus 2 and 0 give 6. A failed query yields 0, and a negative total is
     * clamped to 0.
     */
    public static int getAllNum() {
        int allNum = 0;
        try {
            List<TodoNumBean> listTodoNumber = DBHelper.db.findAll(TodoNumBean.class);
            if (listTodoNumber == null) {
                return 0;
            } else {
                for (TodoNumBean todoNumBean : listTodoNumber) {
                    allNum += todoNumBean.worksitePicNum + todoNumBean.worksiteVideoNum;
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (allNum < 0) allNum = 0;

        return allNum;
    }
}
