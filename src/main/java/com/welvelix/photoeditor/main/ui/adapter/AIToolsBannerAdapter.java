/*
 * Supplies pages to a banner view from the zhpan bannerview library, each showing a cover image
 * picked by the item's function string. The banner base class builds a page with getLayoutId and
 * createViewHolder, then calls onBind, which passes the same data, position and page size to the
 * holder's bindData.
 */
package com.welvelix.photoeditor.main.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.model.AIToolsBannerItemInfo;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class AIToolsBannerAdapter extends BaseBannerAdapter<AIToolsBannerItemInfo, AIToolsBannerAdapter.AIToolsBannerViewHolder> {

    @Override
    protected void onBind(AIToolsBannerViewHolder holder, AIToolsBannerItemInfo data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }

    @Override
    public AIToolsBannerViewHolder createViewHolder(View itemView, int viewType) {
        return new AIToolsBannerViewHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_ai_tools_banner;
    }

    public static final class AIToolsBannerViewHolder extends BaseViewHolder<AIToolsBannerItemInfo> {
        public AIToolsBannerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(AIToolsBannerItemInfo data, int position, int pageSize) {
            // The holder keeps no view reference, so the cover view is looked up again on every
            // bind.
            AppCompatImageView ivAIToolsCover = itemView.findViewById(R.id.iv_ai_tools_cover);
            int resId;
            // A null function string throws a NullPointerException here, as any Java string switch
            // does. Any string not listed, including the same word in different letter case, falls
            // through to the placeholder banner.
            switch (data.getFunction()) {
                case "ai_filters":
                    resId = R.drawable.ai_filters;
                    break;
                case "hair_style":
                    resId = R.drawable.hair_style;
                    break;
                case "cut_out":
                    resId = R.drawable.cut_out;
                    break;
                case "enhance":
                    resId = R.drawable.enhance;
                    break;
                case "ai_portraits":
                    resId = R.drawable.ai_portraits;
                    break;
                case "remove":
                    resId = R.drawable.remove;
                    break;
                default:
                    resId = R.drawable.ic_vector_placeholder_banner;
                    break;
            }
            // An image is set on every path, so a recycled page never keeps the cover from its
            // previous item.
            ivAIToolsCover.setImageResource(resId);
        }
    }
}
