// Stand-in for com.github.chrisbanes:PhotoView. Only the bindings of two preview layouts name it and
// nothing sets a zoom on it, so it is the image view it extends.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
