/*
 * Shows a single row that hosts two nested lists. One is a four-column grid of brush types backed
 * by one long-lived BrushLineTypeAdapter; the other is a horizontal color strip backed by a
 * GraffitiItemSolidAdapter rebuilt on each bind. Both report through one OnItemClickListener,
 * which must be set before any tap because several paths call it unchecked. While no color has
 * been chosen, picking a brush type also scrolls the strip to a fixed position, marks it, and
 * sends the brush's own stroke color as the line color.
 */
package com.welvelix.photoeditor.components.graffiti.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.components.graffiti.data.LineBrushGroup;
import com.welvelix.photoeditor.components.graffiti.data.LineBrushItem;
import com.welvelix.photoeditor.components.graffiti.data.LineBrushType;
import com.welvelix.photoeditor.main.ui.view.CenterLayoutManager;
import com.welvelix.photoeditor.main.utils.AnimationUtils;

public class LineBrushTypeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * Created once and reused across binds, so its state survives setDate; the color adapter does
     * not.
     */
    private final BrushLineTypeAdapter mLineTypeAdapter = new BrushLineTypeAdapter();

    private OnItemClickListener mOnItemClickListener;
    private LineBrushGroup mLineBrushGroup;
    /**
     * Set by the picker, palette and color callbacks but not the footer one, and never reset here,
     * so once the user chooses a color, later brush changes keep it.
     */
    private boolean mIsHaveSelectedColor = false;
    /**
     * Replaced on each bind and null until the first one, which clearColorAdapterSelectedIndex
     * guards against.
     */
    private GraffitiItemSolidAdapter colorAdapter;

    public LineBrushTypeItemAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BrushTypeItemChangeColorViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.view_graffiti_change_color, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BrushTypeItemChangeColorViewHolder viewHolder = (BrushTypeItemChangeColorViewHolder) holder;

        // A fresh strip starts with its first color (adapter position 2) selected, so any rebind,
        // including one from setDate, drops the previous color highlight.
        colorAdapter = new GraffitiItemSolidAdapter(mContext);
        CenterLayoutManager centerLayoutManager = new CenterLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        viewHolder.rvChangeColor.setLayoutManager(centerLayoutManager);
        AnimationUtils.closeDefaultAnimator(viewHolder.rvChangeColor);


        // Feeds the current brush group before the grid is attached.
        mLineTypeAdapter.setDate(mLineBrushGroup);
        GridLayoutManager layoutManager = new GridLayoutManager(viewHolder.rvLocalType.getContext(), 4, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        viewHolder.rvLocalType.setLayoutManager(layoutManager);
        viewHolder.rvLocalType.setAdapter(mLineTypeAdapter);
        // Negative positions are dropped before the listener sees them.
        mLineTypeAdapter.setOnItemClick((data, position1) -> {
            if (position1 < 0) {
                return;
            }

            mOnItemClickListener.onBrushLocalItemClick(data, position1);

            // Until the user picks a color, follow the brush type's default stroke color
            if (!mIsHaveSelectedColor) {
                // Fixed strip positions per brush type: 9 for NEON, 8 for STROKE, 2 for DOTTED and
                // every other type. These are adapter positions, so 2 is the strip's first color.
                // The color sent is parsed from the brush's stroke color string, not read from the
                // strip, and Color.parseColor throws IllegalArgumentException for an unrecognised
                // string.
                if (data.getLineBrushType() == LineBrushType.NEON) {
                    centerLayoutManager.smoothScrollToPosition(viewHolder.rvChangeColor, null, 9);
                    colorAdapter.setSelectedPosition(9);
                    mOnItemClickListener.onLineColorClicked(
                            new ColorDrawable(Color.parseColor(data.getStrokeColor())),
                            9,
                            "solid"
                    );
                } else if (data.getLineBrushType() == LineBrushType.STROKE) {
                    centerLayoutManager.smoothScrollToPosition(viewHolder.rvChangeColor, null, 8);
                    mOnItemClickListener.onLineColorClicked(
                            new ColorDrawable(Color.parseColor(data.getStrokeColor())),
                            8,
                            "solid"
                    );
                    colorAdapter.setSelectedPosition(8);
                } else if (data.getLineBrushType() == LineBrushType.DOTTED) {
                    centerLayoutManager.smoothScrollToPosition(viewHolder.rvChangeColor, null, 2);
                    mOnItemClickListener.onLineColorClicked(
                            new ColorDrawable(Color.parseColor(data.getStrokeColor())),
                            2,
                            "solid"
                    );
                    colorAdapter.setSelectedPosition(2);
                } else {
                    centerLayoutManager.smoothScrollToPosition(viewHolder.rvChangeColor, null, 2);
                    mOnItemClickListener.onLineColorClicked(
                            new ColorDrawable(Color.parseColor(data.getStrokeColor())),
                            2,
                            "solid"
                    );
                    colorAdapter.setSelectedPosition(2);
                }
            }




        });

        colorAdapter.setOnBackgroundItemSolidClickListener(new GraffitiItemSolidAdapter.OnBackgroundItemSolidClickListener() {
            @Override
            public LiveData<ColorDrawable> onItemPickClicked(String paletteType) {
                // Marks a color as chosen, then returns the listener's LiveData unchanged for the
                // strip to observe.
                mIsHaveSelectedColor = true;
                LiveData<ColorDrawable> colorDrawableLiveData = mOnItemClickListener.onGraffitiColorPickerClicked(paletteType);
                return colorDrawableLiveData;
            }

            @Override
            public void onItemHeaderClicked(int selectedIndex, String paletteType) {
                mIsHaveSelectedColor = true;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onGraffitiPaletteClicked(paletteType);
                }
            }

            @Override
            public void onItemContentClicked(Drawable drawable, int position, String type) {
                mIsHaveSelectedColor = true;
                if (mOnItemClickListener != null) {
                    // Logs the position as the strip gives it: a list index for solid colors, an
                    // adapter position for picker colors.
                    EasyTracker.getInstance().sendEvent("click_tool_bg_item", new EasyTracker.EventParamBuilder()
                            .add("type", "color_solid")
                            .add("position", position)
                            .build());
                    mOnItemClickListener.onLineColorClicked(drawable, position, type);
                }
            }

            @Override
            public void onItemFooterClicked(int selectedIndex) {
                // Forwards the index to the brush grid's selection.
                mLineTypeAdapter.setSelected(selectedIndex);
            }
        });
        viewHolder.rvChangeColor.setAdapter(colorAdapter);
    }

    /**
     * Sets the grid selection and then redraws the whole grid.
     */
    public void setRemoteSelectedPosition(int position) {
        mLineTypeAdapter.setSelected(position);
        mLineTypeAdapter.notifyDataSetChanged();
    }

    public void clearLineTypeSelectedIndex() {
        // Passes -1 to the grid and issues no refresh of its own.
        mLineTypeAdapter.setSelected(-1);
    }

    public void setSelectedItem(LineBrushItem lineBrushItem) {
        mLineTypeAdapter.setSelectedItem(lineBrushItem);
    }

    public void clearColorAdapterSelectedIndex() {
        if (colorAdapter != null) {
            // -1 clears the strip's selection and redraws only the row that was selected.
            colorAdapter.setSelectedIndex(-1);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row; the two nested lists hold the actual items.
        return 1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onLineColorClicked(Drawable drawable, int position, String type);

        void onBrushLocalItemClick(LineBrushItem data, int position);

        void onGraffitiPaletteClicked(String paletteType);

        LiveData<ColorDrawable> onGraffitiColorPickerClicked(String paletteType);

        void onStartFree();
    }

    /**
     * Also rebinds the single row, which recreates the color strip and resets its selection.
     */
    public void setDate(LineBrushGroup lineBrushGroup) {
        mLineBrushGroup = lineBrushGroup;
        notifyDataSetChanged();
    }


    private static class BrushTypeItemChangeColorViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView rvLocalType;
        private final RecyclerView rvChangeColor;

        public BrushTypeItemChangeColorViewHolder(View itemView) {
            super(itemView);
            rvChangeColor = itemView.findViewById(R.id.rv_change_color);
            rvLocalType = itemView.findViewById(R.id.rv_local_type);
        }
    }
}
