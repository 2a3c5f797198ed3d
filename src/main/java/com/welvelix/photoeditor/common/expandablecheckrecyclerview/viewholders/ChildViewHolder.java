package com.welvelix.photoeditor.common.expandablecheckrecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base holder for child rows; it adds nothing to RecyclerView.ViewHolder and is the common parent
 * for child holders.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    /**
     * ViewHolder for a child list item in the RecyclerView. This ViewHolder should be subclassed
     * in order to keep a reference to any Views for efficient access.
     *
     * @param itemView The {@link View} being hosted in this ViewHolder
     */
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
