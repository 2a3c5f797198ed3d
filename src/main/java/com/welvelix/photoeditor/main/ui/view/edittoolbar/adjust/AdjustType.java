/*
 * Buttons of the adjust toolbar, each with an icon, a label resource, whether it keeps a selected
 * state when clicked, and whether it shows a red tip dot. Declaration order is the order
 * AdjustAdapter shows them in for themes built from values().
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust;

import com.welmero.photoeditor.R;

public enum AdjustType {
    ERASER(R.drawable.ic_eraser_adjust_selector, R.string.eraser, true, false),
    CUTOUT(R.drawable.selector_adjust_cutout, R.string.cutout, false, true),
    OPACITY(R.drawable.ic_opacity_adjust_selector, R.string.opacity, true, false),
    LOCK(R.drawable.selector_adjust_resource_lock, R.string.resource_lock, false, false),
    ENHANCE(R.drawable.selector_adjust_enhance, R.string.text_enhance, false, true),
    REMOVE(R.drawable.selector_adjust_remove, R.string.ai_remove, false, false),
    SWAP(R.drawable.selector_adjust_exchange, R.string.swap, false, false),
    RESTORE(R.drawable.selector_adjust_restore, R.string.restore, false, false),
    CROP(R.drawable.selector_adjust_crop, R.string.crop, false, false),
    FILTER(R.drawable.selector_adjust_filter, R.string.filter, false, true),
    REPLACE(R.drawable.selector_adjust_replace, R.string.replace, false, false),
    DELETE(R.drawable.selector_adjust_delete, R.string.delete, false, false),
    VERTICAL_FLIP(R.drawable.selector_adjust_vertical, R.string.vertical, false, false),
    HORIZONTAL_FLIP(R.drawable.selector_adjust_horizontal, R.string.horizontal, false, false),
    ROTATE_LEFT(R.drawable.selector_adjust_rotate_left, R.string.rotate_left, false, false),
    ROTATE_RIGHT(R.drawable.selector_adjust_rotate_right, R.string.rotate_right, false, false),
    UNLOCK(R.drawable.selector_adjust_unlock, R.string.unlock, false, false);

    private final int imageRes;
    private final int txtRes;
    private final boolean selectable; //是否是可被选中状态
    /**
     * Unlike the other fields this one is not final, so the flag lives on the shared constant and
     * a setTip call is seen by every user of the enum.
     */
    private boolean isTip; //是否要显示红点

    /**
     * Only ERASER and OPACITY are selectable; CUTOUT, ENHANCE and FILTER start with the tip dot
     * on.
     */
    AdjustType(int imageRes, int stringRes, boolean isSelectable, boolean isTip) {
        this.imageRes = imageRes;
        this.txtRes = stringRes;
        this.selectable = isSelectable;
        this.isTip = isTip;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getTxtRes() {
        return txtRes;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isTip() {
        return isTip;
    }

    public void setTip(boolean tip) {
        isTip = tip;
    }

}
