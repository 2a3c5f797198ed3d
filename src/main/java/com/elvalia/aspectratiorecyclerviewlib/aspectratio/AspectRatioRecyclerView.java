/*
 * Shows the crop ratios as a horizontal list and tracks which one is selected. setAspectRatios
 * rebuilds a list of item view states in AspectRatio's declared order. select replaces every state
 * so that only the chosen ratio is marked. After each change, notifyDataSetChanged makes the inner
 * adapter rebind rows from that same list. A tap goes from the row's click listener through select
 * to the OnItemSelectedListener, and reset takes the same path for the first item.
 */
package com.elvalia.aspectratiorecyclerviewlib.aspectratio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio;
import com.elvalia.aspectratiorecyclerviewlib.databinding.ItemAspectRatioBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of the crop ratios; tapping one selects it and tells the listener.
 */
public class AspectRatioRecyclerView extends RecyclerView {

    public interface OnItemSelectedListener {
        void onItemSelected(AspectRatio aspectRatio);
    }

    /**
     * Item states are immutable, so a selection change replaces entries instead of toggling them.
     * The adapter reads this list directly, so each change must be followed by a notify.
     */
    private final List<AspectRatioItemViewState> mItems = new ArrayList<>();
    private OnItemSelectedListener mListener;

    public AspectRatioRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AspectRatioRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Fills the list before any adapter is set, so the notify inside setAspectRatios is
        // skipped by its null check. An empty exclusion list offers all nine ratios.
        setAspectRatios(new ArrayList<>());
        setAdapter(new AspectRatioAdapter());
    }

    public void setItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Offers every ratio except the excluded ones, FREE first and selected.
     */
    public void setAspectRatios(List<AspectRatio> excluded) {
        mItems.clear();
        for (AspectRatio ratio : AspectRatio.values()) {
            // The exclusion list must not be null; it is only read with contains.
            if (!excluded.contains(ratio)) {
                // mItems is empty only while the first kept ratio is added, so that ratio is the
                // selected one. For example, excluding FREE makes ASPECT_1_1 first and selected.
                mItems.add(new AspectRatioItemViewState(ratio, mItems.isEmpty()));
            }
        }
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void reset() {
        if (!mItems.isEmpty()) {
            // Goes through select, so the listener hears the first ratio again even if it was
            // already selected.
            select(mItems.get(0).getAspectRatio());
        }
    }

    private void select(AspectRatio aspectRatio) {
        for (int i = 0; i < mItems.size(); i++) {
            AspectRatio ratio = mItems.get(i).getAspectRatio();
            // Enum constants compare by identity. A ratio that is not in the list leaves every
            // item unselected but is still passed to the listener.
            mItems.set(i, new AspectRatioItemViewState(ratio, ratio == aspectRatio));
        }
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        if (mListener != null) {
            mListener.onItemSelected(aspectRatio);
        }
    }

    private class AspectRatioAdapter extends Adapter<AspectRatioViewHolder> {

        @NonNull
        @Override
        public AspectRatioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemAspectRatioBinding binding = ItemAspectRatioBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            AspectRatioViewHolder holder = new AspectRatioViewHolder(binding);
            binding.getRoot().setOnClickListener(v -> {
                // The position is read when the click happens, not captured when the row is bound,
                // because holders are recycled. It is NO_POSITION while the row is not tied to an
                // item, for example between notifyDataSetChanged and the next layout.
                int position = holder.getBindingAdapterPosition();
                if (position != NO_POSITION) {
                    select(mItems.get(position).getAspectRatio());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull AspectRatioViewHolder holder, int position) {
            holder.mBinding.setViewState(mItems.get(position));
            // Applies the new state within this bind instead of on the next frame, so a recycled
            // row never briefly shows its old item.
            holder.mBinding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

    private static class AspectRatioViewHolder extends ViewHolder {
        private final ItemAspectRatioBinding mBinding;

        AspectRatioViewHolder(ItemAspectRatioBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }
    }
}
