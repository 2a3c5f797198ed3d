/*
 * Callback interface with two hooks for layout loading: onJsonLoaded and onCompleted.
 */
package com.welvelix.photoeditor.layout.manager;

public interface LayoutStateChangeListener {
    void onJsonLoaded();

    void onCompleted();
}
