/*
 * Toolbar item for frame border and shadow strength: it inflates its own layout, wires a confirm
 * button and two tick seek bars, and forwards every change to one OnFrameItemListener. User drags
 * and the programmatic setters both reach the listener through the same two progress methods, the
 * setters with fromTouch false. The shadow row is shown only while the current main type is
 * SCRAPBOOK, so setCurrentMainType should be called whenever that type changes. Without a
 * listener, drags update neither the listener nor the value labels.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

public class ShadowBorderModeItem extends EditToolBarItem.ItemView {


    private View mExtraContainer;


    /**
     * Single receiver of confirm and progress events; it may be null, and setting it again
     * replaces the previous one.
     */
    private OnFrameItemListener mOnFrameItemListener;

    public void setOnFrameItemListener(OnFrameItemListener onFrameItemListener) {
        mOnFrameItemListener = onFrameItemListener;
    }

    private TickSeekBar mBorderSeekBar;
    private TickSeekBar mShadowSeekBar;

    private TextView mBorderText;
    private TextView mShadowText;


    public ShadowBorderModeItem(Context context) {
        this(context, null);
    }

    public ShadowBorderModeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowBorderModeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {


        // Inflating with attach true puts the layout's views inside this item, so the lookups
        // below search its own tree.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_tool_bar_frame, this, true);


        mExtraContainer = rootView.findViewById(R.id.view_extra);

        ImageView ivFrameConfirm = rootView.findViewById(R.id.iv_frame_confirm);
        ivFrameConfirm.setOnClickListener(v -> {
            if (mOnFrameItemListener != null) {
                mOnFrameItemListener.onFrameConfirm();
            }
        });

        mBorderText = rootView.findViewById(R.id.tv_border_value);

        mBorderSeekBar = rootView.findViewById(R.id.seek_bar_frame);
        mBorderSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // The value label changes only when a listener is set, so with none the label
                // keeps its old number while the bar moves.
                if (mOnFrameItemListener != null) {
                    if (mBorderText != null) {
                        mBorderText.setText(String.valueOf(seekParams.progress));
                    }
                    mOnFrameItemListener.onFrameProgressChanged(seekParams.seekBar, seekParams.progress, seekParams.fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {

            }
        });


        mShadowText = rootView.findViewById(R.id.tv_shadow_value);

        mShadowSeekBar = rootView.findViewById(R.id.seek_bar_shadow_adjust);
        mShadowSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (mOnFrameItemListener != null) {
                    if (mShadowText != null) {
                        mShadowText.setText(String.valueOf(seekParams.progress));
                    }
                    mOnFrameItemListener.onShadowProgressChanged(seekParams.seekBar, seekParams.progress, seekParams.fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {

            }
        });
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.SHADOW_BORDER;
    }

    /**
     * Returned to the EditToolBarItem framework as this item's extra layout; it is the view_extra
     * view from the inflated layout.
     */
    @Override
    public View getExtraLayoutView() {
        return mExtraContainer;
    }

    /**
     * Returns false in every case, so this item never reports that it can enter edit.
     */
    @Override
    public boolean getIfCanEnterEdit() {
        return false;
    }

    /**
     * Moves the bar, then reports the value to the listener with fromTouch false so it can be told
     * apart from a drag; this method does not set the label text itself.
     */
    public void setBorderProgress(int value) {
        if (mBorderSeekBar != null) {
            mBorderSeekBar.setProgress(value);
        }
        if (mOnFrameItemListener != null) {
            mOnFrameItemListener.onFrameProgressChanged(mBorderSeekBar, value, false);
        }
    }

    /**
     * Same steps as setBorderProgress, for the shadow bar and onShadowProgressChanged.
     */
    public void setShadowProgress(int value) {
        if (mShadowSeekBar != null) {
            mShadowSeekBar.setProgress(value);
        }

        if (mOnFrameItemListener != null) {
            mOnFrameItemListener.onShadowProgressChanged(mShadowSeekBar, value, false);
        }
    }

    /**
     * Shows the shadow row only for SCRAPBOOK and uses GONE for every other type, null included,
     * so the row takes no space; does nothing if the layout has no such container.
     */
    public void setCurrentMainType(MainItemType mainType) {
        ViewGroup shadowAdjustContainer = findViewById(R.id.shadow_adjust_container);
        if (shadowAdjustContainer != null) {
            if (mainType == MainItemType.SCRAPBOOK) {
                shadowAdjustContainer.setVisibility(VISIBLE);
            } else {
                shadowAdjustContainer.setVisibility(GONE);
            }
        }
    }

    public interface OnFrameItemListener {

        void onFrameConfirm();


        void onFrameProgressChanged(TickSeekBar seekBar, int value, boolean fromTouch);

        void onShadowProgressChanged(TickSeekBar seekBar, int value, boolean fromTouch);
    }
}
