/*
 * Extends PersonEvaluationActivity so that, when asked to open an internal evaluation, it first
 * runs the superclass behaviour and then starts ECInternalEvaluationActivity with the four
 * arguments as intent extras.
 */
package com.daltavia.app.modules.found;

import android.content.Intent;

import com.selleto.communicate.group.all_evaluation.evaluation.person.PersonEvaluationActivity;
import com.daltavia.app.modules.communicate.ECInternalEvaluationActivity;

public class ECPersonEvaluationActivity extends PersonEvaluationActivity {

    @Override
    public void toECInternalEvaluationActivity(int PhotosFolderId, boolean isShowButton, int evaluationUserId, int jjId) {
        super.toECInternalEvaluationActivity(PhotosFolderId, isShowButton, evaluationUserId, jjId);
        // The extra keys are plain strings repeated in EvaluationMangerAuxiliary, so renaming one
        // means changing both places and the reading side.
        Intent intent=new Intent(this, ECInternalEvaluationActivity.class);
        intent.putExtra("EXTRA_JJID",jjId);
        intent.putExtra("EXTRA_PHOTOS_FOLDERID",PhotosFolderId);
        intent.putExtra("EXTRA_IS_SHOW_BUTTON",isShowButton);
        intent.putExtra("EXTRA_EVALUATION_USER_ID",evaluationUserId);
        startActivity(intent);
    }
}
