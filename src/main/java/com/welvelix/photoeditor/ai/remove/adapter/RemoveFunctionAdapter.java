/*
 * Shows a row of remove-mode tabs with one selected index and a flag for whether that tab's panel
 * is open. Tapping a different tab selects it, reopens the panel, reports the mode through
 * onRemoveFunClick and redraws all rows. Tapping the tab that is already selected toggles the
 * panel, reports the new state through onDisplayPanelClicked and redraws only that row. Each tab's
 * icon is chosen from the mode's selected, unselected or panel-off drawable, and its text colour
 * from the selected or normal colour.
 */
package com.welvelix.photoeditor.ai.remove.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.ai.remove.data.RemoveMode;

import java.util.ArrayList;
import java.util.List;

public class RemoveFunctionAdapter extends RecyclerView.Adapter<RemoveFunctionAdapter.RemoveFunctionViewHolder> {

    private List<RemoveMode> removeModeList = new ArrayList<>();
    private OnRemoveFunClickListener onRemoveFunClickListener;
    /**
     * Starts at 1, so the second mode is shown as selected before any tap; with a one-item list,
     * no row matches.
     */
    private int mSelectedIndex = 1;
    /**
     * Open state of the selected tab's panel: toggled by re-tapping that tab and reset to true
     * when a different tab is chosen.
     */
    private boolean isDisplayPanel = true;

    @NonNull
    @Override
    public RemoveFunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_remove_type, parent, false);
        return new RemoveFunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RemoveFunctionViewHolder holder, int position) {
        int imageId;
        int textColor;
        RemoveMode removeMode = removeModeList.get(position);

        // The pro badge is hidden on every bind.
        holder.mIvPro.setVisibility(View.GONE);
        if (mSelectedIndex == position) {
            // Intelligent and HandPainted_Lasso always use their selected drawable; other modes
            // use the panel-off drawable while the panel is closed. For example, re-tapping a
            // selected mode of another kind sets isDisplayPanel to false, so that row then shows
            // getDrawableResPanelOff.
            if (removeMode == RemoveMode.Intelligent || removeMode == RemoveMode.HandPainted_Lasso) {
                imageId = removeMode.getSelectedDrawable();
            } else {
                imageId = isDisplayPanel ? removeMode.getSelectedDrawable() : removeMode.getDrawableResPanelOff();
            }
            textColor = holder.itemView.getContext().getColor(R.color.title_tab_text_select_color);
        } else {
            imageId = removeMode.getUnselectedDrawable();
            textColor = holder.itemView.getContext().getColor(R.color.title_tab_text_normal_color);
        }
        holder.mImageCutout.setImageResource(imageId);
        int textId = removeModeList.get(position).getTextRes();
        holder.mTextCutout.setText(textId);
        holder.mTextCutout.setTextColor(textColor);
    }

    @Override
    public int getItemCount() {
        return removeModeList.size();
    }

    public void setRemoveFunTypeList(List<RemoveMode> modeList) {
        this.removeModeList = modeList;
        notifyDataSetChanged();
    }

    public void setOnRemoveFunClickListener(OnRemoveFunClickListener listener) {
        this.onRemoveFunClickListener = listener;
    }

    /**
     * Changes the highlight only: no listener is called and isDisplayPanel keeps its value.
     */
    public void setSelectedIndex(int position) {
        mSelectedIndex = position;
        notifyDataSetChanged();
    }

    public class RemoveFunctionViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImageCutout;
        private final TextView mTextCutout;
        private final ImageView mIvPro;

        public RemoveFunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageCutout = itemView.findViewById(R.id.iv_cutout_image);
            mTextCutout = itemView.findViewById(R.id.tv_cutout_text);
            mIvPro = itemView.findViewById(R.id.iv_pro);

            itemView.setOnClickListener(v -> {
                // With no listener, or a holder not bound to a position (NO_POSITION is -1), the
                // tap is dropped after a full refresh.
                if (onRemoveFunClickListener == null || getBindingAdapterPosition() < 0) {
                    notifyDataSetChanged();
                    return;
                }
                if (mSelectedIndex == getBindingAdapterPosition()) {
                    isDisplayPanel = !isDisplayPanel;
                    onRemoveFunClickListener.onDisplayPanelClicked(removeModeList.get(mSelectedIndex), isDisplayPanel);
                    // Only the selected row's icon depends on isDisplayPanel, so only that row is
                    // redrawn.
                    notifyItemChanged(mSelectedIndex);
                } else {
                    // Both the old and the new selected row change appearance, so the whole list
                    // is refreshed after the listener runs.
                    isDisplayPanel = true;
                    mSelectedIndex = getBindingAdapterPosition();
                    onRemoveFunClickListener.onRemoveFunClick(removeModeList.get(mSelectedIndex));
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnRemoveFunClickListener {

        void onRemoveFunClick(RemoveMode removeMode);

        void onDisplayPanelClicked(RemoveMode removeMode, boolean isExpand);
    }
}
