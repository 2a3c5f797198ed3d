/*
 * Shows gradient background swatches after one leading header row and tracks which swatch is
 * selected. Row 0 is the header, which clears the selection; every later row maps to a gradient by
 * subtracting HEADER_COUNT, so adapter position 3 shows gradient index 2. Tapping a swatch stores
 * its data index, refreshes all swatch rows so only that one shows a border, then hands the
 * drawable and index to the listener. setSelectedIndex lets the host change the selection without
 * any callback.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.utils.ColorUtils;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.List;

public class TextBgGradientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_CONTENT = 1;
    private static final int ITEM_TYPE_FOOTER = 2;

    /**
     * With FOOTER_COUNT at 0 no position maps to ITEM_TYPE_FOOTER, so the item count is the
     * gradient count plus one.
     */
    private static final int HEADER_COUNT = 1;
    private static final int FOOTER_COUNT = 0;

    private final Context mAppContext;
    private final List<Drawable> mGradientDrawableList;

    private OnTextBgItemGradientClickListener mListener;

    /**
     * Holds an index into the gradient list, not an adapter position; -1 means no swatch shows a
     * border.
     */
    private int mSelectedIndex = -1;

    public int getContentItemCount() {
        if (mGradientDrawableList == null) {
            return 0;
        }
        return mGradientDrawableList.size();
    }

    public TextBgGradientAdapter(Context context) {
        this.mAppContext = context.getApplicationContext();
        mGradientDrawableList = ColorUtils.getGradientDrawableList();
        notifyItemRangeChanged(HEADER_COUNT, getItemCount() - HEADER_COUNT);
    }

    public void setOnTextBgItemGradientClickListener(OnTextBgItemGradientClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_text_bg_item_gradient_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == ITEM_TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_background_item_gradient, parent, false);
            return new ContentViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows need no binding; their only behaviour is the click handler set up in
        // HeaderViewHolder.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder holderContent = (ContentViewHolder) holder;
            // The adapter position is converted to a data index before loading, so position 1
            // loads the first gradient; Glide shows the placeholder until the rounded-corner image
            // is ready.
            GlideApp.with(mAppContext)
                .load(mGradientDrawableList.get(getDataAdapterPosition(position)))
                .placeholder(R.drawable.ic_vector_image_place_holder)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(Utils.dpToPx(4))))
                .into(holderContent.backgroundPreview);

            // Both sides are data indexes, the same space that mSelectedIndex uses.
            if (getDataAdapterPosition(position) == mSelectedIndex) {
                //显示边框
                holderContent.borderView.setVisibility(View.VISIBLE);
            } else {
                //隐藏边框
                holderContent.borderView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return getContentItemCount() + HEADER_COUNT + FOOTER_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position after the header is a content row, since there are no footer rows.
        if (position < HEADER_COUNT) {
            return ITEM_TYPE_HEADER;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    public interface OnTextBgItemGradientClickListener {
        void onItemClicked(Drawable drawable, int position);

        /**
         * Called when the header row is tapped, after the selection has already been cleared.
         */
        void onItemTransparentClicked();
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener((view) -> {
                if (mListener != null) {
                    //刷新选中状态，去掉边框效果
                    mSelectedIndex = -1;
                    // The listener runs after the index is cleared, so a getSelectedIndex call
                    // inside the callback already returns -1.
                    mListener.onItemTransparentClicked();

                    // All swatch rows are refreshed because the previously bordered row is not
                    // tracked here.
                    notifyItemRangeChanged(HEADER_COUNT, getItemCount() - HEADER_COUNT);
                }
            });
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        private final ImageView backgroundPreview;
        private final View borderView;

        private ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundPreview = itemView.findViewById(R.id.iv_background_preview);
            borderView = itemView.findViewById(R.id.view_border);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    int adapterPosition = getBindingAdapterPosition();
                    if (adapterPosition >= 0) {
                        // Stores a data index, so tapping adapter position 4 selects gradient 3.
                        mSelectedIndex = getDataAdapterPosition(adapterPosition);
                        // All swatch rows are marked changed before the listener is told, so the
                        // old border is cleared and the new one drawn.
                        notifyItemRangeChanged(HEADER_COUNT, getItemCount() - HEADER_COUNT);
                        mListener.onItemClicked(mGradientDrawableList.get(mSelectedIndex), mSelectedIndex);
                    }
                }
            });
        }
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Takes a data index and calls no listener. Setting -1 rebinds only the previously selected
     * row at previousIndex plus the header offset, so a previous index of 2 refreshes position 3.
     * Any other value rebinds every swatch row.
     */
    public void setSelectedIndex(int selectedIndex) {
        int previousIndex = mSelectedIndex;
        mSelectedIndex = selectedIndex;
        if (mSelectedIndex == -1) {
            // Refresh the previously selected item so its border is hidden
            if (previousIndex >= 0) {
                notifyItemChanged(previousIndex + HEADER_COUNT);
            }
        } else {
            notifyItemRangeChanged(HEADER_COUNT, getItemCount() - HEADER_COUNT);
        }
    }

    /**
     * Removes the header offset; for the header row itself the result is -1.
     */
    private int getDataAdapterPosition(int adapterPosition) {
        return adapterPosition - HEADER_COUNT;
    }
}
