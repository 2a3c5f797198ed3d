/*
 * Shows category tabs, capitalising each name's first letter and marking the selected tab with
 * selected state and text colour. A tap records the previous selection, stores the new one, tells
 * the listener whether the new tab is at or before the previous one, and refreshes just those two
 * rows. setCurrentSelectedIndex instead sets the selection without calling the listener and
 * rebinds every row.
 */
package com.welvelix.photoeditor.components.effects.lightfx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.components.effects.lightfx.data.LightFxGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class LightFxTabAdapter extends RecyclerView.Adapter<LightFxTabAdapter.TabViewHolder> {
    private final Context mContext;
    private List<LightFxGroupInfo> tabInfoList = new ArrayList<>();
    /**
     * Holds an adapter position; -1 means no tab is selected, so every tab binds as unselected.
     */
    private int mCurrentSelectedIndex = -1;
    /**
     * Written only by the tap handler, which compares the new selection against it to compute the
     * direction flag.
     */
    private int mLastSelectedIndex = -1;
    private LightFxTabAdapter.OnTabClickListener onTabClickListener;

    public LightFxTabAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_light_fx_tab, parent, false);
        TabViewHolder tabViewHolder = new TabViewHolder(view);
        return tabViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        LightFxGroupInfo tabInfo = tabInfoList.get(position);
        // Uppercases only the first character, for example "neon" becomes "Neon"; an empty name
        // makes substring(0, 1) throw.
        String categoryName = tabInfo.getTabName().substring(0, 1).toUpperCase() + tabInfo.getTabName().substring(1);
        holder.mTvTabName.setText(categoryName);
        //选中状态
        holder.mTvTabName.setBackground(mContext.getDrawable(R.drawable.shape_category_item));
        // Selected state and text colour are always set in pairs, so a recycled row never keeps
        // the previous tab's look.
        if (mCurrentSelectedIndex == position) {
            holder.mTvTabName.setSelected(true);
            // 改变字体颜色
            holder.mTvTabName.setTextColor(mContext.getResources()
                    .getColor(R.color.effect_function_category_text_selected_color, null));
        } else {
            holder.mTvTabName.setSelected(false);
            // 改变字体颜色
            holder.mTvTabName.setTextColor(mContext.getResources()
                    .getColor(R.color.effect_function_category_text_unselected_color, null));
        }
    }

    @Override
    public int getItemCount() {
        return tabInfoList.size();
    }

    /**
     * Unlike a tap, this leaves mLastSelectedIndex as it was and does not call the listener.
     */
    public void setCurrentSelectedIndex(int selectedIndex) {
        mCurrentSelectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public int getCurrentSelectedIndex() {
        return mCurrentSelectedIndex;
    }

    public void setTabInfoList(List<LightFxGroupInfo> tabList) {
        tabInfoList = tabList;
        notifyDataSetChanged();
    }

    public void setOnTabClickListener(LightFxTabAdapter.OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public interface OnTabClickListener {
        /**
         * isAscend is true when the new index is at or before the previous one: tapping 2 after 5
         * gives true, 5 after 2 gives false, and the first tap (previous -1) gives false.
         */
        void onTabClick(LightFxGroupInfo tabInfo, boolean isAscend);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTabName;

        public TabViewHolder(View view) {
            super(view);
            mTvTabName = view.findViewById(R.id.tv_tab_name);
            // tab item 的点击设计
            view.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // Ignores taps on a holder that has no adapter position, which is reported as -1.
                if (position < 0) {
                    return;
                }
                mLastSelectedIndex = mCurrentSelectedIndex;
                mCurrentSelectedIndex = position;
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(tabInfoList.get(mCurrentSelectedIndex), mCurrentSelectedIndex <= mLastSelectedIndex);
                }
                // Only the old and new rows are rebound, not the whole list.
                notifyItemChanged(mLastSelectedIndex);
                notifyItemChanged(mCurrentSelectedIndex);
            });
        }
    }
}
