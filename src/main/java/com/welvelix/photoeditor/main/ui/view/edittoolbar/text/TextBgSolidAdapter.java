/*
 * Lists the solid colors for a text background in a RecyclerView, after two fixed header cells:
 * clear at position 0 and palette at position 1. Display positions are data indices shifted by
 * HEADER_COUNT, and the helpers at the bottom convert between the two. The shared field
 * mSelectedIndex holds a display position. It is written by setSelectedIndex and by the click
 * handlers in each view holder, and onBindViewHolder reads it to show or hide each color's
 * selected flag. The first and last colors use their own layouts with rounded outer corners. Taps
 * are reported through OnBackgroundItemSolidClickListener.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.utils.ColorUtils;

import java.util.List;

public class TextBgSolidAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int FOOTER_COUNT = 0;
    /**
     * Two header cells take display positions 0 and 1, so every conversion between display and
     * data positions shifts by this count.
     */
    private static final int HEADER_COUNT = 2;

    private static final int ITEM_TYPE_HEADER_CLEAR_COLOR = 0;
    private static final int ITEM_TYPE_HEADER_PALETTE = 2;
    private static final int ITEM_TYPE_CONTENT_LEFT = 3;
    private static final int ITEM_TYPE_CONTENT_RIGHT = 4;
    /**
     * Also the fallback in onCreateViewHolder for any view type that matches none of the other
     * constants.
     */
    private static final int ITEM_TYPE_CONTENT = 5;

    private OnBackgroundItemSolidClickListener mListener;
    /**
     * Holds a display position, not a data index; -1 means nothing is selected, and header taps
     * store 0 or 1 here.
     */
    private int mSelectedIndex = -1;
    /**
     * Set to the prior selection on each tap; the header handlers use it to redraw the row that
     * lost the selection.
     */
    private int mLastSelectedIndex = -1;

    private final List<Drawable> mColorDrawableList;

    public TextBgSolidAdapter() {
        mColorDrawableList = ColorUtils.getColorDrawableList();
        // The range starts right after the headers and covers exactly the color rows, since
        // getItemCount minus HEADER_COUNT is the list size.
        notifyItemRangeChanged(HEADER_COUNT, getItemCount() - HEADER_COUNT);
    }

    /**
     * get color item (without header items) count
     *
     * @return item count
     */
    public int getContentItemCount() {
        // A null list counts as zero colors, so getItemCount then reports only the two headers.
        return mColorDrawableList == null ? 0 : mColorDrawableList.size();
    }

    public void setOnTextBgItemSolidClickListener(OnBackgroundItemSolidClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == ITEM_TYPE_HEADER_CLEAR_COLOR) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_text_bg_item_solid_clear, parent, false);
            viewHolder = new HeaderClearColorViewHolder(itemView);
        }else if (viewType == ITEM_TYPE_HEADER_PALETTE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_text_bg_item_solid_palette, parent, false);
            viewHolder = new HeaderPaletteViewHolder(itemView);
        }else if (viewType == ITEM_TYPE_CONTENT_LEFT) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_background_item_solid_left_content, parent, false);
            viewHolder = new ContentLeftViewHolder(itemView);
        }else if (viewType == ITEM_TYPE_CONTENT_RIGHT) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_background_item_solid_right_content, parent, false);
            viewHolder = new ContentRightViewHolder(itemView);
        }else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_item_solid_content, parent, false);
            viewHolder = new ContentViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Display position 2 maps to data index 0; header positions would give negative indices,
        // but only the color holders below use this value.
        int dataPos = getDataAdapterPosition(position);
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            Drawable drawable = mColorDrawableList.get(dataPos);
            // This changes the drawable object held in the list, and ColorDrawable.getColor
            // reflects that alpha, so setting 255 makes the color read below fully opaque.
            drawable.setAlpha(255);
            // Only ColorDrawable entries set a preview color; for any other drawable type the
            // preview keeps whatever background it already has.
            if (drawable instanceof ColorDrawable) {
                final int color = ((ColorDrawable) drawable).getColor();
                contentHolder.backgroundPreview.setBackgroundColor(color);
            }
            // Both sides are display positions, so a selected header (0 or 1) never lights a
            // color's flag.
            if (position == mSelectedIndex) {
                contentHolder.selectedFlag.setVisibility(View.VISIBLE);
            } else {
                contentHolder.selectedFlag.setVisibility(View.GONE);
            }
        }
        else if(holder instanceof ContentLeftViewHolder){
            ContentLeftViewHolder contentLeftHolder = (ContentLeftViewHolder) holder;
            Drawable drawable = mColorDrawableList.get(dataPos);
            drawable.setAlpha(255);
            if (drawable instanceof ColorDrawable) {
                final int color = ((ColorDrawable) drawable).getColor();
                // Corner radii come in x/y pairs in the order top-left, top-right, bottom-right,
                // bottom-left; the first color rounds only its left corners by 10dp.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(color);
                gradientDrawable.setCornerRadii(new float[]{
                        SizeUtils.dp2px(10), SizeUtils.dp2px(10),//左上
                        0, 0,//右上
                        0,0,//右下
                        SizeUtils.dp2px(10), SizeUtils.dp2px(10)//左下
                });

                contentLeftHolder.backgroundPreview.setBackground(gradientDrawable);
            }
            if (position == mSelectedIndex) {
                contentLeftHolder.selectedFlag.setVisibility(View.VISIBLE);
            } else {
                contentLeftHolder.selectedFlag.setVisibility(View.GONE);
            }
        }else if (holder instanceof ContentRightViewHolder){
            ContentRightViewHolder contentRightHolder = (ContentRightViewHolder) holder;
            Drawable drawable = mColorDrawableList.get(dataPos);
            drawable.setAlpha(255);
            if (drawable instanceof ColorDrawable) {
                final int color = ((ColorDrawable) drawable).getColor();
                // This mirrors the first color's shape: only the right corners of the last color
                // are rounded by 10dp.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(color);
                gradientDrawable.setCornerRadii(new float[]{
                        0, 0,//左上
                        SizeUtils.dp2px(10), SizeUtils.dp2px(10),//右上
                        SizeUtils.dp2px(10), SizeUtils.dp2px(10),//右下
                        0,0,//左下
                });

                contentRightHolder.backgroundPreview.setBackground(gradientDrawable);
            }
            if (position == mSelectedIndex) {
                contentRightHolder.selectedFlag.setVisibility(View.VISIBLE);
            } else {
                contentRightHolder.selectedFlag.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // With 20 colors this returns 22 rows: 2 headers plus 20 colors.
        return getContentItemCount() + HEADER_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the clear header and position 1 is the palette header.
        if(position <HEADER_COUNT){
            if(position == 0){
                return ITEM_TYPE_HEADER_CLEAR_COLOR;
            }
            return ITEM_TYPE_HEADER_PALETTE;
        }
        // Position 2 is always the first color, so it gets the left-rounded layout.
        if (position == HEADER_COUNT){
            return ITEM_TYPE_CONTENT_LEFT;
        }
        // This is the last display position; with 20 colors it is 2 + 20 - 1 = 21. With a single
        // color, position 2 matches both checks, and the earlier check gives it the left type.
        if ( position == mColorDrawableList.size() + HEADER_COUNT - 1) {
            return ITEM_TYPE_CONTENT_RIGHT;
        }
        return ITEM_TYPE_CONTENT;

    }

    /**
     * Takes a display position; a caller holding a data index must convert it first with
     * getActualAdapterPosition.
     */
    public void setSelectedIndex(int selectedIndex) {
        // Clearing redraws only the row that was selected before, which turns its flag off.
        if (selectedIndex == -1) {
            int lastSolidSelectedColorIndex = mSelectedIndex;
            mSelectedIndex = selectedIndex;
            notifyItemChanged(lastSolidSelectedColorIndex);
        } else {
            // Any other value is stored as is, and all color rows are redrawn so the old flag
            // hides and the new one shows; header rows are not redrawn.
            mSelectedIndex = selectedIndex;
            notifyItemRangeChanged(HEADER_COUNT, getItemCount() - HEADER_COUNT);
        }

    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * converts a display position to a data position
     *
     * @param position position in current display list
     * @return position in data list
     */
    private int getDataAdapterPosition(int position) {
        // Inverse of getActualAdapterPosition; for example, display position 5 gives data index 3.
        return position - HEADER_COUNT;
    }

    /**
     * converts a data position to a display position
     *
     * @param position position in data list
     * @return position in current display list
     */
    public int getActualAdapterPosition(int position) {
        // NO_POSITION (-1) passes through unchanged, so "no selection" maps to itself and can be
        // passed straight to setSelectedIndex.
        if (position == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        } else {
            return position + HEADER_COUNT;
        }
    }

    // color item that is neither the first nor the last
    class ContentViewHolder extends RecyclerView.ViewHolder {
        private final View backgroundPreview;
        private final ImageView selectedFlag;

        private ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundPreview = itemView.findViewById(R.id.iv_background_preview);
            selectedFlag = itemView.findViewById(R.id.tv_select_flag);

            // Taps are ignored when no listener is set or when the tapped cell is already
            // selected. For example, tapping display position 4 stores 4, redraws every color row
            // and reports data index 2.
            itemView.setOnClickListener(v -> {
                if (mListener != null && mSelectedIndex != getBindingAdapterPosition()) {
                    mLastSelectedIndex = mSelectedIndex;
                    int position = getBindingAdapterPosition();
                    // If the holder has no adapter position, the tap is dropped: the selection
                    // stays and no callback fires.
                    if (position >= 0) {
                        mSelectedIndex = position;
                        notifyItemRangeChanged(HEADER_COUNT, getItemCount() - HEADER_COUNT);
                        mListener.onItemContentClicked(mColorDrawableList.get(getDataAdapterPosition(mSelectedIndex)), getDataAdapterPosition(mSelectedIndex));
                    }
                }
            });
        }
    }

    // last color item
    class ContentRightViewHolder extends RecyclerView.ViewHolder {
        private final View backgroundPreview;
        private final ImageView selectedFlag;

        private ContentRightViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundPreview = itemView.findViewById(R.id.iv_background_preview);
            selectedFlag = itemView.findViewById(R.id.tv_select_flag);

            // Same flow as the middle color cells: duplicate taps are ignored, every color row is
            // redrawn, and the data index is reported.
            itemView.setOnClickListener(v -> {
                if (mListener != null && mSelectedIndex != getBindingAdapterPosition()) {
                    mLastSelectedIndex = mSelectedIndex;
                    int position = getBindingAdapterPosition();
                    if (position >= 0) {
                        mSelectedIndex = position;
                        notifyItemRangeChanged(HEADER_COUNT, getItemCount() - HEADER_COUNT);
                        mListener.onItemContentClicked(mColorDrawableList.get(getDataAdapterPosition(mSelectedIndex)), getDataAdapterPosition(mSelectedIndex));
                    }
                }
            });
        }
    }
    // first color item
    class ContentLeftViewHolder extends RecyclerView.ViewHolder {
        private final View backgroundPreview;
        private final ImageView selectedFlag;

        private ContentLeftViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundPreview = itemView.findViewById(R.id.iv_background_preview);
            selectedFlag = itemView.findViewById(R.id.tv_select_flag);

            // Same flow as the middle color cells, applied to the first color at display position
            // 2.
            itemView.setOnClickListener(v -> {
                if (mListener != null && mSelectedIndex != getBindingAdapterPosition()) {
                    mLastSelectedIndex = mSelectedIndex;
                    int position = getBindingAdapterPosition();
                    if (position >= 0) {
                        mSelectedIndex = position;
                        notifyItemRangeChanged(HEADER_COUNT, getItemCount() - HEADER_COUNT);
                        mListener.onItemContentClicked(mColorDrawableList.get(getDataAdapterPosition(mSelectedIndex)), getDataAdapterPosition(mSelectedIndex));
                    }
                }
            });
        }
    }

    class HeaderClearColorViewHolder extends RecyclerView.ViewHolder {
        public HeaderClearColorViewHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout container = itemView.findViewById(R.id.view_transparent_container);
            // Unlike the color cells, this fires even if the header is already selected. It stores
            // position 0, calls the listener first, and then redraws only the new and previous
            // rows instead of the whole color range.
            container.setOnClickListener(v -> {
                if (mListener != null) {
                    mLastSelectedIndex = mSelectedIndex;
                    int position = getBindingAdapterPosition();
                    if (position >= 0) {
                        mSelectedIndex = position;
                        mListener.onItemTransparentClicked();
                        notifyItemChanged(mSelectedIndex);
                        notifyItemChanged(mLastSelectedIndex);
                    }
                }
            });
        }
    }

    class HeaderPaletteViewHolder extends RecyclerView.ViewHolder {
        public HeaderPaletteViewHolder(@NonNull View itemView) {
            super(itemView);
            // Works like the clear header but stores position 1 and reports through
            // onItemPaletteClicked; if a color was selected, redrawing it hides its flag.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mLastSelectedIndex = mSelectedIndex;
                    int position = getBindingAdapterPosition();
                    if (position >= 0) {
                        mSelectedIndex = position;
                        mListener.onItemPaletteClicked();
                        notifyItemChanged(mSelectedIndex);
                        notifyItemChanged(mLastSelectedIndex);
                    }
                }
            });
        }
    }

    /**
     * Color taps pass the list's drawable and its data index; the palette and transparent
     * callbacks carry no arguments.
     */
    public interface OnBackgroundItemSolidClickListener {
        void onItemContentClicked(Drawable drawable, int position);
        void onItemPaletteClicked();
        void onItemTransparentClicked();
    }
}
