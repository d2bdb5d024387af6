/*
 * Checks that once WSListApplication.onCreate has run for the signed-in test user, a push
 * delivered to EjoMessageService with a jjid in its extra leads to a JianliJJLists request for
 * that worksite, and that the application then reports BaseAPP.app as its app.
 */
package com.selleto.module.worksitelistlibrary;

import static com.selleto.module.worksitelistlibrary.WslTestSupport.await;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.param;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.reply;
import static com.selleto.module.worksitelistlibrary.WslTestSupport.request;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.um.push.EjoMessageService;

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
public class WSListApplicationTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static File replies;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        replies = folder.newFolder("replies");
        server = StubServer.forTests(replies);
    }

    @Test
    public void afterTheStartAWorksitePushFetchesThatWorksite() throws Exception {
        WslTestSupport.signIn();
        // The empty list reply is written before onCreate so any fetch the push sets off gets a
        // valid answer; reply turns the single quotes into double quotes.
        reply(replies, "newapi/JianliJJLists.aspx", "{'status':1,'JJList':[]}");
        WSListApplication.onCreate(BaseAPP.app);

        String body = "{\"body\":{\"title\":\"新工地\",\"text\":\"花园\",\"builder_id\":2},\"extra\":{\"jjid\":\"21\"}}";
        Intent push = new Intent(BaseAPP.app, EjoMessageService.class).putExtra("body", body);
        // startCommand hands the intent to the service as a real start would; the body's
        // extra.jjid of 21 is what the request must carry.
        Robolectric.buildService(EjoMessageService.class, push).create().startCommand(0, 1);
        // The fetch is not done by the time startCommand returns, so await idles the main looper
        // until the server has logged it.
        await(() -> request(server.requests(), "/newapi/JianliJJLists.aspx") != null);
        assertEquals("21", param(request(server.requests(), "/newapi/JianliJJLists.aspx"), "jjid"));
        assertEquals(BaseAPP.app, WSListApplication.getApp());
    }
}
