/*
 * Lists AI creation functions as rows, each with an animated GIF icon, a title and a hot badge,
 * and reports the tapped row's data to a listener. The list is replaced whole through setDataList.
 * The click handler is made once per holder and reads both the list and the listener at tap time.
 */
package com.galmerix.editor.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galmerix.editor.R;
import com.galmerix.editor.main.bean.MainPageBottomFunData;

import java.util.ArrayList;
import java.util.List;

public class MainPagePlusAICreateFunAdapter extends RecyclerView.Adapter<MainPagePlusAICreateFunAdapter.ViewHolder> {
    private Context mContext;
    private List<MainPageBottomFunData> dataList = new ArrayList<>();
    private OnAiCreateFunClickListener onAiCreateFunClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The context is cached here and used by Glide in onBindViewHolder; RecyclerView creates a
        // holder before it binds one, so the field is set by then.
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_main_page_plus_ai_create_fun, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        MainPageBottomFunData bottomFunData = dataList.get(position);
        // Loads the icon as an animated GIF into the row's image view.
        Glide.with(mContext).asGif().load(bottomFunData.getIconDrawable()).into(viewHolder.ivFunIcon);
        viewHolder.tvFunTitle.setText(bottomFunData.getTitle());
        // The hot badge shows only for recommended functions and is hidden otherwise, so recycled
        // rows do not keep it.
        viewHolder.tvFunIsHot.setVisibility(bottomFunData.isRecommend()?View.VISIBLE:View.GONE);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Stores the caller's list object itself and redraws every row, because any number of items
     * may have changed.
     */
    public void setDataList(List<MainPageBottomFunData> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * An inner class, so the click handler can read the adapter's current list and listener rather
     * than copies taken at creation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivFunIcon;
        private final TextView tvFunIsHot;
        private final TextView tvFunTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivFunIcon = itemView.findViewById(R.id.iv_fun_icon);
            tvFunIsHot = itemView.findViewById(R.id.tv_hot);
            tvFunTitle = itemView.findViewById(R.id.tv_fun_title);
            itemView.setOnClickListener(view -> {
                // The position is read on each click; NO_POSITION appears while the holder is
                // detached or its update is pending. Such clicks, and any made before a listener
                // is set, are ignored.
                int position = getBindingAdapterPosition();
                if (onAiCreateFunClickListener != null && position != RecyclerView.NO_POSITION) {
                    onAiCreateFunClickListener.onAiEditFunClick(dataList.get(position));
                }
            });
        }
    }

    public void setOnAiCreateFunClickListener(OnAiCreateFunClickListener onAiCreateFunClickListener) {
        this.onAiCreateFunClickListener = onAiCreateFunClickListener;
    }

    public interface OnAiCreateFunClickListener {
        void onAiEditFunClick(MainPageBottomFunData bottomFunData);
    }
}
