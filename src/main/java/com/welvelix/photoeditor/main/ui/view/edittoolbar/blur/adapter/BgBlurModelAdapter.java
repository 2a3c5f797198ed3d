/*
 * RecyclerView adapter that shows a fixed "original" cell at position 0, then one cell per
 * BgBlurModel, so adapter position equals list index plus one. Selection is kept as an adapter
 * position in mCurrentSelectedIndex and shared by both holder types and setCurrentIndex. Tapping a
 * model cell moves the selection and reports that model. Tapping the original cell reports
 * onSrcClick and selects position 0. setCurrentIndex lets the host move the selection without any
 * callback.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.data.BgBlurModel;

import java.util.ArrayList;
import java.util.List;

public class BgBlurModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types for the original cell and the model cells; getItemViewType returns the same
     * values 1 and 2 as literals.
     */
    private static final int KEY_SET_SRC = 1;
    private static final int KEY_NORMAL_FUN = 2;

    private List<BgBlurModel> blurModelList = new ArrayList<>();

    /**
     * Adapter position, not list index: the default 1 selects the first model. With an empty list
     * no cell exists at 1, so none shows as selected.
     */
    private int mCurrentSelectedIndex = 1;

    /**
     * Previous selection, written by the original cell's click and by setCurrentIndex, and used by
     * setCurrentIndex to refresh the old cell.
     */
    private int mLastSelectedIndex = -1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == KEY_SET_SRC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_blur_set_src_bitmap, parent, false);
            return new BgBlurModelAdapter.SrcViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_bg_blur_model, parent, false);
        return new BgBlurModelAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SrcViewHolder) {
            SrcViewHolder srcViewHolder = (SrcViewHolder) holder;
            srcViewHolder.mBgShow.setImageResource(R.drawable.ic_vector_effect_original);
            srcViewHolder.mBgSelected.setSelected(mCurrentSelectedIndex == position);
            return;
        }
        // Shift by one for the original cell; for example position 3 binds blurModelList.get(2).
        BgBlurModel blurModel = blurModelList.get(position - 1);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.selectedView.setSelected(position == mCurrentSelectedIndex);
        viewHolder.mIvShowIcon.setImageResource(blurModel.getBlurIconRes());
        viewHolder.mTvShowName.setText(blurModel.getBlurTextRes());
    }

    @Override
    public int getItemCount() {
        // One extra for the original cell, so an empty list still yields a count of 1.
        return blurModelList.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    public void setBlurModelList(List<BgBlurModel> blurModelList) {
        // Keeps the caller's list reference and redraws every cell, since positions of all model
        // cells may change.
        this.blurModelList = blurModelList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View selectedView;
        private final ImageView mIvShowIcon;
        private final TextView mTvShowName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            selectedView = itemView.findViewById(R.id.view_selected_border);
            mIvShowIcon = itemView.findViewById(R.id.iv_icon);
            mTvShowName = itemView.findViewById(R.id.tv_name);

            itemView.setOnClickListener(v -> {
                // Tapping the cell that is already selected does nothing and fires no callback
                // again.
                if (mCurrentSelectedIndex == getBindingAdapterPosition()) {
                    return;
                }
                selectedView.setSelected(mCurrentSelectedIndex == getBindingAdapterPosition());

                mCurrentSelectedIndex = getBindingAdapterPosition();
                if (onBlurItemClickListener != null) {
                    // Guards against a negative list index, such as when getBindingAdapterPosition
                    // reports RecyclerView.NO_POSITION (-1), giving -2.
                    if (mCurrentSelectedIndex - 1 >= 0) {
                        onBlurItemClickListener.onItemClick(blurModelList.get(mCurrentSelectedIndex - 1));
                    }
                }
                // Full refresh so the old cell loses and the new cell gains its selected border.
                notifyDataSetChanged();
            });
        }
    }

    public class SrcViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mBgShow;
        private final View mBgSelected;

        public SrcViewHolder(@NonNull View itemView) {
            super(itemView);
            mBgShow = itemView.findViewById(R.id.iv_icon);
            mBgSelected = itemView.findViewById(R.id.view_selected_border);

            itemView.setOnClickListener(v -> {
                // Unlike model cells, the original cell notifies on every tap, even when it is
                // already selected.
                if (onBlurItemClickListener != null) {
                    onBlurItemClickListener.onSrcClick();
                }
                mBgSelected.setSelected(mCurrentSelectedIndex == getBindingAdapterPosition());
                mLastSelectedIndex = mCurrentSelectedIndex;
                mCurrentSelectedIndex = getBindingAdapterPosition();
                notifyDataSetChanged();
            });
        }
    }


    private OnBlurItemClickListener onBlurItemClickListener;

    public void setOnBlurItemClickListener(OnBlurItemClickListener onBlurItemClickListener) {
        this.onBlurItemClickListener = onBlurItemClickListener;
    }

    /**
     * Takes an adapter position; for example, moving from 2 to 0 refreshes cells 2 and 0 only. The
     * click listener is not called.
     */
    public void setCurrentIndex(int currentIndex) {
        mLastSelectedIndex = mCurrentSelectedIndex;
        mCurrentSelectedIndex = currentIndex;
        notifyItemChanged(mLastSelectedIndex);
        notifyItemChanged(mCurrentSelectedIndex);
    }

    public interface OnBlurItemClickListener {
        void onSrcClick();

        void onItemClick(BgBlurModel blurModel);
    }
}
