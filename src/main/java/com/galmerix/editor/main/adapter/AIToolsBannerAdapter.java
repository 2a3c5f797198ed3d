/*
 * Supplies the pages of an AI tools banner carousel, built on the bannerview library's base
 * adapter. The library asks for the page layout through getLayoutId, builds a holder with
 * createViewHolder, then calls onBind for each page, which hands the item to the holder. The
 * holder picks a cover drawable from the item's function string and shows it.
 */
package com.galmerix.editor.main.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.galmerix.editor.R;
import com.galmerix.editor.main.bean.AIToolsBannerItemInfo;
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
            // The view is looked up on every bind rather than kept in a field, so every page
            // relies on item_ai_tools_banner containing iv_ai_tools_cover.
            AppCompatImageView ivCover = itemView.findViewById(R.id.iv_ai_tools_cover);
            int resId;
            // Matching is exact and case-sensitive, so a string such as "Enhance" falls to the
            // placeholder. getFunction() must not return null, since a switch on a null String
            // throws NullPointerException.
            switch (data.getFunction()) {
                case "hair_style":
                    resId = R.drawable.keep_hair_style;
                    break;
                case "enhance":
                    resId = R.drawable.keep_enhance;
                    break;
                case "remove":
                    resId = R.drawable.remove;
                    break;
                case "cut_out":
                    resId = R.drawable.cut_out;
                    break;
                case "ai_portraits":
                    resId = R.drawable.ai_portraits;
                    break;
                case "ai_filters":
                    resId = R.drawable.ai_filters;
                    break;
                default:
                    resId = R.drawable.ic_vector_placeholder_banner;
            }
            ivCover.setImageResource(resId);
        }
    }

}
