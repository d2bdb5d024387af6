/*
 * Drives XHttp against a local stub server and records the callbacks each request produces.
 * startServer writes the reply files once for the whole class. Each test starts a request with a
 * Recorder and calls await, which keeps running the main looper until onFinish arrives. The tests
 * cover a parsed success, the two parse failures, and the reasons given for a refused connection,
 * a read timeout and a refused POST.
 */
package com.selleto.lib.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.http.callback.RequestCallBack;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xutils.http.RequestParams;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class XHttpTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // A reply is the file under "t" named after the request path plus ".json", so "t/Ok.aspx"
        // is answered from "t/Ok.aspx.json".
        File replies = folder.newFolder("replies");
        new File(replies, "t").mkdirs();
        // The escaped ampersand lets the success test check that XHttp unescapes "a&amp;b" to
        // "a&b".
        Files.write(new File(replies, "t/Ok.aspx.json").toPath(), "{\"status\":1,\"msg\":\"a&amp;b\"}".getBytes("UTF-8"));
        // An empty body and a body that is not JSON must both end in PARSE_ERROR.
        Files.write(new File(replies, "t/Empty.aspx.json").toPath(), new byte[0]);
        Files.write(new File(replies, "t/Bad.aspx.json").toPath(), "not json".getBytes("UTF-8"));
        server = StubServer.forTests(replies);
    }

    /** Records what XHttp hands to the callback, in order. */
    static class Recorder implements RequestCallBack<BaseResponse> {
        /**
         * The callbacks arrive on the main looper, the same thread that await runs on, so a plain
         * list is enough.
         */
        final List<String> calls = new ArrayList<>();
        BaseResponse result;

        @Override
        public void onSuccess(BaseResponse result) {
            this.result = result;
            calls.add("success");
        }

        @Override
        public void onError(FailedReason reason, String errorInfo) {
            calls.add(reason.name());
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }

        List<String> await() throws InterruptedException {
            // Each round sleeps 20 ms for the network thread and then runs whatever it posted to
            // the main looper. The wait stops at "finish" or after 500 rounds, about 10 s; on a
            // timeout the partial list is returned, so the assertion shows what arrived.
            for (int i = 0; i < 500 && !calls.contains("finish"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return calls;
        }
    }

    private static String closedPortUrl() throws Exception {
        // Port 0 gets a free port, and the socket is closed on return. Nothing then listens there,
        // so a connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/t/Ok.aspx";
        }
    }

    @Test
    public void getParsesTheReplyAndSendsTheQuery() throws Exception {
        RequestParams params = new RequestParams(server.url() + "t/Ok.aspx");
        params.addQueryStringParameter("userId", "42");
        Recorder recorder = new Recorder();

        XHttp.get(params, BaseResponse.class, recorder, "tag");

        assertEquals("[success, finish]", recorder.await().toString());
        assertEquals(1, recorder.result.status);
        assertEquals("a&b", recorder.result.msg);
        // The stub server records each request as JSON, which shows that the query parameter was
        // sent and that the form and files were empty.
        assertTrue(server.requests().contains(
                "{\"method\":\"GET\",\"path\":\"/t/Ok.aspx\",\"query\":{\"userId\":\"42\"},\"form\":{},\"files\":{}}"));
    }

    @Test
    public void aPostWhoseReplyIsNotJsonGetsAParseError() throws Exception {
        Recorder recorder = new Recorder();
        XHttp.post(new RequestParams(server.url() + "t/Bad.aspx"), BaseResponse.class, recorder);
        assertEquals("[PARSE_ERROR, finish]", recorder.await().toString());
    }

    @Test
    public void eachFailureGetsItsReason() throws Exception {
        Recorder empty = new Recorder();
        XHttp.get(new RequestParams(server.url() + "t/Empty.aspx"), BaseResponse.class, empty, null);
        assertEquals("[PARSE_ERROR, finish]", empty.await().toString());

        Recorder refusedGet = new Recorder();
        XHttp.get(new RequestParams(closedPortUrl()), BaseResponse.class, refusedGet, null);
        assertEquals("[NO_INTERNET, finish]", refusedGet.await().toString());

        // This socket listens but never answers, so the 300 ms read timeout is what ends the
        // request.
        try (ServerSocket silent = new ServerSocket(0)) {
            RequestParams params = new RequestParams("http://127.0.0.1:" + silent.getLocalPort() + "/t/Ok.aspx");
            params.setReadTimeout(300);
            Recorder timedOut = new Recorder();
            XHttp.get(params, BaseResponse.class, timedOut, null);
            assertEquals("[TIME_OUT, finish]", timedOut.await().toString());
        }

        Recorder refusedPost = new Recorder();
        XHttp.post(new RequestParams(closedPortUrl()), BaseResponse.class, refusedPost);
        // The same refused connection gives NO_INTERNET for a GET but UNKNOW for a POST, so the
        // reason depends on the method.
        assertEquals("[UNKNOW, finish]", refusedPost.await().toString());
    }
}
