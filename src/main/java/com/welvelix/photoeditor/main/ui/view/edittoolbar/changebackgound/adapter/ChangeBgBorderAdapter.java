/*
 * Feeds a RecyclerView with a fixed header row at position 0, followed by one row per
 * ChangeBgBroderItem, so adapter position p shows borderList entry p - 1. Selection is tracked in
 * adapter positions. A tap, clickAndUpdateBorderItem or clickHeaderItem moves mSelectedIndex,
 * saves the old value in mLastSelectedIndex and reports the choice to the OnBorderItemListener. It
 * then redraws both rows so the selection border moves. The header row stands for no border and is
 * reported through onHeaderClick instead of onBorderItemClick.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.changebackgound.data.ChangeBgBroderItem;

import java.util.ArrayList;
import java.util.List;

public class ChangeBgBorderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEAD = 0;

    private static final int VIEW_TYPE_ITEM = 1;

    private List<ChangeBgBroderItem> borderList = new ArrayList<>();

    /**
     * Adapter position of the selected row; 0 is the header, so no borderList entry is selected at
     * start.
     */
    private int mSelectedIndex = 0;

    /**
     * Previous selection, kept so its row can be redrawn without the border; it takes the old
     * mSelectedIndex before each change.
     */
    private int mLastSelectedIndex = -1;

    private final OnBorderItemListener onBorderItemListener;

    public ChangeBgBorderAdapter(OnBorderItemListener onBorderItemListener) {
        this.onBorderItemListener = onBorderItemListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Position 0 gets the header layout (see getItemViewType); every other position uses the
        // item layout.
        if (viewType == VIEW_TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_changebg_border_header, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_changebg_border_item,
                parent, false);
        return new BorderItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header's selection border is hidden on every bind, whatever mSelectedIndex holds.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headHolder = (HeaderViewHolder) holder;
            headHolder.ivBorderIcon.setImageResource(R.drawable.ic_border_header);
            headHolder.border.setVisibility(View.GONE);
        } else {
            // Shift by one for the header: position 3 binds borderList.get(2).
            ChangeBgBroderItem item = borderList.get(position - 1);
            BorderItemViewHolder borderItemViewHolder = (BorderItemViewHolder) holder;
            borderItemViewHolder.ivBorderIcon.setImageResource(item.getIcon());
            // Only the row whose position equals mSelectedIndex shows its border, so redrawing the
            // old and new rows is enough to move it.
            borderItemViewHolder.border.setVisibility( position == mSelectedIndex ? View.VISIBLE : View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows a single row.
        return borderList.size() + 1;
    }

    /**
     * Keeps a reference to the given list rather than a copy. It leaves mSelectedIndex unchanged,
     * so the same adapter position stays marked after the full refresh.
     */
    public void setBorderList(List<ChangeBgBroderItem> borderList) {
        this.borderList = borderList;
        this.notifyDataSetChanged();
    }

    /**
     * Sends the currently selected item to onBorderItemClick again without changing the selection.
     */
    public void reClickBorderItem() {
        if (mSelectedIndex <= 0) {
            // 选择类型为 none 时，啥也不进行处理
            return;
        }
        onBorderItemListener.onBorderItemClick(borderList.get(mSelectedIndex - 1));
    }

    /**
     * Selects a border row from code. The header (0) and the row already selected are ignored, so
     * one choice does not call the listener twice. The listener runs before the two rows are
     * redrawn.
     */
    public void clickAndUpdateBorderItem(int selectedIndex) {
        if (selectedIndex > 0 && selectedIndex != mSelectedIndex) {
            mLastSelectedIndex = mSelectedIndex;
            mSelectedIndex = selectedIndex;
            onBorderItemListener.onBorderItemClick(borderList.get(selectedIndex - 1));
            // 通知刷新
            notifyItemChanged(mSelectedIndex);
            notifyItemChanged(mLastSelectedIndex);
        }
    }

    /**
     * Sets the selection to the given position and reports it to onHeaderClick. Unlike the tap
     * handler, it does not check whether that position is already selected, so it always calls the
     * listener and redraws.
     */
    public void clickHeaderItem(int selectedIndex) {
        mLastSelectedIndex = mSelectedIndex;
        mSelectedIndex = selectedIndex;
        onBorderItemListener.onHeaderClick(mSelectedIndex);
        notifyItemChanged(mSelectedIndex);
        notifyItemChanged(mLastSelectedIndex);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEAD;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    public interface OnBorderItemListener {
        void onBorderItemClick(ChangeBgBroderItem item);

        void onHeaderClick(int selectIndex);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivBorderIcon;

        private final ImageView ivPro;

        private final View border;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            ivBorderIcon = itemView.findViewById(R.id.iv_border_preview);
            ivPro = itemView.findViewById(R.id.iv_pro_tag);
            border = itemView.findViewById(R.id.view_border);

            itemView.setOnClickListener(v -> {
                // A negative binding position (row not bound) is skipped, as is a tap while the
                // header is already selected.
                if (getBindingAdapterPosition() >= 0 && getBindingAdapterPosition() != mSelectedIndex) {
                    mLastSelectedIndex = mSelectedIndex;
                    mSelectedIndex = getBindingAdapterPosition();
                    onBorderItemListener.onHeaderClick(mSelectedIndex);
                    notifyItemChanged(mSelectedIndex);
                    notifyItemChanged(mLastSelectedIndex);
                }
            });
        }
    }

    public class BorderItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivBorderIcon;

        private final ImageView ivPro;

        private final View border;

        public BorderItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivBorderIcon = itemView.findViewById(R.id.iv_border_preview);
            ivPro = itemView.findViewById(R.id.iv_pro_tag);
            border = itemView.findViewById(R.id.view_border);

            itemView.setOnClickListener(v -> {
                // The > 0 check also rejects NO_POSITION; the new position minus one indexes
                // borderList, the same mapping as onBindViewHolder.
                if (getBindingAdapterPosition() > 0 && getBindingAdapterPosition() != mSelectedIndex) {
                    mLastSelectedIndex = mSelectedIndex;
                    mSelectedIndex = getBindingAdapterPosition();
                    onBorderItemListener.onBorderItemClick(borderList.get(mSelectedIndex - 1));
                    notifyItemChanged(mSelectedIndex);
                    notifyItemChanged(mLastSelectedIndex);
                }
            });
        }

    }

}
