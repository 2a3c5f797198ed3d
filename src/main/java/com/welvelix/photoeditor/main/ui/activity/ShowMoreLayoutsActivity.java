/*
 * Shows a four-column grid of collage layouts for a given photo count and returns the chosen
 * layout index to the caller. The launching intent supplies the photo count and the current index.
 * A background task builds the layouts and reports back to a listener that fills the grid and
 * scrolls to the current selection. Under the grid, users without a pro license get either a
 * native ad card or a banner, chosen by remote config, and an interstitial may be shown on start.
 * The close button, an item tap and back all put the selected index into a RESULT_OK result and
 * finish.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.Ads;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ads.AppNativeAdViewIdsFactory;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.ui.adapter.ShowMoreLayoutAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.PretreatmentBitmapTask;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;

import java.util.List;

public class ShowMoreLayoutsActivity extends PCBaseActivity {

    private static final ThLog gDebug = ThLog.fromClass(ShowMoreLayoutsActivity.class);
    /**
     * Bound to the main looper; onDestroy clears its queue so a pending scroll cannot run after
     * the activity is destroyed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ShowMoreLayoutAdapter mShowMoreLayoutAdapter;
    private RecyclerView mLayoutsRecycler;
    private RelativeLayout progressLayout;
    /**
     * Seeded from the intent in loadLayouts, overwritten by an item tap, and sent back to the
     * caller by exit.
     */
    private int mSelectedIndex;
    @Nullable
    private FrameLayout mBottomAdsContainer;
    private View mBottomAdsPadding;
    @Nullable
    private Ads.NativeAdPresenter mAdPresenter;
    @Nullable

    private Ads.BannerAdPresenter mBannerAdPresenter;

    /**
     * Set when the interstitial show call reports back, whatever isAdShowed says, so later onStart
     * calls on this instance do not show it again.
     */
    private boolean mHasShownInterstitialAd = false;

    /**
     * Receives the layouts built by PretreatmentBitmapTask; the visitorId argument is not used
     * here.
     */
    private final PretreatmentBitmapTask.OnTaskExecuteListener onTaskExecuteListener = new PretreatmentBitmapTask.OnTaskExecuteListener() {
        @Override
        public void onComplete(int visitorId, List<LayoutLayout> layoutList) {
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
            // The adapter gets the current index along with the new list.
            mShowMoreLayoutAdapter.refreshData(layoutList, mSelectedIndex);
            // Index 0 is already at the top, so only a later selection needs a scroll; it is
            // posted so it runs after the current refresh pass.
            if (mSelectedIndex > 0) {
                mHandler.post(() -> mLayoutsRecycler.smoothScrollToPosition(mSelectedIndex));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_more_layouts);
        UIModeUtils.applyNavBarLightMode(this);
        init();

        // The scene is entered here, before onStart asks whether an ad for the same scene is
        // loaded.
        AdsInterstitialHelper.enterScene("I_SeeAllLayout");
    }

    @Override
    protected void onStart() {
        super.onStart();

        boolean isNeedShowBetaAds = ConfigHost.isNeedShowBetaAds(AppContext.get());
        // The interstitial needs all three: the beta ads flag, no earlier show on this instance,
        // and a loaded ad for the scene.
        if (isNeedShowBetaAds && !mHasShownInterstitialAd
                && AdsInterstitialHelper.shouldShowAdAndAdLoaded(this, "I_SeeAllLayout")) {
            AdsInterstitialHelper.showAds(this, "I_SeeAllLayout", (isAdShowed) -> mHasShownInterstitialAd = true);
        }
    }

    private void init() {
        ImageView closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(v -> exit());
        progressLayout = findViewById(R.id.rlLoadingProgress);
        progressLayout.setVisibility(View.VISIBLE);
        mLayoutsRecycler = findViewById(R.id.rv_layouts);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mLayoutsRecycler.setLayoutManager(layoutManager);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Each cell gets a quarter of the screen width to match the four columns, e.g. 1080 px
        // wide gives 270 px per cell.
        mShowMoreLayoutAdapter = new ShowMoreLayoutAdapter(this, screenWidth / 4);
        mLayoutsRecycler.setAdapter(mShowMoreLayoutAdapter);
        // A tap both selects and closes: the tapped id becomes the result index and exit finishes
        // the activity.
        mShowMoreLayoutAdapter.setOnItemClickListener(selectId -> {
            EasyTracker.getInstance().sendEvent("CLK_UseMoreLayoutsPreview", null);
            mSelectedIndex = selectId;
            exit();
        });
        loadLayouts();

        mBottomAdsPadding = findViewById(R.id.view_list_bottom_card_padding);
        mBottomAdsContainer = findViewById(R.id.ads_list_bottom_card_container);
        // Pro users get no bottom ad slot at all; everyone else gets either the native card or the
        // banner, never both.
        if (ProLicenseController.getInstance(this).isPro()) {
            mBottomAdsPadding.setVisibility(View.GONE);
            mBottomAdsContainer.setVisibility(View.GONE);
        } else {
            if (MainRemoteConfigHelper.shouldMoreLayoutsUseBottomNativeCard()) {
                loadBottomNativeAdsCard();
            } else {
                loadAndShowBannerAdIfNeeded();
            }
        }
    }

    private void loadLayouts() {
        Intent intent = getIntent();
        // When the extras are missing, the count defaults to 1 and the index to 0.
        int layoutsCount = intent.getIntExtra("select_photo_count", 1);
        mSelectedIndex = intent.getIntExtra("select_photo_index", 0);

        PretreatmentBitmapTask task = new PretreatmentBitmapTask(layoutsCount);
        task.setOnTaskExecuteListener(onTaskExecuteListener);
        // The task runs off the main thread; its result arrives through onTaskExecuteListener.
        CustomAsyncTask.executeParallel(task);
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.resume();
        }

        // Checked again on every resume so that a license gained while the activity was in the
        // background, such as from the upgrade page the banner placeholder opens, hides the ad
        // slot.
        if (ProLicenseController.getInstance(this).isPro()) {
            mBottomAdsPadding.setVisibility(View.GONE);
            mBottomAdsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.pause();
        }
    }

    private void loadBottomNativeAdsCard() {
        FrameLayout bottomAdsContainer = mBottomAdsContainer;
        if (bottomAdsContainer == null) {
            return;
        }
        // A presenter already exists, so a second load request is skipped.
        if (mAdPresenter != null) {
            return;
        }
        // The placeholder fills the slot until the native ad is ready.
        AppNativeAdViewIdsFactory.pageBottomMiddleNativeAdView().fillWithPlaceholder(this, bottomAdsContainer);
        mAdPresenter = Ads.getInstance().loadNativeAd(this::showBottomNativeAdsCard);
    }

    private void showBottomNativeAdsCard() {
        Ads.NativeAdPresenter adPresenter = mAdPresenter;
        // The load callback may arrive with no ready ad or while the activity is finishing; in
        // either case nothing is shown.
        if (adPresenter == null || !adPresenter.isAdReady() || isFinishing()) {
            return;
        }

        mBottomAdsPadding.setVisibility(View.VISIBLE);
        mBottomAdsContainer.setVisibility(View.VISIBLE);
        adPresenter.showAd(mBottomAdsContainer, AppNativeAdViewIdsFactory.pageBottomMiddleNativeAdView().create(), "N_MoreLayoutsPreviewBottom", new Ads.ShowNativeAdCallback() {
            @Override
            public void onAdShowed() {
                gDebug.e("==> onAdShowed");
            }

            @Override
            public void onAdFailedToShow() {
                gDebug.e("==> onAdFailedToShow");
                // A failed show collapses both the padding and the container so no empty card is
                // left.
                mBottomAdsPadding.setVisibility(View.GONE);
                mBottomAdsContainer.setVisibility(View.GONE);
            }
        });
    }

    private void loadAndShowBannerAdIfNeeded() {
        FrameLayout bottomAdsContainer = mBottomAdsContainer;
        if (bottomAdsContainer == null) {
            return;
        }
        // The container is hidden just before the check, so the branch below always runs: it
        // clears the container, shows it again and adds a placeholder that opens the pro license
        // page on tap.
        bottomAdsContainer.setVisibility(View.GONE);
        View placeHolderView = null;
        if (bottomAdsContainer.getVisibility() != View.VISIBLE) {
            bottomAdsContainer.removeAllViews();
            bottomAdsContainer.setVisibility(View.VISIBLE);
            placeHolderView = LayoutInflater.from(this).inflate(R.layout.view_edit_banner_placeholder, null);
            placeHolderView.setOnClickListener(v -> ShowProLicenseUpgradeUtils.openProLicensePage(this, "edit_banner_pro"));
            bottomAdsContainer.addView(placeHolderView);
        }

        // An effectively final copy so the anonymous callback can reference the placeholder.
        View finalPlaceHolderView = placeHolderView;
        mBannerAdPresenter = Ads.getInstance().showBannerAd(this, bottomAdsContainer, "B_MoreLayoutsPreviewBottom", new Ads.ShowBannerAdCallback() {
            
            @Override
            public void onAdShowed() {
                mBottomAdsPadding.setVisibility(View.VISIBLE);
                mBottomAdsContainer.setVisibility(View.VISIBLE);

                // The placeholder is taken out once the banner shows, leaving only the banner in
                // the container.
                if (finalPlaceHolderView != null) {
                    mBottomAdsContainer.removeView(finalPlaceHolderView);
                }
            }

            @Override
            public void onAdFailedToShow() {
                // If the banner fails, the slot collapses, placeholder included.
                mBottomAdsPadding.setVisibility(View.GONE);
                mBottomAdsContainer.setVisibility(View.GONE);
            }
        });
    }

    private void exit() {
        Intent intent = new Intent();
        // The result is always RESULT_OK; if nothing was tapped, it carries the index that came in
        // through the intent.
        intent.putExtra("select_photo_index", mSelectedIndex);
        setResult(RESULT_OK, intent);
        ShowMoreLayoutsActivity.this.finish();
    }

    @Override
    public void onBackPressed() {
        // exit has already set the result and called finish before super.onBackPressed runs.
        exit();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Both ad presenters are destroyed and the handler queue is cleared before the activity
        // goes away.
        if (null != mAdPresenter) {
            mAdPresenter.destroy();
        }
        if (null != mBannerAdPresenter) {
            mBannerAdPresenter.destroy();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
