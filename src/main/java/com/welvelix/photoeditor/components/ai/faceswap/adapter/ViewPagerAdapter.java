/*
 * Builds each pager page in code: a RelativeLayout holding a card that fills it, with a
 * centre-cropped preview image inside and a pro badge pinned to the top end corner. That
 * RelativeLayout is the key object returned for the page. isViewFromObject therefore matches by
 * identity, and destroyItem removes that same view from the container.
 */
package com.welvelix.photoeditor.components.ai.faceswap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.StyleItem;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private final Context mContext;
    /**
     * Kept by reference, so getCount reads the list's current size.
     */
    private final List<StyleItem> mList;

    public ViewPagerAdapter(Context context, List<StyleItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout rl = new RelativeLayout(container.getContext());
        CardView cardView = new CardView(container.getContext());
        cardView.setBackground(mContext.getDrawable(R.drawable.shape_viewpager_item));
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT.
        rl.addView(cardView, -1, -1);

        ImageView imagePro = new ImageView(container.getContext());
        imagePro.setImageDrawable(mContext.getDrawable(R.drawable.ic_template_pro));
        rl.addView(imagePro, -2, -2);
        // The params read back are the RelativeLayout ones that addView created, so the cast
        // holds. The end-alignment rule and the 8dp top and end margins apply on the next layout.
        RelativeLayout.LayoutParams proParams = (RelativeLayout.LayoutParams) imagePro.getLayoutParams();
        proParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        proParams.setMargins(0, SizeUtils.dp2px(8), SizeUtils.dp2px(8), 0);
        // The raised elevation draws the badge over the card, which has elevation of its own,
        // rather than beneath it.
        imagePro.setElevation(10);
        if (mList.get(position).isPro()) {
                imagePro.setVisibility(View.VISIBLE);
        } else {
            imagePro.setVisibility(View.GONE);
        }

        cardView.addView(imageView, -1, -1);
        container.addView(rl, -2, -2);
        // Lets page content draw into the container's padding area.
        container.setClipToPadding(false);
        Glide.with(mContext).load(mList.get(position).getPreviewImagePath()).into(imageView);
        return rl;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
