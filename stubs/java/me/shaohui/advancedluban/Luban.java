// Replacement for AdvancedLuban (not served): shrinks and re-encodes images as JPEG with Android's Bitmap, off the main thread.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    public static final int THIRD_GEAR = 3;
    public static final int CUSTOM_GEAR = 4;

    private final List<File> mFiles;
    private final File mCacheDir;
    private int mGear = THIRD_GEAR;
    private int mMaxSize;
    private int mMaxWidth;
    private int mMaxHeight;

    private Luban(List<File> files, File cacheDir) {
        mFiles = files;
        mCacheDir = cacheDir;
    }

    public static Luban compress(Context context, List<File> files) {
        return new Luban(files, new File(context.getCacheDir(), "luban_disk_cache"));
    }

    public static Luban compress(List<File> files, File cacheDir) {
        return new Luban(files, cacheDir);
    }

    public Luban putGear(int gear) {
        mGear = gear;
        return this;
    }

    /** Target size in KB. */
    public Luban setMaxSize(int maxSize) {
        mMaxSize = maxSize;
        return this;
    }

    public Luban setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        return this;
    }

    public Luban setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        return this;
    }

    /**
     * Runs on a plain thread instead of the library's RxJava pipeline; one failing file gives only
     * onError, without the other results.
     */
    public void launch(final OnMultiCompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<File> result = new ArrayList<>();
                    for (File file : mFiles) {
                        result.add(compress(file));
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    /** The custom gear keeps within maxWidth x maxHeight and maxSize; the third gear within 1280 px and 200 KB. */
    private File compress(File file) throws IOException {
        boolean custom = mGear == CUSTOM_GEAR;
        int maxWidth = custom && mMaxWidth > 0 ? mMaxWidth : 1280;
        int maxHeight = custom && mMaxHeight > 0 ? mMaxHeight : 1280;
        int maxKb = custom && mMaxSize > 0 ? mMaxSize : 200;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > maxWidth || options.outHeight / options.inSampleSize > maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        mCacheDir.mkdirs();
        File target = new File(mCacheDir, System.currentTimeMillis() + "_" + file.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        FileOutputStream fos = new FileOutputStream(target);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
        return target;
    }
}
