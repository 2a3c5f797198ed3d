package com.welvelix.photoeditor.template.model.details;

import com.google.gson.annotations.SerializedName;

/**
 * An image background of a template.
 */
public class BackgroundImage {
    private String path;
    @SerializedName("in_zip_path")
    private String inZipPath;
}
