/*
 * Decides whether a page should show a banner, then shows it through the shared Ads instance and
 * ties the returned presenter to the owner's lifecycle. loadAndShowAd hides the card and reports
 * through onNoNeedToLoadAd when the user is Pro, the page's own check says no, or VelvoTraDirector
 * declines the scene. Otherwise it shows the card with an optional placeholder and starts the
 * banner. The observer added in the constructor resumes, pauses and finally destroys whichever
 * presenter is current.
 */
package com.welvelix.photoeditor.ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.velvotra.core.Ads;
import com.velvotra.core.model.AdType;
import com.velvotra.director.VelvoTraDirector;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.business.ProLicenseController;

/**
 * Shows one banner ad in a page's bottom card for one LifecycleOwner, pausing, resuming and
 * destroying it with the owner. The card is hidden whenever no banner is shown.
 */
public final class BannerAdHelper {
    private static final ThLog gDebug = ThLog.fromClass(BannerAdHelper.class);

    private Ads.BannerAdPresenter mBannerAdPresenter;

    private BannerAdHelper(LifecycleOwner lifecycleOwner) {
        // Registered in the constructor, so each helper follows the owner it was made with.
        lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            // Events before the first load, or after destroy, are ignored.
            if (mBannerAdPresenter == null) {
                return;
            }
            if (event == Lifecycle.Event.ON_RESUME) {
                mBannerAdPresenter.resume();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                mBannerAdPresenter.pause();
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                mBannerAdPresenter.destroy();
                // Cleared so that later events do nothing.
                mBannerAdPresenter = null;
            }
        });
    }

    public static BannerAdHelper newInstance(LifecycleOwner lifecycleOwner) {
        return new BannerAdHelper(lifecycleOwner);
    }

    public void loadAndShowAd(Activity activity, String scene, ViewGroup cardContainer, ViewGroup adContainer,
                              boolean collapsible, BannerAdLoadAndShowCallback callback) {
        // Any one of the three checks is enough to hide the card: a Pro licence, the page's own
        // switch, or the director's rule for this scene.
        if (ProLicenseController.getInstance(activity).isPro()
                || !callback.isShouldShowAdWithExternalCustomCheck()
                || !VelvoTraDirector.shouldShowAd(activity, AdType.Banner, scene)) {
            gDebug.d("No need to show banner ad, scene: " + scene);
            cardContainer.setVisibility(View.GONE);
            callback.onNoNeedToLoadAd();
            return;
        }

        cardContainer.setVisibility(View.VISIBLE);
        // Empties the container of any earlier banner or placeholder.
        adContainer.removeAllViews();
        int placeholderLayoutResId = callback.getPlaceholderLayoutResId();
        // 0 means the page has no placeholder.
        if (placeholderLayoutResId != 0) {
            LayoutInflater.from(activity).inflate(placeholderLayoutResId, adContainer, true);
        }

        Ads.getInstance().enterScene(AdType.Banner, scene);
        mBannerAdPresenter = Ads.getInstance().showBannerAd(activity, adContainer, scene, new Ads.ShowBannerAdCallback() {
            @Override
            public void onAdFailedToShow() {
                gDebug.d("Banner ad failed to show, scene: " + scene);
                // A failure only hides the card; mBannerAdPresenter stays set, so lifecycle events
                // still reach it.
                cardContainer.setVisibility(View.GONE);
            }

            @Override
            public boolean isCollapsible() {
                // Passes the caller's flag through to the Ads library.
                return collapsible;
            }
        });
    }

    public interface BannerAdLoadAndShowCallback {
        /**
         * The page's own remote switch for this banner.
         */
        boolean isShouldShowAdWithExternalCustomCheck();

        /**
         * The layout shown in the ad container until the banner arrives; 0 for none.
         */
        int getPlaceholderLayoutResId();

        /**
         * Called only when the banner is skipped, after the card has been hidden.
         */
        void onNoNeedToLoadAd();
    }
}
