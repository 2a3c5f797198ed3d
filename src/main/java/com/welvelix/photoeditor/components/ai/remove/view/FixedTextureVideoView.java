package com.welvelix.photoeditor.components.ai.remove.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same video view under the name that the components layouts and bindings use.
 */
public class FixedTextureVideoView extends com.welvelix.photoeditor.ai.remove.view.FixedTextureVideoView {

    public FixedTextureVideoView(Context context) {
        super(context);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
