/*
 * Supplies the pages of an image banner: each page inflates one fixed layout, and its view holder
 * picks a cover drawable from the item's function string, falling back to a placeholder for any
 * other value.
 */
package com.minebex.editor.main.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.minebex.editor.R;
import com.minebex.editor.main.bean.AIToolsBannerItemInfo;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * A banner adapter whose per-item work all happens in the view holder, while the base banner class
 * drives creation and binding.
 */
public class AIToolsBannerAdapter extends BaseBannerAdapter<AIToolsBannerItemInfo, AIToolsBannerAdapter.AIToolsBannerViewHolder> {

    @Override
    protected void onBind(AIToolsBannerViewHolder holder, AIToolsBannerItemInfo t, int position, int pageSize) {
        holder.bindData(t, position, pageSize);
    }

    @Override
    public AIToolsBannerViewHolder createViewHolder(View itemView, int viewType) {
        return new AIToolsBannerViewHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type shares this layout, so viewType is ignored here and in createViewHolder.
        return R.layout.item_ai_tools_banner;
    }

    public static final class AIToolsBannerViewHolder extends BaseViewHolder<AIToolsBannerItemInfo> {

        public AIToolsBannerViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(AIToolsBannerItemInfo data, int position, int pageSize) {
            AppCompatImageView ivCover = itemView.findViewById(R.id.iv_ai_tools_cover);
            // Matching is exact and case-sensitive on the function key: "enhance" gets the
            // keep_enhance drawable, while "Enhance" or an unknown key falls to the default
            // placeholder.
            switch (data.getFunction()) {
                case "cut_out":
                    ivCover.setImageResource(R.drawable.cut_out);
                    break;
                case "enhance":
                    ivCover.setImageResource(R.drawable.keep_enhance);
                    break;
                case "hair_style":
                    ivCover.setImageResource(R.drawable.keep_hair_style);
                    break;
                case "remove":
                    ivCover.setImageResource(R.drawable.remove);
                    break;
                case "ai_portraits":
                    ivCover.setImageResource(R.drawable.ai_portraits);
                    break;
                case "ai_filters":
                    ivCover.setImageResource(R.drawable.ai_filters);
                    break;
                default:
                    ivCover.setImageResource(R.drawable.ic_vector_placeholder_banner);
                    break;
            }
        }
    }


}
