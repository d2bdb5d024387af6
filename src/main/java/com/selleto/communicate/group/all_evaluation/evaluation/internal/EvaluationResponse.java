/*
 * Holds the parsed reply of the internal evaluation list. BaseResponse supplies the status and msg
 * that the presenter checks, datas holds counts plus the entry list pjnr, and every Evaluation
 * field is kept as a string.
 */
package com.selleto.communicate.group.all_evaluation.evaluation.internal;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class EvaluationResponse extends BaseResponse {

    /**
     * The no-arg constructor leaves this null; the presenter sends such empty responses on errors,
     * and the fragment checks for null before reading pjnr.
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
            String username;
            String userimg;
            String qd;
            String yd;
            String jy;
            String pjsj;
            String Content;
            String Room_Number;
            String jname;
            String jjid;
            String fs;
            String AssessName;
            String att6;
            String cjsj;
            String PhotosFolderId;

            /**
             * Compares the given id with userid as strings; a null id throws inside the try and
             * the method returns false.
             */
            public boolean isSelf(String id) {
                try {
                    return id.equals(userid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        }
    }
}
