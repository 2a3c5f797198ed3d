/*
 * Holds a native ad layout id and an optional placeholder layout id, both fixed at construction.
 * The placeholder layout can be inflated on its own or swapped into a container, while the ad
 * layout is paired with one fixed set of child view ids to build a NativeAdViewIds. The methods
 * share no changing state, so they can be called in any order and repeatedly.
 */
package com.velvotra.director;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velvotra.core.NativeAdViewIds;

/**
 * Creates the {@link NativeAdViewIds} and placeholder views for a native ad layout.
 * <pre>
 * See more:
 * {@link NativeAdViewIdsFactory#native1()}
 * {@link NativeAdViewIdsFactory#native2()}
 * {@link NativeAdViewIdsFactory#native3()}
 * {@link NativeAdViewIdsFactory#native4()}
 * {@link NativeAdViewIdsFactory#native5()}
 * {@link NativeAdViewIdsFactory#native6()}
 * {@link NativeAdViewIdsFactory#native7()}
 * {@link NativeAdViewIdsFactory#native8()}
 * {@link NativeAdViewIdsFactory#native9()}
 * {@link NativeAdViewIdsFactory#native10()}
 * {@link NativeAdViewIdsFactory#native11()}
 *
 * {@link NativeAdViewIdsFactory#customNative(int)}
 * {@link NativeAdViewIdsFactory#customNative(int, int)}
 * </pre>
 *
 */
public class NativeAdViewIdsGenerator {

    private final int mLayoutId;
    /**
     * Zero means no placeholder: both placeholder methods then return false or null without
     * inflating anything.
     */
    private final int mPlaceholderLayoutId;

    public NativeAdViewIdsGenerator(int layoutId) {
        this(layoutId, 0);
    }

    public NativeAdViewIdsGenerator(int layoutId, int placeholderLayoutId) {
        mLayoutId = layoutId;
        mPlaceholderLayoutId = placeholderLayoutId;
    }

    public boolean fillWithPlaceholder(Context context, ViewGroup viewGroup) {
        if (mPlaceholderLayoutId == 0) {
            return false;
        }

        // Inflated with a null parent, so the view carries no layout params of its own until
        // addView supplies them.
        View view = View.inflate(context, mPlaceholderLayoutId, null);
        if (view != null) {
            // Old children are removed only after inflation yields a view, so a null result leaves
            // the container untouched.
            viewGroup.removeAllViews();
            viewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return true;
        }

        return false;
    }

    public View createPlaceholder(Context context) {
        if (mPlaceholderLayoutId == 0) {
            return null;
        }
        return View.inflate(context, mPlaceholderLayoutId, null);
    }

    public NativeAdViewIds create() {
        return create(mLayoutId);
    }

    /**
     * Every layout id gets the same six child view ids from this module's resources.
     */
    private NativeAdViewIds create(int layoutId) {
        return new NativeAdViewIds.Builder(layoutId)
                .mainImageViewContainer(R.id.v_mediaViewContainer)
                .iconImageView(R.id.iv_icon)
                .titleTextView(R.id.tv_title)
                .bodyTextView(R.id.tv_body)
                .optionsViewContainer(R.id.v_options)
                .ctaButton(R.id.btn_cta)
                .build();
    }
}
