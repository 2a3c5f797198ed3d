/*
 * A FrameLayout that inflates the watermark layout and lifts itself along the Z axis by 30 dp.
 * Taps on its remove icon are forwarded to an optional OnWatermarkClickListener. hideRemove and
 * showRemove toggle the icon's visibility.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welmero.photoeditor.R;
import com.welvelix.common.util.DensityUtils;

/**
 * 水印 View
 */
public class Watermark extends FrameLayout {

    private ImageView mRemove;
    /**
     * The listener may be null, in which case taps on the remove icon do nothing.
     */
    private OnWatermarkClickListener mListener;

    public interface OnWatermarkClickListener {
        void onRemove();
    }

    public void setListener(OnWatermarkClickListener listener) {
        this.mListener = listener;
    }

    public Watermark(@NonNull Context context) {
        this(context, null);
    }

    public Watermark(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Watermark(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // translationZ takes pixels, so the 30 dp value is converted for the current screen
        // density first.
        setTranslationZ(DensityUtils.dpToPx(getContext(), 30F));
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_watermark, this, true);
        mRemove = view.findViewById(R.id.iv_remove);
        mRemove.setOnClickListener(v -> {
            // The null check lets the icon be tapped safely before setListener is called.
            if (mListener != null) {
                mListener.onRemove();
            }
        });
    }

    public void hideRemove() {
        if (mRemove != null) {
            // INVISIBLE rather than GONE keeps the icon's layout space, so the watermark keeps its
            // size when the icon is hidden.
            mRemove.setVisibility(INVISIBLE);
        }
    }

    public void showRemove() {
        if (mRemove != null) {
            mRemove.setVisibility(VISIBLE);
        }
    }
}
