/*
 * Holds native, full-screen native and banner ad requests for later and returns placeholder
 * presenters at once. resumePendingAds performs each held request through Ads, in the order they
 * were made, hands the real presenter to its placeholder and empties the lists. Until then a
 * placeholder reports not ready and drops calls; afterwards it forwards them. Destroying a
 * placeholder takes it out of its list, so it is never resumed.
 */
package com.velvotra.core;

import android.content.Context;
import android.view.ViewGroup;

import com.welvelix.common.ThLog;

import java.util.ArrayList;
import java.util.List;

public class PendingAds {

    private static final ThLog sDebug = ThLog.fromClass(PendingAds.class);

    /**
     * Held in request order, which is the order resumePendingAds performs them.
     */
    private final List<PendingNativeAdPresenter> mPendingNativeAdPresenters = new ArrayList<>();
    private final List<PendingNativeAdPresenter> mPendingFullScreenNativeAdPresenters = new ArrayList<>();
    private final List<PendingBannerAdPresenter> mPendingBannerAdPresenters = new ArrayList<>();

    /**
     * The returned placeholder reports not ready until resumePendingAds supplies the real
     * presenter.
     */
    public Ads.NativeAdPresenter newPendingNativeAdPresenter(Ads.LoadNativeAdCallback loadNativeAdCallback) {
        PendingNativeAdPresenter pendingAdPresenter = new PendingNativeAdPresenter(this, loadNativeAdCallback);

        mPendingNativeAdPresenters.add(pendingAdPresenter);

        return pendingAdPresenter;
    }

    public Ads.NativeAdPresenter newPendingFullScreenNativeAdPresenter(Ads.LoadNativeAdCallback loadNativeAdCallback) {
        PendingNativeAdPresenter pendingAdPresenter = new PendingNativeAdPresenter(this, loadNativeAdCallback);

        mPendingFullScreenNativeAdPresenters.add(pendingAdPresenter);

        return pendingAdPresenter;
    }

    public Ads.BannerAdPresenter newPendingBannerAdPresenter(Context context, ViewGroup adContainer, String scene,
                                                             Ads.ShowBannerAdCallback callback) {
        PendingBannerAdPresenter pendingAdPresenter = new PendingBannerAdPresenter(this, context, adContainer, scene, callback);

        mPendingBannerAdPresenters.add(pendingAdPresenter);

        return pendingAdPresenter;
    }

    public void resumePendingAds() {
        sDebug.d("==> resumePendingAds, pendingNative: " + mPendingNativeAdPresenters.size()
                + ", pendingBanner: " + mPendingBannerAdPresenters.size());

        for (PendingNativeAdPresenter presenter : mPendingNativeAdPresenters) {
            // Each held request now goes through a real loadNativeAd call, keeping the callback
            // given at request time.
            presenter.setRealAdPresenter(Ads.getInstance().loadNativeAd(presenter.loadNativeAdCallback));
        }
        // Lists are emptied after each loop rather than inside it, since removing during a
        // for-each would throw ConcurrentModificationException; once emptied, a second resume call
        // does nothing.
        mPendingNativeAdPresenters.clear();

        for (PendingNativeAdPresenter presenter : mPendingFullScreenNativeAdPresenters) {
            presenter.setRealAdPresenter(Ads.getInstance().loadFullScreenNativeAd(presenter.loadNativeAdCallback));
        }
        mPendingFullScreenNativeAdPresenters.clear();

        for (PendingBannerAdPresenter presenter : mPendingBannerAdPresenters) {
            // Banner requests are replayed with the context, container, scene and callback
            // captured when they were held.
            presenter.setRealAdPresenter(Ads.getInstance().showBannerAd(presenter.context, presenter.adContainer, presenter.scene, presenter.callback));
        }
        mPendingBannerAdPresenters.clear();
    }

    /**
     * Called from a placeholder's destroy; removing an absent entry does nothing.
     */
    void removePendingNativeAdPresenter(PendingNativeAdPresenter adPresenter) {
        mPendingNativeAdPresenters.remove(adPresenter);
    }

    void removePendingFullScreenNativeAdPresenter(PendingNativeAdPresenter adPresenter) {
        mPendingFullScreenNativeAdPresenters.remove(adPresenter);
    }

    void removePendingBannerAdPresenter(PendingBannerAdPresenter adPresenter) {
        mPendingBannerAdPresenters.remove(adPresenter);
    }

    private static class PendingNativeAdPresenter implements Ads.NativeAdPresenter {

        private final PendingAds mPendingAds;
        /**
         * Null until resumePendingAds runs.
         */
        private Ads.NativeAdPresenter mRealAdPresenter;
        final Ads.LoadNativeAdCallback loadNativeAdCallback;
        private boolean mIsDestroyed = false;

        public PendingNativeAdPresenter(PendingAds pendingAds, Ads.LoadNativeAdCallback loadNativeAdCallback) {
            mPendingAds = pendingAds;
            this.loadNativeAdCallback = loadNativeAdCallback;
        }

        @Override
        public boolean isAdReady() {
            // False before resumption, then whatever the real presenter reports.
            return mRealAdPresenter != null && mRealAdPresenter.isAdReady();
        }

        @Override
        public void showAd(ViewGroup adContainer, NativeAdViewIds adViewIds, String scene, Ads.ShowNativeAdCallback callback) {
            // A showAd made before resumption does nothing and its callback is never called.
            if (mRealAdPresenter != null) {
                mRealAdPresenter.showAd(adContainer, adViewIds, scene, callback);
            }
        }

        @Override
        public void destroy() {
            // After resumption, destroying the placeholder destroys the real presenter too.
            if (mRealAdPresenter != null) {
                mRealAdPresenter.destroy();
            }

            // The presenter may be pending in either list
            mPendingAds.removePendingNativeAdPresenter(this);
            mPendingAds.removePendingFullScreenNativeAdPresenter(this);

            // True after destroy even if no real presenter was ever set.
            mIsDestroyed = true;
        }

        @Override
        public boolean isDestroyed() {
            return mIsDestroyed;
        }

        /**
         * Set only by resumePendingAds.
         */
        void setRealAdPresenter(Ads.NativeAdPresenter realAdPresenter) {
            mRealAdPresenter = realAdPresenter;
        }
    }

    private static class PendingBannerAdPresenter implements Ads.BannerAdPresenter {
        private final PendingAds mPendingAds;
        final Context context;
        final ViewGroup adContainer;
        final String scene;
        final Ads.ShowBannerAdCallback callback;
        private Ads.BannerAdPresenter mRealAdPresenter;

        public PendingBannerAdPresenter(PendingAds pendingAds, Context context,
                                        ViewGroup adContainer, String scene,
                                        Ads.ShowBannerAdCallback callback) {
            mPendingAds = pendingAds;
            this.context = context;
            this.adContainer = adContainer;
            this.scene = scene;
            this.callback = callback;
        }

        /**
         * pause and resume made before resumption are dropped, not replayed.
         */
        @Override
        public void pause() {
            if (mRealAdPresenter != null) {
                mRealAdPresenter.pause();
            }
        }

        @Override
        public void resume() {
            if (mRealAdPresenter != null) {
                mRealAdPresenter.resume();
            }
        }

        @Override
        public void destroy() {
            if (mRealAdPresenter != null) {
                mRealAdPresenter.destroy();
            }

            // Removal keeps a destroyed banner from being shown by a later resumePendingAds.
            mPendingAds.removePendingBannerAdPresenter(this);
        }

        void setRealAdPresenter(Ads.BannerAdPresenter realAdPresenter) {
            mRealAdPresenter = realAdPresenter;
        }
    }
}
