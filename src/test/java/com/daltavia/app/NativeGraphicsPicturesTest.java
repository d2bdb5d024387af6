/*
 * Runs two picture flows under native graphics, so the JPEG files written here are real and
 * decodable. The class-wide server answers from a copy of the shipped replies, with the standard
 * and upload replies overwritten. Each test signs in, writes a blue JPEG into the shared temporary
 * folder and opens a screen on it, and the @After hook destroys the screens it opened.
 */
package com.daltavia.app;

import static com.daltavia.app.AppTestSupport.await;
import static com.daltavia.app.AppTestSupport.reply;
import static com.selleto.module.videoworksitelibrary.VwlTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.daltavia.app.modules.JumpAuxiliary.ECTuyaActivity;
import com.daltavia.app.modules.worksite.ECShootPageActivity;
import com.photoselector.ui.MutiPhotoSelectorActivity;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.service.UploadPicService;
import com.selleto.module.videoworksitelibrary.shootpage.main.bean.ShootPageBundle;
import com.selleto.module.videoworksitelibrary.shootpage.newpicandvideo.NewPicAndVideoFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * The picture jobs with native graphics (the mode the README's start runs in), where decoding a
 * picture file needs the test JVM's opening of java.io.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NativeGraphicsPicturesTest {
    /**
     * One folder serves the whole class and holds both the reply files and the test pictures.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The shipped replies are copied first, so the two reply calls below overwrite their files
        // in the copy.
        File replies = AppTestSupport.shippedReplies(folder.newFolder());
        // IsLocal 1: the standard may take pictures from the phone's photos
        reply(replies, "newapi/JJJian/Standard.aspx.json", "{\"status\":1,\"msg\":\"\",\"standard\":[{\"standardId\":\"5\",\"stepId\":\"34\","
                + "\"JJId\":\"12\",\"standardIntro\":\"开关插座离地30cm\",\"IsLocal\":1,\"PhotoNum\":1,\"imgList\":[]}]}");
        reply(replies, "newapi/JJJian/StandardImgAdd.aspx.json", "{\"status\":1,\"msg\":\"\",\"PhotosId\":\"77\",\"imgUrl\":\"a.jpg\"}");
        // Started once for the class and kept, so the upload test can read the requests it
        // received.
        server = StubServer.forTests(replies);
    }

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    /** A picture file as the photo picker or the camera leaves one. */
    private static File picture(String name) throws Exception {
        // TemporaryFolder.newFile fails if the name already exists, so each name is used once per
        // class.
        File file = folder.newFile(name);
        // A 64 by 48 solid blue image, compressed at JPEG quality 90, is a small but real picture
        // to decode.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The shoot page compresses (decodes) a picture the photo picker hands back for a standard, then uploads it. */
    @Test
    public void shootPageTakesAPickedPictureOfAStandardAndUploadsIt() throws Exception {
        AppTestSupport.signIn();
        // the app starts the upload service at its start
        Robolectric.buildService(UploadPicService.class).create().startCommand(0, 1);
        ShootPageBundle bundle = new ShootPageBundle();
        // JJId 12 and stepId 34 match the standard in the Standard.aspx reply written above.
        bundle.JJId = "12";
        bundle.stepId = "34";
        bundle.JJParticularsName = "水电工艺";
        bundle.shootType = 1;
        ECShootPageActivity page = AppTestSupport.open(ECShootPageActivity.class, new Intent().putExtra("ShootPageBundle", bundle));
        View photos = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewPicAndVideoFragment) photos = fragment.getView();
        }
        ListView list = photos.findViewById(R.id.content_view);
        // Waits until the list holds exactly one row besides its headers and footers: the single
        // standard, id 5, from the reply.
        await(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 1);

        // The first row after the headers is built directly and its pick button clicked, which
        // starts the picker for a result.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.iv_pick_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MutiPhotoSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture("picked.jpg").getPath());
        // Hands back the picked path under the photos extra; the page then compresses the file,
        // which needs native decoding.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photos", picked));
        View upload = photos.findViewById(R.id.ib_upload);
        // The upload is only clicked once its button has become enabled after the result.
        await(upload::isEnabled);

        upload.performClick();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Confirming starts the upload, which runs off the test thread, so the request log is
        // polled for a StandardImgAdd request next.
        findText(confirm, "确认上传").performClick();
        // the standard's picture is the picker's, compressed
        await(() -> String.valueOf(server.requests()).contains("StandardImgAdd"));
        String sent = String.valueOf(server.requests());
        // (?s) lets .* cross newlines; the field a_5 is keyed by the standard's id 5 and must hold
        // digits, an underscore and the picked file's name, such as "123_picked.jpg".
        assertTrue(sent, sent.contains("\"standardId\":\"5\"") && sent.matches("(?s).*\"a_5\":\"\\d+_picked\\.jpg\".*"));
    }

    /** The graffiti editor decodes the picture as it opens. */
    @Test
    public void graffitiEditorOpensOnAPicture() throws Exception {
        AppTestSupport.signIn();
        // The extras give the editor its picture path, the JJ and step ids, and the stage name.
        Intent intent = new Intent().putExtra("EXTRA_IMG_PATH", picture("shot.jpg").getPath())
                .putExtra("EXTRA_JJID", "12").putExtra("EXTRA_STEPID", "34").putExtra("jjParticularsName", "水电工艺");
        ECTuyaActivity editor = AppTestSupport.open(ECTuyaActivity.class, intent);
        // The editor is still open, so decoding the picture did not make it finish.
        assertFalse(editor.isFinishing());
        // One child in fl_tuya checks that the editor set up its drawing area.
        assertEquals(1, ((FrameLayout) editor.findViewById(R.id.fl_tuya)).getChildCount());
    }
}
