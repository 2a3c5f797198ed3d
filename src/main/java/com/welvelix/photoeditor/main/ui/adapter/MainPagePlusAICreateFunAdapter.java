/*
 * Lists AI creation features as rows, each with an animated icon, a title and a 'hot' tag.
 * setDataList swaps in the caller's list and rebinds all rows. A tap reports the
 * MainPageBottomFunData at the row's bound position through OnAiCreateFunClickListener. The
 * Context that Glide needs is taken from the parent in onCreateViewHolder, which runs before any
 * holder it creates is bound.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welmero.photoeditor.R;
import com.galmerix.editor.main.bean.MainPageBottomFunData;

import java.util.ArrayList;
import java.util.List;

public class MainPagePlusAICreateFunAdapter extends RecyclerView.Adapter<MainPagePlusAICreateFunAdapter.ViewHolder> {

    private Context mContext;
    private List<MainPageBottomFunData> dataList = new ArrayList<>();

    private OnAiCreateFunClickListener onAiCreateFunClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_main_page_plus_ai_create_fun, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MainPageBottomFunData mainPageBottomFunData = dataList.get(position);
        // The icon field holds a drawable resource id, which Glide loads as a GIF so that its
        // frames animate in the ImageView.
        Glide.with(mContext).asGif().load(mainPageBottomFunData.getIconDrawable()).into(holder.ivFunIcon);
        holder.tvFunTitle.setText(mainPageBottomFunData.getTitle());
        // The hot tag shows only for recommended entries. GONE also removes its space from the
        // row.
        holder.tvFunIsHot.setVisibility(mainPageBottomFunData.isRecommend() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setDataList(List<MainPageBottomFunData> dataList) {
        // The list is stored as given, not copied, so later edits by the caller appear at the next
        // rebind.
        this.dataList = dataList;
        notifyDataSetChanged();
    }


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
                int position = getBindingAdapterPosition();
                // Both the listener and the bound position are checked, so nothing happens on a
                // tap before a listener is set or on an unbound row.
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
        void onAiEditFunClick(MainPageBottomFunData data);
    }
}
