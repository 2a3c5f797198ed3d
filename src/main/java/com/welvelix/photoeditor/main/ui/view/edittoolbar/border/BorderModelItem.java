/*
 * Toolbar item for borders. It inflates a title row, a confirm button and three seek-bar rows
 * (outer, inner and round), then forwards their events to one OnBorderItemListener. While a bar is
 * moved, it calls the matching progress callback; releasing any bar calls the shared
 * onStopTrackingTouch. Hosts can show or hide each row, preset values with setInitData, or push
 * values with updateBorderData, which also reports them to the listener as user changes. All view
 * fields are filled by init during construction, and the visibility setters rely on that.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.border;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

public class BorderModelItem extends EditToolBarItem.ItemView {


    /**
     * Each forward is null-checked, so events that happen before setOnBorderItemListener is called
     * are dropped.
     */
    private OnBorderItemListener mOnBorderItemListener;

    /**
     * Returned by getExtraLayoutView; hideExtraContainer hides it.
     */
    private View mExtraContainer;

    private View mOuterContainer;
    private TickSeekBar mOuterSeekBar;

    private View mInnerContainer;
    private TickSeekBar mInnerSeekBar;

    private View mRoundContainer;
    private TickSeekBar mRoundSeekBar;

    private View mTitleContainer;


    public void setOnBorderItemListener(OnBorderItemListener onBorderItemListener) {
        this.mOnBorderItemListener = onBorderItemListener;
    }

    public BorderModelItem(Context context) {
        this(context, null);
    }

    public BorderModelItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so init has filled every container and seek-bar field before any
     * public setter can run.
     */
    public BorderModelItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.BORDER;
    }

    @Override
    public View getExtraLayoutView() {
        return mExtraContainer;
    }

    private void init() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_tool_bar_border, this, true);
        mTitleContainer = rootView.findViewById(R.id.rl_title_container);
        mExtraContainer = rootView.findViewById(R.id.view_extra);
        ImageView confirmButton = rootView.findViewById(R.id.iv_border_confirm);
        confirmButton.setOnClickListener(v -> {
            if (mOnBorderItemListener != null) {
                mOnBorderItemListener.onBorderConfirm();
            }
        });
        AppCompatImageView ivBorderOuterIcon = rootView.findViewById(R.id.iv_border_outer);
        AppCompatImageView ivBorderInnerIcon = rootView.findViewById(R.id.iv_border_inner);
        AppCompatImageView ivBorderRoundIcon = rootView.findViewById(R.id.iv_border_round);
        BitmapUtils.setImageViewVectorRes(ivBorderOuterIcon, R.drawable.ic_vector_border_outer);
        BitmapUtils.setImageViewVectorRes(ivBorderInnerIcon, R.drawable.ic_vector_border_inner);
        BitmapUtils.setImageViewVectorRes(ivBorderRoundIcon, R.drawable.ic_vector_border_round);

        // outer
        mOuterContainer = rootView.findViewById(R.id.view_container_outer);
        mOuterSeekBar = rootView.findViewById(R.id.seek_bar_border_outer);
        mOuterSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            // Passes fromUser through unchanged, so the listener can tell drags from other
            // progress changes the bar reports.
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (mOnBorderItemListener != null) {
                    mOnBorderItemListener.onOuterProgressChanged(seekParams.seekBar, seekParams.progress,
                            seekParams.fromUser);
                }
            }

            // Only the release is forwarded; the start of a drag is not reported.
            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                // All three bars call the same onStopTrackingTouch, so the listener cannot tell
                // which bar was released.
                if (mOnBorderItemListener != null) {
                    mOnBorderItemListener.onStopTrackingTouch();
                }
            }

        });
        //  inner
        mInnerContainer = rootView.findViewById(R.id.view_container_inner);
        mInnerSeekBar = rootView.findViewById(R.id.seek_bar_border_inner);
        mInnerSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (mOnBorderItemListener != null) {
                    mOnBorderItemListener.onInnerProgressChanged(seekParams.seekBar, seekParams.progress,
                            seekParams.fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                if (mOnBorderItemListener != null) {
                    mOnBorderItemListener.onStopTrackingTouch();
                }
            }

        });
        //  round
        mRoundContainer = rootView.findViewById(R.id.view_container_round);
        mRoundSeekBar = rootView.findViewById(R.id.seek_bar_border_round);
        mRoundSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (mOnBorderItemListener != null) {
                    mOnBorderItemListener.onRoundProgressChanged(seekParams.seekBar, seekParams.progress,
                            seekParams.fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                if (mOnBorderItemListener != null) {
                    mOnBorderItemListener.onStopTrackingTouch();
                }
            }

        });
    }

    /**
     * GONE removes the row from layout so the remaining rows close up; these setters assume init
     * found the container.
     */
    public void setRoundContainerVisible(boolean visible) {
        if (visible) {
            mRoundContainer.setVisibility(View.VISIBLE);
        } else {
            mRoundContainer.setVisibility(View.GONE);
        }
    }

    public void setInnerContainerVisible(boolean visible) {
        if (visible) {
            mInnerContainer.setVisibility(View.VISIBLE);
        } else {
            mInnerContainer.setVisibility(View.GONE);
        }
    }

    public void setOuterContainerVisible(boolean visible) {
        if (visible) {
            mOuterContainer.setVisibility(View.VISIBLE);
        } else {
            mOuterContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the three bars without calling any listener method itself, unlike updateBorderData.
     */
    public void setInitData(int outerProgress, int innerProgress, int roundProgress) {
        mOuterSeekBar.setProgress(outerProgress);
        mInnerSeekBar.setProgress(innerProgress);
        mRoundSeekBar.setProgress(roundProgress);
    }


    /**
     * Sets and reports each bar in the order outer, inner, round, passing fromUser as true. The
     * listener gets three progress calls but no onStopTrackingTouch.
     */
    public void updateBorderData(int outerProgress, int innerProgress, int roundProgress) {
        mOuterSeekBar.setProgress(outerProgress);
        if (mOnBorderItemListener != null) {
            mOnBorderItemListener.onOuterProgressChanged(mOuterSeekBar, outerProgress, true);
        }

        mInnerSeekBar.setProgress(innerProgress);
        if (mOnBorderItemListener != null) {
            mOnBorderItemListener.onInnerProgressChanged(mInnerSeekBar, innerProgress, true);
        }
        mRoundSeekBar.setProgress(roundProgress);
        if (mOnBorderItemListener != null) {
            mOnBorderItemListener.onRoundProgressChanged(mRoundSeekBar, roundProgress, true);
        }
    }

    /**
     * Null-checked, unlike the visibility setters, so a layout without the title row is tolerated.
     */
    public void hideTitleContainer() {
        if (mTitleContainer != null) {
            mTitleContainer.setVisibility(GONE);
        }
    }

    public void hideExtraContainer() {
        if (mExtraContainer != null) {
            mExtraContainer.setVisibility(GONE);
        }
    }

    /**
     * Sets all three rows in one call; for example (true, false, true) shows outer and round and
     * removes inner.
     */
    public void setAdjustVisibility(boolean isShowOuter, boolean isShowInner, boolean isShowRound) {
        mOuterContainer.setVisibility(isShowOuter ? VISIBLE : GONE);
        mInnerContainer.setVisibility(isShowInner ? VISIBLE : GONE);
        mRoundContainer.setVisibility(isShowRound ? VISIBLE : GONE);
    }

    /**
     * Host callbacks for the confirm button, each bar's progress and the release of any bar.
     */
    public interface OnBorderItemListener {

        void onBorderConfirm();

        void onOuterProgressChanged(TickSeekBar seekBar, int progress, boolean fromUser);

        void onInnerProgressChanged(TickSeekBar seekBar, int progress, boolean fromUser);

        void onRoundProgressChanged(TickSeekBar seekBar, int progress, boolean fromUser);

        void onStopTrackingTouch();
    }

    /**
     * Returns false, unlike the beautify and blur items, which both return true.
     */
    @Override
    public boolean getIfCanEnterEdit() {
        return false;
    }


}
