/*
 * Remind payload grouped by category into lists of TodayRemindBaseItem, plus three title strings
 * for yesterday, today and tomorrow. getItemList flattens the lists into one new list in a fixed
 * order, and the static flag TodayRemindActivity.isEjuBao picks which categories take part: only
 * remind and AftermarketRemind when it is set, all twelve otherwise. The title strings play no
 * part in it.
 */
package com.selleto.module.worksitelistlibrary.today_remind.logremind.bean;

import com.selleto.module.worksitelistlibrary.today_remind.TodayRemindActivity;

import java.util.ArrayList;
import java.util.List;

public class TodayRemindResultBeanDatasBean {
    public List<TodayRemindBaseItem> HeadRemind;
    public List<TodayRemindBaseItem> MaterialConfirmRemind;
    public List<TodayRemindBaseItem> ReplyOwnerRemind;
    public List<TodayRemindBaseItem> AbnormalRemind;
    public List<TodayRemindBaseItem> remind;
    public List<TodayRemindBaseItem> LogRemind;
    public List<TodayRemindBaseItem> RemindProject;
    public List<TodayRemindBaseItem> AssignWorkerRemind;
    public List<TodayRemindBaseItem> ProblemRemind;
    public List<TodayRemindBaseItem> MaterialRemind;
    public List<TodayRemindBaseItem> WeiXinBindingRemind;
    public List<TodayRemindBaseItem> AftermarketRemind;
    public String yesterday;
    public String todayTitle;
    public String tomorrow;

    /**
     * The null checks read the argument's lists, but the lists appended are this object's own, so
     * each guard matches its add only when both are the same object, as in
     * datas.getItemList(datas). Null lists are skipped; when all are null the result is an empty
     * list, never null.
     */
    public List<TodayRemindBaseItem> getItemList(TodayRemindResultBeanDatasBean datas) {
        List<TodayRemindBaseItem> list = new ArrayList<>();

        if (TodayRemindActivity.isEjuBao) {
            if (datas.remind != null) {
                list.addAll(remind);
            }

            if (datas.AftermarketRemind != null) {
                list.addAll(AftermarketRemind);
            }
        } else {
            if (datas.LogRemind != null) {
                list.addAll(LogRemind);
            }

            if (datas.HeadRemind != null) {
                list.addAll(HeadRemind);
            }

            if (datas.WeiXinBindingRemind != null) {
                list.addAll(WeiXinBindingRemind);
            }

            if (datas.remind != null) {
                list.addAll(remind);
            }

            if (datas.ProblemRemind != null) {
                list.addAll(ProblemRemind);
            }

            if (datas.MaterialRemind != null) {
                list.addAll(MaterialRemind);
            }

            if (datas.AbnormalRemind != null) {
                list.addAll(AbnormalRemind);
            }

            if (datas.AftermarketRemind != null) {
                list.addAll(AftermarketRemind);
            }
            if (datas.AssignWorkerRemind != null) {
                list.addAll(AssignWorkerRemind);
            }

            if (datas.MaterialConfirmRemind != null) {
                list.addAll(MaterialConfirmRemind);
            }
            if (datas.ReplyOwnerRemind != null) {
                list.addAll(ReplyOwnerRemind);
            }
            if (datas.RemindProject != null) {

                //统一归为RemindProject，原Key保存在chKey
                for (TodayRemindBaseItem item : datas.RemindProject) {
                    // Rewrites items in place, and every item needs a non-null Key. Example: an
                    // item with Key Order gets chKey Order and Key RemindProject; a second call
                    // leaves it unchanged because its Key already matches.
                    if (!item.Key.equals("RemindProject")) {
                        item.chKey = item.Key;
                        item.Key = "RemindProject";
                    }
                }
                list.addAll(RemindProject);
            }
        }
        return list;
    }
}
