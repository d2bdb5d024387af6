/*
 * Drives the worksite notice presenter and screen against a stub server whose replies are written
 * once for the class: the list reply succeeds, and the save reply refuses with status 0 and a
 * message. One test talks to the presenter through a recording view, checking that a load fills
 * the list and stops the refresh, then that saving sends the site id, the open flag and the items
 * back. The other opens the screen with a site id and calls its pull-to-refresh listener, then
 * waits for a request carrying that id.
 */
package com.daltavia.app.modules.careful;

import static com.daltavia.app.AppTestSupport.await;
import static com.daltavia.app.AppTestSupport.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.daltavia.app.AppTestSupport;
import com.daltavia.app.R;
import com.selleto.lib.view.pulltorefreshview.PullToRefreshLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * The matters needing attention of a worksite: loaded, then sent back with the switch.
 */
@RunWith(RobolectricTestRunner.class)
public class CarefulPresenterTest {
    /**
     * The folder lives for the whole class, so the replies written in startServer are there for
     * both tests.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File replies = folder.newFolder();
        // Status 1 with IsOpen 1 and one item, whose Intro the first test reads back both from the
        // view and from the saved request.
        reply(replies, "JJAnnouncement/GetJJAnnouncementList.json", "{\"status\":1,\"msg\":\"\",\"datas\":{\"IsOpen\":1,\"Item\":[{\"Id\":5,\"Intro\":\"电梯限时使用\"}]}}");
        // Status 0 with a message, so saving takes the refused path and this message is what the
        // test expects at seen index 1.
        reply(replies, "JJAnnouncement/SendJJAnnouncementList.json", "{\"status\":0,\"msg\":\"无权修改\"}");
        server = StubServer.forTests(replies);
    }

    @Test
    public void loadAndSave() throws Exception {
        AppTestSupport.signIn();
        // Records every view callback in order: messages as they come, a refresh stop as "stop", a
        // toast with a "toast " prefix.
        final List<String> seen = new ArrayList<>();
        // A one-element array lets the anonymous view hand the loaded data back, which a plain
        // local could not be assigned from inside it.
        final CarefulResponse.DatasBean[] loaded = new CarefulResponse.DatasBean[1];
        CarefulPresenter presenter = new CarefulPresenter(new CarefulContract.View() {
            public void refreshList(CarefulResponse.DatasBean dataList) {
                loaded[0] = dataList;
            }

            public void showMessage(String msg) {
                seen.add(msg);
            }

            public void stopRefresh() {
                seen.add("stop");
            }

            public void showToast(String msg) {
                seen.add("toast " + msg);
            }

            public void showLoadingDialog() {
            }

            public void hindLoadingDialog() {
            }

            public void finish() {
            }
        }, 3001);
        // The refresh stop is the signal that the load is done, so the list is checked only after
        // it.
        presenter.start();
        await(() -> seen.contains("stop"));
        assertEquals("电梯限时使用", loaded[0].getItem().get(0).Intro);

        presenter.setCreafulList(loaded[0]);
        // Size 3 means two callbacks after the load's stop; index 1, the first of them, must be
        // the server's refusal text.
        await(() -> seen.size() == 3);
        assertEquals("无权修改", seen.get(1));
        String sent = server.requests().toString();
        // The id and the flag are matched as quoted values, so the presenter must send them as
        // JSON strings, 3001 from the constructor and "1" from IsOpen.
        assertTrue(sent.contains("\"jjid\":\"3001\"") && sent.contains("\"isOpen\":\"1\"") && sent.contains("电梯限时使用"));
    }

    @Test
    public void pullingTheScreenDownLoadsTheSitesMatters() throws Exception {
        AppTestSupport.signIn();
        // Site 3002 differs from the presenter test's 3001, so the awaited request can only come
        // from this screen on the shared server.
        CarefulActivity screen = AppTestSupport.open(CarefulActivity.class, new Intent().putExtra("jjID", 3002));
        PullToRefreshLayout refresh = screen.findViewById(R.id.refresh_view);
        // The private mListener field is read by reflection and called directly, which runs the
        // same refresh a pull gesture would.
        Field listener = PullToRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((PullToRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh(refresh);
        await(() -> server.requests().toString().contains("\"jjid\":\"3002\""));
        AppTestSupport.closeScreens();
    }
}
