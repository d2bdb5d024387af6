/*
 * A counter badge bar that inflates its own layout into itself and shows or hides a number
 * depending on the count passed to setNum.
 */
package com.selleto.chezi008.cz_style_lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.chezi008.cz_style_lib.R;

public class MsgBar extends RelativeLayout {

    TextView tvNum;

    public MsgBar(Context context) {
        super(context);
        initView();

    }

    public MsgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MsgBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.cz_msg_bar, this);
        // Every constructor ends here, so tvNum is set before setNum can be called.
        tvNum = (TextView) findViewById(R.id.tv_num);
    }

    /**
     * Zero hides the badge. Above 99 the number is capped, so 150 shows "99+" while 7 shows "7". A
     * negative count is shown as it is.
     */
    public void setNum(int num) {
        if (num == 0) {
            tvNum.setVisibility(GONE);
        } else {
            tvNum.setVisibility(VISIBLE);
            if (num > 99) {
                tvNum.setText("99+");
            } else {
                tvNum.setText(num + "");
            }
        }
    }

}
