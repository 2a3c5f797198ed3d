/*
 * Banner adapter that inflates item_banner_view_pager for every view type and creates one
 * BannerViewHolder per item view. On each bind it gives the holder the activity first, then binds
 * the data, because the holder's ad placeholder needs that activity.
 */
package com.welvelix.photoeditor.main.ui.view.homebanner;

import android.app.Activity;
import android.view.View;

import com.welmero.photoeditor.R;
import com.zhpan.bannerview.BaseBannerAdapter;

public class HomeAdapter extends BaseBannerAdapter<BannerData, BannerViewHolder> {

    private final Activity mActivity;

    public HomeAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected void onBind(BannerViewHolder holder, BannerData data, int position, int pageSize) {
        // Order matters: bindData may load an ad, and its placeholder fill reads the activity set
        // here.
        holder.setActivity(mActivity);
        holder.bindData(data, position, pageSize);
    }

    @Override
    public BannerViewHolder createViewHolder(View itemView, int viewType) {
        return new BannerViewHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner_view_pager;
    }
}
