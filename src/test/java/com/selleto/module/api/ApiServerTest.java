/*
 * Robolectric tests that send real XHttp requests, through the app's login and binding calls, to a
 * StubServer started on the shipped replies folder, then read both the callbacks and the server's
 * request log. Calls records every callback as a string, and await pumps the main looper until
 * onFinish has been seen, so each check compares one joined list. requestTo then finds the logged
 * request for a path so its method and fields can be checked.
 */
package com.selleto.module.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selleto.lib.common.component.TestApp;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.ProgressCallback;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.module.authentic.login.core.AuthenticManager;
import com.selleto.module.authentic.login.core.AuthenticServer;
import com.selleto.module.authentic.login.ui.UserResponse;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xutils.http.RequestParams;

import stubs.server.StubServer;

/**
 * The server addresses follow the api.server setting to the stand-in, and what it answers reaches
 * the callers of XHttp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ApiServerTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Unlike tests that write replies into a temporary folder, this server serves the reply
        // files kept under stubs/server/replies, resolved against the working directory.
        server = StubServer.forTests(new File("stubs/server/replies"));
    }

    /** Records the callbacks by name, a reply as its status and msg; onFinish adds "finish". */
    static class Calls<T extends BaseResponse> implements ProgressCallback<T>, AuthenticManager.OnLoginListener {
        final List<String> calls = new ArrayList<>();
        /**
         * Holds the last parsed reply so a test can read its fields after await.
         */
        T result;

        public void onSuccess(T result) {
            this.result = result;
            calls.add(result.status + " " + result.msg);
        }

        public void onLoading(int progress, long total, long current, boolean isDownloading) {
        }

        public void onError(FailedReason reason, String errorInfo) {
            calls.add(reason.name());
        }

        public void onSuccess() {
            calls.add("success");
        }

        public void onFailed(String msg) {
            calls.add(msg);
        }

        public void onConnectFailed(String msg) {
            calls.add(msg);
        }

        public void onNotBind() {
            calls.add("notBind");
        }

        public void onFinish() {
            calls.add("finish");
        }

        /**
         * Polls up to 500 times at 20 ms each, about ten seconds, idling the main looper every
         * round so that callbacks posted to the main thread run; on timeout it returns the list
         * without finish, and the comparison fails.
         */
        String await() throws InterruptedException {
            for (int i = 0; i < 500 && !calls.contains("finish"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return calls.toString();
        }
    }

    private static String requestTo(String path) throws IOException {
        // Returns the first logged request whose path field matches exactly; when none does, the
        // returned message becomes the assertion text.
        for (String line : server.requests()) {
            if (line.contains("\"path\":\"" + path + "\"")) {
                return line;
            }
        }
        return "no request to " + path;
    }

    @Test
    public void loginGetsTheShippedReplyFromTheStandIn() throws Exception {
        // Passing API.LOGIN as the message shows the actual address if it does not start with this
        // server's url.
        assertTrue(API.LOGIN, API.LOGIN.startsWith(server.url()));
        Calls<UserResponse> login = new Calls<>();

        AuthenticServer.login(RuntimeEnvironment.getApplication(), "zhanggong", "secret", "token", "", login);

        // The shipped reply for the login path gives status 1 and its message, followed by finish.
        assertEquals("[1 登录成功, finish]", login.await());
        assertEquals("张工", login.result.userInfo.trueName);
        String request = requestTo("/api/JLlogin.aspx");
        assertTrue(request, request.contains("\"method\":\"GET\"")
                && request.contains("\"username\":\"zhanggong\"") && request.contains("\"Password\":\"secret\""));
    }

    @Test
    public void postAndUploadHandOnTheEnvelopeOfAPathWithNoReply() throws Exception {
        Calls<BaseResponse> bind = new Calls<>();
        AuthenticManager.weChatBindToAccount("zhanggong", "secret", "wx-1", "张工", "", bind);

        // For a path with no reply file, the bind gets the server's message through a string
        // callback, with no status prefix, and then finish.
        assertEquals("[no reply for /api/ApiLogin/WeiBind.aspx, finish]", bind.await());
        String request = requestTo("/api/ApiLogin/WeiBind.aspx");
        assertTrue(request, request.contains("\"method\":\"POST\"") && request.contains("\"WeiBind\":\"wx-1\""));

        // A three-byte temporary file serves as the upload body, and the request log lists the
        // file field by the file's name.
        File photo = File.createTempFile("site", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        RequestParams params = new RequestParams(API.UPLOAD_PHOTO_CLPS);
        params.addBodyParameter("JJId", "5");
        params.addBodyParameter("file", photo);
        Calls<BaseResponse> upload = new Calls<>();
        XHttp.uploadFile(params, BaseResponse.class, upload);

        // The upload's parsed reply reaches onSuccess with status 0 and the same no-reply message,
        // so here the failure arrives as an ordinary BaseResponse.
        assertEquals("[0 no reply for /api/JJImgAdds.aspx, finish]", upload.await());
        request = requestTo("/api/JJImgAdds.aspx");
        assertTrue(request, request.contains("\"JJId\":\"5\"") && request.contains("\"file\":\"" + photo.getName() + "\""));
    }
}
