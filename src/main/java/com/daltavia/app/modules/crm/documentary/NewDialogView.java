/*
 * A themed dialog that inflates its own layout and passes clicks on both of its buttons to a
 * single listener supplied by the caller. Only the three-argument constructor stores that
 * listener, so with the other two constructors the clicks do nothing.
 */
package com.daltavia.app.modules.crm.documentary;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daltavia.app.R;

public class NewDialogView extends Dialog implements View.OnClickListener  {

    private Context context;
    private TextView txt_title;
    private Button btn_change;
    private Button btn_esc;
    private NewDialogView.OnCustomDialogListener customDialogListener;

    public NewDialogView(Context context) {
        super(context);
    }

    public NewDialogView(Context context, int theme) {
        super(context, theme);
    }

    public NewDialogView(Context context, int theme, NewDialogView.OnCustomDialogListener customDialogListener) {
        super(context, theme);
        this.context = context;
        this.customDialogListener = customDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_dialog_view);
        // The views are looked up only after setContentView in onCreate, so these fields stay null
        // until the dialog is first created.
        btn_change = (Button)this.findViewById(R.id.btn_change);
        btn_esc = (Button)this.findViewById(R.id.btn_esc);
        txt_title = (TextView) this.findViewById(R.id.txt_title);
        btn_change.setOnClickListener(this);
        btn_esc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 按钮点击交给外部传入的监听处理
        if (customDialogListener != null) {
            customDialogListener.onClick(v);
        }
    }

    //自定义接口
    public interface OnCustomDialogListener{
        /**
         * Receives the clicked button itself, so an implementer tells the buttons apart by
         * comparing v.getId() with R.id.btn_change or R.id.btn_esc.
         */
        public void onClick(View v);
    }
}
