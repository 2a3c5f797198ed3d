package com.welvelix.photoeditor.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

/**
 * Card with rounded corners that clips its content to them; the radius comes from cardCornerRadius.
 */
public class RadiusCardView extends CardView {

    public RadiusCardView(@NonNull Context context) {
        this(context, null);
    }

    public RadiusCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setPreventCornerOverlap(false);
        setClipToOutline(true);
    }
}
