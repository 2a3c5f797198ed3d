/*
 * Shows the user's custom stickers in a four-column grid. Each time the sticker list is delivered,
 * the grid becomes an "add" tile followed by one cell per sticker. The sticker list, the ids of
 * used stickers and the edit-mode flag live in a StickerViewModel scoped to the host activity. The
 * fragment observes the sticker list to rebuild its items and observes the edit flag to rebind the
 * cells. Tapping a sticker applies it through the view model's controller, a long press turns on
 * edit mode so delete buttons appear, and tapping the background turns edit mode off. A long-press
 * guide is shown on the first sticker cell until it has been dismissed once.
 */
package com.welvelix.photoeditor.main.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Glide;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.FragmentCustomStickerBinding;
import com.welmero.photoeditor.databinding.HolderCustomStickerAddBinding;
import com.welmero.photoeditor.databinding.HolderCustomStickerItemBinding;
import com.welvelix.common.AppContext;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.RequestCode;
import com.welvelix.photoeditor.common.ui.fragment.BaseBindingFragment;
import com.welvelix.photoeditor.main.model.data.CustomStickerData;
import com.welvelix.photoeditor.main.ui.dialog.GuideMessageDialogFragment;
import com.welvelix.photoeditor.main.ui.view.BindingViewHolder;
import com.welvelix.photoeditor.main.utils.AnimationUtils;
import com.welvelix.photoeditor.main.viewmodel.StickerViewModel;
import com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class CustomStickerFragment extends BaseBindingFragment<FragmentCustomStickerBinding> {

    private StickerViewModel viewModel;

    /**
     * View type values returned by getItemViewType. ADD_TYPE selects the add-tile layout in
     * onCreateViewHolder, and any other value selects the sticker layout.
     */
    static final int ADD_TYPE = 0;
    static final int ITEM_TYPE = 1;
    /**
     * One shared add-tile item with null data. Its type, flag and null data always compare equal
     * to itself, so DiffUtil sees the first cell as unchanged across submissions.
     */
    private static final Item ADD_ITEM = new Item(ADD_TYPE, null, false);
    /**
     * Working list rebuilt on every sticker update. A copy is submitted because ListAdapter
     * ignores a resubmission of the list instance it already holds. Its size also bounds the range
     * rebound when edit mode changes.
     */
    private final List<Item> dataList = new ArrayList<>();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        optActivity().ifPresent(activity -> {
            // Scoped to the activity, so this fragment shares the same StickerViewModel instance
            // with anything else in that activity that requests it.
            viewModel = new ViewModelProvider(activity).get(StickerViewModel.class);
            // Tapping the background leaves edit mode. Boolean.TRUE.equals treats a flag that was
            // never set (null) as off.
            getBinding().clStickerBg.setOnClickListener(v -> {
                if(Boolean.TRUE.equals(viewModel.getCustomEditModeData().getValue())){
                    viewModel.getCustomEditModeData().setValue(false);
                }
            });
            getBinding().rvCustomStickers.setOnTouchListener((v, event) -> {
                if (!(view instanceof RecyclerView)) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (Boolean.TRUE.equals(viewModel.getCustomEditModeData().getValue())) {
                            viewModel.getCustomEditModeData().setValue(false);
                        }
                    }
                }
                // Returning false leaves the touch to the RecyclerView's normal scrolling and
                // click handling.
                return false;
            });
            getBinding().rvCustomStickers.setLayoutManager(new GridLayoutManager(activity, 4));
            getBinding().rvCustomStickers.setAdapter(new Adapter());
            AnimationUtils.closeDefaultAnimator(getBinding().rvCustomStickers);
            getBinding().ivAddSticker.setOnClickListener(v -> {
                EasyTracker.getInstance().sendEvent("ACT_ClickAddCustomStkr", null);
                PhotosSingleSelectorActivity.start(activity, "sticker", true, true, true, RequestCode.KEY_REQUEST_CODE_STICKER_CUT);
            });
            // Sets the empty state immediately from whatever list is already loaded, with null
            // counting as empty, before the observer delivers.
            getBinding().setIsEmpty(CollectionUtils.isEmpty(viewModel.getCustomStickersData().getValue()));
            viewModel.getCustomStickersData().observe(getViewLifecycleOwner(), customStickerData -> {
                // Used ids are copied into a set for constant-time lookups, and a null value means
                // no sticker is used. Only the sticker list is observed, so a change to the used
                // ids alone does not rebuild the items.
                HashSet<String> hs = new HashSet<>(Optional.ofNullable(viewModel.getUsedCustomStickersData().getValue()).orElse(Collections.emptyList()));
                dataList.clear();
                dataList.add(ADD_ITEM);
                // Example: stickers with ids a and b, where only b is used, produce [add, (a,
                // unused), (b, used)].
                dataList.addAll(customStickerData.stream().map(data -> new Item(ITEM_TYPE, data, hs.contains(data.getGuid()))).collect(Collectors.toList()));
                getBinding().setIsEmpty(CollectionUtils.isEmpty(customStickerData));
                ((Adapter) getBinding().rvCustomStickers.getAdapter()).submitList(new ArrayList<>(dataList));
            });
            // Rebinds every cell so onBindViewHolder re-reads the edit flag and shows or hides
            // each delete button. The range 0 to dataList.size() covers the add tile and all
            // stickers.
            viewModel.getCustomEditModeData().observe(getViewLifecycleOwner(), aBoolean -> getBinding().rvCustomStickers.getAdapter().notifyItemRangeChanged(0, dataList.size()));
        });
    }

    /**
     * One grid cell: its view type, the sticker it shows (null for the add tile) and whether that
     * sticker is marked used.
     */
    private static class Item {
        final int type;
        final CustomStickerData data;
        boolean isUsed;

        public Item(int type, CustomStickerData data, boolean isUsed) {
            this.type = type;
            this.data = data;
            this.isUsed = isUsed;
        }

        /**
         * Includes the used flag, so a sticker whose used state changes counts as changed content
         * and is rebound in place.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            return obj instanceof Item && type == ((Item) obj).type && isUsed == ((Item) obj).isUsed && Objects.equals(data, ((Item) obj).data);
        }
    }

    private class Adapter extends ListAdapter<Item, BindingViewHolder<ViewBinding>> {

        /**
         * The guide dialog while it is open. A non-null value stops a rebind of position 1 from
         * opening a second guide.
         */
        GuideMessageDialogFragment guideFragment;
        /**
         * Read once when the adapter is created. It is set to true, and written back through
         * ConfigHost, when the guide is dismissed.
         */
        private boolean hasShowGuide = ConfigHost.isShownCustomStickerDeleteGuide(AppContext.getApplication());

        protected Adapter() {
            // Items match by sticker, so only the add tile, whose sticker is null, matches the add
            // tile. Contents are compared with Item.equals, so a flip in the used flag rebinds
            // that cell.
            super(new DiffUtil.ItemCallback<Item>() {
                @Override
                public boolean areItemsTheSame(@NonNull Item oldItem, @NonNull Item newItem) {
                    return Objects.equals(oldItem.data, newItem.data);
                }

                @Override
                public boolean areContentsTheSame(@NonNull Item oldItem, @NonNull Item newItem) {
                    return Objects.equals(oldItem, newItem);
                }
            });
        }

        @NonNull
        @Override
        public BindingViewHolder<ViewBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewBinding binding;
            if (viewType == ADD_TYPE) {
                binding = HolderCustomStickerAddBinding.inflate(LayoutInflater.from(parent.getContext()));
            } else {
                binding = HolderCustomStickerItemBinding.inflate(LayoutInflater.from(parent.getContext()));
            }
            return new BindingViewHolder<>(binding.getRoot(), binding);
        }

        @SuppressLint("CheckResult")
        @Override
        public void onBindViewHolder(@NonNull BindingViewHolder<ViewBinding> holder, int position) {
            ViewBinding binding = holder.getBinding();
            // The add tile opens the same single-photo picker as the add button, with the same
            // sticker-cut request code and tracking event.
            if (binding instanceof HolderCustomStickerAddBinding) {
                HolderCustomStickerAddBinding addBinding = (HolderCustomStickerAddBinding) binding;
                addBinding.getRoot().setBackgroundResource(R.drawable.ripple_sticker_item);
                addBinding.getRoot().setOnClickListener(v -> optActivity().ifPresent(activity -> {
                    EasyTracker.getInstance().sendEvent("ACT_ClickAddCustomStkr", null);
                    PhotosSingleSelectorActivity.start(activity, "sticker", true, true, true, RequestCode.KEY_REQUEST_CODE_STICKER_CUT);
                }));
            }

            ViewBinding binding1 = holder.getBinding();
            if (binding1 instanceof HolderCustomStickerItemBinding) {
                HolderCustomStickerItemBinding itemBinding = (HolderCustomStickerItemBinding) binding1;
                // Reads from getCurrentList rather than dataList, so the item always matches what
                // the adapter is currently displaying after its asynchronous diff.
                Item item = getCurrentList().get(position);
                // Delete buttons show only while the view model reports edit mode. The edit-mode
                // observer rebinds every cell so this line runs again when the flag changes.
                itemBinding.ivDeleteSticker.setVisibility(viewModel.isCustomEditMode() ? View.VISIBLE : View.GONE);
                Glide.with(holder.getBinding().getRoot().getContext())
                        .load(item.data.getPath())
                        .placeholder(R.drawable.ic_vector_store_placeholder_image)
                        .into(itemBinding.ivStickerImage);
                // Position 1 is the first sticker, right after the add tile. The work is posted so
                // the cell has been laid out before its screen location and measured size are
                // read.
                if(position == 1 && !hasShowGuide) {
                    itemBinding.ivDeleteSticker.post(()-> {
                        itemBinding.lavLongPressGuide.setVisibility(View.VISIBLE);
                        itemBinding.lavLongPressGuide.setAnimation(R.raw.lottie_button_ripple);
                        itemBinding.lavLongPressGuide.playAnimation();
                        if (guideFragment == null) {
                            int[] location = new int[2];
                            //获取在整个屏幕内的绝对坐标
                            itemBinding.getRoot().getLocationOnScreen(location);
                            // Anchors the guide at the horizontal centre of the cell's bottom
                            // edge. For example, a cell at (100, 400) measuring 200 by 200 gives
                            // (200, 600).
                            guideFragment = GuideMessageDialogFragment.newInstance(R.string.long_press_to_delete, location[0] + itemBinding.getRoot().getMeasuredWidth() / 2, location[1] + itemBinding.getRoot().getMeasuredHeight());
                            // On dismissal the flag is set in memory and in ConfigHost. The cell
                            // is then rebound, which takes the else branch and hides the ripple
                            // animation.
                            guideFragment.setDismissListener(() -> {
                                guideFragment = null;
                                hasShowGuide = true;
                                ConfigHost.setShownCustomStickerDeleteGuide(AppContext.getApplication(), true);
                                notifyItemChanged(position);
                            });
                            guideFragment.showSafely(getActivity(), "guide_message");
                        }
                    });
                }
                else {
                    // Holders are recycled, so a view that once played the guide animation has to
                    // hide it when bound to another position or after the guide has been seen.
                    itemBinding.lavLongPressGuide.setVisibility(View.GONE);
                }
                // The listener captures the item bound in this pass, so a recycled holder deletes
                // whichever sticker it currently shows.
                itemBinding.ivDeleteSticker.setOnClickListener(v -> {
                    EasyTracker.getInstance().sendEvent("ACT_ClickDeleCustomStkr", null);
                    viewModel.deleteSticker(item.data);
                });
                itemBinding.getRoot().setBackgroundResource(R.drawable.ripple_sticker_item);
                // In edit mode a tap only leaves edit mode. Otherwise it applies the sticker.
                // Nothing happens when the view model offers no controller.
                itemBinding.getRoot().setOnClickListener(v -> {
                    viewModel.optController().ifPresent(controller -> {
                        if (Boolean.TRUE.equals(viewModel.getCustomEditModeData().getValue())) {
                            viewModel.getCustomEditModeData().setValue(false);
                        } else {
                            EasyTracker.getInstance().sendEvent("ACT_ClickAddItemCustomStkr", null);
                            controller.applyCustomSticker(item.data);
                        }
                    });
                });
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                itemBinding.getRoot().setOnLongClickListener(v -> {
                    EasyTracker.getInstance().sendEvent("ACT_LongPressCustomStkr", null);
                    viewModel.getCustomEditModeData().setValue(true);
                    return true;
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Returns ADD_TYPE or ITEM_TYPE from the item, and onCreateViewHolder uses that value
            // to choose the layout.
            return getCurrentList().get(position).type;
        }
    }
}
