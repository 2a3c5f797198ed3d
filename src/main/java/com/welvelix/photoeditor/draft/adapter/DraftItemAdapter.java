/*
 * Shows draft thumbnails in a RecyclerView, one card per DraftAdapterBean, each card scaled to a
 * fixed width with its height following the bitmap's aspect ratio. setData swaps in the list and
 * refreshes everything. setSelectionMode redraws every row so the check icons appear or vanish.
 * Taps on a card or on its check icon go from the holder's click handlers to the single
 * OnDraftItemClickListener, which gets the bean and index, or the index alone. Selection itself
 * lives in each bean: the adapter only reads isSelected() when binding, so the caller must flip
 * the flag and refresh the rows.
 */
package com.welvelix.photoeditor.draft.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.draft.bean.adapter.DraftAdapterBean;

import java.util.List;

public class DraftItemAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear only after a
     * notify call.
     */
    private List<DraftAdapterBean> mList;
    private final int mItemViewWidth;
    /**
     * Position of the last tapped card, -1 until a card is tapped while a listener is set.
     */
    private int mSelectedIndex = -1;
    private boolean mSelectionMode;

    public DraftItemAdapter(int itemViewWidth) {
        mItemViewWidth = itemViewWidth;
        mSelectionMode = false;
    }

    public void setOnDraftItemClickListener(OnDraftItemClickListener listener) {
        mListener = listener;
    }

    /**
     * setData must have run first, because mList.size() is read here. Only rows are redrawn; the
     * item count and data set stay as they are.
     */
    public void setSelectionMode(boolean enable) {
        mSelectionMode = enable;
        notifyItemRangeChanged(0, mList.size());
    }

    public void setData(List<DraftAdapterBean> beanList) {
        mList = beanList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_draft_item_layout, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;

            // A null bean leaves the recycled view showing whatever it was last bound to.
            DraftAdapterBean bean = mList.get(position);
            if (bean != null) {
                Bitmap bitmap = bean.getBitmap();
                // Without a bitmap the size and image are not touched, so the view keeps what it
                // last showed.
                if (bitmap != null) {
                    ViewGroup.LayoutParams lp = contentViewHolder.relativeRootContainer.getLayoutParams();
                    lp.width = mItemViewWidth;
                    // Keeps the bitmap's aspect ratio using integer math. For example, width 300
                    // and a 1000x1500 bitmap give 300 * 1500 / 1000 = 450.
                    lp.height = mItemViewWidth * bitmap.getHeight() / bitmap.getWidth();
                    contentViewHolder.relativeRootContainer.setLayoutParams(lp);
                    contentViewHolder.imageView.setImageBitmap(bitmap);
                }
                // The highlighted background needs both selection mode and a selected bean, so a
                // bean still marked selected after the mode is turned off draws as normal.
                if (mSelectionMode && bean.isSelected()) {
                    contentViewHolder.linearLayoutContainer.setBackgroundResource(R.drawable.shape_draft_item_selection_bg);
                } else {
                    contentViewHolder.linearLayoutContainer.setBackgroundResource(R.drawable.shape_draft_item_normal_bg);
                }
                contentViewHolder.selectedImage.setVisibility(mSelectionMode ? View.VISIBLE : View.GONE);
                // The icon is chosen from the bean's flag even while hidden, so it is already
                // right when selection mode shows it.
                contentViewHolder.selectedImage.setImageResource(bean.isSelected() ? R.drawable.ic_vector_selected_delete_draft :  R.drawable.ic_vector_select_delete_draft);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        return CollectionUtils.isEmpty(mList) ? 0 : mList.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout relativeRootContainer;
        private final LinearLayout linearLayoutContainer;
        private final ImageView imageView;
        private final ImageView selectedImage;

        private ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            relativeRootContainer = itemView.findViewById(R.id.rl_root_container);
            linearLayoutContainer = itemView.findViewById(R.id.ll_container);
            imageView = itemView.findViewById(R.id.iv_poster_preview);
            selectedImage = itemView.findViewById(R.id.iv_sel_draft);

            itemView.setOnClickListener(view -> {
                if (mListener != null) {
                    // The position is read at click time, not captured at bind time, so it stays
                    // right after inserts or moves. RecyclerView.NO_POSITION (-1) means the holder
                    // is no longer bound, and the tap is dropped.
                    mSelectedIndex = getBindingAdapterPosition();
                    if (mSelectedIndex >= 0) {
                        DraftAdapterBean bean = mList.get(mSelectedIndex);
                        mListener.onItemClicked(bean, mSelectedIndex);
                    }
                }
            });

            // The adapter changes nothing here; any change to the bean's selection and any redraw
            // must come from the listener.
            selectedImage.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                if (position >= 0 && mListener != null) {
                    mListener.onItemSelectImageClicked(position);
                }
            });
        }
    }

    public interface OnDraftItemClickListener {

        void onItemClicked(DraftAdapterBean draftAdapterBean, int index);

        void onItemSelectImageClicked(int index);
    }


    /**
     * Null until setOnDraftItemClickListener is called; both click handlers ignore taps while it
     * is null.
     */
    private OnDraftItemClickListener mListener;
}
