/*
 * Builds one long image by stitching the chosen photos top to bottom, and lets the user edit it
 * with adjust, filter, border and background panels. The static starters store the image engine in
 * the global Setting and pass the photos and the ratio type's name in the intent; onCreate closes
 * the screen if no engine is set. The base class calls initContainer, which adds a SplicingView,
 * and dataHasInit, which turns the ratio name back into an enum and loads the bitmaps into that
 * view. Listener fields send each panel's changes into the SplicingView. Saving captures the
 * scrolled view using the outer border width, then either shows the result or writes it to a temp
 * directory in the background.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.apptype.AppType;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.asynctask.BitmapSaveAsyncTask;
import com.welvelix.photoeditor.main.business.event.PhotosSelectedEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterBackgroundDataDownloadEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterStickerDataDownloadEvent;
import com.welvelix.photoeditor.main.business.source.ResourceInfo;
import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.ui.contract.MakerSplicingContract;
import com.welvelix.photoeditor.main.ui.presenter.MakerSplicingPresenter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.border.BorderListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.tools.splicing.SplicingRatioType;
import com.welvelix.photoeditor.tools.splicing.SplicingView;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 长图制作
 */
@RequiresPresenter(MakerSplicingPresenter.class)
public class MakerSplicingActivity extends EditToolBarActivity<MakerSplicingContract.P>
        implements MakerSplicingContract.V, View.OnClickListener {

    /**
     * The value stored under this key is the enum's name(), and dataHasInit matches it against
     * SplicingRatioType.values().
     */
    private static final String KEY_OF_SPLICING_RATIO_TYPE = "keyOfSplicingRatioType";

    private SplicingView mSplicingView;

    /**
     * Outer border width: half the slider progress, truncated. It is used for setMargin and again
     * as the margin when the long image is captured for saving.
     */
    private int mBorderItemOuterValue;
    /**
     * Stays null until dataHasInit finds an enum whose name matches the intent extra.
     */
    private SplicingRatioType mSplicingRatioType;

    /**
     * Starts the screen from an activity. The engine goes into the static Setting.imageEngine,
     * which onCreate checks. The ratio type is sent by name so it can be looked up again, and the
     * photos go under the keyOfPhotoFiles extra. The intent carries FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startWithPhotos(Activity activity, ArrayList<Photo> imagePathList, SplicingRatioType splicingRatioType, ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }

        Intent intent = new Intent(activity, MakerSplicingActivity.class);
        intent.putExtra(KEY_OF_SPLICING_RATIO_TYPE, splicingRatioType.name());
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", imagePathList);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Same launch as the activity variant, but the intent is built from the framework fragment's
     * host activity and started through the fragment.
     */
    public static void startWithPhotos(Fragment fragment, ArrayList<Photo> imagePathList, SplicingRatioType splicingRatioType, ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }

        Intent intent = new Intent(fragment.getActivity(), MakerSplicingActivity.class);
        intent.putExtra(KEY_OF_SPLICING_RATIO_TYPE, splicingRatioType.name());
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", imagePathList);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }

    /**
     * Same launch for an AndroidX fragment.
     */
    public static void startWithPhotos(androidx.fragment.app.Fragment fragment, ArrayList<Photo> imagePathList, SplicingRatioType splicingRatioType, ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }

        Intent intent = new Intent(fragment.getActivity(), MakerSplicingActivity.class);
        intent.putExtra(KEY_OF_SPLICING_RATIO_TYPE, splicingRatioType.name());
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", imagePathList);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }

    @Override
    public MainItemType getMainItemType() {
        return MainItemType.SPLICING;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine is static state set by startWithPhotos. Without it the screen finishes at
        // once, before the toolbar is built or usage is recorded.
        if (Setting.imageEngine == null) {
            finish();
            return;
        }
        initBottomToolBar();

        // Runs every time the screen is created, flagging the long-photo feature as used through
        // ConfigHost.
        recordIsUsed();
    }

    private void recordIsUsed() {
        ConfigHost.setLongPhotoIsUsed(this, true);
    }

    @Override
    protected void setIfCanEnterEdit(boolean canEnterEdit) {
        mSplicingView.setIfCanEnterEditMode(canEnterEdit);
    }

    @Override
    protected void onEditToolBarClicked(EditToolBarItem<?> toolBar) {
        // Reports which tool was tapped, as the lowercased toolbar type name, tagged with splice
        // as the activity.
        EasyTracker.getInstance().sendEvent("select_tool_bar_type", new EasyTracker.EventParamBuilder()
                .add("type", toolBar.getToolBarType().name().toLowerCase()).add("activity", "splice")
                .build());
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new PhotosSelectedEvent is posted one second after every resume, not only the first
        // one.
        new Handler().postDelayed(() -> EventBus.getDefault().post(new PhotosSelectedEvent()), 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Guid returned by the store screens; it stays null when no data intent comes back.
        String stickerGuidClick = null;
        if (null != data) {
            stickerGuidClick = data.getStringExtra("key_edit_result_guid");
        }

        // A cutout result replaces the selected photo; a filter store result hands its guid to the
        // filter panel on top, or to the adjust panel's filter menu. Super never sees the request.
        if (requestCode == 4 && Activity.RESULT_OK == resultCode) {
            if (null != data) {
                Photo photo = data.getParcelableExtra("customerStickerCutout");
                if (photo != null) {
                    replacePhoto(photo);
                } else if (!mEditToolBarItemStack.isEmpty()) {
                    EditToolBarItem.ItemView topItemView = mEditToolBarItemStack.peek().getView();
                    if (topItemView == mFilterItem) {
                        mFilterItem.setFilterResourceAndAutoExecute(stickerGuidClick);
                    } else if (topItemView == mAdjustModelItem && mAdjustModelItem.isShowFilterMenu()) {
                        mAdjustModelItem.setFilterResourceAndAutoExecute(stickerGuidClick);
                    }
                }
            }
            return;
        }
        // Background store result: reloads the background panel's data with the returned guid,
        // which may be null.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            mBackgroundItem.loadData(stickerGuidClick);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void exitEditMode(boolean clearSelect) {
        if (clearSelect) {
            mEditRootView.clearFloatViewSelectState();
        }
        // Clears the splicing view's own selection whether or not clearSelect is set. The null
        // check covers calls made before initContainer has created the view.
        if (mSplicingView != null) {
            mSplicingView.cancelSelected();
            mSplicingView.invalidate();
        }
    }

    @Override
    protected void dataHasInit() {
        String splicingRatioTypeName = getIntent().getStringExtra(KEY_OF_SPLICING_RATIO_TYPE);
        SplicingRatioType[] splicingRatioTypes = SplicingRatioType.values();
        // Linear lookup by name. If the extra is absent or unknown, mSplicingRatioType keeps its
        // previous value (null on first load), and that value is what setRatio receives.
        for (SplicingRatioType splicingRatioType : splicingRatioTypes) {
            if (splicingRatioType.name().equals(splicingRatioTypeName)) {
                this.mSplicingRatioType = splicingRatioType;
                break;
            }
        }
        // Must come after the ratio lookup, because loadPhoto applies the ratio before adding the
        // bitmaps.
        loadPhoto();

        if (mBackgroundItem != null) {
            // The background panel receives the same bitmap list that was given to the splicing
            // view.
            mBackgroundItem.setBitmapListData(getAllBitmap());
        }
    }

    @Override
    protected void initContainer() {
        mSplicingView = new SplicingView(getContext());
        mEditRootView.addView(mSplicingView);

        // The edit root is kept transparent. Backgrounds chosen later in the panel are applied to
        // the SplicingView itself through mBackgroundListener.
        mEditRootView.setCustomBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mSplicingView.setOnItemSelectedListener(new SplicingView.OnItemSelectedListener() {
            @Override
            public void onItemClicked(int pos) {
                // Passes the tapped piece's index to onPhotoSelected. Scroll callbacks are
                // ignored.
                onPhotoSelected(pos);
            }

            @Override
            public void onItemScroll(int index) {
            }
        });
    }

    /**
     * 设置底部主导航条
     */
    private void initBottomToolBar() {
        List<EditToolBarItem<?>> editToolBarItems = new ArrayList<>();

        // The background item is created first but added last, so the toolbar order is adjust,
        // filter, border, background.
        mBackgroundItem = super.getBackgroundItem(mBackgroundListener);
        // Adjust uses the NORMAL_UN_RESTORE theme, and its result bitmaps come back through
        // mAdjustListener.
        editToolBarItems.add(new EditToolBarItem<>(super.getAdjust(AdjustAdapter.AdjustTheme.NORMAL_UN_RESTORE, mAdjustListener)));
        mFilterItem = super.getFilter(mFilterListener);
        editToolBarItems.add(new EditToolBarItem<>(mFilterItem));

        mBorderItem = super.getBorderItem(mBorderListener);
        editToolBarItems.add(new EditToolBarItem<>(mBorderItem));
        editToolBarItems.add(new EditToolBarItem<>(mBackgroundItem));
        setToolBarItemList(editToolBarItems, 0);
    }


    @Override
    protected void loadPhoto() {
        // Ratio first, then photos, so the pieces are added under the chosen ratio.
        mSplicingView.setRatio(mSplicingRatioType);
        mSplicingView.addPhotos(getAllBitmap());
    }

    @Override
    protected void clearViewState() {
        mSplicingView.invalidate();
        // Sends the same tap_save_splice event as specialStartSavePhoto, with the photo count sent
        // as a string.
        EasyTracker.getInstance().sendEvent("tap_save_splice", new EasyTracker.EventParamBuilder().add("pics_count", String.valueOf(fileCount))
                .build());
    }

    @Override
    protected void exchangePhoto(int fromIndex, int toIndex) {
        mSplicingView.exchange(fromIndex, toIndex);
    }

    @Override
    protected void specialStartSavePhoto() {
        // Redraws before capture, then captures the scrolled content using the current outer
        // border width set by the border slider.
        mSplicingView.invalidate();
        mResultBitmap = mSplicingView.shotScrollView(mBorderItemOuterValue);
        showProgressView(mResultBitmap);

        // Only the CollagePro app type writes the bitmap to the temp directory in the background.
        // Every other type goes straight to showSaveResult.
        if (mAppType != AppType.CollagePro) {
            showSaveResult();
        } else {
            CustomAsyncTask.executeParallel(getBitmapSaveAsyncTaskUseSplice(mResultBitmap));
        }

        EasyTracker.getInstance().sendEvent("tap_save_splice", new EasyTracker.EventParamBuilder().add("pics_count", String.valueOf(fileCount))
                .build());
    }

    /**
     * On completion the task records the saved path and clears mFileSaveOpAgain. After 600 ms it
     * marks the progress fragment as saved, but only if that fragment still exists.
     */
    private BitmapSaveAsyncTask getBitmapSaveAsyncTaskUseSplice(Bitmap resultBitmap) {
        BitmapSaveAsyncTask bitmapSaveAsyncTask = new BitmapSaveAsyncTask(resultBitmap, PathHelper.getSourceTempDir().getAbsolutePath());
        bitmapSaveAsyncTask.setOnBitmapSaveListener(new BitmapSaveAsyncTask.OnBitmapSaveListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String imagePath) {
                mFileSavePath = imagePath;
                mFileSaveOpAgain = false;
                new Handler().postDelayed(() -> {
                    if (mPhotoSaveProgressFragment != null) {
                        mPhotoSaveProgressFragment.setFileSaveState(true);
                    }
                }, 600);
            }
        });

        return bitmapSaveAsyncTask;
    }

    @Override
    protected void replaceBitmap(Bitmap bitmap, AdjustType noOpt) {
        //替换
        if (mCurrentSelectedIndex < 0) {
            // A negative index means no piece is selected, so the bitmap is dropped. The
            // AdjustType argument is not used here.
            return;
        }
        mSplicingView.replace(mCurrentSelectedIndex, bitmap);
    }

    @Override
    protected void addBlurry(Bitmap srcFilter) {
        // Hands the filtered source to the background panel through addExtraBlurryBitmap.
        mBackgroundItem.addExtraBlurryBitmap(srcFilter);
    }


    @Override
    protected void restoreBitmap() {
    }

    @Override
    protected void checkFilter(List<ResourceInfo> resourceInfos, boolean shouldTrackFilterVipEvent, EasyTracker.EventParamBuilder proParamBuilder) {
        // Adds one entry under the filters category for each current bitmap whose filter is pro.
        // For example, the same pro filter on two photos adds two entries. A null or empty list
        // adds nothing.
        if (mDataCurrentList != null && !mDataCurrentList.isEmpty()) {
            // the VIP filter event is sent at most once per call
            boolean hasTrackedFilterVipEvent = false;
            for (BitmapWithFilterData bitmapWithFilterData : mDataCurrentList) {
                FilterItemInfo filterItemInfo = bitmapWithFilterData.getFilterData().getFilterItemInfo();
                if (filterItemInfo.isPro()) {
                    resourceInfos.add(new ResourceInfo("filters", filterItemInfo.getId(), filterItemInfo));
                    if (!hasTrackedFilterVipEvent && shouldTrackFilterVipEvent) {
                        EasyTracker.getInstance().sendEvent("save_with_VIP_filter", new EasyTracker.EventParamBuilder()
                                .add("MainItemType", getMainItemType().getItemTypeName()).add("is_pro", ProLicenseController.getInstance(getContext()).isPro()).build());
                        // The filter flag is set on the pro parameters only when tracking was
                        // requested, and only for the first pro filter found.
                        proParamBuilder.add("filter", true);
                        hasTrackedFilterVipEvent = true;
                    }
                }
            }
        }
    }

    @Override
    protected void updateStickerDataDownloadState(StoreCenterStickerDataDownloadEvent event) {
    }

    @Override
    protected void updateBackgroundDataDownloadState(StoreCenterBackgroundDataDownloadEvent event) {
        // Download progress is forwarded only once the background panel exists.
        if (mBackgroundItem != null) {
            mBackgroundItem.updateDownloadProgress(event);
        }
    }

    private final AdjustListener mAdjustListener = new AdjustListener() {
        @Override
        public void onAdjustExit() {

        }

        @Override
        public void reloadFilterPhoto(int index, Bitmap newFilterBitmap) {
            // Puts the bitmap returned by the adjust panel into the piece at that index.
            mSplicingView.replace(index, newFilterBitmap);
        }

        @Override
        public void viewChangeWhenFilterShow() {
            onAdjustFilterShow();
        }

        @Override
        public void viewChangeWhenFilterHide() {
            onAdjustFilterHide();
        }
    };

    private final BackgroundListener mBackgroundListener = new BackgroundListener() {
        @Override
        public void setCustomBackgroundDrawable(BackgroundType type, Drawable drawable) {
            // NONE, solid and gradient drawables are set as they are. NORMAL ones are cast to
            // BitmapDrawable, mirrored horizontally and repeated vertically so the image tiles
            // down the long canvas. Any other type leaves the background unchanged.
            switch (type) {
                case NONE:
                case SOLID_COLOR:
                case GRADIENT: {
                    mSplicingView.setCustomBackgroundDrawable(drawable);
                    break;
                }
                case NORMAL: {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    bitmapDrawable.setTileModeXY(Shader.TileMode.MIRROR, Shader.TileMode.REPEAT);
                    bitmapDrawable.setDither(true);
                    bitmapDrawable.setAntiAlias(true);
                    mSplicingView.setCustomBackgroundDrawable(bitmapDrawable);
                    break;
                }
            }

        }
    };

    /**
     * 边框大小变化Listener
     */
    private final BorderListener mBorderListener = new BorderListener() {
        @Override
        public void borderItemOuterProgressChanged(TickSeekBar tickSeekBar, int progress, boolean fromUser) {
            // For example, progress 7 gives 3.5, which is stored as a margin of 3. The value is
            // kept for the save capture.
            float labelSize = 0.5f * progress;
            mBorderItemOuterValue = (int) labelSize;
            mSplicingView.setMargin(mBorderItemOuterValue);
        }

        @Override
        public void borderItemInnerProgressChanged(TickSeekBar tickSeekBar, int progress, boolean fromUser) {
            // Inner padding and corner radius use the raw progress without scaling.
            mSplicingView.setPiecePadding(progress);
        }

        @Override
        public void borderItemRoundProgressChanged(TickSeekBar tickSeekBar, int progress, boolean fromUser) {
            mSplicingView.setPieceRadian(progress);
        }
    };

    private final FilterListener mFilterListener = new FilterListener() {

        @Override
        public void reloadFilterPhoto(int index, Bitmap newFilterBitmap) {
            // The filter panel's result replaces the piece at the given index.
            mSplicingView.replace(index, newFilterBitmap);
        }

    };

    @Override
    public Context getContext() {
        return this;
    }

}
