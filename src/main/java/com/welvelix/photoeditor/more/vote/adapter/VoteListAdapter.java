/*
 * Binds a list of VoteImageItem to a RecyclerView. Entries with an empty id are drawn as a bottom
 * placeholder row, and all others as a cover image with a selection icon. The adapter only draws
 * state. A tap on the cover or the icon goes to the OnItemClickListener with the position and
 * which view was hit. The owner then changes isSelected and calls notifyItemChanged to redraw. The
 * list is kept as passed, so the owner's changes show on the next bind.
 */
package com.welvelix.photoeditor.more.vote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.more.vote.bean.VoteImageItem;

import java.util.List;

/**
 * @Description: 页面选择界面列表数据适配器
 */
public final class VoteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<VoteImageItem> mList;
    /**
     * Taken from the first parent seen in onCreateViewHolder, then used for inflation and Glide.
     */
    private Context mContext;
    private OnItemClickListener mListener;

    public VoteListAdapter(List<VoteImageItem> list) {
        mList = list;
        mListener = null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the placeholder layout and type 1 the vote item. onCreateViewHolder and
        // onBindViewHolder both rely on this empty-id test, so they must stay in step.
        if (mList.get(position).getId().equalsIgnoreCase("")) {
            // 底部占位View
            return 0;
        }
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        if (viewType == 0) {
            // 底部占位View
            View bottomPlaceHolder = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_vote_image, parent, false);
            return new VoteBottomViewHolder(bottomPlaceHolder);
        } else {
            // 正常列表
            View voteItem = LayoutInflater.from(mContext).inflate(R.layout.item_vote_image, parent, false);
            return new VoteViewHolder(voteItem);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // No holder has been created yet, so there is nothing to bind.
        if (mContext == null) {
            return;
        }
        VoteImageItem item = mList.get(position);
        // Placeholder holders are VoteBottomViewHolder, and returning here keeps them from being
        // cast to VoteViewHolder below.
        if (item.getId().equalsIgnoreCase("")) {
            // 底部占位view不需要处理
            return;
        }
        VoteViewHolder voteViewHolder = (VoteViewHolder) holder;
        GlideApp
            .with(mContext)
            .load(item.getCoverUrl())
            .placeholder(R.drawable.img_vote_placeholder)
            .into(voteViewHolder.ivBg);

        // Both branches set the icon because a recycled holder still shows the previous item's
        // image.
        if (item.isSelected()) {
            voteViewHolder.ivSel.setImageResource(R.drawable.img_vote_selected);
        } else {
            voteViewHolder.ivSel.setImageResource(R.drawable.img_vote_un_select);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * whichView is 0 for a tap on the cover image and 1 for a tap on the selection icon.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int whichView);
    }

    /**
     * Inner rather than static so the click handlers can read the adapter's current mListener.
     */
    class VoteViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView ivBg;
        private final AppCompatImageView ivSel;

        VoteViewHolder(@NonNull View itemView) {
            super(itemView);
            ivBg = itemView.findViewById(R.id.iv_vote_item_bg);
            ivSel = itemView.findViewById(R.id.iv_vote_item_sel);
            ivBg.setOnClickListener(v -> {
                int curPosition = getAdapterPosition();
                // getAdapterPosition is negative while the item has no valid position, such as
                // during removal, so the tap is dropped.
                if (curPosition < 0) {
                    return;
                }
                if (mListener != null) {
                    mListener.onItemClick(curPosition, 0);
                }
            });
            ivSel.setOnClickListener(v -> {
                int curPosition = getAdapterPosition();
                if (curPosition < 0) {
                    return;
                }

                if (mListener != null) {
                    mListener.onItemClick(curPosition, 1);
                }
            });
        }
    }

    /**
     * Holds no views; the placeholder row only takes up space.
     */
    static class VoteBottomViewHolder extends RecyclerView.ViewHolder {

        public VoteBottomViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


}
