/*
 * Binds AIEyesModel items into a list where the item at mCurrentPosition shows its on icon and a
 * primary-colored title while all others show the off icon with a white title. A tap on a
 * different item moves mCurrentPosition, reports the new index to OnItemClickListener and rebinds
 * the whole list. setCurrentPosition moves the highlight without a callback.
 */
package com.welvelix.photoeditor.components.ai.aitools.adater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.ai.aitools.model.AIEyesModel;

import java.util.ArrayList;
import java.util.List;

public class AIEyesAdapter extends RecyclerView.Adapter<AIEyesAdapter.ViewHolder> {

    private List<AIEyesModel> modelList = new ArrayList<>();
    private final Context mContext;
    /**
     * Highlighted index; 0 by default, so the first item starts highlighted.
     */
    private int mCurrentPosition = 0;
    private OnItemClickListener listener;

    public AIEyesAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_eyes_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AIEyesModel model = modelList.get(position);
        if (mCurrentPosition == position) {
            holder.mIvIcon.setImageResource(model.getImageResOn());
            holder.mTvTitle.setTextColor(mContext.getColor(com.velvotra.director.R.color.colorPrimary));
        } else {
            holder.mIvIcon.setImageResource(model.getImageResOff());
            holder.mTvTitle.setTextColor(Color.WHITE);
        }
        holder.mTvTitle.setText(model.getTextRes());
    }

    @Override
    public int getItemCount() {
        // The null check lets setData(null) show an empty list instead of failing in getItemCount.
        if (modelList == null || modelList.size() == 0) {
            return 0;
        }
        return modelList.size();
    }

    public void setData(List<AIEyesModel> models) {
        // Keeps a reference to the caller's list, not a copy, so later edits to it appear on the
        // next rebind.
        modelList = models;
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvIcon;
        private final TextView mTvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(com.welvelix.license.R.id.iv_icon);
            mTvTitle = itemView.findViewById(com.welvelix.license.R.id.tv_title);
            itemView.setOnClickListener(v -> {
                // Ignores taps on rows with no bound position, e.g. while the row is being
                // removed.
                if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Tapping the already highlighted item does nothing, so the listener fires only
                // when the highlight changes.
                if (mCurrentPosition != getBindingAdapterPosition()) {
                    mCurrentPosition = getBindingAdapterPosition();
                    if (null != listener) {
                        int adapterPosition = getAdapterPosition();
                        if (adapterPosition < 0) {
                            return;
                        }
                        listener.onItemClick(adapterPosition);
                    }
                    // Rebinds every row so the previously highlighted item switches back to its
                    // off icon and white title.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
