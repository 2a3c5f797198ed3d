package com.welvelix.photoeditor.photopicker.models.album.entity;

import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The albums of the photo library in the order they were found, also looked up by name.
 */
public class Album {
    private final ArrayList<AlbumItem> mAlbumItems = new ArrayList<>();
    private final LinkedHashMap<String, AlbumItem> mHasAlbumItems = new LinkedHashMap<>();

    /**
     * Adds the album of all photos; sizeHint is the expected photo count.
     */
    public void addAllAlbumItem(String name, String coverImagePath, Uri coverImageUri, int sizeHint) {
        addAlbumItem(new AlbumItem(name, coverImagePath, coverImageUri, sizeHint, false));
    }

    public void addAlbumItem(String name, String coverImagePath, Uri coverImageUri) {
        addAlbumItem(name, coverImagePath, coverImageUri, false);
    }

    /**
     * Adds an album unless one of that name already exists.
     */
    public void addAlbumItem(String name, String coverImagePath, Uri coverImageUri, boolean isGooglePhoto) {
        addAlbumItem(new AlbumItem(name, coverImagePath, coverImageUri, 0, isGooglePhoto));
    }

    private void addAlbumItem(AlbumItem albumItem) {
        if (mHasAlbumItems.containsKey(albumItem.name)) {
            return;
        }
        mHasAlbumItems.put(albumItem.name, albumItem);
        mAlbumItems.add(albumItem);
    }

    public AlbumItem getAlbumItem(String name) {
        return mHasAlbumItems.get(name);
    }

    public AlbumItem getAlbumItem(int position) {
        return mAlbumItems.get(position);
    }

    public ArrayList<AlbumItem> getAlbumItems() {
        return mAlbumItems;
    }

    public boolean isEmpty() {
        return mAlbumItems.isEmpty();
    }

    public void remove(int index) {
        mAlbumItems.remove(index);
    }

    public void removeKeyFromMap(String name) {
        mHasAlbumItems.remove(name);
    }

    public void clear() {
        mAlbumItems.clear();
        mHasAlbumItems.clear();
    }
}
