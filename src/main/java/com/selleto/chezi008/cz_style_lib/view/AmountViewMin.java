/*
 * Smaller stepper inflated from cz_layout_amount_min. The add and subtract buttons step currentNum
 * by stepNum within minNum..maxNum and write it to the EditText. A TextWatcher on that text
 * re-checks the bounds, removes a leading zero, stores currentNum and notifies
 * onNumberChangedListener. The buttons also call the listener themselves after setText, so one
 * press reaches it twice.
 */
package com.selleto.chezi008.cz_style_lib.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selleto.chezi008.cz_style_lib.R;

/**
 * 小尺寸的加减部件
 */

public class AmountViewMin extends LinearLayout {
	EditText et_num;
	Context context;
	int stepNum = 1;
	int currentNum = 0;
	int maxNum = 10000;
	int minNum = 0;

	/*-----------------------------------监听--------------------------------*/
	/**
	 * 监听改变
	 */
	OnNumberChangedListener onNumberChangedListener;

	public interface OnNumberChangedListener {
		void onChanged(int currentNum);
	}

	public AmountViewMin(Context context) {
		this(context, null);
	}

	public AmountViewMin(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {

		LayoutInflater.from(getContext()).inflate(R.layout.cz_layout_amount_min, this);

		et_num = (EditText) findViewById(R.id.et_num);
		findViewById(R.id.ib_add).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addNum();
			}
		});
		findViewById(R.id.ib_sub).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				subNum();
			}
		});

		try {
			currentNum = Integer.valueOf(et_num.getText().toString());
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

				// Empty or non-numeric text falls to the catch and is rewritten through setNum(0).
				// Each corrective setNum re-enters this method through setText, and the nesting
				// stops once the text is in range and has no leading zero.
				try {
					String string = s.toString();
					int i = Integer.valueOf(string);
					if (i < minNum) {
						i = minNum;
						setNum(i);
					} else if (i > maxNum) {
						i = maxNum;
						setNum(i);
					} else if (string.length() > 1 && string.startsWith("0")) {//010 转10
						setNum(i);
					}

					currentNum = i;

				} catch (Exception e) {
					e.printStackTrace();
					currentNum = 0;
					setNum(currentNum);
				}

				if (onNumberChangedListener != null) {
					onNumberChangedListener.onChanged(currentNum);
				}

			}
		});
	}

	/**
	 * Stops at maxNum: with maxNum 10000 and stepNum 4, 9999 exceeds 9996 and becomes 10000.
	 */
	private void addNum() {
		et_num.clearFocus();
		if (currentNum > (maxNum - stepNum)) {
			currentNum = maxNum;
		} else {
			currentNum += stepNum;
		}
		et_num.setText(currentNum + "");
		if (onNumberChangedListener != null) {
			onNumberChangedListener.onChanged(currentNum);
		}
	}

	private void subNum() {
		et_num.clearFocus();
		if (currentNum < (minNum + stepNum)) {
			currentNum = minNum;
		} else {
			currentNum -= stepNum;
		}
		et_num.setText(currentNum + "");
		if (onNumberChangedListener != null) {
			onNumberChangedListener.onChanged(currentNum);
		}
	}

	public void setEditEnabled(boolean enabled) {
		et_num.setEnabled(enabled);
	}

	public void setStepNum(int stepNum) {
		this.stepNum = stepNum;
	}

	/**
	 * A value below minNum becomes 0 here, not minNum. With minNum 2, setNum(1) writes "0"; the
	 * watcher sees 0 below 2 and calls setNum(2). The box settles at 2, and the listener receives
	 * 2 twice.
	 */
	public void setNum(int num) {
		if (num < minNum) {
			num = 0;
		}
		currentNum = num > maxNum ? maxNum : num;
		et_num.setText(currentNum + "");

	}

	public int getNum() {
		return currentNum;
	}

	/**
	 * Only stores the bound; the current value is not re-checked until the next setNum, step or
	 * text change.
	 */
	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}

	public void setMinNum(int minNum) {
		this.minNum = minNum;
	}

	/*----------------------------监听设置--------------------*/
	public void setOnNumberChangedListener(OnNumberChangedListener onNumberChangedListener) {
		this.onNumberChangedListener = onNumberChangedListener;

	}

	public void setClickenable() {
		this.et_num.setEnabled(true);
	}

}
