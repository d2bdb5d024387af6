/*
 * Drives the add-building screen through its sub-screens and checks the ListingsAdd form sent to
 * the StubServer. Property and position come back through ShadowActivity.receiveResult with the
 * exact intent that was started. The picture is injected as an onActivityResult carrying a small
 * bitmap. Tests cover a full successful add, the order in which missing parts are asked for along
 * with a server refusal, and the position screen opened with a building name.
 */
package com.selleto.module.addworksite.add.add_building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.google.gson.JsonObject;
import com.selleto.module.addworksite.R;
import com.selleto.module.addworksite.TestApp;
import com.selleto.module.addworksite.add.building_property.BuildingPropertyListActivity;
import com.selleto.module.addworksite.add.building_set_positon.SetBuildingPositionActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AddBuildingActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One replies folder serves every test in the class, so any reply a test rewrites stays in
        // place for the next test.
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() throws Exception {
        TestApp.login(1);
        // Rewritten before each test because the refusal test replaces this reply with status 0.
        TestApp.reply(replies, "api/ComClerk/ListingsAdd.aspx", "{\"status\":1,\"msg\":\"添加成功\"}");
    }

    private AddBuildingActivity open() {
        return Robolectric.buildActivity(AddBuildingActivity.class, new Intent()).setup().get();
    }

    /** Runs the screen that a row opened with its intent, and hands its result back. */
    private static Intent follow(Activity activity, int row, Class<? extends Activity> screen) {
        // The started intent is returned so the caller can pass that same object to receiveResult,
        // which uses it to find the request code that was used.
        activity.findViewById(row).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    private static void chooseImage(AddBuildingActivity activity) {
        // Request code 2 with a Bitmap under "data" is what the activity accepts as its picture;
        // the later non-empty PicStream shows it was taken.
        Bitmap cropped = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
    }

    @Test
    public void aBuildingWithPropertyPictureAndPlaceIsAdded() throws Exception {
        AddBuildingActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_building_name)).setText(" 江景苑 ");

        // The property list runs as a real activity built from the started intent, and its own
        // result code and intent are fed back to the building screen.
        Intent propertyIntent = follow(activity, R.id.ll_building_property, BuildingPropertyListActivity.class);
        BuildingPropertyListActivity properties = Robolectric.buildActivity(BuildingPropertyListActivity.class, propertyIntent).setup().get();
        ListView list = properties.findViewById(R.id.lv_property_list);
        // The item at position 2 is the one that yields the "别墅" category asserted below; a pick
        // alone finishes the list.
        list.performItemClick(null, 2, 0);
        assertTrue(properties.isFinishing());
        shadowOf(activity).receiveResult(propertyIntent, shadowOf(properties).getResultCode(), shadowOf(properties).getResultIntent());

        Intent positionIntent = follow(activity, R.id.ll_set_position, SetBuildingPositionActivity.class);
        // The name typed with surrounding spaces arrives trimmed, and the form sends the same
        // trimmed value.
        assertEquals("江景苑", positionIntent.getStringExtra(AddBuildingActivity.NAME_BUILDING_NAME));
        // LatLng takes latitude first, so 28.2 is latitude and 112.9 longitude, matching the form
        // fields below.
        shadowOf(activity).receiveResult(positionIntent, Activity.RESULT_OK,
                new Intent().putExtra("address", "长沙市岳麓区").putExtra("position", new LatLng(28.2, 112.9)));
        chooseImage(activity);

        activity.findViewById(R.id.btn_submit).performClick();
        // Submission is async; finishing is the signal that a status 1 reply was handled.
        TestApp.waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject form = TestApp.request(server.requests(), "/api/ComClerk/ListingsAdd.aspx").getAsJsonObject("form");
        assertEquals("江景苑", form.get("ListingsName").getAsString());
        assertEquals("别墅", form.get("Category").getAsString());
        assertEquals("112.9", form.get("longitude").getAsString());
        assertEquals("28.2", form.get("latitude").getAsString());
        assertEquals("7", form.get("UserId").getAsString());
        assertFalse(form.get("PicStream").getAsString().isEmpty());
        assertEquals("长沙市岳麓区", ((TextView) activity.findViewById(R.id.tv_position)).getText().toString());
    }

    @Test
    public void eachMissingPartIsAskedForInTurnAndARefusalKeepsTheScreen() throws Exception {
        // A status 0 reply; its msg is expected as the toast, with the screen staying open.
        TestApp.reply(replies, "api/ComClerk/ListingsAdd.aspx", "{\"status\":0,\"msg\":\"楼盘已存在\"}");
        AddBuildingActivity activity = open();

        // The picture search needs a name first; once one is entered it fires an ACTION_VIEW
        // intent.
        activity.findViewById(R.id.ll_search_pic).performClick();
        assertEquals("请输入楼盘名称", TestApp.toast());
        ((EditText) activity.findViewById(R.id.et_building_name)).setText("江景苑");
        activity.findViewById(R.id.ll_search_pic).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        // Each submit shows only the first missing part, in the order property, picture, address,
        // and each step supplies just that part before submitting again.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择楼盘属性", TestApp.toast());
        activity.onActivityResult(AddBuildingActivity.REQUEST_CODE_BUILDING_PROPERTY, Activity.RESULT_OK, new Intent().putExtra("property", "别墅"));
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请添加楼盘图片", TestApp.toast());
        chooseImage(activity);
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请添选择楼盘地址", TestApp.toast());

        // A position without an "address" extra is enough to pass the address check and reach the
        // server.
        activity.onActivityResult(AddBuildingActivity.REQUEST_CODE_SET_POSITION, Activity.RESULT_OK, new Intent().putExtra("position", new LatLng(28.2, 112.9)));
        activity.findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor(() -> "楼盘已存在".equals(TestApp.toast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void thePositionScreenSearchesTheNameAndTellsWhenNoPlaceIsFound() throws Exception {
        Intent intent = new Intent().putExtra(AddBuildingActivity.NAME_BUILDING_NAME, "江景苑");
        // The name extra prefills the search field, as the assertion below shows.
        SetBuildingPositionActivity activity = Robolectric.buildActivity(SetBuildingPositionActivity.class, intent).setup().get();

        TextView search = activity.findViewById(R.id.act_search);
        assertEquals("江景苑", search.getText().toString());
        // A failed location fix gives no position, so nothing is looked up.
        assertNull(TestApp.toast());
        // Focusing the field searches the name; the map's search service is not to be had here:
        // the screen says so.
        search.requestFocus();
        // toast() runs the main looper on every poll, so the search callback can post its message;
        // the wait ends only when the latest toast reads exactly "1804".
        TestApp.waitFor(() -> "1804".equals(TestApp.toast()));
    }
}
