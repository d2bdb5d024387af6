/*
 * Covers three things: the duration exception list behind a fine, the measuring-room picture
 * upload, and the room counts the measuring presenter derives from a room type. The first two
 * build their screens against a stub server with canned replies and check both the requests sent
 * and what the screen then shows. The upload test writes one local picture into a temporary folder
 * and follows it through the confirm dialog to the server and to the screen's result. The last
 * test calls the presenter directly, with no screen and a null view.
 */
package com.selleto.customer.activity;

import static com.selleto.customer.CustomerTestSupport.await;
import static com.selleto.customer.CustomerTestSupport.awaitRequest;
import static com.selleto.customer.CustomerTestSupport.clickInLatestDialog;
import static com.selleto.customer.CustomerTestSupport.findText;
import static com.selleto.customer.CustomerTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.selleto.customer.CustomerTestSupport;
import com.selleto.customer.R;
import com.selleto.customer.mvp.LFShenQiPresenter;
import com.selleto.lib.common.component.TestApp;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * Duration exceptions behind a fine, and the upload of a customer's measuring-room pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ExceptionsAndMeasuringTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder("replies");
        reply(replies, "DurationException/GetDurationExceptionList", "{\"status\":1,\"datas\":[{\"JJName\":\"阳光小区\",\"Fine\":50,"
                + "\"Unit\":1,\"PhotosName\":\"水电\",\"YanQiId\":2,\"PostponeDay\":3,\"Fun\":\"0\",\"StrEndDate\":\"2024-03-09\"}]}");
        reply(replies, "api/JJImgLists.aspx", "{\"JJImgList\":[]}");
        reply(replies, "api/ComClerk/DocumentaryAskImgAdd.aspx", "{\"status\":1,\"msg\":\"ok\"}");
        server = StubServer.forTests(replies);
    }

    @Before
    public void setUp() {
        CustomerTestSupport.signIn();
    }

    @Test
    public void exceptionsOfAFineShowTheirDelay() throws Exception {
        Bundle extras = new Bundle();
        // The comma-separated ids are sent unchanged as DeIds.
        extras.putString(FineInfoActivity.KEY_DEIDS, "5,6");
        extras.putString(FineInfoActivity.NAME_TITLE, "工期异常");
        ExceptionActivity screen = Robolectric.buildActivity(ExceptionActivity.class, new Intent().putExtras(extras)).setup().get();
        awaitRequest(server, "/DurationException/GetDurationExceptionList", "\"DeIds\":\"5,6\"");
        final ListView rows = screen.findViewById(R.id.lv_list);
        await(() -> rows.getAdapter().getCount() == 1);
        // The row view is built straight from the adapter, so its texts can be searched without
        // laying the list out.
        View row = rows.getAdapter().getView(0, null, rows);
        // The reply's PostponeDay of 3 and Unit of 1 are expected to appear as these two labels.
        assertTrue(findText(row, "延期3天") != null);
        assertTrue(findText(row, "（按天罚）") != null);
    }

    @Test
    public void measuringPicturesAreUploaded() throws Exception {
        File measure = folder.newFolder("measure");
        final File picture = new File(measure, "room.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Bundle bundle = new Bundle();
        bundle.putString("videoName", "量房视频");
        // The folder path is passed with a trailing separator.
        bundle.putString("path", measure.getPath() + "/");
        bundle.putString("documentaryId", "501");
        bundle.putInt("LPhotosFolderId", 3);
        final LiangFangInfoActivity screen = Robolectric.buildActivity(LiangFangInfoActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        // The LPhotosFolderId int is sent as the string photosfolderid.
        awaitRequest(server, "/api/JJImgLists.aspx", "\"photosfolderid\":\"3\"");
        ViewPager pages = screen.findViewById(R.id.vp_pages);
        assertEquals(3, pages.getAdapter().getCount());
        final View upload = screen.findViewById(R.id.iv_upload);
        // the page lists the folder's photo once the server's pictures have come
        final GridView photos = screen.findViewById(R.id.gv_pics_list);
        // The server's picture list is empty, so the one entry must be the local room.jpg.
        await(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 1);
        assertTrue(upload.isEnabled());
        upload.performClick();
        clickInLatestDialog("确认上传");
        // The request must carry the documentary id from the bundle and the local file's name.
        awaitRequest(server, "/api/ComClerk/DocumentaryAskImgAdd.aspx", "\"DocumentaryId\":\"501\"", "room.jpg");
        // resuCode turns to 300 once the upload has gone through.
        await(() -> screen.resuCode == 300);
        // After a successful upload the local picture is expected to be gone.
        assertTrue(!picture.exists());
        screen.finish();
        // The result code set on the screen is what its caller receives.
        assertEquals(300, shadowOf(screen).getResultCode());
    }

    @Test
    public void theMeasuringAppGetsTheBedroomsAndLivingRoomsOfTheRoomType() {
        Bundle house = new Bundle();
        house.putString("RoomType", "3室2厅1卫");
        house.putString("ListingsName", "阳光小区");
        // A null view is enough here, since only initParam and getSanduJson are called.
        LFShenQiPresenter shenQi = new LFShenQiPresenter(null);
        shenQi.initParam(house);
        String json = shenQi.getSanduJson();
        // From 3室2厅1卫, the counts before 室, 厅 and 卫 become bedrooms 3, living rooms 2 and
        // washrooms 1; the JSON is the failure message, so a mismatch shows what was built.
        assertTrue(json, json.contains("\"livingRooms\":2,\"beddingRooms\":3,\"washingRooms\":1"));
    }
}
