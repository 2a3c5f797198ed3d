/*
 * Shows poster thumbnails with a pro badge on locked posters, preferring a downloaded image on
 * disk and falling back to the poster's remote small thumbnail. The local file is found under the
 * poster source directory, in a folder named by the poster's guid, as the data item's name plus
 * ".jpg". setData must run before anything is shown, since the count stays zero while the list is
 * null. A tap passes the whole list and the tapped adapter position to the registered listener.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.poster.model.PosterItem;

import java.io.File;
import java.util.List;

public class StartEditPosterAdapter extends RecyclerView.Adapter<StartEditPosterAdapter.PosterViewHolder> {
    private Context mAppContext;
    private OnPosterItemClickListener mListener;
    private List<PosterItem> mPosterItemList;

    public void setOnPosterItemClickListener(OnPosterItemClickListener listener) {
        mListener = listener;
    }

    public void setData(Context context, List<PosterItem> posterList) {
        // The application context is kept so Glide loads are tied to the application rather than
        // to the caller's screen.
        mAppContext = context.getApplicationContext();
        mPosterItemList = posterList;
        notifyDataSetChanged();
    }

    public interface OnPosterItemClickListener {
        void onPosterItemClicked(List<PosterItem> posterItemList, int position);
    }

    @NonNull
    @Override
    public PosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_start_edit_poster, parent, false);
        return new PosterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PosterViewHolder holder, int position) {
        PosterItem item = mPosterItemList.get(position);
        // Both visibility states are set because recycled holders keep the badge state of their
        // previous item.
        if (item.isLocked()) {
            holder.proFlag.setVisibility(View.VISIBLE);
        } else {
            holder.proFlag.setVisibility(View.GONE);
        }
        // For a guid "abc" and a data item named "cover" the path is the poster source directory,
        // then abc/cover.jpg.
        File fileDir = new File(PathHelper.getSourceDir(AssetsDirDataType.POSTER), item.getGuid());
        File file = new File(fileDir, item.getDataItem().getName() + ".jpg");
        // A poster that is already on disk loads from the file; only missing files fall back to
        // the network URL.
        if (file.exists()) {
            GlideApp.with(mAppContext)
                    .load(file)
                    .placeholder(R.drawable.ic_vector_poster_place_holder)
                    .into(holder.mImageView);
        } else {
            // The URL is built the same way as for background thumbnails, from the base URL and
            // the small-thumbnail path.
            String url = EditRequestCenter.getItemUrl(item.getBaseUrl(), item.getUrlSmallThumb());
            GlideApp.with(mAppContext)
                    .load(url)
                    .placeholder(R.drawable.ic_vector_poster_place_holder)
                    .into(holder.mImageView);
        }
    }

    @Override
    public int getItemCount() {
        // Zero while no list has been set, so binding never touches the null list.
        return mPosterItemList == null ? 0 : mPosterItemList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the item's hashCode and only matter when stable ids are enabled on this
        // adapter.
        return mPosterItemList.get(position).hashCode();
    }

    class PosterViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private ImageView proFlag;

        private PosterViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_poster_image);
            proFlag = itemView.findViewById(R.id.iv_poster_pro_flag);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        // Taps on a holder that has no current adapter position (-1) are dropped.
                        if (position < 0) {
                            return;
                        }
                        mListener.onPosterItemClicked(mPosterItemList, position);
                    }
                }
            });
        }
    }
}
