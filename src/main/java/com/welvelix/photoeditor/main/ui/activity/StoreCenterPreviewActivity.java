/*
 * Shows a store preview of one downloadable sticker or background group passed in the launch
 * intent, and lets the user download it, unlock it or go on to use it. onCreate reads the extras
 * and picks the sticker or background branch from the parcel's runtime type. It then loads banner
 * and thumbnail images with Glide, marks the item downloaded if its guid is already in the stored
 * download records, and wires the download button. A click either downloads at once or, for a
 * locked item and a non-pro user, goes through the inherited rewarded-video flow, whose reward
 * hook records the unlock and starts the same download. Progress reaches the button from the
 * DownloadManager listener and from EventBus events matched by guid, a successful unzip records
 * the guid, and the button's clickFinish callback ends in startLayoutIfNeeded, which returns a
 * result or calls StoreCenterStartFunctionUtil.startFunction.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.core.widget.NestedScrollView;

import com.velvotra.core.Ads;
import com.velvotra.core.model.AdType;
import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.ads.AdsInterstitialHelper;
import com.welvelix.photoeditor.ads.AppNativeAdViewIdsFactory;
import com.welvelix.photoeditor.ads.CommonRewardVideoActivity;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.glide.GlideApp;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.asynctask.UnZipFolderTask;
import com.welvelix.photoeditor.main.business.event.StoreCenterBackgroundDataDownloadEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterStickerDataDownloadEvent;
import com.welvelix.photoeditor.main.business.network.DownloadManager;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.view.ProgressButton;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.main.utils.ResourceLockConfigHost;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;
import com.welvelix.photoeditor.main.utils.SourceDownloadConfigHost;
import com.welvelix.photoeditor.main.utils.StoreCenterStartFunctionUtil;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;

import java.util.Map;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends CommonRewardVideoActivity, from which onViewRewardVideoButtonClicked and
 * loadRewardedVideo are inherited; this class supplies the presenter name and the reward hooks.
 */
public class StoreCenterPreviewActivity extends CommonRewardVideoActivity {

    private static final ThLog gDebug = ThLog.fromClass(StoreCenterPreviewActivity.class);

    /**
     * Holds either a BackgroundItemGroup or a StickerItemGroup; onCreate tells them apart with
     * instanceof, so no separate kind extra is needed.
     */
    public static final String KEY_EXTRA_DATA = "extra_data";

    /**
     * Its presence (non-null) is one of the two conditions startLayoutIfNeeded checks before
     * returning a result instead of launching a function.
     */
    public static final String KEY_START_TYPE = "start_type";
    /**
     * Only presence matters: any non-null string makes onCreate scroll the preview to the bottom.
     */
    public static final String KEY_FOCUS_ITEM = "focus_item";
    public static final String KEY_FROM_RESOURCE_SEARCH = "from_resource_search";

    /**
     * When true, startLayoutIfNeeded launches the function directly even though a start type was
     * given.
     */
    public static final String KEY_EXTRA_PUSH = "extra_push";

    /**
     * Request codes for startActivityForResult, one per resource kind, so the caller's
     * onActivityResult can tell a background result (17) from a sticker result (34).
     */
    public static final int KEY_START_BACKGROUND = 17;
    public static final int KEY_START_STICKER = 34;
    /**
     * Scene names passed to onViewRewardVideoButtonClicked together with the item guid.
     */
    private static final String KEY_REWARD_VIDEO_SCENES_STICKER = "unlock_sticker_preview";
    private static final String KEY_REWARD_VIDEO_SCENES_BACKGROUND = "unlock_bg_preview";
    /**
     * Stays null when launched through the two start(Context, ...) overloads, which put no
     * KEY_START_TYPE extra.
     */
    private StoreCenterType mStoreCenterType = null;

    /**
     * Set in onCreate from the parcel's runtime type; onRewardedAdClosedAndRewarded switches on it
     * to pick which group to unlock and download.
     */
    private enum SourceType {
        STICKER,
        BACKGROUND
    }

    /**
     * Starts without a type or request code, so nothing comes back to the caller and
     * startLayoutIfNeeded always hands the item to StoreCenterStartFunctionUtil.
     */
    public static void start(Context context, BackgroundItemGroup backgroundItemGroup) {
        Intent intent = new Intent(context, StoreCenterPreviewActivity.class);
        intent.putExtra(KEY_EXTRA_DATA, backgroundItemGroup);
        context.startActivity(intent);
    }

    public static void start(Context context, StickerItemGroup stickerItemGroup) {
        Intent intent = new Intent(context, StoreCenterPreviewActivity.class);
        intent.putExtra(KEY_EXTRA_DATA, stickerItemGroup);
        context.startActivity(intent);
    }

    /**
     * With a type and no push flag, the finish action returns the chosen guid to the caller under
     * request code KEY_START_BACKGROUND.
     */
    public static void start(Activity context, StoreCenterType type, BackgroundItemGroup backgroundItemGroup) {
        Intent intent = new Intent(context, StoreCenterPreviewActivity.class);
        intent.putExtra(KEY_START_TYPE, type);
        intent.putExtra(KEY_EXTRA_DATA, backgroundItemGroup);
        context.startActivityForResult(intent, KEY_START_BACKGROUND);
    }

    /**
     * Push variant: a true fromPush overrides the type, so the finish action launches the function
     * instead of returning a result.
     */
    public static void start(Activity context, StoreCenterType type, BackgroundItemGroup backgroundItemGroup, boolean fromPush) {
        Intent intent = new Intent(context, StoreCenterPreviewActivity.class);
        intent.putExtra(KEY_START_TYPE, type);
        intent.putExtra(KEY_EXTRA_DATA, backgroundItemGroup);
        intent.putExtra(KEY_EXTRA_PUSH, fromPush);
        context.startActivityForResult(intent, KEY_START_BACKGROUND);
    }

    public static void start(Activity context, StoreCenterType type, StickerItemGroup stickerItemGroup) {
        Intent intent = new Intent(context, StoreCenterPreviewActivity.class);
        intent.putExtra(KEY_START_TYPE, type);
        intent.putExtra(KEY_EXTRA_DATA, stickerItemGroup);
        context.startActivityForResult(intent, KEY_START_STICKER);
    }

    /**
     * Search variant: a non-null focusItem only makes the preview open scrolled to its bottom.
     */
    public static void start(Activity activity, StoreCenterType type, BackgroundItemGroup backgroundItemGroup, String focusItem, boolean fromResourceSearch) {
        Intent intent = new Intent(activity, StoreCenterPreviewActivity.class);
        intent.putExtra(KEY_START_TYPE, type);
        intent.putExtra(KEY_EXTRA_DATA, backgroundItemGroup);
        intent.putExtra(KEY_FOCUS_ITEM, focusItem);
        intent.putExtra(KEY_FROM_RESOURCE_SEARCH, fromResourceSearch);
        activity.startActivityForResult(intent, KEY_START_BACKGROUND);
    }

    public static void start(Activity activity, StoreCenterType type, StickerItemGroup stickerItemGroup, String focusItem, boolean fromResourceSearch) {
        Intent intent = new Intent(activity, StoreCenterPreviewActivity.class);
        intent.putExtra(KEY_START_TYPE, type);
        intent.putExtra(KEY_EXTRA_DATA, stickerItemGroup);
        intent.putExtra(KEY_FOCUS_ITEM, focusItem);
        intent.putExtra(KEY_FROM_RESOURCE_SEARCH, fromResourceSearch);
        activity.startActivityForResult(intent, KEY_START_STICKER);
    }

    public static void start(Activity context, StoreCenterType type, StickerItemGroup stickerItemGroup, boolean fromPush) {
        Intent intent = new Intent(context, StoreCenterPreviewActivity.class);
        intent.putExtra(KEY_START_TYPE, type);
        intent.putExtra(KEY_EXTRA_DATA, stickerItemGroup);
        intent.putExtra(KEY_EXTRA_PUSH, fromPush);
        context.startActivityForResult(intent, KEY_START_STICKER);
    }

    private SourceType mSourceType;

    /**
     * Exactly one of these is set in onCreate, matching mSourceType; the other stays null, which
     * lets each EventBus handler ignore events of the other kind.
     */
    private StickerItemGroup mStickerItemGroup;
    private BackgroundItemGroup mBackgroundItemGroup;
    private ProgressButton mDownloadBtn;

    /**
     * Upgrade banner; hidden for pro users in initBottomBar and checked again on every onResume,
     * so it disappears once the user is pro.
     */
    private View mProUpdateContainer;

    private boolean mFromPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_center_preview);

        UIModeUtils.applyNavBarLightMode(this);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white, null), true);

        Intent intent = getIntent();
        // getSerializableExtra yields null when the extra is absent, which is the plain-start
        // case.
        mStoreCenterType = (StoreCenterType) intent.getSerializableExtra(KEY_START_TYPE);
        mFromPush = intent.getBooleanExtra(KEY_EXTRA_PUSH, false);
        // One read covers both kinds; the instanceof checks below decide the branch, and a missing
        // or different parcel leaves both groups null.
        Parcelable beanDetail = intent.getParcelableExtra(KEY_EXTRA_DATA);

        ImageView backIv = findViewById(R.id.iv_store_center_preview_back);
        // Sends the close event before finishing, without setting a result.
        backIv.setOnClickListener(v -> {
            EasyTracker.getInstance().sendEvent("ACT_CloseRecomCreate", EasyTracker.EventParamBuilder.common(null));
            finish();
        });

        // Undone in onBackPressed or, if still registered, in onDestroy.
        EventBus.getDefault().register(this);

        mProUpdateContainer = findViewById(R.id.view_update_premium_container);
        mProUpdateContainer.setOnClickListener(v -> ShowProLicenseUpgradeUtils.openProLicensePage(getContext(), "store_center_preview"));

        TextView type = findViewById(R.id.tv_store_center_preview_title);
        ImageView banner = findViewById(R.id.iv_store_center_preview_banner);
        TextView title = findViewById(R.id.iv_store_center_preview_title);
        ImageView thumb = findViewById(R.id.iv_store_center_preview_thumb);

        mDownloadBtn = findViewById(R.id.progress_btn_download);

        if (beanDetail instanceof BackgroundItemGroup) {
            mSourceType = SourceType.BACKGROUND;
            mBackgroundItemGroup = (BackgroundItemGroup) beanDetail;
            type.setText(R.string.background);
            title.setText(mBackgroundItemGroup.getNick());

            setImageBannerData(mBackgroundItemGroup.getBaseUrl(), mBackgroundItemGroup.getUrlBanner(), R.drawable.ic_vector_store_placeholder_banner, banner);
            setImageThumbData(mBackgroundItemGroup.getBaseUrl(), mBackgroundItemGroup.getUrlBigThumb(), R.drawable.ic_vector_store_placeholder_image, thumb);

            // A guid found in the stored background download map (which this class fills after a
            // successful unzip) makes the item start as DOWNLOADED, whatever state the parcel
            // carried.
            String guid = mBackgroundItemGroup.getGuid();
            Map<String, Long> backgroundDownloadInfo = SourceDownloadConfigHost.getBackgroundDownloadInfo();
            boolean containsBackgroundId = false;
            // The isEmpty check only skips the lookup; an empty map would give false either way.
            if (!backgroundDownloadInfo.isEmpty()) {
                containsBackgroundId = backgroundDownloadInfo.containsKey(guid);
            }
            if (containsBackgroundId) {
                mBackgroundItemGroup.setDownloadState(DownloadState.DOWNLOADED);
            }
            // Must follow the map check, since the downloaded flag passed here depends on the
            // state it may have just set.
            initBottomBar(mBackgroundItemGroup.isLocked(), mBackgroundItemGroup.getDownloadState() == DownloadState.DOWNLOADED);
            mDownloadBtn.setOnDownLoadClickListener(new ProgressButton.OnDownLoadClickListener() {
                @Override
                public void clickDownload() {
                    String backgrounGuid = mBackgroundItemGroup.getGuid();
                    // With this A/B flag on, the download starts at once even for a locked item
                    // and a non-pro user, skipping the lock check below.
                    if (AbTestUtils.resourcePriorityDownload()) {
                        startRealDownloadBackground(mBackgroundItemGroup);
                        return;
                    }
                    // Locked resources need a rewarded video unless the user is pro
                    if (mBackgroundItemGroup.isLocked()
                            && !ProLicenseController.getInstance(getContext()).isPro()) {
                        // No download starts here; afterwards only onRewardedAdClosedAndRewarded
                        // starts it, for the group chosen by mSourceType.
                        onViewRewardVideoButtonClicked(KEY_REWARD_VIDEO_SCENES_BACKGROUND, backgrounGuid);
                    } else {
                        startRealDownloadBackground(mBackgroundItemGroup);
                    }
                }

                @Override
                public void clickFinish() {
                    // Enters the interstitial scene before checking it; with an ad loaded,
                    // startLayoutIfNeeded runs in the callback given to showAds, otherwise it runs
                    // directly.
                    AdsInterstitialHelper.enterScene("I_StoreCenterUseBackground");
                    if (AdsInterstitialHelper.shouldShowAdAndAdLoaded(StoreCenterPreviewActivity.this, "I_StoreCenterUseBackground")) {
                        AdsInterstitialHelper.showAds(StoreCenterPreviewActivity.this, "I_StoreCenterUseBackground", iAdsShowCallback -> {
                            startLayoutIfNeeded(StoreUseType.BACKGROUND, mBackgroundItemGroup.getGuid());
                        });
                    } else {
                        startLayoutIfNeeded(StoreUseType.BACKGROUND, mBackgroundItemGroup.getGuid());
                    }
                }
            });
        } else if (beanDetail instanceof StickerItemGroup) {
            mSourceType = SourceType.STICKER;
            mStickerItemGroup = (StickerItemGroup) beanDetail;
            type.setText(R.string.sticker);
            title.setText(mStickerItemGroup.getNick());

            setImageBannerData(mStickerItemGroup.getBaseUrl(), mStickerItemGroup.getUrlBanner(), R.drawable.ic_vector_store_placeholder_banner, banner);
            setImageThumbData(mStickerItemGroup.getBaseUrl(), mStickerItemGroup.getUrlBigThumb(), R.drawable.ic_vector_store_placeholder_image, thumb);
            String guid = mStickerItemGroup.getGuid();
            // No isEmpty guard here; containsKey on an empty map is simply false.
            boolean containsStickerId = SourceDownloadConfigHost.getStickerDownloadInfo().containsKey(guid);
            if (containsStickerId) {
                mStickerItemGroup.setDownloadState(DownloadState.DOWNLOADED);
            }
            initBottomBar(mStickerItemGroup.isLocked(), mStickerItemGroup.getDownloadState() == DownloadState.DOWNLOADED);

            mDownloadBtn.setOnDownLoadClickListener(new ProgressButton.OnDownLoadClickListener() {
                @Override
                public void clickDownload() {
                    String stickerGuid = mStickerItemGroup.getGuid();
                    if (AbTestUtils.resourcePriorityDownload()) {
                        startRealDownloadSticker(mStickerItemGroup);
                        return;
                    }
                    // Locked resources need a rewarded video unless the user is pro
                    if (mStickerItemGroup.isLocked()
                            && !ProLicenseController.getInstance(getContext()).isPro()) {
                        onViewRewardVideoButtonClicked(KEY_REWARD_VIDEO_SCENES_STICKER, stickerGuid);
                    } else {
                        startRealDownloadSticker(mStickerItemGroup);
                    }
                }

                @Override
                public void clickFinish() {
                    // Sticker use goes straight to startLayoutIfNeeded, with no interstitial step
                    // as in the background branch.
                    startLayoutIfNeeded(StoreUseType.STICKER, mStickerItemGroup.getGuid());
                }
            });
        }

        // The focus string itself is never used; any non-null value scrolls the preview to the
        // bottom.
        Optional.ofNullable( getIntent() ).map(intent1 -> intent1.getStringExtra(KEY_FOCUS_ITEM)).ifPresent(item -> {
            NestedScrollView scrollView = findViewById(R.id.scroll_view);
            scrollView.fullScroll(View.FOCUS_DOWN);
        });


        mShowAdsContainer = findViewById(R.id.ll_ad_container);
        mShowAdsContainer.setVisibility(View.GONE);
        mAdContainer = findViewById(R.id.fr_ad_container);
        // The rewarded video is requested for every item, locked or not, and before the native ad
        // decision.
        loadRewardedVideo();
        if (beanDetail != null) {
            // Worked case: a background parcel gives scene N_BackgroundPreview and a sticker gives
            // N_StickerPreview; pro users, or a false shouldShowAd for that scene, keep the
            // container GONE and load nothing.
            mAdScenes = mSourceType == SourceType.BACKGROUND ? "N_BackgroundPreview" : "N_StickerPreview";
            if (ProLicenseController.getInstance(this).isPro() || !Ads.getInstance().shouldShowAd(AdType.Native, mAdScenes)) {
                mShowAdsContainer.setVisibility(View.GONE);
            } else {
                loadNativeAdsCard();
            }
        }
    }

    @Override
    protected int getAppStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initBottomBar sets the banner only once in onCreate, so it is re-evaluated here on each
        // resume.
        if (ProLicenseController.getInstance(this).isPro()) {
            mProUpdateContainer.setVisibility(View.GONE);
        } else {
            mProUpdateContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Unregistering on back stops download events while the activity finishes; onDestroy
        // checks isRegistered before unregistering again.
        EventBus.getDefault().unregister(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the native ad presenter, the event subscription, then any pending handler
        // posts.
        if (mAdPresenter != null) {
            mAdPresenter.destroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels the 500 ms rewarded-video reload posted in onRewardedAdClosedAndRewarded if the
        // activity is destroyed before it fires.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected String getRewardedVideoPresenterStr() {
        // Presenter name handed to the CommonRewardVideoActivity base for this screen's rewarded
        // videos.
        return "R_UnlockResource";
    }

    /**
     * Joins the base URL and relative path, then loads the image with a quarter-size thumbnail
     * first, decoded to at most 960 px per side in RGB_565. Worked number: a full 960 by 960
     * decode takes 960 × 960 × 2 = 1,843,200 bytes, half the 3,686,400 of ARGB_8888. Source and
     * transformed results are both disk-cached, and the placeholder shows until loading ends.
     */
    private void setImageThumbData(String baseUrl, String urlThumb, @DrawableRes int resId, ImageView imageView) {
        String imageUrl = EditRequestCenter.getItemUrl(baseUrl, urlThumb);
        GlideApp
                .with(getContext())
                .load(imageUrl)
                .thumbnail(0.25f)
                .override(960, 960)
                .downsample(DownsampleStrategy.AT_MOST)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(resId)
                .into(imageView);
    }

    /**
     * Same pipeline as setImageThumbData with a 640 px cap: a full 640 by 640 RGB_565 decode is
     * 640 × 640 × 2 = 819,200 bytes.
     */
    private void setImageBannerData(String baseUrl, String urlBanner, @DrawableRes int resId, ImageView imageView) {
        String imageUrl = EditRequestCenter.getItemUrl(baseUrl, urlBanner);
        GlideApp
                .with(getContext())
                .load(imageUrl)
                .thumbnail(0.25f)
                .override(640, 640)
                .downsample(DownsampleStrategy.AT_MOST)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .placeholder(resId)
                .into(imageView);
    }


    /**
     * Picks one of three bottom-bar layouts: pro users get a narrowed button with 75 dp side
     * margins; locked items for non-pro users depend on the A/B flags; unlocked items get the
     * plain button. In every branch that keeps the button, an already-downloaded item calls
     * finish() on it at once instead of waiting for a download.
     */
    private void initBottomBar(boolean isLocked, boolean isHasDownload) {
        if (ProLicenseController.getInstance(this).isPro()) {
            mProUpdateContainer.setVisibility(View.GONE);
            // Casts to LinearLayout.LayoutParams, so the button must sit directly in a
            // LinearLayout in the layout, or this throws ClassCastException; the same holds for
            // the banner below.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mDownloadBtn.getLayoutParams();
            layoutParams.leftMargin = Utils.dpToPx(75);
            layoutParams.rightMargin = Utils.dpToPx(75);
            mDownloadBtn.setLayoutParams(layoutParams);
            mDownloadBtn.setDarkTheme(true);
            mDownloadBtn.setShowTextAndProStatus(false, false, false);
            if (isHasDownload) {
                mDownloadBtn.finish();
            }
        } else if (isLocked) {
            // When only purchase is offered, the button is GONE, so a locked item cannot be
            // downloaded here and the widened upgrade banner is the only action.
            if (AbTestUtils.onlySupportBuyVip()) {
                mDownloadBtn.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mProUpdateContainer.getLayoutParams();
                layoutParams.leftMargin = Utils.dpToPx(75);
                layoutParams.rightMargin = Utils.dpToPx(75);
                mProUpdateContainer.setLayoutParams(layoutParams);
            } else {
                if (AbTestUtils.resourcePriorityDownload()) {
                    mDownloadBtn.setShowTextAndProStatus(true, false, false);
                } else {
                    mDownloadBtn.setShowTextAndProStatus(true, AbTestUtils.needShowRewardVideo(), false);
                }
                mDownloadBtn.setDarkTheme(true);
                if (isHasDownload) {
                    mDownloadBtn.finish();
                }
            }
        } else {
            mDownloadBtn.setVisibility(View.VISIBLE);
            mDownloadBtn.setDarkTheme(true);
            mDownloadBtn.setShowTextAndProStatus(false, false, false);
            if (isHasDownload) {
                mDownloadBtn.finish();
            }
        }

    }


    @Override
    protected void onRewardedAdClosedAndRewarded() {
        // Records the unlock for this guid through ResourceLockConfigHost, then starts the same
        // download clickDownload would have started.
        switch (mSourceType) {
            case STICKER:
                ResourceLockConfigHost.setIsResourceUnlocked(getContext(), mStickerItemGroup.getGuid(), true);
                startRealDownloadSticker(mStickerItemGroup);
                break;
            case BACKGROUND:
                ResourceLockConfigHost.setIsResourceUnlocked(getContext(), mBackgroundItemGroup.getGuid(), true);
                startRealDownloadBackground(mBackgroundItemGroup);
                break;
        }

        // Requests a new rewarded video 500 ms later; the isDestroyed check and the
        // removeCallbacks in onDestroy keep it off a destroyed activity.
        mHandler.postDelayed(() -> {
            if (!isDestroyed()) {
                loadRewardedVideo();
            }
        }, 500);
    }

    @Override
    protected void onRewardedAdFailed() {

    }

    /**
     * Marks the group DOWNLOADING and stamps the start time, which becomes the value stored
     * against the guid after a successful unzip. Progress is set to 1 before the first listener
     * callback. Completion is signalled by onUnZipComplete(true), not onSuccess: only then is the
     * state DOWNLOADED and the guid recorded, which onCreate checks next time. A failed download
     * resets to UN_DOWNLOAD with no toast; a failed unzip resets and shows the failure toast.
     */
    private void startRealDownloadSticker(StickerItemGroup stickerItemGroup) {
        stickerItemGroup.setDownloadState(DownloadState.DOWNLOADING);
        stickerItemGroup.setStartDownloadTime(System.currentTimeMillis());
        mDownloadBtn.setProgress(1);
        DownloadManager.getInstance().downloadSticker(stickerItemGroup, 0, new DownloadManager.DownloadStatusListener() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFailure(Object error) {
                stickerItemGroup.setDownloadState(DownloadState.UN_DOWNLOAD);
            }

            @Override
            public void onProgress(int progress) {
                mDownloadBtn.setProgress(progress);
            }
        }, new UnZipFolderTask.OnUnZipTaskListener() {
            @Override
            public void onUnZipStart() {

            }

            @Override
            public void onUnZipComplete(boolean result, int webpStatus) {
                if (result) {
                    stickerItemGroup.setDownloadState(DownloadState.DOWNLOADED);
                    SourceDownloadConfigHost.addStickerDownloadInfo(stickerItemGroup.getGuid(), stickerItemGroup.getStartDownloadTime());
                } else {
                    stickerItemGroup.setDownloadState(DownloadState.UN_DOWNLOAD);
                    Toast.makeText(getContext().getApplicationContext(), getContext().getString(R.string.toast_download_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same flow as startRealDownloadSticker, but records into the background download map and does
     * not preset the button progress, so the button first changes on onProgress or a download
     * event.
     */
    private void startRealDownloadBackground(BackgroundItemGroup backgroundItemGroup) {
        backgroundItemGroup.setDownloadState(DownloadState.DOWNLOADING);
        backgroundItemGroup.setStartDownloadTime(System.currentTimeMillis());
        DownloadManager.getInstance().downloadBackground(backgroundItemGroup, 0, new DownloadManager.DownloadStatusListener() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFailure(Object error) {
                backgroundItemGroup.setDownloadState(DownloadState.UN_DOWNLOAD);
            }

            @Override
            public void onProgress(int progress) {
                mDownloadBtn.setProgress(progress);
            }
        }, new UnZipFolderTask.OnUnZipTaskListener() {
            @Override
            public void onUnZipStart() {

            }

            @Override
            public void onUnZipComplete(boolean result, int webpStatus) {
                if (result) {
                    backgroundItemGroup.setDownloadState(DownloadState.DOWNLOADED);
                    SourceDownloadConfigHost.addBackgroundDownloadInfo(backgroundItemGroup.getGuid(), backgroundItemGroup.getStartDownloadTime());
                } else {
                    backgroundItemGroup.setDownloadState(DownloadState.UN_DOWNLOAD);
                    Toast.makeText(getContext().getApplicationContext(), getContext().getString(R.string.toast_download_failed), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Worked cases: opened through start(Activity, type, group), mStoreCenterType is non-null and
     * mFromPush false, so the activity sets RESULT_OK with key_edit_result_type and
     * key_edit_result_guid and finishes. Opened through a start(Context, group) overload or with
     * fromPush true, it calls StoreCenterStartFunctionUtil.startFunction and does not finish
     * itself.
     */
    public void startLayoutIfNeeded(StoreUseType storeUseType, String guid) {
        if (mStoreCenterType != null && !mFromPush) {
            Intent intent = new Intent();
            intent.putExtra("key_edit_result_type", storeUseType);
            intent.putExtra("key_edit_result_guid", guid);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            StoreCenterStartFunctionUtil.startFunction(this, storeUseType, guid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backgroundDataDownloadStateChange(StoreCenterBackgroundDataDownloadEvent event) {
        // Only the event whose guid matches ignoring case is applied; its state and progress
        // replace the local ones. ThreadMode.MAIN delivers on the main thread, so the button can
        // be updated directly.
        if (mBackgroundItemGroup != null && mBackgroundItemGroup.getGuid().equalsIgnoreCase(event.getBackgroundItemGroup().getGuid())) {
            mBackgroundItemGroup.setDownloadState(event.getDownloadState());
            mBackgroundItemGroup.setDownloadProgress(event.getProgress());
            mDownloadBtn.setProgress(mBackgroundItemGroup.getDownloadProgress());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stickerDataDownloadStateChange(StoreCenterStickerDataDownloadEvent event) {
        // mStickerItemGroup is null on a background preview, so sticker events are dropped there.
        if (mStickerItemGroup != null && mStickerItemGroup.getGuid().equalsIgnoreCase(event.getStickerItemGroup().getGuid())) {
            mStickerItemGroup.setDownloadState(event.getDownloadState());
            mStickerItemGroup.setDownloadProgress(event.getProgress());
            mDownloadBtn.setProgress(mStickerItemGroup.getDownloadProgress());
        }
    }

    /**
     * Returns the activity itself; Glide, the pro checks and the toasts (via its application
     * context) all take their Context from here.
     */
    public Context getContext() {
        return this;
    }


    private FrameLayout mAdContainer;
    private LinearLayout mShowAdsContainer;
    private Ads.NativeAdPresenter mAdPresenter;
    /**
     * Main-looper handler for the delayed rewarded-video reload; cleared in onDestroy.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Native ad scene chosen in onCreate and passed again to showAd.
     */
    private String mAdScenes;

    private void loadNativeAdsCard() {
        // Once mAdPresenter exists, further calls do nothing, so the ad is loaded only once.
        if (mShowAdsContainer == null || mAdPresenter != null) {
            return;
        }
        // Placeholder views fill mAdContainer while loading; showBottomNativeAdsCard removes them
        // on the first show.
        AppNativeAdViewIdsFactory.newMiddleNativeAdView().fillWithPlaceholder(this, mAdContainer);
        mAdPresenter = Ads.getInstance().loadNativeAd(this::showBottomNativeAdsCard);
    }

    private void showBottomNativeAdsCard() {
        // Gives up if the presenter is missing, the ad is not ready, or the activity is finishing.
        if (mAdPresenter == null || !mAdPresenter.isAdReady() || isFinishing()) {
            return;
        }
        // The container stays GONE until the first show; that call makes it visible and clears the
        // placeholder, and later calls skip this step.
        if (mShowAdsContainer.getVisibility() == View.GONE) {
            mShowAdsContainer.setVisibility(View.VISIBLE);
            mAdContainer.removeAllViews();
        }
        mAdPresenter.showAd(mAdContainer, AppNativeAdViewIdsFactory.newMiddleNativeAdView().create(), mAdScenes, new Ads.ShowNativeAdCallback() {
            @Override
            public void onAdShowed() {
                gDebug.e("==> onAdShowed");
            }

            @Override
            public void onAdFailedToShow() {
                gDebug.e("==> onAdFailedToShow");
                // A failed show hides the whole ad area again.
                mShowAdsContainer.setVisibility(View.GONE);
            }
        });
    }

}
