/*
 * Exercises FileUtils on a real folder tree. The test creates nested folders with a 30000-byte
 * file, copies the tree, encodes the file in Base64 and deletes the whole tree, also checking what
 * a second delete returns.
 */
package com.selleto.lib.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void copiesEncodesAndClearsFolders() throws Exception {
        File src = new File(tmp.getRoot(), "img/12/3");
        // createFolder builds every missing level of "img/12/3" and reports success.
        assertTrue(FileUtils.createFolder(src.getPath()));
        File photo = new File(src, "a.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[30000]);
        out.close();

        // A step's photo folder is copied to its server id, sub folders included.
        File dst = new File(tmp.getRoot(), "img/12/99");
        assertTrue(FileUtils.copy(src.getPath(), dst.getPath()));
        // The copy must keep the full length, so the bytes are copied and not just a new file
        // created.
        assertEquals(30000, new File(dst, "a.jpg").length());

        // Base64 in one line: 30000 bytes give 40000 characters.
        assertEquals(40000, FileUtils.encodeBase64File(photo.getPath()).length());

        // delDirFile is true when something went, false when the folder is gone already.
        File root = new File(tmp.getRoot(), "img");
        assertTrue(FileUtils.delDirFile(root));
        assertFalse(root.exists());
        assertFalse(FileUtils.delDirFile(root));
    }
}
