/*
 * Feeds a RecyclerView with square thumbnails of scrapbook layout styles for one photo count.
 * setData supplies both the item list and the count. The count picks one of fifteen fixed drawable
 * arrays, and each row's position indexes into that array. The item list decides how many rows
 * exist and whether each row shows a pro badge. mSelectedIndex is shared by binding,
 * setSelectedIndex and the row click handler, and binding shows the selection frame only on the
 * row at that index. A tap on a different row stores the new index and reports the position
 * through OnItemClickListener.
 */
package com.welvelix.photoeditor.scrapbook.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.scrapbook.bean.ScrapbookStyleItemBean;

import java.util.List;

/**
 * 拼图模板
 */
public class ScrapbookStyleAdapter extends RecyclerView.Adapter<ScrapbookStyleAdapter.LayoutViewHolder> {

    // 选中的图片
    private int mSelectedIndex = 0;
    /**
     * Row source, null until setData, in which case getItemCount returns 0. Its size must not
     * exceed the length of the array chosen by mPhotoCount, because onBindViewHolder indexes that
     * array by row position.
     */
    private List<ScrapbookStyleItemBean> mList;
    private final int[] mTwelveImagesRes;
    private final int[] mSixImagesRes;
    private final int[] mNineImagesRes;
    private final int[] mFourImagesRes;
    private final int[] mOneImagesRes;
    private final int[] mThirteenImagesRes;
    private final int[] mTenImagesRes;
    private final int[] mSevenImagesRes;
    private final int[] mThreeImagesRes;
    private final int[] mTwoImagesRes;
    private final int[] mEightImagesRes;
    private final int[] mFiveImagesRes;
    private final int[] mFourteenImagesRes;
    private final int[] mElevenImagesRes;
    private final int[] mFifteenImagesRes;
    /**
     * Optional; taps still update mSelectedIndex when no listener is set.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Selects the thumbnail array in onBindViewHolder; values outside 1 to 15 match no case.
     */
    private int mPhotoCount;

    /**
     * Receives the adapter position of a tapped row, but only when it differs from the current
     * selection.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Only stores the count; rows appear after setData, which also replaces the count.
     */
    public ScrapbookStyleAdapter(int photoCount) {
        mPhotoCount = photoCount;
        // Each array holds the thumbnails for one photo count in row order, so row i shows element
        // i. Lengths differ: 5 for counts 1, 14 and 15, 7 for counts 2, 8, 9, 10 and 11, and 6 for
        // the rest. A list longer than its array throws ArrayIndexOutOfBoundsException at bind
        // time.
        mOneImagesRes = new int[]{
                R.drawable.scrapbook_style_1_5,
                R.drawable.scrapbook_style_1_2,
                R.drawable.scrapbook_style_1_4,
                R.drawable.scrapbook_style_1_1,
                R.drawable.scrapbook_style_1_3
        };
        mTwoImagesRes = new int[]{
                R.drawable.scrapbook_style_2_1,
                R.drawable.scrapbook_style_2_2,
                R.drawable.scrapbook_style_2_4,
                R.drawable.scrapbook_style_2_7,
                R.drawable.scrapbook_style_2_6,
                R.drawable.scrapbook_style_2_3,
                R.drawable.scrapbook_style_2_5,
        };
        mThreeImagesRes = new int[]{
                R.drawable.scrapbook_style_3_6,
                R.drawable.scrapbook_style_3_4,
                R.drawable.scrapbook_style_3_5,
                R.drawable.scrapbook_style_3_2,
                R.drawable.scrapbook_style_3_1,
                R.drawable.scrapbook_style_3_3
        };
        mFourImagesRes = new int[]{
                R.drawable.scrapbook_style_4_2,
                R.drawable.scrapbook_style_4_3,
                R.drawable.scrapbook_style_4_5,
                R.drawable.scrapbook_style_4_4,
                R.drawable.scrapbook_style_4_6,
                R.drawable.scrapbook_style_4_1,
        };
        mFiveImagesRes = new int[]{
                R.drawable.scrapbook_style_5_1,
                R.drawable.scrapbook_style_5_5,
                R.drawable.scrapbook_style_5_3,
                R.drawable.scrapbook_style_5_4,
                R.drawable.scrapbook_style_5_2,
                R.drawable.scrapbook_style_5_6
        };
        mSixImagesRes = new int[]{
                R.drawable.scrapbook_style_6_5,
                R.drawable.scrapbook_style_6_1,
                R.drawable.scrapbook_style_6_6,
                R.drawable.scrapbook_style_6_4,
                R.drawable.scrapbook_style_6_2,
                R.drawable.scrapbook_style_6_3
        };
        mSevenImagesRes = new int[]{
                R.drawable.scrapbook_style_7_2,
                R.drawable.scrapbook_style_7_1,
                R.drawable.scrapbook_style_7_5,
                R.drawable.scrapbook_style_7_4,
                R.drawable.scrapbook_style_7_6,
                R.drawable.scrapbook_style_7_3,
        };
        mEightImagesRes = new int[]{
                R.drawable.scrapbook_style_8_6,
                R.drawable.scrapbook_style_8_1,
                R.drawable.scrapbook_style_8_2,
                R.drawable.scrapbook_style_8_5,
                R.drawable.scrapbook_style_8_4,
                R.drawable.scrapbook_style_8_7,
                R.drawable.scrapbook_style_8_3,
        };
        mNineImagesRes = new int[]{
                R.drawable.scrapbook_style_9_1,
                R.drawable.scrapbook_style_9_7,
                R.drawable.scrapbook_style_9_2,
                R.drawable.scrapbook_style_9_5,
                R.drawable.scrapbook_style_9_4,
                R.drawable.scrapbook_style_9_6,
                R.drawable.scrapbook_style_9_3,
        };
        mTenImagesRes = new int[]{
                R.drawable.scrapbook_style_10_5,
                R.drawable.scrapbook_style_10_1,
                R.drawable.scrapbook_style_10_3,
                R.drawable.scrapbook_style_10_7,
                R.drawable.scrapbook_style_10_2,
                R.drawable.scrapbook_style_10_6,
                R.drawable.scrapbook_style_10_4,
        };
        mElevenImagesRes = new int[]{
                R.drawable.scrapbook_style_11_4,
                R.drawable.scrapbook_style_11_2,
                R.drawable.scrapbook_style_11_7,
                R.drawable.scrapbook_style_11_3,
                R.drawable.scrapbook_style_11_6,
                R.drawable.scrapbook_style_11_1,
                R.drawable.scrapbook_style_11_5,
        };
        mTwelveImagesRes = new int[]{
                R.drawable.scrapbook_style_12_6,
                R.drawable.scrapbook_style_12_1,
                R.drawable.scrapbook_style_12_3,
                R.drawable.scrapbook_style_12_2,
                R.drawable.scrapbook_style_12_5,
                R.drawable.scrapbook_style_12_4,
        };
        mThirteenImagesRes = new int[]{
                R.drawable.scrapbook_style_13_5,
                R.drawable.scrapbook_style_13_1,
                R.drawable.scrapbook_style_13_2,
                R.drawable.scrapbook_style_13_3,
                R.drawable.scrapbook_style_13_4,
                R.drawable.scrapbook_style_13_6,
        };
        mFourteenImagesRes = new int[]{
                R.drawable.scrapbook_style_14_1,
                R.drawable.scrapbook_style_14_2,
                R.drawable.scrapbook_style_14_3,
                R.drawable.scrapbook_style_14_5,
                R.drawable.scrapbook_style_14_4
        };
        mFifteenImagesRes = new int[]{
                R.drawable.scrapbook_style_15_5,
                R.drawable.scrapbook_style_15_1,
                R.drawable.scrapbook_style_15_4,
                R.drawable.scrapbook_style_15_3,
                R.drawable.scrapbook_style_15_2,
        };
    }

    @NonNull
    @Override
    public LayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutItemView = R.layout.view_tool_bar_scrapbook_layout_item;
        View listItemView = LayoutInflater.from(parent.getContext()).inflate(layoutItemView, parent, false);
        LayoutViewHolder holder = new LayoutViewHolder(listItemView);
        // The item side is the parent's measured width divided by 5.5, truncated. A 1080 px parent
        // gives 1080 / 5.5 = 196.36, so 196 px. The parent must already be measured when holders
        // are created, because a width of 0 yields items of size 0.
        int parentWidth = parent.getMeasuredWidth();
        // item高度
        int rootWidth = (int) (parentWidth / 5.5f);
        // Overwrites the params that inflate built from the parent, so the size from the item XML
        // is replaced by the square computed above for every holder.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = rootWidth;
        layoutParams.height = rootWidth;
        holder.itemView.setLayoutParams(layoutParams);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LayoutViewHolder holder, int position) {
        ScrapbookStyleItemBean data = mList.get(position);
        // Visibility is set in both branches because holders are recycled; without the else
        // branch, a reused view would keep the frame from the row it showed before.
        if (mSelectedIndex == position) {
            holder.mFrame.setVisibility(View.VISIBLE);
        } else {
            holder.mFrame.setVisibility(View.GONE);
        }

        if (data.isLock()) {//是否需要专业版
            holder.mProFlag.setVisibility(View.VISIBLE);
        } else {
            holder.mProFlag.setVisibility(View.GONE);
        }

        // Picks the array by photo count and indexes it by position. For example, count 3 at
        // position 4 shows scrapbook_style_3_1, the fifth entry of mThreeImagesRes. A count
        // outside 1 to 15 sets no image, so a recycled view keeps its previous picture.
        switch (mPhotoCount) {
            case 1:
                holder.mStyleImage.setImageResource(mOneImagesRes[position]);
                break;
            case 2:
                holder.mStyleImage.setImageResource(mTwoImagesRes[position]);
                break;
            case 3:
                holder.mStyleImage.setImageResource(mThreeImagesRes[position]);
                break;
            case 4:
                holder.mStyleImage.setImageResource(mFourImagesRes[position]);
                break;
            case 5:
                holder.mStyleImage.setImageResource(mFiveImagesRes[position]);
                break;
            case 6:
                holder.mStyleImage.setImageResource(mSixImagesRes[position]);
                break;
            case 7:
                holder.mStyleImage.setImageResource(mSevenImagesRes[position]);
                break;
            case 8:
                holder.mStyleImage.setImageResource(mEightImagesRes[position]);
                break;
            case 9:
                holder.mStyleImage.setImageResource(mNineImagesRes[position]);
                break;
            case 10:
                holder.mStyleImage.setImageResource(mTenImagesRes[position]);
                break;
            case 11:
                holder.mStyleImage.setImageResource(mElevenImagesRes[position]);
                break;
            case 12:
                holder.mStyleImage.setImageResource(mTwelveImagesRes[position]);
                break;
            case 13:
                holder.mStyleImage.setImageResource(mThirteenImagesRes[position]);
                break;
            case 14:
                holder.mStyleImage.setImageResource(mFourteenImagesRes[position]);
                break;
            case 15:
                holder.mStyleImage.setImageResource(mFifteenImagesRes[position]);
                break;
        }
    }

    /**
     * Replaces the rows and the count together. A null list makes getItemCount return 0, and no
     * refresh is requested in that case.
     */
    public void setData(List<ScrapbookStyleItemBean> mList, int photoCount) {
        this.mList = mList;
        mPhotoCount = photoCount;
        if (mList != null) {
            // Rebinds every row so that every thumbnail is picked again from the array for the new
            // count.
            this.notifyDataSetChanged();
        }
    }

    /**
     * Ignored while no list is set. Otherwise it stores any int and rebinds every row, so the old
     * row hides its frame and the new one shows it. A value that matches no row shows no frame at
     * all.
     */
    public void setSelectedIndex(int position) {
        if (mList != null) {
            mSelectedIndex = position;
            this.notifyItemRangeChanged(0, mList.size());
        }
    }

    /**
     * Reflects both setSelectedIndex and taps, since the click handler writes the same field.
     */
    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Kept as an inner, non-static class so its click handler can read and write the adapter's
     * mSelectedIndex and listener.
     */
    public class LayoutViewHolder extends RecyclerView.ViewHolder {
        // 图
        private final ImageView mStyleImage;

        private final View mFrame;

        private final View mProFlag;

        public LayoutViewHolder(View itemView) {
            super(itemView);
            // The item layout must contain views with these three ids; otherwise the later
            // setImageResource and setVisibility calls run on null.
            mStyleImage = itemView.findViewById(R.id.iv_style);
            mFrame = itemView.findViewById(R.id.m_selector);
            mProFlag = itemView.findViewById(R.id.iv_pro_flag);

            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is unbound
            // or its position is pending, and the >= 0 check drops those taps. Tapping the row
            // that is already selected does nothing.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position >= 0 && mSelectedIndex != position) {
                    // Only the field changes here, so the frames move only on the next rebind,
                    // such as after setSelectedIndex.
                    mSelectedIndex = position;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
