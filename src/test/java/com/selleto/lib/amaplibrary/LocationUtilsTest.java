/*
 * Checks the location helper's callback rules after init with the test application, with main
 * looper idling as the step that delivers answers. A request cancelled by stopLocation before the
 * looper runs never reaches the listener. Two back-to-back requests with the same listener then
 * produce exactly one callback, an error whose message is checked.
 */
package com.selleto.lib.amaplibrary;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.selleto.SmallLibsTestApp;
import com.selleto.lib.common.component.BaseAPP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmallLibsTestApp.class)
public class LocationUtilsTest {
    /**
     * Callbacks are recorded in order, so one string comparison checks both how many arrived and
     * what they said.
     */
    final List<String> answers = new ArrayList<>();

    final LocationUtils.OnGetLocationListener listener = new LocationUtils.OnGetLocationListener() {
        @Override
        public void onSuccess(AMapLocation aMapLocation) {
            answers.add("at " + aMapLocation.getAddress());
        }

        @Override
        public void onError(String errMsg) {
            answers.add("error " + errMsg);
        }
    };

    @Test
    public void eachRequestIsAnsweredOnceAndAStoppedOneNever() {
        LocationUtils.init(BaseAPP.app);

        LocationUtils.getLocation(listener);
        LocationUtils.stopLocation();
        // Anything the first request had queued would run here, so an empty list proves
        // stopLocation cancelled it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, answers.size());

        LocationUtils.getLocation(listener);
        LocationUtils.getLocation(listener);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error 定位服务不可用]", answers.toString());
    }

}
