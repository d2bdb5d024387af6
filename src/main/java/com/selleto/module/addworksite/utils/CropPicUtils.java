/*
 * Offers the user a camera or album choice and launches the matching screen for a result. The
 * calling activity receives the picture in its own onActivityResult, told apart by REQUEST_CAMERA
 * or REQUEST_ALBUM. getPath then turns the returned uri into a file path.
 */
package com.selleto.module.addworksite.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picks a picture for a screen: the camera answers under request code 0, the album under 1.
 */
public class CropPicUtils {

    public static final int REQUEST_CAMERA = 0;
    public static final int REQUEST_ALBUM = 1;

    /**
     * Created on the first getInstance call and reused; the class keeps no other state.
     */
    private static CropPicUtils instance;

    public static CropPicUtils getInstance() {
        if (instance == null) {
            instance = new CropPicUtils();
        }
        return instance;
    }

    /**
     * Asks whether to shoot or to pick from the album, and starts that screen for a result.
     */
    public void selectPicture(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first dialog item, 拍照; any other index opens the album.
                        if (which == 0) {
                            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            activity.startActivityForResult(intent, REQUEST_ALBUM);
                        }
                    }
                })
                .show();
    }

    /**
     * The file path of a picked picture: a file uri gives its path, a content uri the path the
     * media store holds for it (null when it holds none).
     */
    public String getPath(Context context, Uri uri) {
        // File uris carry the path directly, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Asks only for the DATA column, so it is always index 0 in the result.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // moveToFirst is false when the query matched no row, which gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Runs on both return paths and if getString throws, so the cursor is always released.
            cursor.close();
        }
    }
}
