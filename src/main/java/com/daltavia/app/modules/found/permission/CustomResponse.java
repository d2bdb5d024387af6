/*
 * Serializable response holding a Data list of entries, each with name, id, series number, node
 * total, score and an add flag that starts at 0.
 */
package com.daltavia.app.modules.found.permission;

import com.selleto.lib.common.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CustomResponse extends BaseResponse implements Serializable {


    public List<DataBean> Data;

    public static class DataBean implements Serializable{
        public String name;
        public String id;
        public String series_number;
        public int nodeTotal;
        public String score;
        public int add = 0;//add标记是否是添加
    }
}
