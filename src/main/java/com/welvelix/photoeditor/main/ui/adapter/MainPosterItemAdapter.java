/*
 * Shows up to ten posters as thumbnails in a strip, with a pro badge on each locked poster.
 * setData trims the incoming list into a new list and replaces mAppContext with the application
 * context, so Glide loads follow the application's lifecycle rather than an activity's. Each
 * thumbnail loads from a local jpg under the poster source directory when that file exists;
 * otherwise it loads from a remote URL built from the poster's base URL and big-thumbnail path. A
 * click gives the listener the adapter's own list and the tapped index.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainPosterItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, and setData always assigns a non-null list, so getItemCount returns 0 before
     * any data arrives.
     */
    private List<PosterItem> mPosterItemList = new ArrayList<>();

    private Context mAppContext;
    private OnPosterItemClickListener mListener;

    public MainPosterItemAdapter(@NonNull Context context) {
        // The context is kept as given only until setData, which swaps in the application context.
        mAppContext = context;
    }

    public interface OnPosterItemClickListener {
        void onPosterItemClicked(List<PosterItem> posterItemList, int clickPosition);
    }

    public void setOnPosterItemClickListener(OnPosterItemClickListener listener) {
        mListener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(Context context, List<PosterItem> list) {
        mAppContext = context.getApplicationContext();
        if (list == null) {
            mPosterItemList = new ArrayList<>();
        } else {
            // Show at most the first ten items
            List<PosterItem> posterItems = new ArrayList<>();
            // For example, a list of 25 shows 10 items, a list of 4 shows all 4, and an empty list
            // shows none.
            int quantity = Math.min(10, list.size());
            for (int i = 0; i < quantity; i++) {
                posterItems.add(list.get(i));
            }
            // A new list is used, so later changes to the caller's list do not change the shown
            // items, although the PosterItem objects are shared.
            mPosterItemList = posterItems;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_page_poster_item_layout, parent, false);
        return new PosterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PosterViewHolder) {
            PosterViewHolder viewHolder = (PosterViewHolder) holder;
            PosterItem posterItem = mPosterItemList.get(position);
            // Visibility is set in both branches because holders are recycled. Without the GONE
            // branch, a holder reused for an unlocked poster would keep the badge of an earlier
            // locked one.
            if (posterItem.isLocked()) {
                viewHolder.mProImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mProImage.setVisibility(View.GONE);
            }
            File parent = new File(PathHelper.getSourceDir(AssetsDirDataType.POSTER), posterItem.getGuid());
            // For example, guid "abc" with data item name "main" resolves to "abc/main.jpg" under
            // the poster source directory.
            File localThumbnailFile = new File(parent, posterItem.getDataItem().getName() + ".jpg");
            // The local file is preferred. Both branches show the same placeholder until the image
            // loads.
            if (localThumbnailFile.exists()) {
                GlideApp.with(mAppContext)
                        .load(localThumbnailFile)
                        .placeholder(R.drawable.ic_vector_poster_place_holder)
                        .into(viewHolder.mImageView);
            } else {
                // Used only when no local copy exists, so this thumbnail needs a network fetch.
                String posterThumb = EditRequestCenter.getItemUrl(posterItem.getBaseUrl(), posterItem.getUrlBigThumb());
                GlideApp.with(mAppContext)
                        .load(posterThumb)
                        .placeholder(R.drawable.ic_vector_poster_place_holder)
                        .into(viewHolder.mImageView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mPosterItemList == null ? 0 : mPosterItemList.size();
    }

    @Override
    public long getItemId(int position) {
        PosterItem posterItem = mPosterItemList.get(position);
        return posterItem.hashCode();
    }

    private class PosterViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImageView;
        private final ImageView mProImage;

        public PosterViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_poster_image);
            mProImage = itemView.findViewById(R.id.iv_pro_flag);
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // A position below zero means the holder is no longer bound to an item, such
                    // as NO_POSITION (-1) during removal, so the click is dropped.
                    int position = getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    // The adapter's live list is passed by reference, and the receiver indexes it
                    // with this position.
                    mListener.onPosterItemClicked(mPosterItemList, position);
                }
            });
        }
    }
}
