/*
 * RecyclerView adapter that shows DropLocalType options as preview tiles, loading each tile's
 * drawable through Glide. A tap stores the tapped position as selected, rebinds every row so the
 * mask moves, and then reports the type and position to the OnBackdropItemClickListener. Only
 * transparent and palette tiles can show the mask. setData does not reset the selected index, so
 * an earlier selection still applies to the new list.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.ui.view.DownloadProgressBar;

import java.util.List;

public class BackdropLocalAdapter extends RecyclerView.Adapter<BackdropLocalAdapter.ViewHolder> {

    private List<DropLocalType> mDropLocalTypeList;
    private OnBackdropItemClickListener mListener;
    private final Context mAppContext;

    /**
     * -1 means nothing is selected, because no adapter position ever equals it.
     */
    private int mSelectedIndex = -1;

    public BackdropLocalAdapter(Context context) {
        // With the application context, the Glide loads in onBindViewHolder follow the
        // application's lifecycle rather than an activity's.
        mAppContext = context.getApplicationContext();
    }

    public void setOnBackdropItemClickListener(OnBackdropItemClickListener listener) {
        this.mListener = listener;
    }

    public void setData(List<DropLocalType> dropLocalTypes) {
        this.mDropLocalTypeList = dropLocalTypes;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View backdropView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_backdrop_normal_item, parent, false);
        return new ViewHolder(backdropView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Local tiles have nothing to download, so the progress bar is hidden on every bind,
        // including recycled holders that showed it before.
        holder.mDownloadProgressBar.setVisibility(View.GONE);
        DropLocalType dropLocalType = this.mDropLocalTypeList.get(position);
        GlideApp.with(mAppContext)
                .load(dropLocalType.getDrawableId())
                .into(holder.mPreviewImage);
        // A recycled holder may still carry a visible mask, so each listed case sets the
        // visibility explicitly; any other type leaves it as it was.
        switch (dropLocalType) {
            case LOCAL_TRANSPARENT:
            case LOCAL_PALETTE: {
                if (position == mSelectedIndex) {
                    holder.mSelectedMask.setVisibility(View.VISIBLE);
                } else {
                    holder.mSelectedMask.setVisibility(View.GONE);
                }
                break;
            }
            case LOCAL_ALBUM: {
                holder.mSelectedMask.setVisibility(View.GONE);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list means no data has been set yet, so the list shows no rows.
        return this.mDropLocalTypeList == null ? 0 : this.mDropLocalTypeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mPreviewImage;
        private final DownloadProgressBar mDownloadProgressBar;
        private final View mSelectedMask;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mPreviewImage = itemView.findViewById(R.id.iv_preview_img);
            mDownloadProgressBar = itemView.findViewById(R.id.dpb_progress_bar);
            mSelectedMask = itemView.findViewById(R.id.view_select_mask);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int adapterPosition = getAdapterPosition();
                        // getAdapterPosition returns -1 while the row has no valid position, for
                        // example during removal, and such taps are ignored.
                        if (adapterPosition >= 0) {
                            // The selection changes only when a listener is set, because this
                            // whole block sits inside the listener check.
                            mSelectedIndex = adapterPosition;
                            notifyDataSetChanged();
                            mListener.onItemClicked(mDropLocalTypeList.get(adapterPosition), adapterPosition);
                        }
                    }
                }
            });
        }
    }

    public interface OnBackdropItemClickListener {
        void onItemClicked(DropLocalType dropLocalType, int position);
    }

}
