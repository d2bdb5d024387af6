/*
 * Maps one progress step of a budget to a table row through the xUtils annotations; rows are
 * linked to their budget by userID plus BudgetId, not by the id key.
 */
package com.selleto.module.worksitelistlibrary.mybudget;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 我的预算    进度 的bean
 */
@Table(name = "BudgeProgressListBean")
public class BudgeProgressListBean {
    @Column(
            name = "id",
            isId = true) public int id;
    @Column(name = "userID") public int userID;
    @Column(name = "BudgetId") public int BudgetId;

    @Column(name = "TypeId") public int TypeId;
    @Column(name = "ProgressTitle") public String ProgressTitle;
    @Column(name = "ProgressDate") public String ProgressDate;
}
