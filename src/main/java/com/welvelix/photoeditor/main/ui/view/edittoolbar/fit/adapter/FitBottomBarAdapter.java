/*
 * Shows a list of bottom feature tabs for the fit tool, with the tab at selectedIndex drawn in its
 * selected icon and text color. selectedIndex starts at 0. setSelectedIndex moves it and rebinds
 * the old and new rows, and onBindViewHolder picks selected or normal resources by comparing each
 * position to it. Taps are only reported to the listener, so the caller decides whether to call
 * setSelectedIndex.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.BottomFeatureBean;

import java.util.List;

public class FitBottomBarAdapter extends RecyclerView.Adapter<FitBottomBarAdapter.ViewHolder> {

    private final List<BottomFeatureBean> editToolBarItemList;
    private OnItemClickListener mListener;

    private int selectedIndex = 0;

    /**
     * Holds the caller's list by reference, so later changes to it appear only when rows are
     * rebound.
     */
    public FitBottomBarAdapter(List<BottomFeatureBean> beans) {
        editToolBarItemList = beans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_fit_bottom_feature_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BottomFeatureBean item = editToolBarItemList.get(position);
        if (null != item) {
            Context context = AppContext.get();
            int imageRes = selectedIndex == position ? item.getSelectedRes() : item.getNormalRes();
            holder.mImageView.setImageResource(imageRes);

            int textRes = item.getTextRes();
            String textStr = context.getString(textRes);
            holder.mTextView.setText(textStr);

            int textColor = selectedIndex == position ? item.getSelectedTextColor() : item.getNormalTextColor();
            // textColor is a color resource id, resolved through ContextCompat against the
            // application context.
            holder.mTextView.setTextColor(ContextCompat.getColor(context, textColor));
        }
    }

    @Override
    public int getItemCount() {
        return editToolBarItemList == null ? 0 : editToolBarItemList.size();
    }

    public void setSelectedIndex(int index) {
        // Negative and unchanged indices are ignored; otherwise, for example moving from 0 to 2,
        // rows 0 and 2 are both rebound so only those two redraw.
        if (index >= 0 && index != selectedIndex) {
            int preIndex = selectedIndex;
            selectedIndex = index;
            notifyItemChanged(preIndex);
            notifyItemChanged(selectedIndex);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImageView;
        private final TextView mTextView;

        private ViewHolder(View itemView) {
            super(itemView);

            mImageView = itemView.findViewById(R.id.func_item_image);
            mTextView = itemView.findViewById(R.id.func_item_text);

            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    int position = getBindingAdapterPosition();
                    // A negative binding position means the row is not bound, so the tap is
                    // ignored.
                    if (position < 0) {
                        return;
                    }

                    mListener.onItemClicked(editToolBarItemList.get(position), position);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(BottomFeatureBean bottomFeatureBean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
