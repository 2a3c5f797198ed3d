/*
 * A callback pair that a crop flow calls as cropping starts and as it finishes.
 */
package com.welvelix.photoeditor.main.listener;

public interface CropImageListener {
    void startCrop();

    void cropFinished();
}
