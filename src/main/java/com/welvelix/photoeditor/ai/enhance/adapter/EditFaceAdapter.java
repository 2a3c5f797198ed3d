/*
 * Shows face thumbnails in a RecyclerView and tracks one selected index. setFaceInfoList copies
 * the given list and redraws everything. A click on a different item stores its index, tells the
 * listener, and rebinds all rows so the border moves. A row flagged as the original bitmap is
 * labelled "original"; every other row is labelled with a number.
 */
package com.welvelix.photoeditor.ai.enhance.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.enhance.data.EditFaceInfo;

import java.util.ArrayList;
import java.util.List;

public class EditFaceAdapter extends RecyclerView.Adapter<EditFaceAdapter.ViewHolder> {

    private final List<EditFaceInfo> mFaceInfoList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Starts at 0, so the first row is selected before any click. setFaceInfoList does not reset
     * it, so a later, shorter list can leave it past the end, and then no row shows as selected.
     */
    private int mSelectedIndex = 0;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_edit_face, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EditFaceInfo faceInfo = mFaceInfoList.get(position);

        // The border view is always visible; only its selected state changes, and that state
        // decides how it looks.
        holder.mSelectedView.setVisibility(View.VISIBLE);
        holder.mSelectedView.setSelected((mSelectedIndex == position));

        if (faceInfo.isOriginalBitmap()) {
            holder.mTvName.setText(R.string.original);
        } else {
            // The number is the row position itself, so with the original at row 0 the faces read
            // 1, 2, 3; row 2 is formatted with 2.
            holder.mTvName.setText(String.format(holder.mTvName.getContext().getString(R.string.text_enhance_face_number), position));
        }
        Glide.with(holder.mIvFace.getContext()).load(faceInfo.getBitmap()).into(holder.mIvFace);

    }

    @Override
    public int getItemCount() {
        return mFaceInfoList.size();
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not seen until
     * this is called again.
     */
    public void setFaceInfoList(List<EditFaceInfo> faceCoordinatesList) {
        mFaceInfoList.clear();
        mFaceInfoList.addAll(faceCoordinatesList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final View mSelectedView;
        private final AppCompatTextView mTvName;
        private final AppCompatImageView mIvFace;

        public ViewHolder(View view) {
            super(view);

            mSelectedView = view.findViewById(R.id.view_selected_border);
            mTvName = view.findViewById(R.id.tv_name);
            mIvFace = view.findViewById(R.id.iv_face);

            view.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // Also checks the upper bound, since a click can arrive after the list was
                // replaced by a shorter one.
                if (position < 0 || position >= mFaceInfoList.size()) {
                    return;
                }

                // Tapping the row that is already selected does nothing and does not call the
                // listener again.
                if (mSelectedIndex != position) {
                    mSelectedIndex = position;
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(mFaceInfoList.get(mSelectedIndex));
                    }
                    // Rebinds every row because both the old and the new selected rows need new
                    // border states.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(EditFaceInfo editFaceInfo);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
