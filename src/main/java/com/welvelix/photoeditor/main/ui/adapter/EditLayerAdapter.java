/*
 * Drives a reorderable list of editor layers in a RecyclerView. Layers that can be edited show
 * delete, lock, visibility and drag-handle controls, while the others show a title naming their
 * kind. Pressing the handle starts a drag through OnItemTouchListener. The touch helper then calls
 * onItemMovePreview for each step, which swaps entries in mItems, and onItemHandDrag at the end,
 * which hands a snapshot of the new order to OnItemClickListener. Lock and visibility taps change
 * the LayerItemData in place before the listener is told.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.ItemEditLayerBinding;
import com.welvelix.photoeditor.main.model.data.LayerItemData;
import com.welvelix.photoeditor.main.ui.view.LayerResourceType;
import com.welvelix.photoeditor.photopicker.view.ItemTouchMoveListener;
import com.welvelix.photoeditor.photopicker.view.OnItemTouchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditLayerAdapter extends RecyclerView.Adapter<EditLayerAdapter.MyViewHolder> implements ItemTouchMoveListener {

    /**
     * The adapter's own list: setItems copies entries into it. getItems returns it directly, so
     * changes made through that reference send no change notifications.
     */
    private final List<LayerItemData> mItems = new ArrayList<>();
    private final OnItemTouchListener mOnItemTouchListener;
    /**
     * Read when each holder is created and passed into it, so it must be set before rows are first
     * laid out. Holders created earlier keep the listener they were given.
     */
    private OnItemClickListener mListener;

    public EditLayerAdapter(OnItemTouchListener viewHolderListener) {
        mOnItemTouchListener = viewHolderListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the whole content and rebinds every row.
     */
    public void setItems(List<LayerItemData> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public List<LayerItemData> getItems() {
        return mItems;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemEditLayerBinding binding = ItemEditLayerBinding.inflate(layoutInflater, parent, false);
        MyViewHolder holder = new MyViewHolder(binding, mListener, this);
        // Returning true consumes every event on the handle, so pressing it starts a drag without
        // also reaching the row's click handlers.
        holder.mBinding.ivDragHandle.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mOnItemTouchListener != null) {
                    mOnItemTouchListener.onStartDrag(holder);
                }
            }
            return true;
        });
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        LayerItemData layer = mItems.get(position);
        if (layer == null) {
            return;
        }
        if (layer.canLayersEdited()) {
            holder.mBinding.ivDelete.setVisibility(View.VISIBLE);
            holder.mBinding.ivLockState.setVisibility(View.VISIBLE);
            holder.mBinding.ivVisibleState.setVisibility(View.VISIBLE);
            holder.mBinding.ivDragHandle.setVisibility(View.VISIBLE);
            holder.mBinding.tvTitle.setVisibility(View.GONE);
            // Text layers show their thumbnail in a separate image view from other layer types.
            // After binding, exactly one of the two image views is visible.
            if (layer.getLayerResourceType() == LayerResourceType.TEXT) {
                holder.mBinding.ivResource.setVisibility(View.GONE);
                holder.mBinding.ivTextResource.setVisibility(View.VISIBLE);
                holder.mBinding.ivTextResource.setImageBitmap(layer.getThumbBitmap());
            } else {
                holder.mBinding.ivTextResource.setVisibility(View.GONE);
                holder.mBinding.ivResource.setVisibility(View.VISIBLE);
                holder.mBinding.ivResource.setImageBitmap(layer.getThumbBitmap());
            }
            holder.mBinding.ivLockState.setImageResource(layer.isLocked() ? R.drawable.ic_vector_layer_lock
                    : R.drawable.ic_vector_layer_unlock);
            holder.mBinding.ivVisibleState.setImageResource(layer.isVisible() ? R.drawable.ic_vector_layer_visible
                    : R.drawable.ic_vector_layer_unvisible);
        } else {
            // Non-editable layers hide every control, including the drag handle, so they cannot be
            // picked up for dragging. The title names the layer's kind, and any type other than
            // BACKGROUND or EDIT_PHOTO is labelled as a frame.
            holder.mBinding.ivDelete.setVisibility(View.GONE);
            holder.mBinding.ivLockState.setVisibility(View.GONE);
            holder.mBinding.ivVisibleState.setVisibility(View.GONE);
            holder.mBinding.ivDragHandle.setVisibility(View.GONE);
            holder.mBinding.tvTitle.setVisibility(View.VISIBLE);
            holder.mBinding.ivTextResource.setVisibility(View.GONE);
            holder.mBinding.ivResource.setVisibility(View.VISIBLE);
            holder.mBinding.ivResource.setImageBitmap(layer.getThumbBitmap());
            LayerResourceType layerResourceType = layer.getLayerResourceType();
            if (layerResourceType == LayerResourceType.BACKGROUND) {
                holder.mBinding.tvTitle.setText(holder.itemView.getContext().getString(R.string.background));
            } else if (layerResourceType == LayerResourceType.EDIT_PHOTO) {
                holder.mBinding.tvTitle.setText(holder.itemView.getContext().getString(R.string.image));
            } else {
                holder.mBinding.tvTitle.setText(holder.itemView.getContext().getString(R.string.frame));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onItemMovePreview(int fromPosition, int toPosition) {
        // A step is applied only when both positions are in range and the target layer is
        // editable. For example, dragging row 3 onto row 2 swaps them if row 2 is editable; if row
        // 2 is a background layer, nothing moves, so non-editable layers keep their places.
        if (fromPosition >= 0 && toPosition >= 0 && fromPosition < mItems.size() && toPosition < mItems.size()) {
            LayerItemData itemData = mItems.get(toPosition);
            if (itemData.canLayersEdited()) {
                Collections.swap(mItems, fromPosition, toPosition);
                notifyItemMoved(fromPosition, toPosition);
            }
        }
    }


    @Override
    public boolean onItemHandDrag(int fromPosition, int toPosition) {
        // Returns false for out-of-range positions. Otherwise the order already applied by
        // onItemMovePreview stands, and the listener gets an unmodifiable copy made by
        // List.copyOf, which rejects null elements. Later edits to mItems therefore don't alter
        // what the listener received.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= mItems.size() || toPosition >= mItems.size()) {
            return false;
        }
        if (mListener != null) {
            mListener.onItemHandDragEnd(List.copyOf(mItems));
        }
        return true;
    }

    /**
     * Static holder that reaches the item list through the adapter passed in. Each handler reads
     * the binding position at tap time, so it uses the row's current index after moves and ignores
     * taps while the row has no position.
     */
    public static final class MyViewHolder extends RecyclerView.ViewHolder {
        private final ItemEditLayerBinding mBinding;

        public MyViewHolder(@NonNull ItemEditLayerBinding binding,
                            final OnItemClickListener listener,
                            final EditLayerAdapter adapter) {
            super(binding.getRoot());
            mBinding = binding;
            binding.cvImage.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // Every handler here does nothing when no listener was given at creation,
                // including the lock and visibility toggles.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(adapter.mItems.get(position), position);
                }
            });
            binding.tvTitle.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(adapter.mItems.get(position), position);
                }
            });
            binding.ivDelete.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onDelete(adapter.mItems.get(position), position);
                }
            });
            // Flips the lock flag on the item itself, reports the already-changed item, then
            // rebinds the row so the icon matches the new state.
            binding.ivLockState.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    LayerItemData item = adapter.mItems.get(position);
                    item.setLocked(!item.isLocked());
                    listener.changeLockState(item, position);
                    adapter.notifyItemChanged(position);
                }
            });
            // Same sequence as the lock toggle, applied to the visibility flag and the eye icon.
            binding.ivVisibleState.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    LayerItemData item = adapter.mItems.get(position);
                    item.setVisible(!item.isVisible());
                    listener.changeVisibleState(item, position);
                    adapter.notifyItemChanged(position);
                }
            });
        }
    }

    /**
     * Callbacks for row taps, deletion, the lock and visibility toggles (called after the item has
     * been changed) and the final order after a drag.
     */
    public interface OnItemClickListener {
        void onItemClick(LayerItemData itemData, int position);

        void onDelete(LayerItemData itemData, int position);

        void changeLockState(LayerItemData itemData, int position);

        void changeVisibleState(LayerItemData itemData, int position);

        void onItemHandDragEnd(List<LayerItemData> items);
    }
}
