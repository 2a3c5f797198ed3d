/*
 * Lower-case type names for video and GIF media.
 */
package com.welvelix.photoeditor.main.config;

public class Type {
    public static final String VIDEO = "video";
    public static final String GIF = "gif";
}
