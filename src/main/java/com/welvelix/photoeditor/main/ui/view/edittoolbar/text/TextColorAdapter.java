/*
 * Feeds a RecyclerView with color swatches for text. The first two positions are fixed header
 * cells: position 0 reports onItemTransparentClicked and position 1 reports onItemPaletteClicked.
 * After them comes one cell per drawable from ColorUtils.getColorDrawableList(). Adapter positions
 * and list indexes differ by HEADER_COUNT, and getDataAdapterPosition and getActualAdapterPosition
 * convert between them. The selection is held as an adapter position in mSelectedIndex; it is set
 * by taps in the view holders or from outside through selectColor and setSelectedIndex, and
 * binding shows the selected flag on the color cell whose position matches it. While no listener
 * is set, taps change nothing.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.utils.ColorUtils;

import java.util.List;

public class TextColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final ThLog gDebug = ThLog.createCommonLogger("TextColorAdapter");

     /* 添加除colorList中 header的数量 */
    private static final int HEADER_COUNT = 2;
    /* 添加除colorList中 footer的数量 */
    private static final int FOOTER_COUNT = 0;

    /**
     * View type codes. getItemViewType maps positions to them, and onCreateViewHolder picks a
     * layout and holder from them; any code it does not match falls through to the plain content
     * holder.
     */
    private static final int ITEM_TYPE_HEADER_CLEAR_COLOR = 0;
    private static final int ITEM_TYPE_HEADER_PALETTE = 2;
    private static final int ITEM_TYPE_CONTENT_LEFT = 3;
    private static final int ITEM_TYPE_CONTENT_RIGHT = 4;
    private static final int ITEM_TYPE_CONTENT = 5;

    /**
     * Adapter position of the selected cell, headers included, or NO_POSITION when nothing is
     * selected; binding compares each position against it to show or hide the selected flag.
     */
    private int mSelectedIndex = RecyclerView.NO_POSITION;
    /**
     * Previous value of mSelectedIndex, kept so the header click handlers can refresh the row that
     * lost the selection.
     */
    private int mLastSelectedIndex = RecyclerView.NO_POSITION;

    /**
     * Drawables shown by the color cells, indexed by data position (adapter position minus
     * HEADER_COUNT); the reference is final, so the set of swatches is fixed for the adapter's
     * life.
     */
    private final List<Drawable> mColorList;
    private OnColorItemSolidClickListener mListener;

    /**
     * Counts color cells only, headers excluded; a null list counts as zero.
     */
    public int getContentItemCount(){
        return mColorList == null ? 0 : mColorList.size();
    }

    public void setOnColorItemSolidClickListener(OnColorItemSolidClickListener listener){
        mListener = listener;
    }

    /**
     * Tap callbacks: one for each header cell and one for color cells, which receives the tapped
     * drawable and its list index.
     */
    public interface OnColorItemSolidClickListener {

        void onItemTransparentClicked();

        void onItemPaletteClicked();

        void onItemContentClicked(Drawable drawable, int position);
    }

    public TextColorAdapter(){
        this.mColorList = ColorUtils.getColorDrawableList();
        notifyDataSetChanged();
    }

    //返回一个从 colorList中选中颜色的itemVaule 在 colorList中的index
    public int selectColor(int color) {
        // A null or empty list returns NO_POSITION without touching the selection.
        if (mColorList == null || mColorList.isEmpty()) {
            return RecyclerView.NO_POSITION;
        }
        //查找到匹配color的 index
        int colorIndex = RecyclerView.NO_POSITION;
        // Linear scan that takes the first ColorDrawable whose ARGB value equals color exactly;
        // other drawable types are skipped, and duplicate colors resolve to the lowest index.
        for (int i = 0; i < mColorList.size(); i++){
            Drawable d =  mColorList.get(i);
            if (d instanceof ColorDrawable &&
                    ((ColorDrawable) d).getColor() == color ){
                colorIndex = i;
                break;
            }
        }

        // The match is stored as an adapter position while the return value stays a list index: a
        // match at index 3 selects adapter position 5 and returns 3. With no match the previous
        // selection is left as it was.
        if (colorIndex != RecyclerView.NO_POSITION){
            //更新
            setSelectedIndex(getActualAdapterPosition(colorIndex));
            gDebug.d("selectColor() => color matched at index = " + colorIndex + ", adapterPosition = " + mSelectedIndex);
        } else {
            gDebug.d("selectColor() => no matched color found for: " + color);
        }

        return colorIndex;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE_HEADER_CLEAR_COLOR){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_tool_bar_text_bg_item_solid_clear, parent, false);
            return new HeaderClearColorViewHolder(view);
        } else if (viewType == ITEM_TYPE_HEADER_PALETTE){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_tool_bar_text_bg_item_solid_palette, parent, false);
            return new HeaderPaletteViewHolder(view);
        }else if (viewType == ITEM_TYPE_CONTENT_LEFT){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_tool_bar_background_item_solid_left_content,parent,false);
            return new ContentLeftViewHolder(view);
        }else if (viewType == ITEM_TYPE_CONTENT_RIGHT){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_tool_bar_background_item_solid_right_content,parent,false);
            return new ContentRightViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_tool_bar_item_solid_content, parent, false);
            return new ContentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Subtracts the two headers. For header rows the result is negative but unused, because
        // neither header holder matches the branches below.
        final int dataAdapterPosition = getDataAdapterPosition(position);

        if (holder instanceof ContentViewHolder){
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            Drawable backgroundPreview = mColorList.get(dataAdapterPosition);
            // Forces the list's own drawable fully opaque before its color is read; only the
            // middle color cells do this.
            backgroundPreview.setAlpha(255);
            if (backgroundPreview instanceof ColorDrawable){
                contentViewHolder.backgroundPreview.
                        setBackgroundColor(((ColorDrawable) backgroundPreview).getColor());
            }

            if (position == mSelectedIndex){
                contentViewHolder.selectedFlag.setVisibility(View.VISIBLE);
            } else {
                contentViewHolder.selectedFlag.setVisibility(View.GONE);
            }
        }else if (holder instanceof ContentLeftViewHolder){
            ContentLeftViewHolder contentViewHolder = (ContentLeftViewHolder) holder;
            Drawable backgroundPreview = mColorList.get(dataAdapterPosition);
            if (backgroundPreview instanceof ColorDrawable){
                // Builds a fresh rounded rectangle for the first color cell. The eight radii are
                // x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the two
                // left corners get 10dp.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(((ColorDrawable) backgroundPreview).getColor());
                gradientDrawable.setCornerRadii(new float[]{SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0, 0,0, 0, SizeUtils.dp2px(10),SizeUtils.dp2px(10)});
                contentViewHolder.backgroundPreview.
                        setBackground(gradientDrawable);
            }

            if (position == mSelectedIndex){
                contentViewHolder.selectedFlag.setVisibility(View.VISIBLE);
            } else {
                contentViewHolder.selectedFlag.setVisibility(View.GONE);
            }

        }else if (holder instanceof ContentRightViewHolder){
            ContentRightViewHolder contentViewHolder = (ContentRightViewHolder) holder;
            Drawable backgroundPreview = mColorList.get(dataAdapterPosition);
            if (backgroundPreview instanceof ColorDrawable){
                // Mirror of the first cell: the radii round only the top-right and bottom-right
                // corners of the last color cell.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(((ColorDrawable) backgroundPreview).getColor());
                gradientDrawable.setCornerRadii(new float[]{0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10), 0,0});
                contentViewHolder.backgroundPreview.
                        setBackground(gradientDrawable);
            }

            if (position == mSelectedIndex){
                contentViewHolder.selectedFlag.setVisibility(View.VISIBLE);
            } else {
                contentViewHolder.selectedFlag.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Ten colors give 12 rows: positions 0 and 1 are headers and 2 to 11 are colors.
        return getContentItemCount() + HEADER_COUNT + FOOTER_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < HEADER_COUNT){
            if (position == 0){
                return ITEM_TYPE_HEADER_CLEAR_COLOR;
            }else {
                return ITEM_TYPE_HEADER_PALETTE;
            }
        }else if (position == HEADER_COUNT){
            return ITEM_TYPE_CONTENT_LEFT;
        }else if (position == mColorList.size()+1){
            return ITEM_TYPE_CONTENT_RIGHT;
        } else{
            return ITEM_TYPE_CONTENT;
        }
    }

    class HeaderClearColorViewHolder extends RecyclerView.ViewHolder {
        public HeaderClearColorViewHolder(View itemView) {
            super(itemView);

            // Position 0 is set as the selection directly. Only the newly and previously selected
            // rows are refreshed, not the whole list.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mLastSelectedIndex = mSelectedIndex;
                    mSelectedIndex = 0;
                    mListener.onItemTransparentClicked();
                    notifyItemChanged(mSelectedIndex);
                    notifyItemChanged(mLastSelectedIndex);
                    gDebug.d("selected index = " + mSelectedIndex);
                }
            });
        }
    }

    class HeaderPaletteViewHolder extends RecyclerView.ViewHolder {
        public HeaderPaletteViewHolder(View itemView) {
            super(itemView);
            // Unlike the content holders, a repeat tap on this cell is not filtered out, so the
            // listener fires on every tap.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mLastSelectedIndex = mSelectedIndex;
                    int position = getBindingAdapterPosition();
                    // getBindingAdapterPosition returns NO_POSITION, which is negative, while the
                    // holder has no position, and such taps are dropped.
                    if (position >= 0){
                        mSelectedIndex = position;
                        mListener.onItemPaletteClicked();
                        notifyItemChanged(mSelectedIndex);
                        notifyItemChanged(mLastSelectedIndex);
                    }
                }
            });
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        private final View backgroundPreview;
        private final ImageView selectedFlag;

        private ContentViewHolder(View itemView) {
            super(itemView);
            backgroundPreview = itemView.findViewById(R.id.iv_background_preview);
            selectedFlag = itemView.findViewById(R.id.tv_select_flag);

            itemView.setOnClickListener(v -> {
                // Taps on the already selected cell are ignored, so onItemContentClicked fires
                // only when the selection moves to another color.
                if (mListener != null && mSelectedIndex != getBindingAdapterPosition()) {
                    mLastSelectedIndex = mSelectedIndex;
                    int position = getBindingAdapterPosition();
                    if (position >= 0){
                        mSelectedIndex = position;
                        // Refreshes every row rather than just the two affected ones, then reports
                        // the drawable and its list index: tapping adapter position 5 reports
                        // index 3.
                        TextColorAdapter.this.notifyDataSetChanged();
                        mListener.onItemContentClicked(mColorList.get(getDataAdapterPosition(mSelectedIndex)),
                                getDataAdapterPosition(mSelectedIndex));
                    }
                }
            });
        }
    }

    class ContentLeftViewHolder extends RecyclerView.ViewHolder {
        private final View backgroundPreview;
        private final ImageView selectedFlag;

        private ContentLeftViewHolder(View itemView) {
            super(itemView);
            backgroundPreview = itemView.findViewById(R.id.iv_background_preview);
            selectedFlag = itemView.findViewById(R.id.tv_select_flag);

            itemView.setOnClickListener(v -> {
                // Same click handling as ContentViewHolder, applied to the first color cell.
                if (mListener != null && mSelectedIndex != getBindingAdapterPosition()) {
                    mLastSelectedIndex = mSelectedIndex;
                    int position = getBindingAdapterPosition();
                    if (position >= 0){
                        mSelectedIndex = position;
                        TextColorAdapter.this.notifyDataSetChanged();
                        mListener.onItemContentClicked(mColorList.get(getDataAdapterPosition(mSelectedIndex)),
                                getDataAdapterPosition(mSelectedIndex));
                    }
                }
            });
        }
    }

    class ContentRightViewHolder extends RecyclerView.ViewHolder {
        private final View backgroundPreview;
        private final ImageView selectedFlag;

        private ContentRightViewHolder(View itemView) {
            super(itemView);
            backgroundPreview = itemView.findViewById(R.id.iv_background_preview);
            selectedFlag = itemView.findViewById(R.id.tv_select_flag);

            itemView.setOnClickListener(v -> {
                // Same click handling as ContentViewHolder, applied to the last color cell.
                if (mListener != null && mSelectedIndex != getBindingAdapterPosition()) {
                    mLastSelectedIndex = mSelectedIndex;
                    int position = getBindingAdapterPosition();
                    if (position >= 0){
                        mSelectedIndex = position;
                        TextColorAdapter.this.notifyDataSetChanged();
                        mListener.onItemContentClicked(mColorList.get(getDataAdapterPosition(mSelectedIndex)),
                                getDataAdapterPosition(mSelectedIndex));
                    }
                }
            });
        }
    }

    public void setSelectedIndex(int index) {
        gDebug.d("==> setSelectedIndex = " + index);
        // Clearing the selection redraws only the row that held it. Setting one redraws every
        // color row from HEADER_COUNT to the end, since this path does not record the previous
        // index. Header rows are not refreshed in either case.
        if (index == RecyclerView.NO_POSITION){
            int lastIndex = mSelectedIndex;
            mSelectedIndex = index;
            notifyItemChanged(lastIndex);
        } else {
            mSelectedIndex = index;
            notifyItemRangeChanged(HEADER_COUNT, getItemCount() - HEADER_COUNT);
        }
    }


    //当支持footer时, 注意将其view type也 统计在内. 理论上有效item值 只存在于clickable item
    private int getDataAdapterPosition(int adapterPosition) {
        // Adapter position 2, the first color cell, maps to list index 0.
        return  adapterPosition - HEADER_COUNT;
    }

    public int getActualAdapterPosition(int dataPostion) {
        // NO_POSITION passes through unchanged; any other index gets the two headers added, so
        // index 0 becomes position 2.
        return dataPostion == RecyclerView.NO_POSITION ? RecyclerView.NO_POSITION : dataPostion + HEADER_COUNT;
    }

}
