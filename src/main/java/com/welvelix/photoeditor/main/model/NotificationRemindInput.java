/*
 * Parameter bag for a reminder notification: title and comment are final, and the other public
 * fields are filled in after construction.
 */
package com.welvelix.photoeditor.main.model;

import android.graphics.Bitmap;

public class NotificationRemindInput {
    public final CharSequence title;
    public final CharSequence comment;

    public int smallIconResId;
    public int bigIconResId;
    public Bitmap bitmap;

    /**
     * Defaults to true unless a caller clears it.
     */
    public boolean titleSingleLine = true;

    public CharSequence action;
    public String jumpFeaturePageAction;

    public NotificationRemindInput(CharSequence title, CharSequence comment) {
        this.title = title;
        this.comment = comment;
    }

}
