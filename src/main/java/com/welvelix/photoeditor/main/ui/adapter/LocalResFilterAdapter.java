/*
 * Lists LocalResFilterType values as selectable text items and reports the chosen one to a
 * listener fixed at construction. onBindViewHolder marks both the container and the text as
 * selected when the position equals mSelectIndex, and the layout's drawables decide how that state
 * looks. A click on an in-range position that is not already selected first calls the listener and
 * then moves the selection through updateSelectState, which redraws every item. setAllData copies
 * the given values into the adapter's own list, so later edits to the caller's list are not seen.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.model.LocalResFilterType;

import java.util.ArrayList;
import java.util.List;

public class LocalResFilterAdapter extends RecyclerView.Adapter<LocalResFilterAdapter.ViewHolder> {

    private final List<LocalResFilterType> mList = new ArrayList<>();
    /**
     * Starts at 0, so the first entry shows as selected; setAllData does not reset it.
     */
    private int mSelectIndex = 0;

    private final OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * item 点击
         *
         * @param localResFilterType LocalResFilterType
         */
        void onItemClick(LocalResFilterType localResFilterType);
    }

    public LocalResFilterAdapter(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView textView;
        private final FrameLayout frFilterContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvFilterItem);
            frFilterContainer = itemView.findViewById(R.id.rlFilterContainer);
            itemView.setOnClickListener(v -> {
                int bindingAdapterPosition = getBindingAdapterPosition();
                int itemCount = mList.size();
                // getBindingAdapterPosition returns -1 while the holder has no current position,
                // and the size check keeps mList.get from throwing.
                if (bindingAdapterPosition >= 0 && bindingAdapterPosition < itemCount) {
                    // Tapping the item that is already selected does nothing, so the listener
                    // fires only when the selection changes.
                    if (mSelectIndex == bindingAdapterPosition) {
                        return;
                    }
                    // The listener runs before the selection moves, so during the callback
                    // mSelectIndex still holds the previous item.
                    mOnItemClickListener.onItemClick(mList.get(bindingAdapterPosition));
                    updateSelectState(bindingAdapterPosition);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_local_res_filter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // name() shows the enum constant's declared name.
        holder.textView.setText(mList.get(position).name());
        holder.frFilterContainer.setSelected(mSelectIndex == position);
        holder.textView.setSelected(mSelectIndex == position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * 设置列表数据
     *
     * @param list List<LocalResFilterType>
     */
    public void setAllData(List<LocalResFilterType> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 更新select
     *
     * @param index position
     */
    public void updateSelectState(int index) {
        // Any int is accepted; an index outside the list matches no position in onBindViewHolder,
        // so no item appears selected.
        mSelectIndex = index;
        notifyDataSetChanged();
    }
}
