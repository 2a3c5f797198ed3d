/*
 * Single callback, adjustViewSize, that receives an int array parameter.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio;

public interface RatioListener {
    void adjustViewSize(int[] viewWidthHeight);
}
