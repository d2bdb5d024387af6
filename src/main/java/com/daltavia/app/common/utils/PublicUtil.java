/*
 * Returns Universal Image Loader's default configuration for a context, with no settings changed,
 * for setting up the loader.
 */
package com.daltavia.app.common.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class PublicUtil {

    public static ImageLoaderConfiguration getImageLoaderConfiguration(Context context) {
        return ImageLoaderConfiguration.createDefault(context);
    }
}
