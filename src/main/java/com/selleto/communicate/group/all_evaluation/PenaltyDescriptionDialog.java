/*
 * An alert dialog that shows a penalty description and two amounts, closed by one button. setView
 * must be called before setData, since setData writes to the views that setView looks up.
 */
package com.selleto.communicate.group.all_evaluation;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selleto.communicate.R;

public class PenaltyDescriptionDialog extends AlertDialog {

    TextView tv_description;
    TextView tv_overtime;
    TextView tv_not_evaluated;


    public PenaltyDescriptionDialog(Context context) {
        super(context);
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        tv_description = view.findViewById(R.id.tv_description);
        tv_overtime = view.findViewById(R.id.tv_overtime);
        tv_not_evaluated = view.findViewById(R.id.tv_not_evaluated);
        // The commit button only dismisses the dialog.
        view.findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData();
            }
        });
    }

    private void commitData() {
        dismiss();
    }

    public void setData(String description, int overTimeAmount, int notEvaluatedAnount) {

        // A full-width space is prefixed to indent the description. The two amounts are shown as
        // plain integers.
        tv_description.setText("　" + description);
        tv_overtime.setText(overTimeAmount + "");
        tv_not_evaluated.setText(notEvaluatedAnount + "");
    }
}
