/*
 * Feeds a RecyclerView with a solid-color palette: position 0 is a palette header, position 1 is a
 * custom color picker, and later positions show colors from ColorUtils.getColorDrawableList. A
 * single mSelectedIndex, stored as an adapter position and shared by all three holder types,
 * decides which item is drawn as selected; clicks on the header, content and picker move it and
 * report through OnItemSolidClickListener. A picker click subscribes the picker holder to a
 * LiveData supplied by the listener, and the adapter removes that observer when the holder is
 * recycled or the adapter is detached. The first and last color items are drawn with rounded outer
 * corners.
 */
package com.welvelix.photoeditor.main.common.color;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.ItemBgColorPickerBinding;
import com.welvelix.photoeditor.main.utils.ColorUtils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

import java.util.List;

/**
 * @description :
 * 纯色背景 调色板适配
 */

public abstract class CommonItemSolidAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Positions below HEADER_COUNT are headers; a color index is the adapter position minus
     * HEADER_COUNT.
     */
    protected static final int HEADER_COUNT = 1;

    protected static final int ITEM_TYPE_HEADER = 0;
    protected static final int ITEM_TYPE_PICKER = 1;
    protected static final int ITEM_TYPE_CONTENT = 4; //一般item
    protected static final int ITEM_TYPE_CONTENT_LEFT = 2;// 左边的头
    protected static final int ITEM_TYPE_CONTENT_RIGHT = 3; //右边的头
    /**
     * A 10dp corner radius, converted to pixels once when the class loads.
     */
    protected static final int RADIUS_SIZE = SizeUtils.dp2px(10);

    private OnItemSolidClickListener mListener;
    /**
     * An adapter position rather than a color index, so 0 means the header and 1 the picker; -1
     * means nothing is selected.
     */
    private int mSelectedIndex = -1;

    private final List<Drawable> mColorDrawableList;

    /**
     * The LiveData and the holder currently subscribed to it; both are set together and cleared
     * together by releasePickerObserver.
     */
    private LiveData<ColorDrawable> mPickerSource;
    private PickerViewHolder mPickerObserver;


    public CommonItemSolidAdapter() {
        mColorDrawableList = ColorUtils.getColorDrawableList();
        notifyDataSetChanged();
    }

    public void setOnItemSolidClickListener(OnItemSolidClickListener listener) {
        mListener = listener;
    }

    /**
     * 创建view的holder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_background_item_solid_header, parent, false);
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(contentView);

            return headerViewHolder;
        } else if (viewType == ITEM_TYPE_PICKER) {
            ItemBgColorPickerBinding itemBgColorPickerBinding = ItemBgColorPickerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            PickerViewHolder pickerViewHolder = new PickerViewHolder(itemBgColorPickerBinding);
            return pickerViewHolder;
        } else {
            View contentViewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_item_solid_content, parent, false);
            ContentViewHolder holder = new ContentViewHolder(contentViewHolder);
            // Direction is fixed when the holder is created. RecyclerView reuses holders only for
            // the same view type, so a recycled edge holder keeps the right corners.
            if (viewType == ITEM_TYPE_CONTENT_LEFT) {
                holder.direction = Direction.Left;
            } else if (viewType == ITEM_TYPE_CONTENT_RIGHT) {
                holder.direction = Direction.Right;
            }
            return holder;
        }
    }

    /**
     * 这里绑定自己需要区分的布局
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            BitmapUtils.setImageViewVectorRes(((HeaderViewHolder) holder).solidHeadImage, R.drawable.ic_vector_bg_solid_palette);
        } else if (holder instanceof PickerViewHolder) {
            PickerViewHolder pickerViewHolder = (PickerViewHolder) holder;
            // An unselected picker card goes back to a fixed grey, overwriting any color that
            // onChanged set earlier.
            pickerViewHolder.binding.setSelected(mSelectedIndex == position);
            if (!pickerViewHolder.binding.getSelected()) {
                pickerViewHolder.binding.cvBg.setCardBackgroundColor(Color.parseColor("#DDDDDD"));
            }
            holder.itemView.setOnClickListener(view -> {
                if (holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    // A click subscribes this holder to the listener's color LiveData until it is
                    // recycled or the adapter is detached; emitted colors move the selection to
                    // the picker.
                    LiveData<ColorDrawable> source = mListener.onItemPickClicked();
                    // Resubscribing only when the source or the holder changes keeps repeated
                    // clicks from stacking observers and drops the old subscription first.
                    if (source != mPickerSource || pickerViewHolder != mPickerObserver) {
                        releasePickerObserver();
                        mPickerSource = source;
                        mPickerObserver = pickerViewHolder;
                        source.observeForever(pickerViewHolder);
                    }
                }
            });
        } else if (holder instanceof ContentViewHolder) {
            // Example: position 3 reads color index 2. Content positions 2 through size show
            // colors 1 through size-1, because the picker takes the slot of index 0.
            int dataPosition = getDataAdapterPosition(position);
            Drawable drawable = mColorDrawableList.get(dataPosition);
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            if (contentViewHolder.direction == Direction.Center) {
                contentViewHolder.backgroundPreview.setBackground(drawable);
            } else {
                // Edge items need a GradientDrawable for the corner radii, so the colors at those
                // positions must be ColorDrawable or the cast throws.
                GradientDrawable myGrad = new GradientDrawable();
                myGrad.setColor(((ColorDrawable) drawable).getColor());
                if (contentViewHolder.direction == Direction.Left) {
                    // Radii come in (x, y) pairs for top-left, top-right, bottom-right and
                    // bottom-left; the left edge rounds its top-left and bottom-left corners, and
                    // the right edge below rounds its top-right and bottom-right corners.
                    myGrad.setCornerRadii(new float[]{RADIUS_SIZE, RADIUS_SIZE, 0, 0, 0, 0, RADIUS_SIZE, RADIUS_SIZE});
                } else {
                    myGrad.setCornerRadii(new float[]{0, 0, RADIUS_SIZE, RADIUS_SIZE, RADIUS_SIZE, RADIUS_SIZE, 0, 0});
                }
                contentViewHolder.backgroundPreview.setBackground(myGrad);
            }

            // Compares adapter positions, matching how the click handlers store mSelectedIndex.
            if (position == mSelectedIndex) {
                contentViewHolder.selectedFlag.setVisibility(View.VISIBLE);
            } else {
                contentViewHolder.selectedFlag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only the holder that is currently subscribed triggers a release; recycling any other
        // holder leaves the subscription in place.
        if (holder == mPickerObserver) {
            releasePickerObserver();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        releasePickerObserver();
    }

    /**
     * A no-op when nothing is subscribed; otherwise removes the observer before forgetting both
     * references.
     */
    private void releasePickerObserver() {
        if (mPickerSource != null) {
            mPickerSource.removeObserver(mPickerObserver);
            mPickerSource = null;
            mPickerObserver = null;
        }
    }

    private int getContentItemCount() {
        if (mColorDrawableList == null) {
            return 0;
        }
        return mColorDrawableList.size();
    }

    @Override
    public int getItemCount() {
        // Example: 10 colors give 11 items, namely the header, the picker and 9 color swatches.
        return getContentItemCount() + HEADER_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < HEADER_COUNT) {
            return ITEM_TYPE_HEADER;
        } else {
            if (position == HEADER_COUNT) {
                return ITEM_TYPE_PICKER;
            }
            // Position 2 is the first swatch, and position size is the last because getItemCount -
            // 1 equals size. With 10 colors, position 10 is the right edge. When size is 2, the
            // left check wins because it runs first.
            if (position == 2) {
                return ITEM_TYPE_CONTENT_LEFT;
            } else if (position == mColorDrawableList.size()) {
                return ITEM_TYPE_CONTENT_RIGHT;
            } else {
                return ITEM_TYPE_CONTENT;
            }

        }
    }

    /**
     * Takes an adapter position, not a color index, and redraws every item only when the value
     * actually changes.
     */
    public void setSelectedIndex(int index) {
        if (mSelectedIndex != index) {
            mSelectedIndex = index;
            notifyDataSetChanged();
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final ImageView solidHeadImage;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            solidHeadImage = itemView.findViewById(R.id.iv_solid_head);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // Selecting the header stores position 0, reports it, and redraws everything
                    // so the previous selection clears.
                    int selectedIndex = getAbsoluteAdapterPosition();
                    if (selectedIndex >= 0) {
                        mSelectedIndex = selectedIndex;
                        mListener.onItemHeaderClicked(mSelectedIndex);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    enum Direction {
        Left,
        Center,
        Right,
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        private final View backgroundPreview;
        private final ImageView selectedFlag;
        private Direction direction;

        private ContentViewHolder(View itemView) {
            super(itemView);
            backgroundPreview = itemView.findViewById(R.id.iv_background_preview);
            selectedFlag = itemView.findViewById(R.id.tv_select_flag);
            direction = Direction.Center;
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    int selectedIndex = getAbsoluteAdapterPosition();
                    // Clicking the item that is already selected does nothing. Otherwise the old
                    // and new positions are redrawn, and the listener receives the color and its
                    // color index (position - 1).
                    if (selectedIndex >= 0 && mSelectedIndex != selectedIndex) {
                        notifyItemChanged(mSelectedIndex);
                        mSelectedIndex = selectedIndex;
                        notifyItemChanged(mSelectedIndex);
                        mListener.onItemContentClicked(mColorDrawableList.get(getDataAdapterPosition(mSelectedIndex)), getDataAdapterPosition(mSelectedIndex));
                    }
                }
            });
        }

    }

    class PickerViewHolder extends RecyclerView.ViewHolder implements Observer<ColorDrawable> {
        final ItemBgColorPickerBinding binding;

        public PickerViewHolder(ItemBgColorPickerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void onChanged(ColorDrawable colorDrawable) {
            // Colors emitted after the holder is unbound are ignored. Otherwise the selection
            // moves to the picker's position, the previous item is redrawn, and the card takes the
            // emitted color; the rebind as selected does not reset that color to grey.
            if (getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                int oldSelectedIndex = mSelectedIndex;
                mSelectedIndex = getBindingAdapterPosition();
                if (oldSelectedIndex >= 0) {
                    notifyItemChanged(oldSelectedIndex);
                }
                notifyItemChanged(mSelectedIndex);
                binding.cvBg.setCardBackgroundColor(colorDrawable.getColor());
            }
        }
    }

    /**
     * Converts an adapter position to a color list index, e.g. 3 → 2.
     */
    private int getDataAdapterPosition(int selectedIndex) {
        return selectedIndex - HEADER_COUNT;
    }


    public interface OnItemSolidClickListener {

        void onItemHeaderClicked(int index);

        void onItemContentClicked(Drawable drawable, int index);

        /**
         * Must return a non-null LiveData, because the picker click calls observeForever on it
         * directly.
         */
        LiveData<ColorDrawable> onItemPickClicked();

    }
}
