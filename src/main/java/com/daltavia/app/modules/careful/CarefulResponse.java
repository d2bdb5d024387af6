/*
 * Parsed reply for the careful module. The top-level status and msg come from BaseResponse, and
 * datas holds the IsOpen flag as an int plus the Item list of Id and Intro pairs. Field names
 * match the reply's keys, capitals included.
 */
package com.daltavia.app.modules.careful;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * {"status","msg","datas":{"IsOpen":0|1,"Item":[{"Id","Intro"}]}}: a worksite's matters needing
 * attention and whether they are switched on.
 */
public class CarefulResponse extends BaseResponse {
    public DatasBean datas;

    public static class DatasBean {
        public int IsOpen;
        private List<ItemBean> Item;

        public List<ItemBean> getItem() {
            return Item;
        }

        public static class ItemBean {
            public int Id;
            public String Intro;
        }
    }
}
