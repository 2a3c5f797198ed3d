/*
 * Callbacks set on each EditItemView; EditView turns them into selection, mirroring, deletion and
 * in-use tracking.
 */
package com.welvelix.photoeditor.edit;

import android.graphics.Bitmap;

public interface OnEditItemClickListener {
    void onDelete();

    void onMirror(Bitmap bitmap);

    void onSingleTap();

    void onTop();

    void onUsing();

    void onEdit();

    void onOut();
}
