/*
 * Adapter for a row of body function tabs with a single selection held in mCurrentSelectedIndex.
 * The selected entry shows its enabled icon and a fully opaque title, and the others show their
 * disabled icon with the title at 30% opacity. Selection changes through a tap in the holder or
 * through setCurrentSelectedIndex. Both paths report the newly selected info to the listener and
 * redraw every row, so the previously selected row dims.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.data.BodyItemFunInfo;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class BodyItemFunAdapter extends RecyclerView.Adapter<BodyItemFunAdapter.FunViewHolder> {

    private List<BodyItemFunInfo> bodyItemFunInfoList = new ArrayList<>();
    /**
     * Starts at 0, so the first entry is drawn as selected before any tap or call.
     */
    private int mCurrentSelectedIndex = 0;

    @NonNull
    @NotNull
    @Override
    public FunViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_body_fun_item, parent, false);
        return new FunViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull FunViewHolder holder, int position) {
        BodyItemFunInfo bodyItemFunInfo = bodyItemFunInfoList.get(position);
        // With three entries and index 1, position 1 draws the enabled icon at alpha 1, while
        // positions 0 and 2 draw disabled icons at alpha 0.3.
        if (mCurrentSelectedIndex == position) {
            holder.mIvIcon.setImageResource(bodyItemFunInfo.getImageResEnable());
            holder.mTvTitle.setText(bodyItemFunInfo.getTextRes());
            holder.mTvTitle.setTextColor(Color.WHITE);
            holder.mTvTitle.setAlpha(1f);
        } else {
            holder.mIvIcon.setImageResource(bodyItemFunInfo.getImageResDisable());
            holder.mTvTitle.setText(bodyItemFunInfo.getTextRes());
            holder.mTvTitle.setTextColor(Color.WHITE);
            holder.mTvTitle.setAlpha(0.3f);
        }
    }

    @Override
    public int getItemCount() {
        return bodyItemFunInfoList.size();
    }

    public void setBodyItemFunInfoList(List<BodyItemFunInfo> bodyItemFunInfo) {
        // Kept by reference, and the selected index is not reset, so an index beyond the new
        // list's size leaves no row highlighted.
        bodyItemFunInfoList = bodyItemFunInfo;
        notifyDataSetChanged();
    }

    public void setCurrentSelectedIndex(int selectIndex) {
        mCurrentSelectedIndex = selectIndex;
        // A negative index is stored without notifying the listener and leaves no row selected. An
        // index at or past the list size throws from List.get when a listener is set.
        if (onFunItemClickListener != null && mCurrentSelectedIndex >= 0) {
            onFunItemClickListener.onItemClick(bodyItemFunInfoList.get(mCurrentSelectedIndex));
        }
        // A full redraw is needed because both the old and the new selected rows change
        // appearance.
        notifyDataSetChanged();
    }

    private OnFunItemClickListener onFunItemClickListener;

    public interface OnFunItemClickListener {
        void onItemClick(BodyItemFunInfo type);
    }

    public void setOnFunItemClickListener(OnFunItemClickListener onFunItemClickListener) {
        this.onFunItemClickListener = onFunItemClickListener;
    }

    public class FunViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvIcon;
        private final TextView mTvTitle;


        public FunViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.func_item_image);
            mTvTitle = itemView.findViewById(R.id.func_item_text);
            itemView.setOnClickListener((v) -> {
                // The position is stored before the check, so a tap on an unbound holder sets the
                // index to -1 and returns without notifying the listener or redrawing.
                mCurrentSelectedIndex = getBindingAdapterPosition();
                if (mCurrentSelectedIndex < 0) {
                    return;
                }
                if (onFunItemClickListener != null) {
                    onFunItemClickListener.onItemClick(bodyItemFunInfoList.get(mCurrentSelectedIndex));
                }
                // Redraws every row so that the highlight moves from the old entry to the tapped
                // one.
                notifyDataSetChanged();
            });
        }
    }
}
