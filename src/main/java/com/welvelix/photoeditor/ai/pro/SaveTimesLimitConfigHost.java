/*
 * Keeps, as static getters and setters, the counters behind the AI feature limit dialogs, all in
 * one preference store named save_times_limit. Two counters are keyed only by item type name,
 * appended to a prefix: free saves used and watch-ad lock times. Five are keyed by item type name
 * and dialog type name through a two-slot format string: how often each limit layout was shown,
 * and how often the free-save and watch-ad buttons were clicked. Every method ignores a null item
 * type, so getters return 0 and setters write nothing. Callers increment a counter by reading it,
 * adding one and writing it back.
 */
package com.welvelix.photoeditor.ai.pro;

import android.content.Context;

import com.welvelix.common.preference.ConfigProxy;
import com.welvelix.common.preference.PreferenceFactory;
import com.welvelix.photoeditor.main.model.MainItemType;

public class SaveTimesLimitConfigHost {

    private static final String CONFIG_FILE_NAME = "save_times_limit";

    /**
     * Created once when the class loads and shared by every method; the context is passed in on
     * each call.
     */
    private static final ConfigProxy gConfigProxy = PreferenceFactory.create(CONFIG_FILE_NAME);


    /**
     * These prefixes get the item type name appended with no separator, so free saves for item
     * name X live under credit_free_save_times_X.
     */
    private static final String PREFIX_FREE_SAVE_TIMES = "credit_free_save_times_";
    private static final String PREFIX_WATCH_REWARD_ADS_LOCK_TIMES = "watch_reward_ads_lock_times_";

    // 保存限制界面展示次数
    private static final String PREFIX_SAVE_LIMIT_TIMES = "save_limit_times_%s_%s";
    // 观看广告界面展示次数
    private static final String PREFIX_WATCH_REWARD_ADS_TIMES = "watch_reward_ads_times_%s_%s";
    // pro 次数相关界面展示次数
    private static final String PREFIX_SHOW_PRO_TIMES = "show_pro_times_%s_%s";

    // 点击免费保存次数
    private static final String PREFIX_CLICK_USE_CREDIT_TIMES = "click_use_credit_%s_%s";

    // 点击观看广告次数
    private static final String PREFIX_CLICK_REWARD_ADS_TIMES = "click_reward_ads_%s_%s";


    /**
     * Free saves used for this item type, read with 0L as the default argument. The dialog
     * compares this value with the remote free limit to decide whether SaveLimit still applies.
     */
    public static long getFreeSaveTimes(Context context, MainItemType itemType) {
        if (itemType != null) {
            return gConfigProxy.getValue(context, PREFIX_FREE_SAVE_TIMES + itemType.getItemTypeName(), 0L);
        }
        return 0;
    }

    /**
     * The dialog's free-save button writes the previous value plus one here.
     */
    public static void setFreeSaveTimes(Context context, MainItemType itemType, long times) {
        if (itemType != null) {
            gConfigProxy.setValue(context, PREFIX_FREE_SAVE_TIMES + itemType.getItemTypeName(), times);
        }
    }

    /**
     * The dialog compares this with the remote watch-ad limit to choose between WatchRewardAds and
     * OnlyPro.
     */
    public static long getWatchRewardAdsLockTimes(Context context, MainItemType itemType) {
        if (itemType != null) {
            return gConfigProxy.getValue(context, PREFIX_WATCH_REWARD_ADS_LOCK_TIMES+ itemType.getItemTypeName(), 0L);
        }
        return 0;
    }

    public static void setWatchRewardAdsLockTimes(Context context, MainItemType itemType, long times) {
        if (itemType != null) {
            gConfigProxy.setValue(context, PREFIX_WATCH_REWARD_ADS_LOCK_TIMES + itemType.getItemTypeName(), times);
        }
    }

    /**
     * Callers pass DialogType.name(), so each layout type keeps its own show count for each item
     * type.
     */
    public static long getSaveLimitShowCountTimes(Context context, MainItemType itemType, String dialogTypeName) {
        if (itemType != null) {
            String configName = String.format(PREFIX_SAVE_LIMIT_TIMES, itemType.getItemTypeName(), dialogTypeName);
            return gConfigProxy.getValue(context, configName, 0L);
        }
        return 0;
    }

    public static void setSaveLimitShowCountTimes(Context context, MainItemType itemType, String dialogTypeName, long times) {
        if (itemType != null) {
            String configName = String.format(PREFIX_SAVE_LIMIT_TIMES, itemType.getItemTypeName(), dialogTypeName);
            gConfigProxy.setValue(context, configName, times);
        }
    }

    /**
     * Read and incremented by initData when the WatchRewardAds layout is chosen.
     */
    public static long getWatchRewardAdsShowCountTimes(Context context, MainItemType itemType, String dialogTypeName) {
        if (itemType != null) {
            String configName = String.format(PREFIX_WATCH_REWARD_ADS_TIMES, itemType.getItemTypeName(), dialogTypeName);
            return gConfigProxy.getValue(context, configName, 0L);
        }
        return 0;
    }

    public static void setWatchRewardAdsShowCountTimes(Context context, MainItemType itemType, String dialogTypeName, long times) {
        if (itemType != null) {
            String configName = String.format(PREFIX_WATCH_REWARD_ADS_TIMES, itemType.getItemTypeName(), dialogTypeName);
            gConfigProxy.setValue(context, configName, times);
        }
    }

    /**
     * Shared by the OnlyPro layout and any other type that falls to the default branch in
     * initData.
     */
    public static long getShowProCountTimes(Context context, MainItemType itemType, String dialogTypeName) {
        if (itemType != null) {
            String configName = String.format(PREFIX_SHOW_PRO_TIMES, itemType.getItemTypeName(), dialogTypeName);
            return gConfigProxy.getValue(context, configName, 0L);
        }
        return 0;
    }

    public static void setShowProCountTimes(Context context, MainItemType itemType, String dialogTypeName, long times) {
        if (itemType != null) {
            String configName = String.format(PREFIX_SHOW_PRO_TIMES, itemType.getItemTypeName(), dialogTypeName);
            gConfigProxy.setValue(context, configName, times);
        }
    }

    /**
     * The incremented value is sent as show_num with the free-save click event.
     */
    public static long getClickUseCreditTimes(Context context, MainItemType itemType, String dialogTypeName) {
        if (itemType != null) {
            String configName = String.format(PREFIX_CLICK_USE_CREDIT_TIMES, itemType.getItemTypeName(), dialogTypeName);
            return gConfigProxy.getValue(context, configName, 0L);
        }
        return 0;
    }

    public static void setClickUseCreditTimes(Context context, MainItemType itemType, String dialogTypeName, long times) {
        if (itemType != null) {
            String configName = String.format(PREFIX_CLICK_USE_CREDIT_TIMES, itemType.getItemTypeName(), dialogTypeName);
            gConfigProxy.setValue(context, configName, times);
        }
    }

    /**
     * Counts watch-ad clicks; the dialog sends the incremented value as show_num.
     */
    public static long getClickWatchRewardAdsTimes(Context context, MainItemType itemType, String dialogTypeName) {
        if (itemType != null) {
            String configName = String.format(PREFIX_CLICK_REWARD_ADS_TIMES, itemType.getItemTypeName(), dialogTypeName);
            return gConfigProxy.getValue(context, configName, 0L);
        }
        return 0;
    }

    public static void setClickWatchRewardAdsTimes(Context context, MainItemType itemType, String dialogTypeName, long times) {
        if (itemType != null) {
            String configName = String.format(PREFIX_CLICK_REWARD_ADS_TIMES, itemType.getItemTypeName(), dialogTypeName);
            gConfigProxy.setValue(context, configName, times);
        }
    }
}
