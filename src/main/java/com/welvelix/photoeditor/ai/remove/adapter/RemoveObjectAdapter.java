/*
 * Shows thumbnails of detected objects that are not yet used, marking the selected ones. setData
 * copies only the items whose used flag is false into the adapter's own list and redraws
 * everything. Each row shows the item's thumbnail, plus an icon and a frame background when the
 * item is selected. A tap reports the tapped item to the listener after a bounds check against the
 * current list.
 */
package com.welvelix.photoeditor.ai.remove.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.ResultDetectInfo;

import java.util.ArrayList;
import java.util.List;

public class RemoveObjectAdapter extends RecyclerView.Adapter<RemoveObjectAdapter.RemoveHolderView> {

    /**
     * The adapter's own list: setData replaces its contents, while the items themselves are the
     * caller's objects.
     */
    private final List<ResultDetectInfo> mDetectList = new ArrayList<>();
    /**
     * Used to load the frame drawable for selected rows.
     */
    private final Context mContext;
    private OnObjectItemClickListener listener;

    public RemoveObjectAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RemoveHolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_remove_object,
                        parent, false);
        return new RemoveHolderView(v);
    }

    @Override
    public void onBindViewHolder(RemoveHolderView holder, int position) {
        ResultDetectInfo resultDetectInfo = mDetectList.get(position);
        final Bitmap bitmap = resultDetectInfo.getThumbBitmap();
        // A null thumbnail clears whatever bitmap the recycled holder showed before.
        if (bitmap != null) {
            holder.mIvImageView.setImageBitmap(bitmap);
        } else {
            holder.mIvImageView.setImageDrawable(null);
        }
        // Selection is read from the item itself and never changed here, so a new highlight needs
        // the item updated and the list passed to setData again.
        if (resultDetectInfo.getSelected()) {
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.mIvImageView.setBackground(mContext.getDrawable(R.drawable.shape_remove_frame));
        } else {
            holder.ivIcon.setVisibility(View.GONE);
            holder.mIvImageView.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        return mDetectList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<ResultDetectInfo> data) {
        // The old contents are cleared before filtering. For example, data with three items of
        // which one is used yields two rows.
        mDetectList.clear();
        List<ResultDetectInfo> unusedList = new ArrayList<>();
        for (ResultDetectInfo d : data) {
            if (!d.getUsed()) {
                unusedList.add(d);
            }
        }
        mDetectList.addAll(unusedList);
        notifyDataSetChanged();
    }

    public void setListener(OnObjectItemClickListener listener) {
        this.listener = listener;
    }


    public class RemoveHolderView extends RecyclerView.ViewHolder {
        private final ImageView mIvImageView;
        private final AppCompatImageView ivIcon;

        public RemoveHolderView(@NonNull View itemView) {
            super(itemView);
            mIvImageView = itemView.findViewById(R.id.iv_image);
            ivIcon = itemView.findViewById(R.id.tv_used_icon);
            itemView.setOnClickListener(v -> {
                // The check against the current size rejects NO_POSITION (-1) and a tap on a row
                // whose position no longer exists after setData shortened the list.
                int position = getAbsoluteAdapterPosition();
                int itemCount = mDetectList.size();
                if (position >= 0 && position < itemCount && listener != null) {
                    listener.onItemClick(mDetectList.get(position));
                }
            });
        }
    }

    public interface OnObjectItemClickListener {
        void onItemClick(ResultDetectInfo newSelectItem);
    }
}
