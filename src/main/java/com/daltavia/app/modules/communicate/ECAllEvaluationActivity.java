/*
 * Evaluation list screen that reuses AllEvaluationActivity and only swaps in this app's target
 * screens. Internal evaluations open ECInternalEvaluationActivity with the inherited jjId.
 * Starting an evaluation and the manager action both open EvaluationMangerAuxiliary.
 */
package com.daltavia.app.modules.communicate;

import android.content.Intent;

import com.selleto.communicate.group.all_evaluation.AllEvaluationActivity;
import com.selleto.communicate.group.all_evaluation.AllEvaluationResponse;
import com.daltavia.app.modules.found.EvaluationMangerAuxiliary;

public class ECAllEvaluationActivity extends AllEvaluationActivity {

    @Override
    protected void startInternalEvaluationActivity(int PhotosFolderId, boolean isShowButton, int evaluationUserId) {
        // Unlike ChatActivity's launcher, this one puts no EXTRA_JJ_NAME.
        Intent intent = new Intent(this, ECInternalEvaluationActivity.class);
        intent.putExtra("EXTRA_JJID", jjId);
        intent.putExtra("EXTRA_PHOTOS_FOLDERID", PhotosFolderId);
        intent.putExtra("EXTRA_IS_SHOW_BUTTON", isShowButton);
        intent.putExtra("EXTRA_EVALUATION_USER_ID", evaluationUserId);
        startActivity(intent);
    }


    @Override
    public void startEvaluation(AllEvaluationResponse response) {
        // The parent's startEvaluation runs first, and then the manager screen is opened.
        super.startEvaluation(response);
        Intent intent = new Intent(this, EvaluationMangerAuxiliary.class);
        startActivity(intent);
    }

    @Override
    protected void toEvaluationManagerActivity() {
        Intent intent = new Intent(this, EvaluationMangerAuxiliary.class);
        startActivity(intent);
    }
}
