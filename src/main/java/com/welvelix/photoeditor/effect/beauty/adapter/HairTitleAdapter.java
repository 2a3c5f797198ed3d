/*
 * Renders a list of title strings as selectable text rows. The row at mCurrentPosition gets white
 * text on the toolbar background colour, and every other row gets grey text on the title
 * background colour. A click inside a ViewHolder updates that selection and reports the position
 * to the registered listener. It then rebinds all rows with notifyDataSetChanged, so both the old
 * and the new highlight redraw. setData replaces the list and also rebinds everything.
 */
package com.welvelix.photoeditor.effect.beauty.adapter;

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

    private final Context mContext;
    private List<String> mTitles = new ArrayList<>();
    /**
     * Index of the highlighted row. It starts at 0, so the first title is highlighted before any
     * click.
     */
    private int mCurrentPosition = 0;
    private OnItemClickListener listener;

    public HairTitleAdapter(Context context){
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_hair_title_item,  parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String title = mTitles.get(position);
        holder.mTitle.setText(title);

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
        // A null list, as after setData(null), is treated as empty, so no rows are bound.
        if (mTitles == null || mTitles.size() == 0) {
            return 0;
        }
        return mTitles.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);

            mTitle.setOnClickListener(v -> {
                // getAdapterPosition returns -1 (NO_POSITION) when the row has no current adapter
                // position, so such clicks are ignored.
                int adapterPosition = getAdapterPosition();
                if (adapterPosition >= 0) {

                    // Position 0 is re-selected and reported on every click, even when it is
                    // already current. Any other row fires only when it differs from the current
                    // selection, so repeat taps on it do nothing.
                    if (0 == adapterPosition) {
                        mCurrentPosition = adapterPosition;
                        if (listener != null)
                            listener.onItemClick(adapterPosition);

                        notifyDataSetChanged();
                        return;
                    }

                    if (mCurrentPosition != adapterPosition) {
                        mCurrentPosition = adapterPosition;
                        if (listener != null)
                            listener.onItemClick(adapterPosition);

                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    public void setData(List<String> data) {
        this.mTitles = data;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener event) {
        this.listener = event;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
