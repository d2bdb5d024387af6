/*
 * A response type whose entries also serve as rows of the OperationRecord table.
 */
package com.selleto.communicate.bean;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class OperationRecordResponse extends BaseResponse {

    List<OperationRecord> datas;

    @Table(name = "OperationRecord")
    public static class OperationRecord {

        @Column(name = "userId")
        public int userId;
        @Column(name = "stepId", isId = true, autoGen = false)
        public String stepId;
        @Column(name = "isPreviewImage")
        public int isPreviewImage;
        @Column(name = "isPreviewVideo")
        public int isPreviewVideo;

    }

}
