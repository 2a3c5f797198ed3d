/*
 * Shows a row of filter-group tabs, one per EditToolBarItem, each labelled with the text resource
 * of its toolbar type. The tab whose position equals selectedNumber is drawn bold on the
 * R.color.bg colour, and the others are plain on white. A tap stores the tapped position and
 * reports the item and position to the listener. The highlight is redrawn only when setData or
 * setSelectedIndex forces a full rebind, which FilterGroupModelItem does from its click handler.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.filtergroup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;

import java.util.List;

public class FilterGroupAdapter extends RecyclerView.Adapter<FilterGroupAdapter.LayoutViewHolder> {
    private final Context mContext;
    private List<EditToolBarItem> mEditToolBarItemList;
    /**
     * Index of the highlighted tab; it starts at 0, so the first tab is highlighted before any
     * tap.
     */
    private int selectedNumber = 0;

    public FilterGroupAdapter(Context context) {
        mContext = context;

    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(EditToolBarItem item, int selectedNumber);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setData(List<EditToolBarItem> editToolBarItemList) {
        mEditToolBarItemList = editToolBarItemList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_filter_group_item, parent, false);
        return new LayoutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LayoutViewHolder holder, int position) {
        EditToolBarItem itemMenu = mEditToolBarItemList.get(position);
        holder.mFilterGroupTitle.setText(itemMenu.getToolBarType().getTextResOn());
        // White is the default, and the typeface is set in both branches, so a recycled holder
        // that last showed the selected tab loses its highlight.
        int color = Color.WHITE;

        if (selectedNumber == position) {
            color = ContextCompat.getColor(mContext,R.color.bg);
            holder.mFilterGroupTitle.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.mFilterGroupTitle.setTypeface(Typeface.DEFAULT);
        }


        holder.mFilterGroupTitle.setBackgroundColor(color);
    }

    @Override
    public int getItemCount() {
        return mEditToolBarItemList == null ? 0 : mEditToolBarItemList.size();
    }

    public class LayoutViewHolder extends RecyclerView.ViewHolder {

        private final TextView mFilterGroupTitle;

        public LayoutViewHolder(View itemView) {
            super(itemView);
            mFilterGroupTitle = itemView.findViewById(R.id.tv_title_filter_group);
            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                // getAdapterPosition is negative (RecyclerView.NO_POSITION) while the holder has
                // no current position, so such taps are ignored.
                if (position < 0) {
                    return;
                }
                FilterGroupAdapter.this.selectedNumber = position;
                onItemClickListener.onItemClick(mEditToolBarItemList.get(selectedNumber), selectedNumber);
            });
        }
    }

    /**
     * Rebinds every tab so both the old and the new selection redraw; an index outside the list
     * leaves no tab highlighted.
     */
    public void setSelectedIndex(int index) {
        this.selectedNumber = index;
        notifyDataSetChanged();
    }
}
