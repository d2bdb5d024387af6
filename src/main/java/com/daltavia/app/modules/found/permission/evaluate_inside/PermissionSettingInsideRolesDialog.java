/*
 * Shows every role option as a toggle in a grid and returns the checked ones as ItemBeans. The
 * caller creates the dialog with the option list, calls setView to build the grid and commit
 * button, then show, then setSelect to pre-check the current roles, and then sets a commit
 * listener. Pressing commit turns the checked options into a new item list and passes it to the
 * listener. An option that was already selected keeps its existing ItemBean.
 */
package com.daltavia.app.modules.found.permission.evaluate_inside;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;

import com.selleto.lib.common.utils.RuleUtils;
import com.daltavia.app.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionSettingInsideRolesDialog extends AlertDialog {

    private GridView gridView;
    RoleAdapter roleAdapter;
    List<InsideEvaluationRoleDioResponse.DatasBean> datasBeenAll = new ArrayList<>();//所有的
    List<InsideEvaluationSettingResponse.DatasBean.ItemBean> selectRoles;//已经选择
    private OnCommitListener onCommitListener;
    Context context;

    public PermissionSettingInsideRolesDialog(Context context, List<InsideEvaluationRoleDioResponse.DatasBean> datasBeenAll) {
        super(context);
        this.context = context;
        // The caller's list object is stored as it is, so the check flags toggled here change the
        // activity's shared option list too.
        this.datasBeenAll = datasBeenAll;
    }


    @Override
    public void setView(View view) {
        super.setView(view);
        gridView = (GridView) view.findViewById(R.id.gl_permission);
        gridView.setAdapter(roleAdapter = new RoleAdapter());
        view.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData();
            }
        });
    }

    private void commitData() {
        // With no listener set, commit just closes the dialog.
        if (onCommitListener == null) {
            this.dismiss();
            return;
        }
        boolean flag;
        List<InsideEvaluationSettingResponse.DatasBean.ItemBean> itemList = new ArrayList<>();
        // Options are matched by both RoleId and JlUserId. For example, with options A, B and C
        // and an existing selection of B with Fine 5, checking A and B gives a new ItemBean for A
        // and the same B object, Fine 5 included, in option order.
        for (int i = 0; i < datasBeenAll.size(); i++) {
            InsideEvaluationSettingResponse.DatasBean.ItemBean selectItem = null;
            flag = false;//判断是否已经选择了
            if (datasBeenAll.get(i).isCheck) {
                // If several selected beans match, the last one found wins; selectRoles may still
                // be null if setSelect was never called.
                for (int j = 0; selectRoles != null && j < selectRoles.size(); j++) {
                    if (selectRoles.get(j).getRoleId() == datasBeenAll.get(i).getRoleId() && datasBeenAll.get(i).getJlUserId() == selectRoles.get(j).getJlUserId()) {
                        selectItem = selectRoles.get(j);
                        flag = true;
                    }
                }
                if (flag) {
                    itemList.add(selectItem);
                } else {
                    itemList.add(new InsideEvaluationSettingResponse.DatasBean.ItemBean(datasBeenAll.get(i).getRoleId(),
                            datasBeenAll.get(i).getRoleName(), datasBeenAll.get(i).getJlUserId()));
                }
            }
        }

        onCommitListener.onCommit(itemList);
        this.dismiss();
    }

    public void setSelect(List<InsideEvaluationSettingResponse.DatasBean.ItemBean> selectRoles) {
        this.selectRoles = selectRoles;
        // The selection is stored before the empty check so commitData can still read it; null or
        // empty leaves every option unchecked.
        if (RuleUtils.isEmptyList(selectRoles)) {
            return;
        }
        for (int j = 0; j < selectRoles.size(); j++) {
            for (int i = 0; i < datasBeenAll.size(); i++) {
                if (datasBeenAll.get(i).getRoleId() == selectRoles.get(j).getRoleId() && datasBeenAll.get(i).getJlUserId() == selectRoles.get(j).getJlUserId()) {
                    datasBeenAll.get(i).setCheck(true);
                }
            }
        }
        // roleAdapter exists only after setView, so setView has to be called before this method.
        roleAdapter.notifyDataSetChanged();
    }

    public void setOnCommitListener(OnCommitListener onCommitListener) {
        this.onCommitListener = onCommitListener;
    }

    public interface OnCommitListener {
        void onCommit(List<InsideEvaluationSettingResponse.DatasBean.ItemBean> selectRoles);
    }


    /**
     * Binds each option to a CheckBox whose look comes from the bean's isCheck flag.
     */
    class RoleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return datasBeenAll.size();
        }

        @Override
        public InsideEvaluationRoleDioResponse.DatasBean getItem(int position) {
            return datasBeenAll.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.activity_reward_role_dio, null);
            }
            final CheckBox content = (CheckBox) view.findViewById(R.id.content);
            content.setText(datasBeenAll.get(position).getRoleName());
            // The state is shown through setSelected and the background and text colour set on
            // each bind. A click toggles the bean and sets the background and text colour directly.
            content.setSelected(datasBeenAll.get(position).isCheck);
            if (datasBeenAll.get(position).isCheck) {
                content.setBackground(content.getResources().getDrawable(R.drawable.cz_bg_type_select));
                content.setTextColor(content.getResources().getColor(R.color.white));
            } else {
                content.setBackground(content.getResources().getDrawable(R.drawable.cz_bg_type_normal));
                content.setTextColor(content.getResources().getColor(R.color.black));
            }
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("", "");
                    // The click flips the bean and repaints only this view without
                    // notifyDataSetChanged; later binds then read the flipped flag.
                    datasBeenAll.get(position).setCheck(!datasBeenAll.get(position).isCheck);
                    if (datasBeenAll.get(position).isCheck) {
                        content.setBackground(content.getResources().getDrawable(R.drawable.cz_bg_type_select));
                        content.setTextColor(content.getResources().getColor(R.color.white));
                    } else {
                        content.setBackground(content.getResources().getDrawable(R.drawable.cz_bg_type_normal));
                        content.setTextColor(content.getResources().getColor(R.color.black));
                    }
                }
            });
            return view;
        }
    }


}
