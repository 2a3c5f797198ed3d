/*
 * ScrollView that reports each new vertical scroll offset to one listener and keeps track of the
 * selected item among a list of SplicingItemView objects. setSplicingList must come before
 * setCurrentView or getSplicingItemViewByIndex, since both read the stored list. setSplicingList
 * also selects the list's first item, so an empty list throws an exception there.
 */
package com.welvelix.photoeditor.tools.splicing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.List;

/**
 * 自定义ScrollView，用于监听滚动距离并记录当前选中的图片
 */
public class MyScrollView extends ScrollView {
    private OnScrollListener listener;
    private List<SplicingItemView> mSplicingItemViewList;
    private SplicingItemView mSplicingItemView;

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public interface OnScrollListener {
        /**
         * @param scrollY 当前y轴已滚动的距离
         */
        void onScroll(int scrollY);
    }

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null == listener) {
            return;
        }

        // t is the new vertical offset; the old offset and the horizontal values are not passed
        // on.
        listener.onScroll(t);
    }

    /**
     * 标注当前被选中的图片
     * @param currentSplicingItemView
     */
    public void setCurrentView(SplicingItemView currentSplicingItemView) {
        mSplicingItemView = currentSplicingItemView;
        // Clears every item and then marks the given one, so only that item stays flagged as
        // selected.
        for (SplicingItemView itemView : mSplicingItemViewList) {
            itemView.setIsSelected(false);
        }
        mSplicingItemView.setIsSelected(true);
    }

    public SplicingItemView getCurrentSplicingItemView() {
        return mSplicingItemView;
    }

    /**
     * 保存ScrollView上图片正序的序列，用于切换图片时定位index
     * @param arrayList
     */
    public void setSplicingList(List<SplicingItemView> arrayList) {
        // The list order is kept as given and serves as the index for getSplicingItemViewByIndex.
        mSplicingItemViewList = arrayList;
        setCurrentView(mSplicingItemViewList.get(0));
    }

    /**
     * 根据index值获取当前SplicingItemView
     * @param index
     * @return
     */
    public SplicingItemView getSplicingItemViewByIndex(int index) {
        // An index at or past the size returns null instead of throwing.
        if (mSplicingItemViewList.size() <= index) {
            return null;
        }
        return mSplicingItemViewList.get(index);
    }
}
