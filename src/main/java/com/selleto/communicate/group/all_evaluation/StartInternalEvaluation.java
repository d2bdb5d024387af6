package com.selleto.communicate.group.all_evaluation;

/**
 * Navigation callbacks for the evaluation screens.
 */
public interface StartInternalEvaluation {
    /**
     * @param showButton 是否显示底部操作按钮
     * @param idis       被评价人ID
     * @param aType      评价类型
     */
    void startInternalEvaluation(int iddjid, boolean showButton, int idis, int aType);

    /**
     * 跳转到个人评价列表
     */
    void startPersonEvaluationActivity();

    /**
     * 跳转到标准评价界面
     */
    void startStandardPersonActivity(String IdiFolderId,String CardNumber);
}
