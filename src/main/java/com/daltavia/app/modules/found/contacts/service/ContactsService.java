/*
 * Keeps a local database copy of contact entries through the shared DBHelper.db handle. Refreshing
 * clears every stored LinkmanInfo row and then saves the given list, and the getter reads all
 * stored rows back. Every database error is caught and only printed, so callers get no signal of
 * failure, and the read returns null when its query throws.
 */
package com.daltavia.app.modules.found.contacts.service;

import com.selleto.lib.common.db.DBHelper;
import com.daltavia.app.modules.found.contacts.LinkmanResponse;

import java.util.List;

import org.xutils.ex.DbException;

/**
 * 通讯录本地存储
 */
public class ContactsService {
    /**
     * 刷新通讯录
     *
     * @param androidLinkManInfo
     */
    public static void refreshAndroidLinkManInfo(List<LinkmanResponse.LinkmanInfo> androidLinkManInfo) {
        // Delete runs first so entries missing from the new list do not survive; if the delete
        // fails, its exception is swallowed and the save still runs on top of the old rows.
        deleteAndroidLinkManInfo();
        saveAndroidLinkManInfo(androidLinkManInfo);
    }

    /**
     * 保存，更新通讯录
     *
     * @param androidLinkManInfo
     */
    public static void saveAndroidLinkManInfo(List<LinkmanResponse.LinkmanInfo> androidLinkManInfo) {
        try {
            DBHelper.db.saveOrUpdate(androidLinkManInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除通讯录
     */
    public static void deleteAndroidLinkManInfo() {
        try {
            // Deleting by class targets every LinkmanInfo row, and any Exception is caught here,
            // not only DbException.
            DBHelper.db.delete(LinkmanResponse.LinkmanInfo.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取通讯录
     */
    public static List<LinkmanResponse.LinkmanInfo> getAndroidLinkManInfo() {
        List<LinkmanResponse.LinkmanInfo> list = null;
        try {
            // If this query throws, list keeps its initial null and that is what the caller
            // receives.
            list = DBHelper.db.selector(LinkmanResponse.LinkmanInfo.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }
}
