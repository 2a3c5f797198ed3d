/*
 * Imports fonts picked by the user. The code reads a content URI's display name, checks for a .ttf
 * or .otf extension, copies the bytes into an app directory and keeps a JSON list of imported
 * FontDataItem records. saveFontFileToLocal and saveFontDataToJson each create their target
 * directory if needed and log errors instead of throwing, so callers get no failure signal.
 * getImportLocalFontData reads the JSON from the font directory given by PathHelper.getSourceDir.
 * Records saved by saveFontDataToJson are found there only when that same directory is passed in.
 */
package com.welvelix.photoeditor.main.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FontFileUtils {

    private static final ThLog gDebug = ThLog.createCommonLogger("FontFileUtils");

    private static final String IMPORT_LOCAL_FONT_FILE = "import_local_font.json";
    /**
     * Chunk size for the copy loop in saveFontFileToLocal.
     */
    private static final int BUFFER_SIZE = 8192;  // 8 KB

    /**
     * 通过URI获取文件名
     */
    public static String getFileNameFromUri(Uri uri) {

        String fileName = null;
        ContentResolver contentResolver = AppContext.get().getContentResolver();
        // A null projection returns all columns. The method returns null when the resolver gives
        // no cursor or the cursor has no rows; otherwise the cursor is closed after the first row
        // is read.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (cursor.moveToFirst()) {
                fileName = cursor.getString(nameIndex);
            }
            cursor.close();
        }
        return fileName;

    }

    public static boolean isFontFile(String fileName) {
        if (fileName == null) {
            return false;
        }
        // The check ignores case, so "Font.TTF" passes while "font.ttf.zip" fails.
        String lowerFileName = fileName.toLowerCase();
        return lowerFileName.endsWith(".ttf") || lowerFileName.endsWith(".otf");
    }

    /**
     * Copies the URI's contents to fileDir/newFileName. An existing file with that name is
     * overwritten, because FileOutputStream truncates it.
     */
    public static void saveFontFileToLocal(Uri fontUri, String newFileName, File fileDir) {
        if (fontUri == null || newFileName == null || fileDir == null) {
            return;
        }
        try {
            ContentResolver contentResolver = AppContext.get().getContentResolver();
            try (InputStream inputStream = contentResolver.openInputStream(fontUri)) {
                // If the resolver returns no stream, nothing is written and no directory is
                // created.
                if (inputStream != null) {
                    gDebug.d("==> start save font file");
                    if (!fileDir.exists() && !fileDir.mkdirs()) {
                        gDebug.d("==> create file dir error");
                        return;
                    }
                    gDebug.d("==> start writing");
                    File fontFile = new File(fileDir, newFileName);
                    try (OutputStream outputStream = new FileOutputStream(fontFile)) {
                        byte[] buffer = new byte[BUFFER_SIZE];
                        int length;
                        // Copies in 8 KB chunks, writing only the bytes each read returned. For
                        // example, a 20,000-byte font is written as 8192, 8192 and 3616 bytes
                        // before read returns -1.
                        while ((length = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, length);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Catches any exception from the resolver or the streams. Both streams have already
            // been closed by the try-with-resources blocks.
            gDebug.d("==> save font file error:" + e.getMessage());
        }
    }

    /**
     * Returns an empty list when no JSON file exists; otherwise DataHelper turns the file's text
     * into items.
     */
    public static List<FontDataItem> getImportLocalFontData() {
        List<FontDataItem> importLocalFontList = new ArrayList<>();
        File sourceDir = PathHelper.getSourceDir(AssetsDirDataType.FONT);
        File jsonFile = new File(sourceDir, IMPORT_LOCAL_FONT_FILE);
        if (jsonFile.exists()) {
            String dataJson = FileHelper.readFileAsStr(jsonFile);
            importLocalFontList = DataHelper.parseFontDataItemListFromImport(AppContext.get(), dataJson);
        }
        return importLocalFontList;
    }

    /**
     * Adds the item to the JSON list unless an entry with the same guid is already there, then
     * rewrites the whole file.
     */
    public static void saveFontDataToJson(File fileDir, FontDataItem fontDataItem) {
        if (fileDir == null || fontDataItem == null) {
            return;
        }
        gDebug.d("==> start save font data item to json");
        if (!fileDir.exists() && !fileDir.mkdirs()) {
            gDebug.d("==> create file dir error");
            return;
        }
        try {
            File jsonFile = new File(fileDir, IMPORT_LOCAL_FONT_FILE);
            List<FontDataItem> fontDataItemList = new ArrayList<>();
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            if (jsonFile.exists()) {
                try (FileReader reader = new FileReader(jsonFile)) {
                    // Gson yields null for an empty file, hence the null check.
                    List<FontDataItem> currentFontList = gson.fromJson(reader, new TypeToken<List<FontDataItem>>() {}.getType());
                    if (currentFontList != null) {
                        fontDataItemList.addAll(currentFontList);
                    }
                } catch (IOException e) {
                    // After a read failure the merge continues from an empty list.
                    gDebug.d("==> read existing json error: " + e.getMessage());
                }
            }
            // If the guid is already present, the file is left untouched.
            boolean isExist = fontDataItemList.stream()
                    .anyMatch(existingItem -> fontDataItem.getGuid().equals(existingItem.getGuid()));
            if (!isExist) {
                fontDataItemList.add(fontDataItem);
                // FileWriter replaces the file's contents with the full merged list,
                // pretty-printed.
                try (FileWriter writer = new FileWriter(jsonFile)) {
                    String newJsonData = gson.toJson(fontDataItemList);
                    writer.write(newJsonData);
                    writer.flush();
                    gDebug.d("==> font data saved to json");
                } catch (IOException e) {
                    gDebug.d("==> write data to json file error: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            gDebug.d("==> read current json file error: " + e.getMessage());
        }
    }

}
