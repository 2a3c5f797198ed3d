/*
 * Lists cutout model choices by display name, marks the current one as selected, and badges pro
 * models. A click on a different row moves the selection and passes that bean to the listener,
 * unless a run is in progress. setCurrentPosition and setCurrentCutoutType move the selection from
 * code without calling the listener.
 */
package com.welvelix.photoeditor.components.cutout.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.cutout.data.CutoutModelType;
import com.welvelix.photoeditor.components.cutout.data.CutoutModelsBean;

import java.util.List;

public class CutoutModelsAdapter extends RecyclerView.Adapter<CutoutModelsAdapter.ViewHolder> {

    private final List<CutoutModelsBean> mList;
    private OnItemClickListener mListener;
    /**
     * Index of the highlighted row; it starts at the first item.
     */
    private int mCurrentPosition = 0;
    /**
     * While true, item clicks are ignored so the model cannot change mid-run.
     */
    private boolean mIsRunning = false;

    public CutoutModelsAdapter(List<CutoutModelsBean> list) {
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_cutout_model_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CutoutModelsBean bean = mList.get(position);
        holder.mTextView.setText(bean.getShowName());
        holder.mTextView.setSelected(mCurrentPosition == position);
        holder.ivPro.setVisibility(bean.isPro() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setIsRunning(boolean isRunning) {
        mIsRunning = isRunning;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCurrentCutoutType(CutoutModelType cutoutType) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getCutoutModelType() == cutoutType) {
                mCurrentPosition = i;
                notifyDataSetChanged();
                break;
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTextView;
        private final ImageView ivPro;

        private ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_item_text);
            ivPro = itemView.findViewById(R.id.iv_enhance_vip);
            itemView.setOnClickListener(v -> {
                // The click is dropped for an unbound holder (position -1), a click on the current
                // row, or a click while running.
                if (getBindingAdapterPosition() >= 0 && getBindingAdapterPosition() != mCurrentPosition && !mIsRunning) {
                    // The selection is updated before the listener runs. The listener must be set,
                    // since it is called without a null check.
                    mCurrentPosition = getBindingAdapterPosition();
                    mListener.onItemClicked(mList.get(mCurrentPosition));
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(CutoutModelsBean cutoutModelsBean);
    }
}
