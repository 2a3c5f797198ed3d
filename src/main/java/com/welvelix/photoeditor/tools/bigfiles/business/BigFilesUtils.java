/*
 * Static helpers for the big files screens. getFileType buckets a MIME type into a FileType
 * constant, and loadMimeIcon picks an icon from that bucket. The category methods turn a
 * SizeCategory, TimeCategory or FileCategory id into a byte or millisecond threshold, or into a
 * display label. The size label is built from the same threshold the filter uses, so the two
 * cannot drift apart. Unknown ids fall to defaults: 10 MB, no age limit, and the "all" or "no
 * limit" labels.
 */
package com.welvelix.photoeditor.tools.bigfiles.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.tools.bigfiles.model.FileCategory;
import com.welvelix.photoeditor.tools.bigfiles.model.FileType;
import com.welvelix.photoeditor.tools.bigfiles.model.SizeCategory;
import com.welvelix.photoeditor.tools.bigfiles.model.TimeCategory;

/**
 * Maps MIME types to file types, and the filter categories to their thresholds and labels.
 */
public class BigFilesUtils {

    /**
     * MB is 1048576 bytes, and DAY is 86400000 ms. They are long because 365 * DAY is 31536000000,
     * which is past the int range.
     */
    private static final long MB = 1024L * 1024L;
    private static final long DAY = 24L * 60L * 60L * 1000L;

    private BigFilesUtils() {
    }

    /**
     * The checks run top to bottom and the first match wins. So "text/plain" is Txt and
     * "text/calendar" is Event before the generic text/ rule can make them SourceCode, and
     * "application/x-7z-compressed" is Zip. A null MIME is Other.
     */
    public static int getFileType(String mime) {
        if (mime == null) {
            return FileType.Other;
        }
        if (mime.startsWith("image/")) {
            return FileType.Image;
        } else if (mime.startsWith("video/")) {
            return FileType.Video;
        } else if (mime.startsWith("audio/")) {
            return FileType.Audio;
        } else if (mime.equals("application/vnd.android.package-archive")) {
            return FileType.Apk;
        } else if (mime.equals("application/pdf")) {
            return FileType.Pdf;
        } else if (mime.equals("text/plain")) {
            return FileType.Txt;
        } else if (mime.contains("msword") || mime.contains("wordprocessingml")) {
            return FileType.Word;
        } else if (mime.contains("ms-excel") || mime.contains("spreadsheetml")) {
            return FileType.Excel;
        } else if (mime.contains("ms-powerpoint") || mime.contains("presentationml")) {
            return FileType.PPT;
        } else if (mime.contains("zip") || mime.contains("rar") || mime.contains("7z") || mime.contains("tar")) {
            return FileType.Zip;
        } else if (mime.startsWith("font/")) {
            return FileType.Font;
        } else if (mime.contains("x-x509") || mime.contains("pkcs")) {
            return FileType.Certificate;
        } else if (mime.contains("vcard")) {
            return FileType.Contact;
        } else if (mime.contains("calendar")) {
            return FileType.Event;
        } else if (mime.startsWith("text/")) {
            return FileType.SourceCode;
        }
        return FileType.Other;
    }

    /**
     * The label of a FileCategory filter.
     */
    public static String getFileTypeDisplayName(Context context, int fileCategory) {
        // Any id not listed, including an "all" category, falls to the default and returns the
        // "all" label.
        switch (fileCategory) {
            case FileCategory.Image:
                return context.getString(R.string.big_files_type_image);
            case FileCategory.Video:
                return context.getString(R.string.big_files_type_video);
            case FileCategory.Audio:
                return context.getString(R.string.big_files_type_audio);
            case FileCategory.Document:
                return context.getString(R.string.big_files_type_document);
            case FileCategory.Zip:
                return context.getString(R.string.big_files_type_zip);
            case FileCategory.Apk:
                return context.getString(R.string.big_files_type_apk);
            case FileCategory.Other:
                return context.getString(R.string.big_files_type_other);
            default:
                return context.getString(R.string.big_files_type_all);
        }
    }

    public static String getSizeCategoryDisplayName(Context context, int sizeCategory) {
        long threshold = getSizeThresholdByCategory(sizeCategory);
        // The division is integer. Threshold_1GB gives 1073741824, which is at least 1024 MB, so
        // the label is "1 GB". Threshold_500MB gives 524288000 / 1048576 = 500, so "500 MB".
        // Unknown ids give "10 MB".
        String size = threshold >= 1024 * MB ? (threshold / (1024 * MB)) + " GB" : (threshold / MB) + " MB";
        return context.getString(R.string.big_files_size_larger_than, size);
    }

    public static String getTimeCategoryDisplayName(Context context, int timeCategory) {
        // The default label matches getTimeThresholdByCategory returning 0 for the same ids, so
        // "no limit" really keeps files of every age.
        switch (timeCategory) {
            case TimeCategory.Time_1Week:
                return context.getString(R.string.big_files_time_1_week);
            case TimeCategory.Time_3Week:
                return context.getString(R.string.big_files_time_3_weeks);
            case TimeCategory.Time_3Month:
                return context.getString(R.string.big_files_time_3_months);
            case TimeCategory.Time_6Month:
                return context.getString(R.string.big_files_time_6_months);
            case TimeCategory.Time_1Year:
                return context.getString(R.string.big_files_time_1_year);
            default:
                return context.getString(R.string.no_limit);
        }
    }

    /**
     * The smallest size in bytes that the size category keeps.
     */
    public static long getSizeThresholdByCategory(int sizeCategory) {
        // Unknown ids fall back to the 10 MB floor, so the filter never lists files under 10 MB.
        switch (sizeCategory) {
            case SizeCategory.Threshold_50MB:
                return 50 * MB;
            case SizeCategory.Threshold_100MB:
                return 100 * MB;
            case SizeCategory.Threshold_500MB:
                return 500 * MB;
            case SizeCategory.Threshold_1GB:
                return 1024 * MB;
            default:
                return 10 * MB;
        }
    }

    /**
     * The least age in ms that the time category keeps; 0 keeps every file.
     */
    public static long getTimeThresholdByCategory(int timeCategory) {
        // Months count as 30 days and a year as 365. For example, Time_3Month is 90 * 86400000 =
        // 7776000000 ms. The result is used as minAge in BigFilesController.findFile.
        switch (timeCategory) {
            case TimeCategory.Time_1Week:
                return 7 * DAY;
            case TimeCategory.Time_3Week:
                return 21 * DAY;
            case TimeCategory.Time_3Month:
                return 90 * DAY;
            case TimeCategory.Time_6Month:
                return 180 * DAY;
            case TimeCategory.Time_1Year:
                return 365 * DAY;
            default:
                return 0;
        }
    }

    /**
     * Only Image and Video get their own icons. Every other type, including a null MIME, gets the
     * generic document icon. ContextCompat.getDrawable resolves the drawable across platform
     * versions.
     */
    public static Drawable loadMimeIcon(Activity activity, String mime) {
        int fileType = getFileType(mime);
        int iconRes;
        if (fileType == FileType.Image) {
            iconRes = R.drawable.ic_vector_doc_image;
        } else if (fileType == FileType.Video) {
            iconRes = R.drawable.ic_vector_doc_video;
        } else {
            iconRes = R.drawable.ic_big_file_doc;
        }
        return ContextCompat.getDrawable(activity, iconRes);
    }
}
