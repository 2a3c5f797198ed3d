package com.welvelix.photoeditor.tools.splicing;

/**
 * 拖动的接口
 */
public interface ItemTouchMoveListener {
    /**
     * 当移动时回调
     * @param fromPosition
     * @param toPosition
     * @return
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * 当删除时回调
     * @param position
     * @return
     */
    boolean onItemRemove(int position);
}
