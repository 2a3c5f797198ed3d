/*
 * Callbacks for reordering list items by drag, including move previews.
 */
package com.welvelix.photoeditor.photopicker.view;

public interface ItemTouchMoveListener {

    boolean onItemHandDrag(int dragAdapterPosition, int targetAdapterPosition);

    void onItemMovePreview(int fromPosition, int toPosition);
}
