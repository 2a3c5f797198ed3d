package com.velvotra.director.bench.fullscreennative.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.velvotra.core.Ads;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.velvotra.director.R;
import com.velvotra.director.bench.fullscreennative.ui.view.CountDownProgressButton;
import com.welvelix.common.ThLog;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.DataRepository;

import java.util.UUID;

/**
 * Full-screen native interstitial. Back closes it only after the close button countdown ends, and
 * that countdown starts only once the ad is on screen. It sends onShow once a presenter is
 * obtained and onFailToShow when no ad is ready or the ad fails to show. It sends onDismiss on
 * destroy only while a presenter is still held.
 */
public class NativeInterstitialActivity extends ThinkActivity {

    private static final ThLog gDebug = ThLog.createCommonLogger("NativeInterstitialActivity");

    private static final String INTENT_KEY_DATA_REPO_CALLBACK_ID = "data_repo_callback_id";
    private static final String INTENT_KEY_SCENE_ID = "scene_id";

    private ViewGroup mAdContainer;
    private CountDownProgressButton mCountDownProgressButton;

    private Ads.NativeAdPresenter mNativeAdPresenter;

    private String mCallbackDataRepoId;
    private Callback mCallback;

    private String mSceneId;

    private boolean mCountDownFinished;

    public static void startNativeInterstitial(@NonNull Activity activity, @NonNull String sceneId,
                                               @NonNull Callback callback) {
        // Pass the callback to the activity through DataRepository
        String callbackId = "native_interstitial://callback/" + UUID.randomUUID();
        // A fresh UUID per launch gives each launch its own key, so concurrent launches never
        // overwrite each other's callback.
        DataRepository.getInstance().produceData(callbackId, callback);

        Intent intent = new Intent(activity, NativeInterstitialActivity.class);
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
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_native_interstitial);

        // Matches the navigation bar to the ad background color.
        AndroidUtils.setNavigationBarColor(getWindow(), ContextCompat.getColor(this, R.color.ad_bg));

        setupView();

        Intent intent = getIntent();
        mSceneId = intent.getStringExtra(INTENT_KEY_SCENE_ID);
        mCallbackDataRepoId = intent.getStringExtra(INTENT_KEY_DATA_REPO_CALLBACK_ID);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // mCountDownFinished is set only by onCountDownFinish, and the countdown starts
                // only after the ad shows. If the ad never shows, back stays blocked.
                if (mCountDownFinished) {
                    finish();
                }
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

            // onShow fires as soon as the presenter exists, before the ad is rendered.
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

        mCountDownProgressButton = findViewById(R.id.btn_close);
        mCountDownProgressButton.setCallback(new CountDownProgressButton.Callback() {
            @Override
            public void onClick(CountDownProgressButton progressButton) {
                // A click delivered by the button finishes the activity regardless of
                // mCountDownFinished.
                finish();
            }

            @Override
            public void onCountDownFinish() {
                mCountDownFinished = true;
            }
        });
    }

    private void showNativeAd() {
        mAdContainer.setVisibility(View.VISIBLE);
        mNativeAdPresenter.showAd(mAdContainer, NativeAdViewIdsFactory.native10().create(), mSceneId,
                new Ads.ShowNativeAdCallback() {
                    @Override
                    public void onAdShowed() {
                        gDebug.d("native ad showed");
                        // The wait before back works is counted from when the ad is displayed, not
                        // from when it loaded.
                        mCountDownProgressButton.startCountDown(5);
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
