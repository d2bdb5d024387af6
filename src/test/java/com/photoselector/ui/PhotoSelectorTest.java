/*
 * Tests the photo pickers against a media store provider that serves three fixed pictures, two in
 * Camera and one in Screenshots. Media answers every query from its static rows, filtered by
 * folder when a selection is given, and setUp registers it and the image loader before each test.
 * The static open and check helpers are shared with the other picker tests: open builds a picker
 * and waits for its grid, and check toggles a cell's box. The tests cover album filtering,
 * previews of all photos and of the checked ones, the single-tap picker, and the picker that needs
 * a type before it returns.
 */
package com.photoselector.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.photoselector.R;
import com.photoselector.model.PhotoModel;
import com.photoselector.model.TypeModel;
import com.photoselector.pick_photo.SimplePhotoSelectorActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmallLibsTestApp.class)
public class PhotoSelectorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The media store: pictures as (path, folder), newest first; a selection is a folder name. */
    public static class Media extends ContentProvider {
        /**
         * Static so that tests can set the rows before the provider is created; each row is (path,
         * folder), and rows are returned in array order.
         */
        public static String[][] rows;

        /**
         * Each row fills the projection's columns by position, so a projection must have exactly
         * two columns, path then folder, because MatrixCursor rejects a row of any other length.
         * With a selection, args[0] is taken as the folder name and only its rows match; uri and
         * sortOrder are ignored.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                if (selection == null || row[1].equals(args[0])) cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider finish creating; the other overrides do nothing, so
            // only query matters.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Newest first: c2, s1, c1, so the recent grid shows the camera cell and then c2, s1 and
        // c1, four cells in all.
        Media.rows = new String[][]{{"/sdcard/DCIM/c2.jpg", "Camera"}, {"/sdcard/Pictures/s1.jpg", "Screenshots"},
                {"/sdcard/DCIM/c1.jpg", "Camera"}};
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // The test's temporary folder serves as the image cache.
        ImageLoaderTools.initImageLoader(RuntimeEnvironment.getApplication(), tmp.getRoot().getPath());
    }

    /** Opens a picker and waits for the grid to fill with count cells. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent, final int count) throws Exception {
        // setup runs create, start and resume, so the grid has begun its query by the time it is
        // looked up.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        final GridView grid = activity.findViewById(R.id.gv_photos_ar);
        // Loading is asynchronous, so the main looper is run until the adapter reaches count
        // cells, and the test fails after 10 seconds.
        SmallLibsTestApp.waitFor(() -> grid.getAdapter().getCount() == count);
        return activity;
    }

    /** Checks the photo in the grid cell, as a tap on its box does. */
    public static void check(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.gv_photos_ar);
        // A new cell view is built for the position on each call and its box is clicked, so
        // calling it twice on the same cell unchecks it again.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.cb_photo_lpsi).performClick();
    }

    @Test
    public void photosPickedFromAnAlbumComeBackAsPaths() throws Exception {
        MutiPhotoSelectorActivity activity = open(MutiPhotoSelectorActivity.class, new Intent(), 4);
        activity.findViewById(R.id.ly_album_ar).performClick();
        // Tapping the album bar shows the album list layout.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_album_ar).getVisibility());
        final ListView albums = activity.findViewById(R.id.lv_ablum_ar);
        SmallLibsTestApp.waitFor(() -> albums.getAdapter().getCount() == 3);
        // Item 1 is the Camera folder, as the title check below confirms.
        albums.performItemClick(null, 1, 1);
        assertEquals("Camera", ((TextView) activity.findViewById(R.id.tv_album_ar)).getText().toString());
        final GridView grid = activity.findViewById(R.id.gv_photos_ar);
        // Two cells for Camera's two photos, so a folder's grid has no camera cell: cell 0 is c2
        // and cell 1 is c1.
        SmallLibsTestApp.waitFor(() -> grid.getAdapter().getCount() == 2);

        check(activity, 1);
        // The counter shows the bare count, here one.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_photo_num)).getText().toString());
        activity.findViewById(R.id.btn_right_lh).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // c1 is returned as a plain path.
        assertEquals(Arrays.asList("/sdcard/DCIM/c1.jpg"), shadow.getResultIntent().getStringArrayListExtra("photos"));
    }

    @Test
    public void aTapInRecentPhotosPreviewsThatPhotoAndPreviewShowsTheChecked() throws Exception {
        MutiPhotoSelectorActivity activity = open(MutiPhotoSelectorActivity.class, new Intent(), 4);
        GridView grid = activity.findViewById(R.id.gv_photos_ar);
        // cell 0 is the camera, so cell 2 is the second picture
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.iv_photo_lpsi).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        final PhotoPreviewActivity album = Robolectric.buildActivity(PhotoPreviewActivity.class, started).setup().get();
        // Tapping s1 opens the preview of all three photos at s1's place, two of three.
        SmallLibsTestApp.waitFor(() -> album.mTopBar.getText().equals("2/3"));

        check(activity, 1);
        check(activity, 3);
        // With c2 and c1 checked, the preview button opens only the checked photos, starting at
        // the first of two.
        activity.findViewById(R.id.tv_preview_ar).performClick();
        started = Shadows.shadowOf(activity).getNextStartedActivity();
        PhotoPreviewActivity checked = Robolectric.buildActivity(PhotoPreviewActivity.class, started).setup().get();
        assertEquals("1/2", checked.mTopBar.getText());
    }

    @Test
    public void theSinglePickerReturnsTheTappedPhotoAtOnce() throws Exception {
        SimplePhotoSelectorActivity activity = open(SimplePhotoSelectorActivity.class, new Intent(), 4);
        // The single picker has no confirm button; a tap is the choice.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_right_lh).getVisibility());
        GridView grid = activity.findViewById(R.id.gv_photos_ar);
        grid.getAdapter().getView(3, null, grid).findViewById(R.id.iv_photo_lpsi).performClick();
        // Cell 3 is c1, returned as a file URI in the result data, and the screen finishes at
        // once.
        assertEquals(Uri.fromFile(new File("/sdcard/DCIM/c1.jpg")), Shadows.shadowOf(activity).getResultIntent().getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTypedPickerWantsATypeAndReturnsItWithThePhotos() throws Exception {
        ArrayList<TypeModel> types = new ArrayList<>();
        // Two types with ids 1 and 3; the result carries the chosen id, not its position.
        types.add(new TypeModel(1, "平面图", false));
        types.add(new TypeModel(3, "效果图", false));
        PhotoSelectorActivity activity = open(PhotoSelectorActivity.class,
                new Intent().putParcelableArrayListExtra("classes", types), 4);
        check(activity, 1);
        activity.findViewById(R.id.btn_right_lh).performClick();
        // Confirming with a photo but no type shows this toast instead of returning.
        assertEquals("请选择类型！", ShadowToast.getTextOfLatestToast());

        GridView buttons = activity.findViewById(R.id.gv_buttons);
        // Button 1 is the second type, id 3.
        buttons.getAdapter().getView(1, null, buttons).performClick();
        activity.findViewById(R.id.btn_right_lh).performClick();
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals(3, result.getIntExtra("typeId", -1));
        // Unlike the other pickers, this one returns the photos as a serialized list of PhotoModel
        // objects, not as paths.
        @SuppressWarnings("unchecked")
        List<PhotoModel> photos = (List<PhotoModel>) result.getExtras().getSerializable("photos");
        // Cell 1 of the recent grid is c2, the newest photo.
        assertEquals("/sdcard/DCIM/c2.jpg", photos.get(0).getOriginalPath());
        assertTrue(activity.isFinishing());
    }
}
