/*
 * Gson-mapped reply for a work lookup: the BaseResponse fields plus JJList, a list of records
 * whose string fields describe a project. The QR screen reads only the first entry.
 */
package com.selleto.lib.picshowlibrary;

import com.selleto.lib.common.http.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Work extends BaseResponse{

    /**
     * Binds the JSON key JJList; hasData reads element 0, so the server must send at least one
     * entry.
     */
    @SerializedName("JJList")
    public List<JJListBean> JJList;

    public static class JJListBean {

        public String ApartmentID;
        public String Area;
        public String CompanyEmail;
        public String MaterialsMoney;
        public String RoomNumber;
        public String Style;
        public String StyleName;
        public String ActualArea;
        public String ParticularUse;
        public String Proprietor;
        public String ProprietorTel;
        public String Way;
        public String RuanZhuang;
        public String Qingbao;
        public String FurnitureMoney;
        public String ProjectMoney;
        public String AppliancesMoney;
        public String Summarize;
        public String Quanbao;
        public String JJName;
        public String ProprietorEmail;
        public String Banbao;
    }
}
