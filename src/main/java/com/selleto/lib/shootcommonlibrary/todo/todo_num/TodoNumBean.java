/*
 * xUtils table row holding one step's counts of quality pictures, worksite pictures and worksite
 * videos.
 */
package com.selleto.lib.shootcommonlibrary.todo.todo_num;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "TodoNumBean")
public class TodoNumBean {
    @Column(name = "stepId", isId = true, autoGen = false)
    public int stepId;
    @Column(name = "qualityPicNum")
    public int qualityPicNum;
    @Column(name = "worksitePicNum")
    public int worksitePicNum;
    @Column(name = "worksiteVideoNum")
    public int worksiteVideoNum;
}
