/*
 * Wraps the one Universal Image Loader instance with fixed display options: every image shows a
 * placeholder while loading, for an empty url and on failure, is cached in memory and on disk, and
 * is decoded as RGB_565. All public loaders go through the private builder and differ only in the
 * placeholder, a circle displayer, or a step that saves the image to a file.
 */
package com.selleto.lib.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selleto.lib.common.R;
import com.selleto.lib.common.utils.BitmapUtil;

import java.io.File;

/**
 * Image loading for the whole app through Universal Image Loader, set up once by the
 * application with initImageLoader.
 */
public class ImageLoaderTools {
    /**
     * Taken when the class loads; it cannot display anything until initImageLoader has run.
     */
    private static ImageLoader mImageLoader = ImageLoader.getInstance();

    /**
     * Memory cache plus a disk cache in cacheDir.
     */
    public static void initImageLoader(Context context, String cacheDir) {
        // UnlimitedDiskCache never trims old files, so cacheDir grows with every new image.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .diskCache(new UnlimitedDiskCache(new File(cacheDir)))
                .defaultDisplayImageOptions(getDisplayImageOptions())
                .build();
        // The default options set here apply to display calls that pass no options of their own.
        mImageLoader.init(config);
    }

    public static ImageLoader getmImageLoader() {
        return mImageLoader;
    }

    /**
     * The default picture while loading, for an empty url and on failure.
     */
    public static DisplayImageOptions getDisplayImageOptions() {
        return getDisplayImageOptions(R.mipmap.common_default_img);
    }

    public static DisplayImageOptions getDisplayImageOptions(int defaultImg) {
        return builder(defaultImg).build();
    }

    /**
     * As getDisplayImageOptions, with the default user icon.
     */
    public static DisplayImageOptions getUserIconImageOptions() {
        return getDisplayImageOptions(R.mipmap.common_default_user_icon);
    }

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        mImageLoader.displayImage(url, imageView, options);
    }

    public static void loadImage(String url, ImageView imageView) {
        mImageLoader.displayImage(url, imageView, getDisplayImageOptions());
    }

    /**
     * Shows the image and, once loaded, saves it to cachePath so it can be read from there next
     * time.
     */
    public static void loadImage(String url, ImageView imageView, final String cachePath) {
        mImageLoader.displayImage(url, imageView, getDisplayImageOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Runs on every successful load, so the file at cachePath is written again each
                // time this image is shown.
                BitmapUtil.saveBitmap2file(loadedImage, cachePath);
            }
        });
    }

    /**
     * A user's icon, with the default icon until it loads.
     */
    public static void loadIcon(String url, ImageView imageView) {
        mImageLoader.displayImage(url, imageView, getUserIconImageOptions());
    }

    public static void loadCircleImage(String url, ImageView imageView) {
        // The circle displayer is added only here; the other loaders show the image as it was
        // decoded.
        mImageLoader.displayImage(url, imageView, builder(R.mipmap.common_default_img)
                .displayer(new CircleBitmapDisplayer()).build());
    }

    private static DisplayImageOptions.Builder builder(int defaultImg) {
        // One placeholder serves all three states; RGB_565 uses two bytes per pixel instead of
        // four, so a 1000x1000 image takes about 2 MB rather than 4 MB, but loses transparency.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImg)
                .showImageForEmptyUri(defaultImg)
                .showImageOnFail(defaultImg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
