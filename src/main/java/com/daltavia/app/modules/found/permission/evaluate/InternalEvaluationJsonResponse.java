/*
 * Builds the body that the presenter turns into JSON with Gson and posts: the current user's id
 * and duty, plus one flat entry for each chosen evaluated role. parse2InternalEvaluationJson
 * flattens the two-level group list into maddpz, copying each group's roleid beside the child's
 * newroleid, wp and cs.
 */
package com.daltavia.app.modules.found.permission.evaluate;

import com.selleto.lib.common.utils.RuleUtils;

import java.util.ArrayList;
import java.util.List;

public class InternalEvaluationJsonResponse {
    int userid;
    int roleid;
    // Serialized by Gson; the field name is the JSON key expected by the server
    List<InternalEvaluationJson> maddpz;

    public static class InternalEvaluationJson{
        String roleid;
        String newroleid;
        int wp;
        int cs;
    }

    public void parse2InternalEvaluationJson(List<InternalEvaluationSettingResponse.InternalEvaluationRoleResponse> datas){
        // The list is rebuilt on every call, so parsing twice does not duplicate entries.
        maddpz = new ArrayList<>();
        if(!RuleUtils.isEmptyList(datas)){
            for(InternalEvaluationSettingResponse.InternalEvaluationRoleResponse data :datas){
                // Groups with no chosen roles add nothing; for example, groups holding 2 and 0
                // roles yield 2 entries.
                if(data==null||RuleUtils.isEmptyList(data.list)){
                    continue;
                }
                for(InternalEvaluationSettingResponse.InternalEvaluationRoleResponse.InternalEvaluationRole role :data.list){
                    InternalEvaluationJson json =new InternalEvaluationJson();
                    json.roleid = data.roleid;
                    json.newroleid = role.newroleid;
                    json.wp = role.wp;
                    json.cs = role.cs;
                    maddpz.add(json);
                }
            }
        }
    }
}
