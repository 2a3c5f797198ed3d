/*
 * Lays out AI editing features as equal-width cells, four across the parent, each with an icon, a
 * title and a 'hot' tag. setMainPageBottomFunDataList stores the list, and the binder reads
 * entries from it by position. A tap reports the tapped row's entry through
 * OnAiEditFunClickListener.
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

import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.galmerix.editor.main.bean.MainPageBottomFunData;

import java.util.ArrayList;
import java.util.List;

public class MainPagePlusAIEditFunAdapter extends RecyclerView.Adapter<MainPagePlusAIEditFunAdapter.ViewHolder> {

    private Context mContext;

    private List<MainPageBottomFunData> aiEditFunDataList = new ArrayList<>();

    private OnAiEditFunClickListener onAiEditFunClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_main_page_plus_ai_edit_fun, parent, false);
        // Space left after five 14dp gaps, which frame the four cells. For a 1080px parent at
        // density 3, 14dp is 42px, so 1080 - 210 = 870px.
        int dw = parent.getMeasuredWidth() - SizeUtils.dp2px(14) * 5;
        View viewContainer = view.findViewById(R.id.viewContainer);
        ViewGroup.LayoutParams layoutParams = viewContainer.getLayoutParams();
        // Integer division gives each cell a quarter of that space: 870 / 4 = 217px, so four cells
        // fit in one row.
        layoutParams.width = dw / 4;
        viewContainer.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MainPageBottomFunData mainPageBottomFunData = aiEditFunDataList.get(position);
        // The icon field is a drawable resource id, set straight on the view without an image
        // loader.
        holder.ivFunIcon.setImageResource(mainPageBottomFunData.getIconDrawable());
        holder.tvFunTitle.setText(mainPageBottomFunData.getTitle());
        holder.tvHot.setVisibility(mainPageBottomFunData.isRecommend() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return aiEditFunDataList.size();
    }

    public void setMainPageBottomFunDataList(List<MainPageBottomFunData> aiEditFunDataList) {
        // Only the reference is replaced, and no change is notified. Rows show the new list when
        // the RecyclerView next binds them, such as when the adapter is first attached.
        this.aiEditFunDataList = aiEditFunDataList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivFunIcon;
        private final TextView tvFunTitle;
        private final TextView tvHot;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivFunIcon = itemView.findViewById(R.id.iv_fun_icon);
            tvFunTitle = itemView.findViewById(R.id.tv_fun_title);
            tvHot = itemView.findViewById(R.id.tv_hot);
            itemView.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                // Taps are dropped if no listener is set yet or if the holder has no bound
                // position.
                if (onAiEditFunClickListener != null && position != RecyclerView.NO_POSITION) {
                    onAiEditFunClickListener.onAiEditFunClick(aiEditFunDataList.get(position));
                }
            });
        }
    }


    public void setOnAiEditFunClickListener(OnAiEditFunClickListener onAiEditFunClickListener) {
        this.onAiEditFunClickListener = onAiEditFunClickListener;
    }

    public interface OnAiEditFunClickListener {
        void onAiEditFunClick(MainPageBottomFunData mainPageBottomFunData);
    }
}
