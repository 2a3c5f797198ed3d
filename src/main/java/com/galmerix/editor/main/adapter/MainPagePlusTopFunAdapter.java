/*
 * Lists the top functions of a main-page panel, each with an icon, a title, a description and a
 * new badge. A tap on a row is passed to the listener as that row's data object. The list and the
 * listener are plain setters with no notify call, so the caller must set the list before the first
 * layout or refresh the adapter itself. Each holder wires its click handler once and looks up its
 * current position only when tapped.
 */
package com.galmerix.editor.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmerix.editor.R;
import com.galmerix.editor.main.bean.MainPageBottomFunData;

import java.util.ArrayList;
import java.util.List;

public class MainPagePlusTopFunAdapter extends RecyclerView.Adapter<MainPagePlusTopFunAdapter.ViewHolder> {

    /**
     * Empty until set, so an adapter with no list shows no rows. It is replaced by reference and
     * not copied.
     */
    private List<MainPageBottomFunData> mainPageBottomFunDataList = new ArrayList<>();
    private OnTopFunClickListener onTopFunClickListener;
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_main_page_plus_top_fun, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MainPageBottomFunData mainPageBottomFunData = mainPageBottomFunDataList.get(position);
        // The new badge follows isRecommend and is reset on every bind, so recycled rows never
        // keep a stale badge.
        holder.tvFunIsNew.setVisibility(mainPageBottomFunData.isRecommend() ? View.VISIBLE: View.GONE);
        holder.ivFunIcon.setImageResource(mainPageBottomFunData.getIconDrawable());
        holder.tvFunTitle.setText(mainPageBottomFunData.getTitle());
        holder.tvFunDescription.setText(mainPageBottomFunData.getDescription());
    }

    @Override
    public int getItemCount() {
        return mainPageBottomFunDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivFunIcon;
        private final TextView tvFunTitle;
        private final TextView tvFunDescription;
        private final TextView tvFunIsNew;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivFunIcon = itemView.findViewById(R.id.iv_fun_icon);
            tvFunTitle = itemView.findViewById(R.id.tv_fun_title);
            tvFunDescription = itemView.findViewById(R.id.tv_fun_content);
            tvFunIsNew = itemView.findViewById(R.id.tv_new);

            itemView.setOnClickListener(view -> {
                // Resolved when the tap happens, so a recycled holder reports the item it shows
                // now. A NO_POSITION result is ignored.
                int position = getBindingAdapterPosition();
                if(onTopFunClickListener != null && position != RecyclerView.NO_POSITION) {
                    onTopFunClickListener.onTopFunClick(mainPageBottomFunDataList.get(position));
                }
            });
        }
    }

    public void setMainPageBottomFunDataList(List<MainPageBottomFunData> mainPageBottomFunDataList) {
        this.mainPageBottomFunDataList = mainPageBottomFunDataList;
    }

    public void setOnTopFunClickListener(OnTopFunClickListener onTopFunClickListener) {
        this.onTopFunClickListener = onTopFunClickListener;
    }

    public interface OnTopFunClickListener{
        void onTopFunClick(MainPageBottomFunData topFunData);
    }
}
