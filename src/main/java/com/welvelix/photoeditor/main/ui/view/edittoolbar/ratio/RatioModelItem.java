/*
 * Builds the aspect-ratio toolbar panel: it inflates a layout with a confirm button and a
 * horizontal list, and fills RatioItemAdapter with a fixed sequence of RatioType values. Tapping a
 * ratio passes that type's RatioInfo to onLayoutChange. The confirm button calls onRatioConfirm.
 * The panel also remembers the chosen type, and callers can preset or read that choice and hide
 * the title, border or extra sections.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RatioModelItem extends EditToolBarItem.ItemView {

    private RatioItemAdapter mRatioItemAdapter;
    private View mSegmentBorder;
    private View mTitleContainer;
    private View mExtraContainer;
    /**
     * The order of this list sets the adapter positions, so indexes passed to setSelectRatioIndex
     * and the results of indexOf refer to this order, not to the enum's declaration order.
     */
    private List<RatioType> mRatioTypeList = new ArrayList<>();
    /**
     * The last type chosen by a tap or set through setSelectRatio. It can be null.
     */
    private RatioType mSelectRatioType;
    private OnRatioItemListener mListener;

    public RatioModelItem(Context context) {
        this(context, null);
    }

    public RatioModelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioModelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnRatioItemListener(OnRatioItemListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        return false;
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.RATIO;
    }

    @Override
    public View getExtraLayoutView() {
        return mExtraContainer;
    }

    private void init() {
        // Inflated with this view as parent, so the layout's children become children of this
        // item.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tool_bar_ratio, this, true);
        mSegmentBorder = view.findViewById(R.id.segment_border);
        mTitleContainer = view.findViewById(R.id.rl_title_container);
        mExtraContainer = view.findViewById(R.id.view_extra);
        ImageView confirmImageView = view.findViewById(R.id.iv_ratio_confirm);
        confirmImageView.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onRatioConfirm();
            }
        });

        RecyclerView ratioListView = view.findViewById(R.id.recyclerview_ratio);
        ratioListView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Adds 12 dp of horizontal spacing between ratio cells.
        ratioListView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(12f)));
        mRatioItemAdapter = new RatioItemAdapter();
        // Lets RecyclerView match cells by the enum hashCode ids across the full redraws the
        // adapter makes.
        mRatioItemAdapter.setHasStableIds(true);
        // The adapter has already moved its highlight. The chosen type is recorded here only when
        // an outer listener is set, and that listener then gets the type's RatioInfo.
        mRatioItemAdapter.setOnRatioItemClickListener((type, index) -> {
            if (mListener != null) {
                mSelectRatioType = type;
                mListener.onLayoutChange(type.getRatioInfo());
            }
        });
        ratioListView.setAdapter(mRatioItemAdapter);

        // Twelve entries are listed. RATIO_ORIGINAL, RATIO_WALLPAPER and RATIO_2_3 are not among
        // them, so they never appear as cells.
        mRatioTypeList.add(RatioType.RATIO_INS_1_1);
        mRatioTypeList.add(RatioType.RATIO_INS_4_5);
        mRatioTypeList.add(RatioType.RATIO_INS_STORY);
        mRatioTypeList.add(RatioType.RATIO_4_3);
        mRatioTypeList.add(RatioType.RATIO_3_4);
        mRatioTypeList.add(RatioType.RATIO_5_4);
        mRatioTypeList.add(RatioType.RATIO_1_2);
        mRatioTypeList.add(RatioType.RATIO_3_2);
        mRatioTypeList.add(RatioType.RATIO_9_16);
        mRatioTypeList.add(RatioType.RATIO_16_9);
        mRatioTypeList.add(RatioType.RATIO_FB);
        mRatioTypeList.add(RatioType.RATIO_TW);
        mRatioItemAdapter.setData(mRatioTypeList);
    }

    /**
     * A null type clears the highlight by selecting -1.
     */
    public void setSelectRatio(RatioType selectRatioType) {
        mSelectRatioType = selectRatioType;
        if (selectRatioType == null) {
            mRatioItemAdapter.setSelectIndex(-1);
            return;
        }
        // Types missing from the list return -1 here. For example, RATIO_ORIGINAL stores the type
        // but highlights no cell.
        int index = mRatioTypeList.indexOf(selectRatioType);
        mRatioItemAdapter.setSelectIndex(index);
    }

    public void hideSegmentBorder() {
        if (mSegmentBorder == null) {
            return;
        }
        mSegmentBorder.setVisibility(GONE);
    }

    /**
     * Moves only the adapter's highlight and leaves the stored type unchanged. A negative index is
     * ignored rather than clearing the selection.
     */
    public void setSelectRatioIndex(int index) {
        if (index < 0) {
            return;
        }
        mRatioItemAdapter.setSelectIndex(index);
    }

    public RatioType getSelectRatioType() {
        return mSelectRatioType;
    }

    public void hideTitleContainer() {
        if (mTitleContainer != null) {
            mTitleContainer.setVisibility(GONE);
        }
    }

    public void hideExtraContainer() {
        if (mExtraContainer != null) {
            mExtraContainer.setVisibility(GONE);
        }
    }

    public interface OnRatioItemListener {
        void onLayoutChange(RatioInfo info);

        void onRatioConfirm();
    }
}
