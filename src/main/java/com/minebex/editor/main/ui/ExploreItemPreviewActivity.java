/*
 * Shows a vertically paged preview of explore items and starts the editing function that the
 * chosen item names. Items come only from the shared explore view model: its observer drops REMOVE
 * and AI_ENHANCE items, finds the emitted item's page and rebuilds the pager adapter.
 * mCurrentItemInfo is shared state. It is written by the observer, by page selection and by
 * adapter taps, and it is read by sharing, by the photo-picker result and by function start.
 * Photo-based functions open a single photo picker, and its result comes back to onActivityResult
 * under REQUEST_CODE_AI_REMOVE.
 */
package com.minebex.editor.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.minebex.editor.R;
import com.minebex.editor.explore.ExploreFunctionStartManager;
import com.minebex.editor.main.adapter.ExplorePreviewViewPagerAdapter;
import com.welvelix.common.AsyncTaskHighPriority;
import com.welvelix.common.ThLog;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.explore.ExploreItemInfo;
import com.welvelix.photoeditor.explore.ExplorePreviewViewModelSingleton;
import com.welvelix.photoeditor.explore.ExploreViewModel;
import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.layout.ServerLayoutExtraData;
import com.welvelix.photoeditor.layout.ServerLayoutExtraDataController;
import com.welvelix.photoeditor.layout.manager.AllLayoutHelper;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.asynctask.BitmapSaveToTempAsyncTask;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity;
import com.welvelix.photoeditor.main.ui.dialog.PhotoSaveResultShareDialog;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;
import com.welvelix.photoeditor.main.utils.StoreCenterStartFunctionUtil;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class ExploreItemPreviewActivity extends ThinkActivity {

    /**
     * Request code for the photo picker opened by the fallback branch of
     * exploreSelectPhotoAndStartFunction, which covers any function not handled directly, not only
     * removal; onActivityResult only acts on this code.
     */
    private static final int REQUEST_CODE_AI_REMOVE = 48;

    private static final ThLog gDebug = ThLog.fromClass(ExploreItemPreviewActivity.class);

    /**
     * Filtered items backing the pager, replaced whole on each emission; on API 34 and later it is
     * an unmodifiable list from Stream.toList.
     */
    private List<ExploreItemInfo> mExploreItemInfoList = new ArrayList<>();
    /**
     * Item on screen or last tapped; stays null until the first emission or page selection, and
     * sharing shows a toast in that case.
     */
    private ExploreItemInfo mCurrentItemInfo;
    private String mCategory;

    private ViewPager2 mRPExplorePreview;
    private ExplorePreviewViewPagerAdapter mExploreAdapter;
    /**
     * Position in mExploreItemInfoList; saved and restored, but each emission recomputes it from
     * the view model's item.
     */
    private int mSelectedIndex = 0;

    /**
     * Passes no extras: the activity takes its items from the view model singleton, not from the
     * intent.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ExploreItemPreviewActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the observer is added, so mRPExplorePreview exists when the
        // observer installs the adapter.
        setContentView(R.layout.activity_explore_item_preview);
        initViews();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_AI_REMOVE) {
            if (resultCode == RESULT_OK && data != null) {
                // The picker returns the chosen photo under this key; a missing photo only logs.
                Photo photo = data.getParcelableExtra("customerStickerCutout");

                if (photo == null) {
                    gDebug.d("Photo is null");
                    return;
                }

                // Uses the item tapped before the picker opened, which is still held in
                // mCurrentItemInfo or restored from saved state.
                ExploreFunctionStartManager.startExploreFunction(this,
                        mCurrentItemInfo, photo.path);

            } else {
                gDebug.d("Result not OK or data is null");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into an ArrayList because putParcelableArrayList takes that type, and the field
        // may hold an unmodifiable list.
        outState.putParcelableArrayList("explore_item_list",
                new ArrayList<>(mExploreItemInfoList
        ));
        outState.putParcelable("current_item_info", mCurrentItemInfo);
        outState.putString("category", mCategory);
        outState.putInt("selected_index", mSelectedIndex);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        mExploreItemInfoList = savedInstanceState.getParcelableArrayList("explore_item_list");

        // A missing key gives null, so an empty list keeps onPageSelected and saving working.
        if (mExploreItemInfoList == null) {
            mExploreItemInfoList = new ArrayList<>();
        }

        mCurrentItemInfo = savedInstanceState.getParcelable("current_item_info");
        mCategory = savedInstanceState.getString("category", "");
        mSelectedIndex = savedInstanceState.getInt("selected_index", 0);

        // onCreate has already called both methods; here they run again and register another
        // observer, and its emission replaces the restored index and item.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // The view model is a process-wide singleton tied to the Application, so whatever was
        // posted to it before this activity started is what gets shown.
        ExploreViewModel exploreViewModel =
                ExplorePreviewViewModelSingleton.getInstance(getApplication());

        // Items whose main function is one of these types are never paged; the filter calls
        // getMainFunction() without a null check.
        Set<SubMenuEditToolBarType> excludedTypes = EnumSet.of(
                SubMenuEditToolBarType.REMOVE, SubMenuEditToolBarType.AI_ENHANCE);

        exploreViewModel.getCombinedLiveData(
                ).observe(this, previewData -> {
                    if (previewData != null) {
                        mCategory = previewData.getCategory();

                        List<ExploreItemInfo> data = previewData.getExploreItemInfoList();
                        ExploreItemInfo item = previewData.getExploreItem();
                        if (data != null) {
                            // Stream.toList is only available from API 34, so older devices
                            // collect with Collectors.toList instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                mExploreItemInfoList = data.stream()
                                        .filter(item1 -> !excludedTypes.contains(
                                                item1.getMainFunction().getFunction()))
                                        .toList();
                            } else {
                                mExploreItemInfoList = data.stream()
                                        .filter(item1 -> !excludedTypes.contains(
                                                item1.getMainFunction().getFunction()))
                                        .collect(Collectors.toList());
                            }

                            // The selection is the emitted item's position in the filtered list,
                            // found by equals, or the first page if it is absent. It is also the
                            // page shown first.
                            mSelectedIndex = Math.max(0, mExploreItemInfoList.indexOf(item));

                            // get on an empty list would throw; when the list is empty,
                            // mCurrentItemInfo keeps its earlier value. Example: the item is
                            // missing, so indexOf gives -1, the index becomes 0, and the first
                            // page is chosen.
                            if (!mExploreItemInfoList.isEmpty()) {
                                mCurrentItemInfo = mExploreItemInfoList.get(mSelectedIndex);
                            }

                            if (mRPExplorePreview != null) {
                                // A new adapter is built on each emission with the listener that
                                // routes taps to exploreSelectPhotoAndStartFunction; the jump to
                                // the page has no animation.
                                mExploreAdapter = new ExplorePreviewViewPagerAdapter(this,
                                        mExploreItemInfoList, mCategory, mOnPreviewAdapterListener);
                                mRPExplorePreview.setAdapter(mExploreAdapter);
                                mRPExplorePreview.setCurrentItem(
                                        mSelectedIndex, false);
                            }
                        }
                    }
                });
    }

    private void initViews() {
        ImageView ivClose = findViewById(R.id.ivExplorePreviewClose);
        ImageView ivShare = findViewById(R.id.ivExplorePreviewShare);
        RelativeLayout rlBottomSlideTip = findViewById(R.id.rlSlidingPrompt);

        // Sends the exit event and closes the preview.
        ivClose.setOnClickListener(v -> {
            gDebug.d("finish");
            EasyTracker.getInstance().sendEvent("CLK_ExitViewExploreTemplete", null);
            finish();
        });

        // Sharing loads the after image as a bitmap, saves it to a temp file on a parallel task,
        // then opens the share dialog with the saved path.
        ivShare.setOnClickListener(v -> {
            if (mCurrentItemInfo != null) {
                gDebug.d("share item title = " + mCurrentItemInfo.getTitle());
                EasyTracker.getInstance().sendEvent("CLK_ShareExploreTemplete",
                        new EasyTracker.EventParamBuilder()
                                .add("main_function",
                                        mCurrentItemInfo.getMainFunction() != null
                                                ? mCurrentItemInfo.getMainFunction().getFunction()
                                                .name() : "")
                                .add("guid", mCurrentItemInfo.getGuid())
                                .add("tab", mCategory).build());

                // The URL is read from mCurrentItemInfo at click time, so it is the page visible
                // at that moment.
                Glide.with(this).asBitmap().load(mCurrentItemInfo.getAfterImageUrl())
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource,
                                                        @Nullable Transition<? super Bitmap> transition) {
                                BitmapSaveToTempAsyncTask shareAsyncTask = new BitmapSaveToTempAsyncTask(resource);
                                shareAsyncTask.setOnBitmapSaveListener(new BitmapSaveToTempAsyncTask.OnBitmapSaveListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onComplete(String savePath) {
                                        gDebug.d("share filePath = " + savePath);

                                        PhotoSaveResultShareDialog dialog = PhotoSaveResultShareDialog.newInstance(savePath);
                                        // showSafely is given the activity and a tag, since this
                                        // runs from the async save's completion callback.
                                        dialog.showSafely(ExploreItemPreviewActivity.this, "PhotoSaveResultShareDialog");
                                    }
                                });

                                AsyncTaskHighPriority.executeParallel(shareAsyncTask);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });

            } else {
                ToastUtils.showToast(this, "share error ");
            }
        });

        mRPExplorePreview = findViewById(R.id.rpExploreItemPreview);
        mRPExplorePreview.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // Position is 0 for the centred page and ±1 for a page one step away. Example: at 0.5,
        // alpha is 0.5 and scaleY is 0.85 + 0.5 × 0.15 = 0.925; at ±1, alpha is 0 and scaleY is
        // 0.85.
        mRPExplorePreview.setPageTransformer((page, position) -> {
            page.setAlpha(1 - Math.abs(position));
            page.setScaleY(0.85f + (1 - Math.abs(position)) * 0.15f);
        });
        //1.remove OverScrollMode 2.remove edge glow
        View firstChild = mRPExplorePreview.getChildAt(0);
        // A ViewPager2's first child is its internal RecyclerView, so the over-scroll setting is
        // applied there.
        firstChild.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRPExplorePreview.registerOnPageChangeCallback(
                new ViewPager2.OnPageChangeCallback() {

                    @Override
                    public void onPageSelected(int position) {

                        super.onPageSelected(position);
                        // The guard covers selections made before any emission fills the list. The
                        // slide tip is hidden only on the last page; with 5 items, position 4
                        // hides it.
                        if (mExploreItemInfoList != null && !mExploreItemInfoList.isEmpty()) {
                            mCurrentItemInfo = mExploreItemInfoList.get(position);
                            rlBottomSlideTip.setVisibility(
                                    position == mExploreItemInfoList.size() - 1
                                            ? View.INVISIBLE : View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Only COLLAGE, TEMPLATE and FILTERS do anything; other functions fall to default and do
     * nothing. getMainFunction() is not null-checked here, and the only caller in this class
     * checks it first.
     */
    public void startExploreListRecommendFunction(
            ExploreItemInfo info) {
        gDebug.d(
                "startExploreListRecommendFunction exploreItemInfo = " + info);
        switch (info.getMainFunction().getFunction()) {
            case COLLAGE:
                // Looks for the first server layout whose guid equals the item's resource id; a
                // null list or no match starts nothing.
                List<ServerLayoutExtraData> serverLayoutExtraDataList =
                        ServerLayoutExtraDataController.getInstance().getServerLayoutExtraDataList();
                if (serverLayoutExtraDataList != null) {
                    Optional<ServerLayoutExtraData> serverLayoutExtraData2Opt
                            = serverLayoutExtraDataList.stream().filter(
                                    test -> test.getLayoutDataItem().getGuid()
                                            .equals(info.getMainFunction().getResourceId()))
                            .findFirst();

                    if (serverLayoutExtraData2Opt.isPresent()) {
                        serverLayoutExtraData2Opt.ifPresent(
                                serverLayoutExtraData -> {
                                    // The event is sent before the layout lookup, so it is logged
                                    // even when getAllThemeLayout returns null and no layout
                                    // starts.
                                    EasyTracker.getInstance().sendEvent(
                                            "CLK_Layout", new EasyTracker.EventParamBuilder()
                                                    .add("scene",
                                                            "explore_recommend_function").build());
                                    gDebug.d(
                                            "layout item = " + serverLayoutExtraData.getLayoutDataItem());
                                    LayoutLayout layout = AllLayoutHelper.getAllThemeLayout(
                                            serverLayoutExtraData.getLayoutDataItem().getPicCount(),
                                            info.getMainFunction().getResourceId());
                                    if (layout != null) {
                                        gDebug.d("needLayout = " + layout.getId());
                                        FunctionController.getInstance().startLayout(
                                                ExploreItemPreviewActivity.this,
                                                serverLayoutExtraData.getLayoutDataItem(), layout);
                                    }
                                });
                    }
                }
                break;
            case TEMPLATE:
                // Opens the poster center at the item's resource id, then sends the event and sets
                // the template try-now flag to false.
                PosterCenterActivity.start(ExploreItemPreviewActivity.this,
                        info.getMainFunction().getResourceId(), false, false, false,
                        null);
                EasyTracker.getInstance().sendEvent(
                        "CLK_Poster",
                        new EasyTracker.EventParamBuilder()
                                .add("scene", "explore_recommend_function")
                                .build());
                ConfigHost.setShownMainPageTemplateTryNow(
                        ExploreItemPreviewActivity.this, false);
                break;
            case FILTERS:
                // Filters start through the store center with the FILTER type and the item's
                // resource id.
                StoreCenterStartFunctionUtil.startFunction(
                        ExploreItemPreviewActivity.this,
                        StoreUseType.FILTER,
                        info.getMainFunction().getResourceId());
                EasyTracker.getInstance().sendEvent("CLK_Filters", new EasyTracker.EventParamBuilder()
                        .add("scene", "explore_recommend_function").build());
                break;
            default:
                break;
        }
    }

    /**
     * Handed to every adapter instance, so a tap on any page runs
     * exploreSelectPhotoAndStartFunction with that page's item.
     */
    private final ExplorePreviewViewPagerAdapter.OnExplorePreviewAdapterListener
            mOnPreviewAdapterListener = this::exploreSelectPhotoAndStartFunction;

    private void exploreSelectPhotoAndStartFunction(ExploreItemInfo exploreItemInfo) {
        mCurrentItemInfo = exploreItemInfo;

        // The pro check comes first: a pro item with a non-empty extra-function list only opens
        // the upgrade page. A pro item without extra functions goes on to its function. An item
        // whose main function is null does nothing.
        if (exploreItemInfo.getExtraFunctions() != null &&
                !exploreItemInfo.getExtraFunctions().isEmpty() && exploreItemInfo.isPro()) {
            ProLicenseUpgradeActivity.showLicenseUpgradePage(
                    ExploreItemPreviewActivity.this, "explore_item_pro");
        } else if (mCurrentItemInfo.getMainFunction() != null) {
            // AI_PORTRAITS starts without a photo; COLLAGE, TEMPLATE and FILTERS go to
            // startExploreListRecommendFunction; every other function picks a photo first.
            if (mCurrentItemInfo.getMainFunction().getFunction() ==
                    SubMenuEditToolBarType.AI_PORTRAITS) {
                ExploreFunctionStartManager.startExploreFunction(this,
                        mCurrentItemInfo);
            } else if (mCurrentItemInfo.getMainFunction().getFunction() == SubMenuEditToolBarType.COLLAGE
                    || mCurrentItemInfo.getMainFunction().getFunction() ==
                    SubMenuEditToolBarType.TEMPLATE
                    || mCurrentItemInfo.getMainFunction().getFunction() ==
                    SubMenuEditToolBarType.FILTERS) {
                //Handle Layout, Template, Filter
                startExploreListRecommendFunction(mCurrentItemInfo);
            }else {
                // The picker uses the static image engine, so it is set to Glide before launch.
                Setting.imageEngine = GlideEngine.getInstance();
                PhotosSingleSelectorActivity.start(this,
                        true, false, REQUEST_CODE_AI_REMOVE);
            }
        }

    }
}
