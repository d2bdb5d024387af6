/*
 * Fills the media store with ten photos from one folder and checks the multi picker's nine-photo
 * limit. Nine cells are checked, the tenth is refused with a toast and left unchecked, then
 * unchecking one frees a place so the tenth is accepted and nine come back. Destroying the screen
 * at the end leaves BasePhotoSelectorActivity.checkBoxIsClick true.
 */
package com.photoselector.mycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.photoselector.R;
import com.photoselector.ui.PhotoSelectorTest;
import com.selleto.SmallLibsTestApp;
import com.selleto.lib.common.image.ImageLoaderTools;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmallLibsTestApp.class)
public class MyPhotoSelectorActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // Ten rows named p0 to p9, all in the Camera folder, so the grid holds ten photos.
        String[][] rows = new String[10][];
        for (int i = 0; i < rows.length; i++) rows[i] = new String[]{"/sdcard/DCIM/p" + i + ".jpg", "Camera"};
        PhotoSelectorTest.Media.rows = rows;
        // Registered under MediaStore's authority so that the activity's queries reach the Media
        // provider and get these rows.
        Robolectric.setupContentProvider(PhotoSelectorTest.Media.class, MediaStore.AUTHORITY);
        ImageLoaderTools.initImageLoader(RuntimeEnvironment.getApplication(), tmp.getRoot().getPath());
    }

    @Test
    public void aTenthPhotoIsRefusedUntilOneIsUnchecked() throws Exception {
        ActivityController<MyPhotoSelectorActivity> controller = Robolectric.buildActivity(MyPhotoSelectorActivity.class,
                new Intent().putExtra("EXTRA_NEED_SELECT_TYPE", false)).setup();
        MyPhotoSelectorActivity activity = controller.get();
        final GridView grid = activity.findViewById(R.id.gv_photos_ar);
        // Eleven cells: the camera cell at 0 plus ten photos at 1 to 10.
        SmallLibsTestApp.waitFor(() -> grid.getAdapter().getCount() == 11);
        for (int i = 1; i <= 9; i++) PhotoSelectorTest.check(activity, i);
        TextView count = activity.findViewById(R.id.tv_photo_num);
        assertEquals("(9/9)", count.getText().toString());

        // getView builds a new cell each time, so the box shows the selection as it stands now.
        CheckBox tenth = grid.getAdapter().getView(10, null, grid).findViewById(R.id.cb_photo_lpsi);
        tenth.performClick();
        assertFalse(tenth.isChecked());
        assertEquals("您最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("(9/9)", count.getText().toString());

        // A second check on cell 1 toggles it off, which brings the count down to eight.
        PhotoSelectorTest.check(activity, 1);
        tenth = grid.getAdapter().getView(10, null, grid).findViewById(R.id.cb_photo_lpsi);
        tenth.performClick();
        // Back to 9/9 because the tenth photo took the freed place.
        assertEquals("(9/9)", count.getText().toString());
        activity.findViewById(R.id.btn_right_lh).performClick();
        assertEquals(9, Shadows.shadowOf(activity).getResultIntent().getStringArrayListExtra("photos").size());
        controller.destroy();
        // Read after destroy, so it shows the state that the screen's teardown leaves behind.
        assertTrue(BasePhotoSelectorActivity.checkBoxIsClick);
    }
}
