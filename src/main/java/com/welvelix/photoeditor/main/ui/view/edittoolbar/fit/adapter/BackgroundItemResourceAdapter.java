/*
 * Grid of the image variants inside one background group, loaded from local files and labelled P1,
 * P2 and so on. Each cell's file is the group's folder under the background source directory
 * joined with one entry of getBackgroundChildPaths, so the item count is that path list's size.
 * mSelectedIndex marks the one bordered cell. A tap on a different cell moves the border and
 * reports the group with the tapped index, while setSelectedIndex moves the border without a
 * callback.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;
import java.util.Locale;

public class BackgroundItemResourceAdapter extends RecyclerView.Adapter<BackgroundItemResourceAdapter.ViewHolder> {

    private OnBackgroundItemNormalClickListener mListener;
    private BackgroundItemGroup                 mBackgroundItemGroup;
    /**
     * -1 means no cell is selected, so no border shows after setData until a tap or a call to
     * setSelectedIndex.
     */
    private int mSelectedIndex = -1;

    public BackgroundItemResourceAdapter() {
    }

    public void setOnBackgroundItemNormalClickListener(OnBackgroundItemNormalClickListener listener) {
        mListener = listener;
    }


    public void setData(BackgroundItemGroup backgroundItemGroup) {
        mBackgroundItemGroup = backgroundItemGroup;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_canvas_background_resource_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The path is built as source dir / group guid / child path. For example, guid g1 and
        // child path 1.png give g1/1.png inside the background source directory.
        File resourceDir = new File(PathHelper.getSourceDir(AssetsDirDataType.BACKGROUND),
                mBackgroundItemGroup.getGuid());
        File smallImg = new File(resourceDir, mBackgroundItemGroup.getBackgroundChildPaths().get(position));

        GlideApp.with(AppContext.get())
                .load(smallImg)
                .placeholder(R.drawable.ic_vector_image_place_holder)
                .into(holder.resourceImage);
        if (position == mSelectedIndex) {
            holder.borderView.setVisibility(View.VISIBLE);
        } else {
            holder.borderView.setVisibility(View.GONE);
        }
        // The label is one-based: position 0 shows P1 and position 4 shows P5.
        holder.resourceText.setText(String.format(Locale.getDefault(), "P%d", position + 1));
    }

    @Override
    public int getItemCount() {
        return mBackgroundItemGroup == null ? 0 : mBackgroundItemGroup.getBackgroundChildPaths().size();
    }

    @Override
    public long getItemId(int position) {
        // The id is derived from the child path string, so the same path keeps the same id across
        // rebinds; RecyclerView uses it only when stable ids are enabled.
        return mBackgroundItemGroup.getBackgroundChildPaths().get(position).hashCode();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView resourceImage;
        private final View      borderView;
        private final TextView  resourceText;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            resourceImage = itemView.findViewById(R.id.item_image);
            borderView = itemView.findViewById(R.id.view_border);
            resourceText = itemView.findViewById(R.id.item_text);
            itemView.setOnClickListener(v -> {
                // Tapping the cell that is already selected does nothing and fires no callback;
                // with no listener set, taps leave the selection unchanged.
                if (mListener != null && mSelectedIndex != getAdapterPosition()) {
                    // The old cell is refreshed first so it drops its border before the index
                    // moves.
                    notifyItemChanged(mSelectedIndex);
                    mSelectedIndex = getAdapterPosition();
                    // A negative position (no current adapter position) leaves the selection
                    // cleared and skips the callback.
                    if (mSelectedIndex >= 0) {
                        notifyItemChanged(mSelectedIndex);
                        mListener.onItemClicked(mBackgroundItemGroup, mSelectedIndex);
                    }
                }
            });

        }
    }

    public interface OnBackgroundItemNormalClickListener {
        void onItemClicked(BackgroundItemGroup parentGroup, int childPosition);
    }


    public void setSelectedIndex(int selectedIndex) {
        // Skips a full rebind when the selection is unchanged.
        if (mSelectedIndex == selectedIndex) {
            return;
        }
        mSelectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public BackgroundItemGroup getSelectedInfo() {
        return mBackgroundItemGroup;
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing the Glide request on recycle stops a pending load from landing in the view
        // after it is bound to another position.
        if (holder.resourceImage != null) {
            GlideApp.with(AppContext.get()).clear(holder.resourceImage);
        }
    }
}
