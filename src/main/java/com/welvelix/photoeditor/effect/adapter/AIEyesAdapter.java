/*
 * Shows a list of eye options in which the highlighted row displays its "on" icon with the primary
 * colour and every other row shows its "off" icon in white. mCurrentPosition is the only selection
 * state. A tap on a different row updates it, passes the row to OnItemClickListener, and redraws
 * the whole list, while setCurrentPosition moves it silently.
 */
package com.welvelix.photoeditor.effect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.effect.model.AIEyesModel;

import java.util.ArrayList;
import java.util.List;

public class AIEyesAdapter extends RecyclerView.Adapter<AIEyesAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * setData replaces this reference with the caller's list, so later changes the caller makes to
     * that list are seen on the next bind.
     */
    private List<AIEyesModel> modelList = new ArrayList<>();
    private OnItemClickListener listener;

    private int mCurrentPosition = 0;

    public AIEyesAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_eyes_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AIEyesModel model = modelList.get(position);
        // Both the icon resource and the title colour depend on the highlight, so a rebind is
        // needed whenever mCurrentPosition changes.
        if (mCurrentPosition == position) {
            holder.mIvIcon.setImageResource(model.getImageResOn());
            holder.mTvTitle.setTextColor(mContext.getColor(R.color.colorPrimary));
        } else {
            holder.mIvIcon.setImageResource(model.getImageResOff());
            holder.mTvTitle.setTextColor(Color.WHITE);
        }
        holder.mTvTitle.setText(model.getTextRes());
    }

    @Override
    public int getItemCount() {
        // Also covers a null list passed to setData, which reports zero rows.
        if (modelList == null || modelList.size() == 0) {
            return 0;
        } else {
            return modelList.size();
        }
    }

    public void setData(List<AIEyesModel> modelList) {
        this.modelList = modelList;
        notifyDataSetChanged();
    }

    /**
     * Used to set the highlight from code: it calls no listener and redraws every row.
     */
    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvIcon;
        private final TextView mTvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(v -> {
                // Taps on a holder that is not bound to a row are ignored.
                if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Tapping the row that is already highlighted does nothing, so the listener fires
                // only on a real change.
                if (mCurrentPosition != getBindingAdapterPosition()) {
                    mCurrentPosition = getBindingAdapterPosition();
                    if (listener != null) {
                        int position = getAdapterPosition();
                        if (position < 0) {
                            return;
                        }
                        listener.onItemClick(position);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
