/*
 * Reply body for the fine list: BaseResponse supplies the status and msg that the presenter
 * checks, and datas holds one page of records.
 */
package syletix;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class FineAfterSalesResponse extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {

        private int JJId;
        private String JJName;
        private String CreateDate;
        private String StrCreateDate;
        /**
         * Whole-number amount that the row shows after the ￥ sign. The row also reads JJName and
         * StrCreateDate, while JJId and CreateDate are not shown.
         */
        private int Fine;

        public int getJJId() {
            return JJId;
        }

        public void setJJId(int JJId) {
            this.JJId = JJId;
        }

        public String getJJName() {
            return JJName;
        }

        public void setJJName(String JJName) {
            this.JJName = JJName;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getStrCreateDate() {
            return StrCreateDate;
        }

        public void setStrCreateDate(String StrCreateDate) {
            this.StrCreateDate = StrCreateDate;
        }

        public int getFine() {
            return Fine;
        }

        public void setFine(int Fine) {
            this.Fine = Fine;
        }
    }
}
