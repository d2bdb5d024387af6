package com.selleto.module.addworksite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "w400dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTmpTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    static File replies;

    @BeforeClass
    public static void start() throws Exception {
        replies = folder.newFolder("replies");
        TestApp.reply(replies, "api/ComClerk/DesignerList.aspx", "{\"DesignerList\":[{\"userid\":\"5\",\"UserNickName\":\"张三\",\"tel\":\"13800000000\"},{\"userid\":\"6\",\"UserNickName\":\"李四\",\"tel\":\"13900000000\"}]}");
        StubServer.forTests(replies);
    }

    void shot(Class<? extends Activity> c, String name) throws Exception {
        Activity a = Robolectric.buildActivity(c, new Intent()).setup().get();
        TestApp.waitFor(() -> true);
        Thread.sleep(500);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/addws-" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        TestApp.login(1);
        shot(AddWorksiteActivity.class, "worksite");
        shot(com.selleto.module.addworksite.add.add_building.AddBuildingActivity.class, "building");
        shot(com.selleto.module.addworksite.add_person.add_manager.AddManagerActivity.class, "manager");
        shot(com.selleto.module.addworksite.selector.designer.SelectDesignerActivity.class, "designers");
    }
}
