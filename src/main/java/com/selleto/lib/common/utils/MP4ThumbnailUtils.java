/*
 * Makes a JPEG thumbnail from a video file. createSnapShoot checks that the video exists, creates
 * the output directory if needed, and asks the platform ThumbnailUtils for a MINI_KIND frame. If
 * it gets a bitmap, it passes it to saveBitmap2file, which writes it at full JPEG quality.
 */
package com.selleto.lib.common.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MP4ThumbnailUtils
{
	private static final String TAG= "MP4ThumbnailUtils";
	
	/**
	 * Throws only when the video path does not exist; if the platform returns no bitmap, nothing
	 * is written and no error is raised.
	 */
	public static void createSnapShoot(String vidio_path, String out_file) throws FileNotFoundException {
		File file = new File(vidio_path);
		File out = new File(out_file);
		if (!file.exists()) {
			throw new FileNotFoundException(file.getAbsolutePath().toString()+",未找到");
		}
		// FileOutputStream cannot open a file in a missing directory, so the parents are created
		// first; a bare file name has a null parent and skips this.
		if (out.getParentFile() != null && !out.getParentFile().exists()) {
			out.getParentFile().mkdirs();
		}
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(vidio_path, MediaStore.Images.Thumbnails.MINI_KIND);
		if (bitmap != null) {
			saveBitmap2file(bitmap, out_file);
			Log.i(TAG, "生成略文件" + out_file);
		}
	}

	/**
	 * Compresses bmp to filename as JPEG at quality 100, the highest setting, and returns the
	 * result of compress, or false if the file cannot be opened.
	 */
	public static boolean saveBitmap2file(Bitmap bmp, String filename) {
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		int quality = 100;
		OutputStream stream = null;
		try {
			stream = new FileOutputStream(filename);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		// The finally block closes the stream whether compress returns or throws; a close failure
		// is only printed, so the compress result still stands.
		try {
			return bmp.compress(format, quality, stream);
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
}
