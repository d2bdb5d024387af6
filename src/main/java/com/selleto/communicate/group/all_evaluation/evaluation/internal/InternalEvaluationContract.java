/*
 * Defines the two sides of the internal evaluation list: the presenter fetches pages, and View
 * receives them, where a first page replaces the list and later pages are appended.
 */
package com.selleto.communicate.group.all_evaluation.evaluation.internal;

import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

/**
 * 内部评价
 */

public class InternalEvaluationContract {

  public interface View extends BaseView {
    void refreshEvaluationList(EvaluationResponse evaluationResponse);
    void loadMoreEvaluationList(EvaluationResponse evaluationResponse);

  }

  public static abstract class Presenter extends BasePresenter<View> {
    public Presenter(View view) {
      super(view);
    }

    /**
     * index is the zero-based page number; in InternalEvaluationPresenter, typeId "1" also sends
     * userid as the u1 filter, and any other typeId leaves it out.
     */
    public abstract void getEvaluationDatas(int index,String typeId,int userid);
    public abstract void loadMoreEvaluationDatas(int index,String typeId,int userid);

  }
}
