package com.welvelix.photoeditor.main.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ThreadUtils;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.frame.bean.FrameItemInfo;
import com.welvelix.photoeditor.components.sticker.Sticker;
import com.welvelix.photoeditor.components.sticker.TextSticker;
import com.welvelix.photoeditor.draft.bean.draft.BackgroundDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftBorderInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftFrameItemInfo;
import com.welvelix.photoeditor.draft.bean.draft.FloatImageDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.FrameDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.GlobalFilterDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.StickerDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.TextDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.TextWaterMarkDraftInfo;
import com.welvelix.photoeditor.floatphoto.FloatImageItemView;
import com.welvelix.photoeditor.main.business.event.FrameItemApplyEvent;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.RecommendFunctionExitEditType;
import com.welvelix.photoeditor.main.model.data.BackgroundData;
import com.welvelix.photoeditor.main.ui.rootview.EditRootView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundUtils;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight.IKeyboardHeightAware;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextWatermarkData;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.poster.model.TextArrangeType;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Draft restore steps shared by the edit screens; each restore method returns early when there is
 * no current draft, and most of the other hooks are empty so subclasses override only what they
 * use.
 */
public abstract class EditToolBarActivity<P extends Presenter> extends EditToolBarBaseActivity<P>
    implements View.OnClickListener, IKeyboardHeightAware {

    protected void restoreDraftBorderData() {
        if (mCurrentDraftInfo != null && mLayoutView != null) {
            DraftBorderInfo draftBorderInfo = mCurrentDraftInfo.getBorderData();
            if (draftBorderInfo == null) {
                return;
            }

            int outerData = draftBorderInfo.getOuterValue();

            // Only positive saved values replace the current border data, so a zero keeps the
            // existing value there; the border item below still gets the raw saved numbers, zeros
            // included.
            if (outerData > 0) {
                mCurrentBorderData.setOuterValue(outerData);
            }
            int innerData = draftBorderInfo.getInnerData();

            if (innerData > 0) {

                mCurrentBorderData.setInnerData(innerData);
            }
            int roundData = draftBorderInfo.getRoundData();

            if (roundData > 0) {

                mCurrentBorderData.setRoundData(roundData);
            }
            if (mBorderItem != null) {

                mBorderItem.updateBorderData(outerData, innerData, roundData);
            }

            // Turns off drawing of every selected area's border once the saved border values are
            // in place.
            if (mLayoutView != null) {
                mLayoutView.setIsNeedDrawAllSelectedAreaBorder(false);
            }
        }
    }

    protected void applyBackgroundForView(Bitmap bitmap) {

// 应用bitmap 到edit view 上
        mEditRootView.setCustomBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    protected void restoreDraftBackgroundData() {
        if (mCurrentDraftInfo == null) {
            return;
        }
        BackgroundDraftInfo backgroundInfo = mCurrentDraftInfo.getBackgroundInfo();

        if (backgroundInfo == null) {
            return;
        }

        // Bitmap decoding runs on the shared pool so file and asset reads stay off the UI thread;
        // view and data updates are posted back to the UI thread below.
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            String imagePath = backgroundInfo.getImageUrl();
            // Solid and gradient backgrounds are restored from the image file saved with the
            // draft, not from an asset group.
            if (backgroundInfo.getResourceType() == BackgroundType.SOLID_COLOR
                    || backgroundInfo.getResourceType() == BackgroundType.GRADIENT) {

                if (!TextUtils.isEmpty(imagePath)) {
                    bitmap = BitmapFactory.decodeFile(imagePath);
                }


            } else {

                BackgroundItemGroup backgroundItemGroup = backgroundInfo.getBackgroundItemGroup();

                if (backgroundItemGroup != null) {

                    // The saved select index must lie within the group's child paths, or this
                    // lookup throws on the worker thread.
                    String imgName = backgroundItemGroup.getBackgroundChildPaths().get(backgroundInfo.getGroupSelectIndex());
                    bitmap = BackgroundUtils.getBitmapFromName(getContext(), backgroundItemGroup.getGuid(), imgName);

                } else {

                    // With a group guid but no group object, the saved image URL is resolved as a
                    // name inside that group.
                    if (backgroundInfo.getGroupGuid() != null) {

                        if (!TextUtils.isEmpty(imagePath)) {
                            bitmap = BackgroundUtils.getBitmapFromName(getContext(), backgroundInfo.getGroupGuid(), backgroundInfo.getImageUrl());

                        }
                    } else {
                        if (!TextUtils.isEmpty(imagePath)) {
                            bitmap = BitmapFactory.decodeFile(imagePath);
                        }
                    }
                }
            }

            Bitmap finalBitmap = bitmap;
            // The toolbar item and the current background data are touched only here, on the UI
            // thread.
            ThreadUtils.runOnUiThread(() -> {

                if (finalBitmap != null) {
                    applyBackgroundForView(finalBitmap);

                }

                if (mBackgroundItem != null) {
                    // REPEAT is restored as NORMAL, so the current data never holds a separate
                    // repeat type.
                    switch (backgroundInfo.getResourceType()) {
                        case NORMAL:
                        case REPEAT: {
                            mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.NORMAL);


// 背景选项

                            String groupGuid = backgroundInfo.getGroupGuid();

                            if (!TextUtils.isEmpty(groupGuid)) {
// 保存到编辑的数据中、用于保存草稿

                                mBackgroundItem.setDataByGuid(groupGuid, backgroundInfo.getGroupSelectIndex());
// 设置选中的背景guid

                                mBackgroundItem.setSelectedGuid(groupGuid);
                                mCurrentBackgroundData.setBackgroundItemGroup(backgroundInfo.getBackgroundItemGroup());
                                mCurrentBackgroundData.setPosition(backgroundInfo.getGroupSelectIndex());

                                // This return leaves the UI lambda, so a background picked from a
                                // group skips the blur seek bar and extra blur steps below.
                                return;
                            }

// 背景模糊
// 应用模糊度值
                            int blurryValue = backgroundInfo.getBackgroundImageAdjust();
                            if (blurryValue > 0) {
                                mBackgroundItem.setBlurrySeekBar(blurryValue);
                            }

// 背景的模糊功能
                            if (backgroundInfo.isAddBlurry()) {

                                // The second argument is true only when a positive blur value was
                                // restored above.
                                mBackgroundItem.addExtraBlurryBitmap(finalBitmap, blurryValue > 0);
                            }

                        }
                        break;
                        case SOLID_COLOR: {
// 纯色
                            int index = backgroundInfo.getColorIndex();
                            mBackgroundItem.setColorSolidSelectIndex(index);
                            mCurrentBackgroundData.setPosition(index);
                            mCurrentBackgroundData.setBackgroundItemGroup(null);
                            mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.SOLID);
                        }
                        break;
                        case GRADIENT:
// 渐变色
                        {
                            int index = backgroundInfo.getColorIndex();
                            mBackgroundItem.setGradientSelectIndex(index);
                            mCurrentBackgroundData.setPosition(index);
                            mCurrentBackgroundData.setBackgroundItemGroup(null);
                            mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.GRADIENT);
                        }
                        break;
                    }
                } else {

                    // Without a background item only the current background data is updated, so a
                    // later draft save still records the restored background.
                    switch (backgroundInfo.getResourceType()) {
                        case NORMAL:
                        case REPEAT:
                            mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.NORMAL);
// 背景选项
                            String groupGuid = backgroundInfo.getGroupGuid();
                            if (!TextUtils.isEmpty(groupGuid)) {
// 保存到编辑的数据中、用于保存草稿
                                mCurrentBackgroundData.setBackgroundItemGroup(backgroundInfo.getBackgroundItemGroup());
                                mCurrentBackgroundData.setPosition(backgroundInfo.getGroupSelectIndex());

                            }

                            break;
                        case SOLID_COLOR: {
// 纯色
                            int index = backgroundInfo.getColorIndex();

                            mCurrentBackgroundData.setPosition(index);
                            mCurrentBackgroundData.setBackgroundItemGroup(null);
                            mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.SOLID);

                        }
                        break;
                        case GRADIENT: {
// 渐变色
                            int index = backgroundInfo.getColorIndex();

                            mCurrentBackgroundData.setPosition(index);
                            mCurrentBackgroundData.setBackgroundItemGroup(null);
                            mCurrentBackgroundData.setResourceType(BackgroundData.ResourceType.GRADIENT);

                        }
                        break;
                    }
                }

            });
        });

    }

    /**
     * Empty hook; subclasses override it to react to a chosen filter or adjustment.
     */
    protected void onFilterAndAdjust(EditToolBarItem<?> editToolBarItem, String filterLutName, String guid) {

    }

    protected void restoreDraftGlobalFilterData() {
        if (mCurrentDraftInfo == null) {
            return;
        }
        GlobalFilterDraftInfo globalFilterInfo = mCurrentDraftInfo.getGlobalFilterInfo();

        if (globalFilterInfo == null) {
            return;
        }
        if (mFilterItem != null) {

            mFilterItem.setSelectIndexFromDraft(globalFilterInfo);
        }
    }

    /**
     * 恢复贴纸数据
     */
    protected void restoreDraftStickerData() {
        if (mCurrentDraftInfo == null) {
            return;
        }
        List<StickerDraftInfo> stickerInfoList = mCurrentDraftInfo.getStickerInfoList();

        // The list is expected to be non-null; an empty list adds nothing.
        if (stickerInfoList.isEmpty()) {
            return;
        }
        EditRootView editRootView = mEditRootView;
        for (StickerDraftInfo stickerDraftInfo : stickerInfoList) {

            String stickerImagePath = stickerDraftInfo.getDraftImageUrl();
            if (TextUtils.isEmpty(stickerImagePath)) {
                continue;
            }
            // Bounds are refreshed before each sticker is added, so each placement uses the
            // current edit view size.
            setCurrentEditViewBounds();
            // The callback runs once the sticker is added and reads it back as the current bitmap
            // sticker; the saved matrix, opacity and state are applied there.
            editRootView.addBitmapSticker(getContext(), stickerImagePath, stickerDraftInfo.getStickerType(), stickerDraftInfo.getId(), () -> {
                Sticker sticker = editRootView.getCurrBitmapSticker();
                if (sticker == null) {
                    return;
                }
                Matrix matrix = sticker.getMatrix();
                if (matrix != null) {
                    matrix.setValues(stickerDraftInfo.getValues());
                }
                sticker.setOpacity(stickerDraftInfo.getOpacity());
                // Rotating by zero keeps the angle and is called only after the saved matrix
                // values have been written.
                sticker.rotate(0);
                // Leaves the restored sticker unselected, so the last one added is not left in
                // use.
                sticker.setUsing(false);

            });

        }

    }

    /**
     * 恢复文字数据
     */
    protected void restoreDraftTextData() {
        if (mCurrentDraftInfo == null) {
            return;
        }
        List<TextDraftInfo> textInfoList = mCurrentDraftInfo.getTextInfoList();
        // Bounds are set before the empty check, so they are refreshed even when the draft has no
        // text.
        setCurrentEditViewBounds();
        if (textInfoList.isEmpty()) {

            return;
        }
        for (TextDraftInfo textDraftInfo : textInfoList) {
            // Each text is added as a new sticker and then read back as the current one; the
            // settings below apply only to that sticker.
            mEditRootView.addTextSticker(getContext(), textDraftInfo.getText());
            TextSticker textSticker = mEditRootView.getCurrTextSticker();
            if (textSticker != null) {

// 文字颜色
                textSticker.setTextColor(textDraftInfo.getTextColor(), Color.WHITE)
                        .resetText();

// 文字透明度
                textSticker.setTextAlpha(textDraftInfo.getTextColorAlpha()).resetText();


                String textBgImgId = textDraftInfo.getTextBgImageUrl();

                if (!TextUtils.isEmpty(textBgImgId)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(textBgImgId);
                    if (bitmap != null) {
                        // A saved background alpha of zero is passed as the boolean flag as well
                        // as the alpha value.
                        textSticker.setTextBg(new BitmapDrawable(bitmap),
                                        textDraftInfo.getTextBgAlpha() == 0,
                                        textDraftInfo.getTextBgAlpha(),
                                        textDraftInfo.getTextBgIndex(),
                                        textDraftInfo.getTextBgType())
                                .resetText();
                    }


                }

                float[] textMatrixValues = textDraftInfo.getTextMatrixValues();

                if (textMatrixValues != null) {
                    textSticker.getMatrix().setValues(textMatrixValues);
                    textSticker.rotate(0);

                }


// 文字间距
                textSticker.setTextCharSpacing(textDraftInfo.getTextCharsPacing()).resetText();
// 文字行距
                textSticker.setTextLineSpacing(textDraftInfo.getTextLinePacing()).resetText();

                if (textDraftInfo.getArrangeType() == TextArrangeType.VERTICAL) {

                    textSticker.setVertical().resetText();

                } else {

                    textSticker.setHorizontal().resetText();

                }
                textSticker.setTextRadian(textDraftInfo.getTextRadian());

                textSticker.switchContour(textDraftInfo.isContour()).resetText();

                textSticker.switchShadow(textDraftInfo.isShadow()).resetText();

                textSticker.setAlign(textDraftInfo.getAlignment()).resetText();

                TextWaterMarkDraftInfo textWaterMarkDraftInfo = textDraftInfo.getTextWaterMarkDraftInfo();

                if (textWaterMarkDraftInfo != null) {

                    TextWatermarkData textWatermarkData = textWaterMarkDraftInfo.getTextWatermarkData();
                    if (textWatermarkData != null) {

                        // The watermark data takes the draft's text color before it is applied.
                        textWatermarkData.setTextColor(textDraftInfo.getTextColor());

                        File wmInfoFile = new File(PathHelper.getSourceDir(AssetsDirDataType.WATERMARK), textWatermarkData.getGuid());
                        // When the watermark's info.json exists under the watermark source
                        // directory, the full watermark is rebuilt from its data; otherwise only
                        // the saved watermark image is used as a background.
                        if (new File(wmInfoFile, "info.json").exists()) {
                            textSticker.setTextWatermark(textWatermarkData).resetText();
                        } else {

                            String textWaterMarkImagePath = textWaterMarkDraftInfo.getTextWaterMarkImageUrl();

                            if (!TextUtils.isEmpty(textWaterMarkImagePath)) {
                                Bitmap bitmap = BitmapFactory.decodeFile(textWaterMarkImagePath);
                                if (bitmap != null) {
                                    Drawable drawable = new BitmapDrawable(bitmap);
                                    textSticker.setTextWatermarkBg(drawable);
                                }
                            }
                        }

                    }

                    // Title and content selections are restored whether the watermark came from
                    // its data or from the saved image.
                    textSticker.setTextWatermarkTitleSelectedIndex(textWaterMarkDraftInfo.getTextWaterMarkTitleSelectIndex());
                    textSticker.setTextWatermarkContentSelectedIndex(textWaterMarkDraftInfo.getTextWaterMarkContentSelectIndex());

                }

                FontDataItem fontDataItem = textDraftInfo.getFontDataItem();

                if (fontDataItem != null) {
                    if (mTextItem != null) {
                        // The font is applied through the text toolbar item, so it is skipped when
                        // that item does not exist.
                        mTextItem.updateTextFont(fontDataItem);
                    }
                }

                textSticker.setUsing(false);

            }

        }
    }

    /**
     * 恢复相框数据
     */

    protected void restoreDraftFrameData() {
        if (mCurrentDraftInfo == null) {
            return;
        }
        FrameDraftInfo frameItemInfo = mCurrentDraftInfo.getFrameItemInfo();

        if (frameItemInfo == null) {
            return;
        }
        if (mFvFrame == null) {
            // The frame view is created only when absent; the second check covers creation leaving
            // it null.
            addFrameView();
        }
        if (mFvFrame == null) {
            return;
        }
        DraftFrameItemInfo draftFrameItemInfo = frameItemInfo.getDraftFrameItemInfo();
        if (draftFrameItemInfo == null) {
            return;
        }
        // The frame item is rebuilt from the saved fields; the base URL is not a constructor
        // argument and is set next.
        mCurrentFrameItemInfo = new FrameItemInfo(draftFrameItemInfo.getGuid(), draftFrameItemInfo.getGroupGuid(), draftFrameItemInfo.getThumbUrl(), draftFrameItemInfo.getZipUrl(), draftFrameItemInfo.isLock(), draftFrameItemInfo.isPublish(), draftFrameItemInfo.getTagList());
        mCurrentFrameItemInfo.setBaseUrl(draftFrameItemInfo.getBaseUrl());
        // The frame is applied before scaling so the saved adjust progress acts on the new frame
        // image.
        applyNewFrame(mCurrentFrameItemInfo);
        mFvFrame.scaleFrameImage(frameItemInfo.getFrameAdjustProgress());
        // Posted after the frame is applied and scaled, so listeners see the restored frame.
        EventBus.getDefault().post(new FrameItemApplyEvent());
        if (mFrameItem != null) {
            // Moves the adjust bar to the same progress used for scaling, keeping the bar and the
            // image in step.
            mFrameItem.restoreFrameAdjustBar(frameItemInfo.getFrameAdjustProgress());
        }
    }

/**
 * 恢复浮动图片数据
 */

    protected void restoreDraftFloatPhotoData() {
        if (mCurrentDraftInfo == null) {
            return;
        }
        List<FloatImageDraftInfo> floatImageInfoList = mCurrentDraftInfo.getFloatImageInfoList();

        // The list is expected to be non-null; an empty list leaves the edit-mode flag unchanged.
        if (floatImageInfoList.isEmpty()) {
            return;
        }
        if (mEditRootView == null) {
            return;
        }
// 设置可以进入编辑模式
        mEditRootView.setFloatPhotoIfCanEnterEditMode(true);
        for (FloatImageDraftInfo floatImageDraftInfo : floatImageInfoList) {
            if (floatImageDraftInfo == null) {
                continue;
            }
            // Both images are decoded on the calling thread; a missing or unreadable file gives a
            // null bitmap that is still stored on the draft info.
            Bitmap originalFloatImage = BitmapFactory.decodeFile(floatImageDraftInfo.getOriginalImageUrl());
            Bitmap resultFloatImage = BitmapFactory.decodeFile(floatImageDraftInfo.getResultImageUrl());
            floatImageDraftInfo.setOriginalBitmap(originalFloatImage);
            floatImageDraftInfo.setResultBitmap(resultFloatImage);
            // The bitmaps must be set on the draft info before this call, which builds the item
            // view from it.
            mEditRootView.addItemViewFromDraft(floatImageDraftInfo);

            FloatImageItemView mCurrentItemView = mEditRootView.getCurrentFloatImageItemView();
            if (mCurrentItemView != null) {

                Matrix srcMatrix = mCurrentItemView.getSrcMatrix();
                if (srcMatrix != null) {
                    srcMatrix.setValues(floatImageDraftInfo.getImageMatrixValues());
                }
                Matrix borderMatrix = mCurrentItemView.getBorderMatrix();
                if (borderMatrix != null) {
                    borderMatrix.setValues(floatImageDraftInfo.getBorderMatrixValues());
                }

                // Rotating by zero keeps the angle and runs after both saved matrices have been
                // written.
                mCurrentItemView.rotate(0);

                // Leaves each restored float image unselected.
                mCurrentItemView.setUsing(false);

            }
        }

    }

    /**
     * Set if can enter edit function.
     */
    protected abstract void setIfCanEnterEdit(boolean canEnterEdit);

    @Override
    protected void deletePhoto(Photo photo) {
    }

    /**
     * Add background blurry effect.
     */
    @Override
    protected void addBlurry(Bitmap blurryBitmap) {
    }

    protected void onPhotoAdd() {
    }

    protected void showAIFilterFragment(String menuName, String entranceName) {

    }

    /**
     * Replace background image or color.
     */
    @Override
    protected void replaceBackdrop(Drawable drawable) {

    }

    protected void onGraffitiMosaic() {
    }

    protected void onGraffitiBrushes() {
    }

    protected void showBlurBackgroundFragment() {
    }

    /**
     * Show edit canvas tab panel.
     */
    protected void showEditCanvasFragment() {
    }

    protected void onAIRemove() {
    }

    protected void specialStartSavePhoto() {
    }

    protected void onFloatPhotoAdd(Photo photo) {
    }

    protected abstract void onEditToolBarClicked(EditToolBarItem<?> toolBarItem);

    protected void onEnhanceImage() {
    }

    protected void enterRecommendFunction(RecommendFunctionExitEditType functionExitEditType) {

    }

    protected abstract void initContainer();

    protected void restoreInfoFromDraft() {
    }

    protected void restoreConfigs() {
    }

    protected abstract void restoreBitmap();

    protected abstract void exchangePhoto(int startPosition, int endPosition);

    protected abstract void clearViewState();

    protected void restoreStickerContainer(float scaleFactor, EditToolBarItem<?> clickItem) {
    }

    protected void scaleStickerContainer(EditToolBarItem<?> clickItem) {
    }
}
