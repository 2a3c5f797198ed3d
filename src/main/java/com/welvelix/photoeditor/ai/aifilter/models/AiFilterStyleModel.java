/*
 * Holds one AI filter style for the style list. The twelve-value constructor fills it from a
 * catalogue entry. The three-value constructor builds the Original entry, whose cover is the
 * source bitmap and whose status is set true. selected and bitmap are list-side state that no
 * catalogue constructor sets, and every field has a setter, so the list can update entries in
 * place.
 */
package com.welvelix.photoeditor.ai.aifilter.models;

import android.graphics.Bitmap;

/**
 * One AI filter style: its catalogue entry, the covers shown for it, and in the list
 * whether it is selected. The Original entry carries the source bitmap as its cover.
 */
public class AiFilterStyleModel {
    private String id;
    private String categoryId;
    private String name;
    /**
     * Key sent with a filter request for this style. The Original constructor leaves it null.
     */
    private String styleKey;
    /**
     * The three cover URLs are separate fields, so the list can choose a default, male or female
     * cover per user. The Original entry has none and shows its bitmap instead.
     */
    private String defaultCoverImageUrl;
    private String maleCoverImageUrl;
    private String femaleCoverImageUrl;
    private int listOrder;
    private boolean isNew;
    private boolean isHot;
    private boolean isPro;
    /**
     * Catalogue on/off flag. The no-arg constructor leaves it false, while the Original
     * constructor sets it true.
     */
    private boolean status;
    /**
     * UI selection only. No constructor sets it, so every new entry starts unselected until
     * setSelected is called.
     */
    private boolean selected;
    /**
     * Only the Original entry gets a bitmap from a constructor. Catalogue entries hold null unless
     * setBitmap is called.
     */
    private Bitmap bitmap;

    /**
     * Every field starts at its Java default: null strings, 0 order and false flags, including
     * status. Callers fill it through the setters.
     */
    public AiFilterStyleModel() {
    }

    /**
     * Takes the catalogue values in the order the fields are declared. selected and bitmap are not
     * among them, so they start false and null.
     */
    public AiFilterStyleModel(String id, String categoryId, String name, String styleKey, String defaultCoverImageUrl,
                              String maleCoverImageUrl, String femaleCoverImageUrl, int listOrder, boolean isNew,
                              boolean isHot, boolean isPro, boolean status) {
        this.id = id;
        this.categoryId = categoryId;
        this.name = name;
        this.styleKey = styleKey;
        this.defaultCoverImageUrl = defaultCoverImageUrl;
        this.maleCoverImageUrl = maleCoverImageUrl;
        this.femaleCoverImageUrl = femaleCoverImageUrl;
        this.listOrder = listOrder;
        this.isNew = isNew;
        this.isHot = isHot;
        this.isPro = isPro;
        this.status = status;
    }

    /**
     * Builds the Original entry. categoryId, styleKey and the cover URLs stay null, listOrder is 0
     * and isPro is false, so the entry never asks for a license.
     */
    public AiFilterStyleModel(String id, String name, Bitmap bitmap) {
        this.id = id;
        this.name = name;
        this.bitmap = bitmap;
        this.status = true;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStyleKey() {
        return styleKey;
    }

    public void setStyleKey(String styleKey) {
        this.styleKey = styleKey;
    }

    public String getDefaultCoverImageUrl() {
        return defaultCoverImageUrl;
    }

    public void setDefaultCoverImageUrl(String defaultCoverImageUrl) {
        this.defaultCoverImageUrl = defaultCoverImageUrl;
    }

    public String getMaleCoverImageUrl() {
        return maleCoverImageUrl;
    }

    public void setMaleCoverImageUrl(String maleCoverImageUrl) {
        this.maleCoverImageUrl = maleCoverImageUrl;
    }

    public String getFemaleCoverImageUrl() {
        return femaleCoverImageUrl;
    }

    public void setFemaleCoverImageUrl(String femaleCoverImageUrl) {
        this.femaleCoverImageUrl = femaleCoverImageUrl;
    }

    public int getListOrder() {
        return listOrder;
    }

    public void setListOrder(int listOrder) {
        this.listOrder = listOrder;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Named setNew rather than setIsNew, but it writes the same field that isNew reads.
     */
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean isHot) {
        this.isHot = isHot;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setPro(boolean isPro) {
        this.isPro = isPro;
    }

    /**
     * The getter is called isStatus because the field is named status. It returns the catalogue
     * flag, not the selection.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
