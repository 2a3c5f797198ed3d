/*
 * Shows the background function tabs as a RecyclerView row, one entry per ChangeBackgroundFunItem
 * constant in declaration order, and tracks which tab is selected. A click on an unselected tab
 * moves the selection, reports the chosen item to the listener given at construction, and rebinds
 * the old and new rows so their selected state, text color and underline update.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.data.ChangeBackgroundFunItem;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.Arrays;
import java.util.List;

public class ChangeBackgroundFunAdapter extends RecyclerView.Adapter<ChangeBackgroundFunAdapter.FunctionViewHolder> {

    private final OnChangeBgFunctionListener onChangeBgFunctionListener;
    private final List<ChangeBackgroundFunItem> funItemList;
    /**
     * Starts at 0, so the first constant is shown as selected before any click, and the listener
     * is not called for this initial state.
     */
    private int mSelectedItemIndex = 0;
    /**
     * Stays -1 until the first click changes the selection.
     */
    private int mLastSelectedItemIndex = -1;

    public ChangeBackgroundFunAdapter(OnChangeBgFunctionListener onChangeBgFunctionListener) {
        super();
        this.onChangeBgFunctionListener = onChangeBgFunctionListener;

        // The enum's declaration order becomes the tab order; the list from Arrays.asList is fixed
        // in size.
        funItemList = Arrays.asList(ChangeBackgroundFunItem.values());
    }

    @NonNull
    @Override
    public FunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_change_background_function, parent, false);
        return new FunctionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionViewHolder holder, int position) {
        ChangeBackgroundFunItem funItem = funItemList.get(position);
        holder.tvFunction.setText(funItem.getFunName());
        // The selected state, text color and underline all come from the same comparison, so they
        // stay in step whenever a row is rebound.
        holder.tvFunction.setSelected(mSelectedItemIndex == position);
        holder.tvFunction.setTextColor(mSelectedItemIndex == position ? AppContext.get().getColor(R.color.change_bg_edit_toolbar_title_color_selected) : AppContext.get().getColor(R.color.toolbar_title_normal_color));
        holder.lineView.setVisibility(mSelectedItemIndex == position ? View.VISIBLE : View.INVISIBLE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.titleContainer.getLayoutParams();
        // Both branches remove the opposite rule and zero its margin because holders are recycled.
        // A holder first bound at position 0 and later at position 1 would otherwise keep
        // ALIGN_PARENT_END next to ALIGN_PARENT_START. Position 0's title is pinned to the end
        // edge with a 40dp end inset, and every other title to the start edge with a 40dp start
        // inset.
        if (position == 0) {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.setMarginStart(0);
            // -1 is RelativeLayout.TRUE, the value used for rules that take no anchor view.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
            layoutParams.setMarginEnd(Utils.dpToPx(40));
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.setMarginEnd(0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
            layoutParams.setMarginStart(Utils.dpToPx(40));
        }
        holder.titleContainer.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return funItemList.size();
    }

    public class FunctionViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvFunction;
        private final View lineView;
        private final LinearLayout titleContainer;

        public FunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFunction = itemView.findViewById(R.id.tvFunctionName);
            lineView = itemView.findViewById(R.id.tv_title_layout_group_bottom_line);
            titleContainer = itemView.findViewById(R.id.ll_title_container);

            itemView.setOnClickListener(view -> {
                // The click needs a listener, a bound holder (a negative position means
                // NO_POSITION), and a different tab from the current one, so tapping the selected
                // tab again does nothing.
                if (onChangeBgFunctionListener != null && getBindingAdapterPosition() >= 0 && mSelectedItemIndex != getBindingAdapterPosition()) {
                    mLastSelectedItemIndex = mSelectedItemIndex;
                    mSelectedItemIndex = getBindingAdapterPosition();
                    onChangeBgFunctionListener.onChangeBgFunction(funItemList.get(getBindingAdapterPosition()));
                    // Both indices are valid here, because the selection starts at 0 and only ever
                    // takes bound positions.
                    notifyItemChanged(mLastSelectedItemIndex);
                    notifyItemChanged(mSelectedItemIndex);
                }
            });
        }
    }

    public interface OnChangeBgFunctionListener {
        void onChangeBgFunction(ChangeBackgroundFunItem functionItem);
    }
}
