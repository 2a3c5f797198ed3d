/*
 * Static helpers for an Android photo editor: they convert between dp and pixels using the system
 * display density, rasterise a drawable into a bitmap, build Photo records for a Uri, copy files
 * through FileChannel, and assemble demo photo lists. getPhoto is the hub. It first queries the
 * ContentResolver for MediaStore columns, falls back to reading the file through FileUtils when
 * the query yields no cursor, and otherwise returns a Photo filled with defaults. Each demo-list
 * method lists names in one assets folder, maps each name to a file under PathHelper's source dir
 * for the matching AssetsDirDataType, turns that file into a Uri with AndroidUtils.getFileUri, and
 * passes it to getPhoto. The only shared state is the log TAG.
 */
package com.welvelix.photoeditor.main.utils;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welmero.photoeditor.R;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用方法工具类
 */
public class Utils {
    private static final String TAG = "Utils";


    /**
     * Multiplies by the system display density (not the Context's) and truncates toward zero. Any
     * nonzero dp that truncates to 0 becomes 1 pixel, so small sizes never vanish. At density 2.0,
     * 0.3dp gives 0.6, truncated to 0, then forced to 1, and 10.7dp gives 21.4, truncated to 21.
     */
    public static int dpToPx(float dp) {
        Resources resources = Resources.getSystem();
        float density = resources.getDisplayMetrics().density;
        int pixel = (int) (dp * density);
        if (pixel == 0 && dp != 0) {
            pixel = 1;
        }
        return pixel;
    }

    /**
     * Plain division without rounding, so the result can be fractional: 30px at density 1.5 gives
     * 20.0 and 25px gives about 16.67.
     */
    public static float pxToDp(float px) {
        Resources resources = Resources.getSystem();
        float density = resources.getDisplayMetrics().density;
        return px / density;
    }

    /**
     * Gets a vector drawable and returns a bitmap containing the same drawable
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        // If the resource yields no drawable, the ic_delete resource is decoded and returned
        // instead, so callers still receive a bitmap.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_delete);
        }
        // Bitmap size is the drawable's intrinsic size. Drawables without one report -1, and
        // createBitmap throws for non-positive sizes.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole canvas so the drawable is scaled to fill the bitmap exactly.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns null when uri or context is null, or when the no-cursor fallback finds no file or
     * throws. On every other path it returns a Photo, possibly built only from the defaults below.
     */
    public static Photo getPhoto(Context context, Uri uri) {
        Photo photo = null;
        if (uri != null && context != null) {
            // These defaults are what the Photo carries for any field that no column or file read
            // supplies.
            String path = "";
            String fileName = "";
            long fileCreationTime = 0;
            int fileWidth = 0;
            int fileHeight = 0;
            long fileSize = 0;
            String mimeType = "";

            try {
                // A null projection asks for every column, and only the first row is used.
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // getColumnIndex returns -1 for columns the provider does not expose, so
                        // each read below is guarded by an index >= 0 check.
                        int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        int displayNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                        int dateModifiedIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
                        int mimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
                        int sizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
                        int widthIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH);
                        int heightIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT);
                        int orientationIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
                        try {
                            if (dataIndex >= 0) {
                                path = cursor.getString(dataIndex);
                            }
                            if (displayNameIndex >= 0) {
                                fileName = cursor.getString(displayNameIndex);
                            }
                            if (dateModifiedIndex >= 0) {
                                // MediaStore DATE_MODIFIED holds seconds since the epoch, while
                                // the file branch below stores File.lastModified in milliseconds.
                                fileCreationTime = cursor.getLong(dateModifiedIndex);
                            }
                            if (mimeTypeIndex >= 0) {
                                mimeType = cursor.getString(mimeTypeIndex);
                            }
                            if (sizeIndex >= 0) {
                                fileSize = cursor.getLong(sizeIndex);
                            }
                            if (widthIndex >= 0) {
                                fileWidth = cursor.getInt(widthIndex);
                            }
                            if (heightIndex >= 0) {
                                fileHeight = cursor.getInt(heightIndex);
                            }
                            if (orientationIndex >= 0) {
                                int orientation = cursor.getInt(orientationIndex);
                                // A 90 or 270 degree rotation swaps the stored dimensions to match
                                // the displayed image. For example, 4000x3000 with orientation 90
                                // becomes width 3000 and height 4000.
                                if (orientation == 90 || orientation == 270) {
                                    int temp = fileHeight;
                                    fileHeight = fileWidth;
                                    fileWidth = temp;
                                }
                            }

                            // The DATA column can be present but null, so it is normalised to an
                            // empty string before building the Photo.
                            if (path == null) {
                                path = "";
                            }

                            photo = new Photo(fileName, uri, path, fileCreationTime,
                                    fileWidth, fileHeight, fileSize, mimeType);
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        } finally {
                            cursor.close();
                        }
                    } else {
                        cursor.close();
                    }
                } else {
                    // If content doesn't exist in MediaStore, get info directly from file
                    try {
                        // Reached only when the query returned no cursor. Every field then comes
                        // from FileUtils and the file itself.
                        path = FileUtils.getPath(context, uri);
                        fileName = FileUtils.getFileName(context, uri);
                        mimeType = FileUtils.getMimeType(context, uri);
                        File file = FileUtils.getFile(context, uri);
                        if (file != null && file.exists()) {
                            fileCreationTime = file.lastModified();

                            // Get image dimensions
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Only the image header is decoded, so no pixel memory is allocated.
                            // On a decode failure outWidth and outHeight are -1. No orientation
                            // swap is applied in this branch.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                            fileWidth = options.outWidth;
                            fileHeight = options.outHeight;
                            fileSize = file.length();

                            photo = new Photo(fileName, uri, path, fileCreationTime,
                                    fileWidth, fileHeight, fileSize, mimeType);
                        } else {
                            // File doesn't exist
                            return null;
                        }
                    } catch (Exception fileException) {
                        Log.e(TAG, "Error getting photo info from file: " + fileException.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(fileException);
                        return null;
                    }
                }
            } catch (Exception e) {
                // Catches failures from the query itself. photo stays null and is filled with
                // defaults below.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // Covers the empty-cursor, column-read-failure and query-failure paths.
            if(photo == null){
                photo = new Photo(fileName, uri, path, fileCreationTime,
                        fileWidth, fileHeight, fileSize, mimeType);
            }
        }
        return photo;
    }

    /**
     * The file is copied only if its whole text parses as a JSON object. Text that is not a JSON
     * object returns false and writes nothing. The parsed object is discarded, because the parse
     * is only a check.
     */
    public static boolean copyJsonFile(File oldFile, File newFile) {
        //判断json文件是否合法
        String fileData = FileHelper.readFileAsStr(oldFile);
        try {
            JSONObject jsonObject = new JSONObject(fileData);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return Utils.copyNormalFile(oldFile, newFile);
    }

    public static boolean copyNormalFile(File oldFile, File newFile) {
        // A null argument returns false before any file is touched.
        if (oldFile == null || newFile == null) {
            return false;
        }
        // Any existing target is deleted first, so the copy replaces it rather than appending.
        if (newFile.exists()) {
            newFile.delete();
        }

        try {
            // A failure to create the file is only printed. Opening the output stream below then
            // reports any real problem.
            newFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileChannel fileChannelInput = null;
        FileChannel fileChannelOutput = null;

        try {
            fileChannelInput = new FileInputStream(oldFile).getChannel();
            fileChannelOutput = new FileOutputStream(newFile).getChannel();
            // Copies from offset 0 up to the input channel's size at the time of the call.
            fileChannelInput.transferTo(0, fileChannelInput.size(), fileChannelOutput);
        } catch (IOException e) {
            Log.e(TAG,"copyNormalFile: "+e.getMessage());
            e.printStackTrace();
            // On failure the channels are closed through closeChannel, which tolerates a channel
            // that was never opened.
            closeChannel(fileChannelInput);
            closeChannel(fileChannelOutput);
            return false;
        }

        // Once the transfer has succeeded, close errors are only logged, and the method still
        // returns true.
        try {
            fileChannelInput.close();
            fileChannelOutput.close();
        } catch (IOException e) {
            Log.e(TAG,"copyNormalFile: "+e.getMessage());
            e.printStackTrace();
        }
        return true;
    }

    /**
     * A null channel is ignored, and close failures are logged rather than thrown.
     */
    private static void closeChannel(FileChannel channel) {
        if (channel == null) {
            return;
        }
        try {
            channel.close();
        } catch (IOException e) {
            Log.e(TAG, "copyNormalFile: " + e.getMessage());
        }
    }

    /**
     * The APK asset listing supplies only file names. Each photo is then resolved from the same
     * name under the directory PathHelper gives for GUIDE_DEMO. A missing or empty folder, or an
     * IOException from list, leaves the list empty.
     */
    public static List<Photo> getCutDemoPhotoList(Context context) {
        Resources resources = context.getResources();
        List<Photo> photos = new ArrayList<>();
        try {
            String[] filePaths = resources.getAssets().list("guide_demo/");
            if (filePaths != null && filePaths.length != 0) {
                for (String fileName : filePaths) {
                    File file = new File(PathHelper.getSourceDir(AssetsDirDataType.GUIDE_DEMO), fileName);
                    Uri fileUri = AndroidUtils.getFileUri(context, file);
                    Photo photo = getPhoto(context, fileUri);
                    // Entries for which getPhoto returns null are skipped, so the list can be
                    // shorter than the asset listing.
                    if (photo != null) {
                        photos.add(photo);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return photos;
    }

    /**
     * Uses the same folder and data type as getHairstyleDemoPhotoList, so both return equivalent
     * lists.
     */
    public static List<Photo> getAgeingDemoPhotoList(Context context) {
        // 使用 hairstyle_demo 目录
        Resources resources = context.getResources();
        List<Photo> photos = new ArrayList<>();
        try {
            String[] filePaths = resources.getAssets().list("hairstyle_demo/");
            if (filePaths != null && filePaths.length != 0) {
                for (String fileName : filePaths) {
                    File file = new File(PathHelper.getSourceDir(AssetsDirDataType.HAIRSTYLE_DEMO), fileName);
                    Uri fileUri = AndroidUtils.getFileUri(context, file);
                    Photo photo = getPhoto(context, fileUri);
                    if (photo != null) {
                        photos.add(photo);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return photos;
    }

    /**
     * Same listing-and-resolve flow, over ai_filter_demo and AI_FILTER_DEMO.
     */
    public static List<Photo> getAIFilterDemoPhotoList(Context context) {
        Resources resources = context.getResources();
        List<Photo> photos = new ArrayList<>();
        try {
            String[] filePaths = resources.getAssets().list("ai_filter_demo/");
            if (filePaths != null && filePaths.length != 0) {
                for (String fileName : filePaths) {
                    File file = new File(PathHelper.getSourceDir(AssetsDirDataType.AI_FILTER_DEMO), fileName);
                    Uri fileUri = AndroidUtils.getFileUri(context, file);
                    Photo photo = getPhoto(context, fileUri);
                    if (photo != null) {
                        photos.add(photo);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return photos;
    }

    /**
     * Same flow over eyes_demo and EYES_DEMO.
     */
    public static List<Photo> getEyesDemoPhotoList(Context context) {
        Resources resources = context.getResources();
        List<Photo> photos = new ArrayList<>();
        try {
            String[] filePaths = resources.getAssets().list("eyes_demo/");
            if (filePaths != null && filePaths.length != 0) {
                for (String fileName : filePaths) {
                    File file = new File(PathHelper.getSourceDir(AssetsDirDataType.EYES_DEMO), fileName);
                    Uri fileUri = AndroidUtils.getFileUri(context, file);
                    Photo photo = getPhoto(context, fileUri);
                    if (photo != null) {
                        photos.add(photo);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return photos;
    }

    /**
     * Same flow over hairstyle_demo and HAIRSTYLE_DEMO.
     */
    public static List<Photo> getHairstyleDemoPhotoList(Context context) {
        Resources resources = context.getResources();
        List<Photo> photos = new ArrayList<>();
        try {
            String[] filePaths = resources.getAssets().list("hairstyle_demo/");
            if (filePaths != null && filePaths.length != 0) {
                for (String fileName : filePaths) {
                    File file = new File(PathHelper.getSourceDir(AssetsDirDataType.HAIRSTYLE_DEMO), fileName);
                    Uri fileUri = AndroidUtils.getFileUri(context, file);
                    Photo photo = getPhoto(context, fileUri);
                    if (photo != null) {
                        photos.add(photo);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return photos;
    }

    /**
     * Same flow over remove_demo and REMOVE_DEMO.
     */
    public static List<Photo> getRemoveDemoPhotoList(Context context) {
        Resources resources = context.getResources();
        List<Photo> photos = new ArrayList<>();
        try {
            String[] filePaths = resources.getAssets().list("remove_demo/");
            if (filePaths != null && filePaths.length != 0) {
                for (String fileName : filePaths) {
                    File file = new File(PathHelper.getSourceDir(AssetsDirDataType.REMOVE_DEMO), fileName);
                    Uri fileUri = AndroidUtils.getFileUri(context, file);
                    Photo photo = getPhoto(context, fileUri);
                    if (photo != null) {
                        photos.add(photo);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return photos;
    }

    /**
     * Same flow over enhance_demo and ENHANCE_DEMO.
     */
    public static List<Photo> getEnhanceDemoPhotoList(Context context) {
        Resources resources = context.getResources();
        List<Photo> photos = new ArrayList<>();
        try {
            String[] filePaths = resources.getAssets().list("enhance_demo/");
            if (filePaths != null && filePaths.length != 0) {
                for (String fileName : filePaths) {
                    File file = new File(PathHelper.getSourceDir(AssetsDirDataType.ENHANCE_DEMO), fileName);
                    Uri fileUri = AndroidUtils.getFileUri(context, file);
                    Photo photo = getPhoto(context, fileUri);
                    if (photo != null) {
                        photos.add(photo);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return photos;
    }

}
