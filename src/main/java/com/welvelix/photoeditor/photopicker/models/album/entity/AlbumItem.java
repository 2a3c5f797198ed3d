/*
 * One album entry that Album builds and deduplicates by name, holding its photos in display order.
 * The fields are public and mutable, so the picker's loaders fill and edit them directly.
 */
package com.welvelix.photoeditor.photopicker.models.album.entity;

import android.net.Uri;

import com.welvelix.photoeditor.main.config.Photo;

import java.util.ArrayList;

/**
 * One album of the photo library: its name, its cover (the first photo added) and its photos.
 */
public class AlbumItem {
    public String name;
    public String coverImagePath;
    public Uri coverImageUri;
    public ArrayList<Photo> photos;
    public boolean isGooglePhoto;

    /**
     * The constructor is package-private, so only Album creates items.
     */
    AlbumItem(String name, String coverImagePath, Uri coverImageUri, int capacity, boolean isGooglePhoto) {
        this.name = name;
        this.coverImagePath = coverImagePath;
        this.coverImageUri = coverImageUri;
        // A negative size hint becomes 0, because ArrayList rejects a negative capacity.
        this.photos = new ArrayList<>(Math.max(capacity, 0));
        this.isGooglePhoto = isGooglePhoto;
    }

    public void addImageItem(Photo photo) {
        photos.add(photo);
    }

    public void addImageItem(int index, Photo photo) {
        // Inserts at the position and shifts later photos back. An index past the current size
        // throws.
        photos.add(index, photo);
    }
}
