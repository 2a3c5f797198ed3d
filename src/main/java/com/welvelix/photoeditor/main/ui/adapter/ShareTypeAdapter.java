/*
 * Shows one icon-and-label cell for each SharePictureType constant, sized so that about four and a
 * half cells fit across the parent's width after the margins. Clicks report both the share type
 * and its position to OnShareTypeItemClickListener.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.model.SharePictureType;

import java.util.Arrays;
import java.util.List;

/**
 * Share Image type adapter
 */
public class ShareTypeAdapter extends RecyclerView.Adapter<ShareTypeAdapter.ViewHolder> {

    private final List<SharePictureType> sharePictureTypeList;
    private OnShareTypeItemClickListener mListener;

    private final int mLeftAndRightMargin;

    public void setOnShareTypeItemClickListener(OnShareTypeItemClickListener listener) {
        this.mListener = listener;
    }

    public ShareTypeAdapter(int leftAndRightMargin) {
        // values() gives the constants in declaration order, and the list is fixed in size, so the
        // item set never changes after construction.
        this.sharePictureTypeList = Arrays.asList(SharePictureType.values());

        this.mLeftAndRightMargin = leftAndRightMargin;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fragment_save_share_type, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // For example, a parent 1080 px wide with 40 px margins gives (1080 - 40) / 4.5 = 231 px.
        // The width is computed once per holder from the parent's measured width, so the parent
        // must already be measured.
        int itemWidth = (int) ((parent.getMeasuredWidth() - mLeftAndRightMargin) / 4.5f);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        holder.itemView.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int shareDrawableResId = sharePictureTypeList.get(position).getDrawableRes();
        int shareTextResId = sharePictureTypeList.get(position).getTextRes();
        holder.mImageShareType.setImageResource(shareDrawableResId);
        holder.mTextShareType.setText(shareTextResId);
    }

    @Override
    public int getItemCount() {
        if (sharePictureTypeList == null) return 0;
        return sharePictureTypeList.size();
    }

    @Override
    public long getItemId(int position) {
        // An enum constant's hashCode stays the same for the life of the process, so each type
        // keeps one id. RecyclerView uses it only when stable ids are turned on.
        return sharePictureTypeList.get(position).hashCode();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImageShareType;
        private final TextView mTextShareType;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageShareType = itemView.findViewById(R.id.iv_share_type_image);
            mTextShareType = itemView.findViewById(R.id.tv_share_type_text);
            itemView.setOnClickListener((view) -> {
                int position = getAdapterPosition();
                // Ignores clicks that arrive while the holder has no adapter position.
                if (mListener != null && position != RecyclerView.NO_POSITION) {
                    mListener.onItemClicked(sharePictureTypeList.get(position), position);
                }
            });
        }
    }

    public interface OnShareTypeItemClickListener {
        void onItemClicked(SharePictureType shareType, int position);
    }
}
