/*
 * Shows a dialog with a text field for a whole-number amount, a name-and-role label and two
 * buttons, and reports each button press to one listener. onCreate inflates the layout and routes
 * both buttons to onClick, which parses the field and passes the clicked view with the number, so
 * the listener tells change from cancel by the view. The listener is given only through the
 * three-argument constructor, and closing the dialog is left to it.
 */
package com.selleto.customer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selleto.customer.R;

public class UndoAndFindeDialogView extends Dialog implements View.OnClickListener {
    private Button btn_change ;
    private Button btn_esc  ;
    private TextView txt_title  ;
    private TextView UserNameAndRoleName ;
    private EditText TheFines ;
    private OnCustomDialogListener customDialogListener ;
    private Context context ;

    public interface OnCustomDialogListener{
        public void onClick(View view,int TheFines) ;
    }

    public UndoAndFindeDialogView(Context context,int themeResId,OnCustomDialogListener customDialogListener){
        super(context, themeResId);
        this.context = context ;
        this.customDialogListener = customDialogListener ;
    }

    public UndoAndFindeDialogView(Context context) {
        super(context);
    }

    public UndoAndFindeDialogView(Context context, int themeResId) {
        super(context);
    }

    /**
     * Needs onCreate to have run, which happens when the dialog is first shown, since the label is
     * looked up there.
     */
    public void setUserNameAndRoleName(String UserNameAndRoleNameText) {
        this.UserNameAndRoleName.setText( UserNameAndRoleNameText );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.undo_fined_dialog_view);
        btn_change = (Button) findViewById( R.id.btn_change );
        btn_esc =  (Button) findViewById( R.id.btn_esc );
        txt_title =  (TextView ) findViewById( R.id.txt_title ) ;
        TheFines =  (EditText ) findViewById( R.id.TheFines ) ;
        UserNameAndRoleName = (TextView) findViewById( R.id.UserNameAndRoleName ) ;
        btn_change.setOnClickListener(this);
        btn_esc.setOnClickListener( this );
    }

    @Override
    public void onClick(View v) {
        // Empty input counts as 0. Any other text must parse as an int; otherwise the input is
        // rejected, except that cancel still goes through with 0.
        int InputMoney;
        try {
            // Text beyond the int range also throws NumberFormatException, so "99999999999" is
            // handled like any other unparsable input.
            InputMoney = Integer.parseInt(   TextUtils.isEmpty(TheFines.getText().toString() )  ?
                    "0" : TheFines.getText().toString()  ) ;
        } catch (NumberFormatException e) {
            if (v != btn_esc) {
                return;
            }
            InputMoney = 0;
        }
        this.customDialogListener.onClick(v , InputMoney );
    }
}
