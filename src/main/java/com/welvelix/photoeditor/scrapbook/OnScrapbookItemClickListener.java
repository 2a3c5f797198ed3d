/*
 * Declares nine void callbacks. Only onMirror receives an argument, a Bitmap; the other eight take
 * none.
 */
package com.welvelix.photoeditor.scrapbook;

import android.graphics.Bitmap;

public interface OnScrapbookItemClickListener {
    void onSingleTap();

    void onEdit();

    void onMirror(Bitmap bitmap);

    void onUsing();

    void onDelete();

    void onDrag();

    void onScale();

    void onTop();

    void onOut();
}
