/*
 * Shows the main function entries in a RecyclerView, with a separate layout for ACTIONS entries,
 * which toggle between expanded and collapsed. mExpand starts true and is flipped by the holder's
 * click handler, which also rotates the entry's icon. Binding then uses mExpand to show or hide
 * the tip container. setExpandState and setCollapseState rewrite the title of the entry at index 4
 * and rebind every row. Every click is passed to the listener, whether or not it toggled the
 * state.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.galmerix.editor.main.bean.MainFunData;

import java.util.ArrayList;
import java.util.List;

public class MainFunAdapter extends RecyclerView.Adapter<MainFunAdapter.MainFunViewHolder> {


    /**
     * Duration of the icon rotation in milliseconds.
     */
    private final static int ANIMATOR_DURATION = 500;
    /**
     * Position of the entry whose title the expand and collapse setters rewrite; with 4 or fewer
     * entries, both setters return without change.
     */
    private static final int TARGET_ACTION_INDEX = 4;

    private List<MainFunData> mainFunDataList = new ArrayList<>();
    private OnMainFunClickListener onMainFunClickListener;
    /**
     * Toggled only by clicks on an ACTIONS entry and read when that entry is bound, so a rebind
     * shows the tip container in the same state the icon was rotated to.
     */
    private boolean mExpand = true;

    @NonNull
    @Override
    public MainFunViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // getItemViewType returns 1 only for ACTIONS, so that type gets the "more" layout.
        if (viewType > 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_main_fun_adapter_more, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_main_fun_adapter, parent, false);
        }
        return new MainFunViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainFunViewHolder holder, int position) {
        MainFunData data = mainFunDataList.get(position);
        holder.ivIcon.setImageResource(data.getResourceId());
        holder.tvTitle.setText(data.getTitleId());
        // For ACTIONS, the Lottie hint stays visible until ConfigHost reports it was clicked. The
        // tip container's final visibility then comes from mExpand, and INVISIBLE keeps its space
        // reserved.
        if (data.getMainItemType() == MainItemType.ACTIONS) {
            // Actions item
            if (data.getMainItemType() == MainItemType.ACTIONS && !ConfigHost.hasClickLottieAnimation(AppContext.get())) {
                holder.tipContainer.setVisibility(View.VISIBLE);
                holder.lottieAnimationView.setVisibility(View.VISIBLE);
            } else {
                holder.lottieAnimationView.setVisibility(View.GONE);
            }

            if (mExpand) {
                holder.tipContainer.setVisibility(View.VISIBLE);
            } else {
                holder.tipContainer.setVisibility(View.INVISIBLE);
            }
        } else {
            // Function items
            if (data.isHot()) {
                holder.ivTip.setVisibility(View.VISIBLE);
            } else {
                holder.ivTip.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mainFunDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mainFunDataList.get(position).getMainItemType() == MainItemType.ACTIONS) {
            return 1;
        }
        return 0;
    }

    /**
     * Replaces the list by reference and rebinds all rows.
     */
    public void setMainFunDataList(List<MainFunData> mainFunDataList) {
        this.mainFunDataList = mainFunDataList;
        notifyDataSetChanged();
    }

    /**
     * Sets the entry at TARGET_ACTION_INDEX to the expand text and rebinds; a null entry there
     * skips the title change, but the rebind still runs.
     */
    public void setExpandState() {
        if (CollectionUtils.isEmpty(mainFunDataList) || mainFunDataList.size() <= TARGET_ACTION_INDEX) {
            return;
        }
        MainFunData data = mainFunDataList.get(TARGET_ACTION_INDEX);
        if (data != null) {
            data.setTitleId(R.string.text_expand);
        }

        notifyDataSetChanged();
    }

    /**
     * Mirrors setExpandState with the collapse text, under the same size and null rules.
     */
    public void setCollapseState() {
        if (CollectionUtils.isEmpty(mainFunDataList) || mainFunDataList.size() <= TARGET_ACTION_INDEX) {
            return;
        }
        MainFunData data = mainFunDataList.get(TARGET_ACTION_INDEX);
        if (data != null) {
            data.setTitleId(R.string.text_collapse);
        }
        notifyDataSetChanged();
    }


    /**
     * Rotates the view between two angles with a decelerating animation; the click handler turns
     * it from 0 to 180 when collapsing and from 180 back to 0 when expanding.
     */
    private void startRatioAnimator(View view, float from, float to) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, from, to);
        objectAnimator.setDuration(ANIMATOR_DURATION);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
    }

    public void setOnMainFunClickListener(OnMainFunClickListener onMainFunClickListener) {
        this.onMainFunClickListener = onMainFunClickListener;
    }

    public interface OnMainFunClickListener {
        void onFunClick(MainFunData mainFunData);
    }


    /**
     * An inner class, so its click handler reads and changes the adapter's list and mExpand
     * directly.
     */
    public class MainFunViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivIcon;
        private final TextView tvTitle;
        private final LottieAnimationView lottieAnimationView;
        private final View tipContainer;
        private final ImageView ivTip;


        public MainFunViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_name);
            lottieAnimationView = itemView.findViewById(R.id.lottie_animation_view);
            tipContainer = itemView.findViewById(R.id.rl_tip_container);
            ivTip = itemView.findViewById(R.id.iv_tip);
            itemView.setOnClickListener(view -> {
                // A negative position means the holder is no longer bound to a row, so the click
                // is dropped.
                int pos = getBindingAdapterPosition();
                if (pos < 0) {
                    return;
                }
                MainFunData data = mainFunDataList.get(pos);
                if (data.getMainItemType() == MainItemType.ACTIONS) {
                    // The icon is looked up again by id, and mExpand flips only when it exists, so
                    // the stored state and the rotation change together.
                    View actionIcon = itemView.findViewById(R.id.iv_icon);
                    if (actionIcon != null) {
                        mExpand = !mExpand;
                        if (mExpand) {
                            startRatioAnimator(actionIcon, 180, 0);
                        } else {
                            startRatioAnimator(actionIcon, 0, 180);
                        }
                    }
                }
                if (onMainFunClickListener != null) {
                    onMainFunClickListener.onFunClick(data);
                }
            });
        }
    }
}
