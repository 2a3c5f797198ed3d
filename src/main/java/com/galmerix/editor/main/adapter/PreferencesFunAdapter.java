/*
 * Lets the user pick up to three preferred functions from a grid and reports the current picks
 * after every change. The full list comes from setAllItemDataList. The picks are kept in a
 * separate list held here, which decides each row's selected look in onBindViewHolder and is
 * passed unchanged to the listener. Membership is tested with contains, so the picks depend on how
 * the item type defines equality.
 */
package com.galmerix.editor.main.adapter;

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
import com.galmerix.editor.R;
import com.galmerix.editor.main.ui.PreferencesActivity;
import com.welvelix.photoeditor.main.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PreferencesFunAdapter extends RecyclerView.Adapter<PreferencesFunAdapter.ViewHolder> {

    private List<PreferencesActivity.PreferencesItemData> allItemDataList = new ArrayList<>();
    /**
     * Final and never replaced. The listener receives this same object, so a listener that keeps
     * it also sees later changes.
     */
    private final List<PreferencesActivity.PreferencesItemData> selectedItemDataList = new ArrayList<>();
    private OnFirstGuideFunClickListener onFirstGuideFunClickListener;
    /**
     * Becomes true the first time a fourth pick is refused, so the limit toast appears at most
     * once for the life of the adapter.
     */
    private boolean isTopped = false;
    private Context mContext;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_first_guide_fun_adapter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PreferencesActivity.PreferencesItemData preferencesItemData = allItemDataList.get(position);
        // The selected look comes only from the pick list, so a recycled row takes on the state of
        // the item it now shows.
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
                if(position == RecyclerView.NO_POSITION){
                    return;
                }
                PreferencesActivity.PreferencesItemData preferencesItemData = allItemDataList.get(position);
                // A tap on a picked item removes it, and a tap on an unpicked item adds it while
                // fewer than three are picked. With three already picked, a tap on a fourth item
                // shows the toast only if it has not been shown yet, then returns before the
                // listener and the redraw, so nothing changes.
                if(selectedItemDataList.contains(preferencesItemData)){
                    selectedItemDataList.remove(preferencesItemData);
                }else{
                    if(selectedItemDataList.size() < 3) {
                        selectedItemDataList.add(preferencesItemData);
                    }else {
                        if(!isTopped) {
                            isTopped = true;
                            ToastUtils.showToast(mContext,mContext.getString(R.string.text_preference_number_tip));
                        }
                        return;
                    }
                }

                if(onFirstGuideFunClickListener != null) {
                    onFirstGuideFunClickListener.onFirstGuideClick(selectedItemDataList);
                }
                // Only the tapped row is redrawn, because adding or removing one pick changes no
                // other row's look.
                notifyItemChanged(getBindingAdapterPosition());
            });
        }
    }

    public void setAllItemDataList(List<PreferencesActivity.PreferencesItemData> allItemDataList) {
        // Replaces the whole list and redraws every row. The picks are kept, so items that equal a
        // pick still show as selected.
        this.allItemDataList = allItemDataList;
        notifyDataSetChanged();
    }

    public void setOnFirstGuideFunClickListener(OnFirstGuideFunClickListener onFirstGuideFunClickListener) {
        this.onFirstGuideFunClickListener = onFirstGuideFunClickListener;
    }

    public interface OnFirstGuideFunClickListener{
        void onFirstGuideClick(List<PreferencesActivity.PreferencesItemData> preferencesItemDataList);
    }
}
