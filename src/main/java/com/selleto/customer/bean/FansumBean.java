/*
 * Reply of a role's fan totals by monthly status, plus a chip type built from them. Each count in
 * DatasBean can become a ShowItemBean that holds a type, a number, a name and a checked flag.
 */
package com.selleto.customer.bean;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

/**
 * Fan totals of a role by monthly status; ShowItemBean is one filter chip built from them.
 */
public class FansumBean extends BaseResponse {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * Every getter reads a field filled from the reply; there are no setters.
     */
    public static class DatasBean {
        private int ToTal;
        private int Unfinished;
        private int Finished;
        private int OverfulFilled;

        public int getToTal() {
            return ToTal;
        }

        public int getUnfinished() {
            return Unfinished;
        }

        public int getFinished() {
            return Finished;
        }

        public int getOverfulFilled() {
            return OverfulFilled;
        }
    }

    /**
     * Every field has a setter and nothing here fills them, so the code that builds a chip sets
     * all of its values.
     */
    public static class ShowItemBean {
        private boolean check;
        /**
         * Tells chips apart when one is picked.
         */
        private int type;
        /**
         * Count shown on the chip, e.g. the Finished total.
         */
        private int num;
        private String typeName;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
