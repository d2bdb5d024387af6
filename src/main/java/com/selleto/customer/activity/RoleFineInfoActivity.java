/*
 * Shows a screen of role warning rows in which only the first row gets its text and a click
 * action. Its text is a fixed warning title followed by a count in blue, and tapping that row
 * opens FineInfoListActivity. The other rows and the fine labels are only looked up here.
 */
package com.selleto.customer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selleto.customer.R;
import com.selleto.lib.common.component.BaseActivity;

public class RoleFineInfoActivity extends BaseActivity {

    private TextView tv_info;
    private TextView tv_info1;
    private TextView tv_info2;
    private TextView tv_info3;
    private RelativeLayout rl_info, rl_info1, rl_info2, rl_info3;
    private TextView tv_fine;
    private TextView tv_fine1;
    private TextView tv_fine2;
    private TextView tv_fine3;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_role_fine_info;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {


        // The title is set up before any view lookups, because BaseActivity's initTitle is called
        // first.
        initTitle();
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_info1 = (TextView) findViewById(R.id.tv_info1);
        tv_info2 = (TextView) findViewById(R.id.tv_info2);
        tv_info3 = (TextView) findViewById(R.id.tv_info3);
        rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        rl_info1 = (RelativeLayout) findViewById(R.id.rl_info1);
        rl_info2 = (RelativeLayout) findViewById(R.id.rl_info2);
        rl_info3 = (RelativeLayout) findViewById(R.id.rl_info3);
        tv_fine = (TextView) findViewById(R.id.tv_fine);
        tv_fine1 = (TextView) findViewById(R.id.tv_fine1);
        tv_fine2 = (TextView) findViewById(R.id.tv_fine2);
        tv_fine3 = (TextView) findViewById(R.id.tv_fine3);

        String infotitle = "跟单状态变更预警提醒，当天未进行任何操作";
        String infofine = "(10)";
        String info = infotitle + infofine;
        SpannableString ss = new SpannableString(info);
        // The span runs from the end of the title to the end of the whole string, so only the
        // "(10)" suffix is blue; if the title has n characters, characters n to n+4 are colored.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the color.
        ss.setSpan(new ForegroundColorSpan(Color.BLUE), infotitle.length(), info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_info.setText(ss);


        // Only the first row responds to taps.
        rl_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RoleFineInfoActivity.this, FineInfoListActivity.class));
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initTitle() {
        super.initTitle();
    }
}
