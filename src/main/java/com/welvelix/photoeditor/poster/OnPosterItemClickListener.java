/*
 * Callbacks through which a poster item reports taps, selection, editing, gestures, use state and
 * deletion to its host.
 */
package com.welvelix.photoeditor.poster;

public interface OnPosterItemClickListener {
    void onSelectPhoto();
    void onEdit();

    /**
     * 单击
     */
    void onSingleTap();

    /**
     * 上
     */
    void onTop();

    void onOut();

    /**
     * 缩放
     */
    void onScale();

    void onDrag();

    void onUsing();

    void onDelete();
}
