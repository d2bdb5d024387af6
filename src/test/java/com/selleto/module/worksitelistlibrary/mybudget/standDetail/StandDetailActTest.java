/*
 * Checks the material detail screen: its standards tag list, its photo groups, its video list, and
 * the upload of videos recorded on the device but not yet sent. setUp writes the stub replies
 * before each case, and one case overwrites a reply again afterwards, so the tests rely on the
 * server serving whatever file is current when a request arrives. Local videos sit under the
 * budget video path in product/<EXTRA_PRODUCT_ID>. Each case uses its own product id (1, 2 or 3),
 * so one case's files stay out of another's list.
 */
package com.selleto.module.worksitelistlibrary.mybudget.standDetail;

import static com.selleto.module.worksitelistlibrary.WslTestSupport.await;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.reply;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.request;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.config.FileConfig;
import com.selleto.module.worksitelistlibrary.R;
import com.selleto.module.worksitelistlibrary.WslTestSupport;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class StandDetailActTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept in a field so setUp and the cases can rewrite replies after the server has started.
     */
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() throws Exception {
        WslTestSupport.signIn();
        // BrandModelStandardId 2 matches the second of the two standards, which is why the
        // selected tag index checked later is 1.
        reply(replies, "Budget/GetMaterialInfo", "{'status':1,'datas':{'BrandModelName':'马可波罗','BrandModelStandardId':2,'Num':3,'Price':150,"
                + "'MaterialStandard':[{'StandardId':1,'StandardName':'600x600','UnitPrice':40},{'StandardId':2,'StandardName':'800x800','UnitPrice':50}]}}");
        // One server video; with one local waiting video added, the list shows 2 rows.
        reply(replies, "Budget/GetBudgetMaterialVideo", "{'status':1,'datas':[{'UserId':3,'UserNickName':'李四','RoleName':'监理','VideoUrl':'http://127.0.0.1/v.mp4','ImgUrl':'http://127.0.0.1/v.jpg'}]}");
        reply(replies, "Budget/UploadBudgetMaterialVideo", "{'status':1}");
        // One uploader with two images, so the outer photo list has 1 group whose inner list has 2
        // items.
        reply(replies, "Budget/GetBudgetMaterialImg", "{'status':1,'datas':[{'UserId':3,'UserNickName':'李四','RoleName':'监理',"
                + "'ImgList':[{'Id':1,'ImgUrl':'http://127.0.0.1/1.jpg'},{'Id':2,'ImgUrl':'http://127.0.0.1/2.jpg'}]}]}");
    }

    @Test
    public void aMaterialShowsItsStandardsPhotosAndItsUploadedAndWaitingVideos() throws Exception {
        // a video recorded for material 1, not uploaded yet
        File local = new File(FileConfig.getBudgetVedioPath() + "/product/1/100.mp4");
        // The directory 1 matches EXTRA_PRODUCT_ID below, which is also the MaterialId the
        // requests and the upload carry.
        local.getParentFile().mkdirs();
        local.createNewFile();
        // All four extras are supplied, but only EXTRA_PRODUCT_ID is checked, through the
        // MaterialId query and the materialId form field.
        Intent intent = new Intent().putExtra("EXTRA_PRODUCT_ID", 1).putExtra("BudgetId", 31).putExtra("roomId", 101).putExtra("BrandModelId", 8);
        StandDetailAct activity = Robolectric.buildActivity(StandDetailAct.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_stand_name);
        // The brand name appearing is the sign that GetMaterialInfo has been answered.
        await(() -> "马可波罗".contentEquals(name.getText()));
        assertEquals("1", request(server.requests(), "/Budget/GetMaterialInfo").getAsJsonObject("query").get("MaterialId").getAsString());
        TagFlowLayout standards = activity.findViewById(R.id.fl_brand);
        assertEquals(2, standards.getChildCount());
        // Tag positions are zero-based, so index 1 is StandardId 2, the stub's selected standard.
        assertEquals(1, standards.getSelectedList().iterator().next().intValue());

        // the material's photos, in groups by who took them
        activity.findViewById(R.id.rb_product_photo).performClick();
        RecyclerView photos = activity.findViewById(R.id.rv_photos);
        await(() -> photos.getAdapter().getItemCount() == 1);
        // A measure and layout pass is needed before findViewHolderForAdapterPosition returns
        // holders; without it the holder would be null.
        photos.measure(0, 0);
        photos.layout(0, 0, 1000, 3000);
        RecyclerView group = photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_view);
        assertEquals(2, group.getAdapter().getItemCount());

        activity.findViewById(R.id.rb_product_video).performClick();
        RecyclerView videos = activity.findViewById(R.id.rv_video);
        // The adapter may still be unset just after the tab press, hence the null check; 2 is the
        // server's video plus the local 100.mp4.
        await(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 2);
        assertEquals("1", request(server.requests(), "/Budget/GetBudgetMaterialVideo").getAsJsonObject("query").get("MaterialId").getAsString());
        videos.measure(0, 0);
        videos.layout(0, 0, 1000, 3000);
        // The server's video comes first; the second row's name does not come from the stub reply,
        // so it is the local waiting video.
        assertEquals("李四", ((TextView) videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("张三", ((TextView) videos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText().toString());

        // uploading sends the waiting video and then drops the local copy
        activity.findViewById(R.id.btn_commit).performClick();
        // The local file disappearing marks the end of the upload.
        await(() -> !local.exists());
        JsonObject upload = request(server.requests(), "/Budget/UploadBudgetMaterialVideo");
        // The file name is read back from the request's files part under videoFile, and the
        // material id from its form part.
        assertEquals("100.mp4", upload.getAsJsonObject("files").get("videoFile").getAsString());
        assertEquals("1", upload.getAsJsonObject("form").get("materialId").getAsString());
    }

    @Test
    public void eachVideoRecordedWhileTheServerHasNoneIsListedOnce() throws Exception {
        // Overrides setUp's reply for this case only; setUp writes the default again before the
        // next case.
        reply(replies, "Budget/GetBudgetMaterialVideo", "{'status':1,'datas':[]}");
        Intent intent = new Intent().putExtra("EXTRA_PRODUCT_ID", 2).putExtra("BudgetId", 31).putExtra("roomId", 101).putExtra("BrandModelId", 8);
        StandDetailAct activity = Robolectric.buildActivity(StandDetailAct.class, intent).setup().get();
        activity.findViewById(R.id.rb_product_video).performClick();
        // the server's empty list has come in once the list takes the record button's place
        await(() -> activity.findViewById(R.id.ib_video).getVisibility() == View.GONE);

        File videos = new File(FileConfig.getBudgetVedioPath() + "/product/2");
        // Each new file is followed by the result a finished recording would deliver, so the list
        // is refreshed once per file.
        for (String name : new String[]{"200.mp4", "201.mp4"}) {
            new File(videos, name).createNewFile();
            activity.videoFragment.onActivityResult(0, Activity.RESULT_OK, new Intent());
        }
        // Worked case: after the first result the list holds 200.mp4, and after the second it
        // holds 200.mp4 and 201.mp4; 2 rows, not 3, shows the first file was not listed twice.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_video)).getAdapter().getItemCount());
    }

    @Test
    public void theLastWaitingVideoOnceUploadedIsNoLongerListedAsWaiting() throws Exception {
        // Product 3 keeps this file apart from the other cases' videos.
        File local = new File(FileConfig.getBudgetVedioPath() + "/product/3/300.mp4");
        local.getParentFile().mkdirs();
        local.createNewFile();
        Intent intent = new Intent().putExtra("EXTRA_PRODUCT_ID", 3).putExtra("BudgetId", 31).putExtra("roomId", 101).putExtra("BrandModelId", 8);
        StandDetailAct activity = Robolectric.buildActivity(StandDetailAct.class, intent).setup().get();
        activity.findViewById(R.id.rb_product_video).performClick();
        RecyclerView videos = activity.findViewById(R.id.rv_video);
        // One server video plus the local 300.mp4.
        await(() -> videos.getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.btn_commit).performClick();
        // The file being deleted does not show that the list was updated, so the row count is
        // checked separately below.
        await(() -> !local.exists());
        // only the server's video is left
        await(() -> videos.getAdapter().getItemCount() == 1);
    }
}
