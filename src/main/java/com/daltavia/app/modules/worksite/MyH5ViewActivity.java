/*
 * Activity that inflates the H5 view layout and keeps fields for the current view type, page url,
 * site id and name, and two delivery labels. Its title helper turns the view type into a top-bar
 * title, then hides the bar's full search view and resets its right buttons.
 */
package com.daltavia.app.modules.worksite;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.selleto.lib.common.view.NoScrollViewPager;
import com.selleto.lib.common.view.TopBar;
import com.daltavia.app.R;

public class MyH5ViewActivity extends AppCompatActivity {

    private static final String TAG = MyH5ViewActivity.class.getSimpleName();
    private NoScrollViewPager vpMain;
    private TopBar topbar;
    /**
     * Read by showHomePageTitle: 1, 3, 4, 5, 6 and 7 each have a title; 2 or any other value
     * leaves the current text as it is.
     */
    int currentViewType;
    String url;
    int currentJJID;
    String currentJJName;
    TextView tvPeisong;
    TextView tvPeisongNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_h5_view);
    }

    /**
     * Looks up the top bar and the non-scrolling pager; showHomePageTitle uses topbar, so this
     * must run first.
     */
    private void initView() {
        topbar = (TopBar) findViewById(R.id.topbar);
        vpMain = (NoScrollViewPager) findViewById(R.id.svp_main);
    }

    private void showHomePageTitle() {
        if (currentViewType == 1) {
            topbar.setText("工钱结算");
        } else if (currentViewType == 3) {
            topbar.setText("材料配送");
        } else if (currentViewType == 4) {
            topbar.setText("提现");
        } else if (currentViewType == 5) {
            topbar.setText("开料");
        } else if (currentViewType == 6) {
            topbar.setText("补货");
        } else if (currentViewType == 7) {
            topbar.setText("退货");
        }
        topbar.hideFullSearchView();
        topbar.resetRightBtns();
    }

}
