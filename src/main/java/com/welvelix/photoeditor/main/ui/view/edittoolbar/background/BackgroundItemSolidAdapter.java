/*
 * Drives a RecyclerView of background color choices. Adapter position 0 is a color-picker row,
 * position 1 is a palette/picked-color header, and positions from 2 up show the drawables from
 * ColorUtils. Click handlers in each holder type update the shared mSelectedIndex, redraw the old
 * and new rows, call the listener and, if present, report the choice to the selector view model.
 * Tapping the picker row gets a LiveData from the listener and registers the bound header holder
 * as its observer. Later color updates reach the header, which shows a preview and forwards the
 * color to the listener.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.background;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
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
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.common.glide.GlideRoundCornersTransform;
import com.welvelix.photoeditor.components.cutout.CutoutDrawable;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.viewModel.ChangeBgItemSelectorViewModel;
import com.welvelix.photoeditor.main.utils.ColorUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

import java.util.List;
import java.util.Locale;

@SuppressLint("NotifyDataSetChanged")
public class BackgroundItemSolidAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final ThLog gDebug = ThLog.createCommonLogger("BackgroundItemSolidAdapter");
    private static final int ITEM_TYPE_HEADER = 0;
    private static final int ITEM_TYPE_CONTENT = 1;
    private static final int ITEM_TYPE_FOOTER = 2;
    private static final int ITEM_TYPE_PICKER = 3;
    /**
     * Number of rows before the first content row: the picker at position 0 and the header at
     * position 1. Content index = position - HEADER_COUNT.
     */
    private static final int HEADER_COUNT = 2;
    /**
     * Zero, so getItemCount adds no rows after the content.
     */
    private static final int FOOTER_COUNT = 0;
    private final Context mAppContext;
    /**
     * Entries are shown in list order. Index 0 and the last index get rounded outer corners in
     * onBindViewHolder.
     */
    private final List<Drawable> mColorDrawableList;
    /**
     * Null when built with the no-argument constructor. Every use is null-checked, so without it
     * selections reach only the listener.
     */
    private final ChangeBgItemSelectorViewModel mSelectorViewModel;
    /**
     * Adapter position (not content index) of the selected row. -1 means no list row is selected:
     * the palette was chosen, or the picked-color preview is selected when mPickerPreviewSelected
     * is true.
     */
    private int mSelectedIndex = -1;
    /**
     * Previous value of mSelectedIndex, kept only so the row it pointed to can be redrawn without
     * its selection flag.
     */
    private int mLastSelectedIndex = -1;
    /**
     * Checkerboard drawable shown in the header preview when the picked color is
     * Color.TRANSPARENT, so an empty swatch is still visible.
     */
    private CutoutDrawable mTranslateDrawable;
    /**
     * Most recently bound header holder, set in onBindViewHolder. Picker clicks register it as the
     * color observer, and content and footer clicks hide its flag. Null until the header has been
     * bound once.
     */
    private HeaderViewHolder pickerColorHolder;
    /**
     * Last color delivered to the header observer. The preview click does nothing until this is
     * non-null.
     */
    private ColorDrawable mPickerColorDrawable;
    /**
     * True only after the picked-color preview is tapped. With mSelectedIndex at -1 it keeps the
     * header's flag visible across rebinds. setSelectedIndex, palette clicks and content clicks
     * reset it.
     */
    private boolean mPickerPreviewSelected = false;
    private OnBackgroundItemSolidClickListener mListener;

    /**
     * Builds the adapter without a view model, so selections go only to the listener. The
     * checkerboard alternates two mosaic colors from resources.
     */
    public BackgroundItemSolidAdapter() {
        mAppContext = AppContext.get();
        mColorDrawableList = ColorUtils.getBackgroundColorDrawableList();
        mSelectorViewModel = null;
        CutoutDrawable.Builder cutoutDrawableBuilder = new CutoutDrawable.Builder();
        cutoutDrawableBuilder.colorOdd(
                mAppContext.getColor(R.color.cutout_mosaic_bg_color_1));
        cutoutDrawableBuilder.colorEven(mAppContext.getColor(R.color.cutout_mosaic_bg_color_2));
        cutoutDrawableBuilder.size(30);
        mTranslateDrawable = CutoutDrawable.create(cutoutDrawableBuilder);
    }

    /**
     * Same setup as the no-argument constructor, but each click also reports its page type and
     * position to the view model.
     */
    public BackgroundItemSolidAdapter(ChangeBgItemSelectorViewModel viewModel) {
        mAppContext = AppContext.get();
        mColorDrawableList = ColorUtils.getBackgroundColorDrawableList();
        CutoutDrawable.Builder cutoutDrawableBuilder = new CutoutDrawable.Builder();
        cutoutDrawableBuilder.colorOdd(
                mAppContext.getColor(R.color.cutout_mosaic_bg_color_1));
        cutoutDrawableBuilder.colorEven(mAppContext.getColor(R.color.cutout_mosaic_bg_color_2));
        cutoutDrawableBuilder.size(30);
        mTranslateDrawable = CutoutDrawable.create(cutoutDrawableBuilder);
        mSelectorViewModel = viewModel;
    }

    /**
     * Null-safe size of the color list. A null list counts as zero, so getItemCount still returns
     * the two leading rows.
     */
    public int getContentItemCount() {
        if (mColorDrawableList == null) {
            return 0;
        }
        return mColorDrawableList.size();
    }

    public void setOnBackgroundItemSolidClickListener(OnBackgroundItemSolidClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types come from getItemViewType. Any type other than header, footer or picker falls
        // through to a content row.
        if (viewType == ITEM_TYPE_HEADER) {
            ViewToolBarBackgroundItemSolidHeaderBinding headerBinding = ViewToolBarBackgroundItemSolidHeaderBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new HeaderViewHolder(headerBinding);
        } else if (viewType == ITEM_TYPE_FOOTER) {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_background_item_solid_footer, parent, false);
            return new FooterViewHolder(footerView);
        } else if (viewType == ITEM_TYPE_PICKER) {
            ItemBgColorPickerBinding pickerBinding = ItemBgColorPickerBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new PickerViewHolder(pickerBinding);
        }
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_background_item_solid_content, parent, false);
        return new ContentViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // Header 视图绑定
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // Rebinding stores this holder, so later picker clicks attach the observer to the
            // holder currently on screen.
            this.pickerColorHolder = headerHolder;
            // Header 绑定逻辑
            if (position == mSelectedIndex || (mSelectedIndex == -1 && mPickerPreviewSelected)) {
                headerHolder.binding.tvSelectFlag.setVisibility(View.VISIBLE);
            } else {
                headerHolder.binding.tvSelectFlag.setVisibility(View.GONE);
            }
            BitmapUtils.setImageViewVectorRes(headerHolder.binding.ivSolidHead, R.drawable.ic_vector_bg_solid_palette);
        } else if (holder instanceof ContentViewHolder) {
            // 内容项视图绑定
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // Converts the adapter position to a list index, e.g. position 2 → index 0 and
            // position 5 → index 3.
            int contentPosition = getDataAdapterPosition(position);

            // A new transform with a 10dp radius is made for each bind, because setNeedCorner
            // below changes it per row.
            GlideRoundCornersTransform glideRoundCornersTransform = new GlideRoundCornersTransform(mAppContext, Utils.dpToPx(10.0f));

            Drawable colorDrawable = mColorDrawableList.get(contentPosition);
            // Forces full opacity on ColorDrawable entries before loading them. Other Drawable
            // types keep their alpha.
            if (colorDrawable instanceof ColorDrawable) {
                colorDrawable.setAlpha(255);
            }

            // The first item is rounded on the side opposite the last item, so the row reads as
            // one strip. For Arabic the corner flags are swapped to mirror the ends. With a
            // one-item list only this branch runs.
            if (contentPosition == 0) {
                contentHolder.border.setVisibility(View.VISIBLE);
                contentHolder.border.setBackground(mAppContext.getDrawable(R.drawable.shape_color_border_item_round_rect));
                if (Locale.getDefault().getLanguage().equals("ar")) {
                    glideRoundCornersTransform.setNeedCorner(false, true, false, true);
                } else {
                    glideRoundCornersTransform.setNeedCorner(true, false, true, false);
                }
                // The view's current drawable is used as the placeholder, so a recycled row keeps
                // showing its old image until the new one loads.
                GlideApp.with(mAppContext)
                        .load(colorDrawable)
                        .transform(glideRoundCornersTransform)
                        .placeholder(contentHolder.backgroundPreview.getDrawable())
                        .error(R.drawable.ic_vector_explore_preview_placeholder)
                        .into(contentHolder.backgroundPreview);
            } else if (contentPosition == mColorDrawableList.size() - 1) {
                contentHolder.border.setVisibility(View.VISIBLE);
                contentHolder.border.setBackground(mAppContext.getDrawable(R.drawable.shape_color_border_item_round_rect_right));
                if (Locale.getDefault().getLanguage().equals("ar")) {
                    glideRoundCornersTransform.setNeedCorner(true, false, true, false);
                } else {
                    glideRoundCornersTransform.setNeedCorner(false, true, false, true);
                }
                GlideApp.with(mAppContext)
                        .load(colorDrawable)
                        .transform(glideRoundCornersTransform)
                        .placeholder(contentHolder.backgroundPreview.getDrawable())
                        .error(R.drawable.ic_vector_explore_preview_placeholder)
                        .into(contentHolder.backgroundPreview);
            } else {
                // Middle items get a square border and no rounded corners.
                contentHolder.border.setVisibility(View.VISIBLE);
                contentHolder.border.setBackground(mAppContext.getDrawable(R.drawable.shape_color_border_item_rect));
                glideRoundCornersTransform.setNeedCorner(false, false, false, false);
                GlideApp.with(mAppContext)
                        .load(colorDrawable)
                        .transform(glideRoundCornersTransform)
                        .placeholder(contentHolder.backgroundPreview.getDrawable())
                        .error(R.drawable.ic_vector_explore_preview_placeholder)
                        .into(contentHolder.backgroundPreview);
            }

            // Compares adapter positions: a row at position 4 is flagged only when mSelectedIndex
            // is 4, not 2.
            if (position == mSelectedIndex) {
                contentHolder.selectedFlag.setVisibility(View.VISIBLE);
            } else {
                contentHolder.selectedFlag.setVisibility(View.GONE);
            }
        } else if (holder instanceof PickerViewHolder) {
            PickerViewHolder pickerHolder = (PickerViewHolder) holder;
            // Picker 绑定逻辑
            pickerHolder.binding.setSelected(mSelectedIndex == position);
            if (mSelectedIndex != position) {
                pickerHolder.binding.cvBg.setCardBackgroundColor(mAppContext.getColor(R.color.edit_tool_bar_fit_edit_bg_color));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Content rows plus the two leading rows, e.g. 20 colors → 22 rows, and an empty list → 2
        // rows.
        return getContentItemCount() + HEADER_COUNT + FOOTER_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        int contentCount = getContentItemCount();
        // 前 HEADER_COUNT 项：位置 0 为取色器，其余为头部
        if (position < HEADER_COUNT) {
            if (position == 0) {
                return ITEM_TYPE_PICKER;
            }
            return ITEM_TYPE_HEADER;

        } else {
            // 内容项
            return ITEM_TYPE_CONTENT;
        }
    }

    /**
     * Takes an adapter position. Any call ends a picked-color preview selection. A repeated value
     * redraws nothing. -1 refreshes every row since there is no single row to update. Otherwise
     * only the old and new rows are redrawn.
     */
    public void setSelectedIndex(int selectedPosition) {
        mPickerPreviewSelected = false;
        int oldSelectedPosition = mSelectedIndex;
        if (oldSelectedPosition == selectedPosition) {
            return;
        }
        mSelectedIndex = selectedPosition;
        if (selectedPosition == -1) {
            notifyDataSetChanged();
        } else {
            if (oldSelectedPosition != -1) {
                notifyItemChanged(oldSelectedPosition);
            }
            notifyItemChanged(selectedPosition);
        }
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Maps a content index to an adapter position by adding 2. For example, 5 → 7, and -3 → -1,
     * which clears the selection. Indices below -3 give positions below -1 and are ignored.
     */
    public void setContentSelectedIndex(int contentSelectedIndex) {
        int selectedPosition = contentSelectedIndex + HEADER_COUNT;
        if (selectedPosition >= -1) {
            setSelectedIndex(selectedPosition);
        }
    }

    /**
     * Callbacks from row clicks and color updates. The adapter calls them on the main thread from
     * click handlers and LiveData.
     */
    public interface OnBackgroundItemSolidClickListener {
        /**
         * For list rows, position is the list index. Header calls pass the header's adapter
         * position or 1.
         */
        void onItemContentClicked(Drawable drawable, int position);

        /**
         * No-op by default. The header observer calls it for every picked color, including
         * transparent.
         */
        default void onItemContentClicked(Drawable drawable) {
        }

        /**
         * Always receives -1, since the palette click clears mSelectedIndex before calling.
         */
        void onItemHeaderClicked(int position);

        void onItemFooterClicked(int position);

        /**
         * Must return a non-null LiveData, because the picker click observes it and reads its
         * value at once.
         */
        LiveData<ColorDrawable> onItemPickClicked();
    }


    /**
     * Picker row. Its click starts color picking, and its onChanged marks it selected and tints
     * its card with a color.
     */
    class PickerViewHolder extends RecyclerView.ViewHolder implements Observer<ColorDrawable> {
        final ItemBgColorPickerBinding binding;

        public PickerViewHolder(ItemBgColorPickerBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
            // mListener must be set before the picker is tapped, because this handler calls it
            // without a check.
            itemView.setOnClickListener(v -> {
                mLastSelectedIndex = mSelectedIndex;
                mSelectedIndex = getBindingAdapterPosition();
                LiveData<ColorDrawable> current = mListener.onItemPickClicked();
                if (pickerColorHolder != null) {
                    pickerColorHolder.binding.colorCardView.setVisibility(View.VISIBLE);
                    pickerColorHolder.binding.tvSelectFlag.setVisibility(View.VISIBLE);
                    // 注册观察者监听颜色变更
                    current.observeForever(pickerColorHolder);
                }
                notifyItemChanged(mLastSelectedIndex);
                notifyItemChanged(mSelectedIndex);
                Log.d("BackgroundItemSolidAdapter", " current: " + current.getValue());
                if (mSelectorViewModel != null) {
                    // Reports COLOR_PICK_START with the picker's adapter position, normally 0.
                    mSelectorViewModel.setSelectedItem(ChangeBgItemSelectorViewModel.ChangeBgPageType.COLOR_PICK_START, 0, mSelectedIndex);
                }
            });
        }

        @Override
        public void onChanged(ColorDrawable colorDrawable) {
            // -1 (NO_POSITION) means the holder is not attached to a position, so the update is
            // ignored and mSelectedIndex is unchanged.
            if (getBindingAdapterPosition() == -1) {
                return;
            }
            mLastSelectedIndex = mSelectedIndex;
            mSelectedIndex = getBindingAdapterPosition();
            if (mLastSelectedIndex >= 0) {
                notifyItemChanged(mLastSelectedIndex);
            }
            notifyItemChanged(mLastSelectedIndex);
            notifyItemChanged(mSelectedIndex);
            // The card takes the delivered color. bind later resets it only if another row takes
            // the selection.
            binding.cvBg.setCardBackgroundColor(colorDrawable.getColor());
            Log.d("BackgroundItemSolidAdapter", " onChanged: " + colorDrawable.getColor());
        }
    }

    /**
     * Header row. It holds the palette button and the picked-color preview, and observes picked
     * colors through the LiveData the picker registers it on.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder implements Observer<ColorDrawable> {
        final ViewToolBarBackgroundItemSolidHeaderBinding binding;

        public HeaderViewHolder(ViewToolBarBackgroundItemSolidHeaderBinding headerBinding) {
            super(headerBinding.getRoot());
            binding = headerBinding;
            // The preview stays hidden until onChanged receives a first color.
            binding.flColorPickerPreviewContainer.setVisibility(View.GONE);

            // The palette choice sits outside the list, so it clears the list selection to -1 and
            // also ends any preview selection.
            binding.colorSelectorView.setOnClickListener(v -> {
                if (mListener != null) {
                    mLastSelectedIndex = mSelectedIndex;
                    mSelectedIndex = -1;  // 选择独立于列表项
                    mPickerPreviewSelected = false;
                    // INVISIBLE rather than GONE keeps the flag's layout space, so the header does
                    // not change size.
                    binding.tvSelectFlag.setVisibility(View.INVISIBLE);
                    mListener.onItemHeaderClicked(mSelectedIndex);
                    notifyItemChanged(mLastSelectedIndex);
                    notifyItemChanged(mSelectedIndex);
                }
                if (mSelectorViewModel != null) {
                    mSelectorViewModel.setSelectedItem(ChangeBgItemSelectorViewModel.ChangeBgPageType.COLOR_PALETTE, 0, mSelectedIndex);
                }
            });

            // Selects the last picked color as the background. mPickerPreviewSelected keeps the
            // header flagged while mSelectedIndex is -1.
            binding.flColorPickerPreviewContainer.setOnClickListener(view -> {
                if (mListener != null && mPickerColorDrawable != null) {
                    binding.tvSelectFlag.setVisibility(View.VISIBLE);
                    binding.colorCardView.setVisibility(View.VISIBLE);
                    mLastSelectedIndex = mSelectedIndex;
                    mSelectedIndex = -1;  // 选择独立于列表项
                    mPickerPreviewSelected = true;
                    notifyItemChanged(mLastSelectedIndex);
                    notifyItemChanged(mSelectedIndex);
                    gDebug.d("==> flColorPickerPreviewContainer click position = " + getBindingAdapterPosition());
                    // Passes the header's adapter position (normally 1), not a list index, with
                    // the picked drawable.
                    mListener.onItemContentClicked(mPickerColorDrawable, getBindingAdapterPosition());
                }
                if (mSelectorViewModel != null) {
                    mSelectorViewModel.setSelectedItem(ChangeBgItemSelectorViewModel.ChangeBgPageType.COLOR_PICK_START, 0, mSelectedIndex);
                }
            });
        }

        @Override
        public void onChanged(ColorDrawable cd) {
            // Stored so the preview container can re-apply this color when tapped later.
            mPickerColorDrawable = cd;
            binding.ivColor.setVisibility(View.VISIBLE);  // 显示预览
            binding.tvSelectFlag.setVisibility(View.VISIBLE);
            binding.flColorPickerPreviewContainer.setVisibility(View.VISIBLE);
            // A transparent pick shows the checkerboard and is sent only through the one-argument
            // callback. Any other color is also sent with position 1 as if it were a content
            // click.
            if (mPickerColorDrawable.getColor() == Color.TRANSPARENT) {
                binding.ivColor.setBackground(mTranslateDrawable);
                binding.colorCardView.setCardBackgroundColor(Color.TRANSPARENT);
            } else {
                binding.ivColor.setBackgroundColor(mPickerColorDrawable.getColor());
                binding.colorCardView.setCardBackgroundColor(mPickerColorDrawable.getColor());
                gDebug.d("==> mPickerColorDrawable.getColor() = " + mPickerColorDrawable.getColor());
                mListener.onItemContentClicked(mPickerColorDrawable, 1);
            }
            // Reached for every color, so the one-argument callback sees transparent and opaque
            // picks alike. mListener must be non-null here.
            mListener.onItemContentClicked(cd);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            // Selects the footer's adapter position, hides the header flag and redraws both rows.
            // Nothing changes when no listener is set or the position is -1.
            itemView.setOnClickListener(v -> {
                if (null != mListener) {
                    mLastSelectedIndex = mSelectedIndex;
                    mSelectedIndex = getBindingAdapterPosition();
                    if (mSelectedIndex >= 0) {
                        if (pickerColorHolder != null) {
                            pickerColorHolder.binding.tvSelectFlag.setVisibility(View.INVISIBLE);
                        }
                        notifyItemChanged(mLastSelectedIndex);
                        notifyItemChanged(mSelectedIndex);
                        mListener.onItemFooterClicked(mSelectedIndex);
                    }
                }
            });
        }
    }

    /**
     * Color swatch row showing one list drawable, a border shape and a selection flag.
     */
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
                if (null != mListener) {
                    // Tapping the already-selected row returns early, skipping the listener and
                    // the view model.
                    if (mSelectedIndex == getBindingAdapterPosition()) {
                        return;
                    }
                    mLastSelectedIndex = mSelectedIndex;
                    mSelectedIndex = getBindingAdapterPosition();
                    if (mSelectedIndex >= 0) {
                        mPickerPreviewSelected = false;
                        if (pickerColorHolder != null) {
                            pickerColorHolder.binding.tvSelectFlag.setVisibility(View.INVISIBLE);
                        }
                        // Converts the adapter position to a list index for both the drawable and
                        // the callback, e.g. position 4 → list index 2.
                        mListener.onItemContentClicked(mColorDrawableList.get(getDataAdapterPosition(mSelectedIndex)), getDataAdapterPosition(mSelectedIndex));
                        notifyItemChanged(mLastSelectedIndex);
                        notifyItemChanged(mSelectedIndex);
                    } else {
                        return;
                    }
                }
                // Runs even without a listener, but then mSelectedIndex is unchanged and the
                // previous selection is reported again.
                if (mSelectorViewModel != null) {
                    mSelectorViewModel.setSelectedItem(ChangeBgItemSelectorViewModel.ChangeBgPageType.SOLID,
                            0,
                            mSelectedIndex);
                }
            });
        }
    }

    /**
     * Inverse of the +HEADER_COUNT mapping, e.g. adapter position 2 → data index 0. Positions 0
     * and 1 give negative results.
     */
    private int getDataAdapterPosition(int adapterPosition) {
        // 适配到实际数据索引的转换逻辑
        return adapterPosition - HEADER_COUNT;
    }
}
