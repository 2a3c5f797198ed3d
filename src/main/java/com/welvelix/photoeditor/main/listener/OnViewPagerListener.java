package com.welvelix.photoeditor.main.listener;

public interface OnViewPagerListener {

    /**
     * Carries no position. Page-level events arrive through the two callbacks below.
     */
    void onInitComplete();

    /**
     * 释放之前第一个view
     *
     * @param isNext     下一个
     * @param position   该view的位置
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中的page
     *
     * @param position   选中page的位置
     * @param isBottom   是否是滑动到底部
     */
    void onPageSelected(int position, boolean isBottom);

}
