/*
 * Holds the parsed reply of the evaluation list request: datas carries four int fields and the
 * pjnr list of Evaluation entries, whose string fields the list rows display.
 */
package com.selleto.communicate.group.all_evaluation.evaluation.owner;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class EvaluationResponse extends BaseResponse {

    AllEvaluation datas;

    static class AllEvaluation {

        int cspj;
        int fk;
        int zcpj;
        int wpj;
        List<Evaluation> pjnr;

        static class Evaluation {

             String fs;
             String PhotosFolderId;
             String userid;
             String username;
             String userimg;
             String Content;
             String yd;
             String qd;
             String jy;
             String AssessName;
             String jname;
             String pjsj;
             String Room_Number;
             String jjid;
             String att6;
             String cjsj;

            /**
             * A null selfId throws inside equals and is caught, giving false; a null userid also
             * gives false. The fragment passes userId + "", so an id of 42 matches userid "42".
             */
            public boolean isSelf(String selfId) {
                try{
                    return selfId.equals(userid);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
    }
}
