/*
 * Clicks the button in the re-measure row of two follow-up dialog adapters, this package's and its
 * counterpart in the older documentary package, each given the same seven row labels and a site id
 * of 7. After each click, the bundle extra of the started activity must hold that row's label as
 * stepID and 1 as step.
 */
package com.daltavia.app.modules.crm.documentary_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.daltavia.app.R;
import com.daltavia.app.modules.crm.documentary_new.bean.DocumentaryInfo;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.authentic.login.ui.UserResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class DocDialogAdapterTest {
    /**
     * Row labels in display order; index 2 is the re-measure row the test clicks.
     */
    private static final String[] ROWS = {"已进店", "工地量房", "工地复尺", "设计方案", "已签合同", "下单", "已退单"};

    /** The re-measure row's button hands the photo app the re-measure step, in both copies. */
    @Test
    public void remeasureRowHandsItsStep() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty user is enough, since only the step values in the handed bundle are checked.
        UserResponse.UserInfoBean user = new UserResponse.UserInfoBean();
        DocumentaryInfo info = new DocumentaryInfo();
        info.LJJid = 7;
        com.daltavia.app.modules.crm.documentary.bean.DocumentaryInfo twinInfo =
                new com.daltavia.app.modules.crm.documentary.bean.DocumentaryInfo();
        twinInfo.LJJid = 7;
        // Both adapters share one activity; each pass takes the next started activity, so each
        // pass reads the intent its own click started.
        for (BaseAdapter adapter : new BaseAdapter[]{new DocDialogAdapter(activity, ROWS, info, user),
                new com.daltavia.app.modules.crm.documentary.DocDialogAdapter(activity, ROWS, twinInfo, user)}) {
            // A FrameLayout serves as the parent the row is inflated against; position 2 picks the
            // re-measure label.
            adapter.getView(2, null, new FrameLayout(activity)).findViewById(R.id.item_doc_btn).performClick();
            Bundle handed = shadowOf(activity).getNextStartedActivity().getBundleExtra("Android.intent.extra.operationPhoto");
            assertEquals("工地复尺", handed.getString("stepID"));
            // The step is 1 although the row sits at position 2.
            assertEquals(1, handed.getInt("step"));
        }
    }
}
