/*
 * Describes one entry in a layer list: an id, its resource type, a thumbnail bitmap and pro,
 * locked and visible flags. The three shorter constructors all chain to the six-argument one. The
 * two that take no id generate a random UUID string, and the two that take no flags default to not
 * pro, unlocked and visible. The type and pro flag are final, while the id, thumbnail, lock and
 * visibility can change later. canLayersEdited derives editability from the type alone.
 */
package com.welvelix.photoeditor.main.model.data;

import android.graphics.Bitmap;

import com.welvelix.photoeditor.main.ui.view.LayerResourceType;

import java.util.UUID;

public class LayerItemData {
    private String itemId;
    private final LayerResourceType layerResourceType;
    private Bitmap thumbBitmap;
    private final boolean isPro;
    private boolean isLocked;
    private boolean isVisible;

    /**
     * Keeps the caller's id and applies the defaults isPro false, isLocked false and isVisible
     * true.
     */
    public LayerItemData(String itemId, LayerResourceType layerResourceType, Bitmap thumbBitmap) {
        this(itemId, layerResourceType, thumbBitmap, false, false, true);
    }

    /**
     * Each call draws a fresh random UUID, so two layers built from identical arguments still get
     * distinct ids.
     */
    public LayerItemData(LayerResourceType layerResourceType, Bitmap thumbBitmap) {
        this(UUID.randomUUID().toString(), layerResourceType, thumbBitmap, false, false, true);
    }

    /**
     * Like the constructor above but with caller-chosen flags; the id is still a new random UUID.
     */
    public LayerItemData(LayerResourceType layerResourceType, Bitmap thumbBitmap, boolean isPro, boolean isLocked, boolean isVisible) {
        this(UUID.randomUUID().toString(), layerResourceType, thumbBitmap, isPro, isLocked, isVisible);
    }

    public LayerItemData(String itemId, LayerResourceType layerResourceType, Bitmap thumbBitmap, boolean isPro, boolean isLocked, boolean isVisible) {
        this.itemId = itemId;
        this.layerResourceType = layerResourceType;
        this.thumbBitmap = thumbBitmap;
        this.isPro = isPro;
        this.isLocked = isLocked;
        this.isVisible = isVisible;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Replaces the id, including one generated by a constructor.
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public LayerResourceType getLayerResourceType() {
        return layerResourceType;
    }

    public Bitmap getThumbBitmap() {
        return thumbBitmap;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }

    public boolean isPro() {
        return isPro;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * Returns false for BACKGROUND, EDIT_PHOTO, EDIT_FRAME and TEMPLATE_FRAME and true for every
     * other type, including a null type, because the checks are plain reference comparisons; the
     * locked and visible flags are not consulted.
     */
    public boolean canLayersEdited(){
        LayerResourceType layerResourceType = getLayerResourceType();
        if (layerResourceType == LayerResourceType.BACKGROUND ||
                layerResourceType == LayerResourceType.EDIT_PHOTO ||
                layerResourceType == LayerResourceType.EDIT_FRAME ||
                layerResourceType == LayerResourceType.TEMPLATE_FRAME){
            return false;
        }
        else {
            return true;
        }
    }
}
