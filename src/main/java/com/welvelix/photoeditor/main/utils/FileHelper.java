/*
 * Reads a whole text file as UTF-8 into one String.
 */
package com.welvelix.photoeditor.main.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FileHelper {

    public static String readFileAsStr(File file) {
        StringBuilder buffer = new StringBuilder();
        try (InputStream inputStream = new FileInputStream(file)) {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String tmp;
            // readLine strips line endings and nothing is appended between lines, so a file
            // holding "a\nb" yields "ab".
            while ((tmp = bufferedReader.readLine()) != null) {
                buffer.append(tmp);
            }
        } catch (IOException e) {
            // On an I/O failure the error is logged and the text read so far is returned; a
            // missing file gives an empty string.
            Log.d("FileHelper", e.getMessage());
        }
        return buffer.toString();
    }

}
