/*
 * Describes one filter option for browsing poster templates, either by photo count or by aspect
 * ratio, together with its string and drawable resources. Two constructors cover the two kinds,
 * and every field has a setter, so an item can change after creation. Equality and hashing rest on
 * the id string alone.
 */
package com.welvelix.photoeditor.poster.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.Objects;

/**
 * 海报中筛选条件Item
 *
 */
public class PosterFilterConditionsItem {
    /**
     * 模板的属性id
     */
    private String filterConditionsId;

    /**
     * 模板的筛选条件名称
     */
    @StringRes
    private int filterConditionsName;

    /**
     * 筛选条件Item选中icon
     */
    @DrawableRes
    private int filterSelectedIcon = -1;

    /**
     * 筛选条件未选中icon
     */
    @DrawableRes
    private int filterUnSelectedIcon = -1;

    /**
     * 筛选条件对应的数量
     */
    private int filterConditionNumber;

    /**
     * 筛选条件对应的宽
     */
    private int ratioWidth;

    /**
     * 筛选条件对应的高
     */
    private int ratioHeight;

    /**
     * 当前筛选条件的类型
     */
    private PosterFilterType posterFilterType;


    /**
     * Count-style constructor. Both icons keep their -1 default, and ratioWidth and ratioHeight
     * stay 0. The type argument is stored as given and is not checked against the constructor
     * used.
     */
    public PosterFilterConditionsItem(PosterFilterType posterFilterType, @NonNull String filterConditionsId, @StringRes int filterConditionsName, int filterConditionNumber) {
        this.posterFilterType = posterFilterType;
        this.filterConditionsId = filterConditionsId;
        this.filterConditionsName = filterConditionsName;
        this.filterConditionNumber = filterConditionNumber;
    }

    /**
     * Ratio-style constructor. It sets both icons and the ratio pair and leaves
     * filterConditionNumber at 0; for example, a 3:4 option passes ratioWidth 3 and ratioHeight 4.
     */
    public PosterFilterConditionsItem(PosterFilterType posterFilterType, @NonNull String filterConditionsId, @StringRes int filterConditionsName
        , @DrawableRes int filterSelectedIcon, @DrawableRes int filterUnSelectedIcon, int ratioWidth, int ratioHeight) {
        this.posterFilterType = posterFilterType;
        this.filterConditionsId = filterConditionsId;
        this.filterConditionsName = filterConditionsName;
        this.filterSelectedIcon = filterSelectedIcon;
        this.filterUnSelectedIcon = filterUnSelectedIcon;
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }

    public String getFilterConditionsId() {
        return filterConditionsId;
    }

    /**
     * Changing the id changes equals and hashCode, so do not call this while the item sits in a
     * HashSet or serves as a HashMap key.
     */
    public void setFilterConditionsId(String filterConditionsId) {
        this.filterConditionsId = filterConditionsId;
    }

    public int getFilterConditionsName() {
        return filterConditionsName;
    }

    public void setFilterConditionsName(int filterConditionsName) {
        this.filterConditionsName = filterConditionsName;
    }

    /**
     * Returns -1 unless the ratio constructor or the setter supplied an icon, so check the value
     * before loading a drawable.
     */
    public int getFilterSelectedIcon() {
        return filterSelectedIcon;
    }

    public void setFilterSelectedIcon(int filterSelectedIcon) {
        this.filterSelectedIcon = filterSelectedIcon;
    }

    /**
     * Same -1 default as the selected icon, for the same reason.
     */
    public int getFilterUnSelectedIcon() {
        return filterUnSelectedIcon;
    }

    public void setFilterUnSelectedIcon(int filterUnSelectedIcon) {
        this.filterUnSelectedIcon = filterUnSelectedIcon;
    }

    public int getFilterConditionNumber() {
        return filterConditionNumber;
    }

    public void setFilterConditionNumber(int filterConditionNumber) {
        this.filterConditionNumber = filterConditionNumber;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    public PosterFilterType getPosterFilterType() {
        return posterFilterType;
    }

    public void setPosterFilterType(PosterFilterType posterFilterType) {
        this.posterFilterType = posterFilterType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Only the id is compared: two items with the same id are equal even when their type,
        // name, icons or counts differ, and hashCode hashes that single field.
        PosterFilterConditionsItem posterItem = (PosterFilterConditionsItem) o;
        return Objects.equals(filterConditionsId, posterItem.filterConditionsId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(filterConditionsId);
    }

    @NonNull
    @Override
    public String toString() {
        return "PosterFilterConditionsItem{" +
                "filterConditionsId='" + filterConditionsId + '\'' +
                ", filterConditionsName=" + filterConditionsName +
                ", filterSelectedIcon=" + filterSelectedIcon +
                ", filterUnSelectedIcon=" + filterUnSelectedIcon +
                ", filterConditionNumber=" + filterConditionNumber +
                ", ratioWidth=" + ratioWidth +
                ", ratioHeight=" + ratioHeight +
                ", posterFilterType=" + posterFilterType +
                '}';
    }

    /**
     * The two kinds match the two constructors: the count form fills filterConditionNumber, and
     * the ratio form fills the icons and the ratio values. Nothing in this class ties the stored
     * enum value to the constructor that was used.
     */
    public enum PosterFilterType {
        NUMBER,
        RATIO,
    }

}
