/*
 * Callback interface with a single onCompleted hook for when layout parsing finishes.
 */
package com.welvelix.photoeditor.layout.manager;

public interface ParseLayoutCompletedListener {
    void onCompleted();
}
