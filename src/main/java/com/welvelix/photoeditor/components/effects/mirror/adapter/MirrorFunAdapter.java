/*
 * Feeds a RecyclerView with one fixed leading tile followed by one tile per MirrorType, and tracks
 * a single selected adapter position that both holder kinds share. Position 0 uses the
 * set-source-bitmap layout, and positions 1..n map to list index position - 1. A click on either
 * tile reports to the listener and updates mCurrentSelectedIndex. It then asks the RecyclerView to
 * rebind, so each tile's border view shows as selected only when its position matches that field.
 */
package com.welvelix.photoeditor.components.effects.mirror.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.effects.mirror.bean.MirrorType;

import java.util.ArrayList;
import java.util.List;

public class MirrorFunAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and branched on in onCreateViewHolder.
     */
    private static final int KEY_ADD_BG = 1;
    private static final int KEY_NORMAL_FUN = 2;
    /**
     * Adapter position of the selected tile, including position 0 for the leading tile; -1 means
     * nothing is selected yet.
     */
    private int mCurrentSelectedIndex = -1;
    /**
     * Previous selection, kept so its tile can be rebound and lose its selected border.
     */
    private int mLastSelectedIndex = -1;

    /**
     * Index i here is shown at adapter position i + 1.
     */
    private List<MirrorType> MirrorItemInfoList = new ArrayList<>();
    private OnDoubleExposeClickListener onDoubleExposeClickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == KEY_ADD_BG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_mirror_set_src_bitmap, parent, false);
            return new SetSrcBitmapViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_mirror_normal, parent, false);
            return new MirrorViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MirrorViewHolder) {
            MirrorViewHolder mirrorViewHolder = (MirrorViewHolder) holder;
            // Position 0 is the "original" item, so list entries are shifted by one
            int listPos = position - 1;
            // For example, adapter position 3 reads list index 2.
            MirrorType MirrorType = MirrorItemInfoList.get(listPos);

            mirrorViewHolder.mIsSelectFrame.setSelected(mCurrentSelectedIndex == position);
            mirrorViewHolder.mShowIcon.setImageResource(MirrorType.getShowImageResource());
            mirrorViewHolder.mShowName.setText(MirrorType.getTypeName());
        } else {
            SetSrcBitmapViewHolder srcBitmapViewHolder = (SetSrcBitmapViewHolder) holder;
            srcBitmapViewHolder.mBgShow.setImageResource(R.drawable.ic_vector_effect_original);
            srcBitmapViewHolder.mBgSelected.setSelected(mCurrentSelectedIndex == position);
        }

    }

    @Override
    public int getItemCount() {
        // One extra slot for the leading tile, so an empty list still yields a count of 1.
        return MirrorItemInfoList.size() + 1;
    }

    /**
     * Keeps the caller's list reference rather than copying it, then rebinds every row.
     */
    public void setMirrorItemInfoList(List<MirrorType> MirrorItemInfoList) {
        this.MirrorItemInfoList = MirrorItemInfoList;
        notifyDataSetChanged();
    }

    /**
     * Rebinds the new and previous positions, then the whole list; the full refresh already covers
     * both single-item notifications.
     */
    public void setCurrentSelectedIndex(int position) {
        mLastSelectedIndex = mCurrentSelectedIndex;
        mCurrentSelectedIndex = position;
        notifyItemChanged(mCurrentSelectedIndex);
        notifyItemChanged(mLastSelectedIndex);
        notifyDataSetChanged();
    }


    public void setOnMirrorClickListener(OnDoubleExposeClickListener onDoubleExposeClickListener) {
        this.onDoubleExposeClickListener = onDoubleExposeClickListener;
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return KEY_ADD_BG;
        } else {
            return KEY_NORMAL_FUN;
        }
    }

    public class MirrorViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mShowIcon;
        private final TextView mShowName;
        private final View mIsSelectFrame;

        public MirrorViewHolder(@NonNull View itemView) {
            super(itemView);
            mShowIcon = itemView.findViewById(R.id.iv_icon);
            mShowName = itemView.findViewById(R.id.tv_name);
            mIsSelectFrame = itemView.findViewById(R.id.view_selected_border);


            itemView.setOnClickListener(v -> {
                // A second tap on the already selected tile does nothing, and the listener is not
                // called again.
                if (mCurrentSelectedIndex == getBindingAdapterPosition()) {
                    return;
                }

                mLastSelectedIndex = mCurrentSelectedIndex;
                // The stored selection still differs from this tile here, so this sets the border
                // to unselected until the rebind below.
                mIsSelectFrame.setSelected(mCurrentSelectedIndex == getBindingAdapterPosition());

                mCurrentSelectedIndex = getBindingAdapterPosition();
                // getBindingAdapterPosition gives -1 when the holder is no longer bound; skipping
                // then avoids reading list index -2.
                if (mCurrentSelectedIndex != -1) {
                    if (onDoubleExposeClickListener != null) {
                        // The adapter position is shifted back by one, e.g. the first mirror tile
                        // at position 1 reports list entry 0.
                        onDoubleExposeClickListener.onClickMirrorItem(MirrorItemInfoList.get(mCurrentSelectedIndex - 1));
                    }
                }
                // Rebinding both positions moves the border from the old tile to the new one.
                notifyItemChanged(mCurrentSelectedIndex);
                notifyItemChanged(mLastSelectedIndex);
            });
        }
    }

    public class SetSrcBitmapViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mBgShow;
        private final View mBgSelected;

        public SetSrcBitmapViewHolder(@NonNull View itemView) {
            super(itemView);
            mBgShow = itemView.findViewById(R.id.iv_icon);
            mBgSelected = itemView.findViewById(R.id.view_selected_border);

            itemView.setOnClickListener(v -> {
                // Unlike mirror tiles, this fires on every tap, even when the leading tile is
                // already selected.
                if (onDoubleExposeClickListener != null) {
                    onDoubleExposeClickListener.onSetSecBitmap();
                }

                // Normally this is position 0, and the full refresh clears the border on whichever
                // mirror tile was selected.
                mCurrentSelectedIndex = getBindingAdapterPosition();
                notifyDataSetChanged();
            });
        }
    }


    /**
     * onClickMirrorItem receives the tapped list entry, and onSetSecBitmap is called for taps on
     * the leading tile.
     */
    public interface OnDoubleExposeClickListener {
        void onClickMirrorItem(MirrorType MirrorType);

        void onSetSecBitmap();
    }


}
