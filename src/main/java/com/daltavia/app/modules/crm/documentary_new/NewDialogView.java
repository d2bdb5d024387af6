/*
 * Shows the new_dialog_view layout with two buttons and forwards either button's click, unchanged,
 * to an OnCustomDialogListener, which must tell the buttons apart by view id.
 */
package com.daltavia.app.modules.crm.documentary_new;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daltavia.app.R;

public class NewDialogView extends Dialog implements View.OnClickListener {

	private Button btn_change, btn_esc;
	private TextView txt_title;
	private Context context;

	private OnCustomDialogListener customDialogListener;

	public NewDialogView(Context context, int theme, OnCustomDialogListener customDialogListener) {
		super(context, theme);
		this.context = context;
		this.customDialogListener = customDialogListener;
	}

	/**
	 * Only the three-argument constructor keeps the theme and the listener. Dialogs built with
	 * this form or the one-argument form ignore button clicks, since customDialogListener stays
	 * null.
	 */
	public NewDialogView(Context context, int theme) {
		super(context);
	}

	public NewDialogView(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.new_dialog_view);

		btn_change = (Button) findViewById(R.id.btn_change);
		btn_esc = (Button) findViewById(R.id.btn_esc);

		txt_title = (TextView) findViewById(R.id.txt_title);

		btn_change.setOnClickListener(this);
		btn_esc.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (customDialogListener != null) {
			customDialogListener.onClick(v);
		}
	}

	public interface OnCustomDialogListener {
		void onClick(View v);
	}
}
