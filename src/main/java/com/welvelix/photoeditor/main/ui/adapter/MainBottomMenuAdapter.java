/*
 * Renders the bottom menu from a list fixed at construction, where each entry is either a plain
 * icon or a tab with an icon and a label. Non-tab entries hide the label and show the normal
 * image. Tab entries show the label and pick the image and text color from the entry's selected
 * flag. The adapter only reads isSelected and has no method that notifies itself, so changing the
 * highlighted tab is done on the BottomMenuData objects and a notify from outside. Clicks report
 * both the entry and its position to an optional listener.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.model.data.BottomMenuData;

import java.util.List;

public class MainBottomMenuAdapter extends RecyclerView.Adapter<MainBottomMenuAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Held by reference, not copied, so changes to the caller's list show on the next bind; no
     * setter replaces it.
     */
    private final List<BottomMenuData> mList;
    /**
     * May be null; taps are ignored until setOnItemClickListener is called.
     */
    private OnItemClickListener mOnItemClicked;

    public MainBottomMenuAdapter(Context context, List<BottomMenuData> list) {
        mContext = context;
        mList = list;
    }

    public interface OnItemClickListener {
        void onItemClicked(BottomMenuData data, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImage;
        private final TextView mText;

        public ViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.iv_image);
            mText = itemView.findViewById(R.id.tv_text);
            itemView.setOnClickListener(v -> {
                if (mOnItemClicked != null) {
                    int bindingAdapterPosition = getBindingAdapterPosition();
                    // A negative position means a tap while the holder has no current item, and it
                    // is dropped before mList is indexed.
                    if (bindingAdapterPosition >= 0) {
                        mOnItemClicked.onItemClicked(mList.get(bindingAdapterPosition), bindingAdapterPosition);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClicked = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_bottom_menu_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BottomMenuData bottomMenuData = mList.get(position);
        // Non-tab entries leave the label's text and color unset because the label is hidden.
        if (!bottomMenuData.isTab()) {
            holder.mText.setVisibility(View.GONE);
            holder.mImage.setImageResource(bottomMenuData.getNormalImageRes());
        } else {
            holder.mText.setVisibility(View.VISIBLE);
            // The selected flag picks both the image and the text color, so the two always change
            // together.
            if (bottomMenuData.isSelected()) {
                holder.mImage.setImageResource(bottomMenuData.getSelectedImageRes());
                holder.mText.setTextColor(mContext.getResources().getColor(bottomMenuData.getSelectedTextColorRes()));
            } else {
                holder.mImage.setImageResource(bottomMenuData.getNormalImageRes());
                holder.mText.setTextColor(mContext.getResources().getColor(bottomMenuData.getNormalTextColorRes()));
            }
            // getText returns a string resource id, which is resolved here through the adapter's
            // context.
            holder.mText.setText(mContext.getResources().getString(bottomMenuData.getText()));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
