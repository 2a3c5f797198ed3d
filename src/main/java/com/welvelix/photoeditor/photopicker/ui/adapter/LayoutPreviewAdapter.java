/*
 * Shows each LayoutLayout as a preview in a SquareLayoutView that ignores touch, with the pieces
 * filled from one bitmap list shared by every item. refreshData replaces both lists and rebinds
 * every item. A tap is turned into a LayoutThemeType and theme number, based on the layout's
 * concrete class, and sent to the listener. setOnItemClickListener has to be called before any
 * item can be tapped, because the click handler calls the listener without checking for null.
 */
package com.welvelix.photoeditor.photopicker.ui.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.layout.SquareLayoutView;
import com.welvelix.photoeditor.layout.template.irregular.NumberIrregularLayout;
import com.welvelix.photoeditor.layout.template.slant.NumberSlantLayout;
import com.welvelix.photoeditor.layout.template.straight.NumberStraightLayout;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutThemeType;

import java.util.ArrayList;
import java.util.List;

public class LayoutPreviewAdapter extends RecyclerView.Adapter<LayoutPreviewAdapter.LayoutViewHolder> {
    /**
     * refreshData stores the caller's list as given, so this can become null; getItemCount and
     * getLayoutLayout treat null as an empty list.
     */
    private List<LayoutLayout> layoutData = new ArrayList<>();
    /**
     * Every preview gets this same list; CollectionUtils.isEmpty treats null as empty, in which
     * case layouts are drawn without photos.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public LayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_layout_preview_item, parent, false);
        return new LayoutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LayoutViewHolder holder, int position) {
        LayoutLayout layout = layoutData.get(position);
        // Holders are reused, so every drawing flag is set again on each bind; touch is off so
        // only the item click reacts.
        holder.squareLayoutView.setNeedDrawLine(true);
        holder.squareLayoutView.setNeedDrawOuterLine(true);
        holder.squareLayoutView.setTouchEnable(false);
        holder.squareLayoutView.setLineWhiteColor();
        holder.squareLayoutView.setLayoutLayout(layout);

        holder.squareLayoutView.setPiecePadding(4);

        // With no bitmaps, addBitmapPieces is skipped and only the lines are drawn.
        if (!CollectionUtils.isEmpty(bitmapList)) {
            holder.squareLayoutView.addBitmapPieces(bitmapList);
        }
    }


    @Override
    public int getItemCount() {
        return layoutData == null ? 0 : layoutData.size();
    }

    public class LayoutViewHolder extends RecyclerView.ViewHolder {
        private final SquareLayoutView squareLayoutView;

        public LayoutViewHolder(@NonNull View itemView) {
            super(itemView);
            squareLayoutView = itemView.findViewById(R.id.preview_layout);
            itemView.setOnClickListener(v -> {
                // getAdapterPosition gives -1 (NO_POSITION) while the item is being removed or
                // laid out, so the tap is dropped.
                int position = getAdapterPosition();
                if (position < 0) {
                    return;
                }

                LayoutLayout layoutLayout = layoutData.get(position);
                // A layout that is none of the three checked classes is reported as SLANT_LAYOUT
                // with theme 0.
                int theme = 0;
                LayoutThemeType type = LayoutThemeType.SLANT_LAYOUT;
                if (layoutLayout instanceof NumberSlantLayout) {
                    type = LayoutThemeType.SLANT_LAYOUT;
                    theme = ((NumberSlantLayout) layoutLayout).getTheme();
                } else if (layoutLayout instanceof NumberStraightLayout) {
                    type = LayoutThemeType.STRAIGHT_LAYOUT;
                    theme = ((NumberStraightLayout) layoutLayout).getTheme();
                } else if (layoutLayout instanceof NumberIrregularLayout) {
                    type = LayoutThemeType.IRREGULAR_LAYOUT;
                    theme = ((NumberIrregularLayout) layoutLayout).getTheme();
                }
                onItemClickListener.onItemClick(type, theme, position);
            });
        }
    }


    public LayoutLayout getLayoutLayout(int position) {
        // Returns null rather than throwing for a null list or any index outside 0 to
        // getItemCount()-1.
        if (layoutData == null || position < 0 || position >= getItemCount()) {
            return null;
        }
        return layoutData.get(position);
    }

    public void refreshData(List<LayoutLayout> layoutData, List<Bitmap> bitmapList) {
        this.layoutData = layoutData;
        this.bitmapList = bitmapList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(LayoutThemeType type, int theme, int position);
    }
}
