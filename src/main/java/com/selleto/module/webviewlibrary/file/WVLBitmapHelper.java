/*
 * A single static method with no instance state.
 */
package com.selleto.module.webviewlibrary.file;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves pictures taken from web pages.
 */
public class WVLBitmapHelper {

    /**
     * Writes the bitmap as a JPEG to dir/fileName, making dir if needed. Returns the file's path,
     * or null when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap, String dir, String fileName) {
        File folder = new File(dir);
        // The result is ignored: an existing folder also returns false, and a real failure shows
        // up when the stream is opened.
        folder.mkdirs();
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 gives the least compression; a false from compress, or any exception,
            // leads to the null return.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
