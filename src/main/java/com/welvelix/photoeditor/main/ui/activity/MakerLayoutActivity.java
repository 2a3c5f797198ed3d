/*
 * Runs the collage editor: the chosen photos are drawn as pieces of a LayoutView that follow a
 * selected LayoutLayout, while a bottom toolbar of editing items (layout group, background,
 * filter, sticker, text, frame, graffiti, add photo, adjust) feeds changes back through listeners.
 * Static start methods put photos, optional StartLayoutArgs or a draft id into the intent.
 * onCreate reads the args, then builds the toolbar, picks the first layout and applies start
 * configuration, in that order, because the later two steps read fields the toolbar step sets.
 * Opening a panel shrinks and lifts the canvas by animation, and closing it resets the canvas.
 * Drafts store piece matrices, slant corners and layout lines, and restoring replays them on the
 * handler after the view is set up.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.CollectionUtils;
import com.lib.cachebitmaps.manager.BitmapCacheManager;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.lib_guideview.util.ScreenUtils;
import com.welvelix.photoeditor.ads.RewardedResourceType;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.RequestCode;
import com.welvelix.photoeditor.components.graffiti.fragment.EditGraffitiFragment;
import com.welvelix.photoeditor.components.mosaic.fragment.EditMosaicFragment;
import com.welvelix.photoeditor.components.sticker.BitmapSticker;
import com.welvelix.photoeditor.components.sticker.StickerType;
import com.welvelix.photoeditor.draft.bean.draft.DraftLayoutInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftLine;
import com.welvelix.photoeditor.draft.bean.draft.DraftPhoto;
import com.welvelix.photoeditor.draft.bean.draft.DraftPoint;
import com.welvelix.photoeditor.draft.task.SaveDraftTask;
import com.welvelix.photoeditor.draft.utils.DraftSingleThreadPoolUtils;
import com.welvelix.photoeditor.layout.Area;
import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.layout.LayoutPiece;
import com.welvelix.photoeditor.layout.LayoutUtils;
import com.welvelix.photoeditor.layout.LayoutView;
import com.welvelix.photoeditor.layout.Line;
import com.welvelix.photoeditor.layout.ServerLayoutExtraData;
import com.welvelix.photoeditor.layout.StartLayoutArgs;
import com.welvelix.photoeditor.layout.irregular.IrregularLayout;
import com.welvelix.photoeditor.layout.slant.SlantArea;
import com.welvelix.photoeditor.layout.straight.StraightLayoutLayout;
import com.welvelix.photoeditor.main.business.FunctionController;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.LayoutDataChangeEvent;
import com.welvelix.photoeditor.main.business.event.PhotosSelectedEvent;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterBackgroundDataDownloadEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterStickerDataDownloadEvent;
import com.welvelix.photoeditor.main.business.event.UpdateFilterAndAdjustInfoEvent;
import com.welvelix.photoeditor.main.business.network.DownloadManager;
import com.welvelix.photoeditor.main.business.network.TrackManager;
import com.welvelix.photoeditor.main.business.reminditem.NotificationReminderConfigHost;
import com.welvelix.photoeditor.main.business.source.ResourceInfo;
import com.welvelix.photoeditor.main.config.ImageEngine;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.config.Setting;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.StoreUseType;
import com.welvelix.photoeditor.main.model.data.LayoutData;
import com.welvelix.photoeditor.main.ui.contract.MakerLayoutContract;
import com.welvelix.photoeditor.main.ui.presenter.MakerLayoutPresenter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.add.AddPhotoModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.add.AddPhotoSelectModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.border.BorderListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.bean.FilterItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutDataItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutThemeType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layoutgroup.LayoutGroupModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextListener;
import com.welvelix.photoeditor.main.utils.FileUtils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.photopicker.result.Result;
import com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields such as mLayoutView, mEditRootView, mPhotos, mDataOriginalList, mDataCurrentList,
 * fileCount and mHandler are not declared in this class, so they are inherited; this class
 * supplies the layout-specific overrides that the toolbar base calls, such as loadPhoto,
 * replaceBitmap, scaleStickerContainer and draft saving.
 */
@RequiresPresenter(MakerLayoutPresenter.class)
public class MakerLayoutActivity extends EditToolBarActivity<MakerLayoutContract.P>
        implements MakerLayoutContract.V,
        View.OnClickListener {
    /**
     * Extra key used to store StartLayoutArgs in the second startWithPhotos and to read it back in
     * onCreate with getSerializableExtra, so both sides must use this same constant.
     */
    private static final String START_LAYOUT_ARGS = "start_layout_args";
    /**
     * Duration in milliseconds for the AnimatorSet that shrinks and lifts mContainerGroup in
     * scaleStickerViewByAnimation.
     */
    private static final int ANIMATION_SCALE_DURATION = 300;
    private static final ThLog gDebug = ThLog.fromClass(MakerLayoutActivity.class);

    /**
     * Zero means not computed yet; scaleStickerContainer fills it once from the screen height and
     * reuses it on later calls.
     */
    private int mContentViewMaxHeight = 0;
    /**
     * Top-level toolbar entries built in initBottomToolBar; restoreConfigs returns early while
     * this is null or empty and looks entries up with indexOf to choose which tab opens first.
     */
    private List<EditToolBarItem<?>> mEditToolBarItems;
    /**
     * Null when the screen was started without layout arguments; when set, it supplies the layout
     * type, theme id and list position in setSelectedLayout and makes the toolbar start with index
     * -1 instead of 0.
     */
    private StartLayoutArgs mStartLayoutArgs;

    /**
     * Listener for the main per-piece adjust menu: a filtered bitmap goes back into the piece at
     * the given index through mLayoutView.replace, and leaving the menu turns off both kinds of
     * border drawing on the layout view.
     */
    private final AdjustListener mAdjustListener = new AdjustListener() {
        @Override
        public void onAdjustExit() {
            mLayoutView.setIsNeedDrawBorder(false);
            mLayoutView.setIsNeedDrawAllSelectedAreaBorder(false);
        }

        @Override
        public void reloadFilterPhoto(int adjusterFilterIndex, Bitmap bitmap) {
            mLayoutView.replace(adjusterFilterIndex, bitmap);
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

    /**
     * A background choice only swaps the drawable behind the canvas; the backgroundType argument
     * is not used here.
     */
    private final BackgroundListener mBackgroundListener = (backgroundType, drawable) -> mEditRootView.setCustomBackgroundDrawable(drawable);

    /**
     * Maps the three border sliders onto the layout view: outer slider to view margins, inner
     * slider to piece padding, round slider to piece corner radius.
     */
    private final BorderListener mBorderListener = new BorderListener() {
        @Override
        public void borderItemOuterProgressChanged(TickSeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags move the outer margin; for example progress 50 gives (int)(50 * 0.6)
            // = 30 on all four sides of the layout view's RelativeLayout params, and the new
            // params are set again so the view is laid out anew.
            if (mLayoutView != null && fromUser) {
                int margin = (int) (progress * 0.6f);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutView.getLayoutParams();
                layoutParams.setMargins(margin, margin, margin, margin);
                mLayoutView.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void borderItemInnerProgressChanged(TickSeekBar seekBar, int progress, boolean fromUser) {
            // Same 0.6 factor as the outer margin but kept as a float; for example progress 25
            // gives a padding of 15.0 between pieces.
            mLayoutView.setPiecePadding(progress * 0.6f);
        }

        @Override
        public void borderItemRoundProgressChanged(TickSeekBar seekBar, int progress, boolean fromUser) {
            // The round slider's progress is passed straight through as the piece corner radius,
            // with no scaling.
            mLayoutView.setPieceRadian(progress);
        }
    };

    /**
     * The filter panel hands back one filtered bitmap per piece index, and it replaces that
     * piece's bitmap in the layout view.
     */
    private final FilterListener mFilterListener = (index, bitmap) -> mLayoutView.replace(index, bitmap);

    /**
     * Runs when a layout is chosen. The current layout is stored and applied to the view, and
     * irregular layouts keep only the outer border control visible. A negative index leaves the
     * list selection unchanged. loadPhoto runs after setLayoutLayout so the bitmaps are put into
     * the pieces of the newly applied layout. Finally a material event is sent with the layout's
     * guid.
     */
    private final LayoutListener mLayoutListener = (layoutLayout, index) -> {
        mCurrentSelectedLayout = layoutLayout;
        mLayoutView.setLayoutLayout(layoutLayout);
        boolean isIrregular = layoutLayout instanceof IrregularLayout;
        if (isIrregular) {
            mBorderItem.setAdjustVisibility(true, false, false);
        } else {
            mBorderItem.setAdjustVisibility(true, true, true);
        }
        if (index >= 0) {
            mLayoutItem.setSelectedIndex(index);
        }
        gDebug.d("==> start load photos from change layout listener");
        loadPhoto();
        // Tracking falls back to NA unless the layout is irregular and carries server extra data,
        // in which case the guid comes from its LayoutDataItem.
        String guid = "NA";
        if (isIrregular) {
            ServerLayoutExtraData extraData = ((IrregularLayout) layoutLayout).getServerLayoutExtraData();
            if (extraData != null) {
                guid = extraData.getLayoutDataItem().getGuid();
            }
        }
        TrackManager.getInstance().sendMaterialEvent(getMainItemType(), "layout", guid, layoutLayout.getTrackInfo().parseData());
    };

    private final RatioListener mRatioListener = ratioInfo -> {
    };

    private final StickerListener mStickerListener = sticker -> {
    };

    private final TextListener mTextListener = () -> {
    };

    /**
     * Setting.imageEngine is a static field, so assigning it here changes the engine for every
     * later reader in the process. The photo list travels under the key keyOfPhotoFiles, which the
     * receiving side must read with the same key.
     */
    public static void startWithPhotos(Activity activity, ArrayList<Photo> pictures, ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }

        Intent intent = new Intent(activity, MakerLayoutActivity.class);
        // 通常我们在 Activity 之间通过 intent 直接传值, 一般只能传递一些字符 , 数字这些基本数据类型
        // 因为基本数据类型很好传递, 往往像 Bitmap 类型的数据就没办法传递了
        // 但是我们又想在 startActivity() 的时候就把东西传递给即将打开的新的 Activity
        // 这时候只能通过这个 intent.putParcelableArrayListExtra
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", pictures);
        // FLAG_ACTIVITY_NEW_TASK 一般用于如下两种情况:
        // 1、在 BroadcastReceiver 中启动 Activity，
        // 因为 BroadcastReceiver 中没有 Activity 上下文，所以需要启动一个新的栈来存放将要启动的 Activity。
        // 2、启动 acivity 的 mode 是 singleTask。
        // 注意这个时候启动 Activity 时, 如果系统内存在 Activity 所属的 task, 则会调用 onNewIntent 方法
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }

    /**
     * Same as the three-argument start, but it also carries StartLayoutArgs, which makes
     * setSelectedLayout take the layout type, theme id and position from the args and leaves the
     * toolbar with no tab open at first.
     */
    public static void startWithPhotos(Activity activity, ArrayList<Photo> pictures, ImageEngine imageEngine, StartLayoutArgs startLayoutArgs) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }
        Intent intent = new Intent(activity, MakerLayoutActivity.class);
        // 通常我们在 Activity 之间通过 intent 直接传值, 一般只能传递一些字符 , 数字这些基本数据类型
        // 因为基本数据类型很好传递, 往往像 Bitmap 类型的数据就没办法传递了
        // 但是我们又想在 startActivity() 的时候就把东西传递给即将打开的新的　Activity
        // 这时候只能通过这个 intent.putParcelableArrayListExtra
        intent.putParcelableArrayListExtra("keyOfPhotoFiles", pictures);

        intent.putExtra(START_LAYOUT_ARGS, startLayoutArgs);
        // FLAG_ACTIVITY_NEW_TASK 一般用于如下两种情况:
        // 1、在 BroadcastReceiver 中启动 Activity，
        // 因为 BroadcastReceiver 中没有 Activity 上下文，所以需要启动一个新的栈来存放将要启动的 Activity。
        // 2、启动 acivity 的 mode 是 singleTask。
        // 注意这个时候启动 Activity 时, 如果系统内存在 Activity 所属的 task, 则会调用 onNewIntent 方法
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }

    /**
     * Shortcut that opens a draft without asking for the draft file to be deleted.
     */
    public static void startWithDraft(Activity activity, String draftId, ImageEngine imageEngine) {
        startWithDraft(activity, draftId, false, imageEngine);
    }

    /**
     * Starts the editor from a saved draft: the draft id and the delete flag go into the intent
     * under draftId and delete_draft_file, and no photo list is attached.
     */
    public static void startWithDraft(Activity activity, String draftId, boolean deleteDraft, ImageEngine imageEngine) {
        if (Setting.imageEngine != imageEngine) {
            Setting.imageEngine = imageEngine;
        }
        Intent intent = new Intent(activity, MakerLayoutActivity.class);
        // FLAG_ACTIVITY_NEW_TASK 一般用于如下两种情况:
        // 1、在 BroadcastReceiver 中启动 Activity，
        // 因为 BroadcastReceiver 中没有 Activity 上下文，所以需要启动一个新的栈来存放将要启动的 Activity。
        // 2、启动 acivity 的 mode 是 singleTask。
        // 注意这个时候启动 Activity 时, 如果系统内存在 Activity 所属的 task, 则会调用 onNewIntent 方法
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("draftId", draftId);
        intent.putExtra("delete_draft_file", deleteDraft);
        activity.startActivity(intent);
    }

    /**
     * Tells the shared toolbar code and the material tracking in mLayoutListener that this screen
     * is the layout editor.
     */
    @Override
    public MainItemType getMainItemType() {
        return MainItemType.LAYOUT;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mStartLayoutArgs must be read before initBottomToolBar, because that method checks it to
        // decide whether the toolbar opens at index 0 or at -1.
        Intent intent = getIntent();
        if (null != intent) {
            mStartLayoutArgs = (StartLayoutArgs) intent.getSerializableExtra(START_LAYOUT_ARGS);
        }
        // Order matters: initBottomToolBar creates mLayoutItem and mEditToolBarItems,
        // setSelectedLayout then marks the chosen layout in mLayoutItem, and restoreConfigs needs
        // the finished toolbar list.
        initBottomToolBar();
        setSelectedLayout();
        restoreConfigs();
    }

    /**
     * Shrinks the canvas when a panel opens so that the canvas and the panel both fit on screen.
     * Sticker, text and float photo adjust panels return early and leave the canvas alone.
     * Example: content max 2000, panel 600, status bar 80, margin 40, tool bar 150 gives 2000 -
     * 600 - 80 - 40 + 150 = 1430. A 1080x1600 root is then scaled by 1430 / 1600 = 0.89375 to
     * about 965x1430.
     */
    @Override
    protected void scaleStickerContainer(EditToolBarItem<?> editToolBarItem) {
        if (editToolBarItem.getToolBarType() == EditToolBarType.STICKER
                || editToolBarItem.getToolBarType() == EditToolBarType.TEXT
                || editToolBarItem.getToolBarType() == EditToolBarType.ADJUST_FLOAT_PHOTO) {
            return;
        }

        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // The padding dimension is truncated to int before doubling, so the margin is twice a
        // whole pixel count.
        int margin = (int) getResources().getDimension(R.dimen.container_padding) * 2;
        int toolBarHeight = (int) getResources().getDimension(R.dimen.tool_bar_main_height);

        int panelContainerHeight;
        switch (editToolBarItem.getToolBarType()) {
            case TEXT:
                panelContainerHeight = mTextEditItemHeight;
                break;
            case FILTER:
                // For the filter panel, twice the seek bar container height is added on top of the
                // measured height of the extra function container.
                int height = mFilterItem.getSeekBarContainerHeight() * 2;
                panelContainerHeight = mExtraFuncContainer.getMeasuredHeight() + height;
                break;
            case FRAME:
                panelContainerHeight = mExtraFuncContainer.getMeasuredHeight();
                break;
            default:
                panelContainerHeight = mExtraFuncContainer.getMeasuredHeight() + margin;
                break;
        }

        // Computed once from the display height minus the status bar and margin, then reused by
        // later panel openings.
        if (mContentViewMaxHeight == 0) {
            mContentViewMaxHeight = getResources().getDisplayMetrics().heightPixels - statusBarHeight - margin;
        }

        ProLicenseController proLicenseController = ProLicenseController.getInstance(AppContext.get());
        // Users without a pro license get half a tool bar height added to the panel height, which
        // leaves less room for the canvas.
        if (!proLicenseController.isPro()) {
            panelContainerHeight += toolBarHeight / 2;
        }

        int maxSupportHeight = mContentViewMaxHeight - panelContainerHeight - statusBarHeight - margin + toolBarHeight;
        int originalWidth = mEditRootView.getWidth();
        int originalHeight = mEditRootView.getHeight();

        gDebug.d(String.format(Locale.getDefault(), "==> scale canvas info,rootViewHeight:%d,panelContainerHeight:%d,maxSupportHeight:%d,originalHeight:%d", mContentViewMaxHeight, panelContainerHeight, maxSupportHeight, originalHeight));

        // The canvas only shrinks; when the root view is already shorter than the allowed height,
        // nothing is animated.
        if (originalHeight >= maxSupportHeight) {
            int targetWidth = originalWidth;
            int targetHeight = maxSupportHeight;

            // Height is the limiting side, so the width is scaled by the same ratio to keep the
            // aspect; for example 1080 * 0.89375 truncates to 965.
            float ratio = targetHeight * 1.0f / originalHeight;
            int newTargetWidth = (int) (targetWidth * ratio);
            scaleStickerViewByAnimation(originalWidth, originalHeight, newTargetWidth, targetHeight);
        }
    }

    /**
     * Animates mContainerGroup from full size down to the target size while moving it up by half
     * of the height it loses. If either ratio is above 1 (an enlargement), it returns without
     * animating. mStickerViewHasScaled is set only when the animation ends, and
     * restoreStickerContainer clears it again.
     */
    private void scaleStickerViewByAnimation(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        float ratioWidth = targetWidth * 1.0f / sourceWidth;
        float ratioHeight = targetHeight * 1.0f / sourceHeight;
        if (ratioWidth > 1 || ratioHeight > 1) {
            return;
        }

        // The animated int values are ignored; only getAnimatedFraction is used, and the
        // AnimatorSet's DecelerateInterpolator shapes it.
        ValueAnimator scaleAnimator = ValueAnimator.ofInt(0, 1);
        scaleAnimator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            // Scale runs linearly from 1 to the ratio; for example, with a ratio of 0.89375 and a
            // fraction of 0.5 the scale is 1 - 0.10625 * 0.5 = 0.946875.
            mContainerGroup.setScaleX(1 - ((1 - ratioWidth) * fraction));
            mContainerGroup.setScaleY(1 - ((1 - ratioHeight) * fraction));
        });

        // Half of the lost height; for example 1600 - 1430 = 170 gives 85, so at the end of the
        // animation the group sits at translationY -85.
        int translateY = (sourceHeight - targetHeight) / 2;
        ValueAnimator translateAnimator = ValueAnimator.ofInt(0, 1);
        translateAnimator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            mContainerGroup.setTranslationY(-(translateY * fraction));
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ANIMATION_SCALE_DURATION);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(scaleAnimator, translateAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mStickerViewHasScaled = true;
            }
        });
        animatorSet.start();
    }

    /**
     * Undoes scaleStickerContainer for the same panel types it handles: it puts the current ratio
     * back into the ratio data, moves mViewContainer to -offsetY, resets the group's translation
     * and scale to identity, and clears the scaled flag. There is no animation here.
     */
    @Override
    protected void restoreStickerContainer(float offsetY, EditToolBarItem<?> editToolBarItem) {
        if (editToolBarItem.getToolBarType() == EditToolBarType.STICKER
                || editToolBarItem.getToolBarType() == EditToolBarType.TEXT
                || editToolBarItem.getToolBarType() == EditToolBarType.ADJUST_FLOAT_PHOTO) {
            return;
        }

        mCurrentRatioData.setRatioInfo(mCurrentRatioInfo);
        mViewContainer.setTranslationY(-offsetY);
        mContainerGroup.setTranslationY(0f);
        mContainerGroup.setScaleX(1);
        mContainerGroup.setScaleY(1);
        mStickerViewHasScaled = false;
    }

    /**
     * The layout view is always updated, while the float photo flag is only set once the edit root
     * view exists.
     */
    @Override
    protected void setIfCanEnterEdit(boolean enterEdit) {
        mLayoutView.setIfCanEnterEditMode(enterEdit);
        if (mEditRootView != null) {
            mEditRootView.setFloatPhotoIfCanEnterEditMode(enterEdit);
        }
    }

    /**
     * Prepares the canvas for the tapped tool. Filter disables piece selection until exitEditMode
     * turns it back on. Border resets margins, padding and radius to 0, 8 and 16 in both the view
     * and the border item, and hides the inner and round controls for irregular layouts. Frame
     * adds the frame view. Every tap is then tracked with the lower-cased type name.
     */
    @Override
    protected void onEditToolBarClicked(EditToolBarItem<?> editToolBarItem) {
        switch (editToolBarItem.getToolBarType()) {
            case FILTER:
                mLayoutView.setCanBeSelected(false);
                break;
            case BORDER:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                mLayoutView.setLayoutParams(layoutParams);

                mLayoutView.setPiecePadding(8);
                mLayoutView.setPieceRadian(16);
                mBorderItem.setInitData(0, 8, 16);
                if (mCurrentSelectedLayout instanceof IrregularLayout) {
                    mBorderItem.setInnerContainerVisible(false);
                    mBorderItem.setRoundContainerVisible(false);
                } else {
                    mBorderItem.setInnerContainerVisible(true);
                    mBorderItem.setRoundContainerVisible(true);
                }
                break;
            case FRAME:
                addFrameView();
                break;
            default:
                break;
        }
        EasyTracker.getInstance().sendEvent("select_tool_bar_type",
                new EasyTracker.EventParamBuilder()
                        .add("type", editToolBarItem.getToolBarType().name().toLowerCase())
                        .add("activity", "layout")
                        .build());

    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume a PhotosSelectedEvent is posted one second later, whether or not anything
        // changed.
        mHandler.postDelayed(() -> EventBus.getDefault().post(new PhotosSelectedEvent()), 1000);

        ProLicenseController proLicenseController = ProLicenseController.getInstance(this);
        // For pro users the sticker and background lists are refreshed to their free state, when
        // those items exist.
        if (proLicenseController.isPro()) {
            if (mStickerItem != null) {
                mStickerItem.updateStickerForFree();
            }
            if (mBackgroundItem != null) {
                mBackgroundItem.updateStickerForFree();
            }
        }
    }

    /**
     * Branches are checked one after another, and most of them return. A result that is not OK for
     * code 21 or 4097 drops through to the guid dispatch, which has no branch for those codes, so
     * it reaches super.onActivityResult. Codes 18 and 512 are handled whatever the resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A photo result for code 4 and a KEY_FUNC_CUTOUT result return before the shared guid handling
        // further down; a filter result for code 4 goes on to it.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK
                && data != null && data.hasExtra("customerStickerCutout")) {
            if (data != null) {
                Photo selectedPicture = data.getParcelableExtra("customerStickerCutout");
                if (selectedPicture != null) {
                    replacePhoto(selectedPicture);
                }
            }
            return;
        }
        // The cutout photo replaces the selected piece when an index is selected (0 or more);
        // otherwise it replaces the float image, and only when the edit root view exists.
        if (requestCode == RequestCode.KEY_FUNC_CUTOUT && resultCode == RESULT_OK) {
            if (data != null) {
                Photo selectedPicture = data.getParcelableExtra("cutout_add_photo");
                if (selectedPicture != null) {
                    if (mCurrentSelectedIndex >= 0) {
                        replacePhoto(selectedPicture);
                    } else {
                        if (mEditRootView != null) {
                            replaceFloatImage(selectedPicture);
                        }
                    }
                }
            }
            return;
        }
        // The bitmap is decoded on mEditExecutor and applied on the UI thread. When there is no
        // data, the uri is Uri.EMPTY or no file path can be resolved, the bitmap held by
        // BitmapCacheManager is used instead. Both paths return, so an OK result for this code
        // never reaches the guid dispatch below.
        if (requestCode == 21) {
            if (resultCode == RESULT_OK) {
                if (mEditExecutor != null) {
                    mEditExecutor.execute(() -> {
                        Bitmap dataBitmap;
                        if (data != null) {
                            Uri imageUri = data.getData();
                            String imagePath = FileUtils.getPath(MakerLayoutActivity.this.getContext(), imageUri);
                            if (imageUri == Uri.EMPTY || TextUtils.isEmpty(imagePath)) {
                                dataBitmap = BitmapCacheManager.getInstance().getLoadBitmap();
                            } else {
                                dataBitmap = BitmapUtils.getScaleBitmap(AppContext.get(), imageUri);
                            }
                        } else {
                            dataBitmap = BitmapCacheManager.getInstance().getLoadBitmap();
                        }
                        runOnUiThread(() -> {
                            if (dataBitmap != null) {
                                // Guards the index against both lists; for example, with sizes 3
                                // and 2 the limit is 2, so index 2 or -1 changes nothing.
                                int leastSize = Math.min(mDataCurrentList.size(), mDataOriginalList.size());
                                if (mCurrentSelectedIndex != -1 && mCurrentSelectedIndex < leastSize) {
                                    // 需要更新原始图片集合里的位图，不更新的话，后续做调色、滤镜逻辑会使用旧图片，导致裁剪效果被覆盖
                                    mDataCurrentList.get(mCurrentSelectedIndex).setBitmap(dataBitmap);
                                    mDataOriginalList.get(mCurrentSelectedIndex).setBitmap(dataBitmap);
                                    // With AdjustType.CROP, replaceBitmap also restores and
                                    // re-fits the piece to its area.
                                    replaceBitmap(dataBitmap, AdjustType.CROP);
                                    if (CollectionUtils.isEmpty(mDataOriginalList)) {
                                        return;
                                    }
                                    if (mCurrentSelectedIndex < 0) {
                                        return;
                                    }
                                    // After the new bitmap is in place, filter and adjust go back
                                    // to their defaults, and the default filter info of the new
                                    // original is posted so the panels show that reset.
                                    setDefaultFilterAndAdjust();
                                    FilterItemInfo filterItemInfo = mDataOriginalList.get(mCurrentSelectedIndex).getFilterData().getDefaultFilterItemInfo();
                                    EventBus.getDefault().post(new UpdateFilterAndAdjustInfoEvent(false, filterItemInfo));
                                }
                            }
                        });
                    });
                    return;
                } else {
                    return;
                }
            }
        } else if (requestCode == 4097) {
            if (resultCode == RESULT_OK) {
                if (mEditRootView == null || mEditExecutor == null) {
                    return;
                }
                mEditExecutor.execute(() -> {
                    Bitmap dataBitmap;
                    if (data != null) {
                        Uri imageUri = data.getData();
                        String imagePath = FileUtils.getPath(MakerLayoutActivity.this.getContext(), imageUri);
                        if (imageUri == Uri.EMPTY || TextUtils.isEmpty(imagePath)) {
                            dataBitmap = BitmapCacheManager.getInstance().getLoadBitmap();
                        } else {
                            dataBitmap = BitmapUtils.getScaleBitmap(AppContext.get(), imagePath);
                        }
                    } else {
                        dataBitmap = BitmapCacheManager.getInstance().getLoadBitmap();
                    }
                    runOnUiThread(() -> {
                        if (mEditRootView != null && dataBitmap != null) {
                            mEditRootView.setFloatImageItemBitmap(dataBitmap);
                            replaceFloatImageBitmap(dataBitmap, AdjustType.CROP);
                        }
                    });
                });
                return;
            }
        } else if (requestCode == 18) {
            // The array-list extra is read first and its first photo is used; when it is empty or
            // absent, a single parcelable stored under the same key is tried.
            if (data != null) {
                List<Photo> selectedPictures = data.getParcelableArrayListExtra("customerStickerCutout");
                Photo singlePicture = null;
                if (!CollectionUtils.isEmpty(selectedPictures)) {
                    singlePicture = selectedPictures.get(0);
                } else {
                    singlePicture = data.getParcelableExtra("customerStickerCutout");
                }
                if (singlePicture != null) {
                    replaceFloatImage(singlePicture);
                    if (mEditRootView != null) {
                        mEditRootView.setFloatPhotos(singlePicture);
                    }
                }
            }
            return;
        } else if (requestCode == 512) {
            if (data != null) {
                if (mLayoutItem != null) {
                    int index = data.getIntExtra("select_photo_index", 0);
                    mLayoutItem.setSelectedIndex(index);
                    mHandler.post(() -> mLayoutItem.updateSelectedLayout());
                }
            }
            return;
        }

        // The guid is null when no data came back, and it is passed as-is to the resource item
        // that matches the request code.
        String guid = null;
        if (data != null) {
            guid = data.getStringExtra("key_edit_result_guid");
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            mBackgroundItem.loadData(guid);
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            mStickerItem.loadData(guid);
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            mTextItem.loadFontData(guid);
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            // Code 4 goes to whichever panel is on top of the toolbar stack. The filter panel
            // applies the guid directly. The float photo adjust item applies it as well. The main
            // adjust item applies it only while its filter menu is open. With an empty stack
            // nothing happens.
            if (!mEditToolBarItemStack.isEmpty()) {
                EditToolBarItem.ItemView topItemView = mEditToolBarItemStack.peek().getView();
                if (topItemView instanceof FilterModelItem) {
                    if (mFilterItem != null) {
                        mFilterItem.setFilterResourceAndAutoExecute(guid);
                    }
                } else if (topItemView instanceof AdjustModelItem) {
                    if (topItemView.getToolBarType() == EditToolBarType.ADJUST_FLOAT_PHOTO) {
                        if (mFloatImageAdjustModelItem != null) {
                            mFloatImageAdjustModelItem.getView().setFilterResourceAndAutoExecute(guid);
                        }
                    } else {
                        if (mAdjustModelItem == null) {
                            return;
                        }
                        if (mAdjustModelItem.isShowFilterMenu()) {
                            mAdjustModelItem.setFilterResourceAndAutoExecute(guid);
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The layout list is rebuilt for the new photo count before the adjust and border controls are
     * updated.
     */
    @Override
    protected void onPhotoAdd() {
        mLayoutItem.updateLayoutData(fileCount);
        updateAdjustToolBars();
    }

    /**
     * Removes the photo from this screen's list and from Result's selection, then rebuilds the
     * layout list for the new count, capped at 16; for example, 18 photos minus one gives 17,
     * which is capped to 16. With an empty list only the toolbar state is refreshed.
     */
    @Override
    protected void deletePhoto(Photo photo) {
        if (photo == null || mPhotos == null) {
            return;
        }
        if (!mPhotos.isEmpty()) {
            mPhotos.remove(photo);
            Result.removePhoto(photo);
            fileCount = mPhotos != null ? mPhotos.size() : 0;
            fileCount = Math.min(fileCount, 16);
            mLayoutItem.updateLayoutData(fileCount);
        }
        updateAdjustToolBars();
    }

    /**
     * 根据图片的数量来设置各个选项开启与否
     */
    private void updateAdjustToolBars() {
        if (mPhotos == null) {
            return;
        }
        // 两张图时显示多图按钮，一张图时隐藏
        if (mPhotos.size() == 2) {
            if (mAdjustModelItem != null) {
                mAdjustModelItem.showBtnForSupportMultiPhotos();
            }
        } else if (mPhotos.size() == 1) {
            if (mAdjustModelItem != null) {
                mAdjustModelItem.hiddenBtnForSupportSinglePhotos();
            }
        }
        // The border controls follow the layout type, as in mLayoutListener: irregular layouts
        // show only the outer control.
        if (mCurrentSelectedLayout instanceof IrregularLayout) {
            mBorderItem.setAdjustVisibility(true, false, false);
        } else {
            mBorderItem.setAdjustVisibility(true, true, true);
        }
    }

    /**
     * The tracking event is sent even when the edit root view does not exist and no image was
     * added.
     */
    @Override
    protected void onFloatPhotoAdd(Photo photo) {
        if (mEditRootView != null) {
            mEditRootView.addFloatImage(photo);
        }
        EasyTracker.getInstance().sendEvent("ACT_SuccessAddPhoto", null);
    }

    /**
     * Turns piece selection back on after the filter tool turned it off, drops any piece being
     * handled and redraws. Float view selection is cleared only when asked.
     */
    @Override
    protected void exitEditMode(boolean hideDeleteIcon) {
        if (hideDeleteIcon) {
            mEditRootView.clearFloatViewSelectState();
        }
        mLayoutView.setCanBeSelected(true);
        mLayoutView.clearHandling();
        mLayoutView.invalidate();
    }

    /**
     * Delivered on the main thread so the layout item can touch its views; it only asks the item
     * to refresh its data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayoutDataChangeEvent(LayoutDataChangeEvent event) {
        mLayoutItem.notifyData();
    }

    /**
     * Runs once the photo data is ready. Photos are loaded into pieces, and the parent is told not
     * to intercept touches so gestures stay in the edit root. The canvas starts at the 1:1 ratio.
     * The border data is recorded as outer 0, inner 13 and round 16. The adjust item shows its
     * multi-photo button when there is more than one photo.
     */
    @Override
    protected void dataHasInit() {
        gDebug.d("==> start load photos from data init");
        loadPhoto();
        mEditRootView.getParent().requestDisallowInterceptTouchEvent(true);
        RatioType selectedRatio = RatioType.RATIO_INS_1_1;
        adjustRootViewSize(selectedRatio.getRatioInfo());
        if (mCurrentLayoutData != null) {
            mCurrentLayoutData.setLayoutLayout(mCurrentSelectedLayout);
        }
        if (mCurrentBorderData != null) {
            mCurrentBorderData.setOuterValue(0);
            mCurrentBorderData.setInnerData(13);
            mCurrentBorderData.setRoundData(16);
        }
        if (mBackgroundItem != null) {
            mBackgroundItem.setBitmapListData(getAllBitmap());
        }
        getSupportMaxHeight();
        if (mPhotos != null && mPhotos.size() > 1) {
            if (mAdjustModelItem != null) {
                mAdjustModelItem.showBtnForSupportMultiPhotos();
            }
        }
        if (mRatioItem != null) {
            mRatioItem.setSelectRatio(selectedRatio);
        }
    }

    @Override
    protected void initContainer() {
        // Background color 0 is fully transparent, so the edit root's background shows through
        // between and behind pieces.
        mLayoutView = new LayoutView(getContext());
        mLayoutView.setBackgroundColor(0);
        mLayoutView.setOnLayoutViewListener(new LayoutView.OnLayoutViewListener() {
            @Override
            public void onPieceSelected(LayoutPiece piece, int index, boolean hasChanged) {
                gDebug.d("==> onPieceSelected: " + index);
                onPhotoSelectedForLayout(index, hasChanged);
            }

            @Override
            public void onLongPress() {
                gDebug.d("==> onLongPress");
                if (mSwapPhotosTips != null) {
                    mSwapPhotosTips.setVisibility(View.VISIBLE);
                }
            }

            // changePosition keeps the photo data in step with the view's swap. An open adjust
            // panel is then closed, with its filter menu hidden first when it is showing, and the
            // swap tip is hidden.
            @Override
            public void onSwapPiece(int fromIndex, int toIndex) {
                changePosition(fromIndex, toIndex);
                if (mAdjustModelItem != null) {
                    if (mAdjustModelItem.isShown() && mAdjustModelItem.isShowFilterMenu()) {
                        mAdjustModelItem.hideFilterMenu();
                        exitEditToolBar();
                    } else if (mAdjustModelItem.isShown()) {
                        exitEditToolBar();
                    }
                }
                if (mSwapPhotosTips != null) {
                    mSwapPhotosTips.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPieceChanged() {
                gDebug.d("==> onPieceChanged ==>");
            }

            @Override
            public void onDragPiece(LayoutPiece piece, int index) {
                gDebug.d("==> onDragPiece: " + index);
                // A drag reporting -1 keeps the previous selection, so mCurrentSelectedIndex stays
                // valid for later replace calls.
                if (index != -1) {
                    mCurrentSelectedIndex = index;
                }
            }

            // Tapping away from the pieces closes the adjust filter menu and edit mode when that
            // menu is open, and it clears float photo selection in any case.
            @Override
            public void onClearHandling() {
                gDebug.d("==> onClearHandling enter");
                if (mAdjustModelItem != null && mAdjustModelItem.isShowFilterMenu()) {
                    hiddenSingleModeFilterMenu();
                    exitPhotoEditMode();
                    exitEditAndClearStatus();
                }
                clearFloatPhotoSelectedState();
            }

            // Lets the layout view know whether the adjust filter menu is open; it is true only in
            // that state.
            @Override
            public boolean isShowingImportantEditTool() {
                return mAdjustModelItem != null && mAdjustModelItem.isShowFilterMenu();
            }

            @Override
            public void onMoveActionUp() {
                gDebug.d("==> onMoveActionUp");
                // Finishing a move counts as a RESTORE edit action for the shared edit handling.
                onOperateEditAction(AdjustType.RESTORE);
            }

            @Override
            public void onActionUp() {
                gDebug.d("==> onActionUp");
                if (mSwapPhotosTips != null) {
                    mSwapPhotosTips.setVisibility(View.GONE);
                }
            }
        });
        mEditRootView.addView(mLayoutView);
    }

    /**
     * 设置当前选中的布局
     */
    private void setSelectedLayout() {
        List<LayoutLayout> ll = LayoutUtils.getLayoutLayouts(fileCount);
        LayoutThemeType themeType = LayoutThemeType.SLANT_LAYOUT;
        if (null == mStartLayoutArgs) {
            if (!ll.isEmpty()) {
                LayoutLayout layoutLayout = ll.get(0);
                if (layoutLayout instanceof IrregularLayout) {
                    themeType = LayoutThemeType.IRREGULAR_LAYOUT;

                } else if (layoutLayout instanceof StraightLayoutLayout) {
                    themeType = LayoutThemeType.STRAIGHT_LAYOUT;
                }

                int theme = layoutLayout.getLayoutInfo().theme;
                mCurrentSelectedLayout = LayoutUtils.getLayoutLayout(themeType, fileCount, theme);
                if (mLayoutItem != null) {
                    mLayoutItem.setSelectedIndex(0);
                }
            }
        } else {
            mCurrentSelectedLayout = LayoutUtils.getLayoutLayout(mStartLayoutArgs.getLayoutType(), fileCount, mStartLayoutArgs.getThemeId());
            if (mLayoutItem != null) {
                mLayoutItem.setSelectedIndex(mStartLayoutArgs.getPosition());
            }
        }

        if (mCurrentSelectedLayout != null) {
            if (mCurrentLayoutData != null) {
                mCurrentLayoutData.setLayoutLayout(mCurrentSelectedLayout);
            }
            if (mLayoutView != null) {
                mLayoutView.setLayoutLayout(mCurrentSelectedLayout);
            }
            EventBus.getDefault().post(new SaveProFlagShowEvent());
        }
    }

    /**
     * On a fresh start, the stored store-use type chooses which tab opens and what is preselected:
     * a layout id, a background guid or a sticker guid. A null type is treated as NONE, and FONT
     * takes the NONE path. A draft restore always opens tab 0. This may call setToolBarItemList
     * again right after initBottomToolBar did.
     */
    @Override
    protected void restoreConfigs() {
        if (mEditToolBarItems == null || mEditToolBarItems.isEmpty()) {
            return;
        }

        if (!mIsRestoreFromDraft) {
            FunctionController.LayoutStartConfig layoutStartConfig = FunctionController.getInstance().getLayoutStartConfig();

            StoreUseType storeUseType = layoutStartConfig.getStoreUseType();
            if (storeUseType == null) {
                storeUseType = StoreUseType.NONE;
            }
            String resourceGuid = layoutStartConfig.getStoreUseGuid();
            String layoutId = layoutStartConfig.getLayoutId();
            switch (storeUseType) {
                case LAYOUT:
                    // indexOf relies on EditToolBarItem.equals matching a new wrapper around the
                    // same item; if it does not, the index is -1.
                    int layoutIndex = mEditToolBarItems.indexOf(new EditToolBarItem<>(mLayoutItem));
                    setToolBarItemList(mEditToolBarItems, layoutIndex);
                    gDebug.d("layoutId id = " + layoutId);
                    mLayoutItem.setSelectedLayout(layoutId);
                    EventBus.getDefault().post(new SaveProFlagShowEvent());
                    break;
                case BACKGROUND:
                    int backgroundIndex = mEditToolBarItems.indexOf(new EditToolBarItem<>(mBackgroundItem));
                    mBackgroundItem.setSelectedGuid(resourceGuid);
                    setToolBarItemList(mEditToolBarItems, backgroundIndex);
                    break;
                case STICKER:
                    int stickerIndex = mEditToolBarItems.indexOf(new EditToolBarItem<>(mStickerItem));
                    mStickerItem.setSelectedGuid(resourceGuid);
                    setToolBarItemList(mEditToolBarItems, stickerIndex);
                    break;
                case FONT:
                case NONE:
                    if (mStartLayoutArgs == null) {
                        setToolBarItemList(mEditToolBarItems, 0);
                    } else {
                        setToolBarItemList(mEditToolBarItems, -1);
                    }
                    break;
                default:
                    break;
            }
        } else {
            setToolBarItemList(mEditToolBarItems, 0);
        }
    }

    /**
     * 初始化工具条
     */
    private void initBottomToolBar() {
        // 布局
        LayoutGroupModelItem layoutGroupModelItem = getLayoutGroupItem();
        mLayoutItem = getLayoutItem(mLayoutListener);
        mRatioItem = getRatioItem(mRatioListener);
        mRatioItem.hideSegmentBorder();
        mBorderItem = getBorderItem(mBorderListener);

        mLayoutItem.hideTitleContainer();
        mLayoutItem.hideExtraContainer();
        mRatioItem.hideTitleContainer();
        mRatioItem.hideExtraContainer();
        mBorderItem.hideTitleContainer();
        mBorderItem.hideExtraContainer();

        List layoutGroupToolbarModelList = new ArrayList<>();
        layoutGroupToolbarModelList.add(new EditToolBarItem(mLayoutItem));
        layoutGroupToolbarModelList.add(new EditToolBarItem(mRatioItem));
        layoutGroupToolbarModelList.add(new EditToolBarItem(mBorderItem));

        layoutGroupModelItem.setData(layoutGroupToolbarModelList);
        // 背景
        mBackgroundItem = getBackgroundItem(mBackgroundListener);
        // 滤镜
        mFilterItem = getFilter(mFilterListener);
        // 贴纸
        mStickerItem = getStickerItem(mStickerListener);
        // 文字
        mTextItem = getText(mTextListener);
        // 相框
        mFrameItem = getFrameModeItem();

        // 添加图片
        mAddPhotoItem = getAddPhotoItem();
        // 调整菜单
        mAdjustModelItem = getAdjust(AdjustAdapter.AdjustTheme.NORMAL_RESTORE, mAdjustListener);

        mEditToolBarItems = new ArrayList<>();
        EditToolBarItem<LayoutGroupModelItem> addLayoutGroupItem = new EditToolBarItem<>(layoutGroupModelItem);
        mEditToolBarItems.add(addLayoutGroupItem);

        mEditToolBarItems.add(new EditToolBarItem(mBackgroundItem));
        mEditToolBarItems.add(new EditToolBarItem(mFilterItem));
        mEditToolBarItems.add(new EditToolBarItem(mStickerItem));
        mEditToolBarItems.add(new EditToolBarItem(mTextItem));
        mEditToolBarItems.add(new EditToolBarItem(mFrameItem));
        mEditToolBarItems.add(new EditToolBarItem(getGraffitiItem()));
        mEditToolBarItems.add(new EditToolBarItem(mAddPhotoItem));
        mEditToolBarItems.add(new EditToolBarItem(mAdjustModelItem));
        mEditToolBarItems.add(getStickerAdjustItem());

        // Float photo adjust works on the edit root's float images: filtered bitmaps replace the
        // float photo at that index as a FILTER change, and leaving the menu stops drawing the
        // selection circle.
        mFloatImageAdjustModelItem = new EditToolBarItem<>(getFloatImageAdjust(new AdjustListener() {
            @Override
            public void onAdjustExit() {
                if (mEditRootView != null) {
                    mEditRootView.setFloatPhotoDrawCircle(false);
                }
            }

            @Override
            public void reloadFilterPhoto(int adjusterFilterIndex, Bitmap bitmap) {
                if (mEditRootView == null) {
                    return;
                }
                mEditRootView.replaceFloatPhoto(adjusterFilterIndex, bitmap, AdjustType.FILTER);
            }

            @Override
            public void viewChangeWhenFilterShow() {
                onAdjustFilterShow();
            }

            @Override
            public void viewChangeWhenFilterHide() {
                onAdjustFilterHide();
            }
        }));
        mEditToolBarItems.add(mFloatImageAdjustModelItem);

        if (null == mStartLayoutArgs) {
            setToolBarItemList(mEditToolBarItems, 0);
        } else {
            setToolBarItemList(mEditToolBarItems, -1);
        }
    }

    /**
     * Also replaces mCurrentLayoutData with a new LayoutData, which the item listener, draft
     * saving and setSelectedLayout all read, so it must run before those.
     */
    private LayoutModelItem getLayoutItem(LayoutListener layoutListener) {
        mCurrentLayoutData = new LayoutData();
        LayoutModelItem layoutItem = new LayoutModelItem(getContext(), fileCount);
        layoutItem.setOnLayoutModelItemListener(new LayoutModelItem.OnLayoutModelItemListener() {
            @Override
            public void onItemClicked(LayoutLayout layoutLayout, int index) {
                // The chosen layout is recorded before the free-trial check so that
                // onLayoutConfirm can later see whether it is locked.
                mCurrentLayoutData.setLayoutLayout(layoutLayout);
                if (MainRemoteConfigHelper.isResourceFreeTrialEnable() && layoutLayout.isLocked()) {
                    showProResourceUseDialogIfNeed();
                }
                layoutListener.layoutItemClicked(layoutLayout, index);
                EventBus.getDefault().post(new SaveProFlagShowEvent());

                if (mLayoutView != null) {
                    mLayoutView.setIsNeedDrawAllSelectedAreaBorder(false);
                }
                if (mLayoutView != null) {
                    // Picking a layout resets the border to outer 0, padding 8 and radius 16 in
                    // the view and the border item, while the border data records 13 for the inner
                    // value, as dataHasInit does.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutView.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    mLayoutView.setLayoutParams(layoutParams);

                    mLayoutView.setPiecePadding(8);
                    mLayoutView.setPieceRadian(16);
                    mLayoutView.postInvalidate();
                }
                if (mBorderItem != null) {
                    mBorderItem.setInitData(0, 8, 16);
                }
                if (mCurrentBorderData != null) {
                    mCurrentBorderData.setOuterValue(0);
                    mCurrentBorderData.setInnerData(13);
                    mCurrentBorderData.setRoundData(16);
                }
                updateSubFunctionsState(MainItemType.LAYOUT, true);
            }

            @Override
            public void onItemDownloadClicked(LayoutThemeType type, int index, OnResourceDownloadListener listener) {
                // The cast assumes only irregular layouts are downloadable; another layout type
                // here would throw ClassCastException. Without server extra data nothing is
                // downloaded.
                IrregularLayout irregularLayout = (IrregularLayout) LayoutUtils.getLayoutLayout(type, fileCount, index);
                mCurrentLayoutData.setLayoutLayout(irregularLayout);
                ServerLayoutExtraData extraData = irregularLayout.getServerLayoutExtraData();
                if (extraData != null) {
                    LayoutDataItem layoutDataItem = extraData.getLayoutDataItem();
                    if (MainRemoteConfigHelper.isResourceFreeTrialEnable() && irregularLayout.isLocked()) {
                        showProResourceUseDialogIfNeed();
                    }
                    DownloadManager.getInstance().downloadLayoutResource(getContext(), layoutDataItem, listener);
                }
            }

            @Override
            public void onLayoutConfirm() {
                // Pro users and free-trial setups just close the panel. Otherwise a locked layout
                // asks for a rewarded video, with LAYOUT_CLOSE recorded as the reward type, and an
                // unlocked one closes.
                ProLicenseController proLicenseController = ProLicenseController.getInstance(getContext());
                if (proLicenseController.isPro() || MainRemoteConfigHelper.isResourceFreeTrialEnable()) {
                    exitEditAndClearStatus();
                } else {
                    LayoutLayout layoutLayout = mCurrentLayoutData.getLayoutLayout();
                    if (layoutLayout != null && layoutLayout.isLocked()) {
                        mRewardedResourceType = RewardedResourceType.LAYOUT_CLOSE;
                        showWatchRewardedForUseVideo("unlock_tool_layout", "");
                    } else {
                        exitEditAndClearStatus();
                    }
                }
            }
        });
        return layoutItem;
    }

    /**
     * Both add paths open the single photo picker, with 7 for layout photos and 8 for float
     * photos, and close the toolbar one second later. Neither code has its own branch in
     * onActivityResult, so those results fall through to super.
     */
    @Override
    protected AddPhotoModelItem getAddPhotoItem() {
        AddPhotoSelectModelItem addPhotoModelItem = new AddPhotoSelectModelItem(getContext());
        addPhotoModelItem.setOnAddPhotoListener(new AddPhotoSelectModelItem.AddPhotoSelectListener() {
            @Override
            public void onCancel() {
                EasyTracker.getInstance().sendEvent("ACT_CloseAddLayout", null);
                exitEditAndClearStatus();
            }

            @Override
            public void addLayoutPhoto() {
                EasyTracker.getInstance().sendEvent("CLK_AddToLayout", null);
                // 将图片添加到布局中
                PhotosSingleSelectorActivity.start(MakerLayoutActivity.this, "add_to_layout", true, true, 7);
                mHandler.postDelayed(() -> {
                    exitEditToolBar();
                }, 1000);
            }

            @Override
            public void addFloatPhoto() {
                Map<String, Object> addOnPhotoParams = new EasyTracker.EventParamBuilder().add("scene", "layout").build();
                EasyTracker.getInstance().sendEvent("CLK_AddOnPhoto", addOnPhotoParams);

                PhotosSingleSelectorActivity.start(MakerLayoutActivity.this, "add_on_photo", true, true, 8);
                mHandler.postDelayed(() -> {
                    exitEditToolBar();
                }, 1000);
            }
        });
        return addPhotoModelItem;
    }

    @Override
    protected void loadPhoto() {
        // Every bitmap is logged before the pieces are built; the view then gets default padding 8
        // and radius 16, and each piece is filled to its area.
        List<Bitmap> photos = getAllBitmap();
        for (Bitmap bitmap : photos) {
            gDebug.d("==> item bitmap info:" + bitmap.toString());
        }
        mLayoutView.addBitmapPieces(photos);
        mLayoutView.setPiecePadding(8);
        mLayoutView.setPieceRadian(16);
        mLayoutView.fillPieceArea();
    }

    /**
     * The selected piece's bitmap is swapped. For replace, crop and cutout the piece is also
     * restored and fitted to its area again, while other types skip that step.
     */
    @Override
    protected void replaceBitmap(Bitmap bitmap, AdjustType adjustType) {
        mLayoutView.replace(bitmap);
        if (adjustType == AdjustType.REPLACE
                || adjustType == AdjustType.CROP
                || adjustType == AdjustType.CUTOUT) {
            mLayoutView.restore();
            mLayoutView.pieceArea();
        }
    }

    @Override
    protected void addBlurry(Bitmap bitmap) {
        // Blurred bitmaps are handed to the background item as extra entries.
        mBackgroundItem.addExtraBlurryBitmap(bitmap);
    }

    @Override
    protected void restoreBitmap() {
        mLayoutView.restore();
    }

    /**
     * Flips pass -1 on one axis of the piece scale, and rotations turn the piece by a quarter turn
     * in either direction.
     */
    @Override
    public void verticalFlip() {
        mLayoutView.scale(1, -1);
    }

    @Override
    public void horizontalFlip() {
        mLayoutView.scale(-1, 1);
    }

    @Override
    public void rotateLeft() {
        mLayoutView.rotate(-90);
    }

    @Override
    public void rotateRight() {
        mLayoutView.rotate(90);
    }

    /**
     * Captures the edit root at the default image size, opens the graffiti fragment over it, and
     * turns the drawing into a GRAFFITI bitmap sticker sized to the root. The captured bitmap is
     * recycled once the sticker exists, and the fragment is dismissed. The sticker is then moved
     * to the first and third values of result.first.
     */
    @Override
    protected void onGraffitiBrushes() {
        EasyTracker.getInstance().sendEvent("select_tool_bar_type",
                new EasyTracker.EventParamBuilder()
                        .add("type", "brush")
                        .add("activity", "layout")
                        .build());
        EasyTracker.getInstance().sendEvent("CLK_GraffitiBrush", null);
        Bitmap cachedBitmap = mEditRootView.getBitmapFromEditRootView(mDefaultImageWidth, mDefaultImageHeight);
        Bitmap bitmap = createResultBitmap(cachedBitmap);
        EditGraffitiFragment fragment = EditGraffitiFragment.newInstance();
        fragment.setShowBitmap(bitmap);
        fragment.setOriginalViewSize(mEditRootView.getWidth(), mEditRootView.getHeight());
        fragment.setOnGraffitiListener((undoPaints, hasPaints, result) -> {
            setCurrentEditViewBounds();
            BitmapSticker sticker = new BitmapSticker(getContext(), result.second, StickerType.GRAFFITI, mEditRootView.getWidth(), mEditRootView.getHeight());
            mEditRootView.addBitmapSticker(sticker);
            EventBus.getDefault().post(new SaveProFlagShowEvent());
            if (bitmap != null) {
                bitmap.recycle();
            }
            fragment.dismissAllowingStateLoss();
            // The move is posted so that it runs after the sticker has been added to the root
            // view, in whose own coordinates the fragment, sized by it, gives the result.
            mHandler.post(() -> sticker.moveTo(result.first[0], result.first[2], 0, 0));
        });

        fragment.showSafely(MakerLayoutActivity.this, "EditGraffitiFragment");
    }

    /**
     * Same flow as onGraffitiBrushes but with a MOSAIC sticker. The move is posted on a new
     * Handler created on the calling thread's looper, so it runs after the sticker has been added.
     */
    @Override
    protected void onGraffitiMosaic() {
        EasyTracker.getInstance().sendEvent("select_tool_bar_type",
                new EasyTracker.EventParamBuilder()
                        .add("type", "mosaic")
                        .add("activity", "layout")
                        .build());
        EasyTracker.getInstance().sendEvent("CLK_GraffitiMosaic", null);

        Bitmap cachedBitmap = mEditRootView.getBitmapFromEditRootView(mDefaultImageWidth, mDefaultImageHeight);
        Bitmap bitmap = createResultBitmap(cachedBitmap);

        EditMosaicFragment fragment = EditMosaicFragment.newInstance();
        fragment.setShowBitmap(bitmap);
        fragment.setOriginalViewSize(mEditRootView.getWidth(), mEditRootView.getHeight());
        fragment.setOnGraffitiListener(result -> {
            setCurrentEditViewBounds();

            BitmapSticker sticker = new BitmapSticker(getContext(), result.second, StickerType.MOSAIC, mEditRootView.getWidth(), mEditRootView.getHeight());
            mEditRootView.addBitmapSticker(sticker);
            EventBus.getDefault().post(new SaveProFlagShowEvent());
            if (bitmap != null) {
                bitmap.recycle();
            }
            fragment.dismissAllowingStateLoss();

            new Handler().post(() -> sticker.moveTo(result.first[0], result.first[2], 0, 0));
        });
        fragment.showSafely(MakerLayoutActivity.this, "EditMosaicFragment");
    }

    /**
     * Checks VIP resources for the layout pieces and then for the float photos. The float list is
     * copied first, so removing deleted float images with the iterator does not change the root
     * view's own list.
     */
    @Override
    protected void checkFilter(List<ResourceInfo> resourceInfos, boolean fromFilter, EasyTracker.EventParamBuilder builder) {
        checkFilterVipResources(mDataCurrentList, resourceInfos, fromFilter, builder);

        if (mEditRootView != null) {
            List<BitmapWithFilterData> floatPhotoDataCurrentList = mEditRootView.getFloatPhotoDataCurrentList();
            List<BitmapWithFilterData> newDataList = new ArrayList<>(floatPhotoDataCurrentList);
            Iterator<BitmapWithFilterData> iterator = newDataList.iterator();
            while (iterator.hasNext()) {
                BitmapWithFilterData next = iterator.next();
                int index = next.getFilterData().getIndex();
                boolean isDeleted = mEditRootView.getFloatImageHasDeleted(index);
                if (isDeleted) {
                    iterator.remove();
                }
            }

            checkFilterVipResources(newDataList, resourceInfos, fromFilter, builder);
        }
    }

    /**
     * Download progress goes to the background item only once it exists.
     */
    @Override
    protected void updateBackgroundDataDownloadState(StoreCenterBackgroundDataDownloadEvent event) {
        if (mBackgroundItem != null) {
            mBackgroundItem.updateDownloadProgress(event);
        }
    }

    /**
     * Download progress goes to the sticker item only once it exists.
     */
    @Override
    protected void updateStickerDataDownloadState(StoreCenterStickerDataDownloadEvent event) {
        if (mStickerItem != null) {
            mStickerItem.updateDownloadProgress(event);
        }
    }

    /**
     * Drops any piece selection and redraws so no handling marks remain, then tracks the
     * tap_save_layout event with the photo count.
     */
    @Override
    protected void clearViewState() {
        mLayoutView.clearHandling();
        mLayoutView.invalidate();

        EasyTracker.getInstance().sendEvent("tap_save_layout",
                new EasyTracker.EventParamBuilder()
                        .add("pics_count", String.valueOf(fileCount))
                        .build());

    }

    @Override
    protected void exchangePhoto(int dragViewIndex, int targetViewIndex) {
        // Swapping is left to the layout view, which exchanges the two pieces by index.
        mLayoutView.exchange(dragViewIndex, targetViewIndex);
    }

    /**
     * Waits 300 ms, then writes each part of the draft into mDraftManager on the handler.
     * SaveDraftTask is queued only after all parts are set, so it sees a complete snapshot. The
     * save type and the reminder time are then stored, and the reminder show count is reset to 0.
     */
    @Override
    public void saveDraftInfo(String saveDraftType) {
        if (mDraftManager == null) {
            return;
        }
        mHandler.postDelayed(() -> {
            saveDraftLayoutBaseInfo();
            saveDraftLayoutInfo();
            saveDraftBackgroundInfo();
            saveDraftSinglePhotoInfo();
            saveDraftStickerInfo();
            saveDraftTextInfo();
            saveDraftFrameInfo();
            saveDraftFloatImageInfo();

            DraftSingleThreadPoolUtils.getInstance().execute(new SaveDraftTask());
            ConfigHost.setDraftSaveType(getContext(), saveDraftType);
            NotificationReminderConfigHost.setDraftUpdateLastTime(getContext(), System.currentTimeMillis());
            NotificationReminderConfigHost.setDraftUpdateShowCount(getContext(), 0);
        }, 300);

    }

    private void saveDraftLayoutBaseInfo() {
        if (mDraftManager == null || mLayoutView == null) {
            return;
        }

        List<DraftPhoto> draftPhotoList = new ArrayList<>();
        List<LayoutPiece> layoutPieces = mLayoutView.getLayoutPieces();
        boolean slantable = false;
        if (mCurrentLayoutData != null) {
            // Only slant and straight layouts have their piece corners saved.
            if (mCurrentLayoutData.getLayoutLayout() != null && (mCurrentLayoutData.getLayoutLayout().getLayoutInfo().themeType == LayoutThemeType.SLANT_LAYOUT || mCurrentLayoutData.getLayoutLayout().getLayoutInfo().themeType == LayoutThemeType.STRAIGHT_LAYOUT)) {
                slantable = true;
            }
        }
        // The loop stops at the shortest of the three lists; for example, 4 photos, 4 originals
        // and 3 current bitmaps give indexes 0 to 2.
        int leastSize = Math.min(mPhotos.size(), Math.min(mDataOriginalList.size(), mDataCurrentList.size()));
        for (int i = 0; i < leastSize; i++) {
            // When checkParametersIsValid returns true, this index is skipped and no DraftPhoto is
            // saved for it.
            if (checkParametersIsValid(i)) {
                continue;
            }
            if (i < layoutPieces.size()) {
                Photo photo = mPhotos.get(i);
                Bitmap originalBitmap = mDataOriginalList.get(i).getBitmap();
                Bitmap currentBitmap = mDataCurrentList.get(i).getBitmap();

                // 原图
                DraftPhoto draftPhoto = new DraftPhoto(i + 1, photo, photo.uri.toString(), originalBitmap, currentBitmap);
                draftPhoto.setOriginalFilterData(mDataOriginalList.get(i).getFilterData());
                draftPhoto.setOriginalAdjustData(mDataOriginalList.get(i).getAdjustData());

                draftPhoto.setResultFilterData(mDataCurrentList.get(i).getFilterData());
                draftPhoto.setResultAdjustData(mDataCurrentList.get(i).getAdjustData());

                LayoutPiece piece = layoutPieces.get(i);
                Matrix matrix = piece.getMatrix();
                // Matrix.getValues fills the 3x3 matrix in row order, and restoreDraftLayoutData
                // writes the same nine values back with setValues.
                float[] values = new float[9];
                matrix.getValues(values);
                draftPhoto.setValues(values);
                if (slantable) {
                    Area area = piece.getArea();
                    if (area instanceof SlantArea) {
                        SlantArea slantArea = (SlantArea) area;
                        draftPhoto.setLeftTop(new DraftPoint(slantArea.getLeftTop().x, slantArea.getLeftTop().y));
                        draftPhoto.setLeftBottom(new DraftPoint(slantArea.getLeftBottom().x, slantArea.getLeftBottom().y));

                        draftPhoto.setRightTop(new DraftPoint(slantArea.getRightTop().x, slantArea.getRightTop().y));
                        draftPhoto.setRightBottom(new DraftPoint(slantArea.getRightBottom().x, slantArea.getRightBottom().y));
                    }
                }
                draftPhotoList.add(draftPhoto);
            }
        }
        saveDraftTypeAndThumbImage(draftPhotoList);
    }

    /**
     * Saves the layout's id, count, theme, theme type and lock flag. Each divider line's start,
     * end and direction is appended to the list held by DraftLayoutInfo. Ratio and border are
     * saved on their own, even when no layout is set.
     */
    private void saveDraftLayoutInfo() {
        if (mDraftManager == null) {
            return;
        }

        if (mCurrentLayoutData != null) {
            LayoutLayout layoutLayout = mCurrentLayoutData.getLayoutLayout();
            if (layoutLayout != null) {
                LayoutLayout.LayoutInfo layoutInfo = layoutLayout.getLayoutInfo();
                if (layoutInfo != null) {
                    DraftLayoutInfo draftLayoutInfo = new DraftLayoutInfo(layoutLayout.getId(), layoutInfo.count, layoutInfo.theme, layoutInfo.themeType, layoutLayout.isLocked());
                    List<Line> lines = mCurrentLayoutData.getLayoutLayout().getLines();
                    if (!lines.isEmpty()) {
                        List<DraftLine> draftLines = draftLayoutInfo.getLines();
                        for (int i = 0; i < lines.size(); i++) {
                            Line line = lines.get(i);
                            DraftLine draftLine = new DraftLine(new DraftPoint(line.startPoint().x, line.startPoint().y),
                                    new DraftPoint(line.endPoint().x, line.endPoint().y),
                                    line.direction());
                            draftLines.add(draftLine);
                        }
                    }
                    mDraftManager.setLayoutInfo(draftLayoutInfo);
                }
            }
        }

        if (mCurrentRatioData != null) {
            mDraftManager.setRatioInfo(mCurrentRatioData.getRatioInfo());
        }

        if (mCurrentBorderData != null) {
            mDraftManager.setBorderInfo(mCurrentBorderData);
        }
    }

    /**
     * The ratio is restored at once so the canvas size is right first. The remaining parts are
     * posted to run after the current main-thread work. One second later the screen leaves edit
     * mode, recomputes the height limit, hides the loading progress and allows editing.
     */
    @Override
    protected void restoreInfoFromDraft() {
        if (mIsRestoreFromDraft && mCurrentDraftInfo != null) {
            restoreDraftRatioData();
            mHandler.post(() -> {
                restoreDraftLayoutData();
                restoreDraftBackgroundData();
                restoreDraftGlobalFilterData();
                restoreDraftStickerData();
                restoreDraftTextData();
                restoreDraftFrameData();

                restoreDraftFloatPhotoData();
                restoreDraftBorderData();
            });
            mHandler.postDelayed(() -> {
                exitEditAndClearStatus();
                getSupportMaxHeight();
                endDataInitAndHideLoadingProgress();
                if (mLayoutView != null) {
                    mLayoutView.setIfCanEnterEditMode(true);
                }
                EventBus.getDefault().post(new SaveProFlagShowEvent());
            }, 1000);
        }
    }

    /**
     * Rebuilds the draft's layout, selects it in the list when its id is found among the layouts
     * for fileCount, and applies it. For slant and straight layouts, saved line points overwrite
     * the current lines in order (extra draft lines are ignored), saved corners reshape the
     * SlantArea pieces, and the layout is updated. Finally every piece gets its saved matrix.
     */
    private void restoreDraftLayoutData() {
        if (null != mCurrentDraftInfo) {
            DraftLayoutInfo draftLayoutInfo = mCurrentDraftInfo.getLayoutInfo();
            if (null != draftLayoutInfo) {
                LayoutLayout layoutLayout = LayoutUtils.getLayoutLayout(draftLayoutInfo.getThemeType(),
                        draftLayoutInfo.getCount(),
                        draftLayoutInfo.getTheme());
                int currentLayoutIndex = -1;
                List<LayoutLayout> layoutLayouts = LayoutUtils.getLayoutLayouts(fileCount);
                if (layoutLayouts.size() > 0) {
                    for (int i = 0; i < layoutLayouts.size(); i++) {
                        if (layoutLayouts.get(i).getId().equals(layoutLayout.getId())) {
                            currentLayoutIndex = i;
                            break;
                        }
                    }
                }

                if (mLayoutItem != null && currentLayoutIndex >= 0) {
                    mLayoutItem.setSelectedIndex(currentLayoutIndex);
                    mLayoutItem.updateSelectedLayout();
                }

                // photoList is indexed by piece position below, so it must have at least one entry
                // per piece; lines and areas are read from the layout now held in
                // mCurrentLayoutData.
                List<DraftLine> draftLines = mCurrentDraftInfo.getLayoutInfo().getLines();
                List<LayoutPiece> layoutPieces = mLayoutView.getLayoutPieces();
                List<DraftPhoto> photoList = mCurrentDraftInfo.getBaseInfo().getPhotoList();
                LayoutLayout layoutLayoutCurrent = mCurrentLayoutData.getLayoutLayout();
                if (layoutLayoutCurrent != null && (layoutLayoutCurrent.getLayoutInfo().themeType == LayoutThemeType.SLANT_LAYOUT || layoutLayoutCurrent.getLayoutInfo().themeType == LayoutThemeType.STRAIGHT_LAYOUT)) {
                    List<Line> lines = layoutLayoutCurrent.getLines();
                    for (int i = 0; i < draftLines.size(); i++) {
                        if (i < lines.size()) {
                            Line line = lines.get(i);
                            DraftLine draftLine = draftLines.get(i);
                            line.startPoint().x = draftLine.getStart().x;
                            line.startPoint().y = draftLine.getStart().y;

                            line.endPoint().x = draftLine.getEnd().x;
                            line.endPoint().y = draftLine.getEnd().y;
                        }
                    }
                    for (int i = 0; i < layoutPieces.size(); i++) {
                        Area area = layoutPieces.get(i).getArea();
                        if (area instanceof SlantArea) {
                            SlantArea slantArea = (SlantArea) area;
                            DraftPhoto draftPhoto = photoList.get(i);
                            if (draftPhoto != null) {
                                slantArea.updateArea(draftPhoto.getLeftTop(), draftPhoto.getLeftBottom(), draftPhoto.getRightTop(), draftPhoto.getRightBottom());
                            }
                        }
                    }
                    layoutLayoutCurrent.update();
                }

                // Matrices are written last so the restored transforms apply to the pieces after
                // their areas have been reshaped.
                for (int i = 0; i < layoutPieces.size(); i++) {
                    layoutPieces.get(i).getMatrix().setValues(photoList.get(i).getValues());
                }
                mLayoutView.postInvalidate();
            }
        }
    }

    /**
     * Returns the activity itself, and the toolbar items and decode code above use it as their
     * Context.
     */
    @Override
    public Context getContext() {
        return MakerLayoutActivity.this;
    }
}
