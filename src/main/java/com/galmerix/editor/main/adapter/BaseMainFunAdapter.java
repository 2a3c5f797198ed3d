/*
 * Base RecyclerView adapter for a list of main feature entries, each shown as an icon, a title and
 * a hot badge. Subclasses only choose the row layout through getLayoutId, and that layout must
 * contain iv_icon, tv_name and iv_tip. The list is set through setMainFunDataList. Each row's
 * click looks up its entry in the current list and passes it to the listener if one is set.
 */
package com.galmerix.editor.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmerix.editor.R;
import com.galmerix.editor.main.bean.MainFunData;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMainFunAdapter extends RecyclerView.Adapter<BaseMainFunAdapter.MainFunViewHolder> {

    protected List<MainFunData> mainFunDataList = new ArrayList<>();
    private OnMainFunClickListener onMainFunClickListener;

    @NonNull
    @Override
    public MainFunViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(), parent, false);
        return new MainFunViewHolder(view);
    }

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void onBindViewHolder(@NonNull MainFunViewHolder holder, int position) {
        MainFunData mainFunData = mainFunDataList.get(position);
        holder.ivIcon.setImageResource(mainFunData.getResourceId());
        // getTitleId is passed to setText(int), so it must be a string resource id.
        holder.tvTitle.setText(mainFunData.getTitleId());
        if (mainFunData.isHot()) {
            holder.ivTip.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so rows with and without it lay
            // out alike.
            holder.ivTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mainFunDataList.size();
    }

    public void setMainFunDataList(List<MainFunData> mainFunDataList) {
        // Keeps the caller's list itself, so later changes to it show only after another notify.
        this.mainFunDataList = mainFunDataList;
        notifyDataSetChanged();
    }

    public class MainFunViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final ImageView ivTip;

        /**
         * main fun view holder
         * @param itemView item view
         */
        public MainFunViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_name);
            ivTip = itemView.findViewById(R.id.iv_tip);
            itemView.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // A negative position, such as NO_POSITION (-1), is ignored.
                if (position >= 0) {
                    MainFunData mainFunData = mainFunDataList.get(position);
                    if (null != onMainFunClickListener) {
                        onMainFunClickListener.onFunClick(mainFunData);
                    }
                }
            });
        }
    }

    public interface OnMainFunClickListener {
        void onFunClick(MainFunData mainFunData);
    }

    public void setOnMainFunClickListener(OnMainFunClickListener onMainFunClickListener) {
        // No rebind is needed, because the listener field is read when a click happens.
        this.onMainFunClickListener = onMainFunClickListener;
    }

}
