/*
 * Shows AI edit functions as tiles sized to fit four per row, each with a static icon resource, a
 * title and a hot tag for recommended entries. The list is set through
 * setMainPageBottomFunDataList, and clicks go to the listener set through
 * setOnAiEditFunClickListener. That listener receives the entry at the clicked position.
 */
package com.minebex.editor.main.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.minebex.editor.R;
import com.minebex.editor.main.bean.MainPageBottomFunData;

import java.util.ArrayList;
import java.util.List;

public class MainPagePlusAIEditFunAdapter extends RecyclerView.Adapter<MainPagePlusAIEditFunAdapter.ViewHolder> {

    /**
     * May stay null, in which case clicks are ignored.
     */
    private OnAiEditFunClickListener onAiEditFunClickListener;

    private List<MainPageBottomFunData> aiEditFunDataList  = new ArrayList<>();


    /**
     * An inner class, so its click lambda reads the adapter's current list and listener at click
     * time rather than the ones present when the holder was created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private final ImageView ivFunIcon;

        private final TextView tvFunTitle,tvHot;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivFunIcon = itemView.findViewById(R.id.iv_fun_icon);
            tvFunTitle = itemView.findViewById(R.id.tv_fun_title);
            tvHot = itemView.findViewById(R.id.tv_hot);
            itemView.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                // NO_POSITION means the holder has no current position in this adapter, so such
                // clicks are dropped rather than indexing the list with -1.
                if (onAiEditFunClickListener != null && position != RecyclerView.NO_POSITION){
                    onAiEditFunClickListener.onAiEditFunClick(aiEditFunDataList.get(position));
                }
            });
        }
    }
    /**
     * Keeps the given list by reference and sends no change notification, so rows already on
     * screen keep their old data until a notify call is made.
     */
    public void setMainPageBottomFunDataList(List<MainPageBottomFunData> dataList) {
        this.aiEditFunDataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_main_page_plus_ai_edit_fun, parent, false);
        // four items per row, separated by five 14dp gaps
        int itemWidth = (parent.getMeasuredWidth() - SizeUtils.dp2px(14) * 5) / 4;
        // For example, a 1080 px parent at a density of 3 gives (1080 - 42 * 5) / 4 = 217 px, with
        // integer division dropping the half pixel. Only the inner container is resized; the item
        // root keeps its inflated width.
        View viewContainer = view.findViewById(R.id.viewContainer);
        ViewGroup.LayoutParams layoutParams = viewContainer.getLayoutParams();
        layoutParams.width = itemWidth;
        viewContainer.setLayoutParams(layoutParams);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MainPageBottomFunData mainPageBottomFunData = aiEditFunDataList.get(position);
        // Here the icon value is set as a drawable resource id on the view directly, with no Glide
        // load as in the create adapter.
        holder.ivFunIcon.setImageResource(mainPageBottomFunData.getIconDrawable());
        holder.tvFunTitle.setText(mainPageBottomFunData.getTitle());
        // Set both ways on every bind because recycled holders keep the previous row's visibility.
        holder.tvHot.setVisibility(mainPageBottomFunData.isRecommend() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return aiEditFunDataList.size();
    }

    public void setOnAiEditFunClickListener(OnAiEditFunClickListener onAiEditFunClickListener) {
        this.onAiEditFunClickListener = onAiEditFunClickListener;
    }

    public interface OnAiEditFunClickListener{
        void onAiEditFunClick(MainPageBottomFunData mainPageBottomFunData);
    }

}
