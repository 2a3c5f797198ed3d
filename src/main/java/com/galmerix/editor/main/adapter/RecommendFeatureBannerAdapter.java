/*
 * Binds recommended-feature banner pages for the bannerview library. Each page uses one layout and
 * shows the item's cover image resource and title.
 */
package com.galmerix.editor.main.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.galmerix.editor.R;
import com.galmerix.editor.main.bean.RecommendFeatureBannerItemInfo;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class RecommendFeatureBannerAdapter extends BaseBannerAdapter<RecommendFeatureBannerItemInfo, RecommendFeatureBannerAdapter.RecommendFeatureBannerViewHolder> {
    @Override
    protected void onBind(RecommendFeatureBannerViewHolder holder, RecommendFeatureBannerItemInfo data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    @Override
    public RecommendFeatureBannerViewHolder createViewHolder(View itemView, int viewType) {
        return new RecommendFeatureBannerViewHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_recommend_feature_banner;
    }

    public final static class RecommendFeatureBannerViewHolder extends BaseViewHolder<RecommendFeatureBannerItemInfo> {
        public RecommendFeatureBannerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(RecommendFeatureBannerItemInfo data, int position, int pageSize) {
            // The views are looked up on every bind instead of being cached in the holder.
            AppCompatImageView ivCover = itemView.findViewById(R.id.iv_ai_tools_cover);
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            // getCover is used as a drawable resource id, and getTitle is set straight into the
            // text view.
            ivCover.setImageResource(data.getCover());
            tvTitle.setText(data.getTitle());
        }
    }
}
