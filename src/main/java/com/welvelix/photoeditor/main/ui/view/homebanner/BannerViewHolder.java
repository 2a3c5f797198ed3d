/*
 * Binds one BannerData to a banner page. An AD page hides the content views and shows a native ad
 * card. A resource page shows its title, content and a type flag, plus an image loaded through
 * Glide from a local banner.webp if that file exists, otherwise from a remote thumbnail URL.
 * Binding position 0 also starts an ad load in preloading mode, where the ready callback only
 * posts an UpdateBannerScrollEvent on EventBus instead of showing the ad. The preloading flag, the
 * ad presenter and the visibility of both containers are state shared by bindData, the load method
 * and the ready callback.
 */
package com.welvelix.photoeditor.main.ui.view.homebanner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotra.core.Ads;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.toolbar.model.UpdateBannerScrollEvent;
import com.zhpan.bannerview.BaseViewHolder;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 用于填充Banner中每个Pager布局.
 */
public class BannerViewHolder extends BaseViewHolder<BannerData> {

    private static final ThLog gDebug = ThLog.fromClass(BannerViewHolder.class);

    private final FrameLayout mContentContainer;
    private final ImageView mImageView;
    private final TextView mTitleText;
    private final TextView mContentText;
    private final TextView mFlag;

    private final FrameLayout mBannerCardContainer;
    /**
     * Presenter from the latest ad load; the previous one is destroyed before it is replaced.
     */
    private Ads.NativeAdPresenter mAdPresenter;

    /**
     * Set by the adapter before each bind and used for the ad placeholder; it stays null if
     * bindData runs before setActivity.
     */
    private Activity mActivity;
    /**
     * True while a load started for position 0 should only signal readiness rather than show the
     * ad.
     */
    private boolean mIsPreloading = false;

    public BannerViewHolder(View itemView) {
        super(itemView);
        mContentContainer = findView(R.id.content_container);
        mImageView = findView(R.id.banner_image);
        mTitleText = findView(R.id.banner_title);
        mContentText = findView(R.id.banner_content);
        mFlag = findView(R.id.tv_flag);

        mBannerCardContainer = findView(R.id.ads_layout_banner_card_container);
    }

    @Override
    public void bindData(BannerData data, int position, int pageSize) {

        // This runs before the null and type checks, so position 0 starts a load even when its
        // data is null or not an ad.
        if (position == 0) {
            loadMainCenterNativeAds();
            mIsPreloading = true;
        }

        if (data == null || data.getResourceType() == null) {
            return;
        }
        // Clearing the flag before loading makes the callback of this new load show the ad instead
        // of only posting the scroll event.
        if (data.getResourceType() == BannerType.AD) {
            mIsPreloading = false;
            mContentContainer.setVisibility(View.GONE);
            mBannerCardContainer.setVisibility(View.VISIBLE);
            loadMainCenterNativeAds();
            return;
        }
        mContentContainer.setVisibility(View.VISIBLE);
        mBannerCardContainer.setVisibility(View.GONE);
        mTitleText.setText(data.getTitle());
        mContentText.setText(data.getContent());
        // AD has already returned, while CUTOUT, FOTOWEB and any other type leave the flag with
        // whatever text and background it had before.
        switch (data.getResourceType()) {
            case POSTER:
                mFlag.setText(R.string.hot_poster);
                mFlag.setBackgroundResource(R.drawable.shape_banner_flag_poster);
                break;
            case STICKER:
                mFlag.setText(R.string.featured_sticker);
                mFlag.setBackgroundResource(R.drawable.shape_banner_flag_sticker);
                break;
            case FONT:
                mFlag.setText(R.string.featured_font);
                mFlag.setBackgroundResource(R.drawable.shape_banner_flag_font);
                break;
            case BACKGROUND:
                mFlag.setText(R.string.featured_background);
                mFlag.setBackgroundResource(R.drawable.shape_banner_flag_background);
                break;
            default:
                break;
        }
        // Local copy path is <banner source dir>/<resourceGuid>/banner.webp, which takes
        // precedence over the network thumbnail.
        File file = new File(PathHelper.getSourceDir(AssetsDirDataType.BANNER), data.getResourceGuid());
        File bannerFile = new File(file, "banner.webp");
        if (bannerFile.exists()) {
            GlideApp.with(mImageView)
                    .asBitmap()
                    .load(bannerFile)
                    .dontAnimate()
                    .placeholder(R.drawable.ic_vector_placeholder_banner)
                    .into(mImageView);
            return;
        }
        // Fallback when no local file exists: the URL is built from the item's base URL and
        // thumbnail path.
        String url = EditRequestCenter.getItemUrl(data.getBaseUrl(), data.getUrlBannerThumb());
        GlideApp.with(mImageView)
                .asBitmap()
                .load(url)
                .dontAnimate()
                .placeholder(R.drawable.ic_vector_placeholder_banner)
                .into(mImageView);
    }

    private void loadMainCenterNativeAds() {
        // Guards the ad steps below against a container missing from the layout.
        if (mBannerCardContainer == null) {
            return;
        }
        if (mAdPresenter != null) {
            mAdPresenter.destroy();
        }

        // While no native ad is ready, the container is emptied and filled with a placeholder
        // layout, which needs mActivity.
        if (!Ads.getInstance().isNativeAdReady()) {
            mBannerCardContainer.removeAllViews();
            NativeAdViewIdsFactory.native3().fillWithPlaceholder(mActivity, mBannerCardContainer);
        }

        // Ready notifications arrive in showMainCenterNativeAds, which decides from the current
        // flag and visibilities what to do.
        mAdPresenter = Ads.getInstance().loadNativeAd(this::showMainCenterNativeAds);
    }

    private void showMainCenterNativeAds() {
        // Ignores callbacks when there is no presenter or its ad is not ready.
        if (mAdPresenter == null || !mAdPresenter.isAdReady()) {
            return;
        }
        // In preloading mode the ad is never shown here; only the scroll-update event is posted.
        if (mIsPreloading) {
            if (mAdPresenter.isAdReady()) {
                gDebug.e("==> NativeAds isReady");
                EventBus.getDefault().post(new UpdateBannerScrollEvent());
            }
        } else if (mContentContainer.getVisibility() == View.GONE) {
            // A hidden container is made visible and emptied before the ad is inserted.
            if (mBannerCardContainer.getVisibility() == View.GONE) {
                mBannerCardContainer.setVisibility(View.VISIBLE);
                mBannerCardContainer.removeAllViews();
            }
            mAdPresenter.showAd(mBannerCardContainer, NativeAdViewIdsFactory.native3().create(), "N_MainPageBannerCard",
                    new Ads.ShowNativeAdCallback() {
                        @Override
                        public void onAdShowed() {
                            gDebug.e("==> NativeAds onAdShowed");
                            // Keeps the content hidden once the ad is actually on screen.
                            mContentContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdFailedToShow() {
                            gDebug.e("==> onAdFailedToShow");
                            // On failure, the card is emptied and hidden and the content views
                            // come back, so the page is not left blank.
                            mBannerCardContainer.removeAllViews();
                            mBannerCardContainer.setVisibility(View.GONE);
                            mContentContainer.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * Must be called before bindData, because the ad placeholder fill uses this activity.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }
}
