/*
 * Base for RecyclerView grids of main editor functions. Subclasses only choose the item layout.
 * Binding fills an icon, a string-resource title and a hot badge from each MainFunData, and a tap
 * reports the tapped entry to the registered listener, looked up by its current position in the
 * shared list.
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

import com.minebex.editor.R;
import com.minebex.editor.main.bean.MainFunData;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMainFunAdapter extends RecyclerView.Adapter<BaseMainFunAdapter.MainFunViewHolder> {
    /**
     * Replaced by reference in setMainFunDataList; it is protected so subclasses can read it.
     */
    protected List<MainFunData> mainFunDataList = new ArrayList<>();
    private OnMainFunClickListener onMainFunClickListener;

    @NonNull
    @Override
    public MainFunViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every cell uses the subclass's layout, which must contain iv_icon, tv_name and iv_tip
        // because the holder looks them up by those ids.
        return new MainFunViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }

    public abstract int getLayoutId();

    @Override
    public void onBindViewHolder(@NonNull MainFunViewHolder holder, int position) {
        final MainFunData data = mainFunDataList.get(position);
        holder.ivIcon.setImageResource(data.getResourceId());
        // getTitleId goes to the int overload of setText, so it must be a string resource id, not
        // a number to display.
        holder.tvTitle.setText(data.getTitleId());
        if (data.isHot()) {
            holder.ivTip.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so cells with and without the
            // badge lay out the same way.
            holder.ivTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mainFunDataList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setMainFunDataList(List<MainFunData> mainFunDataList) {
        this.mainFunDataList = mainFunDataList;
        notifyDataSetChanged();
    }

    public void setOnMainFunClickListener(OnMainFunClickListener onMainFunClickListener) {
        this.onMainFunClickListener = onMainFunClickListener;
    }

    public interface OnMainFunClickListener {
        void onFunClick(MainFunData data);
    }

    public class MainFunViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final ImageView ivTip;

        public MainFunViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_name);
            ivTip = itemView.findViewById(R.id.iv_tip);

            itemView.setOnClickListener(v -> {
                int pos = getBindingAdapterPosition();
                // A negative position means the holder has no current adapter position, so the tap
                // is ignored.
                if (pos < 0) return;
                MainFunData data = mainFunDataList.get(pos);
                if (onMainFunClickListener != null)
                    onMainFunClickListener.onFunClick(data);
            });
        }
    }
}
