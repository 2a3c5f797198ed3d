/*
 * A tab item view that inflates a fixed child layout into itself and offers setters for the size,
 * content, visibility and margins of those children. Every constructor runs init, which looks up
 * each child once and keeps it in a field, and all later calls act on those cached views. Badges
 * come in three independent forms: a plain red dot, a bubble text and a red-dot text. Callers can
 * add their own views through the custom icon container and the top-end container that the getters
 * return.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.common.ui.R;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.DensityUtils;

public class ThTabView extends FrameLayout {

    private ImageView mIconImageView;
    private View mIconView;
    private FrameLayout mCustomIconContainerView;
    private TextView mTitleTextView;
    private View mRedDotView;
    private TextView mBubbleTextView;
    private TextView mRedDotTextView;
    private FrameLayout mTopEndContainer;

    public ThTabView(Context context) {
        super(context);
        init(context);
    }

    public ThTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * With this view passed as the root, inflate attaches the layout's children directly to this
     * view and returns this view, so the lookups below search the children just added.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View topView = inflater.inflate(R.layout.th_tab, this);
        mIconImageView = topView.findViewById(R.id.iv_icon);
        mIconView = topView.findViewById(R.id.icon_view);
        mTitleTextView = topView.findViewById(R.id.tv_title);
        mRedDotView = topView.findViewById(R.id.v_red_dot);
        mBubbleTextView = topView.findViewById(R.id.tv_bubble);
        mRedDotTextView = topView.findViewById(R.id.tv_red_dot_text);
        mTopEndContainer = topView.findViewById(R.id.top_end_container);
        mCustomIconContainerView = topView.findViewById(R.id.fl_custom_icon_view_container);
    }

    /**
     * The size is in pixels and becomes both width and height of the custom icon container and of
     * the icon image. A custom icon view added with MATCH_PARENT therefore takes the same square
     * size.
     */
    public void setIconSize(int size) {
        setSize(size, mCustomIconContainerView);
        setSize(size, mIconImageView);
    }

    /**
     * Converts the value with DensityUtils.dpToPx and then applies the same square size to both
     * views, as setIconSize does.
     */
    public void setIconSizeInDp(int sizeInDp) {
        int sizeInPx = DensityUtils.dpToPx(sizeInDp);
        setSize(sizeInPx, mCustomIconContainerView);
        setSize(sizeInPx, mIconImageView);
    }

    /**
     * Changes the view's existing layout params and sets them back so the view lays out again. The
     * view must already have layout params from the inflated layout.
     */
    private void setSize(int size, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = size;
        lp.height = size;
        view.setLayoutParams(lp);
    }

    public void setIcon(Drawable icon) {
        mIconImageView.setImageDrawable(icon);
    }

    public void setIcon(int resId) {
        mIconImageView.setImageResource(resId);
    }

    /**
     * Each call adds another child that fills the container. Earlier custom views are not removed,
     * so repeated calls stack them.
     */
    public void addCustomIconView(View view) {
        mCustomIconContainerView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Tints only the ImageView icon, not views added through addCustomIconView.
     */
    public void setIconColorFilter(int colorFilter) {
        mIconImageView.setColorFilter(colorFilter);
    }

    public ColorFilter getIconImageViewColorFilter() {
        return mIconImageView.getColorFilter();
    }

    /**
     * GONE frees the view's space in the layout, unlike the INVISIBLE used by the bubble and
     * red-dot text hide methods.
     */
    public void hideIconImageView() {
        mIconImageView.setVisibility(View.GONE);
    }

    public void showIconImageView() {
        mIconImageView.setVisibility(View.VISIBLE);
    }

    public void hideIconView() {
        mIconView.setVisibility(View.GONE);
    }

    public void showIconView() {
        mIconView.setVisibility(View.VISIBLE);
    }

    public void hideTitle() {
        mTitleTextView.setVisibility(View.GONE);
    }

    public void showTitle() {
        mTitleTextView.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String title) {
        mTitleTextView.setText(title);
    }

    public void setTitleTextColor(int color) {
        mTitleTextView.setTextColor(color);
    }

    /**
     * TextView.setTextSize(float) takes scaled pixels, so this method and setTitleTextSizeInSp
     * both treat the value as sp. Use the two-argument overload for any other unit.
     */
    public void setTitleTextSize(int size) {
        mTitleTextView.setTextSize(size);
    }

    public void setTitleTextSizeInSp(int sizeInSp) {
        mTitleTextView.setTextSize(sizeInSp);
    }

    /**
     * Keeps the other three margins and replaces only the top one. The cast assumes the title's
     * parent gives it MarginLayoutParams.
     */
    public void setMarginTopOfText(int top) {
        MarginLayoutParams mlp = (MarginLayoutParams) mTitleTextView.getLayoutParams();
        AndroidUtils.setMargins(mTitleTextView, mlp.leftMargin, top, mlp.rightMargin, mlp.bottomMargin);
    }

    public void setMarginTopOfIcon(int top) {
        MarginLayoutParams mlp = (MarginLayoutParams) mIconView.getLayoutParams();
        AndroidUtils.setMargins(mIconView, mlp.leftMargin, top, mlp.rightMargin, mlp.bottomMargin);
    }
    
    /**
     * 设置这个接口来主动设置，当Text隐藏时，Icon距离底部的间距
     */
    public void setMarginBottomOfIconIfTextMissing(int bottom) {
        MarginLayoutParams mlp = (MarginLayoutParams) mIconView.getLayoutParams();
        AndroidUtils.setMargins(mIconView, mlp.leftMargin, mlp.topMargin, mlp.rightMargin, bottom);
    }

    public void setMargeBottomOfText(int bottom) {
        MarginLayoutParams mlp = (MarginLayoutParams) mTitleTextView.getLayoutParams();
        AndroidUtils.setMargins(mTitleTextView, mlp.leftMargin, mlp.topMargin, mlp.rightMargin, bottom);
    }

    public void setTitleTextSize(int unit, int size) {
        mTitleTextView.setTextSize(unit, size);
    }

    public void showRedDot() {
        mRedDotView.setVisibility(View.VISIBLE);
    }

    public void hideRedDot() {
        mRedDotView.setVisibility(View.GONE);
    }

    public void showBubbleText(String text) {
        showBubbleText(text, 0);
    }

    /**
     * A textSize of zero or less keeps the current size, which is how the one-argument overload
     * leaves the size alone. The null check makes these calls do nothing when the layout lacks the
     * bubble view.
     */
    public void showBubbleText(String text, float textSize) {
        if (mBubbleTextView == null) {
            return;
        }

        mBubbleTextView.setVisibility(View.VISIBLE);
        if (textSize > 0) {
            mBubbleTextView.setTextSize(textSize);
        }
        mBubbleTextView.setText(text);
    }

    public void hideBubbleText() {
        if (mBubbleTextView == null) {
            return;
        }
        // INVISIBLE keeps the bubble's space in the layout, whereas hideRedDot uses GONE.
        mBubbleTextView.setVisibility(INVISIBLE);
    }

    public void showRedDotText(String text) {
        showRedDotText(text, 0);
    }

    public void showRedDotText(String text, float textSize) {
        if (mRedDotTextView == null) {
            return;
        }

        mRedDotTextView.setVisibility(View.VISIBLE);
        if (textSize > 0) {
            mRedDotTextView.setTextSize(textSize);
        }
        mRedDotTextView.setText(text);
    }

    /**
     * Replaces the background on every call and leaves the text size unchanged.
     */
    public void showRedDotText(String text, Drawable background) {
        if (mRedDotTextView == null) {
            return;
        }

        mRedDotTextView.setVisibility(View.VISIBLE);
        mRedDotTextView.setBackground(background);
        mRedDotTextView.setText(text);
    }

    public void hideRedDotText() {
        if (mRedDotTextView == null) {
            return;
        }
        mRedDotTextView.setVisibility(INVISIBLE);
    }
    
    /**
     * Horizontal padding is applied only for counts of three digits or more. For example, 100 gets
     * paddingHorizontal on both sides with zero vertical padding, while 99 keeps its current
     * padding. The number is then shown as text over the given background.
     */
    public void showRedDotText(int text, Drawable back, int paddingHorizontal) {
        if (text >= 100) {
            mRedDotTextView.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        }
        
        showRedDotText(String.valueOf(text), back);
    }

    public FrameLayout getTopEndContainer() {
        return mTopEndContainer;
    }

    public FrameLayout getCustomIconContainerView() {
        return mCustomIconContainerView;
    }
}
