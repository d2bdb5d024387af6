/*
 * Routes the person evaluation screen's internal-evaluation request to
 * ECInternalEvaluationActivity. After the superclass handler runs, it passes jjId, the photos
 * folder id, the show-button flag and the evaluated user id as extras.
 */
package com.selleto.customer.activity;

import android.content.Intent;

import com.selleto.communicate.group.all_evaluation.evaluation.person.PersonEvaluationActivity;

public class ECPersonEvaluationActivity extends PersonEvaluationActivity {
    @Override
    public void toECInternalEvaluationActivity(int PhotosFolderId, boolean isShowButton, int evaluationUserId, int jjId) {
        super.toECInternalEvaluationActivity(PhotosFolderId,isShowButton,evaluationUserId,jjId);
        Intent intent = new Intent(this, ECInternalEvaluationActivity.class);
        // These four extra keys are the same ones EvaluationMangerAuxiliary uses for the same
        // target.
        intent.putExtra("EXTRA_JJID", jjId);
        intent.putExtra("EXTRA_PHOTOS_FOLDERID", PhotosFolderId);
        intent.putExtra("EXTRA_IS_SHOW_BUTTON", isShowButton);
        intent.putExtra("EXTRA_EVALUATION_USER_ID", evaluationUserId);
        startActivity(intent);
    }
}
