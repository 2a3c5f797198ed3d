/*
 * Shows background groups as thumbnail cells with a pro badge and passes the tapped group to an
 * optional listener. Each bind builds the image address by joining the group's base URL and banner
 * path with a slash. It loads that address with Glide on the application context and shows a
 * placeholder until the image arrives. The badge is visible only for locked groups. setData
 * replaces the list reference and redraws every cell; the list starts empty, so nothing shows
 * before the first call.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;

import java.util.ArrayList;
import java.util.List;

public class MainBackgroundAdapter extends RecyclerView.Adapter<MainBackgroundAdapter.ViewHolder> {
    /**
     * May be null; clicks are ignored until setOnItemClickListener supplies one.
     */
    private OnItemClickListener mOnItemClicked;
    private List<BackgroundItemGroup> mList = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClicked(BackgroundItemGroup item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mBackgroundImage;
        private final ImageView mProImage;

        public ViewHolder(View itemView) {
            super(itemView);
            mBackgroundImage = itemView.findViewById(R.id.iv_background);
            mProImage = itemView.findViewById(R.id.iv_pro_flag);
            itemView.setOnClickListener(v -> {
                if (mOnItemClicked != null) {
                    int bindingAdapterPosition = getBindingAdapterPosition();
                    // A negative position means the holder is not bound to a current item, so the
                    // click is dropped.
                    if (bindingAdapterPosition >= 0) {
                        mOnItemClicked.onItemClicked(mList.get(bindingAdapterPosition));
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClicked = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_page_background_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BackgroundItemGroup backgroundItemGroup = mList.get(position);
        // Example: base "b" and banner "x.png" give "b/x.png".
        String url = String.format("%s/%s", backgroundItemGroup.getBaseUrl(), backgroundItemGroup.getUrlBanner());
        // Using the application context ties the request to the app's lifecycle rather than to
        // this view's screen.
        GlideApp.with(AppContext.get())
                .load(url)
                .placeholder(R.drawable.ic_vector_poster_place_holder)
                .into(holder.mBackgroundImage);
        // Both branches set visibility, so a recycled holder never keeps the badge of the group it
        // showed before.
        if (backgroundItemGroup.isLocked()) {
            holder.mProImage.setVisibility(View.VISIBLE);
        } else {
            holder.mProImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setData(List<BackgroundItemGroup> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}
