/*
 * Holds one customer progress record that Gson fills from JSON and xUtils stores as a row of the
 * CustomerDetailDataBean table; Serializable lets it travel in an Intent or Bundle.
 */
package com.daltavia.app.modules.crm.documentary_new;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CustomerDetailDataBean")
public class DataBean implements Serializable {

    /**
     * The JSON "id" lands here and is stored in its own column; the table's primary key is the
     * separate ID field.
     */
    @SerializedName("id")
    @Column(name = "CustomerDetailDataBeanid")
    public  int CustomerDetailDataBeanid;//进展id
    @Column(name = "userId")
    public  int userId;//签单顾问id
    @SerializedName("date")
    @Column(name = "CustomerDetailDataBeanCreatedate")
    public  String CustomerDetailDataBeanCreatedate;//进展时间
    @Column(name = "count")
    public  String count;// 进展次数
    @Column(name = "village_name")
    public  String village_name;//项目
    @Column(name = "message")
    public  String message;//业主留言
    @Column(name = "name")
    public  String name;//签单顾问姓名
    @Column(name = "tel")
    public  String tel;//签单顾问电话
    @Column(name = "ShotTotal")
    public  int ShotTotal;
    @Column(name = "from")
    public  String from;//流失原因
    @Column(name = "stagnate")
    public  String stagnate;//停滞原因
    @Column(name = "manyidu")
    public  String manyidu;//满意度
    /**
     * Primary key column named "id", separate from the JSON "id" value.
     */
    @Column(isId = true, name = "id")
    public  int ID;

    public List<ProgressBean> progress;
    public List<FollowBean> follow;



}
