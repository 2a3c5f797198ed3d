/*
 * Packs a source Uri, a destination Uri and a photo index into a Bundle, lets callers add an
 * aspect ratio and Options extras, and then start() copies that Bundle into an Intent aimed at
 * CorrectionActivity and launches it for a result. Every key shares one prefix, so the crop screen
 * reads them under the same names. getOutput reads the destination key back from the returned
 * Intent. Call of(), then the option methods, then start(): start copies the bundle as it is at
 * that moment.
 */
package com.welvelix.photoeditor.components.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welvelix.photoeditor.main.ui.activity.CorrectionActivity;

/**
 * Builds the request that opens the crop and straighten screen (CorrectionActivity) for a photo,
 * and reads the cropped photo's Uri from its result.
 */
public class UCrop {
    /**
     * Shared prefix of every extra key, so keys written here cannot clash with other extras in the
     * same Intent.
     */
    private static final String EXTRA_PREFIX = "com.welvelix.ucrop";
    private static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    private static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    private static final String EXTRA_PHOTO_INDEX = EXTRA_PREFIX + ".PhotoIndex";
    private static final String EXTRA_ASPECT_RATIO_X = EXTRA_PREFIX + ".AspectRatioX";
    private static final String EXTRA_ASPECT_RATIO_Y = EXTRA_PREFIX + ".AspectRatioY";

    /**
     * Built once per request; start() only sets its target class and copies the bundle's extras
     * into it.
     */
    private final Intent mCropIntent = new Intent();
    /**
     * Collects every option until start(); a later put under the same key replaces the earlier
     * value.
     */
    private final Bundle mCropOptionsBundle = new Bundle();

    private UCrop(@NonNull Uri source, @NonNull Uri destination, int photoIndex) {
        mCropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        mCropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
        mCropOptionsBundle.putInt(EXTRA_PHOTO_INDEX, photoIndex);
    }

    /**
     * photoIndex is the position of the photo being cropped among the edited photos.
     */
    public static UCrop of(@NonNull Uri source, @NonNull Uri destination, int photoIndex) {
        return new UCrop(source, destination, photoIndex);
    }

    /**
     * An aspect ratio of 0 x 0 keeps the ratio of the source image.
     */
    public UCrop useSourceImageAspectRatio() {
        // Both axes set to 0 is the marker for keeping the source ratio.
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_X, 0);
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_Y, 0);
        return this;
    }

    public UCrop withOptions(@NonNull Options options) {
        // putAll copies the Options keys over any same-named keys already set, so options applied
        // later win.
        mCropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    public void start(@NonNull Activity activity, int requestCode) {
        mCropIntent.setClass(activity, CorrectionActivity.class);
        // putExtras copies the bundle as it is now; options changed after this call do not reach
        // the started screen.
        mCropIntent.putExtras(mCropOptionsBundle);
        activity.startActivityForResult(mCropIntent, requestCode);
    }

    public static Uri getOutput(@NonNull Intent intent) {
        // Reads the same key the request wrote the destination to, so it yields the Uri the caller
        // passed to of(); null if the result Intent lacks that extra.
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * Optional settings of the crop screen.
     */
    public static class Options {
        private static final String EXTRA_COMPRESSION_FORMAT_NAME = EXTRA_PREFIX + ".CompressionFormatName";
        private static final String EXTRA_FREE_STYLE_CROP = EXTRA_PREFIX + ".FreeStyleCrop";
        private static final String EXTRA_STATUS_BAR_COLOR = EXTRA_PREFIX + ".StatusBarColor";

        private final Bundle mOptionBundle = new Bundle();

        Bundle getOptionBundle() {
            return mOptionBundle;
        }

        public void setCompressionFormat(@NonNull Bitmap.CompressFormat format) {
            // Stored as the constant's name, for example "JPEG" or "PNG", so the crop screen can
            // rebuild the enum by name.
            mOptionBundle.putString(EXTRA_COMPRESSION_FORMAT_NAME, format.name());
        }

        public void setFreeStyleCropEnabled(boolean enable) {
            mOptionBundle.putBoolean(EXTRA_FREE_STYLE_CROP, enable);
        }

        public void setStatusBarColor(int color) {
            mOptionBundle.putInt(EXTRA_STATUS_BAR_COLOR, color);
        }
    }
}
