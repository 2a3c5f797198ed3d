/*
 * Fills a RecyclerView with tiles built from a list of SaveResultMoreFunType entries, each showing
 * an icon, a text label and a recommendation badge when the entry asks for one. The caller hands
 * over the list with setMoreFunTypeList and a click listener with
 * setOnMoreFunTypeItemClickListener. Each tile's width comes from the parent's measured width
 * minus the margin given to the constructor. A click looks up the entry at the holder's current
 * binding position and passes it to the listener.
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
import com.welvelix.photoeditor.main.model.SaveResultMoreFunType;

import java.util.ArrayList;
import java.util.List;

public class PhotoSaveResultAdapter extends RecyclerView.Adapter<PhotoSaveResultAdapter.ViewHolder> {
    /**
     * Pixels taken off the parent's measured width before the tile width is worked out, fixed for
     * the adapter's lifetime.
     */
    private final int mLeftAndRightMargin;

    private List<SaveResultMoreFunType> moreFunTypeList = new ArrayList<>();
    private OnShareTypeItemClickListener mListener;

    public PhotoSaveResultAdapter(int leftAndRightMargin) {
        mLeftAndRightMargin = leftAndRightMargin;
    }

    public void setOnMoreFunTypeItemClickListener(OnShareTypeItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Stores the caller's list reference as is and calls no notify method, so rows already shown
     * keep their old content until the caller triggers a refresh.
     */
    public void setMoreFunTypeList(List<SaveResultMoreFunType> shareMoreFunTypeList) {
        moreFunTypeList = shareMoreFunTypeList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fragment_save_more_fun_type, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The width is read when each holder is created, so holders made after a parent resize use
        // the new width while existing ones keep the old one.
        int windowWidth = parent.getMeasuredWidth() - mLeftAndRightMargin;
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Dividing by 4.5 makes four and a half tiles span the available width; for example a 1080
        // px parent with a 90 px margin gives 990 / 4.5 = 220 px per tile.
        layoutParams.width = (int) ((float) windowWidth / 4.5f);
        holder.itemView.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int shareTypeImage = moreFunTypeList.get(position).getDrawableRes();
        int shareTypeText = moreFunTypeList.get(position).getTextRes();
        boolean isRecommend = moreFunTypeList.get(position).isRecommend();
        holder.mImageShareType.setImageResource(shareTypeImage);
        holder.mTextShareType.setText(shareTypeText);
        // Both branches are needed because holders are reused: without the GONE branch a recycled
        // tile would keep the badge from an earlier recommended entry.
        if (isRecommend) {
            holder.mIvRecommended.setVisibility(View.VISIBLE);
        }else {
            holder.mIvRecommended.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        // A null list, possible through setMoreFunTypeList, is reported as zero items so nothing
        // is bound.
        if (moreFunTypeList == null) {
            return 0;
        }
        return moreFunTypeList.size();
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView uses this id only when stable ids are enabled; two entries with equal hash
        // codes would then share an id.
        return moreFunTypeList.get(position).hashCode();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImageShareType;
        private final TextView mTextShareType;
        private final ImageView mIvRecommended;

        private ViewHolder(View itemView) {
            super(itemView);
            mImageShareType = itemView.findViewById(R.id.iv_share_type_image);
            mTextShareType = itemView.findViewById(R.id.tv_share_type_text);
            mIvRecommended = itemView.findViewById(R.id.iv_tip);


            itemView.setOnClickListener(view -> {
                // Returns NO_POSITION while the holder is unbound or its item is being removed;
                // the check keeps that value from being used as a list index.
                int bindingPosition = getBindingAdapterPosition();
                if (mListener != null && bindingPosition != RecyclerView.NO_POSITION) {
                    // The entry comes from the binding position, while the position argument is
                    // taken from getAdapterPosition.
                    mListener.onItemClicked(moreFunTypeList.get(bindingPosition), getAdapterPosition());
                }
            });
        }
    }

    public interface OnShareTypeItemClickListener {
        void onItemClicked(SaveResultMoreFunType moreFunType, int position);
    }

}
