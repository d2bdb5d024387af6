/*
 * A thread that walks the named folder under external storage depth first and deletes every folder
 * that ends up empty, including chains of nested empty folders. Only the children of the top
 * folder are cleared, so the top folder itself always stays.
 */
package com.selleto.lib.common.utils;

import android.os.Environment;

import java.io.File;

/**
 * Started once at app start: removes the empty folders left under external storage + folder
 * (one is made per site, step and standard). Files are kept; clearing them is the user's choice
 * in ClearDataActivity.
 */
public class ClearFolderThreadUtils extends Thread {
    private final String folder;

    public ClearFolderThreadUtils(String folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        File root = new File(Environment.getExternalStorageDirectory(), folder);
        File[] children = root.listFiles();
        if (children != null) {
            for (File child : children) {
                clear(child);
            }
        }
    }

    /**
     * Clears dir's empty sub folders, then dir itself if nothing is left in it.
     */
    private void clear(File dir) {
        File[] children = dir.listFiles();
        // A plain file, or a folder that cannot be listed, gives null and is left alone.
        if (children == null) {
            return;
        }
        for (File child : children) {
            clear(child);
        }
        // The folder is listed again after the recursion, because the first listing still holds
        // children that were just deleted. This way a folder that holds only empty folders is
        // removed in the same pass.
        String[] left = dir.list();
        if (left != null && left.length == 0) {
            dir.delete();
        }
    }
}
