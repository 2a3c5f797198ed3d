/*
 * Reads raw resources or asset files into strings and copies a raw resource to a file. The string
 * readers decode with the platform default charset and read line by line. They append lines with
 * no separator, so a three-line JSON file comes back as one line. They return null when an
 * IOException occurs. The file copy moves bytes unchanged and reports success as a boolean instead
 * of throwing.
 */
package com.welvelix.photoeditor.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class JsonParseUtils {
    private static final String TAG = "JsonParseUtils";

    /**
     * A missing resId makes openRawResource throw Resources.NotFoundException, a runtime exception
     * that the IOException handler does not catch, so it reaches the caller.
     */
    public static String getLocalJsonFromRawFile(Context context, int resId) {
        String jsonString = null;
        try (InputStreamReader isr = new InputStreamReader(context.getResources().openRawResource(resId));
             BufferedReader bufferReader = new BufferedReader(isr)) {
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = bufferReader.readLine()) != null) {
                result.append(line);
            }
            jsonString = result.toString();
            return jsonString;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException while reading, so the caller gets null rather than a
        // partial string.
        return jsonString;
    }

    public static String getLocalJsonFromAssetsFile(Context context, String assetsPath) {
        String jsonString = null;

        AssetManager assetManager = context.getAssets();
        // Guards the rare case where the context has no AssetManager; the caller gets null, just
        // as it does for a read failure.
        if (assetManager == null) {
            return null;
        }
        // A missing assetsPath makes open throw an IOException, which is caught below and turns
        // into a null result.
        try (InputStreamReader isr = new InputStreamReader(assetManager.open(assetsPath));
             BufferedReader bufferedReader = new BufferedReader(isr)) {
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
            }
            jsonString = result.toString();
            return jsonString;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    public static boolean transformRawToFile(Context context, int resId, File transform) {
        try (BufferedInputStream bis = new BufferedInputStream(context.getResources().openRawResource(resId));
             BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(transform))) {
            // Copies in 2048-byte chunks, writing only the bytes actually read; a 5000-byte
            // resource takes reads of 2048, 2048 and 904 bytes.
            byte[] b = new byte[2048];
            int length;//每次读出来的长度
            while ((length = bis.read(b)) != -1) {//将字节数写到b字符数组中，同时判断文件是否结束循环
                bos.write(b, 0, length);//输出b数组里面的内容到新文件中
            }
            // Flushes before the try-with-resources closes the stream, so buffered bytes reach the
            // file before true is returned.
            bos.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "transformRawToFile ===> " + e.getMessage());
        }
        return false;
    }

    /**
     * Same line-joining read as getLocalJsonFromRawFile, with the same null result on IOException.
     */
    public static String transformRawToString(Context context, int resId) {
        String newString = null;
        try (InputStreamReader isr = new InputStreamReader(context.getResources().openRawResource(resId));
             BufferedReader bufferedReader = new BufferedReader(isr)) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            newString = builder.toString();
            return newString;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newString;
    }
}
