/*
 * Builds one Dialog around the single-field input layout and keeps its title and text field, so
 * setTitleText and setTempHineText can restyle it after construction. The commit button reads the
 * field at click time and hands its trimmed text to whichever listener is set by then, so the
 * listener may be attached before or after show. Subclasses change only the title, the hint or the
 * starting text.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selleto.module.videoworksitelibrary.R;

/**
 * Dialog with one text field, for adding a name or editing the one given.
 */
public class AddCustomerDialogHelper {

    /**
     * Read on each click; while it is null, the commit button does nothing.
     */
    private OnSubmitClick onSubmitClick;
    private Dialog mDialog;
    private TextView title;
    private EditText temp;

    public AddCustomerDialogHelper(Context context) {
        mDialog = new Dialog(context, R.style.testDialog);
        View view = View.inflate(context, R.layout.vwl_dialog_input_text, null);
        mDialog.setContentView(view);
        title = view.findViewById(R.id.title);
        temp = view.findViewById(R.id.temp);
        // Commit never dismisses the dialog; the listener must call dismiss itself, so it can keep
        // the dialog open when the input is not acceptable.
        view.findViewById(R.id.btnCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubmitClick != null) {
                    onSubmitClick.onConfirm(temp.getText().toString().trim());
                }
            }
        });
    }

    public AddCustomerDialogHelper(Context context, String name) {
        this(context);
        temp.setText(name);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setTempHineText(String text) {
        temp.setHint(text);
    }

    public void setOnSubmitClick(OnSubmitClick onSubmitClick) {
        this.onSubmitClick = onSubmitClick;
    }

    public void show() {
        if (mDialog.isShowing()) return;
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog.isShowing()) mDialog.dismiss();
    }

    public interface OnSubmitClick {
        void onConfirm(String temp);
    }
}
