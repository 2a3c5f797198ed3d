// Stand-in for com.github.zhpan-bannerview (BannerViewPager): a ViewPager2 that shows the pages of a
// BaseBannerAdapter, moves its indicator along, and with auto play turns to the next page every
// few seconds (back to the first after the last when it loops).
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.base.BaseIndicatorView;

import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {
    /**
     * The wait between turns is fixed here; the library's setInterval changes it.
     */
    private static final long AUTO_PLAY_INTERVAL_MS = 3000;

    private final ViewPager2 mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mAutoPlayRunnable = this::showNextPage;
    private BaseBannerAdapter<T, ?> mAdapter;
    private BaseIndicatorView mIndicatorView;
    private OnPageClickListener mPageClickListener;
    private boolean mAutoPlay;
    private boolean mCanLoop;
    private int mScrollDuration = -1;

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (mIndicatorView != null) {
                    mIndicatorView.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag by the user restarts the wait for the next automatic turn.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    stopLoop();
                } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    startLoop();
                }
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T, ?> adapter) {
        mAdapter = adapter;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        if (!autoPlay) {
            stopLoop();
        }
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        return this;
    }

    public BannerViewPager<T> setIndicatorView(BaseIndicatorView indicatorView) {
        mIndicatorView = indicatorView;
        return this;
    }

    /** Page style and reveal width shape how neighbouring pages peek in; pages here show one at a time. */
    public BannerViewPager<T> setPageStyle(int pageStyle, float pageScale) {
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        return this;
    }

    /** 0 turns pages at once, without the scroll animation. */
    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        mScrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        mPageClickListener = listener;
        return this;
    }

    public void create(List<T> data) {
        if (mAdapter == null) {
            throw new NullPointerException("You must set adapter for BannerViewPager");
        }
        mAdapter.setData(data);
        mAdapter.setPageClickListener(mPageClickListener);
        mViewPager.setAdapter(mAdapter);
        if (mIndicatorView != null) {
            mIndicatorView.setPageSize(mAdapter.getItemCount());
            mIndicatorView.onPageSelected(mViewPager.getCurrentItem());
        }
        startLoop();
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        mViewPager.setCurrentItem(item, smoothScroll);
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        mViewPager.registerOnPageChangeCallback(callback);
    }

    public void stopLoop() {
        mHandler.removeCallbacks(mAutoPlayRunnable);
    }

    private void startLoop() {
        stopLoop();
        if (mAutoPlay && mAdapter != null && mAdapter.getItemCount() > 1) {
            mHandler.postDelayed(mAutoPlayRunnable, AUTO_PLAY_INTERVAL_MS);
        }
    }

    private void showNextPage() {
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        int next = mViewPager.getCurrentItem() + 1;
        if (next >= count) {
            if (!mCanLoop) {
                return;
            }
            // After the last page this stub scrolls back to page 0, while the library's loop moves
            // on forward through a repeated page count.
            next = 0;
        }
        // Only zero versus non-zero matters here: any other value scrolls at ViewPager2's own
        // speed, not over that many milliseconds as in the library.
        mViewPager.setCurrentItem(next, mScrollDuration != 0);
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
