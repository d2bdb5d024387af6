/*
 * Stepper for a double value with no bound except that setNum raises negatives to 0. The add
 * button passes 1.0 to Arith.add. The subtract button passes 1.0, or 0.1 for values at or below 1
 * with decimals allowed, to Arith.sub. Both write the result to the EditText, whose TextWatcher
 * stores the parsed value and notifies onNumberChangedListener.
 */
package com.selleto.chezi008.cz_style_lib.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.selleto.lib.common.utils.Arith;
import com.selleto.chezi008.cz_style_lib.R;

/**
 * 可以输入小数的 num View
 */

public class DecimalAmountView extends LinearLayout {
	EditText et_num;
	ImageButton ib_add;
	ImageButton ib_sub;
	Context context;
	double currentNum = 0;
	/**
	 * False until setDecimal is called; it picks the input type and the 0.1 step in subNum.
	 */
	private boolean isDecimal;//是否可以支持小数

	/*-----------------------------------监听--------------------------------*/
	/**
	 * 1.监听改变
	 */
	OnNumberChangedListener onNumberChangedListener;

	public interface OnNumberChangedListener {
		void onChanged(double currentNum);
	}

	public void setDecimal(boolean decimal) {
		isDecimal = decimal;
		et_num.setInputType(decimal ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
				: InputType.TYPE_CLASS_NUMBER);
	}

	public void setBg(int reId) {
		ib_add.setBackground(getResources().getDrawable(reId));
		ib_sub.setBackground(getResources().getDrawable(reId));
	}

	public DecimalAmountView(Context context) {
		this(context, null);
	}

	public DecimalAmountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {

		LayoutInflater.from(getContext()).inflate(R.layout.cz_layout_amount, this);

		et_num = (EditText) findViewById(R.id.et_num);

		// initView runs from the constructor before any setter, so isDecimal is false here and the
		// view starts with whole-number input.
		if (isDecimal) {
			//TYPE_NUMBER_FLAG_DECIMAL 是输入类型数字和小数点
			et_num.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		} else {
			//TYPE_CLASS_NUMBER 输入类型只是数字
			et_num.setInputType(InputType.TYPE_CLASS_NUMBER);
		}

		ib_add = (ImageButton) findViewById(R.id.ib_add);
		ib_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addNum();
			}
		});
		ib_sub = (ImageButton) findViewById(R.id.ib_sub);
		ib_sub.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				subNum();
			}
		});

		// Runs before the watcher is added, so when the layout text does not parse, setNum(0)
		// shows "0.0" without notifying.
		try {
			currentNum = Double.valueOf(et_num.getText().toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			setNum(0);
		}


		et_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String string = s.toString();
				// A cleared box is rewritten as "0.0" through setNum, which re-enters this method
				// once with parseable text.
				if (string.isEmpty()) {
					currentNum = 0;
					setNum(currentNum);
				} else {
					try {
						double i = Double.valueOf(string);
						currentNum = i;
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

				if (onNumberChangedListener != null) {
					onNumberChangedListener.onChanged(currentNum);
				}

			}
		});
	}

	private void addNum() {
		et_num.clearFocus();
		currentNum = Arith.add(currentNum, 1.0);
		// A double joined to a string keeps its decimal part, so whole values show as "3.0" even
		// with decimal input off.
		et_num.setText(currentNum + "");
	}

	private void subNum() {
		et_num.clearFocus();
		// At 0 or below a press does nothing. Between 0 and 1 the step is 0.1 when decimals are on
		// and 1.0 otherwise, and above 1 it is 1.0.
		if (currentNum <= 0) {
			return;
		}
		if (currentNum <= 1) {
			if (isDecimal) {
				currentNum = Arith.sub(currentNum, 0.1);
			} else {
				currentNum = Arith.sub(currentNum, 1.0);
			}
		} else {
			currentNum = Arith.sub(currentNum, 1.0);
		}
		et_num.setText(currentNum + "");
	}

	public void setEditEnabled(boolean enabled) {
		et_num.setEnabled(enabled);
	}


	/**
	 * Only negatives are corrected, to 0, and there is no upper bound; setText re-enters the
	 * watcher, which stores and reports the value.
	 */
	public void setNum(double num) {
		if (num < 0) {
			num = 0;
		}
		currentNum = num;
		et_num.setText(currentNum + "");

	}


	/*----------------------------监听设置--------------------*/
	public void setOnNumberChangedListener(OnNumberChangedListener onNumberChangedListener) {
		this.onNumberChangedListener = onNumberChangedListener;
	}


}
