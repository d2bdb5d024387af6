/*
 * Holds the evaluation list response: four header counts and the page of evaluation entries. Every
 * entry field is kept as a string, so callers parse numbers themselves.
 */
package com.selleto.communicate.group.all_evaluation;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class AllEvaluationResponse extends BaseResponse {
    /**
     * Null when a response is constructed locally after a failure.
     */
    AllEvaluation datas;

    static class AllEvaluation {
        int zcpj;
        int cspj;
        int wpj;
        int fk;
        List<Evaluation> pjnr;

        static class Evaluation {
            String userid;
            String PhotosFolderId;
            String Content;
            String pjsj;
            String username;
            String userimg;
            String jy;
            String yd;
            String qd;
            String Room_Number;
            String AssessName;
            String fs;
            String jname;
            String att6;
            String cjsj;

            /**
             * Compares the given id with the entry's author id. A null argument throws inside the
             * try and returns false, while a null author id simply compares unequal.
             */
            public boolean isSelf(String userid) {
                try {
                    if (userid.equals(this.userid)) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
    }
}
