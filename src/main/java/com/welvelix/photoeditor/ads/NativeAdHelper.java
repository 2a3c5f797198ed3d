/*
 * Loads one native ad into a caller's card and ties its life to a LifecycleOwner. newInstance
 * registers an observer that calls destroyAd when the owner is destroyed. loadAndShowAd either
 * hides the card and reports that no ad is needed, or releases any earlier ad, shows the
 * placeholder and starts a load. Once the ad loads, the helper shows it unless the page is gone or
 * the caller takes over. mNativeAdPresenter and mIsShowingAd are the shared state: loadAndShowAd,
 * destroyAd, the show callbacks and onFailedToShow all read or clear them.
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
import com.velvotra.core.NativeAdViewIds;
import com.velvotra.core.model.AdType;
import com.velvotra.director.VelvoTraDirector;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.business.ProLicenseController;

/**
 * Loads and shows one native ad in a page's card for one LifecycleOwner and destroys it with the
 * owner. Until the ad arrives the card shows the caller's placeholder.
 */
public final class NativeAdHelper {
    private static final ThLog gDebug = ThLog.fromClass(NativeAdHelper.class);

    /**
     * Presenter for the current load. It is null before the first load, after destroyAd, and when
     * loadNativeAd returned no presenter.
     */
    private Ads.NativeAdPresenter mNativeAdPresenter;
    /**
     * Set only when the SDK reports that the ad was shown. destroyAd and a failed show clear it,
     * so it is false while the placeholder is up.
     */
    private boolean mIsShowingAd;

    private NativeAdHelper(LifecycleOwner lifecycleOwner) {
        // The owner's ON_DESTROY releases the presenter, so an ad never outlives the page that
        // holds it. Callers do not have to call destroyAd themselves.
        lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                destroyAd();
            }
        });
    }

    public static NativeAdHelper newInstance(LifecycleOwner lifecycleOwner) {
        return new NativeAdHelper(lifecycleOwner);
    }

    /**
     * Only true between the SDK's onAdShowed and the next destroyAd or failed show. Loading and
     * the placeholder stage both read false.
     */
    public boolean isShowingAd() {
        return mIsShowingAd;
    }

    /**
     * Calling it again, or before any load, only clears the flag. Nulling the field is what makes
     * the ad-loaded callback's isDestroyed check drop a late ad.
     */
    public void destroyAd() {
        if (mNativeAdPresenter != null) {
            mNativeAdPresenter.destroy();
            mNativeAdPresenter = null;
        }
        mIsShowingAd = false;
    }

    public void loadAndShowAd(Activity activity, String scene, ViewGroup parentContainer, ViewGroup adContainer,
                              NativeAdLoadAndShowCallback callback) {
        // Missing containers end the call before any callback runs, so the caller is not told that
        // no ad is needed.
        if (parentContainer == null || adContainer == null) {
            return;
        }
        // Pro users and scenes the director rules out get a hidden card and onNoNeedToLoadAd. No
        // presenter is created in that case.
        if (ProLicenseController.getInstance(activity).isPro()
                || !VelvoTraDirector.shouldShowAd(activity, AdType.Native, scene)) {
            gDebug.d("No need to show native ad, scene: " + scene);
            parentContainer.setVisibility(View.GONE);
            callback.onNoNeedToLoadAd();
            return;
        }

        // Releases the ad from an earlier call first, so calling this twice on one helper leaves
        // one live presenter, not two.
        destroyAd();
        parentContainer.setVisibility(View.VISIBLE);
        adContainer.removeAllViews();
        // A return value of 0 skips inflation, so the ad container stays empty, since
        // removeAllViews just cleared it.
        int placeholderLayoutResId = callback.getPlaceholderLayoutResId();
        if (placeholderLayoutResId != 0) {
            LayoutInflater.from(activity).inflate(placeholderLayoutResId, adContainer, true);
        }

        Ads.getInstance().enterScene(AdType.Native, scene);
        // A one-slot array lets the load callback reach the presenter that loadNativeAd itself
        // returns. A plain local would not be assigned yet, and a lambda may only capture
        // effectively final locals. If the callback ran before that assignment, the slot would
        // still be null and the ad would be skipped.
        Ads.NativeAdPresenter[] presenterHolder = new Ads.NativeAdPresenter[1];
        presenterHolder[0] = Ads.getInstance().loadNativeAd(() -> {
            Ads.NativeAdPresenter presenter = presenterHolder[0];
            // A destroyed presenter means the owner was destroyed or a newer load replaced this
            // one. A finishing activity should not get views added.
            if (presenter == null || presenter.isDestroyed() || activity.isFinishing()) {
                return;
            }
            // A true return means the caller has used the loaded ad itself. showAd is then skipped
            // and mIsShowingAd stays false.
            if (callback.doActionBeforeShowAd()) {
                return;
            }
            presenter.showAd(adContainer, callback.createNativeAdView(), scene, new Ads.ShowNativeAdCallback() {
                @Override
                public void onAdShowed() {
                    mIsShowingAd = true;
                }

                @Override
                public void onAdFailedToShow() {
                    // A show failure after loading goes through the same path as a failed start,
                    // so the hide rule lives in one place.
                    onFailedToShow(parentContainer, callback);
                }
            });
        });
        // Stored after the load call returns, so destroyAd can release this presenter even while
        // the load is still running.
        mNativeAdPresenter = presenterHolder[0];
        // A null presenter means no load started. It is reported the same way as a failed show,
        // and the card is hidden only if the caller asks for that.
        if (mNativeAdPresenter == null) {
            onFailedToShow(parentContainer, callback);
        }
    }

    /**
     * Clears the flag but keeps the presenter, so destroyAd or the next load still releases it.
     */
    private void onFailedToShow(ViewGroup parentContainer, NativeAdLoadAndShowCallback callback) {
        gDebug.d("Native ad failed to show");
        mIsShowingAd = false;
        // When this returns false the card stays visible with the placeholder the caller inflated.
        if (callback.isShouldHideWhenShowAdFailed()) {
            parentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The caller supplies the ad layout, the placeholder, the hide-on-failure choice, a hook that
     * runs once the ad has loaded, and the no-ad notice.
     */
    public interface NativeAdLoadAndShowCallback {
        NativeAdViewIds createNativeAdView();

        /**
         * The layout shown in the ad container until the ad arrives; 0 for none.
         */
        int getPlaceholderLayoutResId();

        /**
         * Called when the ad has loaded; true when the caller has taken care of it and the helper
         * should not show it.
         */
        boolean doActionBeforeShowAd();

        /**
         * Read once per failure, so the answer may change between loads.
         */
        boolean isShouldHideWhenShowAdFailed();

        /**
         * Called only on the pro or scene check, and after the card has already been hidden.
         */
        void onNoNeedToLoadAd();
    }
}
