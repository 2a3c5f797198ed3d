/*
 * Runs per-version install and migration work. A fresh install copies the full bundled asset set,
 * sets up the distribution channel, and records the install version, the channel name and a
 * local-layout flag. An upgrade stores the current and previous version codes, then runs each
 * migration whose threshold is above the previous version. The checks are independent ifs rather
 * than an else-if chain, so one upgrade across many releases applies every step it skipped.
 */
package com.welvelix.photoeditor.application.delegate;

import android.app.Application;
import android.util.Log;

import com.welvelix.photoeditor.common.ChannelController;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.main.utils.AssetsUtils;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.File;

public class VersionsAppDelegate extends ApplicationDelegateAdapter {

    /**
     * Each threshold is compared with lastVersionCode using "<". For example, upgrading from 1650
     * runs the steps at 1662, 1672, 2000 and every higher threshold, but skips 1643, 1641 and
     * lower.
     */
    private static final int VERSION_CODE_COPY_EXPLORE_RECOMMEND_FEED = 1672;

    private static final int VERSION_CODE_COPY_FILTER_CATEGORY = 1662;

    private static final int VERSION_CODE_SUPPORT_EXPLORE = 1643;

    private static final int VERSION_CODE_UPDATE_EFFECT_RESOURCE = 1641;

    private static final int VERSION_CODE_CUSTOM_EASY_TRACKER_BASE_VERSION = 1675;

    private static final int VERSION_CODE_FROM_UPDATE_REGULAR = 1610;

    private static final int VERSION_CODE_FROM_UPDATE_WATERMARK = 1568;

    private static final int VERSION_CODE_FROM_UPDATE_BACKDROP_CATEGORIES = 1540;
    private static final int VERSION_CODE_FROM_UPDATE_CUT_DEMO = 1542;
    private static final int VERSION_CODE_FROM_UPDATE_POPULAR_MATERIALS = 1530;

    private static final int VERSION_CODE_FROM_UPDATE_LAYOUT = 1300;

    private static final int VERSION_CODE_FROM_NEW_2 = 2000;

    private static final int VERSION_CODE_FROM_ADD_TAGS = 2010;

    /**
     * Unlike the others, this threshold is public and non-final, so other code can read or
     * reassign it before onUpgrade compares against it.
     */
    public static int VERSION_CODE_SUPPORT_SENSORSDATA_TRACK_TRACK_SDK = 2156;
    private static final int VERSION_CODE_UPDATE_WATERMARK_TAGS = 2292;

    private static final int VERSION_CODE_UPDATE_LAYOUT_SORT = 2555;

    private static final int VERSION_CODE_SUPPORT_POSTER_PREVIEW = 2628;
    private static final int VERSION_CODE_SUPPORT_BETA_ADS = 2724;

    private static final int VERSION_CODE_FROM_FILTER_SERVICE = 2137;

    private static final int VERSION_CODE_COPY_DEMO  = 2877;

    @Override
    public void onFreshInstall(Application application, int currentVersionCode) {

        // Copies the whole bundled asset set at once; the per-feature copies appear only in
        // onUpgrade.
        AssetsUtils.getInstance().copyAssetsToPhone();

        // Runs before the initial channel is read below, and that channel's name becomes the
        // promotion source.
        ChannelController.initChannel(application);

        ConfigHost.setFreshInstallVersionCode(application, currentVersionCode);

        ConfigHost.setPromotionSource(application, ChannelController.getInitialChannel(application).getName());
        // Fresh installs set the local-layout flag to true, while every upgrade sets it to false.
        ConfigHost.setShouldShowLayoutLocal(application, true);
    }

    @Override
    public void onUpgrade(Application application, int lastVersionCode, int currentVersionCode) {

        // Both codes are stored before any migration step runs.
        ConfigHost.setVersionCode(application, currentVersionCode);
        ConfigHost.setLastVersionCode(application, lastVersionCode);

        if (lastVersionCode < VERSION_CODE_FROM_UPDATE_LAYOUT) {

            AssetsUtils.getInstance().copyAssetsBannerToPhone();
        }

        if (lastVersionCode < VERSION_CODE_FROM_UPDATE_POPULAR_MATERIALS) {
            AssetsUtils.getInstance().copyAssetsMaterialsToPhone();
        }

        if (lastVersionCode < VERSION_CODE_FROM_UPDATE_BACKDROP_CATEGORIES) {
            AssetsUtils.getInstance().copyAssetsBackdropCategoriesToPhone();
        }

        if (lastVersionCode < VERSION_CODE_FROM_UPDATE_CUT_DEMO) {
            AssetsUtils.getInstance().copyAssetsCutDemoToPhone();
        }

        if (lastVersionCode < VERSION_CODE_FROM_UPDATE_WATERMARK) {
            AssetsUtils.getInstance().copyAssetsWatermarkToPhone();
        }

        // Users below 1610 also fall below 2555, so the same reset runs again in that later block
        // together with a fresh layout copy.
        if (lastVersionCode < VERSION_CODE_FROM_UPDATE_REGULAR) {
            // Reset last update times of regular/irregular layout sources
            ConfigHost.setLastUpdateIrregularLayoutSourceTime(application, 0L);
            ConfigHost.setLastUpdateRegularLayoutSourceTime(application, 0L);
        }

        if (lastVersionCode < VERSION_CODE_FROM_NEW_2) {
            // Mark users upgraded from a version below 2000
            ConfigHost.setUpgradeFromBelow2000(application, true);
        }

        if (lastVersionCode < VERSION_CODE_FROM_ADD_TAGS) {
            AssetsUtils.getInstance().updateAssetsTags();
        }

        // For versions before 2137, the local filter JSON file and its backup are removed if
        // present. A failed delete is only logged, and the upgrade continues.
        if (lastVersionCode < VERSION_CODE_FROM_FILTER_SERVICE) {

            // delete local filter json data
            File filterJsonFile = PathHelper.getFilterInfoJsonFile();
            if (filterJsonFile.exists()) {
                boolean deleteSucceed = filterJsonFile.delete();
                if (!deleteSucceed) {
                    Log.e("VersionsAppDelegate", "onUpgrade: delete old filter json file error");
                }
            }

            // delete local filter json backup data
            File filterJsonBackupFile = PathHelper.getFilterInfoJsonBackupFile();
            if (filterJsonBackupFile.exists()) {
                boolean deleteBackupSucceed = filterJsonBackupFile.delete();
                if (!deleteBackupSucceed) {
                    Log.e("VersionsAppDelegate", "onUpgrade: delete old filter json backup file error");
                }
            }
        }

        if (lastVersionCode < VERSION_CODE_SUPPORT_SENSORSDATA_TRACK_TRACK_SDK) {

            ConfigHost.setSensorsDataTrackSdkUpgradedUser(application, true);
        }

        // Unconditional: every upgrade clears the local-layout flag, whatever the previous
        // version.
        ConfigHost.setShouldShowLayoutLocal(application, false);

        if (lastVersionCode < VERSION_CODE_UPDATE_WATERMARK_TAGS) {
            ConfigHost.setLastUpdateWatermarkSourceTime(application, 0L);
        }

        if (lastVersionCode < VERSION_CODE_UPDATE_LAYOUT_SORT) {
            AssetsUtils.getInstance().copyAssetsLayoutToPhone();

            // Reset last update times of regular/irregular layout sources
            ConfigHost.setLastUpdateIrregularLayoutSourceTime(application, 0L);
            ConfigHost.setLastUpdateRegularLayoutSourceTime(application, 0L);
        }

        if (lastVersionCode < VERSION_CODE_SUPPORT_POSTER_PREVIEW) {
            ConfigHost.setShownPhotoSelectorAlbumGuide(application, false);
        }

        // Upgraders from before 2724 have the beta-ads flag set to false.
        if (lastVersionCode < VERSION_CODE_SUPPORT_BETA_ADS) {
            ConfigHost.setIsNeedShowBetaAds(application, false);
        }

        // The four effect asset copies share the 1641 threshold, so they always run together.
        if (lastVersionCode < VERSION_CODE_UPDATE_EFFECT_RESOURCE) {
            AssetsUtils.getInstance().copyAssetsNeonToPhone();
            AssetsUtils.getInstance().copyAssetsLightFxToPhone();
            AssetsUtils.getInstance().copyAssetsDoubleExploreToPhone();
            AssetsUtils.getInstance().copyAssetsMagicBgToPhone();
        }

        if (lastVersionCode < VERSION_CODE_SUPPORT_EXPLORE) {
            Log.d("VersionsAppDelegate", "copyAssetsExploreToPhone");
            AssetsUtils.getInstance().copyAssetsExploreToPhone();
        }


        // These last checks are not in ascending threshold order. Each is an independent
        // comparison, so the order changes only which copy runs first, not whether it runs.
        if (lastVersionCode < VERSION_CODE_COPY_DEMO) {
            AssetsUtils.getInstance().copyAssetsBlueBackgroundToPhone();
        }

        if (lastVersionCode < VERSION_CODE_COPY_FILTER_CATEGORY) {
            AssetsUtils.getInstance().copyAssetsFilterCategoryToPhone();
        }

        if (lastVersionCode < VERSION_CODE_COPY_EXPLORE_RECOMMEND_FEED) {
            AssetsUtils.getInstance().copyAssetsExploreRecommendFeedToPhone();
        }
    }
}
