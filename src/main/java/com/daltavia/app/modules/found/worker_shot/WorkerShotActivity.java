/*
 * Shows the activity_worker_shot_ec layout and adds no view, variable or data setup of its own
 * beyond BaseActivity.
 */
package com.daltavia.app.modules.found.worker_shot;

import com.selleto.lib.common.component.BaseActivity;
import com.daltavia.app.R;

public class WorkerShotActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_worker_shot_ec;
    }

    @Override
    public void initVariable() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
