/*
 * Ties each output type to the file suffix FileCreator appends after a dot and to the Bitmap
 * format used to compress the image.
 */
package com.elvalia.croppylib.util.file;

import android.graphics.Bitmap;

/**
 * File types a crop result can be written as.
 */
public enum FileExtension {
    PNG("png", Bitmap.CompressFormat.PNG),
    /**
     * JPEG files get the three-letter "jpg" suffix, not the enum's name.
     */
    JPEG("jpg", Bitmap.CompressFormat.JPEG);

    private final String mExtension;
    private final Bitmap.CompressFormat mCompressFormat;

    FileExtension(String extension, Bitmap.CompressFormat compressFormat) {
        mExtension = extension;
        mCompressFormat = compressFormat;
    }

    public String getExtension() {
        return mExtension;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return mCompressFormat;
    }
}
