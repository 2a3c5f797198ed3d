package com.welvelix.photoeditor.main.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.lib.cachebitmaps.manager.BitmapCacheManager;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.lib_guideview.util.ScreenUtils;
import com.welvelix.photoeditor.components.effects.fragments.EditDoubleExposeFragment;
import com.welvelix.photoeditor.components.ucrop.UCrop;
import com.welvelix.photoeditor.explore.ExploreDistributionHelper;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.hd.LoadScaleBitmapFactory;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.bridge.EditBitmapStickerRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCanvasRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCropRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFilterOrAdjustRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFloatPhotoRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFrameRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditReplaceBitmapRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditTextStickerRevokeBridge;
import com.welvelix.photoeditor.main.ui.contract.MakerEditContract;
import com.welvelix.photoeditor.main.ui.fragment.FullWaitingDialogFragment;
import com.welvelix.photoeditor.main.ui.presenter.MakerEditPresenter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.adjust.AdjustType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.fragment.EditFilterAndAdjustFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.ApplyEditCanvasBean;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.fragment.EditCanvasFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;
import com.welvelix.photoeditor.main.utils.FileUtils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Edit screen for a single picture. It shrinks the editing area while a tool bar is open and
 * routes each returned result by request code. It also links each kind of edit to the undo/redo
 * history through the revoke bridges.
 */
@RequiresPresenter(MakerEditPresenter.class)
public class MakerEditActivity extends EditToolBarActivity<MakerEditContract.P> implements
        MakerEditContract.V, View.OnClickListener, EditBitmapStickerRevokeBridge,
        EditTextStickerRevokeBridge, EditFilterOrAdjustRevokeBridge, EditReplaceBitmapRevokeBridge, EditCanvasRevokeBridge, EditCropRevokeBridge, EditFloatPhotoRevokeBridge, EditFrameRevokeBridge {
    private static final ThLog gDebug = ThLog.fromClass(MakerEditActivity.class);
    private ImageView mOriginalImage;
    private ImageView mCompareImage;
    private RatioInfo mOriginalRatio;
    /**
     * Default fit ratio. dataHasInit replaces it with the first 1:1 ratio it finds among RatioType
     * values, so this only lasts when no such type exists.
     */
    private RatioInfo mFitRatio = RatioType.RATIO_INS_1_1.getRatioInfo();
    private ApplyEditCanvasBean mCurrentApplyEditCanvasBean;
    /**
     * A null value means no fit-mode matrix has been stored since the last reset.
     */
    private float[] mFitModeMatrixValue;
    private EditFilterAndAdjustFragment mEditFilterAndAdjustFragment;
    private EditCanvasFragment mEditCanvasFragment;

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        // Undo and redo go through the shared revoke view model. Every other id falls through to
        // the parent handler.
        if (resId == R.id.iv_undo) {
            getEditRevokeViewModel().undo();
        } else if (resId == R.id.iv_redo) {
            getEditRevokeViewModel().redo();
        } else {
            super.onClick(view);
        }
    }

    /**
     * 重置适应平铺按钮的矩阵数据
     */
    private void resetFitModeMatrix() {
        mFitModeMatrixValue = null;
        // The canvas bean may not exist yet. When it does, its touch/scale flag is cleared so a
        // later fit apply does not reuse the old matrix.
        if (mCurrentApplyEditCanvasBean != null) {
            mCurrentApplyEditCanvasBean.setHasTouchOrScale(false);
        }
    }

    /**
     * 编辑画布的大小，
     * 当toolbar打开后，预留空间不足，则进行贴纸view缩小
     *
     * @param toolBarItem EditToolBarItem
     */
    @Override
    protected void scaleStickerContainer(EditToolBarItem<?> toolBarItem) {
        EditToolBarType type = toolBarItem.getToolBarType();
        // Sticker, text and float-photo bars never shrink the canvas. restoreStickerContainer
        // skips the same four types, so the two lists must stay identical or a scale will not be
        // undone.
        if (type == EditToolBarType.STICKER || type == EditToolBarType.ADJUST_STICKER
                || type == EditToolBarType.TEXT || type == EditToolBarType.ADJUST_FLOAT_PHOTO) {
            return;
        }

        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // The cast truncates before doubling, so a 12.5px dimension gives 24, not 25.
        int defaultPadding = (int) getResources().getDimension(R.dimen.container_padding) * 2;
        int mainBarToolHeight = (int) getResources().getDimension(R.dimen.tool_bar_main_height);
        int extraToolBarHeight;
        switch (Objects.requireNonNull(toolBarItem.getToolBarType())) {
            case FRAME:
                // The frame bar subtracts the padding while every other bar adds it, so frames get
                // about two paddings more room.
                extraToolBarHeight = mExtraFuncContainer.getMeasuredHeight() - defaultPadding;
                break;
            default:
                extraToolBarHeight = mExtraFuncContainer.getMeasuredHeight() + defaultPadding;
        }

        if (!ProLicenseController.getInstance(AppContext.get()).isPro()) {
            // Users who are not on the pro license get an extra half main-bar height reserved
            // (integer division, so 113 gives 56).
            extraToolBarHeight += (mainBarToolHeight / 2);
        }
        // Computed only once, while the field is still 0. Later calls reuse the first value.
        if (mContentViewMaxHeight == 0) {
            mContentViewMaxHeight = getResources().getDisplayMetrics().heightPixels
                    - statusBarHeight - defaultPadding;
        }

        //减去toolbar高度、预留高度、statusBar高度、上下padding
        int allowableSize = mContentViewMaxHeight - extraToolBarHeight - statusBarHeight
                - defaultPadding + mainBarToolHeight;
        int width = mEditContainer.getWidth();
        int height = mEditContainer.getHeight();
        gDebug.d("==> edit container size, width:" + width + " height:" + height);
        // Only shrinks when the container reaches the allowed height. With height 2000 and allowed
        // 1800, the scale is 0.9, so a 1080 width becomes 972.
        if (height >= allowableSize) {
            //进行缩放，高度偏移
            float targetHeightScale = allowableSize * 1.0f / height;
            scaleStickerViewByAnimation(width, height,
                    (int) (width * targetHeightScale), allowableSize);
        }
    }

    private void scaleStickerViewByAnimation(int initWidth, int initHeight,
                                             int targetWidth, int targetHeight) {
        float scaleXValue = (targetWidth * 1.0f / initWidth);
        float scaleYValue = (targetHeight * 1.0f / initHeight);
        // The canvas is only ever shrunk here. A factor above 1 on either axis cancels the
        // animation entirely.
        if (scaleXValue > 1 || scaleYValue > 1) {
            return;
        }
        // The 0..1 int range is only a timer. The listeners read the animated fraction and
        // interpolate the real scale from 1 down to the target.
        ValueAnimator scaleAnimator = ValueAnimator.ofInt(0, 1);
        final float sx = scaleXValue;
        scaleAnimator.addUpdateListener(valueAnimator -> {
            float fraction = valueAnimator.getAnimatedFraction();
            //缩放动画效果
            mContainerGroup.setScaleX(1 - (1 - sx) * fraction);
            mContainerGroup.setScaleY(1 - (1 - scaleYValue) * fraction);
        });

        // Half the height lost, so the shrunken canvas stays top-aligned. 2000 down to 1800 moves
        // it up by 100px at fraction 1.
        int yOffset = (initHeight - targetHeight) / 2;
        ValueAnimator offsetAnimator = ValueAnimator.ofInt(0, 1);
        offsetAnimator.addUpdateListener(valueAnimator -> {
            float fraction = valueAnimator.getAnimatedFraction();
            //偏移动画效果
            mContainerGroup.setTranslationY(-yOffset * fraction);
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(scaleAnimator, offsetAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is set only once the animation finishes. A restore during the 300ms run
                // still resets scale and translation, and then clears the flag.
                mStickerViewHasScaled = true;
            }
        });
        animatorSet.start();
    }

    /**
     * 当toolbar关闭后，恢复原始编辑画布的大小
     */
    @Override
    protected void restoreStickerContainer(float translationSize, EditToolBarItem<?> toolBarItem) {
        EditToolBarType type = toolBarItem.getToolBarType();
        if (type == EditToolBarType.STICKER || type == EditToolBarType.ADJUST_STICKER
                || type == EditToolBarType.TEXT || type == EditToolBarType.ADJUST_FLOAT_PHOTO) {
            return;
        }

        // Puts back the ratio that was current before the bar opened. The scale and offset applied
        // by scaleStickerViewByAnimation are then cleared.
        mCurrentRatioData.setRatioInfo(mCurrentRatioInfo);
        mViewContainer.setTranslationY(-translationSize);
        mContainerGroup.setTranslationY(0);
        mContainerGroup.setScaleX(1);
        mContainerGroup.setScaleY(1);
        mStickerViewHasScaled = false;
    }

    @Override
    protected void setIfCanEnterEdit(boolean canEnter) {
        mEditView.setIfCanEnterEditMode(canEnter);
        // The root view may not exist yet, so only the main edit view is guaranteed to receive the
        // flag.
        if (mEditRootView != null) {
            mEditRootView.setFloatPhotoIfCanEnterEditMode(canEnter);
        }
    }

    @Override
    protected void onEditToolBarClicked(EditToolBarItem<?> toolBarItem) {
        switch (Objects.requireNonNull(toolBarItem.getToolBarType())) {
            // Only the frame bar needs a view added on click. All types are still tracked below.
            case FRAME:
                addFrameView();
                break;
        }
        EasyTracker.getInstance().sendEvent("select_tool_bar_type", new EasyTracker.EventParamBuilder()
                .add("type", toolBarItem.getToolBarType().name().toLowerCase())
                .add("activity", "edit").build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Crop output read through UCrop. Decoding runs on the edit executor and the bitmap is
        // applied on the UI thread. A null decode leaves the current image unchanged.
        if (requestCode == 4098 && resultCode == RESULT_OK && data != null) {
            Uri resultUri = UCrop.getOutput(data);
            String cropResultPath = FileUtils.getPath(getContext(), resultUri);
            // Without a usable path or an executor the crop result is dropped silently.
            if (TextUtils.isEmpty(cropResultPath) || mEditExecutor == null) {
                return;
            }
            mEditExecutor.execute(() -> {
                int[] imageOriginalSize = BitmapUtils.getImageOriginalSize(cropResultPath);
                gDebug.d("==> crop correction bitmap size,width:" + imageOriginalSize[0] + ",height:" + imageOriginalSize[1]);
                Bitmap bitmapForEdit = LoadScaleBitmapFactory.getInstance().getBitmapForEdit(imageOriginalSize[0], imageOriginalSize[1], cropResultPath);
                runOnUiThread(() -> {
                    if (bitmapForEdit != null) {
                        replaceBitmapForEditView(bitmapForEdit, MainItemType.CROP);
                    }
                });
            });
        } else {
            String resultGuid = null;
            if (data != null) {
                // Every branch below receives the returned guid, which may be null when no data
                // came back.
                resultGuid = data.getStringExtra("key_edit_result_guid");
            }

            if (requestCode == 2 && resultCode == RESULT_OK) {
                if (mEditCanvasFragment != null) {
                    mEditCanvasFragment.loadSelectedBackgroundData(resultGuid);
                }
            } else if (requestCode == 1 && resultCode == RESULT_OK) {
                mStickerItem.loadData(resultGuid);
            } else if (requestCode == 3 && resultCode == RESULT_OK) {
                mTextItem.loadFontData(resultGuid);
            } else if (requestCode == 4 && resultCode == RESULT_OK) {
                // The filter guid goes to the first available target. That is the filter/adjust
                // fragment if it is attached; otherwise it is whichever item view is on top of the
                // tool bar stack.
                if (mEditFilterAndAdjustFragment != null && mEditFilterAndAdjustFragment.isAdded()) {
                    mEditFilterAndAdjustFragment.setFilterResourceAndAutoExecute(resultGuid);
                } else if (!mEditToolBarItemStack.isEmpty()) {
                    EditToolBarItem.ItemView view = mEditToolBarItemStack.peek().getView();
                    if (view instanceof FilterModelItem) {
                        if (mFilterItem != null) {
                            mFilterItem.setFilterResourceAndAutoExecute(resultGuid);
                        }
                    } else if (view instanceof AdjustModelItem) {
                        // Float-photo adjustment has its own item. The main adjust item only takes
                        // the filter while its filter menu is showing.
                        if (view.getToolBarType() == EditToolBarType.ADJUST_FLOAT_PHOTO) {
                            if (mFloatImageAdjustModelItem != null) {
                                mFloatImageAdjustModelItem.getView().setFilterResourceAndAutoExecute(resultGuid);
                            }
                        } else if (mAdjustModelItem != null && mAdjustModelItem.isShowFilterMenu()) {
                            mAdjustModelItem.setFilterResourceAndAutoExecute(resultGuid);
                        }
                    }
                }
            } else if (requestCode == 18) {
                if (data != null) {
                    Photo cutoutPhoto;
                    List<Photo> photoList = data.getParcelableArrayListExtra("customerStickerCutout");
                    // A list result takes priority and only its first photo is used. A single
                    // parcelable under the same key is the fallback.
                    if (!CollectionUtils.isEmpty(photoList)) {
                        cutoutPhoto = photoList.get(0);
                    } else {
                        cutoutPhoto = data.getParcelableExtra("customerStickerCutout");
                    }
                    if (cutoutPhoto != null) {
                        replaceFloatImage(cutoutPhoto);
                        if (mEditRootView != null) {
                            mEditRootView.setFloatPhotos(cutoutPhoto);
                        }
                    }
                }
            } else if (requestCode == 256 && resultCode == RESULT_OK) {
                if (data != null) {
                    Photo photo = data.getParcelableExtra("cutout_add_photo");
                    if (photo != null) {
                        replaceFloatImage(photo);
                    }
                }
                //选择悬浮照片
            } else if (requestCode == 4097 && resultCode == RESULT_OK) {
                if (mEditRootView != null && mEditExecutor != null) {
                    mEditExecutor.execute(() -> {
                        Bitmap loadBitmap;
                        if (data != null) {
                            Uri uri = data.getData();
                            String cropResultPath = FileUtils.getPath(getContext(), uri);
                            // When the uri or path is unusable, the bitmap already held in
                            // BitmapCacheManager is used instead of decoding a file.
                            if (uri != Uri.EMPTY && !TextUtils.isEmpty(cropResultPath)) {
                                loadBitmap = BitmapUtils.getScaleBitmap(AppContext.get(), cropResultPath);
                            } else {
                                loadBitmap = BitmapCacheManager.getInstance().getLoadBitmap();
                            }
                        } else {
                            loadBitmap = BitmapCacheManager.getInstance().getLoadBitmap();
                        }
                        runOnUiThread(() -> {
                            // Revoke data is recorded before the new bitmap is set, so undo can
                            // return to the previous float image. This happens even when
                            // loadBitmap is null.
                            recordFloatPhotoReplaceBitmapRevokeData(loadBitmap);
                            if (mEditRootView != null && loadBitmap != null) {
                                mEditRootView.setFloatImageItemBitmap(loadBitmap);
                                replaceFloatImageBitmap(loadBitmap, AdjustType.CROP);
                            }
                        });
                    });
                }
            } else if (requestCode == 260 && resultCode == RESULT_OK && data != null) {
                // Only the first selected photo is used. The bitmap loads on ThreadUtils' single
                // thread and is applied in onSuccess.
                List<Photo> photoList = data.getParcelableArrayListExtra("keyOfPhotoFiles");
                if (!CollectionUtils.isEmpty(photoList)) {
                    Photo photo = photoList.get(0);
                    String imagePath = photo.path;
                    if (!TextUtils.isEmpty(imagePath)) {
                        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Bitmap>() {
                            @Override
                            public Bitmap doInBackground() {
                                return BitmapUtils.getScaleBitmapFromDraft(AppContext.get(), imagePath);
                            }

                            @Override
                            public void onSuccess(Bitmap result) {
                                replaceBitmapForEditView(result, MainItemType.CUT_OUT);
                                // The explore flow restarts only after the cut-out bitmap has
                                // replaced the edit image.
                                startExploreFunction();
                            }
                        });
                    }
                }
            } else if (requestCode == 20) {
                if (data != null) {
                    gDebug.d("===> new crop");
                    Uri uri = data.getData();
                    String path = FileUtils.getPath(getContext(), uri);
                    // Without a usable uri or path the cached bitmap is applied directly on the UI
                    // thread, and no file is decoded.
                    if (uri == Uri.EMPTY || TextUtils.isEmpty(path)) {
                        replaceBitmapForEditView(BitmapCacheManager.getInstance().getLoadBitmap(), MainItemType.CROP);
                        return;
                    }

                    if (mEditExecutor != null) {
                        mEditExecutor.execute(() -> {
                            int[] imageOriginalSize = BitmapUtils.getImageOriginalSize(path);
                            gDebug.d("==> new crop bitmap size,width:" + imageOriginalSize[0] + ",height:" + imageOriginalSize[1]);
                            Bitmap bitmapForEdit = LoadScaleBitmapFactory.getInstance().getBitmapForEdit(imageOriginalSize[0], imageOriginalSize[1], path);
                            runOnUiThread(() -> replaceBitmapForEditView(bitmapForEdit, MainItemType.CROP));
                        });
                    }
                }
            } else if (requestCode == 19) {
                Optional.ofNullable(data).map(intent -> (Photo) intent.getParcelableExtra("customerStickerCutout"));
                if (data != null) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag("EditDoubleExposeFragment");
                    if (fragment instanceof EditDoubleExposeFragment) {
                        EditDoubleExposeFragment editDoubleExposeFragment = (EditDoubleExposeFragment) fragment;
                        List<Photo> photoFiles = data.getParcelableArrayListExtra("request_photo_list");
                        // The photo list takes priority. A single cut-out photo under
                        // "customerStickerCutout" is used only when the list is absent or empty.
                        if (photoFiles != null && !photoFiles.isEmpty()) {
                            EasyTracker.getInstance().sendEvent("ACT_ClickAddOnPhotoDone", null);
                            for (Photo photo : photoFiles) {
                                if (photo == null)
                                    return;
                                editDoubleExposeFragment.setBgPhoto(photo);
                            }
                        } else {
                            Photo cutOutPhoto = data.getParcelableExtra("customerStickerCutout");
                            if (cutOutPhoto != null) {
                                editDoubleExposeFragment.setBgPhoto(cutOutPhoto);
                            }
                        }
                    }
                }
            } else {
                // Unhandled request codes, and handled codes whose resultCode or data check
                // failed, go to the parent.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onFloatPhotoAdd(Photo photo) {
        if (mEditRootView != null) {
            mEditRootView.addFloatImage(photo);
        }
        // Registers the float-photo sub-functions after the image is added, even when the root
        // view is null.
        addSubFunctions(MainItemType.FLOAT_PHOTO);
        EasyTracker.getInstance().sendEvent("ACT_SuccessAddPhoto", null);
    }

    @Override
    protected void exitEditMode(boolean isSetNullForFloatActionView) {
        if (isSetNullForFloatActionView) {
            mEditRootView.clearFloatViewSelectState();
        }
        clearFloatPhotoSelectedState();
        mEditView.setAllItemUnUsing();
        mEditView.invalidate();
    }

    @Override
    protected void dataHasInit() {
        loadPhoto();
        // With no original data, the compare view is hidden because there is nothing to compare
        // against.
        if (!CollectionUtils.isEmpty(mDataOriginalList)) {
            Bitmap originalBitmap = mDataOriginalList.get(0).getBitmap();
            mOriginalImage.setImageBitmap(originalBitmap);
            mOriginalImage.setVisibility(View.GONE);
        } else {
            if (mCompareImage != null) {
                mCompareImage.setVisibility(View.GONE);
            }
        }

        mEditView.setData();
        // Stops parent views from intercepting touches meant for the edit root view.
        mEditRootView.getParent().requestDisallowInterceptTouchEvent(true);
        enableContainerViewTouchEvent();
        mEditContainer.setLayoutTransition(createDefaultLayoutTransition());
        mOriginalWidth = mEditView.getBitmapWidth();
        mOriginalHeight = mEditView.getBitmapHeight();
        mCurrentRatioInfo = new RatioInfo(mOriginalWidth, mOriginalHeight);
        // The original ratio is the same object as mCurrentRatioInfo at this point, not a copy.
        mOriginalRatio = mCurrentRatioInfo;
        Arrays.asList(RatioType.values()).stream().filter(item -> {
            RatioInfo ratioInfo = item.getRatioInfo();
            return ratioInfo.getRatioWidth() == 1 && ratioInfo.getRatioHeight() == 1;
        }).findAny().ifPresent(item -> mFitRatio = item.getRatioInfo());
        // Runs after the bitmap size is known, because the content height depends on the loaded
        // data.
        getSupportMaxHeight();
        if (ExploreDistributionHelper.getInstance().isRunningExploreFunction()) {
            gDebug.d("showFullWaitingDialogFragment");
            FullWaitingDialogFragment fragment = FullWaitingDialogFragment.newInstance();
            // Captured before the dialog shows. Cancelling restores exactly this bitmap as
            // ORIGINAL.
            Bitmap currentEditBitmap = getCurrentEditBitmap();
            if (currentEditBitmap != null) {
                fragment.setShowBitmap(currentEditBitmap);
            }
            // On cancel, the explore state is cleared and every DialogFragment is dismissed, this
            // waiting dialog included. State loss is allowed so the dismissal still works after
            // onSaveInstanceState.
            fragment.setOnProgressingListener(() -> {
                ExploreDistributionHelper.getInstance().clear();
                ExploreDistributionHelper.getInstance().cancel();
                List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                for (Fragment childFragment : fragmentList) {
                    if (childFragment instanceof DialogFragment) {
                        DialogFragment dialogFragment = (DialogFragment) childFragment;
                        dialogFragment.dismissAllowingStateLoss();
                    }
                }
                replaceBitmapForEditView(currentEditBitmap, MainItemType.ORIGINAL);
            });
            fragment.showSafely(this, "FullWaitingDialogFragment");
        }

        // Explore only starts here when no action or recommend function supplied init data.
        if (!isActionFunctionInitData() && !isRecommendFunctionInitData()) {
            startExploreFunction();
        }
        if (mShowLayerContainer != null) {
            mShowLayerContainer.setVisibility(hasSupportLayerFeature() ? View.VISIBLE : View.GONE);
        }
        if (mGlobalUnDoContainer != null) {
            mGlobalUnDoContainer.setVisibility(shouldShowGlobalUndo() ? View.VISIBLE : View.GONE);
        }

        getEditTemplateViewModel().loadTemplateList();
    }

}
