package com.selleto.module.videoworksitelibrary;

import android.content.Intent;

import com.selleto.lib.common.component.TestApp;
import com.selleto.module.videoworksitelibrary.craft_step.ECShootPageActivity;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ExploreTmpTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    static StubServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StubServer.forTests(folder.newFolder("replies"));
    }

    @Test
    public void shootPage() throws Exception {
        VwlTestSupport.signIn(16);
        ShootPageBundle b = new ShootPageBundle();
        b.JJId = "12"; b.stepId = "34"; b.JJParticularsName = "水电工艺";
        Intent i = new Intent();
        i.putExtra("ShootPageBundle", b);
        ECShootPageActivity a = Robolectric.buildActivity(ECShootPageActivity.class, i).setup().get();
        Thread.sleep(1500);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        for (String r : server.requests()) System.out.println("REQ " + r);
    }
}
