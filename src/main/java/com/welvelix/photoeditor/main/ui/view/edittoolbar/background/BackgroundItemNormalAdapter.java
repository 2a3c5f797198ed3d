/*
 * Shows the images of one background group and tracks which one is selected. Each cell loads a
 * local file under the background source directory, inside a folder named by the group guid, at
 * the child path for that position. Only NORMAL and REPEAT groups produce cells; any other type
 * gives an empty list. setData has to run before binding, since it supplies both the group and the
 * context Glide uses. Selection is a plain index into the group's child paths, with no header
 * offset.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.background;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.Utils;

import java.io.File;

public class BackgroundItemNormalAdapter extends RecyclerView.Adapter<BackgroundItemNormalAdapter.ViewHolder> {
    public static final int SPAN_COUNT = 4;
    /**
     * Index into the group's child paths; -1 means nothing is selected.
     */
    private int mSelectedIndex = -1;
    private Context mAppContext;
    private OnBackgroundItemNormalClickListener mListener;
    private BackgroundItemGroup mBackgroundItemGroup;

    public void setOnBackgroundItemNormalClickListener(OnBackgroundItemNormalClickListener listener) {
        mListener = listener;
    }

    public void setData(Context context, BackgroundItemGroup backgroundItemGroup) {
        // Stores the application context rather than the caller's own context for the Glide loads
        // in onBindViewHolder.
        mAppContext = context.getApplicationContext();
        mBackgroundItemGroup = backgroundItemGroup;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_background_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Builds the path from the group guid and the child path at this position, e.g. position 2
        // uses the third child path.
        File file = new File(PathHelper.getSourceDir(AssetsDirDataType.BACKGROUND), mBackgroundItemGroup.getGuid());
        File targetFile = new File(file, mBackgroundItemGroup.getBackgroundChildPaths().get(position));

        // Decoded at 180x180 with 4dp rounded corners; the placeholder shows until the file has
        // loaded.
        GlideApp.with(mAppContext)
                .load(targetFile)
                .override(180, 180)
                .dontAnimate()
                .placeholder(R.drawable.ic_vector_placeholder_filter)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(Utils.dpToPx(4.0F))))
                .into(holder.backgroundPreview);

        // 设置选中框可见性
        if (position == mSelectedIndex) {
            holder.borderView.setVisibility(View.VISIBLE);
        } else {
            holder.borderView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (mBackgroundItemGroup == null) {
            return 0;
        }
        // Other group types give 0 cells, even when they have child paths.
        switch (mBackgroundItemGroup.getType()) {
            case NORMAL:
            case REPEAT:
                return mBackgroundItemGroup.getBackgroundChildPaths().size();
            default:
                break;
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        switch (mBackgroundItemGroup.getType()) {
            case NORMAL:
            case REPEAT:
                // The id is the child path's hash, so it follows the path, not the position.
                return mBackgroundItemGroup.getBackgroundChildPaths().get(position).hashCode();
            default:
                break;
        }
        return 0;
    }

    /**
     * Redraws only when the index actually changes.
     */
    public void setSelectedIndex(int position) {
        if (mSelectedIndex != position) {
            mSelectedIndex = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView imageView = holder.backgroundPreview;
        // Cancels the pending Glide load so a late image does not land in a reused view.
        if (imageView != null) {
            GlideApp.with(AppContext.get()).clear(imageView);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView backgroundPreview;
        private final View borderView;

        private ViewHolder(View itemView) {
            super(itemView);
            backgroundPreview = itemView.findViewById(R.id.iv_background_preview);
            borderView = itemView.findViewById(R.id.view_border);
            itemView.setOnClickListener(v -> {
                // Clicking the cell that is already selected does nothing, and nothing happens
                // without a listener.
                if (mListener != null && mSelectedIndex != getAdapterPosition()) {
                    // Rebinds only the old and the new cell instead of the whole grid, e.g. moving
                    // from 1 to 3 rebinds cells 1 and 3.
                    notifyItemChanged(mSelectedIndex);
                    mSelectedIndex = getAdapterPosition();

                    if (mSelectedIndex >= 0) {
                        notifyItemChanged(mSelectedIndex);
                        // Reports the group together with the index into its child paths.
                        mListener.onItemClicked(mBackgroundItemGroup, mSelectedIndex);
                    }
                }
            });
        }
    }

    public interface OnBackgroundItemNormalClickListener {
        void onItemClicked(BackgroundItemGroup backgroundItemGroup, int position);
    }
}
