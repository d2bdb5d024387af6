/*
 * Runs the photo upload pipeline. A PhotoUploadController queues a PhotoUpload and starts the
 * service class passed to addUpload, and Robolectric builds that service from the started intent.
 * EventBus events report each state change and the end of all uploads. PicService hands the
 * service whatever controller its static field holds, and send sets that field before each upload.
 * Each test instance subscribes to EventBus only while it runs, so it collects only its own states
 * and finish count.
 */
package com.selleto.lib.uploadservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.selleto.SmallLibsTestApp;
import com.selleto.lib.uploadservice.events.UploadAllFinishedEvent;
import com.selleto.lib.uploadservice.events.UploadStateChangedEvent;
import com.selleto.lib.uploadservice.model.PhotoUpload;
import com.selleto.lib.uploadservice.model.PhotoUploadController;
import com.selleto.lib.uploadservice.service.UploadService;
import com.selleto.module.api.API;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.xutils.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmallLibsTestApp.class)
public class UploadServiceTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    static File replies;
    static StubServer server;

    /**
     * Robolectric creates the service instance, so the test can only pass the controller in
     * through this static field.
     */
    public static class PicService extends UploadService {
        static PhotoUploadController controller;

        @Override
        public PhotoUploadController getController() {
            return controller;
        }
    }

    /**
     * Upload states in the order they arrive. 5 is the state a succeeded upload ends on.
     */
    final List<Integer> states = new ArrayList<>();
    /**
     * send waits for this to reach exactly 1. JUnit builds a new instance for every test, so the
     * count starts at 0 each time.
     */
    int allFinished;

    @Subscribe
    public void onEvent(UploadStateChangedEvent event) {
        states.add(event.getUpload().getUploadState());
    }

    @Subscribe
    public void onEvent(UploadAllFinishedEvent event) {
        allFinished++;
    }

    @BeforeClass
    public static void server() throws Exception {
        replies = tmp.newFolder();
        server = StubServer.forTests(replies);
    }

    @Before
    public void register() {
        // Registering in @Before and unregistering in @After keeps an earlier test's instance from
        // still receiving events and filling its own lists.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The file goes in as a body parameter named after the file. needDelete true lets the success
     * test check that the original is removed.
     */
    private PhotoUpload upload(File file) {
        RequestParams params = new RequestParams(API.URL_UPLOAD_STANDARD_PIC);
        params.addBodyParameter(file.getName(), file);
        PhotoUpload upload = new PhotoUpload();
        upload.setParams(params);
        upload.setNeedDelete(true);
        upload.setName(file.getName());
        return upload;
    }

    /** Queues the upload as the shooting pages do, and lets the started service take it. */
    private PhotoUpload send(File file) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A new controller for every send, so its slot count starts at zero.
        PicService.controller = new PhotoUploadController(app);
        final PhotoUpload upload = upload(file);
        PicService.controller.addUpload(upload, PicService.class);
        // addUpload started the service. The intent it sent is taken from the shadow application
        // and used to build the real service, and startCommand(0, 1) runs it with start id 1.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        ServiceController<PicService> service = Robolectric.buildService(PicService.class, started).create().startCommand(0, 1);
        // The upload runs asynchronously. Once the all-finished event arrives, the service is
        // destroyed so it does not outlive the test.
        SmallLibsTestApp.waitFor(() -> allFinished == 1);
        service.destroy();
        return upload;
    }

    @Test
    public void queuedPhotoIsUploadedAndItsServerIdsKept() throws Exception {
        SmallLibsTestApp.reply(replies, "newapi/JJJian/StandardImgAdd.aspx", "{\"status\":1,\"msg\":\"ok\","
                + "\"PhotosId\":\"77\",\"imgUrl\":\"http://img/a.jpg\",\"bigImg\":\"http://img/a_big.jpg\","
                + "\"datas\":[{\"ImgId\":5,\"IsOwner\":1,\"ImgUrl\":\"http://img/a.jpg\",\"SmallImgUrl\":\"http://img/a_s.jpg\"}]}");
        File photo = tmp.newFile("site1.jpg");
        // Counts the requests so far, so only the requests made after this point are searched.
        int asked = server.requests().size();

        PhotoUpload upload = send(photo);

        // The result fields come from two places: PhotosId 77 from the top level of the reply, and
        // id 5 and the small image URL from the first entry of datas.
        assertTrue(states.toString(), states.contains(5));
        assertEquals("77", upload.getResultPhotoId());
        assertEquals(5, upload.getId());
        assertEquals("http://img/a_s.jpg", upload.getSmallImg());
        // The file is gone only because the upload succeeded with needDelete set.
        assertFalse("the uploaded original is deleted", photo.exists());
        List<String> requests = server.requests();
        assertTrue(requests.subList(asked, requests.size()).toString().contains("\"path\":\"/newapi/JJJian/StandardImgAdd.aspx\""));
    }

    @Test
    public void aSucceededUploadEndsSucceeded() throws Exception {
        SmallLibsTestApp.reply(replies, "newapi/JJJian/StandardImgAdd.aspx", "{\"status\":1,\"msg\":\"ok\","
                + "\"datas\":[{\"ImgId\":6,\"ImgUrl\":\"http://img/b.jpg\",\"SmallImgUrl\":\"http://img/b_s.jpg\"}]}");

        PhotoUpload upload = send(tmp.newFile("site3.jpg"));

        assertEquals(5, upload.getUploadState());
        assertEquals(states.toString(), 5, states.get(states.size() - 1).intValue());
        // State 5 appears exactly once and comes last, so success is reported once and no later
        // state follows.
        assertEquals(states.toString(), 1, states.stream().filter(state -> state == 5).count());
    }

    @Test
    public void refusedUploadKeepsTheFileAndFreesItsSlot() throws Exception {
        // A status 0 reply is a refusal: no state 5, the slot count drops back to 0, and the file
        // is kept.
        SmallLibsTestApp.reply(replies, "newapi/JJJian/StandardImgAdd.aspx", "{\"status\":0,\"msg\":\"full\"}");
        File photo = tmp.newFile("site2.jpg");

        send(photo);

        assertFalse(states.toString(), states.contains(5));
        assertEquals(0, PicService.controller.getCurrentUploadNum());
        assertTrue(photo.exists());
    }

    @Test
    public void uploadsBeyondTheLimitWaitForAFreeSlot() throws Exception {
        PhotoUploadController controller = new PhotoUploadController(RuntimeEnvironment.getApplication());
        // With a single slot, the first upload runs and the second has to wait.
        controller.setMaxUploadingNum(1);
        PhotoUpload first = upload(tmp.newFile("a.jpg"));
        PhotoUpload second = upload(tmp.newFile("b.jpg"));

        controller.addUpload(first, PicService.class);
        controller.addUpload(second, PicService.class);
        controller.addUpload(second, PicService.class);

        // One upload counts as running and one sits in the selected list with state 2. Adding the
        // second upload twice still leaves a single entry.
        assertEquals(1, controller.getCurrentUploadNum());
        assertEquals(1, controller.getmSelectedList().size());
        assertEquals(2, second.getUploadState());
        // The first finish frees the slot and takes the waiting upload off the list, but posts no
        // all-finished event. Only the second finish posts it, exactly once.
        controller.uploadFinish();
        assertTrue(controller.getmSelectedList().isEmpty());
        assertEquals(0, allFinished);
        controller.uploadFinish();
        assertEquals(1, allFinished);
        // lets the queued hand-offs fire while no upload service listens
        Thread.sleep(1300);
    }
}
