/*
 * Checks the clear-data screen's file clearing against Robolectric's external storage. The screen
 * is given a folder path relative to that storage; confirming the clear dialog must remove the
 * whole folder and show the completion toast, and with nothing there the toast must say it is
 * already clean.
 */
package com.selleto.module.clearcachelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.selleto.SmallLibsTestApp;
import com.selleto.lib.common.utils.FileUtils;
import com.selleto.lib.ejdialog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmallLibsTestApp.class)
public class ClearDataActivityTest {

    private ClearDataActivity open() {
        Intent intent = new Intent().putExtra(FileUtils.KEY_FILE_PATH, "selleto/salesman");
        return Robolectric.buildActivity(ClearDataActivity.class, intent).setup().get();
    }

    private void clearFiles(ClearDataActivity activity) {
        // The screen's ids come from this module's R, while the dialog button comes from the
        // imported dialog library R.
        activity.findViewById(com.selleto.module.clearcachelibrary.R.id.si_clear_file).performClick();
        // Button 1 of the newest dialog confirms the clearing.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dilaog_button1).performClick();
        // The result toast is posted, so the main looper must run before it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmedFileClearingDeletesThePhotosAndVideos() throws Exception {
        // A file two levels below the cleared folder: the whole top folder must disappear, not
        // just be emptied.
        File dir = new File(Environment.getExternalStorageDirectory(), "selleto/salesman/img/12");
        dir.mkdirs();
        new File(dir, "a.jpg").createNewFile();
        ClearDataActivity activity = open();

        clearFiles(activity);

        assertFalse(new File(Environment.getExternalStorageDirectory(), "selleto/salesman").exists());
        assertEquals("应用照片、视频文件清理完毕.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearingWhenNothingIsLeftSaysSo() {
        // No files are created first, so the folder is missing and only the "already clean" toast
        // is expected.
        clearFiles(open());

        assertEquals("应用照片、视频文件已经清理干净了.", ShadowToast.getTextOfLatestToast());
    }
}
