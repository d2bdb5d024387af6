/*
 * Moves bitmaps between image files, memory, JPEG bytes and Base64 text, and every encoding step
 * uses JPEG. saveImage builds on the File overload of saveBitmap2file and then asks the media
 * scanner to index the result. The String overload only guards against a null path. Video
 * thumbnails are handed to MP4ThumbnailUtils.
 */
package com.selleto.lib.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * The image file decoded, or null if it is missing or not an image.
     */
    public static Bitmap getBitmap2File(String path) {
        // isFile turns away a missing path and a folder path before decodeFile is called.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * The bitmap passed through JPEG at quality (0 to 100) and decoded again.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The round trip loses detail according to quality and drops any transparency, because
        // JPEG has no alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }

    public static boolean saveBitmap2file(Bitmap bitmap, String path) {
        // The check short-circuits, so a null path returns false before new File(null) could
        // throw.
        return path != null && saveBitmap2file(bitmap, new File(path));
    }

    /**
     * Writes the bitmap as JPEG at quality 100, making the folder. False if there is no bitmap or
     * the file cannot be written.
     */
    public static boolean saveBitmap2file(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        // getParentFile is null for a bare file name. The result of mkdirs is not checked, so a
        // folder that could not be made shows up as the IOException from opening the stream.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                // The stream is closed even when compress throws. A failed close is caught below,
                // so the method then returns false even after compress succeeded.
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves the bitmap to path and tells the media scanner, so it shows in the gallery.
     */
    public static boolean saveImage(Context context, String path, Bitmap bitmap) {
        File file = new File(path);
        if (!saveBitmap2file(bitmap, file)) {
            return false;
        }
        // The scan request is sent only after a successful write.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /**
     * A frame of the video saved as a JPEG thumbnail.
     */
    public static void createSnapShoot(String videoPath, String outFile) throws FileNotFoundException {
        MP4ThumbnailUtils.createSnapShoot(videoPath, outFile);
    }

    /**
     * The bitmap as JPEG, Base64 without line breaks; null gives "".
     */
    public static String bitmapConvertString(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail. NO_WRAP keeps the Base64 text on one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
