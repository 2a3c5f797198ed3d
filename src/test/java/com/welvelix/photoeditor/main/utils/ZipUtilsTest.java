/*
 * Writes a two-entry zip into the cache folder and unpacks it with ZipUtils.UnZipFolder into a
 * resources folder under the app's files. One entry name uses a backslash and must come out as a
 * file in a nested sticker folder. The other entry sits under the metadata folder, which must not
 * be created at all.
 */
package com.welvelix.photoeditor.main.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A downloaded resource package is unpacked into the app's files, without macOS metadata. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZipUtilsTest {

    @Test
    public void unzipsResourcePackageIntoFolders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File zip = new File(context.getCacheDir(), "sticker.zip");
        // Try-with-resources closes the stream, so the zip is complete on disk before it is
        // unpacked.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The name uses a backslash, and the check reads sticker/info.json, so unpacking must
            // turn it into a folder separator.
            put(out, "sticker\\info.json", "{\"id\":1}");
            put(out, "__MACOSX/._info.json", "x");
        }
        File dest = new File(context.getFilesDir(), "resources");

        ZipUtils.UnZipFolder(zip.getPath(), dest.getPath());

        assertEquals("{\"id\":1}", new String(Files.readAllBytes(new File(dest, "sticker/info.json").toPath()),
                StandardCharsets.UTF_8));
        // Checks that the folder itself is absent, not just the file inside it.
        assertFalse(new File(dest, "__MACOSX").exists());
    }

    /**
     * Writes one entry as UTF-8 bytes, and closes it before the next putNextEntry.
     */
    private static void put(ZipOutputStream out, String name, String text) throws Exception {
        out.putNextEntry(new ZipEntry(name));
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
    }
}
