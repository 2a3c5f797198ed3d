/*
 * Supplies the tab strip above the body-material pager: each row shows one group's thumbnail and
 * is marked selected when its position equals mCurrentIndex. Tapping a row moves the ViewPager
 * passed to the constructor to that position. The highlight itself is redrawn only when
 * setCurrentIndex is called, which BodyModelItem does from its page-change listener.
 * setGroupInfoList must get the same group list as the pager so that tab positions match page
 * indices.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.data.BodyGroupInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BodyTagAdapter extends RecyclerTabLayout.Adapter<BodyTagAdapter.TagViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder and used by the image loader in
     * onBindViewHolder, so it is null until the first holder has been created.
     */
    private Context mContext;

    public BodyTagAdapter(ViewPager viewPager) {
        super(viewPager);
    }

    private List<BodyGroupInfo> groupInfoList = new ArrayList<>();

    private int mCurrentIndex = 0;

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_dress_up_body_tag, parent, false);
        return new TagViewHolder(v);
    }

    public void setGroupInfoList(List<BodyGroupInfo> list) {
        this.groupInfoList = list;
        notifyDataSetChanged();
    }

    public void setCurrentIndex(int index){
        this.mCurrentIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
            // An empty thumbnail string clears the icon instead of loading one, so a recycled
            // holder does not keep the previous group's image.
            BodyGroupInfo groupInfo = groupInfoList.get(position);
            holder.mRlContainer.setSelected(position == mCurrentIndex);
            if (!Objects.equals(groupInfo.getGroupThumbnail(), "")) {
                Setting.imageEngine.loadPhoto(mContext, Uri.parse(groupInfo.getGroupThumbnail()), holder.mIvIcon);
            } else {
                holder.mIvIcon.setImageDrawable(null);
            }
    }

    @Override
    public int getItemCount() {
        return groupInfoList.size();
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvIcon;
        private final RelativeLayout mRlContainer;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mRlContainer = itemView.findViewById(R.id.rl_container);

            itemView.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // A negative position means the holder is no longer bound to an adapter item, so
                // the tap is ignored.
                if (position < 0) {
                    return;
                }
                mCurrentIndex = position;
                getViewPager().setCurrentItem(mCurrentIndex);
            });
        }
    }
}
