package com.welvelix.photoeditor.photopicker.ui;

/**
 * Holds the callback that the preview screen receives when a picked photo in its strip is tapped.
 */
public class PhotoPreviewFragment {

    public interface OnPreviewFragmentClickListener {
        void onPreviewPhotoClick(int position);
    }
}
