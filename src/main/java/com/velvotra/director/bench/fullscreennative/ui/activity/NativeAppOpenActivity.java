package com.velvotra.director.bench.fullscreennative.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

import com.velvotra.core.Ads;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.velvotra.director.R;
import com.velvotra.director.bench.fullscreennative.ui.view.NativeAppOpenTopBar;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.util.DataRepository;

import java.util.UUID;

/**
 * Full-screen native app-open ad. Back is ignored, so the top bar is the only way out. It sends
 * onShow once a presenter is obtained and onFailToShow when no native ad is ready or the ad fails
 * to show. It sends onDismiss on destroy only while a presenter is still held.
 */
public class NativeAppOpenActivity extends ThemedBaseActivity<Presenter> {

    private static final ThLog gDebug = ThLog.createCommonLogger("NativeAppOpenActivity");

    private static final String INTENT_KEY_DATA_REPO_CALLBACK_ID = "data_repo_callback_id";
    private static final String INTENT_KEY_SCENE_ID = "scene_id";

    private ViewGroup mAdContainer;
    private NativeAppOpenTopBar mNativeAppOpenTopBar;

    private Ads.NativeAdPresenter mNativeAdPresenter;

    private String mCallbackDataRepoId;
    private Callback mCallback;

    private String mSceneId;

    public static void startNativeAppOpen(@NonNull Activity activity, @NonNull String sceneId,
                                          @NonNull Callback callback) {
        // Pass the callback to the activity through DataRepository
        String callbackId = "native_app_open://callback/" + UUID.randomUUID();
        // A fresh UUID per launch gives each launch its own key, so concurrent launches never
        // overwrite each other's callback.
        DataRepository.getInstance().produceData(callbackId, callback);

        Intent intent = new Intent(activity, NativeAppOpenActivity.class);
        intent.putExtra(INTENT_KEY_SCENE_ID, sceneId);
        intent.putExtra(INTENT_KEY_DATA_REPO_CALLBACK_ID, callbackId);
        activity.startActivity(intent);
    }

    @Override
    protected View getAutoApplyWindowInsetsContentView() {
        return findViewById(R.id.root_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No enter animation
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_native_app_open);

        setupView();

        Intent intent = getIntent();
        mSceneId = intent.getStringExtra(INTENT_KEY_SCENE_ID);
        mCallbackDataRepoId = intent.getStringExtra(INTENT_KEY_DATA_REPO_CALLBACK_ID);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Do nothing when back button is pressed.
            }
        });

        // When nothing is stored under the id, the activity closes without reporting any event.
        mCallback = (Callback) DataRepository.getInstance().consumeData(mCallbackDataRepoId);
        if (mCallback == null) {
            finish();
            return;
        }

        if (Ads.getInstance().isNativeAdReady()) {
            mNativeAdPresenter = Ads.getInstance().loadNativeAd(this::showNativeAd);

            mNativeAppOpenTopBar.startLoading(5L);

            // onShow fires as soon as the presenter exists, before showNativeAd has put the ad on
            // screen.
            mCallback.onShow();
        } else {
            gDebug.d("Native ad is not ready, finish directly");
            // The presenter stays null on this path, so onDestroy sends no onDismiss after this
            // failure.
            finish();
            mCallback.onFailToShow();
        }
    }

    @Override
    public void onDestroy() {
        // Only an activity holding a presenter reports onDismiss. A launch that was not ready or
        // whose ad failed to show gets no dismiss event.
        if (mNativeAdPresenter != null) {
            mNativeAdPresenter.destroy();
            mNativeAdPresenter = null;

            mCallback.onDismiss();
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Store the callback back to DataRepository, so it could be retrieved when activity is recreated
        DataRepository.getInstance().produceData(mCallbackDataRepoId, mCallback);

        super.onSaveInstanceState(outState);
    }

    private void setupView() {
        ViewGroup vAdArea = findViewById(R.id.v_ad_area);
        mAdContainer = vAdArea.findViewById(R.id.ll_ad_container);

        mNativeAppOpenTopBar = findViewById(R.id.top_bar);
        // Back is swallowed in onCreate, so this top bar callback is the only UI path that
        // finishes the activity.
        mNativeAppOpenTopBar.setCallback(appOpenTopBar -> {
            finish();
        });
    }

    /**
     * Runs as the load callback given to loadNativeAd. It makes the container visible and fills it
     * using the native10 view ids.
     */
    private void showNativeAd() {
        mAdContainer.setVisibility(View.VISIBLE);
        mNativeAdPresenter.showAd(mAdContainer, NativeAdViewIdsFactory.native10().create(), mSceneId,
                new Ads.ShowNativeAdCallback() {
                    @Override
                    public void onAdShowed() {
                        gDebug.d("native ad showed");
                    }

                    @Override
                    public void onAdFailedToShow() {
                        // Dropping the presenter makes onDestroy skip both destroy and onDismiss
                        // for this ad. The page closes and reports the failure, as when no ad is
                        // ready.
                        mNativeAdPresenter = null;
                        finish();
                        mCallback.onFailToShow();
                    }
                });
    }

    @Override
    protected int getAutoApplyWindowInsetsType() {
        // Status bars, navigation bars, caption bar and IME
        return 15;
    }

    public interface Callback {
        void onShow();
        void onDismiss();
        void onFailToShow();
    }
}
