/*
 * Holds one background choice as BaseData: the selected item group, an int position, an int adjust
 * value and the kind of resource picked. All four have plain getters and setters with no checks.
 * Ints start at 0, the group starts null, and the resource type starts as NONE until a caller sets
 * it.
 */
package com.welvelix.photoeditor.main.model.data;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;

public class BackgroundData extends BaseData {

    // 背景对象

    private BackgroundItemGroup mBackgroundItemGroup; // 主对象
    private int mPosition;
    /**
     * Defaults to 0; stored as given with no range applied.
     */
    private int backgroundAdjust;

    //选择的资源类型
    public enum ResourceType{
        /**
         * NONE is the starting value of mResourceType below; the other constants are only ever
         * assigned through setResourceType.
         */
        NONE, PALETTE, SOLID, GRADIENT, BLURRY, REPEAT, NORMAL,COLOR_PICKER
    }

    /**
     * Non-null by default, but setResourceType accepts null and getResourceType will then return
     * it.
     */
    private ResourceType mResourceType = ResourceType.NONE;

    public BackgroundItemGroup getBackgroundItemGroup() {
        return mBackgroundItemGroup;
    }

    public void setBackgroundItemGroup(BackgroundItemGroup mBackgroundItemGroup) {
        this.mBackgroundItemGroup = mBackgroundItemGroup;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public ResourceType getResourceType() {
        return mResourceType;
    }

    public void setResourceType(ResourceType mResourceType) {
        this.mResourceType = mResourceType;
    }

    public int getBackgroundAdjust() {
        return backgroundAdjust;
    }

    public void setBackgroundAdjust(int backgroundAdjust) {
        this.backgroundAdjust = backgroundAdjust;
    }
}
