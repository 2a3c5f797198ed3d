/*
 * Image view that shrinks to scaleSize while pressed and snaps back to full size on release. The
 * change is immediate, with no animation.
 */
package com.welvelix.photoeditor.photopicker.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class PressedImageView extends AppCompatImageView {

    private float scaleSize = 0.97f;

    public PressedImageView(@NonNull Context context) {
        super(context);
    }

    public PressedImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PressedImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Reads isPressed() after calling super, so the scale follows the state the view actually
        // stored. A new scaleSize takes effect only at the next press change, not while the view
        // is already pressed.
        if (isPressed()) {
            this.setScaleX(scaleSize);
            this.setScaleY(scaleSize);
        } else {
            this.setScaleX(1f);
            this.setScaleY(1f);
        }
    }

    public void setScaleSize(float scaleSize) {
        this.scaleSize = scaleSize;
    }
}
