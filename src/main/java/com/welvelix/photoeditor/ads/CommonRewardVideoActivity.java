/*
 * Offers rewarded-video unlocks from an editing activity through four dialog fragments: watermark
 * removal, using a pro feature, saving with pro resources, and a general reward. Each dialog's
 * video button either hands its type and guid to the activity's onViewRewardVideoButtonClicked
 * when an ad is already loaded, or starts a load and raises a per-dialog loading flag. The
 * activity's onRewardedVideoLoaded reads those flags and wakes each waiting dialog. The public
 * show methods check a remote-config switch that can skip the dialog and go straight to the video.
 * The save dialog also shows a horizontal, auto-scrolling and possibly looping preview of the pro
 * resources, built from three view-holder types.
 */
package com.welvelix.photoeditor.ads;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.HolderProResDefaultBinding;
import com.welmero.photoeditor.databinding.HolderProResFontBinding;
import com.welmero.photoeditor.databinding.HolderProResLayoutBinding;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.license.business.model.Sku;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.glide.GlideRoundCornersTransform;
import com.welvelix.photoeditor.common.utils.EditUtils;
import com.welvelix.photoeditor.common.utils.Result;
import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.layout.LayoutUtils;
import com.welvelix.photoeditor.network.requestcenter.EditRequestCenter;
import com.welvelix.photoeditor.main.business.source.ResourceInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.GradientBackground;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterHelper;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.utils.ShowProLicenseUpgradeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.BinaryOperator;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

abstract public class CommonRewardVideoActivity<P extends Presenter> extends RewardedVideoActivity<P> {
    private static final ThLog gDebug = ThLog.fromClass(CommonRewardVideoActivity.class);
    /**
     * Argument keys shared by the newInstance factories, the show*Dialog methods and the dialogs'
     * click handlers; the save dialog reads the resource list under KEY_BUNDLE_PRO_RESOURCE.
     */
    public static final String KEY_BUNDLE_TYPE = "type";
    public static final String KEY_BUNDLE_PRO_RESOURCE = "pro_res";
    public static final String KEY_BUNDLE_GUID = "guid";
    public static final String KEY_EDIT_RESULT_TYPE = "key_edit_result_type";
    public static final String KEY_EDIT_RESULT_GUID = "key_edit_result_guid";
    public static final String KEY_FRAGMENT_DIALOG_PARSE_TAG = "AskUserToViewRewardVideoDialogFragment";
    /**
     * One tag is used for all four dialogs, so a lookup by this tag can return any of them;
     * dismissWatchRewardedForNormalDialog therefore checks the type before dismissing.
     */
    private static final String KEY_FRAGMENT_DIALOG_TAG = "AskUserToViewRewardVideoDialogFragment";

    /**
     * The most recently shown dialog of each kind. Each show call replaces the reference, and
     * onRewardedVideoLoaded reads these to find a dialog to notify.
     */
    private AskUserToViewRewardVideoWithUseDialogFragment mRewardAdForUseFragment;
    private AskUserToViewRewardVideoWithNormalDialogFragment mRewardAdForNormalFragment;
    private AskUserToViewRewardVideoWithSaveDialogFragment mRewardAdForSaveFragment;
    private AskUserToViewRewardVideoWithWatermarkDialogFragment mRewardAdForWatermarkFragment;

    /**
     * A dialog sets its flag to true when its video button is pressed before an ad is loaded.
     * onRewardedVideoLoaded clears the flag only when that dialog is still resumed, so a paused
     * dialog keeps waiting for a later load callback.
     */
    private boolean mRewardAdForUseFragmentLoadingState = false;
    private boolean mRewardAdForSaveFragmentLoadingState = false;
    private boolean mRewardAdForWatermarkFragmentLoadingState = false;
    private boolean mRewardAdForNormalFragmentLoadingState = false;

    public RewardedResourceType mRewardedResourceType = RewardedResourceType.NONE;


    @Override
    protected abstract String getRewardedVideoPresenterStr();

    @Override
    protected abstract void onRewardedAdClosedAndRewarded();

    @Override
    protected void onRewardedVideoLoaded() {
        gDebug.d("==> onRewardedVideoLoaded");
        // The null check comes first because a dialog of this kind may never have been shown.
        // isResumed skips dialogs that are hidden or being torn down.
        if (null != mRewardAdForUseFragment
                && mRewardAdForUseFragment.isResumed()
                && mRewardAdForUseFragmentLoadingState) {
            mRewardAdForUseFragmentLoadingState = false;
            mRewardAdForUseFragment.rewardAdLoaded();
        }

        if (null != mRewardAdForSaveFragment
                && mRewardAdForSaveFragment.isResumed()
                && mRewardAdForSaveFragmentLoadingState) {
            mRewardAdForSaveFragmentLoadingState = false;
            mRewardAdForSaveFragment.rewardAdLoaded();
        }

        if (null != mRewardAdForWatermarkFragment
                && mRewardAdForWatermarkFragment.isResumed()
                && mRewardAdForWatermarkFragmentLoadingState) {
            mRewardAdForWatermarkFragmentLoadingState = false;
            mRewardAdForWatermarkFragment.rewardAdLoaded();
        }

        if (null != mRewardAdForNormalFragment
                && mRewardAdForNormalFragment.isResumed()
                && mRewardAdForNormalFragmentLoadingState) {
            mRewardAdForNormalFragmentLoadingState = false;
            mRewardAdForNormalFragment.rewardAdLoaded();
        }
    }

    /**
     * Dialog offering to remove the watermark by video or by upgrade. newInstance makes it
     * non-cancelable, so it closes only through its own buttons.
     */
    public static class AskUserToViewRewardVideoWithWatermarkDialogFragment
            extends RewardedVideoHelper.BaseAskUserToViewRewardVideoWithWatermarkDialogFragment<CommonRewardVideoActivity> {

        public static AskUserToViewRewardVideoWithWatermarkDialogFragment newInstance() {
            AskUserToViewRewardVideoWithWatermarkDialogFragment fragment = new AskUserToViewRewardVideoWithWatermarkDialogFragment();
            fragment.setCancelable(false);
            return fragment;
        }


        /**
         * The tracking event is sent before the host check, so it is recorded even when the dialog
         * is no longer attached to an activity.
         */
        @Override
        public void onViewRewardVideoButtonClicked() {
            EasyTracker.getInstance().sendEvent("remove_edit_watermark_reward", null);
            CommonRewardVideoActivity activity = getHostActivity();
            if (activity == null) {
                return;
            }
            // Both branches pass "remove_watermark" to the activity with no guid. The dialog
            // closes only in the loaded branch.
            if (activity.isAdLoaded()) {
                EasyTracker.getInstance().sendEvent("watch_video_unlock_4_watermark", null);
                activity.onViewRewardVideoButtonClicked("remove_watermark", null);
                dismiss();
            } else {
                EasyTracker.getInstance().sendEvent("loading_video_unlock_4_watermark", null);
                activity.onViewRewardVideoButtonClicked("remove_watermark", null);
                // In this branch the dialog stays open, and the flag lets onRewardedVideoLoaded
                // call rewardAdLoaded on it later.
                activity.mRewardAdForWatermarkFragmentLoadingState = true;
            }
        }

        /**
         * Opens the pro page with "remove_watermark" as its source and closes the dialog.
         */
        @Override
        protected void onUpgradeProButtonClicked() {
            EasyTracker.getInstance().sendEvent("remove_edit_watermark_pro", null);
            CommonRewardVideoActivity activity = getHostActivity();
            if (activity == null) {
                return;
            }
            ShowProLicenseUpgradeUtils.openProLicensePage(activity, "remove_watermark");
            dismiss();
        }

        @Override
        protected void onViewCancelClicked() {
            EasyTracker.getInstance().sendEvent("close_edit_remove_watermark", null);
        }
    }

    /**
     * Dialog for unlocking a single pro feature. The type and guid travel in its arguments and are
     * attached to every event it sends.
     */
    public static class AskUserToViewRewardVideoWithUseDialogFragment
            extends RewardedVideoHelper.BaseAskUserToViewRewardVideoWithUseDialogFragment<CommonRewardVideoActivity> {

        public static AskUserToViewRewardVideoWithUseDialogFragment newInstance(String type, String guid) {
            AskUserToViewRewardVideoWithUseDialogFragment fragment = new AskUserToViewRewardVideoWithUseDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_BUNDLE_TYPE, type);
            bundle.putString(KEY_BUNDLE_GUID, guid);
            fragment.setArguments(bundle);
            fragment.setCancelable(false);
            return fragment;
        }

        /**
         * Sends the source "ai_tools_bottom_banner" to the pro page, whatever the feature's type.
         */
        @Override
        protected void onUpgradeProButtonClicked() {
            Bundle bundle = getArguments();
            String type = bundle.getString(KEY_BUNDLE_TYPE);
            String guid = bundle.getString(KEY_BUNDLE_GUID);
            EasyTracker.getInstance().sendEvent("click_pro_unlock_4_use", new EasyTracker.EventParamBuilder()
                    .add("type",type)
                    .add("guid",guid)
                    .build());
            CommonRewardVideoActivity activity = getHostActivity();
            if (activity == null) {
                return;
            }
            ShowProLicenseUpgradeUtils.openProLicensePage(activity, "ai_tools_bottom_banner");
            dismiss();
        }

        /**
         * If an ad is loaded, the type and guid go to the activity and the dialog closes.
         * Otherwise it asks the activity to load, sets the use flag and shows its loading state
         * while staying open, and onRewardedVideoLoaded later calls rewardAdLoaded on it if it is
         * still resumed.
         */
        @Override
        public void onViewRewardVideoButtonClicked() {
            Bundle bundle = getArguments();
            String type = bundle.getString(KEY_BUNDLE_TYPE);
            String guid = bundle.getString(KEY_BUNDLE_GUID);
            EasyTracker.getInstance().sendEvent("click_video_unlock_4_use", new EasyTracker.EventParamBuilder()
                    .add("type",type)
                    .add("guid",guid)
                    .build());
            CommonRewardVideoActivity activity = getHostActivity();
            if (activity == null) {
                return;
            }
            if (activity.isAdLoaded()) {
                EasyTracker.getInstance().sendEvent("watch_video_unlock_4_use", null);
                activity.onViewRewardVideoButtonClicked(type, guid);
                dismiss();
            } else {
                EasyTracker.getInstance().sendEvent("loading_video_unlock_4_use", null);
                activity.loadRewardedVideo();
                activity.mRewardAdForUseFragmentLoadingState = true;
                setLoadingVisible();
            }
        }
    }

    /**
     * Dialog shown before saving work that contains pro resources. It adds a preview strip of
     * those resources to the base dialog's view.
     */
    public static class AskUserToViewRewardVideoWithSaveDialogFragment
            extends RewardedVideoHelper.BaseAskUserToViewRewardVideoWithSaveDialogFragment<CommonRewardVideoActivity<?>> {

        /**
         * Main-thread handler that drives the preview's auto-scroll; onDismiss clears everything
         * posted to it.
         */
        Handler handler = new Handler(Looper.getMainLooper());

        /**
         * The resource list is stored as a Serializable ArrayList, and onCreateView reads it back
         * from the same key.
         */
        public static AskUserToViewRewardVideoWithSaveDialogFragment newInstance(
                String type,
                String guid,
                ArrayList<ResourceInfo> proRes) {
            AskUserToViewRewardVideoWithSaveDialogFragment fragment =
                    new AskUserToViewRewardVideoWithSaveDialogFragment();

            Bundle bundle = new Bundle();
            bundle.putString(KEY_BUNDLE_TYPE, type);
            bundle.putString(KEY_BUNDLE_GUID, guid);
            bundle.putSerializable(KEY_BUNDLE_PRO_RESOURCE, proRes);
            fragment.setArguments(bundle);
            fragment.setCancelable(false);
            return fragment;
        }


        /**
         * Removing all callbacks stops the self-reposting scroll runnable. Without this it would
         * keep running every 15 ms against the view of a dismissed dialog.
         */
        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            handler.removeCallbacksAndMessages(null);
        }

        /**
         * Opens the pro page with source "pro_upgrade". Unlike the other dialogs' upgrade
         * handlers, this one leaves the dialog open and does not read the Sku it is given.
         */
        @Override
        protected void onUpgradeProButtonClicked(Sku sku) {
            CommonRewardVideoActivity activity = getHostActivity();
            if (activity == null) {
                return;
            }
            ShowProLicenseUpgradeUtils.openProLicensePage(activity, "pro_upgrade");
        }

        @CallSuper
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Missing arguments, or a value under the key that is not an ArrayList, both give an
            // empty list, and the strip then has zero items.
            View view = super.onCreateView(inflater, container, savedInstanceState);
            // Remove duplicates: stickers are keyed by url, other resources by guid
            List<ResourceInfo> proResList = Optional.ofNullable(getArguments())
                    .map(bundle -> bundle.getSerializable(KEY_BUNDLE_PRO_RESOURCE))
                    .filter(ArrayList.class::isInstance)
                    .map(serializable -> (ArrayList<ResourceInfo>) serializable)
                    .map(list -> new ArrayList<ResourceInfo>(list.stream().reduce(new HashMap<String, ResourceInfo>(),
                            (BiFunction<HashMap<String, ResourceInfo>, ResourceInfo, HashMap<String, ResourceInfo>>) (map, resourceInfo) -> {
                                // When two entries share a key, the later one replaces the
                                // earlier. For example, three stickers where two share a url leave
                                // two entries. The result follows HashMap iteration order, not the
                                // input order.
                                if ("stickers".equals(resourceInfo.getResourceType())) {
                                    map.put(resourceInfo.getUrl(), resourceInfo);
                                } else {
                                    map.put(resourceInfo.getGuid(), resourceInfo);
                                }

                                return map;
                            },
                            new BinaryOperator<HashMap<String, ResourceInfo>>() {
                                @Override
                                public HashMap<String, ResourceInfo> apply(HashMap<String, ResourceInfo> map, HashMap<String, ResourceInfo> map2) {
                                    // The combiner is only needed when a stream runs in parallel.
                                    // It merges the second partial map into the first, with the
                                    // second map's entries winning.
                                    map.putAll(map2);
                                    return map;
                                }
                            }).values())).orElseGet(ArrayList::new);
            // The preview strip replaces the pro flag icon from the base layout.
            rvProResources.setVisibility(View.VISIBLE);
            ivProFlag.setVisibility(View.GONE);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
            rvProResources.setLayoutManager(layoutManager);
            rvProResources.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

                // View-type codes returned by getItemViewType. "text_watermark" returns the
                // literal 0, which equals DEFAULT, so it uses the default holder.
                final int FONT = 2;
                final int LAYOUT = 1;
                final int DEFAULT = 0;

                // Thumbnails are center-cropped and then given 8 dp corners, and they show a
                // placeholder while loading. The instance initializer below turns on all four
                // corners before any bind runs.
                final GlideRoundCornersTransform roundTransform = new GlideRoundCornersTransform(view.getContext(), SizeUtils.dp2px(8));
                final RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.ic_vector_image_place_holder)
                        .transform(new MultiTransformation(new CenterCrop(), roundTransform));

                {
                    roundTransform.setNeedCorner(true, true, true, true);
                }

                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // Any unknown view type falls back to the default holder.
                    switch (viewType) {
                        case FONT: {
                            return new FontProResHolder(HolderProResFontBinding.inflate(LayoutInflater.from(parent.getContext())));
                        }
                        case LAYOUT: {
                            return new LayoutProResHolder(HolderProResLayoutBinding.inflate(LayoutInflater.from(parent.getContext())));
                        }
                        case DEFAULT:
                        default: {
                            return new DefaultProResHolder(HolderProResDefaultBinding.inflate(LayoutInflater.from(parent.getContext())));
                        }
                    }
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    // Only the first position gets 20 dp of left padding, and only when the list
                    // loops (more than 4 items). Every other position is reset to 0 because
                    // recycled holders keep the padding from their last bind.
                    holder.itemView.setPadding(position == 0 && getItemCount() > 4
                            ? SizeUtils.dp2px(20) : 0, 0, 0, 0);
                    // The modulo maps the endless positions onto real items. For example, with 6
                    // resources, position 13 shows item 13 % 6 = 1.
                    ResourceInfo resourceInfo = proResList.get(position % proResList.size());
                    // A layout holder is filled only when the resource really is a LayoutInfo. If
                    // it is not, this else-if chain binds nothing at all for the holder.
                    if (holder instanceof LayoutProResHolder && resourceInfo.getResource() instanceof LayoutLayout.LayoutInfo) {
                        LayoutLayout.LayoutInfo resource = (LayoutLayout.LayoutInfo) resourceInfo.getResource();
                        LayoutLayout layoutLayout = LayoutUtils.getLayoutLayout(resource.themeType,
                                resource.count, resource.theme);

                        // A single gray bitmap is reused for every cell, repeated resource.count
                        // times, so the preview shows only the layout's shape.
                        final Bitmap bitmap = ImageUtils.drawable2Bitmap(new ColorDrawable(Color.GRAY));
                        List<Bitmap> collect = IntStream.range(0, resource.count)
                                .mapToObj(value -> bitmap)
                                .collect(Collectors.toList());

                        LayoutProResHolder layoutProResHolder = ((LayoutProResHolder) holder);
                        layoutProResHolder.binding.slvLayout.setLayoutLayout(layoutLayout);
                        // Pieces are cleared before adding so that a recycled holder does not keep
                        // the cells from its previous layout.
                        layoutProResHolder.binding.slvLayout.clearPieces();
                        layoutProResHolder.binding.slvLayout.addBitmapPieces(collect);
                    } else if (holder instanceof FontProResHolder) {
                        // The resource url is read as a local font file path. The typeface reaches
                        // the text view through Result's forEach.
                        Result.from(() -> Typeface.createFromFile(resourceInfo.getUrl()))
                                .forEach(((FontProResHolder) holder).binding.tvText::setTypeface);
                    } else if (holder instanceof DefaultProResHolder) {
                        DefaultProResHolder defaultProResHolder = ((DefaultProResHolder) holder);
                        // The background image is hidden on every bind and shown again only in the
                        // text_watermark branch, since holders are recycled between resource
                        // kinds.
                        defaultProResHolder.binding.ivResThumbBg.setVisibility(View.GONE);
                        // The branches are tried in order: gradient background, filter, text
                        // watermark, then any non-empty url. A resource matching none of them
                        // leaves the thumbnail untouched.
                        if (resourceInfo.getResource() instanceof GradientBackground) {
                            Glide.with(holder.itemView.getContext())
                                    .load(GradientBackground.toDrawable((GradientBackground) resourceInfo.getResource()))
                                    .apply(options)
                                    .into(defaultProResHolder.binding.ivResThumb);

                        } else if ("filters".equals(resourceInfo.getResourceType()) &&
                                resourceInfo.getResource() instanceof FilterItemInfo) {
                            // Local filters load a bundled drawable found by guid. Remote filters
                            // join the filter's base url with its thumbnail url.
                            if (((FilterItemInfo) resourceInfo.getResource()).isLocal()) {
                                int resId = FilterHelper.getLocalThumbImageResId(resourceInfo.getGuid());
                                Glide.with(holder.itemView.getContext())
                                        .load(resId)
                                        .apply(options)
                                        .into(defaultProResHolder.binding.ivResThumb);
                            } else {
                                String thumbUrl = EditUtils.getCompleteResourceUrl(((FilterItemInfo) resourceInfo.getResource()).getBaseUrl(),
                                        ((FilterItemInfo) resourceInfo.getResource()).getThumbUrl());
                                Glide.with(holder.itemView.getContext())
                                        .load(thumbUrl)
                                        .apply(options)
                                        .into(defaultProResHolder.binding.ivResThumb);
                            }
                        } else if ("text_watermark".equals(resourceInfo.getResourceType())) {
                            // Text watermarks load into the background view over a fixed color,
                            // without the rounded-corner options used by the other thumbnails.
                            defaultProResHolder.binding.ivResThumbBg.setVisibility(View.VISIBLE);
                            defaultProResHolder.binding.ivResThumbBg.setBackgroundColor(getResources().getColor(R.color.common_reward_video_activity_thumbnail_color));
                            String thumbUrl = EditRequestCenter.getItemUrl(resourceInfo.getUrl(), resourceInfo.getThumbUrl());
                            Glide.with(holder.itemView.getContext())
                                    .load(thumbUrl)
                                    .into(defaultProResHolder.binding.ivResThumbBg);
                        } else if (!TextUtils.isEmpty(resourceInfo.getUrl())) {
                            Glide.with(holder.itemView.getContext())
                                    .load(resourceInfo.getUrl())
                                    .apply(options)
                                    .into(defaultProResHolder.binding.ivResThumb);
                        }
                    }
                }

                // More than 4 items are shown as an endless, looping list
                @Override
                public int getItemCount() {
                    // Up to 4 items are shown as they are. More items report Integer.MAX_VALUE so
                    // the list never runs out, and an empty list reports 0, so the modulo in the
                    // bind methods never divides by zero.
                    if (proResList.size() <= 4) {
                        return proResList.size();
                    } else {
                        return Integer.MAX_VALUE;
                    }
                }


                @Override
                public int getItemViewType(int position) {
                    // The view type comes from the resource-type string of the same wrapped
                    // position that onBindViewHolder uses.
                    String resType = proResList.get(position % proResList.size()).getResourceType();
                    switch (resType) {
                        case "text_watermark": {
                            return 0;
                        }
                        case "fonts": {
                            return FONT;
                        }
                        case "layouts": {
                            return LAYOUT;
                        }
                        default: {
                            return DEFAULT;
                        }
                    }
                }
            });

            // Keep scrolling the list slowly, restarting from the top at the end
            if (proResList.size() > 4) {
                // Only looping lists (more than 4 items) are animated. The first step runs 15 ms
                // after the view is created.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With Integer.MAX_VALUE items, the end is reached only when the last
                        // fully visible position equals Integer.MAX_VALUE - 1. Until then the
                        // strip moves 1 px per tick, and the vertical 1 px is ignored by the
                        // horizontal layout manager.
                        if (layoutManager.findLastCompletelyVisibleItemPosition() < rvProResources.getAdapter().getItemCount() - 1) {
                            rvProResources.scrollBy(1, 1);
                        } else {
                            rvProResources.scrollToPosition(0);
                        }
                        // The runnable re-posts itself every 15 ms, so the scroll continues until
                        // onDismiss clears the handler.
                        handler.postDelayed(this, 15);
                    }
                }, 15);
            }
            return view;
        }


        /**
         * Follows the same flow as the use dialog, but with save-specific events and the save
         * loading flag.
         */
        @Override
        public void onViewRewardVideoButtonClicked() {
            Bundle bundle = getArguments();
            String type = bundle.getString(KEY_BUNDLE_TYPE);
            String guid = bundle.getString(KEY_BUNDLE_GUID);
            EasyTracker.getInstance().sendEvent("click_video_unlock_4_save", new EasyTracker.EventParamBuilder()
                    .add("type",type)
                    .add("guid",guid)
                    .build());
            CommonRewardVideoActivity activity = getHostActivity();
            if (activity == null) {
                return;
            }
            if (activity.isAdLoaded()) {
                EasyTracker.getInstance().sendEvent("watch_video_unlock_4_save", null);
                activity.onViewRewardVideoButtonClicked(type, guid);
                dismiss();
            } else {
                EasyTracker.getInstance().sendEvent("loading_video_unlock_4_save", null);
                activity.loadRewardedVideo();
                activity.mRewardAdForSaveFragmentLoadingState = true;
                setLoadingVisible();
            }
        }

    }

    /**
     * Dialog for general rewards, keyed only by type; no guid is passed to the activity.
     */
    public static class AskUserToViewRewardVideoWithNormalDialogFragment
            extends RewardedVideoHelper.BaseAskUserToViewRewardVideoWithNormalDialogFragment<CommonRewardVideoActivity> {

        public static AskUserToViewRewardVideoWithNormalDialogFragment newInstance(String type) {
            AskUserToViewRewardVideoWithNormalDialogFragment fragment = new AskUserToViewRewardVideoWithNormalDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_BUNDLE_TYPE, type);
            fragment.setArguments(bundle);
            fragment.setCancelable(false);
            return fragment;
        }


        /**
         * Only "result_page_reward" and "main_page_reward" send the extra type-specific events.
         * Other types send only the generic events.
         */
        @Override
        public void onViewRewardVideoButtonClicked() {
            Bundle bundle = getArguments();
            String type = bundle.getString(KEY_BUNDLE_TYPE);
            EasyTracker.getInstance().sendEvent("click_video_unlock_4_normal", new EasyTracker.EventParamBuilder()
                    .add("type",type)
                    .build());
            CommonRewardVideoActivity activity = getHostActivity();
            if (activity == null) {
                return;
            }
            if (activity.isAdLoaded()) {
                EasyTracker.getInstance().sendEvent("watch_video_unlock_4_normal", null);
                switch (type) {
                    case "result_page_reward": {
                        EasyTracker.getInstance().sendEvent("watch_video_normal_save", null);
                        break;
                    }
                    case "main_page_reward": {
                        EasyTracker.getInstance().sendEvent("watch_video_main_gift", null);
                        break;
                    }
                }
                activity.onViewRewardVideoButtonClicked(type, null);
                dismiss();
            } else {
                EasyTracker.getInstance().sendEvent("loading_video_unlock_4_normal", null);
                switch (type) {
                    case "result_page_reward": {
                        EasyTracker.getInstance().sendEvent("load_video_normal_save", null);
                        break;
                    }
                    case "main_page_reward": {
                        EasyTracker.getInstance().sendEvent("load_video_main_gift", null);
                        break;
                    }
                }
                // Starts an ad load and marks this dialog as waiting, so onRewardedVideoLoaded can
                // call rewardAdLoaded on it later.
                activity.loadRewardedVideo();
                activity.mRewardAdForNormalFragmentLoadingState = true;
                setLoadingVisible();
            }
        }

        /**
         * Only tracking runs here, and it happens only for the two known types.
         */
        @Override
        protected void onViewWatchClicked() {
            Bundle bundle = getArguments();
            String type = bundle.getString(KEY_BUNDLE_TYPE);
            switch (type) {
                case "result_page_reward": {
                    EasyTracker.getInstance().sendEvent("click_view_video_normal_save", null);
                    break;
                }
                case "main_page_reward": {
                    EasyTracker.getInstance().sendEvent("click_view_video_main_gift", null);
                    break;
                }
            }
        }

        /**
         * Only tracking runs here; the base dialog handles closing.
         */
        @Override
        protected void onViewCancelClicked() {
            Bundle bundle = getArguments();
            String type = bundle.getString(KEY_BUNDLE_TYPE);
            switch (type) {
                case "result_page_reward": {
                    EasyTracker.getInstance().sendEvent("close_gift_normal_save", null);
                    break;
                }
                case "main_page_reward": {
                    EasyTracker.getInstance().sendEvent("close_main_gift", null);
                    break;
                }
            }
        }

    }

    /**
     * Configures a non-touchable layout thumbnail once, with inner and outer lines drawn in white.
     * Each bind only swaps the layout and its pieces.
     */
    public static class LayoutProResHolder extends RecyclerView.ViewHolder {

        final HolderProResLayoutBinding binding;

        public LayoutProResHolder(@NonNull HolderProResLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.slvLayout.setNeedDrawLine(true);
            binding.slvLayout.setNeedDrawOuterLine(true);
            binding.slvLayout.setIsDrawLayoutThumb(true);
            binding.slvLayout.setTouchEnable(false);
            binding.slvLayout.setLineWhiteColor();
        }
    }

    /**
     * Shows a fixed sample string, so each bind changes only the typeface.
     */
    public static class FontProResHolder extends RecyclerView.ViewHolder {

        final HolderProResFontBinding binding;

        public FontProResHolder(@NonNull HolderProResFontBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.tvText.setText(R.string.hello);
        }
    }

    public static class DefaultProResHolder extends RecyclerView.ViewHolder {

        final HolderProResDefaultBinding binding;

        public DefaultProResHolder(@NonNull HolderProResDefaultBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Always shows the watermark dialog, without checking the remote-config switch that the other
     * entry points use.
     */
    public void showWatchRewardedForWatermarkVideo() {
        mRewardAdForWatermarkFragment = AskUserToViewRewardVideoWithWatermarkDialogFragment
                .newInstance();
        mRewardAdForWatermarkFragment.showSafely(this, KEY_FRAGMENT_DIALOG_TAG);
    }

    /**
     * Shows the pro upgrade container by default.
     */
    public void showWatchRewardedForUseVideo(String type, String guid) {
        showWatchRewardedForUseVideo(type, guid, true);
    }

    /**
     * The click event is sent whether or not a dialog follows. When the remote config does not
     * require the dialog, the video flow starts directly with the same type and guid.
     */
    public void showWatchRewardedForUseVideo(String type, String guid, boolean updateProContainerVisible) {
        EasyTracker.getInstance().sendEvent("click_edit_pro_feature_4_use", new EasyTracker.EventParamBuilder()
                .add("type",type)
                .add("guid",guid)
                .build());
        if (!MainRemoteConfigHelper.getRewardedAdsAlwaysShowDialog()) {
            onViewRewardVideoButtonClicked(type, guid);
        } else {
            showWatchRewardedForUseVideoDialog(type, guid, updateProContainerVisible);
        }
    }

    /**
     * Despite its name, this shows the save dialog with the pro-resource preview when the remote
     * config requires a dialog.
     */
    public void showWatchRewardedForWatermarkVideo(String type, String guid,
                                                   ArrayList<ResourceInfo> proRes) {
        if (!MainRemoteConfigHelper.getRewardedAdsAlwaysShowDialog()) {
            onViewRewardVideoButtonClicked(type, guid);
        } else {
            showWatchRewardedForSaveVideoDialog(type, guid, proRes);
        }
    }

    /**
     * The show events are sent only when a dialog is actually displayed, and only for the two
     * known types.
     */
    public void showWatchRewardedForNormal(String type) {
        if (!MainRemoteConfigHelper.getRewardedAdsAlwaysShowDialog()) {
            onViewRewardVideoButtonClicked(type, null);
        } else {
            switch (type) {
                case "result_page_reward": {
                    EasyTracker.getInstance().sendEvent("show_normal_gift", null);
                    break;
                }
                case "main_page_reward": {
                    EasyTracker.getInstance().sendEvent("show_main_gift", null);
                    break;
                }
            }
            showWatchRewardedForNormalDialog(type);
        }
    }

    /**
     * The visibility is applied before showing. The arguments are then replaced by a bundle
     * holding the same type and guid as the ones set in newInstance.
     */
    private void showWatchRewardedForUseVideoDialog(String type, String guid,
                                                    boolean updateProContainerVisible) {
        mRewardAdForUseFragment = AskUserToViewRewardVideoWithUseDialogFragment.newInstance(type, guid);
        if (updateProContainerVisible) {
            mRewardAdForUseFragment.setUpdateProContainerVisibility(View.VISIBLE);
        } else {
            mRewardAdForUseFragment.setUpdateProContainerVisibility(View.GONE);
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BUNDLE_TYPE, type);
        bundle.putString(KEY_BUNDLE_GUID, guid);
        mRewardAdForUseFragment.setArguments(bundle);
        mRewardAdForUseFragment.showSafely(this, KEY_FRAGMENT_DIALOG_TAG);
        // Two show events with identical parameters are sent for each display.
        EasyTracker.getInstance().sendEvent("show_unlock_for_use", new EasyTracker.EventParamBuilder()
                .add("type",type)
                .add("guid",guid)
                .build());
        EasyTracker.getInstance().sendEvent("show_unlock_4_use", new EasyTracker.EventParamBuilder()
                .add("type",type)
                .add("guid",guid)
                .build());
    }


    /**
     * The replacement bundle repeats the type, guid and resource list, so onCreateView still finds
     * the list under KEY_BUNDLE_PRO_RESOURCE.
     */
    private void showWatchRewardedForSaveVideoDialog(String type, String guid,
                                                     ArrayList<ResourceInfo> proRes) {
        mRewardAdForSaveFragment = AskUserToViewRewardVideoWithSaveDialogFragment
                .newInstance(type, guid, proRes);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BUNDLE_TYPE, type);
        bundle.putString(KEY_BUNDLE_GUID, guid);
        bundle.putSerializable(KEY_BUNDLE_PRO_RESOURCE, proRes);
        mRewardAdForSaveFragment.setArguments(bundle);
        mRewardAdForSaveFragment.showSafely(this, KEY_FRAGMENT_DIALOG_TAG);
        EasyTracker.getInstance().sendEvent("show_unlock_for_save", new EasyTracker.EventParamBuilder()
                .add("type",type)
                .add("guid",guid)
                .build());
    }

    /**
     * Stores the dialog in mRewardAdForNormalFragment so that onRewardedVideoLoaded can notify it.
     */
    private void showWatchRewardedForNormalDialog(String type) {
        mRewardAdForNormalFragment = AskUserToViewRewardVideoWithNormalDialogFragment
                .newInstance(type);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BUNDLE_TYPE, type);
        mRewardAdForNormalFragment.setArguments(bundle);
        mRewardAdForNormalFragment.showSafely(this, KEY_FRAGMENT_DIALOG_TAG);
        EasyTracker.getInstance().sendEvent("show_unlock_for_normal", new EasyTracker.EventParamBuilder()
                .add("type",type)
                .build());
    }


    /**
     * Starts the video flow with no dialog and no remote-config check.
     */
    public void showWatchRewarded(String type) {
        onViewRewardVideoButtonClicked(type, null);
    }

    /**
     * Looks up whatever dialog currently holds the shared tag and dismisses it only if it is the
     * normal dialog. dismissAllowingStateLoss lets this run even after the activity's state has
     * been saved.
     */
    protected void dismissWatchRewardedForNormalDialog() {
        final Fragment fragment =
                getSupportFragmentManager().findFragmentByTag(KEY_FRAGMENT_DIALOG_TAG);
        if (!(fragment instanceof AskUserToViewRewardVideoWithNormalDialogFragment)) {
            return;
        }

        ((AskUserToViewRewardVideoWithNormalDialogFragment) fragment).dismissAllowingStateLoss();
    }
}
