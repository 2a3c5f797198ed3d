/*
 * Lets the user pick up to three preference features from a grid of icon-and-title tiles. Tapping
 * a tile toggles it in selectedItemDataList, which keeps the order of picking. After each change
 * the listener receives that list and only the tapped tile is rebound. A tap that would exceed
 * three is refused, with a toast shown at most once.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welmero.photoeditor.R;
import com.galmerix.editor.main.ui.PreferencesActivity;
import com.welvelix.photoeditor.main.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PreferencesFunAdapter extends RecyclerView.Adapter<PreferencesFunAdapter.ViewHolder> {

    private Context mContext;

    private List<PreferencesActivity.PreferencesItemData> allItemDataList = new ArrayList<>();

    /**
     * Selected items in the order they were tapped. Membership is checked with contains and
     * remove, so equality of PreferencesItemData decides it. Replacing the full list with
     * setAllItemDataList does not clear this one.
     */
    private final List<PreferencesActivity.PreferencesItemData> selectedItemDataList = new ArrayList<>();

    private OnFirstGuideFunClickListener onFirstGuideFunClickListener;

    /**
     * Set once the limit toast has been shown and never reset, so later refused taps stay silent.
     */
    private boolean isTopped = false;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_first_guide_fun_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PreferencesActivity.PreferencesItemData preferencesItemData = allItemDataList.get(position);
        // The row's selection is recomputed from the selected list on every bind, so a recycled
        // view never keeps an old selected state.
        holder.rootView.setSelected(selectedItemDataList.contains(preferencesItemData));
        Glide.with(mContext).load(preferencesItemData.getIconDrawable()).into(holder.ivFunIcon);
        holder.tvFunContent.setText(preferencesItemData.getTitle());
    }

    @Override
    public int getItemCount() {
        return allItemDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivFunIcon;
        private final TextView tvFunContent;
        private final RelativeLayout rootView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            ivFunIcon = itemView.findViewById(R.id.iv_fun_icon);
            tvFunContent = itemView.findViewById(R.id.tv_fun_content);

            itemView.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                PreferencesActivity.PreferencesItemData mPreferencesItemData = allItemDataList.get(position);
                // Example: with A, B and C chosen, tapping D is refused. Tapping B then leaves [A,
                // C], and tapping D after that gives [A, C, D].
                if (selectedItemDataList.contains(mPreferencesItemData)) {
                    selectedItemDataList.remove(mPreferencesItemData);
                } else {
                    // 点击超过3个
                    if (selectedItemDataList.size() >= 3) {
                        if (!isTopped) {
                            isTopped = true;
                            ToastUtils.showToast(mContext, mContext.getString(R.string.text_preference_number_tip));
                        }
                        // A refused tap returns before the listener call and the redraw, so the
                        // reported list stays the same.
                        return;
                    }
                    selectedItemDataList.add(mPreferencesItemData);
                }

                if (onFirstGuideFunClickListener != null) {
                    // The listener gets the adapter's own list rather than a copy, so it also sees
                    // changes from later taps.
                    onFirstGuideFunClickListener.onFirstGuideClick(selectedItemDataList);
                }
                notifyItemChanged(getBindingAdapterPosition());
            });
        }
    }

    public void setAllItemDataList(List<PreferencesActivity.PreferencesItemData> allItemDataList) {
        this.allItemDataList = allItemDataList;
        notifyDataSetChanged();
    }

    public void setOnFirstGuideFunClickListener(OnFirstGuideFunClickListener onFirstGuideFunClickListener) {
        this.onFirstGuideFunClickListener = onFirstGuideFunClickListener;
    }

    public interface OnFirstGuideFunClickListener {
        void onFirstGuideClick(List<PreferencesActivity.PreferencesItemData> preferencesItemData);
    }
}
