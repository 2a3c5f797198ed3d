/*
 * Binds the remove modes into rows of an icon and a label. The row at mSelectedIndex gets its
 * selected drawable and white text, and every other row gets its unselected drawable and the
 * normal toolbar colour. The selection starts at index 1 and changes through setSelectedIndex or
 * through a tap handled in the view holder. A tap on another row selects it, sets the panel flag
 * back to true and reports onRemoveFunClick. A tap on the row that is already selected flips
 * isDisplayPanel and reports onDisplayPanelClicked with the new value.
 */
package com.welvelix.photoeditor.components.ai.remove.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.ai.remove.data.RemoveMode;

import java.util.ArrayList;
import java.util.List;

public class RemoveFunctionAdapter extends RecyclerView.Adapter<RemoveFunctionAdapter.RemoveFunctionViewHolder> {
    private List<RemoveMode> removeModeList = new ArrayList<>();
    private OnRemoveFunClickListener onRemoveFunClickListener;
    /**
     * Starts at 1, so when the list has at least two modes, the second one is drawn selected
     * before any tap.
     */
    private int mSelectedIndex = 1;
    /**
     * Records whether the selected mode's panel is shown; it is set to true on every switch to a
     * new mode and flipped on every repeat tap, and setSelectedIndex leaves it alone.
     */
    private boolean isDisplayPanel = true;


    @NonNull
    @Override
    public RemoveFunctionAdapter.RemoveFunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_cutout_type, parent, false);
        return new RemoveFunctionAdapter.RemoveFunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RemoveFunctionAdapter.RemoveFunctionViewHolder holder, int position) {
        RemoveMode removeMode = removeModeList.get(position);
        int resId;
        int textColorId;
        // The pro badge is hidden on every row, selected or not.
        holder.mIvPro.setVisibility(View.GONE);
        if (mSelectedIndex == position) {
            resId = removeMode.getSelectedDrawable();
            textColorId = holder.itemView.getContext().getColor(com.velvotra.director.R.color.white);

        } else {
            resId = removeMode.getUnselectedDrawable();
            textColorId = holder.itemView.getContext().getColor(R.color.color_edit_toolbar_icon_normal);
        }
        holder.mImageCutout.setImageResource(resId);
        int stringId = removeModeList.get(position).getTextRes();
        holder.mTextCutout.setText(stringId);
        holder.mTextCutout.setTextColor(textColorId);

    }

    @Override
    public int getItemCount() {
        return removeModeList.size();
    }

    public void setRemoveFunTypeList(List<RemoveMode> removeModeList) {
        // The caller's list is kept by reference, so any later change to it appears only after the
        // next notify.
        this.removeModeList = removeModeList;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int mSelectedIndex) {
        this.mSelectedIndex = mSelectedIndex;
        notifyDataSetChanged();
    }

    public class RemoveFunctionViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImageCutout;
        private final TextView mTextCutout;
        private final ImageView mIvPro;

        public RemoveFunctionViewHolder(View itemView) {
            super(itemView);
            mImageCutout = itemView.findViewById(R.id.iv_cutout_image);
            mTextCutout = itemView.findViewById(R.id.tv_cutout_text);
            mIvPro = itemView.findViewById(R.id.iv_pro);
            itemView.setOnClickListener(v -> {
                // With no listener, or with a holder that is no longer bound (position -1), a tap
                // only redraws the list and changes no state.
                if (onRemoveFunClickListener == null || getBindingAdapterPosition() < 0) {
                    notifyDataSetChanged();
                    return;
                }
                // Tapping the already selected mode toggles its panel instead of reselecting it
                if (mSelectedIndex == getBindingAdapterPosition()) {
                    isDisplayPanel = !isDisplayPanel;
                    onRemoveFunClickListener.onDisplayPanelClicked(removeModeList.get(mSelectedIndex), isDisplayPanel);
                    // Only the selected row is refreshed here because the selection did not move;
                    // for example, a second tap on row 2 makes isDisplayPanel false and reports
                    // row 2's mode together with false.
                    notifyItemChanged(mSelectedIndex);
                } else {
                    isDisplayPanel = true;
                    mSelectedIndex = getBindingAdapterPosition();
                    onRemoveFunClickListener.onRemoveFunClick(removeModeList.get(mSelectedIndex));
                    // A full refresh is needed because both the old and the new selected rows
                    // change look; for example, tapping row 2 while row 1 is selected moves the
                    // selection to 2 and reports row 2's mode.
                    notifyDataSetChanged();
                }

            });
        }
    }

    public interface OnRemoveFunClickListener {
        void onRemoveFunClick(RemoveMode removeMode);

        void onDisplayPanelClicked(RemoveMode removeMode, boolean displayPanel);
    }

    public void setOnRemoveFunClickListener(OnRemoveFunClickListener onRemoveFunClickListener) {
        this.onRemoveFunClickListener = onRemoveFunClickListener;
    }
}
