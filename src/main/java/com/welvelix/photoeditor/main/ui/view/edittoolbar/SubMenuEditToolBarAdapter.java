/*
 * Shows a row of SubMenuEditToolBarType entries, each as an icon and a label, and reports a tapped
 * entry to an optional OnSubMenuClickListener. The list passed in is kept by reference. Each item
 * view is sized from the parent's measured width when it is created.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;

import java.util.List;

public class SubMenuEditToolBarAdapter extends RecyclerView.Adapter<SubMenuEditToolBarAdapter.FunViewHolder> {

    private final List<SubMenuEditToolBarType> list;

    private OnSubMenuClickListener onSubMenuClickListener;

    public SubMenuEditToolBarAdapter(List<SubMenuEditToolBarType> list) {
        this.list = list;
    }


    @NonNull
    @Override
    public SubMenuEditToolBarAdapter.FunViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tool_bar_effects_item, parent, false);
        if (list != null) {
            int width;
            int itemSize = list.size();
            // With more than five entries, each view gets the parent width divided by 4.5, so 1080
            // px gives 240 px and four and a half items fit in the row. With five or fewer
            // entries, the width is split evenly, so three entries on 1080 px get 360 px each. An
            // unmeasured parent reports width 0.
            if (itemSize > 5) {
                width = (int) (parent.getMeasuredWidth() / 4.5f);
            } else {
                width = parent.getMeasuredWidth() / itemSize;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            view.setLayoutParams(params);
        }

        return new FunViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubMenuEditToolBarAdapter.FunViewHolder holder, int position) {
        SubMenuEditToolBarType item = list.get(position);
        holder.ivFunIcon.setImageResource(item.getImageRes());
        holder.tvFunTitle.setText(item.getTextRes());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnSubMenuClickListener(OnSubMenuClickListener onSubMenuClickListener) {
        this.onSubMenuClickListener = onSubMenuClickListener;
    }

    public class FunViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivFunIcon;
        private final TextView tvFunTitle;

        public FunViewHolder(@NonNull View itemView) {
            super(itemView);
            ivFunIcon = itemView.findViewById(R.id.iv_fun_icon);
            tvFunTitle = itemView.findViewById(R.id.tv_fun_title);
            // The listener is read when the tap happens, so setOnSubMenuClickListener still takes
            // effect if called after the holders exist. The position check skips taps while the
            // holder has no adapter position, which is reported as -1.
            itemView.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position >= 0 && onSubMenuClickListener != null) {
                    onSubMenuClickListener.onItemClick(list.get(position));
                }

            });
        }
    }

    public interface OnSubMenuClickListener {
        void onItemClick(SubMenuEditToolBarType toolBarType);
    }
}
