/*
 * Callbacks a BodyFloatItemView reports to its host. BodyFloatView implements one per item to
 * relay delete, mirror, taps and undo/redo state, and uses onUsing to choose the current item.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.view;

import android.graphics.Bitmap;

public interface OnBodyFloatItemClickListener {

    void onDrag();

    void onTop();

    void onEdit();

    void onDelete();

    void onOut();

    /**
     * 镜像翻转，参数为镜像之后的图片
     */
    void onMirror(Bitmap mirrorBitmap);

    void onUsing();

    void onSingleTap(boolean isLongPress);

    void onSingleTapUp();

    /**
     * 返回可不可以进行 undo 和 redo
     * @param isCanUndo
     * @param isCanRedo
     */
    void onCanUndoAndRedo(boolean isCanUndo,boolean isCanRedo);

}
