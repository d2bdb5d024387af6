/*
 * Queries the media store for image paths and folder names, newest first, on a new background
 * thread for each call, and posts the result to the main looper. getReccent and getAlbum share
 * loadPhotos and differ only in the selection filter. updateAlbum reads every row once and groups
 * the rows into folders in memory. Nothing is cached or cancelled, so each call runs a fresh query
 * and every started call reports back with a list built for that call.
 */
package com.photoselector.domain;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.photoselector.model.AlbumModel;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.BasePhotoSelectorActivity;
import com.photoselector.ui.PhotoSelectorActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from the media store, newest first, off the UI thread, and hands
 * each result to its listener on the UI thread.
 */
public class PhotoSelectorDomain {
    /**
     * Column order matters: index 0 is the file path and index 1 the folder name, and both loops
     * read them by position.
     */
    private static final String[] PROJECTION = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
    private final ContentResolver resolver;
    /**
     * Bound to the main looper, so listeners run on the UI thread whichever thread made the call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PhotoSelectorDomain(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * Every picture on the device.
     */
    public void getReccent(PhotoSelectorActivity.OnLocalReccentListener listener) {
        // A null selection with null arguments matches every image.
        loadPhotos(null, null, listener);
    }

    /**
     * The pictures of the folder with this name.
     */
    public void getAlbum(String name, PhotoSelectorActivity.OnLocalReccentListener listener) {
        // The name is bound as a query argument and matched exactly, so two folders that share a
        // display name are loaded together.
        loadPhotos(MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{name}, listener);
    }

    /**
     * The folders, led by the recent-photos entry that holds every picture and is checked.
     */
    public void updateAlbum(final PhotoSelectorActivity.OnLocalAlbumListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String[]> rows = new ArrayList<>();
                Cursor cursor = query(null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Rows are copied out so the cursor can be closed before the grouping
                        // runs.
                        rows.add(new String[]{cursor.getString(0), cursor.getString(1)});
                    }
                    cursor.close();
                }
                Map<String, AlbumModel> albums = new LinkedHashMap<>();
                String recent = BasePhotoSelectorActivity.RECCENT_PHOTO;
                // Rows come newest first, so row 0 gives the recent entry its cover; with no rows
                // the cover is null and the count is 0.
                albums.put(recent, new AlbumModel(recent, rows.size(), rows.isEmpty() ? null : rows.get(0)[0], true));
                for (String[] row : rows) {
                    // Folders are keyed by display name in first-seen order, so after the recent
                    // entry they appear by their newest picture. For example, rows (a, Cam), (b,
                    // Shots), (c, Cam) give Recent 3 with cover a, then Cam 2 with cover a, then
                    // Shots 1 with cover b.
                    AlbumModel album = albums.get(row[1]);
                    if (album == null) {
                        // The count starts at 0 because increaseCount below also counts this first
                        // row; the first row seen, which is the newest, becomes the cover.
                        album = new AlbumModel(row[1], 0, row[0], false);
                        albums.put(row[1], album);
                    }
                    album.increaseCount();
                }
                // The map's values are copied in insertion order, so the recent entry is always
                // first.
                final List<AlbumModel> result = new ArrayList<>(albums.values());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAlbumLoaded(result);
                    }
                });
            }
        }).start();
    }

    private void loadPhotos(final String selection, final String[] args, final PhotoSelectorActivity.OnLocalReccentListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PhotoModel> photos = new ArrayList<>();
                // The cursor may be null, and then the listener receives an empty list.
                Cursor cursor = query(selection, args);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        photos.add(new PhotoModel(cursor.getString(0)));
                    }
                    cursor.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPhotoLoaded(photos);
                    }
                });
            }
        }).start();
    }

    private Cursor query(String selection, String[] args) {
        // Sorting by DATE_ADDED descending puts the newest image first, and the covers in
        // updateAlbum depend on that order.
        return resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection, args,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }
}
