/*
 * Empty interface that declares no methods for implementers.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop;

public interface BackdropListener {
}
