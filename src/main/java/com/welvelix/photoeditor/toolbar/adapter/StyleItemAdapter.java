/*
 * Binds a list of StyleBean items to RecyclerView rows, each showing the style name and a check
 * image visible only for selected items. A row click passes that row's item and adapter position
 * to an optional listener. The list passed in is stored as given, so the caller changes selection
 * flags on it and must notify the adapter for rows to redraw.
 */
package com.welvelix.photoeditor.toolbar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.toolbar.bean.StyleBean;

import java.util.List;

public class StyleItemAdapter extends RecyclerView.Adapter<StyleItemAdapter.StyleViewHolder> {

    private final List<StyleBean> mItemList;
    private OnItemClickListener onItemClickListener;

    public StyleItemAdapter(List<StyleBean> itemList) {
        mItemList = itemList;
        onItemClickListener = null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public StyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_layout_style_item, parent, false);
        return new StyleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StyleViewHolder holder, int position) {
        StyleBean styleBean = mItemList.get(position);
        holder.mStyleTitle.setText(styleBean.getStyleName());
        // GONE collapses the image's space, and both branches are set so a recycled row never
        // keeps a previous item's check mark.
        holder.mSelectedImage.setVisibility(styleBean.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * Inner rather than static so it can read the adapter's list and current listener.
     */
    class StyleViewHolder extends RecyclerView.ViewHolder {

        private final TextView mStyleTitle;
        private final AppCompatImageView mSelectedImage;

        public StyleViewHolder(@NonNull View itemView) {
            super(itemView);
            mStyleTitle = itemView.findViewById(R.id.tv_style_title);
            mSelectedImage = itemView.findViewById(R.id.iv_selected);

            itemView.setOnClickListener(v -> {
                // getAdapterPosition returns -1 while the holder is being removed or its layout is
                // pending, and such clicks are dropped.
                int position = getAdapterPosition();
                if (position >= 0) {
                    // The listener is read at click time, so a later setOnItemClickListener also
                    // applies to rows already bound.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(mItemList.get(position), position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {

        void onItemClick(StyleBean item, int position);
    }
}
