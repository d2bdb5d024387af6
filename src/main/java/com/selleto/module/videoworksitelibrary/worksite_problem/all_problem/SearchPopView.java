/*
 * Builds a drop-down filter panel with a grid of step choices and three groups of single-choice
 * check boxes, and reports the picked values when the submit text is tapped. getPopupView inflates
 * the layout and initView finds the views, groups the boxes into lists and attaches the step
 * adapter, so the other methods depend on that having run. A click in a group goes through
 * refreshGroupCheckBox, which records a 1-based position as a string. The adapter records the
 * picked step's id. These four strings are the shared state handed to SubmitClickListener on
 * submit.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.all_problem;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selleto.module.videoworksitelibrary.R;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SearchPopView extends BasePopupWindow {
    RecyclerView rv_step;
    CheckBox cb_open_all;
    CheckBox cb_open_proprietor;
    CheckBox cb_open_department;
    CheckBox cb_not_reform;
    CheckBox cb_at_reform;
    CheckBox cb_part_reform;
    CheckBox cb_eligible_reform;
    CheckBox cb_purpose_agree;
    CheckBox cb_purpose_not_agree;
    CheckBox cb_purpose_do_not;
    CheckBox cb_purpose_pay;
    TextView tv_submit;

    /**
     * Each list keeps its boxes in declaration order, and refreshGroupCheckBox derives the
     * reported value from a box's index in these lists, so reordering them changes the codes sent
     * on submit.
     */
    private List<CheckBox> openList;
    private List<CheckBox> reformList;
    private List<CheckBox> purposeList;
    private List<StepPopupResponse.AttributeBean> datas;
    private MyAdapter myAdapter;
    /**
     * The four current* fields stay null until a choice is made in that group, and submit passes
     * them as they are, so a group never clicked arrives as null.
     */
    private String currentStep;
    private String currentOpen;
    private String currentReform;
    private String currentPurpose;

    private SubmitClickListener submitClickListener;


    public SearchPopView(Activity activity) {
        this(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public SearchPopView(Activity context, int width, int height) {
        super(context, width, height);

    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    @Override
    protected View getClickToDismissView() {
        return null;
    }

    @Override
    public View getPopupView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.vwl_view_search_popup, null);
        initView(v);
        return v;
    }

    /**
     * Assigns every view field, the three group lists and the adapter; tv_submit and myAdapter
     * stay null until this runs, so setSubmitClickListener and setDatas need the popup view built
     * first.
     */
    private void initView(View v) {
        rv_step = (RecyclerView) v.findViewById(R.id.rv_step);
        cb_open_all = (CheckBox) v.findViewById(R.id.cb_open_all);
        cb_open_proprietor = (CheckBox) v.findViewById(R.id.cb_open_proprietor);
        cb_open_department = (CheckBox) v.findViewById(R.id.cb_open_department);
        cb_not_reform = (CheckBox) v.findViewById(R.id.cb_not_reform);
        cb_at_reform = (CheckBox) v.findViewById(R.id.cb_at_reform);
        cb_part_reform = (CheckBox) v.findViewById(R.id.cb_part_reform);
        cb_eligible_reform = (CheckBox) v.findViewById(R.id.cb_eligible_reform);
        cb_purpose_agree = (CheckBox) v.findViewById(R.id.cb_purpose_agree);
        cb_purpose_not_agree = (CheckBox) v.findViewById(R.id.cb_purpose_not_agree);
        cb_purpose_do_not = (CheckBox) v.findViewById(R.id.cb_purpose_do_not);
        cb_purpose_pay = (CheckBox) v.findViewById(R.id.cb_purpose_pay);
        tv_submit = (TextView) v.findViewById(R.id.tv_submit);

        openList = new ArrayList<>();
        openList.add(cb_open_all);
        openList.add(cb_open_proprietor);
        openList.add(cb_open_department);
        reformList = new ArrayList<>();
        reformList.add(cb_not_reform);
        reformList.add(cb_at_reform);
        reformList.add(cb_part_reform);
        reformList.add(cb_eligible_reform);
        purposeList = new ArrayList<>();
        purposeList.add(cb_purpose_agree);
        purposeList.add(cb_purpose_not_agree);
        purposeList.add(cb_purpose_do_not);
        purposeList.add(cb_purpose_pay);

        // One combined list lets a single loop attach the same click handler to all eleven boxes.
        List<CheckBox> all = new ArrayList<>();
        all.addAll(openList);
        all.addAll(reformList);
        all.addAll(purposeList);

        for (CheckBox checkBox : all
                ) {
            // A click listener is not fired by the setChecked calls in refreshGroupCheckBox, so
            // refreshing a group does not re-enter this handler; the view id decides which group's
            // list is refreshed.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.cb_open_all
                            || v.getId() == R.id.cb_open_proprietor
                            || v.getId() == R.id.cb_open_department) {
                        refreshGroupCheckBox(openList, (CheckBox) v);
                    }
                    if (v.getId() == R.id.cb_not_reform
                            || v.getId() == R.id.cb_at_reform
                            || v.getId() == R.id.cb_eligible_reform
                            || v.getId() == R.id.cb_part_reform) {
                        refreshGroupCheckBox(reformList, (CheckBox) v);
                    }
                    if (v.getId() == R.id.cb_purpose_agree
                            || v.getId() == R.id.cb_purpose_not_agree
                            || v.getId() == R.id.cb_purpose_do_not
                            || v.getId() == R.id.cb_purpose_pay) {
                        refreshGroupCheckBox(purposeList, (CheckBox) v);

                    }
                }
            });
        }
        // Four columns per row, filled top to bottom.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_step.setLayoutManager(layoutManager);
        datas = new ArrayList<>();
        myAdapter = new MyAdapter(datas);
        rv_step.setAdapter(myAdapter);
    }

    /**
     * A null listener is ignored and any earlier one is kept; the submit handler reads the four
     * current values at tap time, not at registration, then dismisses the popup.
     */
    public void setSubmitClickListener(SubmitClickListener clickListener) {
        if (clickListener != null) {
            this.submitClickListener = clickListener;
        }
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitClickListener.onClick(currentStep, currentOpen, currentReform, currentPurpose);
                dismiss();
            }
        });
    }

    @Override
    public View getAnimaView() {
        return null;
    }

    @Override
    public void showPopupWindow(View v) {
        // Anchors the popup just below the given view.
        mPopupWindow.showAsDropDown(v);
        setBackgroundAlpha(0.5f);
    }

    /**
     * Makes the clicked box the only checked one in its group. Clicking an already checked box
     * first unchecks it through the CheckBox toggle, then the loop checks it again, so a group
     * cannot be cleared once chosen. The value is the box's index plus one as a string: clicking
     * cb_at_reform, index 1 in reformList, sets currentReform to "2".
     */
    public void refreshGroupCheckBox(List<CheckBox> cbList, CheckBox checkBox) {
        for (CheckBox cb : cbList
                ) {
            if (cb.equals(checkBox)) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
        }
        // List equals compares elements, and the three lists hold different boxes, so exactly one
        // of these branches matches a list built in initView.
        if (cbList.equals(openList)) {
            currentOpen = openList.indexOf(checkBox) + 1 + "";
        }
        if (cbList.equals(reformList)) {
            currentReform = reformList.indexOf(checkBox) + 1 + "";
        }
        if (cbList.equals(purposeList)) {
            currentPurpose = purposeList.indexOf(checkBox) + 1 + "";
        }
    }

    /**
     * A null list is ignored and the shown steps stay. The new items are copied into the list the
     * adapter already holds instead of replacing it. clickPosition is reset because the old index
     * would point into the new data.
     */
    public void setDatas(List<StepPopupResponse.AttributeBean> datas) {
        if (datas == null) {
            return;
        }
        this.datas.clear();
        this.datas.addAll(datas);
        myAdapter.clickPosition = -1;
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Grid of single-choice step boxes; the selection is kept in each bean's checked flag and
     * mirrored in clickPosition, and the chosen id goes into the outer currentStep.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private List<StepPopupResponse.AttributeBean> mDatas;
        /**
         * Index of the selected step. It starts at -1, so no row counts as the current one before
         * any click.
         */
        private int clickPosition = -1;

        public MyAdapter(List<StepPopupResponse.AttributeBean> datas) {
            mDatas = datas;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //加载item
            View view = View.inflate(parent.getContext(), R.layout.vwl_item_quality_problem_popup_step, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder; //返回VieHolder对象
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final StepPopupResponse.AttributeBean attributeBean = mDatas.get(position);
            holder.cb_step.setText(attributeBean.getName());
            // The old listener is removed before setChecked so that restoring a recycled row's
            // state does not run a listener bound to another position.
            holder.cb_step.setOnCheckedChangeListener(null);
            holder.cb_step.setChecked(attributeBean.isChecked());
            holder.cb_step.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Re-checking the current row does nothing. Changes during layout are
                        // skipped because RecyclerView does not allow notifyItemChanged while it
                        // is computing layout.
                        if (position == clickPosition || rv_step.isComputingLayout()) {
                            return;
                        }
                        // Example: with row 2 selected and row 5 tapped, row 2's bean is unchecked
                        // and rebound, row 5 becomes checked, clickPosition becomes 5 and
                        // currentStep becomes row 5's id.
                        if (clickPosition >= 0) {
                            mDatas.get(clickPosition).setChecked(false);
                            notifyItemChanged(clickPosition);
                        }
                        attributeBean.setChecked(true);
                        notifyItemChanged(position);
                        clickPosition = position;
                        currentStep = attributeBean.getId() + "";
                    } else {
                        // Unchecking the selected row is undone, so once a step is picked one row
                        // always stays checked.
                        if (clickPosition == position) {
                            buttonView.setChecked(true);
                        }
                    }

                }
            });


        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public CheckBox cb_step;

            public ViewHolder(View itemView) {
                super(itemView);
                cb_step = (CheckBox) itemView.findViewById(R.id.cb_step);
            }
        }
    }

    /**
     * Receives the step id and the three 1-based group codes as strings, any of which may be null
     * if never chosen.
     */
    public interface SubmitClickListener {
        void onClick(String step, String open, String reform, String purpose);
    }
}
