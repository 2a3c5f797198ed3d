/*
 * Shows a list of AI create functions, each with an animated GIF icon, a title and a hot tag that
 * appears for recommended entries. The caller supplies the entries through setDataList and a click
 * listener through setOnAiCreateFunClickListener. A click passes the entry at the clicked position
 * to that listener.
 */
package com.minebex.editor.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.minebex.editor.R;
import com.minebex.editor.main.bean.MainPageBottomFunData;

import java.util.ArrayList;
import java.util.List;

public class MainPagePlusAICreateFunAdapter extends RecyclerView.Adapter<MainPagePlusAICreateFunAdapter.ViewHolder> {

    /**
     * May stay null, in which case clicks are ignored.
     */
    private OnAiCreateFunClickListener onAiCreateFunClickListener;

    /**
     * Taken from the parent when a holder is created and then used by Glide in onBindViewHolder,
     * so it is always set before the first bind.
     */
    private Context mContext;

    private List<MainPageBottomFunData> dataList  = new ArrayList<>();


    /**
     * Declared as an inner class so that its click lambda reads the adapter's current listener and
     * list at click time, including ones set after the holder was made.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private final ImageView ivFunIcon;

        private final TextView tvFunIsHot;

        private final TextView tvFunTitle;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivFunIcon = itemView.findViewById(R.id.iv_fun_icon);
            tvFunIsHot = itemView.findViewById(R.id.tv_hot);
            tvFunTitle = itemView.findViewById(R.id.tv_fun_title);
            itemView.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                // NO_POSITION means the holder has no current position in this adapter, so such
                // clicks are dropped rather than indexing the list with -1.
                if (onAiCreateFunClickListener != null && position != RecyclerView.NO_POSITION){
                    onAiCreateFunClickListener.onAiEditFunClick(dataList.get(position));
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_main_page_plus_ai_create_fun, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MainPageBottomFunData mainPageBottomFunData = dataList.get(position);
        // asGif makes Glide decode the icon as an animated GIF, so the icon can play its animation
        // in the tile.
        Glide.with(mContext).asGif()
                .load(mainPageBottomFunData.getIconDrawable())
                .into(holder.ivFunIcon);
        holder.tvFunTitle.setText(mainPageBottomFunData.getTitle());
        // Set both ways on every bind because recycled holders keep the previous row's visibility.
        holder.tvFunIsHot.setVisibility(mainPageBottomFunData.isRecommend() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }



    /**
     * The given list is kept by reference, not copied. The whole list is reported as changed.
     */
    public void setDataList(List<MainPageBottomFunData> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnAiCreateFunClickListener(OnAiCreateFunClickListener onAiCreateFunClickListener) {
        this.onAiCreateFunClickListener = onAiCreateFunClickListener;
    }

    public interface OnAiCreateFunClickListener{
        void onAiEditFunClick(MainPageBottomFunData mainPageBottomFunData);
    }

}
