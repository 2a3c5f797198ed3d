/*
 * Shows background item groups as a row of thumbnails, each loaded by Glide from a URL built from
 * the group's base URL and small-thumbnail path, with a pro badge on locked groups. Nothing is
 * shown until setData supplies a context and list, because the count is zero while the list is
 * null. A tap on a row is passed to the registered listener together with the whole list and the
 * tapped adapter position, so the listener can look the group up itself.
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
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;

import java.util.List;

public class StartEditBackgroundAdapter extends RecyclerView.Adapter<StartEditBackgroundAdapter.ViewHolder> {
    private Context mAppContext;
    private OnBackgroundItemGroupClickListener mListener;
    private List<BackgroundItemGroup> mBackgroundItemGroupList;

    public void setOnBackgroundItemClickListener(OnBackgroundItemGroupClickListener listener) {
        mListener = listener;
    }

    public void setData(Context context, List<BackgroundItemGroup> backgroundList) {
        // The application context is kept so Glide loads are tied to the application rather than
        // to the caller's activity or fragment.
        mAppContext = context.getApplicationContext();
        // The caller's list is kept by reference, so later changes to it only appear after another
        // notify call.
        mBackgroundItemGroupList = backgroundList;
        notifyDataSetChanged();
    }

    public interface OnBackgroundItemGroupClickListener {
        void onBackgroundItemClicked(List<BackgroundItemGroup> backgroundItemGroupList, int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_start_edit_background, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BackgroundItemGroup itemGroup = mBackgroundItemGroupList.get(position);
        String url = EditRequestCenter.getItemUrl(itemGroup.getBaseUrl(), itemGroup.getUrlSmallThumb());
        // Both visibility states are set because holders are recycled; a badge left visible by a
        // locked item would otherwise stay on an unlocked one.
        if (mBackgroundItemGroupList.get(position).isLocked()) {
            holder.proFlag.setVisibility(View.VISIBLE);
        } else {
            holder.proFlag.setVisibility(View.GONE);
        }
        GlideApp.with(mAppContext)
                .load(url)
                .placeholder(R.drawable.ic_vector_image_place_holder).into(holder.mImageView);
    }

    @Override
    public int getItemCount() {
        // Zero before setData has run, so the RecyclerView never reads the null list.
        return mBackgroundItemGroupList == null ? 0 : mBackgroundItemGroupList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id follows the group's hashCode, so ids are only as distinct as those hash codes and
        // only matter when stable ids are enabled.
        return mBackgroundItemGroupList.get(position).hashCode();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImageView;
        private ImageView proFlag;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_background_title);
            proFlag = itemView.findViewById(R.id.iv_background_title_pro_flag);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        int position = getAdapterPosition();
                        // getAdapterPosition gives -1 while the holder is being removed or a data
                        // change is still pending, so such taps are ignored.
                        if (position < 0) {
                            return;
                        }
                        // Every bound row is rebound before the listener is told about the tap.
                        notifyDataSetChanged();
                        mListener.onBackgroundItemClicked(mBackgroundItemGroupList, position);
                    }
                }
            });
        }
    }
}
