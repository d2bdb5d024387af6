/*
 * File and folder helpers built on java.io: making and deleting folders, copying single files,
 * folder trees and assets, and reading a whole file as Base64. All copies pass through the private
 * write, which creates or overwrites the target and always closes it, while each caller closes its
 * own input stream. Failures are logged and reported as false or "" instead of being thrown.
 */
package com.selleto.lib.common.utils;

import android.content.res.AssetManager;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Intent extra that names the folder, under external storage, that ClearDataActivity empties.
     */
    public static final String KEY_FILE_PATH = "KEY_FILE_PATH";

    /**
     * Makes the folder and its parents. True if it exists afterwards.
     */
    public static boolean createFolder(String path) {
        File file = new File(path);
        // exists short-circuits, so any existing entry at path counts as success, even a plain
        // file.
        return file.exists() || file.mkdirs();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // isFile makes a folder or a missing path return false without trying to delete it.
        return file.isFile() && file.delete();
    }

    /**
     * Deletes the folder's contents and the folder. True if anything was deleted, false if it
     * was missing or nothing in it could be deleted.
     */
    public static boolean delDirFile(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        boolean deleted = false;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Sub folders are emptied first, because File.delete removes a folder only
                    // when it is empty.
                    deleted |= delDirFile(child);
                } else {
                    deleted |= child.delete();
                }
            }
        }
        // dir.delete() is written first so that it always runs. With deleted first, the
        // short-circuit would skip it once anything inside had been deleted. A folder that could
        // not be fully emptied stays, but the method still reports true.
        return dir.delete() || deleted;
    }

    /**
     * Copies one file, making the target's folder. True on success.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        File source = new File(oldPath);
        if (!source.isFile()) {
            return false;
        }
        File target = new File(newPath);
        if (target.getParentFile() != null) {
            // The result of mkdirs is not checked. A folder that could not be made shows up as the
            // IOException from opening the target.
            target.getParentFile().mkdirs();
        }
        try {
            InputStream in = new FileInputStream(source);
            try {
                write(in, target);
            } finally {
                // The input is closed here; the target is closed inside write.
                in.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies a folder with everything in it into newPath (merged with what is there).
     */
    public static boolean copy(String oldPath, String newPath) {
        File source = new File(oldPath);
        if (!source.isDirectory()) {
            // A plain file goes to copyFile, and so does a missing path, which then returns false.
            return copyFile(oldPath, newPath);
        }
        new File(newPath).mkdirs();
        boolean ok = true;
        File[] children = source.listFiles();
        if (children != null) {
            for (File child : children) {
                // &= keeps copying after a failure and returns false if even one copy failed. An
                // empty folder returns true.
                ok &= copy(child.getAbsolutePath(), newPath + File.separator + child.getName());
            }
        }
        return ok;
    }

    /**
     * Copies an asset to path/fileName. True on success.
     */
    public static boolean copyFileFromAssets(AssetManager assets, String assetName, String path, String fileName) {
        try {
            InputStream in = assets.open(assetName);
            try {
                // The folder is made only after the asset has opened, so a missing asset leaves no
                // new folder behind.
                new File(path).mkdirs();
                write(in, new File(path, fileName));
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The whole file as Base64 without line breaks; "" if it cannot be read.
     */
    public static String encodeBase64File(String path) {
        try {
            InputStream in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                // Reads in 8 KB chunks, and the whole file is held in memory before it is encoded.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            // Reached only after a full read. A missing file throws FileNotFoundException from the
            // constructor, and the method returns "".
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static void write(InputStream in, File target) throws IOException {
        // Opening a FileOutputStream this way replaces any content the target already had.
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                // Only the len bytes just read are written, because the last chunk is usually
                // shorter than the buffer.
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
        }
    }
}
