/*
 * Presenter for the evaluation fine screen that answers getData at once with five blank
 * EvaluationFineResponse objects, passed to the view on the calling thread. start and destroy do
 * nothing.
 */
package com.selleto.communicate.group.all_evaluation.evaluation_fine;

import java.util.ArrayList;
import java.util.List;

public class EvaluationFinePresenter extends EvaluationFineContract.Presenter {

    public EvaluationFinePresenter(EvaluationFineContract.View view) {
        super(view);
    }

    @Override
    public void start() {
    }

    @Override
    public void getData() {
        // New objects on every call, so each refresh hands the view a fresh list of five.
        List<EvaluationFineResponse> datas = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            datas.add(new EvaluationFineResponse());
        }
        view.showData(datas);
    }

    @Override
    public void destroy() {
    }
}
