/*
 * Shows a row of text tabs in a RecyclerView and tracks which one is selected. Each holder's click
 * handler updates mCurrentPosition, tells the OnItemClickListener and then rebinds every row.
 * onBindViewHolder then colors the selected tab differently from the rest.
 */
package com.welvelix.photoeditor.components.ai.beauty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class HairTitleAdapter extends RecyclerView.Adapter<HairTitleAdapter.ViewHolder> {

    private List<String> mTitles = new ArrayList<>();
    /**
     * Starts at 0, so the first tab is highlighted before any click.
     */
    private int mCurrentPosition = 0;
    private final Context mContext;

    public HairTitleAdapter(Context context) {
        this.mContext = context;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    private OnItemClickListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTitle;

        public ViewHolder(View view) {
            super(view);

            mTitle = view.findViewById(com.welvelix.license.R.id.tv_title);

            mTitle.setOnClickListener(v -> {
                // getAdapterPosition returns -1 while the item is being removed or a layout is
                // pending, so such clicks are ignored.
                int adapterPosition = getAdapterPosition();
                if (adapterPosition < 0) {
                    return;
                }

                // Position 0 is handled on its own: tapping it notifies the listener and refreshes
                // even when it is already selected. Any other tab does so only when the selection
                // changes. For example, with tab 2 selected, tapping 2 again does nothing, but
                // tapping 0 twice fires onItemClick twice.
                if (adapterPosition == 0) {
                    mCurrentPosition = adapterPosition;
                    if (HairTitleAdapter.this.listener != null) {
                        HairTitleAdapter.this.listener.onItemClick(adapterPosition);
                    }

                    notifyDataSetChanged();
                    return;
                }

                if (mCurrentPosition != adapterPosition) {
                    mCurrentPosition = adapterPosition;
                    if (HairTitleAdapter.this.listener != null) {
                        HairTitleAdapter.this.listener.onItemClick(adapterPosition);
                    }

                    notifyDataSetChanged();
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_hair_title_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String title = mTitles.get(position);

        holder.mTitle.setText(title);
        // The selected tab gets white text on the toolbar background color; the others get grey
        // text on the title background color.
        if (mCurrentPosition == position) {
            holder.mTitle.setTextColor(Color.WHITE);
            holder.mTitle.setBackgroundColor(mContext.getColor(R.color.color_edit_tool_bar_bg));
        } else {
            holder.mTitle.setTextColor(Color.parseColor("#B3B3B3"));
            holder.mTitle.setBackgroundColor(mContext.getColor(R.color.color_edit_toolbar_title_bg));
        }
    }

    @Override
    public int getItemCount() {

        // Null and empty lists both report 0 items, which also keeps onBindViewHolder from reading
        // a null list.
        if (mTitles == null || mTitles.size() == 0) {
            return 0;
        }

        return mTitles.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, and does not reset mCurrentPosition. A
     * null list shows as empty.
     */
    public void setData(List<String> titles) {
        mTitles = titles;

        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
