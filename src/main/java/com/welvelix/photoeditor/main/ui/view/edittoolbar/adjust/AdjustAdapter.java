/*
 * RecyclerView adapter for the adjust toolbar: the constructor picks which AdjustType buttons
 * appear from the theme and the photo count, and keeps a copy in originalAdjustTypes. Each click
 * goes to OnItemClickListener; selectable types toggle a single selection held in selectedSet,
 * while LOCK flips the isLock flag that drives its icon and label. Callers can insert or remove
 * the SWAP and DELETE buttons as the photo count changes, and can animate the whole row away and
 * back with hideContentAgain and showContentAgain, which refills from the saved copy. Each list
 * edit is paired with a matching notify call so the RecyclerView stays in step.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewGroupCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.AdjustViewHolder> {

    private static final ThLog gDebug = ThLog.fromClass(AdjustAdapter.class);
    private final Context mContext;
    /**
     * Live button list the RecyclerView reads by position; every add or remove is followed by the
     * matching notify call, or positions would fall out of step with the shown views.
     */
    private final List<AdjustType> adjustTypeList;
    private OnItemClickListener onItemClickListener;
    /**
     * Snapshot of the constructor's list, read only by showContentAgain; later SWAP and DELETE
     * insertions or removals are not reflected in it.
     */
    private final List<AdjustType> originalAdjustTypes = new ArrayList<>();
    /**
     * Holds at most one type, because the click handler clears it before adding, so selecting one
     * selectable button deselects any other.
     */
    private final HashSet<AdjustType> selectedSet = new HashSet<>();
    /**
     * False shows LOCK as the lock action (selected icon, resource_lock label); true shows it as
     * unlock.
     */
    private boolean isLock = false;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdjustAdapter(Context context, int bitmapSize, AdjustTheme adjustTheme) {
        this.mContext = context;
        // Most themes start from all 17 AdjustType values in declaration order and remove what
        // they don't offer, so the remaining buttons keep enum order; e.g. POSTER removes six and
        // leaves 11, starting CUTOUT, SWAP, RESTORE, with DELETE at index 6.
        switch (adjustTheme) {
            case POSTER:
            case NORMAL_RESTORE:
                adjustTypeList = new ArrayList<>(Arrays.asList(AdjustType.values()));
                adjustTypeList.remove(AdjustType.UNLOCK);
                adjustTypeList.remove(AdjustType.ERASER);
                adjustTypeList.remove(AdjustType.OPACITY);
                adjustTypeList.remove(AdjustType.ENHANCE);
                adjustTypeList.remove(AdjustType.REMOVE);
                adjustTypeList.remove(AdjustType.LOCK);
                break;
            case NORMAL_UN_RESTORE:
                adjustTypeList = new ArrayList<>(Arrays.asList(AdjustType.values()));
                adjustTypeList.remove(AdjustType.CROP);
                adjustTypeList.remove(AdjustType.ENHANCE);
                adjustTypeList.remove(AdjustType.REMOVE);
                adjustTypeList.remove(AdjustType.UNLOCK);
                adjustTypeList.remove(AdjustType.RESTORE);
                adjustTypeList.remove(AdjustType.CUTOUT);
                adjustTypeList.remove(AdjustType.DELETE);
                adjustTypeList.remove(AdjustType.ERASER);
                adjustTypeList.remove(AdjustType.OPACITY);
                break;
            case CUSTOMER_FLOAT_IMAGE:
                adjustTypeList = new ArrayList<>(Arrays.asList(AdjustType.values()));
                adjustTypeList.remove(AdjustType.SWAP);
                adjustTypeList.remove(AdjustType.RESTORE);
                adjustTypeList.remove(AdjustType.UNLOCK);
                adjustTypeList.remove(AdjustType.DELETE);
                break;
            case SCRAPBOOK:
                adjustTypeList = new ArrayList<>(Arrays.asList(AdjustType.values()));
                adjustTypeList.remove(AdjustType.ENHANCE);
                adjustTypeList.remove(AdjustType.REMOVE);
                adjustTypeList.remove(AdjustType.SWAP);
                adjustTypeList.remove(AdjustType.RESTORE);
                adjustTypeList.remove(AdjustType.UNLOCK);
                adjustTypeList.remove(AdjustType.ERASER);
                adjustTypeList.remove(AdjustType.OPACITY);
                adjustTypeList.remove(AdjustType.DELETE);
                adjustTypeList.remove(AdjustType.LOCK);
                break;
            case EDIT:
                adjustTypeList = new ArrayList<>(Arrays.asList(AdjustType.values()));
                // EDIT ends with an empty list, so originalAdjustTypes is empty as well and
                // showContentAgain has nothing to restore for this theme.
                adjustTypeList.clear();
                break;
            case CUT_EDIT:
                adjustTypeList = new ArrayList<>(Arrays.asList(AdjustType.values()));
                adjustTypeList.remove(AdjustType.CROP);
                adjustTypeList.remove(AdjustType.ENHANCE);
                adjustTypeList.remove(AdjustType.REMOVE);
                adjustTypeList.remove(AdjustType.SWAP);
                adjustTypeList.remove(AdjustType.REPLACE);
                adjustTypeList.remove(AdjustType.FILTER);
                adjustTypeList.remove(AdjustType.VERTICAL_FLIP);
                adjustTypeList.remove(AdjustType.HORIZONTAL_FLIP);
                adjustTypeList.remove(AdjustType.UNLOCK);
                adjustTypeList.remove(AdjustType.CUTOUT);
                adjustTypeList.remove(AdjustType.DELETE);
                adjustTypeList.remove(AdjustType.ERASER);
                adjustTypeList.remove(AdjustType.OPACITY);
                break;
            case CUSTOM_STICKER:
                // CUSTOM_STICKER is the only theme given an explicit list, so its order is the one
                // written here rather than enum order.
                adjustTypeList = new ArrayList<>(Arrays.asList(
                        AdjustType.ERASER,
                        AdjustType.OPACITY,
                        AdjustType.LOCK,
                        AdjustType.VERTICAL_FLIP,
                        AdjustType.HORIZONTAL_FLIP,
                        AdjustType.ROTATE_LEFT,
                        AdjustType.ROTATE_RIGHT
                ));
                break;
            case GRAFFITI:
                adjustTypeList = new ArrayList<>(Arrays.asList(AdjustType.values()));
                adjustTypeList.remove(AdjustType.ENHANCE);
                adjustTypeList.remove(AdjustType.REMOVE);
                adjustTypeList.remove(AdjustType.UNLOCK);
                adjustTypeList.remove(AdjustType.ERASER);
                break;
            default:
                adjustTypeList = new ArrayList<>(Arrays.asList(AdjustType.values()));
                adjustTypeList.remove(AdjustType.ENHANCE);
                adjustTypeList.remove(AdjustType.REMOVE);
                break;
        }
        // With bitmapSize 0 or 1, SWAP and DELETE are dropped whatever the theme; e.g. POSTER goes
        // from 11 buttons to 9.
        if (bitmapSize <= 1) {
            adjustTypeList.remove(AdjustType.SWAP);
            adjustTypeList.remove(AdjustType.DELETE);
        }
        // Taken after the photo-count removal, so for single-photo use the snapshot already lacks
        // SWAP and DELETE.
        originalAdjustTypes.clear();
        originalAdjustTypes.addAll(adjustTypeList);

    }

    /**
     * Order matters: SWAP goes in at 0 first, so DELETE's fixed index 6 is counted with SWAP
     * present; for POSTER with one photo the row becomes SWAP, CUTOUT, RESTORE, CROP, FILTER,
     * REPLACE, DELETE, VERTICAL_FLIP and so on.
     */
    public void showBtnForSupportMultiPhotos() {
        showSwapBtn();
        showDeleteBtn();
    }

    public void hiddenBtnForSupportSinglePhotos() {
        hideSwapBtn();
        hideDeleteBtn();
    }

    private void showSwapBtn() {
        // Does nothing if SWAP is already shown, so repeated calls never duplicate the button.
        if (!adjustTypeList.contains(AdjustType.SWAP)) {
            adjustTypeList.add(0, AdjustType.SWAP);
            notifyItemInserted(0);
        }
    }

    private void hideSwapBtn() {
        if (adjustTypeList.contains(AdjustType.SWAP)) {
            // The index is read before removal because notifyItemRemoved needs the position the
            // item held.
            int index = adjustTypeList.indexOf(AdjustType.SWAP);
            adjustTypeList.remove(AdjustType.SWAP);
            notifyItemRemoved(index);
        }
    }

    private void showDeleteBtn() {
        if (!adjustTypeList.contains(AdjustType.DELETE)) {
            // add(6, …) needs at least six entries already in the list; with fewer, ArrayList
            // throws IndexOutOfBoundsException.
            adjustTypeList.add(6, AdjustType.DELETE);
            notifyItemInserted(6);
        }
    }

    private void hideDeleteBtn() {
        if (adjustTypeList.contains(AdjustType.DELETE)) {
            int index = adjustTypeList.indexOf(AdjustType.DELETE);
            adjustTypeList.remove(AdjustType.DELETE);
            notifyItemRemoved(index);
        }
    }

    public void clearSelectedSet() {
        selectedSet.clear();
        // Every row is rebound because the position of the previously selected row is not tracked.
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public AdjustViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_adjust_item, parent, false);
        if (adjustTypeList != null) {
            int size = adjustTypeList.size();
            //当功能按钮item大于6个，itemWidth = 父布局宽度 / 6.5
            int itemWidth;
            // E.g. a measured parent width of 1080 with 11 buttons gives (int) 166.15 = 166 px per
            // item, while 4 buttons give 1080 / 4 = 270 px each and fill the row exactly; the
            // parent must already have been measured for this width to be meaningful.
            if (size > 6) {
                itemWidth = (int) (parent.getMeasuredWidth() / 6.5f);
            } else {
                itemWidth = parent.getMeasuredWidth() / size;
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = itemWidth;
            view.setLayoutParams(layoutParams);
        }
        return new AdjustViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdjustViewHolder holder, int position) {
        // Selection comes only from selectedSet, so any rebind after a notify shows the current
        // single selection; the tip dot reads the enum's mutable flag.
        AdjustType adjustType = adjustTypeList.get(position);
        BitmapUtils.setImageViewVectorRes(holder.image, adjustType.getImageRes());
        holder.text.setText(mContext.getString(adjustType.getTxtRes()));
        holder.ivTip.setVisibility(adjustType.isTip() ? View.VISIBLE : View.GONE);
        boolean isSelected = selectedSet.contains(adjustType);
        holder.text.setSelected(isSelected);
        holder.image.setSelected(isSelected);
        // LOCK's look is set by isLock regardless of selectedSet: unlocked shows a selected icon
        // with the resource_lock label, locked shows an unselected icon with the unlock label.
        if (adjustType == AdjustType.LOCK) {
            holder.image.setSelected(!isLock);
            holder.text.setText(mContext.getString(!isLock ? R.string.resource_lock : R.string.unlock));
        }
    }

    @Override
    public int getItemCount() {
        if (adjustTypeList == null) {
            return 0;
        }
        int itemCount = adjustTypeList.size();
        return itemCount;
    }

    class AdjustViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final ImageView ivTip;
        private final TextView text;

        public AdjustViewHolder(View itemView) {
            super(itemView);
            // Marks the item as one transition group so delayed transitions treat it as a single
            // unit rather than animating its children separately.
            ViewGroupCompat.setTransitionGroup((ViewGroup) itemView, true);
            image = itemView.findViewById(R.id.iv_adjust_func_image);
            ivTip = itemView.findViewById(R.id.iv_tip);
            text = itemView.findViewById(R.id.iv_adjust_func_text);
            itemView.setOnClickListener(v -> {
                int adapterPosition = getBindingAdapterPosition();
                // A negative position means the holder is no longer bound to an adapter position,
                // so the click is ignored.
                if (onItemClickListener != null && adapterPosition >= 0) {
                    AdjustType adjustType = adjustTypeList.get(adapterPosition);
                    if (adjustType.isSelectable()) {
                        // Toggles against the current set: clicking the already selected ERASER
                        // deselects it and leaves the set empty, while clicking OPACITY with
                        // ERASER selected moves the selection to OPACITY; the listener gets the
                        // new state.
                        v.setSelected(!selectedSet.contains(adjustType));
                        selectedSet.clear();
                        if (v.isSelected()) {
                            selectedSet.add(adjustType);
                        }
                        notifyItemRangeChanged(0, getItemCount());
                        onItemClickListener.onItemClick(adjustType, v.isSelected());
                    } else {
                        // Non-selectable buttons are always reported with isSelected false, and
                        // they also clear any active selection afterwards.
                        onItemClickListener.onItemClick(adjustType, false);
                        if (adjustType == AdjustType.FILTER) {
                            // setTip changes the shared enum constant, so after this click
                            // FILTER's tip dot stays hidden for every adapter in the process; all
                            // rows are rebound to show that.
                            AdjustType.FILTER.setTip(false);
                            notifyItemRangeChanged(0, getItemCount());
                        } else if (adjustType == AdjustType.LOCK) {
                            // Flipped after the listener call, so the listener is notified before
                            // the icon and label switch.
                            isLock = !isLock;
                            notifyItemChanged(adapterPosition);
                        }
                        if (!selectedSet.isEmpty()) {
                            selectedSet.clear();
                            notifyItemRangeChanged(0, getItemCount());
                        }
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(AdjustType adjustType, boolean isSelected);
    }

    public enum AdjustTheme {
        NORMAL_RESTORE,
        NORMAL_UN_RESTORE,
        SCRAPBOOK,
        EDIT,
        CUSTOMER_FLOAT_IMAGE,
        CUSTOM_STICKER,
        POSTER,
        GRAFFITI,
        CUT_EDIT
    }

    /**
     * Empties the list at once, then 20 ms later refills it from originalAdjustTypes inside a
     * delayed transition so the buttons animate in; the emptiness check skips the refill if the
     * list was repopulated during the delay. SWAP or DELETE changes made after construction are
     * not kept.
     */
    public void showContentAgain(RecyclerView adjustRecyclerView, Transition transition) {
        adjustTypeList.clear();
        selectedSet.clear();
        notifyDataSetChanged();
        adjustRecyclerView.postDelayed(() -> {
            if (adjustTypeList.isEmpty()) {
                TransitionManager.beginDelayedTransition(adjustRecyclerView, transition);
                adjustTypeList.addAll(originalAdjustTypes);
                notifyItemRangeInserted(0, adjustTypeList.size());
            }
        }, 20);
    }

    public void hideContentAgain(RecyclerView adjustRecyclerView, Transition transition) {
        // The count is captured now and used by the delayed removal notice; an already empty list
        // returns without posting anything.
        int itemCount = adjustTypeList.size();
        if (itemCount == 0) {
            return;
        }
        adjustRecyclerView.postDelayed(() -> {
            TransitionManager.beginDelayedTransition(adjustRecyclerView, transition);
            adjustTypeList.clear();
            selectedSet.clear();
            notifyItemRangeRemoved(0, itemCount);
        }, 20);
    }

    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
        // Rebinds every row because the LOCK row's position is not looked up here.
        notifyDataSetChanged();
    }
}
