/*
 * Response body for the settlement-details request: a list of workers, each with an id, name,
 * image, amount, grade and settlement items. Each item holds a title, amount, qualified flag,
 * per-category counts with id strings, and three flags the activity compares with 0 to show its
 * not-a-basis notes.
 */
package com.daltavia.app.modules.found.guifang_guanli.knot_details;

import com.selleto.lib.common.http.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class KnotDetailsResponse extends BaseResponse {

    public List<DatasBean> datas;


    public static class DatasBean {
        public int JJId;
        public String JJName;
        public String ListingsImg;
        public double Money;
        public int Grade;
        /**
         * Starts as an empty list, so the activity can prepend its header placeholder to it.
         */
        public List<SettlementItemBean> SettlementItem = new ArrayList<>();

        public static class SettlementItemBean {
            public int Id;
            public String SettlementSetTitle;
            public int IsQualified;
            public double Money;

            public int SettlementSetId;
            public int QualifiedPhotosFolderTotal;
            public String QualifiedPhotosFolderIds;

            public int QualifiedComplaintTotal;
            public String QualifiedComplaintIds;

            public int QualifiedProblemTotal;
            public String QualifiedProblemIds;

            public int IsComplaint;
            public int IsProblem;
            public int IsPhotosFolder;
        }
    }

}
