/*
 * Shows each VoteImageItem's cover as a full page in a ViewPager, inflating one page view per
 * position and loading the image with Glide. The image size is worked out from the screen on the
 * first instantiateItem call and reused for every later page. Each page's view is also the key
 * object that isViewFromObject and destroyItem receive.
 */
package com.welvelix.photoeditor.more.vote.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.welmero.photoeditor.R;
import com.welvelix.lib_guideview.util.ScreenUtils;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.more.vote.bean.VoteImageItem;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<VoteImageItem> mList;
    private int mWidth, mHeight;
    private boolean mHasCalculate;
    /**
     * The width is this fraction of the computed height.
     */
    private static final float PERCENT = 0.52f;

    public ViewPagerAdapter(Context context, List<VoteImageItem> list) {
        mContext = context;
        mList = list;
        mHasCalculate = false;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.viewpager_item_layout, null);
        ImageView imageView = view.findViewById(R.id.iv_icon);
        // Every page uses the same screen-derived size, so the flag makes the calculation run only
        // once.
        if (!mHasCalculate) {
            calImageViewSize();
            mHasCalculate = true;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // The cast assumes the image view sits inside a FrameLayout. When no params are set, the
        // layout's own size is kept.
        if (params != null) {
            params.width = mWidth;
            params.height = mHeight;
            imageView.setLayoutParams(params);
        }
        GlideApp.with(mContext).load(mList.get(position).getCoverUrl()).into(imageView);
        container.addView(view);
        return view;
    }

    /**
     * Takes the screen height minus the status bar, a 60 dp title area, the navigation bar and a
     * 90 dp bottom area. The height is three quarters of that, and the width is 0.52 of the
     * height. Example: 1370 px left gives a height of 3*1370/4 = 1027 (integer division) and a
     * width of (int)(1027*0.52) = 534. mContext must be an Activity because of the cast for the
     * navigation bar.
     */
    private void calImageViewSize() {
        int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        int title = ScreenUtils.dp2px(mContext, 60);
        int naviBarHeight = ScreenUtils.getNavigationBarHeight((Activity) mContext);
        int bottomHeight = ScreenUtils.dp2px(mContext, 90);
        int height = ScreenUtils.getScreenHeight(mContext) - statusBarHeight - title - naviBarHeight - bottomHeight;
        mHeight = 3 * height / 4;
        mWidth = (int) (mHeight * PERCENT);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
