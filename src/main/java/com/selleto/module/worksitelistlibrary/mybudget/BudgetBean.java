/*
 * Maps a budget to a row of its own table through the xUtils annotations, keyed by id and scoped
 * to a user by userID.
 */
package com.selleto.module.worksitelistlibrary.mybudget;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "BudgetBean")
public class BudgetBean {
    @Column(
            name = "id",
            isId = true) public int id;
    @Column(name = "userID") public int userID;
    @Column(name = "BudgetId") public int BudgetId;

    @Column(name = "ListingsId") public int ListingsId;
    @Column(name = "ListingsName") public String ListingsName;
    @Column(name = "ListingsAddress") public String ListingsAddress;
    @Column(name = "Room") public String Room;
    @Column(name = "Apartment") public String Apartment;
    @Column(name = "Area") public int Area;
    @Column(name = "ListingsImg") public String ListingsImg;
    @Column(name = "CreateDate") public String CreateDate;

    public List<BudgeProgressListBean> BudgeProgressList;
}
