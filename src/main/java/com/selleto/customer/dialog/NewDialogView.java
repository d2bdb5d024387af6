/*
 * A Dialog whose layout holds a title and two buttons; both button clicks go to one listener,
 * which tells them apart by the clicked view.
 */
package com.selleto.customer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selleto.customer.R;

public class NewDialogView extends Dialog implements View.OnClickListener{

    private Context context;
    private Button btn_change,btn_esc;
    private TextView txt_title;
    private OnCustomDialogListener customDialogListener;

    public interface OnCustomDialogListener{
        public void onClick(View view);
    }
    /**
     * Only the three-argument constructor stores a listener; with the other two, button clicks are
     * ignored.
     */
    public NewDialogView(Context context) {
        super(context);
    }
    public NewDialogView(Context context, int theme, OnCustomDialogListener customDialogListener) {
        super(context, theme);
        this.context = context;
        this.customDialogListener = customDialogListener;

    }

    public NewDialogView(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up here, when the dialog is first created, so they do not exist before
        // then.
        setContentView(R.layout.new_dialog_view);
        btn_change = (Button) findViewById(R.id.btn_change);
        btn_esc = (Button) findViewById(R.id.btn_esc);
        txt_title = (TextView) findViewById(R.id.txt_title);

        btn_change.setOnClickListener(this);
        btn_esc.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed through as is, so callers can check its id against btn_change
        // or btn_esc.
        if (customDialogListener != null) {
            customDialogListener.onClick(v);
        }
    }
}
