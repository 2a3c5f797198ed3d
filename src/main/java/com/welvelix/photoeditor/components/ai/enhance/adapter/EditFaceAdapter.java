/*
 * Lists face thumbnails in a RecyclerView and tracks one selected entry by position, drawing a
 * selected border on it. setFaceInfoList copies the given entries into the adapter's own list and
 * redraws every row. Each bound row shows either the original label or a numbered face label, plus
 * the bitmap loaded through Glide. Tapping a different row moves the selected index, reports the
 * newly selected EditFaceInfo to the listener if one is set, and then refreshes all rows.
 * Selection starts at position 0 and is kept by index when the list is replaced.
 */
package com.welvelix.photoeditor.components.ai.enhance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.ai.enhance.data.EditFaceInfo;

import java.util.ArrayList;
import java.util.List;

public class EditFaceAdapter extends RecyclerView.Adapter<EditFaceAdapter.ViewHolder> {

    /**
     * Owned by the adapter: setFaceInfoList replaces its contents, not the reference, so later
     * changes to the caller's list do not reach it.
     */
    private final List<EditFaceInfo> mFaceInfoList = new ArrayList<>();
    /**
     * Position of the highlighted row, 0 by default, so the first entry starts selected.
     */
    private int mSelectedIndex = 0;

    @NonNull
    @Override
    public EditFaceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        @SuppressLint("InflateParams") View itemView = LayoutInflater.from(context).inflate(R.layout.view_edit_face, parent, false);
        return new EditFaceAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull EditFaceAdapter.ViewHolder holder, int position) {
        EditFaceInfo editFaceInfo = mFaceInfoList.get(position);

        // Every row keeps its border view visible and only its selected state differs, so that
        // state decides how the border looks.
        holder.mSelectedView.setVisibility(View.VISIBLE);
        holder.mSelectedView.setSelected(mSelectedIndex == position);

        if (editFaceInfo.isOriginalBitmap()) {
            holder.mTvName.setText(R.string.original);
        } else {
            // The row position itself fills the format, so the third row (position 2) is labelled
            // with the number 2.
            holder.mTvName.setText(String.format(holder.mTvName.getContext().getString(R.string.text_enhance_face_number), position));
        }
        Glide.with(holder.mIvFace.getContext()).load(editFaceInfo.getBitmap()).into(holder.mIvFace);
    }

    @Override
    public int getItemCount() {
        return mFaceInfoList.size();
    }

    public void setFaceInfoList(List<EditFaceInfo> editFaceInfos) {
        // The selected index is left unchanged here, so it may point past a shorter new list until
        // the user taps a row.
        mFaceInfoList.clear();
        mFaceInfoList.addAll(editFaceInfos);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final View mSelectedView;
        private final AppCompatTextView mTvName;
        private final AppCompatImageView mIvFace;

        public ViewHolder(View itemView) {
            super(itemView);

            mSelectedView = itemView.findViewById(R.id.view_selected_border);
            mTvName = itemView.findViewById(com.velvotra.director.R.id.tv_name);
            mIvFace = itemView.findViewById(R.id.iv_face);
            itemView.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // Rejects NO_POSITION and stale positions beyond the current list size.
                if (position < 0 || position >= mFaceInfoList.size()) {
                    return;
                }
                // 相同的Item不抛出
                if (mSelectedIndex == position) {
                    return;
                }
                mSelectedIndex = position;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mFaceInfoList.get(mSelectedIndex));
                }
                // A full refresh is needed because both the previously selected row and the newly
                // selected one change their border state.
                notifyDataSetChanged();
            });
        }

    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(EditFaceInfo editFaceInfo);
    }
}
