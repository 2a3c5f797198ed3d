/*
 * Shows the top feature cards, each with an icon, a title, a description and a 'new' tag. The list
 * comes from setMainPageBottomFunDataList, rows read it by position, and a tap hands the tapped
 * entry to OnTopFunClickListener. No Context is kept, because the icon is set from its resource id
 * directly.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.galmerix.editor.main.bean.MainPageBottomFunData;

import java.util.ArrayList;
import java.util.List;

public class MainPagePlusTopFunAdapter extends RecyclerView.Adapter<MainPagePlusTopFunAdapter.ViewHolder> {

    private List<MainPageBottomFunData> dataList = new ArrayList<>();

    private OnTopFunClickListener onTopFunClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_main_page_plus_top_fun, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MainPageBottomFunData mainPageBottomFunData = dataList.get(position);
        // The 'new' tag follows the same recommend flag that the other feature adapters use for
        // their 'hot' tag. When the flag is false the tag is removed from the layout.
        holder.tvFunIsNew.setVisibility(mainPageBottomFunData.isRecommend() ? View.VISIBLE : View.GONE);
        holder.ivFunIcon.setImageResource(mainPageBottomFunData.getIconDrawable());
        holder.tvFunTitle.setText(mainPageBottomFunData.getTitle());
        holder.tvFunDescription.setText(mainPageBottomFunData.getDescription());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setMainPageBottomFunDataList(List<MainPageBottomFunData> mainPageBottomFunDataList) {
        // Stores the caller's list without notifying, so it takes effect at the next bind, for
        // example when the adapter is attached.
        this.dataList = mainPageBottomFunDataList;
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
                // The listener is checked first, so without one the position is never looked up.
                // Holders with no bound position (NO_POSITION) are ignored.
                if (onTopFunClickListener != null) {
                    int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        onTopFunClickListener.onTopFunClick(dataList.get(position));
                    }
                }
            });
        }
    }


    public void setOnTopFunClickListener(OnTopFunClickListener onTopFunClickListener) {
        this.onTopFunClickListener = onTopFunClickListener;
    }


    public interface OnTopFunClickListener {
        void onTopFunClick(MainPageBottomFunData mainPageBottomFunData);
    }
}
