/*
 * Builds each pager page in code: a RelativeLayout holding a CardView, which holds a
 * centre-cropped ImageView for the style's preview. A pro icon is pinned to the top end and is
 * visible only for pro styles. The list is kept as given. The page's root layout is what
 * instantiateItem returns and what destroyItem removes.
 */
package com.minebex.editor.aitools.faceswap.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.minebex.editor.R;
import com.minebex.editor.aitools.faceswap.model.StyleItem;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private final Context mContext;
    /**
     * Kept without copying. getCount reads its size each time, so the pager only learns of changes
     * after notifyDataSetChanged.
     */
    private final List<StyleItem> mList;

    public ViewPagerAdapter(Context mContext, List<StyleItem> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
        ImageView mProImageView = new ImageView(container.getContext());
        final Drawable proIcon = mContext.getDrawable(R.drawable.ic_template_pro);
        mProImageView.setImageDrawable(proIcon);
        relativeLayout.addView(mProImageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The params are a RelativeLayout.LayoutParams only because the icon was added to the
        // RelativeLayout just above. Before that addView, getLayoutParams gives null.
        final RelativeLayout.LayoutParams mTopRightParams = (RelativeLayout.LayoutParams) mProImageView.getLayoutParams();
        mTopRightParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        // setMargins takes left, top, right, bottom. With ALIGN_PARENT_END, this places the icon
        // 8dp in from the top and from the right edge in a left-to-right layout.
        mTopRightParams.setMargins(0, SizeUtils.dp2px(8f), SizeUtils.dp2px(8f), 0);
        // Raised so it draws over the CardView, whose own elevation would otherwise cover it.
        mProImageView.setElevation(10F);
        if (!mList.get(position).isPro()) {
            mProImageView.setVisibility(View.GONE);
        } else {
            mProImageView.setVisibility(View.VISIBLE);
        }
        cardView.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(relativeLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setClipToPadding(false);
        // thumbnail(0.2f) shows a fifth-size copy first. No placeholder is set, so the card
        // background shows until the image arrives.
        Glide.with(mContext).load(mList.get(position).getPreviewImagePath()).thumbnail(0.2f).into(imageView);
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
