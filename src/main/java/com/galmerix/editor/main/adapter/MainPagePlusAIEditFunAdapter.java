/*
 * Shows a row of AI edit functions, each with an icon, a title and an optional hot badge, and
 * passes taps to a listener. The host supplies the list through setMainPageBottomFunDataList and
 * the listener through setOnAiEditFunClickListener. The width of each item is fixed when its
 * holder is created, so that four items fit across the parent. Neither setter calls a notify
 * method, so a list set after the view is attached is drawn only when the caller next refreshes
 * the adapter.
 */
package com.galmerix.editor.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.galmerix.editor.R;
import com.galmerix.editor.main.bean.MainPageBottomFunData;

import java.util.ArrayList;
import java.util.List;

public class MainPagePlusAIEditFunAdapter extends RecyclerView.Adapter<MainPagePlusAIEditFunAdapter.ViewHolder> {

    private OnAiEditFunClickListener onAiEditFunClickListener;
    /**
     * Starts empty, so getItemCount returns 0 until a list is given. The setter stores the
     * caller's own list object by reference and does not copy it.
     */
    private List<MainPageBottomFunData> aiEditFunDataList = new ArrayList<>();
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_main_page_plus_ai_edit_fun, parent, false);
        // Splits the parent width into four columns after taking away five 14dp gaps. With a
        // 1080px parent and 14dp at 42px, (1080 - 210) / 4 gives 217 by integer division. It reads
        // the measured width, so the result depends on the parent having been measured already.
        int itemWidth = (parent.getMeasuredWidth()-SizeUtils.dp2px(14)*5)/4;
        View view = itemView.findViewById(R.id.viewContainer);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = itemWidth;
        view.setLayoutParams(layoutParams);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MainPageBottomFunData mainPageBottomFunData = aiEditFunDataList.get(position);
        holder.ivFunIcon.setImageResource(mainPageBottomFunData.getIconDrawable());
        holder.tvFunTitle.setText(mainPageBottomFunData.getTitle());
        // Set on every bind, and GONE rather than INVISIBLE, so a recycled holder never keeps a
        // badge from the item it showed before.
        holder.tvHot.setVisibility(mainPageBottomFunData.isRecommend()? View.VISIBLE:View.GONE);
    }

    @Override
    public int getItemCount() {
        return aiEditFunDataList.size();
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
                // The position is read when the tap happens, because the holder may since have
                // been rebound to another item. A NO_POSITION result is skipped, as it is while a
                // change is still waiting for layout.
                int position = getBindingAdapterPosition();
                if(onAiEditFunClickListener != null && position != RecyclerView.NO_POSITION) {
                    onAiEditFunClickListener.onAiEditFunClick(aiEditFunDataList.get(position));
                }
            });
        }
    }

    public void setMainPageBottomFunDataList(List<MainPageBottomFunData> mainPageBottomFunDataList) {
        this.aiEditFunDataList = mainPageBottomFunDataList;
    }

    public void setOnAiEditFunClickListener(OnAiEditFunClickListener onAiEditFunClickListener) {
        this.onAiEditFunClickListener = onAiEditFunClickListener;
    }

    public interface OnAiEditFunClickListener{
        void onAiEditFunClick(MainPageBottomFunData mainPageBottomFunData);
    }
}
