/*
 * Declares a one-method callback, onClose, which takes nothing and returns nothing.
 */
package com.welvelix.photoeditor.pro.unsubscriberestore.listener;

public interface CloseUnSubscribeRestoreDialogListener {
    void onClose();
}
