/*
 * Callbacks for an item's move or scale touches and for a reset that recenters it.
 */
package com.welvelix.photoeditor.edit;

public interface OnEditItemTouchListener {
    /**
     * ItemView的移动或者缩放会回调这个方法
     *
     * @param touch true：进行触摸，更改为false
     */
    void onMoveOrScale(boolean touch);

    /**
     * 复位并且移动到中心点
     */
    void restoreAndMoveCenter();

}
