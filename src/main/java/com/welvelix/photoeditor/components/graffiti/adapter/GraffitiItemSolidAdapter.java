/*
 * Feeds a horizontal color strip where adapter position 0 is a custom color picker, position 1 is
 * a palette header and each later position is one solid color from ColorUtils' list. Selection is
 * a single adapter position, mSelectedIndex; each row's click handler rewrites it, redraws the old
 * and new rows, and reports to the registered OnBackgroundItemSolidClickListener. Tapping the
 * picker asks the listener for a LiveData of colors and subscribes the last bound header holder to
 * it with observeForever. That subscription is tracked in mPickerLiveData and mPickerObserver. It
 * is dropped when the header is recycled, when the adapter leaves its RecyclerView, or before a
 * new subscription is made.
 */
package com.welvelix.photoeditor.components.graffiti.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.ItemBgColorPickerBinding;
import com.welmero.photoeditor.databinding.ViewToolBarBackgroundItemSolidHeaderBinding;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.common.glide.GlideRoundCornersTransform;
import com.welvelix.photoeditor.main.utils.ColorUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

import java.util.List;
import java.util.Locale;

public class GraffitiItemSolidAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final ThLog gDebug = ThLog.createCommonLogger("GraffitiItemSolidAdapter");
    /**
     * Added into getItemCount, so zero means the color list ends the strip.
     */
    private static final int FOOTER_COUNT = 0;

    /**
     * The picker at position 0 and the palette header at position 1 both count here, so adapter
     * position p holds color index p - 2.
     */
    private static final int HEADER_COUNT = 2;

    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_CONTENT = 1;
    private static final int ITEM_TYPE_FOOTER = 2;
    private static final int ITEM_TYPE_PICKER = 3;

    /**
     * Last color delivered by the picker LiveData; until one arrives, tapping the header's preview
     * does nothing.
     */
    private ColorDrawable mPickerColorDrawable;
    /**
     * Selected row as an adapter position, not a color index; it starts at 2, the first color, and
     * -1 means nothing is selected.
     */
    private int mSelectedIndex = HEADER_COUNT;
    private final List<Drawable> mColorDrawableList;
    private OnBackgroundItemSolidClickListener mListener;

    /**
     * Application context, used for Glide loads and drawable and color lookups so the adapter does
     * not keep the caller's context.
     */
    private final Context mAppContext;

    public GraffitiItemSolidAdapter(Context context) {
        this.mAppContext = context.getApplicationContext();
        mColorDrawableList = ColorUtils.getColorDrawableList();
        notifyDataSetChanged();
    }

    /**
     * Returns 0 for a null list so getItemCount still reports the two leading slots.
     */
    public int getContentItemCount() {
        if (mColorDrawableList == null) {
            return 0;
        }
        return mColorDrawableList.size();
    }

    public void setOnBackgroundItemSolidClickListener(OnBackgroundItemSolidClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than header or picker falls through to a color row.
        if (viewType == ITEM_TYPE_HEADER) {
            ViewToolBarBackgroundItemSolidHeaderBinding binding = ViewToolBarBackgroundItemSolidHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new HeaderViewHolder(binding);
        } else if (viewType ==ITEM_TYPE_PICKER) {
            ItemBgColorPickerBinding bindingPicker = ItemBgColorPickerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new PickerViewHolder(bindingPicker);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_background_item_solid_content, parent,
                            false);
            return new ContentViewHolder(view);
        }
    }

    /**
     * Most recently bound header holder; picker and color clicks reach through it to show or hide
     * the header's flag and preview, and it is the observer the picker subscribes.
     */
    private HeaderViewHolder pickerColorHolder;
    /**
     * The LiveData and observer currently registered with observeForever, kept as a pair so
     * removePickerObserver unregisters exactly that subscription.
     */
    private LiveData<ColorDrawable> mPickerLiveData;
    private HeaderViewHolder mPickerObserver;

    /**
     * Unsubscribes only when both halves are set, then clears both so a second call does nothing.
     * observeForever is not tied to a lifecycle, so without this the header holder would keep
     * receiving colors after leaving the screen.
     */
    private void removePickerObserver() {
        if (mPickerLiveData != null && mPickerObserver != null) {
            mPickerLiveData.removeObserver(mPickerObserver);
        }
        mPickerLiveData = null;
        mPickerObserver = null;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Only the subscribed header holder triggers removal; recycling any other row leaves the
        // subscription in place.
        if (holder == mPickerObserver) {
            removePickerObserver();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Drops the subscription when the strip is taken out of its RecyclerView.
        removePickerObserver();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // Remembered so picker and color clicks can toggle this header's flag and preview.
            pickerColorHolder = (HeaderViewHolder) holder;
            BitmapUtils.setImageViewVectorRes(pickerColorHolder.binding.ivSolidHead, R.drawable.ic_vector_bg_solid_palette);
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // Color list index: adapter position 5 reads list entry 3.
            int adapterPosition = getDataAdapterPosition(position);
            GlideRoundCornersTransform glideRoundCornersTransform =
                    new GlideRoundCornersTransform(mAppContext, Utils.dpToPx(10));
            Drawable colorDrawable = mColorDrawableList.get(adapterPosition);
            // Only ColorDrawable entries are changed; other drawable kinds keep their own alpha.
            if (colorDrawable instanceof ColorDrawable) { // show solid colors fully opaque
                colorDrawable.setAlpha(0xFF);
            }
            // The first color rounds one side only; in an Arabic locale the corner flags are
            // mirrored so the rounding moves to the opposite side for right-to-left layout.
            if (adapterPosition == 0) {
                contentViewHolder.border.setVisibility(View.GONE);
                contentViewHolder.border.setBackground(mAppContext.getDrawable(R.drawable.shape_color_border_item_round_rect));
                if (Locale.getDefault().getLanguage().equals("ar")) {
                    glideRoundCornersTransform.setNeedCorner(false, true, false, true);
                } else {
                    glideRoundCornersTransform.setNeedCorner(true, false, true, false);
                }
                // The current image is reused as placeholder so a rebind does not flash empty
                // before Glide finishes, and dontAnimate skips the crossfade.
                GlideApp
                        .with(mAppContext)
                        .load(colorDrawable)
                        .transform(glideRoundCornersTransform)
                        .placeholder(contentViewHolder.backgroundPreview.getDrawable())
                        .error(R.drawable.ic_vector_explore_preview_placeholder)
                        .dontAnimate()
                        .into(contentViewHolder.backgroundPreview);
            } else if (adapterPosition == getItemCount()- 3 ){
                // This branch is the last color: with 20 colors getItemCount() is 22 and 22 - 3 =
                // 19, the final list index. Its corner flags mirror the first color's, flipped
                // again for Arabic, and its error image differs from the other branches.
                contentViewHolder.border.setVisibility(View.GONE);
                contentViewHolder.border.setBackground(mAppContext.getDrawable(R.drawable.shape_color_border_item_round_rect_right));
                if (Locale.getDefault().getLanguage().equals("ar")) {
                    glideRoundCornersTransform.setNeedCorner(true, false, true, false);
                } else {
                    glideRoundCornersTransform.setNeedCorner(false, true, false, true);
                }
                GlideApp
                        .with(mAppContext)
                        .load(colorDrawable)
                        .transform(glideRoundCornersTransform)
                        .placeholder(contentViewHolder.backgroundPreview.getDrawable())
                        .error(R.drawable.img_exit_confirm_placeholder)
                        .dontAnimate()
                        .into(contentViewHolder.backgroundPreview);
            } else  {
                // Middle colors get square corners and the plain rectangular border shape; the
                // border stays hidden in all three branches.
                contentViewHolder.border.setVisibility(View.GONE);
                contentViewHolder.border.setBackground(mAppContext.getDrawable(R.drawable.shape_color_border_item_rect));
                glideRoundCornersTransform.setNeedCorner(false, false, false, false);
                GlideApp
                        .with(mAppContext)
                        .load(colorDrawable)
                        .transform(glideRoundCornersTransform)
                        .placeholder(contentViewHolder.backgroundPreview.getDrawable())
                        .error(R.drawable.ic_vector_explore_preview_placeholder)
                        .dontAnimate()
                        .into(contentViewHolder.backgroundPreview);
            }
            // Compared with the adapter position, since mSelectedIndex is stored that way.
            if (position == mSelectedIndex) {
                contentViewHolder.selectedFlag.setVisibility(View.VISIBLE);
            } else {
                contentViewHolder.selectedFlag.setVisibility(View.GONE);
            }
        } else if (holder instanceof PickerViewHolder) {
            PickerViewHolder pickerHolder = (PickerViewHolder)holder;
            boolean selected = position == mSelectedIndex;
            pickerHolder.binding.setSelected(selected);
            // An unselected picker resets its card to the toolbar background color; a selected one
            // keeps whatever color was last set on the card.
            if (!selected) {
                pickerHolder.binding.cvBg.setCardBackgroundColor(mAppContext.getColor(R.color.edit_tool_bar_fit_edit_bg_color));
            }
        }
    }

    @Override
    public int getItemCount() {
        // With 20 colors this is 2 + 20 + 0 = 22.
        return HEADER_COUNT + getContentItemCount() + FOOTER_COUNT;
    }

    // Position 0 is the color picker, position 1 the palette header, the rest are colors
    @Override
    public int getItemViewType(int position) {
        if (position < HEADER_COUNT) {
            if (position == 0) {
                return ITEM_TYPE_PICKER;
            } else {
                return ITEM_TYPE_HEADER;
            }
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    //选中的 index
    public void setSelectedIndex(int selectedIndex) {
        // Setting the same index does nothing. For -1 only the previously selected row is redrawn,
        // and the notify runs before the assignment because it needs the old value. Any other
        // value redraws the whole strip.
        if (mSelectedIndex != selectedIndex) {
            if (selectedIndex == -1) {
                notifyItemChanged(mSelectedIndex);
                mSelectedIndex = selectedIndex;
                return;
            }
            mSelectedIndex = selectedIndex;
            notifyDataSetChanged();
        }
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Position arguments are adapter positions, except plain color taps, which pass the color's
     * list index.
     */
    public interface OnBackgroundItemSolidClickListener {
        void onItemFooterClicked(int selectedIndex);

        void onItemHeaderClicked(int selectedIndex, String paletteType);

        /**
         * Must return a LiveData, because the picker click subscribes to the result directly.
         */
        LiveData<ColorDrawable> onItemPickClicked(String paletteType);

        /**
         * type is "solid" for list colors and "color_picker" for colors coming from the picker.
         */
        void onItemContentClicked(Drawable drawable, int position, String type);
    }

    /**
     * Palette header row, and also the observer that receives picker colors. Its colorSelectorView
     * opens the palette. Its preview container stays hidden until the picker is first tapped, and
     * then re-applies the last picked color.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder implements Observer<ColorDrawable>{

        final ViewToolBarBackgroundItemSolidHeaderBinding binding;

        public HeaderViewHolder(ViewToolBarBackgroundItemSolidHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.flColorPickerPreviewContainer.setVisibility(View.GONE);
            // The old index is redrawn only when it is a real position, not -1.
            this.binding.colorSelectorView.setOnClickListener(v->{
                if (mListener != null) {
                    int oldSelectedIndex = mSelectedIndex;
                    mSelectedIndex = getBindingAdapterPosition();
                    if (oldSelectedIndex >= 0) {
                        notifyItemChanged(oldSelectedIndex);
                    }
                    notifyItemChanged(mSelectedIndex);
                    if (pickerColorHolder != null) {
                        pickerColorHolder.binding.tvSelectFlag.setVisibility(View.GONE);
                    }
                    gDebug.d( "selected index = " + mSelectedIndex);
                    mListener.onItemHeaderClicked(mSelectedIndex, "palette");
                }
            });
            // Ignored until a color has been picked, and while the holder has no adapter position.
            this.binding.flColorPickerPreviewContainer.setOnClickListener(v -> {
                if (mListener != null && mPickerColorDrawable != null) {
                    int adapterPosition = getBindingAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        int lastSelectedIndex = mSelectedIndex;
                        mSelectedIndex = getBindingAdapterPosition();
                        if (lastSelectedIndex >= 0) {
                            notifyItemChanged(lastSelectedIndex);
                        }
                        notifyItemChanged(mSelectedIndex);
                        if (pickerColorHolder != null) {
                            pickerColorHolder.binding.tvSelectFlag.setVisibility(View.VISIBLE);
                        }
                        gDebug.d("selected index = " + mSelectedIndex);
                        mListener.onItemContentClicked(mPickerColorDrawable, mSelectedIndex, "color_picker");
                    }
                }
            });
        }
        /**
         * Each emission is stored and forwarded to the listener at once with the current
         * selection, so a newly picked color applies without another tap. The preview swatch and
         * flag are then updated to match.
         */
        @Override
        public void onChanged(ColorDrawable colorDrawable) {
            mPickerColorDrawable = colorDrawable;
            mListener.onItemContentClicked(mPickerColorDrawable, mSelectedIndex, "color_picker");
            binding.ivColor.setBackground(colorDrawable);
            binding.tvSelectFlag.setVisibility(View.VISIBLE);
            gDebug.d(" colorDrawable: " + colorDrawable);
        }
    }

    class PickerViewHolder extends RecyclerView.ViewHolder implements Observer<ColorDrawable> {
        final ItemBgColorPickerBinding binding;
        public PickerViewHolder(ItemBgColorPickerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Selection moves to the picker before the listener is asked. So if the LiveData
            // already holds a value, observeForever delivers it to the header's onChanged with
            // mSelectedIndex already 0.
            itemView.setOnClickListener(v -> {
                int oldSelectedIndex = mSelectedIndex;
                mSelectedIndex = getBindingAdapterPosition();
                LiveData<ColorDrawable> liveData = mListener.onItemPickClicked("colorPicker");
                if (pickerColorHolder != null) {
                    pickerColorHolder.binding.flColorPickerPreviewContainer.setVisibility(View.VISIBLE);
                    pickerColorHolder.binding.tvSelectFlag.setVisibility(View.VISIBLE);
                    // The earlier subscription is dropped first, so each picker tap leaves at most
                    // one observer on one LiveData. Nothing is subscribed if no header has been
                    // bound yet.
                    removePickerObserver();
                    liveData.observeForever(pickerColorHolder);
                    mPickerLiveData = liveData;
                    mPickerObserver = pickerColorHolder;
                }

                // Both rows are redrawn so the picker card shows its selected state and the old
                // row loses its mark.
                notifyItemChanged(oldSelectedIndex);
                notifyItemChanged(mSelectedIndex);
                gDebug.d(" current" + liveData);

            });
        }

        @Override
        public void onChanged(ColorDrawable colorDrawable) {
            int adapterPosition = getBindingAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                int lastSelectedIndex = mSelectedIndex;
                mSelectedIndex = getBindingAdapterPosition();
                if (lastSelectedIndex >= 0) {
                    notifyItemChanged(lastSelectedIndex);
                }
                notifyItemChanged(mSelectedIndex);
                binding.cvBg.setCardBackgroundColor(colorDrawable.getColor());
            }
        }
    }

    /**
     * Takes an adapter position, and unlike setSelectedIndex always redraws just the two affected
     * rows, even when the index is unchanged.
     */
    public void setSelectedPosition(int position) {
        int lastSelectPosition = mSelectedIndex;
        mSelectedIndex = position;
        notifyItemChanged(lastSelectPosition);
        notifyItemChanged(mSelectedIndex);
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        private final ImageView backgroundPreview;
        private final ImageView selectedFlag;
        private final View border;

        private ContentViewHolder(View itemView) {
            super(itemView);
            backgroundPreview = itemView.findViewById(R.id.iv_background_preview);
            selectedFlag = itemView.findViewById(R.id.tv_select_flag);
            border = itemView.findViewById(R.id.border_line);

            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // The old row is redrawn before the index moves so its mark clears. If the
                    // holder has no position, mSelectedIndex ends as -1 (NO_POSITION) and nothing
                    // is reported.
                    notifyItemChanged(mSelectedIndex);
                    mSelectedIndex = getBindingAdapterPosition();
                    if (mSelectedIndex >= 0) {
                        if (pickerColorHolder != null) {
                            pickerColorHolder.binding.tvSelectFlag.setVisibility(View.GONE);
                        }
                        notifyItemChanged(mSelectedIndex);
                        // Reports the list drawable and list index: tapping adapter position 4
                        // sends entry 2 with index 2.
                        mListener.onItemContentClicked(mColorDrawableList.get(getDataAdapterPosition(mSelectedIndex)), getDataAdapterPosition(mSelectedIndex), "solid");
                    }
                }
            });
        }
    }

    /**
     * Takes a color list index: 5 becomes adapter position 7. Results below -1 are ignored, and a
     * result of -1 (input -3) clears the selection.
     */
    public void setContentSelectedIndex(int contentSelectedIndex) {
        int selectedIndex = HEADER_COUNT + contentSelectedIndex;
        if (selectedIndex >= -1) {
            setSelectedIndex(selectedIndex);
        }
    }

    /**
     * Inverse of the offset in setContentSelectedIndex: adapter position 2 becomes index 0.
     */
    private int getDataAdapterPosition(int position) {
        return position - HEADER_COUNT;
    }
}
