/*
 * Stepper that inflates the same cz_layout_amount_min layout as AmountViewMin, but keeps the
 * buttons so setBg can restyle them. The add and subtract buttons step currentNum by stepNum
 * within minNum..maxNum and write it to the EditText. A single TextWatcher then clamps the value,
 * drops a leading zero and stores currentNum. That watcher is the only place that notifies
 * onNumberChangedListener, so presses and setNum reach the listener through setText.
 */
package com.selleto.chezi008.cz_style_lib.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.selleto.chezi008.cz_style_lib.R;

public class AmountWageView extends LinearLayout {
    EditText et_num;
    ImageButton ib_add;
    ImageButton ib_sub;
    Context context;
    /**
     * Step for the buttons only; setNum and typed text ignore it.
     */
    int stepNum = 1;
    int currentNum = 0;
    int maxNum = 10000;
    int minNum = 0;

    /*-----------------------------------点击监听--------------------------------*/
    /**
     * 1.监听改变
     */
    OnNumberChangedListener onNumberChangedListener;

    public interface OnNumberChangedListener {
        void onChanged(int currentNum);
    }

    public interface OnNumberAddListener {
        void onChanged(int currentNum);
    }

    public interface OnNumberMinusListener {
        void onChanged(int currentNum);
    }

    /**
     * Applies one drawable resource to both buttons, which initView stores during construction.
     */
    public void setBg(int reId) {
        ib_add.setBackground(getResources().getDrawable(reId));
        ib_sub.setBackground(getResources().getDrawable(reId));
    }

    public AmountWageView(Context context) {
        this(context, null);
    }

    public AmountWageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.cz_layout_amount_min, this);

        et_num = (EditText) findViewById(R.id.et_num);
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

        // Runs before the watcher is added, so unparsable layout text becomes "0" here without a
        // listener call.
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
                // Empty or non-numeric text goes to the catch, which passes 0 to setNum. setNum calls
                // setText, which re-enters this method once with in-range text, so the recursion
                // ends there.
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
                    // If a setNum above rewrote the text, the nested pass has already stored this
                    // value and notified, so the listener is called again with the same number.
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
     * Caps at maxNum instead of passing it: with maxNum 10000 and stepNum 10, 9995 exceeds 9990
     * and becomes 10000, while 9980 becomes 9990.
     */
    private void addNum() {
        et_num.clearFocus();
        if (currentNum > (maxNum - stepNum)) {
            currentNum = maxNum;
        } else {
            currentNum += stepNum;
        }
        et_num.setText(currentNum + "");
    }

    /**
     * Floors at minNum: with minNum 0 and stepNum 10, 7 is below 10 and becomes 0.
     */
    private void subNum() {
        et_num.clearFocus();
        if (currentNum < (minNum + stepNum)) {
            currentNum = minNum;
        } else {
            currentNum -= stepNum;
        }
        et_num.setText(currentNum + "");
    }

    public void setEditEnabled(boolean enabled) {
        et_num.setEnabled(enabled);
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    /**
     * Values below minNum become minNum and values above maxNum become maxNum; with bounds 1..5, 0
     * shows "1" and 8 shows "5". The setText runs the watcher, which notifies the listener.
     */
    public void setNum(int num) {
        if (num < minNum) {
            num = minNum;
        }
        currentNum = num > maxNum ? maxNum : num;
        et_num.setText(currentNum + "");
    }

    public int getNum() {
        return currentNum;
    }

    /**
     * Returns the text as displayed, which may differ from getNum when it parses without being
     * rewritten, such as "+5" against 5.
     */
    public String getNumString() {
        return et_num.getText().toString();
    }

    /**
     * Stores the bound only; an out-of-range current value stays until the next setNum, step or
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
