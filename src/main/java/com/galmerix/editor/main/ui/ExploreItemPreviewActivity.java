/*
 * Shows a vertically paged, full-screen preview of explore items and starts the editing flow for
 * whichever item the user taps. Items come from a view model singleton shared across screens.
 * Items with no main function, or whose main function is REMOVE or AI_ENHANCE, are filtered out,
 * and the pager opens on the item that was selected before this screen. mCurrentItemInfo is shared
 * state: page changes, adapter taps and the initial selection write it, and the share button and
 * the photo-picker result read it. A tap is routed by main function: to the upgrade page, straight
 * to the function, to a store, poster or layout flow, or to a photo picker whose result finishes
 * the job in onActivityResult.
 */
package com.galmerix.editor.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galmerix.editor.R;
import com.galmerix.editor.explore.ExploreFunctionStartManager;
import com.galmerix.editor.main.adapter.ExplorePreviewViewPagerAdapter;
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
import com.welvelix.photoeditor.main.config.Code;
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
    private static final ThLog gDebug = ThLog.fromClass(ExploreItemPreviewActivity.class);
    /**
     * Replaced as a whole on each view model emission. It starts empty so the page callback's
     * bounds check passes harmlessly before any data arrives.
     */
    private List<ExploreItemInfo> mExploreItemInfoList = new ArrayList<>();
    private String mCategory;
    private ExplorePreviewViewPagerAdapter mExploreAdapter;
    private ViewPager2 mRPExplorePreview;
    /**
     * Item that the share button and the picked-photo result act on. Written by the initial
     * selection, by onPageSelected and by adapter taps.
     */
    private ExploreItemInfo mCurrentItemInfo;
    private ViewPager2.OnPageChangeCallback mOnPageChangeCallback;
    /**
     * Index into the filtered list, not the unfiltered one. It falls back to 0 when the selected
     * item is absent.
     */
    private int mSelectedIndex = 0;
    /**
     * Held in a field so onDestroy can clear a share image load that is still pending.
     */
    private CustomTarget<Bitmap> mShareBitmapTarget;

    private final ExplorePreviewViewPagerAdapter.OnExplorePreviewAdapterListener mOnPreviewAdapterListener = this::exploreSelectPhotoAndStartFunction;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ExploreItemPreviewActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Applies only on API levels above UPSIDE_DOWN_CAKE. It is set before super.onCreate and
        // setContentView so the theme is in place when the window and layout are built.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            setTheme(R.style.AppTheme_StatusBarBlack);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_item_preview);

        Window window = getWindow();
        window.setStatusBarColor(getColor(R.color.edit_background_color));
        window.setNavigationBarColor(getColor(R.color.edit_background_color));


        // Both bars use light icons (false) because they are painted with the dark edit background
        // color just above.
        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(false);

        controller.setAppearanceLightNavigationBars(false);

        // initViews runs first so mRPExplorePreview already exists when the observer attaches an
        // adapter to it.
        initViews();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result of PhotosSingleSelectorActivity, started with this request code in
        // exploreSelectPhotoAndStartFunction. The picked photo's path is paired with
        // mCurrentItemInfo, which was set before the picker opened.
        if (requestCode == Code.REQUEST_EXPLORE_SELECT_PICTURES) {
            if  (resultCode == Activity.RESULT_OK && data != null) {
                Photo customerStickerCutout = data.getParcelableExtra("customerStickerCutout");
                if (customerStickerCutout == null) {
                    gDebug.d("Photo is null");
                    return;
                }
                ExploreFunctionStartManager.startExploreFunction(ExploreItemPreviewActivity.this, mCurrentItemInfo, customerStickerCutout.path);
            } else {
                gDebug.d("Result not OK or data is null");
            }
        }
    }

    private void initData() {

        // A shared singleton, so this screen reads the data that the launching screen put into it.
        ExploreViewModel exploreViewModel = ExplorePreviewViewModelSingleton.getInstance(getApplication());

        // Items whose main function is one of these never appear in the preview.
        Set<SubMenuEditToolBarType> excludedFunctions = EnumSet.of(
                SubMenuEditToolBarType.REMOVE,
                SubMenuEditToolBarType.AI_ENHANCE
        );


        // Each non-null emission rebuilds both the list and the adapter from scratch. Null
        // emissions leave the current pages untouched.
        exploreViewModel.getCombinedLiveData().observe(this, exploreInfoItem -> {
            if (exploreInfoItem != null) {
                mCategory = exploreInfoItem.getCategory();
                List<ExploreItemInfo> exploreItemInfoList = exploreInfoItem.getExploreItemInfoList();
                ExploreItemInfo exploreItem = exploreInfoItem.getExploreItem();

                if (exploreItemInfoList != null) {


                    // Stream.toList only exists on Android from API 34. Older versions collect
                    // through Collectors.toList, and both branches apply the same filter.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        mExploreItemInfoList = exploreItemInfoList.stream()
                                .filter(item -> item.getMainFunction() != null &&
                                        !excludedFunctions.contains(item.getMainFunction().getFunction()))
                                .toList();
                    } else {
                        mExploreItemInfoList = exploreItemInfoList.stream()
                                .filter(item -> item.getMainFunction() != null &&
                                        !excludedFunctions.contains(item.getMainFunction().getFunction()))
                                .collect(Collectors.toList());
                    }


                    // indexOf compares with equals. If the selected item was filtered out, for
                    // example because its function is REMOVE, the result is -1 and the pager opens
                    // on page 0 instead.
                    mSelectedIndex = mExploreItemInfoList.indexOf(exploreItem);
                    if (mSelectedIndex < 0) {
                        mSelectedIndex = 0;
                    }

                    // When every item is filtered out, mCurrentItemInfo keeps its previous value.
                    if (!mExploreItemInfoList.isEmpty()) {
                        mCurrentItemInfo = mExploreItemInfoList.get(mSelectedIndex);
                    }

                    if (mRPExplorePreview != null) {
                        mExploreAdapter = new ExplorePreviewViewPagerAdapter(this, mExploreItemInfoList, mCategory, mOnPreviewAdapterListener);
                        mRPExplorePreview.setAdapter(mExploreAdapter);
                        // false jumps straight to the page without a smooth-scroll animation.
                        mRPExplorePreview.setCurrentItem(mSelectedIndex, false);
                    }
                }
            }
        });
    }

    private void initViews() {

        ImageView ivExplorePreviewClose = findViewById(R.id.ivExplorePreviewClose);
        ImageView ivExplorePreviewShare = findViewById(R.id.ivExplorePreviewShare);
        RelativeLayout rlBottomSlideTip = findViewById(R.id.rlSlidingPrompt);

        ivExplorePreviewClose.setOnClickListener(v -> {
            gDebug.d("finish");
            EasyTracker.getInstance().sendEvent("CLK_ExitViewExploreTemplete", null);
            finish();
        });


        // Share needs a current item. The item's after image is loaded as a bitmap, saved to a
        // temp file off the main thread, and then offered in the share dialog.
        ivExplorePreviewShare.setOnClickListener(v -> {
            if (mCurrentItemInfo != null) {
                gDebug.d("share item title = " + mCurrentItemInfo.getTitle());
                EasyTracker.getInstance().sendEvent("CLK_ShareExploreTemplete", new EasyTracker.EventParamBuilder()
                        .add("main_function", mCurrentItemInfo.getMainFunction() != null ? mCurrentItemInfo.getMainFunction().getFunction().name() : "")
                        .add("guid", mCurrentItemInfo.getGuid())
                        .add("tab", mCategory)
                        .build());
                mShareBitmapTarget = new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        BitmapSaveToTempAsyncTask bitmapSaveToTempAsyncTask = new BitmapSaveToTempAsyncTask(bitmap);
                        bitmapSaveToTempAsyncTask.setOnBitmapSaveListener(new BitmapSaveToTempAsyncTask.OnBitmapSaveListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onComplete(String filePath) {
                                // Saving finishes asynchronously and may complete after the user
                                // has left this screen. In that case no dialog is shown.
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                                gDebug.d("share filePath = " + filePath);
                                PhotoSaveResultShareDialog.newInstance(filePath).showSafely(ExploreItemPreviewActivity.this, "PhotoSaveResultShareDialog");
                            }
                        });
                        AsyncTaskHighPriority.executeParallel(bitmapSaveToTempAsyncTask);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                };
                // Glide.with(activity) ties the request to this activity's lifecycle.
                Glide.with(ExploreItemPreviewActivity.this).asBitmap()
                        .load(mCurrentItemInfo.getAfterImageUrl())
                        .into(mShareBitmapTarget);
            } else {
                ToastUtils.showToast(this, "share error ");
            }
        });


        mRPExplorePreview = findViewById(R.id.rpExploreItemPreview);
        mRPExplorePreview.setOrientation(ViewPager2.ORIENTATION_VERTICAL);

        // p is the page's offset from the center: 0 when centered, ±1 when a full page away. Alpha
        // is 1−|p| and scaleY is 0.85+0.15·(1−|p|). For example, p=0.5 gives alpha 0.5 and scaleY
        // 0.925, and p=±1 gives alpha 0 and scaleY 0.85.
        mRPExplorePreview.setPageTransformer((page, p) -> {
            float pose = 1 - Math.abs(p);
            page.setAlpha(pose);
            pose = (1 - Math.abs(p)) * 0.15f + 0.85f;
            page.setScaleY(pose);
        });
        // The cast relies on ViewPager2 keeping its internal RecyclerView as child 0. Switching
        // off overscroll removes the edge glow at the first and last pages.
        RecyclerView recyclerView = (RecyclerView) mRPExplorePreview.getChildAt(0);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Guards against positions outside the current list, for example a callback
                // arriving around a list swap.
                if (mExploreItemInfoList == null || position < 0 || position >= mExploreItemInfoList.size()) {
                    return;
                }
                mCurrentItemInfo = mExploreItemInfoList.get(position);
                // The swipe hint is hidden on the last page because there is no next item. With 5
                // items it is hidden only at position 4.
                rlBottomSlideTip.setVisibility(position == mExploreItemInfoList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            }
        };
        mRPExplorePreview.registerOnPageChangeCallback(mOnPageChangeCallback);
    }

    /**
     * Opens the template, filter, poster or collage flow with the main function's resource id.
     * Items without a main function, and functions outside these four cases, do nothing.
     */
    public void startExploreListRecommendFunction(ExploreItemInfo exploreItemInfo) {
        gDebug.d("startExploreListRecommendFunction exploreItemInfo = " + exploreItemInfo);
        if (exploreItemInfo.getMainFunction() == null) {
            return;
        }
        switch (exploreItemInfo.getMainFunction().getFunction()) {
            case TEMPLATE: {
                PosterCenterActivity.start(ExploreItemPreviewActivity.this, exploreItemInfo.getMainFunction().getResourceId(), false, false, false, null);
                EasyTracker.getInstance().sendEvent("CLK_Poster", new EasyTracker.EventParamBuilder().add("scene", "explore_recommend_function").build());
                // Only the TEMPLATE path writes this main-page flag, setting it to false.
                ConfigHost.setShownMainPageTemplateTryNow(this, false);

            }
            break;
            case FILTER: {
                StoreCenterStartFunctionUtil.startFunction(ExploreItemPreviewActivity.this, StoreUseType.FILTER, exploreItemInfo.getMainFunction().getResourceId());
                EasyTracker.getInstance().sendEvent("CLK_Filters", new EasyTracker.EventParamBuilder().add("scene", "explore_recommend_function").build());
            }
            break;
            case POSTER: {
                StoreCenterStartFunctionUtil.startFunction(ExploreItemPreviewActivity.this, StoreUseType.POSTER, exploreItemInfo.getMainFunction().getResourceId());
                EasyTracker.getInstance().sendEvent("CLK_Poster", new EasyTracker.EventParamBuilder().add("scene", "explore_recommend_function").build());
            }
            break;
            case COLLAGE: {
                // The first server layout whose guid equals the resource id is used. Its picture
                // count and the id choose the concrete layout. If no entry matches, nothing starts
                // and no event is sent.
                List<ServerLayoutExtraData> datas = ServerLayoutExtraDataController.getInstance().getServerLayoutExtraDataList();
                if (datas != null) {
                    Optional<ServerLayoutExtraData> allLayoutItem = datas.stream().filter(serverLayoutExtraData -> serverLayoutExtraData.getLayoutDataItem().getGuid().equals(exploreItemInfo.getMainFunction().getResourceId())).findFirst();
                    if (allLayoutItem.isPresent()) {
                        allLayoutItem.ifPresent(layoutDataItemServerLayoutExtraData -> {
                            EasyTracker.getInstance().sendEvent("CLK_Layout", new EasyTracker.EventParamBuilder().add("scene", "explore_recommend_function").build());

                            gDebug.d("layout item = " + layoutDataItemServerLayoutExtraData.getLayoutDataItem());
                            LayoutLayout needLayout = AllLayoutHelper.getAllThemeLayout(layoutDataItemServerLayoutExtraData.getLayoutDataItem().getPicCount(), exploreItemInfo.getMainFunction().getResourceId());
                            // The click event has already been sent at this point, but the layout
                            // editor starts only if a layout was resolved.
                            if (needLayout != null) {
                                gDebug.d("needLayout = " + needLayout.getId());
                                FunctionController.getInstance().startLayout(ExploreItemPreviewActivity.this, layoutDataItemServerLayoutExtraData.getLayoutDataItem(), needLayout);
                            }
                        });
                    }
                }
            }
            break;
        }
    }

    /**
     * Reached from adapter taps. The current item is set first so a later photo-picker result is
     * applied to this item.
     */
    private void exploreSelectPhotoAndStartFunction(ExploreItemInfo exploreItemInfo) {
        mCurrentItemInfo = exploreItemInfo;

        gDebug.d("==> exploreSelectPhotoAndStartFunction mCurrentItemInfo getMainFunction = " + mCurrentItemInfo.getMainFunction());
        gDebug.d("==> exploreSelectPhotoAndStartFunction mCurrentItemInfo getMainFunction getFunction = " + mCurrentItemInfo.getMainFunction().getFunction());
        // A pro item is sent to the upgrade page only when it also has at least one extra
        // function. A pro item with no extras continues normally.
        if (exploreItemInfo.getExtraFunctions() != null && !exploreItemInfo.getExtraFunctions().isEmpty() && exploreItemInfo.isPro()) {
            ProLicenseUpgradeActivity.showLicenseUpgradePage(ExploreItemPreviewActivity.this, "explore_item_pro");
            return;
        }

        // An item with a null main function does nothing past this point.
        if (mCurrentItemInfo.getMainFunction() != null) {
            if (mCurrentItemInfo.getMainFunction().getFunction() == SubMenuEditToolBarType.AI_PORTRAITS) {
                ExploreFunctionStartManager.startExploreFunction(this, exploreItemInfo);
            } else if (mCurrentItemInfo.getMainFunction().getFunction() == SubMenuEditToolBarType.COLLAGE
                    || mCurrentItemInfo.getMainFunction().getFunction() == SubMenuEditToolBarType.TEMPLATE
                    || mCurrentItemInfo.getMainFunction().getFunction() == SubMenuEditToolBarType.FILTER
                    || mCurrentItemInfo.getMainFunction().getFunction() == SubMenuEditToolBarType.POSTER) {
                startExploreListRecommendFunction(exploreItemInfo);
            } else {
                // The selector shows images through Glide. Its result comes back to
                // onActivityResult under REQUEST_EXPLORE_SELECT_PICTURES.
                Setting.imageEngine = GlideEngine.getInstance();
                PhotosSingleSelectorActivity.start(ExploreItemPreviewActivity.this, true, false, Code.REQUEST_EXPLORE_SELECT_PICTURES, "explore_preview");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops page callbacks after destroy. Clearing the Glide target cancels a
        // pending share load so onResourceReady cannot start a save after the screen is gone.
        if (mRPExplorePreview != null && mOnPageChangeCallback != null) {
            mRPExplorePreview.unregisterOnPageChangeCallback(mOnPageChangeCallback);
        }
        if (mShareBitmapTarget != null) {
            Glide.with(getApplicationContext()).clear(mShareBitmapTarget);
            mShareBitmapTarget = null;
        }
        super.onDestroy();
    }
}
