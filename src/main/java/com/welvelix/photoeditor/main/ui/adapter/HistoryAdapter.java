/*
 * Shows a list of drawable resource ids as icons in a RecyclerView. Like the default mode of the
 * AI edit adapter, it pads the row count with one or two spacer rows so the total is odd.
 * setHistoryList swaps in the caller's list and redraws every row.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_BOTTOM = 0;
    private static final int TYPE_NORMAL = 1;

    private List<Integer> historyList = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_BOTTOM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_ai_edit_bottom, parent, false);
            return new BottomViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_history_adapter, parent, false);
            return new HistoryViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryViewHolder) {
            // Each entry is a drawable resource id, passed straight to setImageResource.
            int historyId = historyList.get(position);
            ((HistoryViewHolder) holder).mIvIcon.setImageResource(historyId);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the list size are the spacer rows added by getItemCount.
        if (position >= historyList.size()) {
            return TYPE_BOTTOM;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        // For example, 2 entries give 3 rows and 5 entries give 7; an empty list still shows one
        // spacer.
        if (historyList.size() % 2 == 0) {
            return historyList.size() + 1;
        } else {
            return historyList.size() + 2;
        }
    }

    public void setHistoryList(List<Integer> historyList) {
        this.historyList = historyList;
        notifyDataSetChanged();
    }

    public class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once at creation, so binding only sets the image.
         */
        private final ImageView mIvIcon;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_history_icon);
            itemView.setOnClickListener(v -> {
            });
        }
    }

    public interface HistoryItemClickListener {
        void onHistoryItemClick(int position);
    }
}
