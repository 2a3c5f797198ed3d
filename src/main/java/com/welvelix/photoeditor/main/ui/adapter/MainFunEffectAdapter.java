/*
 * Shows effect entries, each a SubMenuEditToolBarType, as a RecyclerView of cards with a name, a
 * small icon and a preview image. Binding fills the card only for DOUBLE_EXPOSE, MIRROR and
 * LIGHT_FX, each with its own preview drawable. Other types only get their text size reset, and
 * null entries are skipped entirely. A click hands the type at the clicked position to the
 * listener, if one is set.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;

import java.util.ArrayList;
import java.util.List;

public class MainFunEffectAdapter extends RecyclerView.Adapter<MainFunEffectAdapter.EffectViewHolder> {

    /**
     * Used only to read the double-expose title string before it is displayed.
     */
    private final Context mContext;
    private List<SubMenuEditToolBarType> typeList = new ArrayList<>();
    private OnEffectClickListener onEffectClickListener;

    public MainFunEffectAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public EffectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_main_fun_effect_adapter, parent, false);
        return new EffectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EffectViewHolder holder, int position) {
        SubMenuEditToolBarType type = typeList.get(position);
        if (type == null) return;
        // The text size is reset before every bind to the size captured when the holder was
        // created, because DOUBLE_EXPOSE may shrink it and a recycled holder would otherwise keep
        // the smaller size.
        holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
        if (type == SubMenuEditToolBarType.DOUBLE_EXPOSE) {
            String contentText = mContext.getResources().getString(R.string.double_expose_title_newline);
            // When the localized title contains a line break, the name is drawn at 8 dip instead
            // of the default size.
            if (contentText.contains("\n")) {
                holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
            }
            holder.tvName.setText(R.string.double_expose_title_newline);
            holder.ivTip.setImageResource(type.getImageRes());
            holder.ivContent.setImageResource(R.drawable.img_main_fun_double_expose);
        } else if (type == SubMenuEditToolBarType.MIRROR) {
            holder.tvName.setText(type.getTextRes());
            holder.ivTip.setImageResource(type.getImageRes());
            holder.ivContent.setImageResource(R.drawable.img_main_fun_mirror);
        } else if (type == SubMenuEditToolBarType.LIGHT_FX) {
            holder.tvName.setText(type.getTextRes());
            holder.ivTip.setImageResource(type.getImageRes());
            holder.ivContent.setImageResource(R.drawable.img_main_fun_light_fx);
        }
    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }

    /**
     * Replaces the list by reference and rebinds all rows.
     */
    public void setTypeList(List<SubMenuEditToolBarType> typeList) {
        this.typeList = typeList;
        notifyDataSetChanged();
    }

    public void setOnEffectClickListener(OnEffectClickListener onEffectClickListener) {
        this.onEffectClickListener = onEffectClickListener;
    }

    public interface OnEffectClickListener {
        void onEffectClick(SubMenuEditToolBarType type);
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivTip;
        private final ImageView ivContent;
        private final TextView tvName;
        private final float defaultTextSize;

        public EffectViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTip = itemView.findViewById(R.id.iv_tip);
            ivContent = itemView.findViewById(R.id.iv_content);
            tvName = itemView.findViewById(R.id.tv_tip_content);
            // Captured once, in pixels, before any bind changes it, so each bind can restore it
            // with COMPLEX_UNIT_PX.
            defaultTextSize = tvName.getTextSize();
            itemView.setOnClickListener(view -> {
                // A negative position means the holder is no longer bound, so the click is
                // ignored.
                int pos = getBindingAdapterPosition();
                if (pos < 0) {
                    return;
                }
                if (onEffectClickListener != null) {
                    onEffectClickListener.onEffectClick(typeList.get(pos));
                }
            });
        }
    }
}
