/*
 * Builds each pager page in code, not from a layout. Each page is a RelativeLayout holding a
 * CardView with a center-cropped preview image of the style. A badge icon sits in the top end
 * corner and is shown only for items whose isPro is true. Pages are keyed by their root view,
 * matched by identity and removed in destroyItem.
 */
package com.galmerix.editor.aitools.faceswap.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.galmerix.editor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.faceswap.model.StyleItem;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private final Context mContext;
    /**
     * Held by reference and never copied. If its size changes, the owner must call
     * notifyDataSetChanged, or ViewPager throws on the count mismatch.
     */
    private final List<StyleItem> mList;

    public ViewPagerAdapter(Context mContext, List<StyleItem> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RelativeLayout relativeLayout = new RelativeLayout(container.getContext());
        CardView cardView = new CardView(container.getContext());
        cardView.setBackground(mContext.getDrawable(R.drawable.shape_viewpager_item));
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        relativeLayout.addView(cardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView proIcon = new ImageView(container.getContext());
        proIcon.setImageDrawable(mContext.getDrawable(R.drawable.ic_template_pro));
        relativeLayout.addView(proIcon, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Once the icon is added to the RelativeLayout its params are RelativeLayout.LayoutParams,
        // which is why this cast works. The rule and margins put it at the end edge, 8dp from the
        // top and 8dp from the end.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) proIcon.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.setMargins(0, SizeUtils.dp2px(8 ), SizeUtils.dp2px(8), 0);
        // Raises the badge above the CardView, which has its own elevation and could otherwise
        // draw over the badge even though the card was added first.
        proIcon.setElevation(10.0f);
        if (mList.get(position).isPro()) {
            proIcon.setVisibility(View.VISIBLE);
        } else {
            proIcon.setVisibility(View.GONE);
        }

        cardView.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(relativeLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Lets children draw into the container's padding area instead of being clipped at it.
        container.setClipToPadding(false);

        // thumbnail(0.1f) shows a one-tenth-size copy first while the full preview loads; this
        // path sets no placeholder.
        Glide.with(mContext)
                .load(mList.get(position).getPreviewImagePath())
                .thumbnail(0.1f)
                .into(imageView);
        // The returned root is the key object: isViewFromObject matches it by identity and
        // destroyItem removes it.
        return relativeLayout;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
