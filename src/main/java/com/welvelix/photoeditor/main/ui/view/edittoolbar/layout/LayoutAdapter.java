/*
 * RecyclerView adapter that draws each LayoutLayout as a small square thumbnail, highlights one
 * position, and shows a pro flag on locked layouts. The highlight lives in selectedNumber and
 * changes through a row click, setSelectedNumber, setSelectedLayout or refreshData. A click or
 * setSelectedLayout also reports the layout's theme type and theme number to the
 * OnItemClickListener. An id passed to setSelectedLayout is remembered and reapplied on every
 * later refreshData, so it wins over the default key.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.layout.ServerLayoutExtraData;
import com.welvelix.photoeditor.layout.SquareLayoutView;
import com.welvelix.photoeditor.layout.irregular.IrregularLayout;
import com.welvelix.photoeditor.layout.template.irregular.NumberIrregularLayout;
import com.welvelix.photoeditor.layout.template.slant.NumberSlantLayout;
import com.welvelix.photoeditor.layout.template.straight.NumberStraightLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class LayoutAdapter extends RecyclerView.Adapter<LayoutAdapter.LayoutViewHolder> {
    private List<LayoutLayout> layoutData = new ArrayList<>();     // 绑定的数据源

    /**
     * Adapter position of the highlighted row; it starts at 0 and is never checked against the
     * list size.
     */
    private int selectedNumber = 0;

    /**
     * Last id given to setSelectedLayout, kept so refreshData can reselect it after the data is
     * replaced.
     */
    private String selectedLayoutLayoutId;

    @Override
    public LayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_tool_bar_layout_item, parent, false);
        LayoutViewHolder holder = new LayoutViewHolder(view);
        // Each item is a square one sixth of the parent's measured width: a 1080 px parent gives
        // 180 by 180 px items, and an unmeasured parent of width 0 gives items of size 0.
        final int measuredWidth = parent.getMeasuredWidth();
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        int space = measuredWidth / 6;
        params.height = space;
        params.width = params.height;
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LayoutViewHolder holder, int position) {
        LayoutLayout layoutLayout = layoutData.get(position);
        holder.squareLayoutView.setNeedDrawLine(true);
        holder.squareLayoutView.setNeedDrawOuterLine(true);
        holder.squareLayoutView.setTouchEnable(false);
        holder.squareLayoutView.setIsDrawLayoutThumb(true);
        holder.squareLayoutView.setLightMode(false);
        // Line colour and selected state both follow whether this row is selectedNumber, so a new
        // selection shows only after a rebind.
        holder.squareLayoutView.setLineColor(selectedNumber == position);
        holder.squareLayoutView.setLayoutLayout(layoutLayout);
        holder.squareLayoutView.setSelectedState(selectedNumber == position);
        holder.squareLayoutView.addBitmapPiecesForThumb(layoutLayout.getAreaCount());
        if (layoutLayout.isLocked()) {
            holder.mProFlag.setVisibility(View.VISIBLE);
        } else {
            holder.mProFlag.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // 返回数据源的长度
        if (layoutData == null) {
            return 0;
        }
        return layoutData.size();
    }

    public LayoutLayout getLayoutLayout(int position) {
        if (layoutData == null || position < 0 || position >= getItemCount()) {
            return null;
        }
        return layoutData.get(position);
    }


    public class LayoutViewHolder extends RecyclerView.ViewHolder {
        private final SquareLayoutView squareLayoutView;
        private final View mProFlag;

        public LayoutViewHolder(View itemView) {
            super(itemView);
            squareLayoutView = itemView.findViewById(R.id.layout);
            mProFlag = itemView.findViewById(R.id.iv_pro_flag);
            itemView.setOnClickListener(v -> {

                // RecyclerView.NO_POSITION (-1) means the holder is not bound to an adapter row.
                int position = getBindingAdapterPosition();
                if (position < 0) {
                    return;
                }

                // Clicking the row that is already selected does nothing and reports nothing.
                if (selectedNumber == position) {
                    return;
                }
                LayoutLayout layoutLayoutView = layoutData.get(position);
                if (onItemClickListener != null) {
                    // Theme type defaults to SLANT_LAYOUT with theme 0; only the three Number
                    // layout classes supply a theme, so any other LayoutLayout is reported as
                    // slant theme 0.
                    int type = 0;
                    LayoutThemeType layoutThemeType = LayoutThemeType.SLANT_LAYOUT;
                    if (layoutLayoutView instanceof NumberSlantLayout) {
                        type = ((NumberSlantLayout) layoutLayoutView).getTheme();
                    } else if (layoutLayoutView instanceof NumberStraightLayout) {
                        layoutThemeType = LayoutThemeType.STRAIGHT_LAYOUT;
                        type = ((NumberStraightLayout) layoutLayoutView).getTheme();
                    } else if (layoutLayoutView instanceof NumberIrregularLayout) {
                        layoutThemeType = LayoutThemeType.IRREGULAR_LAYOUT;
                        type = ((NumberIrregularLayout) layoutLayoutView).getTheme();
                    }

                    // The selection changes only when a listener is set, and no rebind is
                    // requested here.
                    selectedNumber = position;
                    onItemClickListener.onItemClick(layoutThemeType, type, selectedNumber, layoutLayoutView.isLocked());
                }
            });

        }
    }

    /**
     * Takes the given list as the data, then selects the first id equal to defaultKey ignoring
     * case; with no match or a null key, selectedNumber keeps its previous value even if that is
     * now past the end.
     */
    public void refreshData(@NonNull List<LayoutLayout> pathList, String defaultKey) {
        layoutData = pathList;
        // find default key
        for (int index = 0; index < pathList.size(); index++) {
            LayoutLayout path = pathList.get(index);
            if (path.getId().equalsIgnoreCase(defaultKey)) {
                selectedNumber = index;
                break;
            }
        }

        // A remembered setSelectedLayout id is applied after the default, so it overrides it, and
        // it fires the click listener again.
        if (selectedLayoutLayoutId != null) {
            setSelectedLayout(selectedLayoutLayoutId);
        }

        notifyDataSetChanged();
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(LayoutThemeType type, int theme, int currentSelectedNumber, boolean isLocked);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectedNumber(int selectedNumber) {
        this.selectedNumber = selectedNumber;
        notifyDataSetChanged();
    }

    /**
     * Matches ids exactly, unlike refreshData's case-insensitive default, and only remembers the
     * id when the list is empty or has no match. On a match it rebinds all rows and reports the
     * layout to the listener even if it was already selected.
     */
    public void setSelectedLayout(String layoutId) {
        selectedLayoutLayoutId = layoutId;
        if (!layoutData.isEmpty()) {
            Optional<LayoutLayout> first = layoutData.stream().filter(lr -> lr.getId().equals(layoutId)).findFirst();
            if (first.isPresent()) {
                LayoutLayout layoutLayout = first.get();
                setSelectedNumber(layoutData.indexOf(layoutLayout));

                if (onItemClickListener != null) {
                    int type = 0;
                    LayoutThemeType layoutThemeType = LayoutThemeType.SLANT_LAYOUT;
                    if (layoutLayout instanceof NumberSlantLayout) {
                        type = ((NumberSlantLayout) layoutLayout).getTheme();
                    } else if (layoutLayout instanceof NumberStraightLayout) {
                        layoutThemeType = LayoutThemeType.STRAIGHT_LAYOUT;
                        type = ((NumberStraightLayout) layoutLayout).getTheme();
                    } else if (layoutLayout instanceof NumberIrregularLayout) {
                        layoutThemeType = LayoutThemeType.IRREGULAR_LAYOUT;
                        type = ((NumberIrregularLayout) layoutLayout).getTheme();
                    }
                    onItemClickListener.onItemClick(layoutThemeType, type, selectedNumber, layoutLayout.isLocked());
                }
            }
        }
    }


    public int getSelectedNumber() {
        return selectedNumber;
    }

    /**
     * Sets progress on every irregular layout whose server data item has this guid, ignoring case,
     * and rebinds each such row with payload 1.
     */
    public void updateProgress(String guid, int progress) {
        if (layoutData == null) {
            return;
        }
        for (int i = 0; i < layoutData.size(); i++) {
            LayoutLayout layout = layoutData.get(i);
            if (layout instanceof IrregularLayout) {
                ServerLayoutExtraData extraData = ((IrregularLayout) layout).getServerLayoutExtraData();
                if (extraData != null) {
                    LayoutDataItem layoutDataItem = extraData.getLayoutDataItem();
                    if (layoutDataItem != null) {
                        String curGuid = layoutDataItem.getGuid();
                        if (curGuid.equalsIgnoreCase(guid)) {
                            layoutDataItem.setDownloadProgress(progress);
                            notifyItemChanged(i, 1);
                        }
                    }
                }
            }
        }
    }
}
