/*
 * Developer screen for testing ads. It shows a list with three rows: the active ad mediation
 * (read-only), a switch for Amazon test ads that is saved through ConfigHost, and a "Show Test
 * Banner" row. Tapping that row asks the Amazon helper for a banner, then shows a banner through
 * Ads with whatever the Amazon result added to its extra parameters. The banner presenter field is
 * shared between that show path and the pause, resume and destroy lifecycle callbacks. The native
 * presenter field is managed the same way inside showNativeAd.
 */
package com.welvelix.photoeditor.main.ui.activity.developer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvotra.core.Ads;
import com.velvotra.core.model.AdType;
import com.velvotra.director.NativeAdViewIdsFactory;
import com.velvotra.director.activity.AdsDebugActivity;
import com.velvotra.max.MaxAdMediation;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.thinklist.ThinkListItemViewOperation;
import com.welvelix.common.ui.thinklist.ThinkListItemViewToggle;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.photoeditor.ads.AmazonAdsHelper;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.ConfigHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeveloperAdsTestActivity extends AppCompatActivity {
    private static final ThLog gDebug = ThLog.createCommonLogger("DeveloperAdsSettingActivity");
    /**
     * Item ids are given to the list rows and read back by the toggle and click listeners. A row
     * only does something when its id matches a case in those switch statements.
     */
    private static final int ITEM_ID_MEDIATION = 1;
    private static final int ITEM_ID_MORE_ADS_SETTING = 2;
    private static final int ITEM_ID_USE_AMAZON_ADS_TEST = 3;
    private static final int ITEM_ID_SHOW_BANNER = 7;
    /**
     * Banner presenter currently on screen. It is destroyed and replaced on each banner show, and
     * is forwarded the activity's pause, resume and destroy events.
     */
    private Ads.BannerAdPresenter mBannerAdPresenter;
    /**
     * Native presenter. showNativeAd destroys it before a new load and reassigns it from
     * loadNativeAd's return value.
     */
    private Ads.NativeAdPresenter mNativeAdPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the layout is inflated after the mode
        // is applied.
        UIModeUtils.applyLightMode(getDelegate());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_ads_test);
        initView();
        setImmerseStyle();
    }


    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.developer_test_ads));

        ImageView imgSettingBack = findViewById(R.id.iv_settings_back);
        imgSettingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置list的内容
        initContentView();
    }

    private void setImmerseStyle() {
        // Paints the status bar the page's light gray and sets the light-status-bar flag so the
        // icons draw dark; setSystemUiVisibility replaces any earlier visibility flags on the
        // decor view.
        AndroidUtils.setStatusBarTextColor(getWindow(), false);
        getWindow().setStatusBarColor(getResources().getColor(R.color.gray_F4F6F5));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void initContentView() {
        List<ThinkListItemView> tlivList = new ArrayList<>();

        ThinkList tlvAds = findViewById(R.id.tlv_ads);
        ThinkListAdapter thinkListAdapter = new ThinkListAdapter(tlivList);

        {
            // Only two labels exist: "Max" when the current mediation is a MaxAdMediation, and
            // "Admob" for any other mediation.
            String mediationName = "Admob";
            if (Ads.getInstance().getAdMediation() instanceof MaxAdMediation) {
                mediationName = "Max";
            }
            ThinkListItemViewOperation item = new ThinkListItemViewOperation(this, ITEM_ID_MEDIATION, "Mediation");
            item.setValue(mediationName);
            tlivList.add(item);
        }

        {
            // Toggle
            ThinkListItemViewToggle item = new ThinkListItemViewToggle(this, ITEM_ID_USE_AMAZON_ADS_TEST, "Enable Amazon Test Ads", ConfigHost.shouldUseAmazonAdsTestAd(this));
            item.setToggleButtonClickListener(mToggleClickListener);
            tlivList.add(item);
        }

        {
            // Banner
            ThinkListItemViewOperation itemViwe = new ThinkListItemViewOperation(this, ITEM_ID_SHOW_BANNER, "Show Test Banner");
            // A tap arrives in mOperationClickListener with id 7 and runs showBannerAdWithAmazon.
            itemViwe.setThinkItemClickListener(mOperationClickListener);
            tlivList.add(itemViwe);
        }

        tlvAds.setAdapter(thinkListAdapter);

    }

    /**
     * Starts the Amazon SDK if it is needed, then requests an Amazon banner. Either outcome ends
     * in Ads.showBannerAd with placement "B_Test", passing the Amazon result as local extra
     * parameters. On success the map holds the response under its key; on failure it holds the
     * error only for the SDK-error key.
     */
    private void showBannerAdWithAmazon() {
        AmazonAdsHelper.initSdkIfNeeded(this);
        ViewGroup bannerAdContainer = findViewById(R.id.test_banner_ad_container);
        // Without the container there is nowhere to show a banner, so the method returns before
        // any Amazon request is made.
        if (bannerAdContainer == null) {
            return;
        }

        bannerAdContainer.setVisibility(View.VISIBLE);

        AmazonAdsHelper.loadBannerAd(new AmazonAdsHelper.AdsVendorAdLoadCallback() {
            @Override
            public void onFailure(AmazonAdsHelper.AdsErrorExtraInfo adsErrorExtraInfo) {
                gDebug.e("Amazon Ads onFailure: " + adsErrorExtraInfo.extraError);
                final Map<String, Object> extraParameters = new HashMap<>();
                // Only a failure whose key equals AMAZON_SDK_ERROR (case-insensitive) is
                // forwarded; any other failure shows the banner with an empty map.
                if (AmazonAdsHelper.AdsErrorExtraInfo.AMAZON_SDK_ERROR.equalsIgnoreCase(adsErrorExtraInfo.extraErrorKey)) {
                    extraParameters.put(adsErrorExtraInfo.extraErrorKey, adsErrorExtraInfo.extraError);
                }
                // Destroys the previous presenter first, so repeated taps leave only one live
                // banner in the container.
                if (mBannerAdPresenter != null) {
                    mBannerAdPresenter.destroy();
                }
                mBannerAdPresenter = Ads.getInstance().showBannerAd(DeveloperAdsTestActivity.this, bannerAdContainer, "B_Test", new Ads.ShowBannerAdCallback() {

                    @Override
                    public void onAdShowed() {

                    }

                    // Ads gets the map built above, which the callback captures as a final local,
                    // when it asks for extra parameters.
                    @Override
                    public Map<String, Object> getLocalExtraParameters() {
                        return extraParameters;
                    }
                });
            }

            @Override
            public void onSuccess(AmazonAdsHelper.AdsResponseExtraInfo adsResponseExtraInfo) {
                gDebug.d("Amazon Ads onSuccess: " + adsResponseExtraInfo.extraAdsResponse);
                final Map<String, Object> extraParameters = new HashMap<>();
                // A null key leaves the map empty, so the banner is still shown but with no Amazon
                // data.
                if (adsResponseExtraInfo.extraKey != null) {
                    extraParameters.put(adsResponseExtraInfo.extraKey, adsResponseExtraInfo.extraAdsResponse);
                }
                if (mBannerAdPresenter != null) {
                    mBannerAdPresenter.destroy();
                }
                mBannerAdPresenter = Ads.getInstance().showBannerAd(DeveloperAdsTestActivity.this, bannerAdContainer, "B_Test", new Ads.ShowBannerAdCallback() {

                    @Override
                    public void onAdShowed() {

                    }

                    @Override
                    public Map<String, Object> getLocalExtraParameters() {
                        return extraParameters;
                    }
                });
            }
        });
    }

    /**
     * Destroys any old native presenter, then asks Ads whether placement "N_test" may show. If it
     * may, the container is filled with a placeholder and a load starts. When loading finishes,
     * the container is made visible and the ad is shown with native1 view ids, the same layout the
     * placeholder used.
     */
    private void showNativeAd() {
        if (mNativeAdPresenter != null) {
            mNativeAdPresenter.destroy();
        }

        // If Ads says no native ad should be shown for "N_test", nothing is loaded or filled.
        if (!Ads.getInstance().shouldShowAd(AdType.Native, "N_test")) {
            return;
        }

        // Native ad container from the layout
        final ViewGroup nativeAdContainer = findViewById(com.velvotra.director.R.id.native_ad_container);

        NativeAdViewIdsFactory.native1().fillWithPlaceholder(this, nativeAdContainer);

        // The load callback reads mNativeAdPresenter, so it depends on the field already holding
        // the presenter returned here when the callback runs.
        mNativeAdPresenter = Ads.getInstance().loadNativeAd(() -> {
            nativeAdContainer.setVisibility(View.VISIBLE);
            mNativeAdPresenter.showAd(nativeAdContainer, NativeAdViewIdsFactory.native1().create(), "N_test", new Ads.ShowNativeAdCallback() {
                @Override
                public void onAdShowed() {
                    gDebug.d("onAdShowed native ad");
                }

                @Override
                public void onAdFailedToShow() {
                    gDebug.d("onAdFailedToShow native ad");
                }
            });
        });
    }

    @Override
    protected void onPause() {
        // The banner is paused before super.onPause and resumed before super.onResume, and only
        // when a banner has been shown.
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.resume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner presenter when the screen closes.
        if (mBannerAdPresenter != null) {
            mBannerAdPresenter.destroy();
        }
        super.onDestroy();
    }

    /**
     * beforeToggleButtonSwitched returns true, which lets every switch change happen.
     * afterToggleButtonSwitched saves the new state for the Amazon test row and ignores other ids.
     */
    private final ThinkListItemViewToggle.OnToggleButtonClickListener mToggleClickListener
            = new ThinkListItemViewToggle.OnToggleButtonClickListener() {
        @Override
        public boolean beforeToggleButtonSwitched(View toggleButtonView, int itemPosition, int itemId,
                                                  boolean newToggleButtonState) {

            return true;
        }

        @Override
        public void afterToggleButtonSwitched(View toggleButtonView, int itemPosition, int itemId,
                                              boolean newToggleButtonState) {
            switch (itemId) {
                case ITEM_ID_USE_AMAZON_ADS_TEST: {
                    // Saved with the application context, so the stored flag does not keep a
                    // reference to this activity.
                    ConfigHost.setShouldUseAmazonAdsTestAd(getApplicationContext(), newToggleButtonState);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Routes row taps by item id: 2 opens AdsDebugActivity, 7 shows the test banner, and any other
     * id is ignored.
     */
    private final ThinkListItemView.OnThinkItemClickListener mOperationClickListener
            = (tliv, position, itemId) -> {
        switch (itemId) {
            case ITEM_ID_MORE_ADS_SETTING: {
                Intent intent = new Intent(this, AdsDebugActivity.class);
                startActivity(intent);
                break;
            }
            case ITEM_ID_SHOW_BANNER: {
                showBannerAdWithAmazon();
                break;
            }
            default:
                break;
        }
    };
}
