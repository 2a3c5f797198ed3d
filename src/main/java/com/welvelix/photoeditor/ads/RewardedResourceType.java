package com.welvelix.photoeditor.ads;

/**
 * What a reward video on the edit page unlocks. EditToolBarBaseActivity.onRewardedAdFailed switches
 * on the ordinals: the *_CLOSE types stand at 1, 3, 6, 8 and 11, and CONTAINS_VIP_RESOURCE to
 * REMOVE_WATERMARK_RESULT at 13 to 19, so the order is fixed.
 */
public enum RewardedResourceType {
    NONE,
    FILTER_CLOSE,
    FILTER_SINGLE_REWARD_VIDEO,
    BACKGROUND_CLOSE,
    BACKGROUND_GRADIENT_REWARD_VIDEO_USED,
    BACKGROUND_REWARD_VIDEO_DOWNLOAD,
    STICKER_CLOSE,
    STICKER_REWARD_VIDEO_DOWNLOAD,
    POSTER_CLOSE,
    POSTER_REWARD_VIDEO,
    LAYOUT_REWARD_VIDEO,
    LAYOUT_CLOSE,
    FRAME_REWARD_VIDEO,
    CONTAINS_VIP_RESOURCE,
    REWARD_VIP_TIP,
    REWARD_BANNER_VIP,
    FILTER_ALL_REWARD_VIDEO,
    REWARDED_RESULT_PAGE,
    REMOVE_WATERMARK,
    REMOVE_WATERMARK_RESULT
}
