package com.welvelix.photoeditor.main.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.lib_guideview.util.ScreenUtils;
import com.welvelix.photoeditor.ads.RewardedResourceType;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.components.adjust.bean.AdjustData;
import com.welvelix.photoeditor.components.frame.FrameModelItem;
import com.welvelix.photoeditor.components.frame.bean.FrameItemInfo;
import com.welvelix.photoeditor.components.sticker.BitmapSticker;
import com.welvelix.photoeditor.components.sticker.TextSticker;
import com.welvelix.photoeditor.draft.bean.draft.BackgroundDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftFrameItemInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftPhoto;
import com.welvelix.photoeditor.draft.bean.draft.DraftRatioInfo;
import com.welvelix.photoeditor.draft.bean.draft.FloatImageDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.FrameDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.SingleFilterDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.StickerDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.TextDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.TextWaterMarkDraftInfo;
import com.welvelix.photoeditor.draft.utils.DraftType;
import com.welvelix.photoeditor.floatphoto.FloatImageItemView;
import com.welvelix.photoeditor.main.business.ProLicenseController;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.business.source.ResourceUnlockController;
import com.welvelix.photoeditor.main.config.EditType;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.data.BackgroundData;
import com.welvelix.photoeditor.main.model.data.RatioData;
import com.welvelix.photoeditor.main.ui.dialog.UnlockFrameVipResDialogFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight.IKeyboardHeightAware;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.BitmapWithFilterData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextBgType;
import com.welvelix.photoeditor.main.viewmodel.EditFrameViewModel;
import com.welvelix.photoeditor.pro.abtest.AbTestUtils;
import com.welvelix.photoeditor.template.TemplateView;
import java.util.List;
import java.util.Locale;

public abstract class EditToolBarActivity<P extends Presenter> extends EditToolBarBaseActivity<P> implements View.OnClickListener, IKeyboardHeightAware {

    protected TemplateView mTemplateView;
    protected EditType mEditType = EditType.EDIT;
    private View mVGuideContainer;
    private LottieAnimationView mLavGuide;
    private AppCompatTextView mTvGuideTitle;
    private AppCompatTextView mTvGuideMsg;

    protected FrameModelItem getFrameModeItem() {
        FrameModelItem frameItem = new FrameModelItem(this);
        frameItem.setOnFrameModeItemListener(new FrameModelItem.OnFrameModeItemListener() {
            @Override
            public void onClearCurrentFrame() {
                clearCurrentFrame();
                mDataStatus = null;
            }

            @Override
            public void onConfirmCurrentFrame() {
                // No frame was picked or applied in this session, so there is nothing to unlock
                // and the editor just closes.
                if (mDataStatus == null) {
                    exitEditAndClearStatus();
                    return;
                }

                FrameItemInfo frameItemInfo;
                // mDataStatus is expected to be either DownloadFrame or ApplyFrame here; any other
                // status is cast as ApplyFrame.
                if (mDataStatus instanceof EditFrameViewModel.DataStatus.DownloadFrame) {
                    frameItemInfo = ((EditFrameViewModel.DataStatus.DownloadFrame) mDataStatus).getItem().getInfo();
                } else {
                    frameItemInfo = ((EditFrameViewModel.DataStatus.ApplyFrame) mDataStatus).getItem().getInfo();
                }

                // Pro users, unlocked frames and the resource-priority-download test group all
                // leave the frame editor without any unlock prompt.
                if (ProLicenseController.getInstance(getContext()).isPro() || !frameItemInfo.isLock() || AbTestUtils.resourcePriorityDownload()) {
                    exitEditAndClearStatus();
                    return;
                }

                // A frame already recorded as unlocked under the "frame" category by its guid
                // skips the dialog.
                boolean alreadyUnlock = ResourceUnlockController.getInstance()
                        .containMoreThanDays(getContext(), "frame", frameItemInfo.getGuid());
                if (alreadyUnlock) {
                    exitEditAndClearStatus();
                    return;
                }

                // showIfNeeded decides whether the dialog may appear at all; when it returns false
                // the editor stays open and nothing else happens.
                if (UnlockFrameVipResDialogFragment.showIfNeeded(EditToolBarActivity.this)) {
                    UnlockFrameVipResDialogFragment fragment = UnlockFrameVipResDialogFragment.newInstance();
                    // Guards against showing the same dialog instance twice.
                    if (!fragment.isAdded()) {
                        FrameItemInfo finalFrameItemInfo = frameItemInfo;
                        fragment.setPosterVipResListener(() -> {
                            // The reward type is set before the video starts so the reward result
                            // can be routed to the frame unlock.
                            mRewardedResourceType = RewardedResourceType.FRAME_REWARD_VIDEO;
                            onViewRewardVideoButtonClicked("unlock_tool_frame", finalFrameItemInfo.getGuid());
                        });
                        fragment.show(getSupportFragmentManager(), "UnlockFrameVipResDialogFragment");
                    }
                }
            }

            @Override
            public void onAdjustFrame(int progress) {
                if (mFvFrame != null) {
                    // In template mode the scale goes to the template view, but only while
                    // mFvFrame is also non-null.
                    if (mEditType != EditType.TEMPLATE) {
                        mFvFrame.scaleFrameImage(progress);
                    } else {
                        if (mTemplateView != null) {
                            mTemplateView.scaleFrameImage(progress);
                        }
                    }
                }
            }
        });
        // The item observes the activity lifecycle so it follows the screen's start and stop.
        getLifecycle().addObserver(frameItem);
        return frameItem;
    }

    @Override
    protected <T> void onApplyEditResource(T obj) {
        // Only ApplyFrame applies a frame; the pro flag below is refreshed for every resource,
        // whatever its type.
        if (obj instanceof EditFrameViewModel.DataStatus.ApplyFrame) {
            applyNewFrame(((EditFrameViewModel.DataStatus.ApplyFrame) obj).getItem().getInfo());
            EasyTracker.getInstance().sendEvent("CLK_UseFrame", null);
        }
        setProFlagVisibility(new SaveProFlagShowEvent());
    }

    /**
     * Shows the guide container with its looping animation, title and message.
     */
    private void showGuide(int animationId, int title, int content) {
        if (mVGuideContainer != null) {
            mVGuideContainer.setVisibility(View.VISIBLE);
        }

        // An animationId of 0 leaves the current animation untouched; otherwise the previous loop
        // is cancelled first so the new one starts cleanly.
        if (mLavGuide != null && animationId != 0) {
            mLavGuide.cancelAnimation();
            mLavGuide.setAnimation(animationId);
            mLavGuide.setRepeatCount(LottieDrawable.INFINITE);
            mLavGuide.playAnimation();
        }

        if (mTvGuideTitle != null) {
            // title and content are string resource ids, not text.
            mTvGuideTitle.setText(title);
        }

        if (mTvGuideMsg != null) {
            mTvGuideMsg.setText(content);
        }
    }

    protected void saveDraftTypeAndThumbImage(List<DraftPhoto> draftPhotos) {
        if (mDraftManager != null) {
            DraftType draftType;
            Bitmap bitmap;
            switch (getMainItemType()) {
                case EDIT:
                    draftType = DraftType.EDIT;
                    // EDIT takes its thumbnail from the edit bitmap; every other type renders the
                    // root view.
                    bitmap = getBitmapForEdit();
                    break;
                case SCRAPBOOK:
                    draftType = DraftType.SCRAPBOOK;
                    bitmap = mEditRootView.getBitmapFromEditRootView();
                    break;
                default:
                    draftType = DraftType.LAYOUT;
                    bitmap = mEditRootView.getBitmapFromEditRootView();
                    break;
            }
            // A null thumbnail leaves the draft's base info unchanged.
            if (bitmap != null) {
                mDraftManager.setDraftBaseInfo(draftType, draftPhotos, bitmap);
            }
        }
    }

    /**
     * Returns true when mPhotos is null or when size reaches the smallest of the three list sizes.
     * Example: 3 photos, 4 original and 2 current entries give a bound of 2, so size 2 returns
     * true and size 1 returns false.
     */
    protected boolean checkParametersIsValid(int size) {
        if (mPhotos == null) {
            return true;
        }
        int toolRes = mPhotos.size();
        int minViewModelCount = Math.min(mDataOriginalList.size(), mDataCurrentList.size());
        int totalSize = Math.min(toolRes, minViewModelCount);
        if (size >= toolRes || size >= totalSize) {
            return true;
        }
        return false;
    }

    protected void saveDraftBackgroundInfo() {
        if (mDraftManager == null) {
            return;
        }
        int editContainerWidth;
        int editContainerHeight;
        Drawable backgroundImageDrawable;
        if (getMainItemType() == MainItemType.EDIT) {
            editContainerWidth = mEditContainer.getWidth();
            editContainerHeight = mEditContainer.getHeight();
            backgroundImageDrawable = mEditContainer.getBackgroundImageDrawable();
        } else {
            editContainerWidth = mEditRootView.getWidth();
            editContainerHeight = mEditRootView.getHeight();
            backgroundImageDrawable = mEditRootView.getBackgroundImageDrawable();
        }
        // Without a background drawable nothing is written, not even the color index or type.
        if (backgroundImageDrawable == null) {
            return;
        }

        BackgroundDraftInfo backgroundDraftInfo = mDraftManager.getBackgroundDraftInfo();
        if (backgroundDraftInfo == null) {
            return;
        }
        backgroundDraftInfo.setColorIndex(mCurrentBackgroundData.getPosition());
        // Blurry backgrounds keep their adjust value; every other type stores 0.
        if (mCurrentBackgroundData.getResourceType() == BackgroundData.ResourceType.BLURRY) {
            backgroundDraftInfo.setAddBlurry(true);
            backgroundDraftInfo.setBackgroundImageAdjust(mCurrentBackgroundData.getBackgroundAdjust());
            backgroundDraftInfo.setResourceType(BackgroundType.NORMAL);
        } else {
            backgroundDraftInfo.setAddBlurry(false);
            backgroundDraftInfo.setBackgroundImageAdjust(0);
        }
        BackgroundItemGroup backgroundItemGroup = mCurrentBackgroundData.getBackgroundItemGroup();
        if (backgroundItemGroup != null) {
            backgroundDraftInfo.setBackgroundItemGroup(backgroundItemGroup);
            backgroundDraftInfo.setGroupGuid(backgroundItemGroup.getGuid());
        }
        int lastPosition = ConfigHost.getLastBackgroundResourcePosition(getContext());
        // Only a positive saved position overwrites the group index; 0 or below keeps the existing
        // one.
        if (lastPosition > 0) {
            backgroundDraftInfo.setGroupSelectIndex(lastPosition);
        }
        BackgroundType backgroundType;
        // Palette, solid and picked colors are all saved as one SOLID_COLOR type, and blurry is
        // saved as NORMAL with the blur flag set above.
        switch (mCurrentBackgroundData.getResourceType()) {
            case GRADIENT:
                backgroundType = BackgroundType.GRADIENT;
                break;
            case PALETTE:
            case SOLID:
            case COLOR_PICKER:
                backgroundType = BackgroundType.SOLID_COLOR;
                break;
            case REPEAT:
                backgroundType = BackgroundType.REPEAT;
                break;
            case NORMAL:
            case BLURRY:
                backgroundType = BackgroundType.NORMAL;
                break;
            default:
                backgroundType = BackgroundType.NONE;
                break;
        }
        backgroundDraftInfo.setResourceType(backgroundType);
        // Before layout a view reports 0, and Bitmap.createBitmap rejects a zero size, so the
        // screen size is used instead.
        if (editContainerWidth == 0) {
            editContainerWidth = ScreenUtils.getScreenWidth(this);
        }
        if (editContainerHeight == 0) {
            editContainerHeight = ScreenUtils.getScreenHeight(this);
        }
        // ARGB_4444 uses half the memory of ARGB_8888 for this full-size snapshot.
        Bitmap bitmapWithoutText = Bitmap.createBitmap(editContainerWidth, editContainerHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmapWithoutText);
        // Bounds are stretched to the whole bitmap so the drawable fills it.
        backgroundImageDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        backgroundImageDrawable.draw(canvas);
        backgroundDraftInfo.setBackgroundBitmap(bitmapWithoutText);
    }

    protected void saveDraftSinglePhotoInfo() {
        if (mDraftManager == null) {
            return;
        }
        List<SingleFilterDraftInfo> singleFilterDraftInfoList = mDraftManager.getSingleFilterDraftInfoList();
        // Cleared first so the draft mirrors exactly the current photos, with no leftovers from an
        // earlier save.
        singleFilterDraftInfoList.clear();

        for (int i = 0; i < mDataCurrentList.size(); i++) {
            BitmapWithFilterData bitmapWithFilterData = mDataCurrentList.get(i);
            SingleFilterDraftInfo singleFilterDraftInfo = new SingleFilterDraftInfo();
            singleFilterDraftInfo.setFilterId(bitmapWithFilterData.getFilterData().getFilterItemInfo().getId());
            singleFilterDraftInfo.setFilterAdjust(bitmapWithFilterData.getFilterData().getFilterAdjustValue());

            AdjustData adjustData = bitmapWithFilterData.getAdjustData();
            // A new AdjustData is built from the progress values, so the draft does not hold the
            // live object.
            AdjustData draftAdjustData = new AdjustData(adjustData.getBrightnessProgress(), adjustData.getContrastProgress(), adjustData.getWarmthProgress(),
                    adjustData.getSaturationProgress(), adjustData.getHueProgress(), adjustData.getSharpenProgress());
            singleFilterDraftInfo.setAdjustData(draftAdjustData);
            singleFilterDraftInfoList.add(singleFilterDraftInfo);
        }
    }

    protected void saveDraftStickerInfo() {
        if (mDraftManager == null) {
            return;
        }
        List<BitmapSticker> bitmapStickerList = mEditRootView.getBitmapStickers();
        List<StickerDraftInfo> stickerDraftInfoList = mDraftManager.getStickerDraftInfoList();
        // Cleared before refilling; when the view returns null stickers the draft ends up with an
        // empty list.
        stickerDraftInfoList.clear();

        if (bitmapStickerList != null) {
            for (int i = 0; i < bitmapStickerList.size(); i++) {
                BitmapSticker bitmapSticker = bitmapStickerList.get(i);
                StickerDraftInfo stickerDraftInfo = new StickerDraftInfo();

                Matrix stickerMatrix = bitmapSticker.getMatrix();
                // The 3x3 matrix is flattened into 9 floats for storage.
                float[] values = new float[9];
                stickerMatrix.getValues(values);
                stickerDraftInfo.setValues(values);
                stickerDraftInfo.setOpacity(bitmapSticker.getOpacity());

                String guid = bitmapSticker.getmStickerId();
                if (guid == null) {
                    // Stickers without an id get their 1-based position as id, for example "3" for
                    // the third sticker.
                    stickerDraftInfo.setId(String.format(Locale.getDefault(), "%d", i + 1));
                } else {
                    stickerDraftInfo.setId(guid);
                }

                stickerDraftInfo.setStickerType(bitmapSticker.getStickerType());
                stickerDraftInfo.setBitmap(bitmapSticker.getBitmap());
                stickerDraftInfo.setDraftImageUrl(bitmapSticker.getBitmapPath());

                stickerDraftInfoList.add(stickerDraftInfo);
            }
        }
    }

    protected void saveDraftTextInfo() {
        if (mDraftManager == null) {
            return;
        }
        List<TextSticker> textStickerList = mEditRootView.getTextStickers();
        List<TextDraftInfo> textDraftInfoList = mDraftManager.getTextDraftInfoList();
        textDraftInfoList.clear();

        if (textStickerList != null) {
            for (int i = 0; i < textStickerList.size(); i++) {
                TextSticker textSticker = textStickerList.get(i);
                TextDraftInfo textDraftInfo = new TextDraftInfo();

                textDraftInfo.setText(textSticker.getTextContent());

                textDraftInfo.setTextColor(textSticker.getTextColor());
                textDraftInfo.setTextColorAlpha(textSticker.getTextAlpha());

                TextBgType textBgType = textSticker.getTextBgType();
                int textBgPosition = textSticker.getTextBgPosition();
                // A background is saved only when both a type and a position are set; -1 means no
                // background is selected.
                if (textBgType != null && textBgPosition != -1) {
                    textDraftInfo.setTextBgType(textSticker.getTextBgType());
                    textDraftInfo.setTextBgIndex(textSticker.getTextBgPosition());

                    Drawable textBgColorDrawable = textSticker.getTextColorBg();
                    if (textBgColorDrawable != null) {
                        // The background drawable is rendered at the sticker's current size.
                        Bitmap colorBitmap = Bitmap.createBitmap(textSticker.getWidth(), textSticker.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas = new Canvas(colorBitmap);
                        textBgColorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        textBgColorDrawable.draw(canvas);
                        textDraftInfo.setTextBgBitmap(colorBitmap);
                        textDraftInfo.setTextBgAlpha(textSticker.getTextBgAlpha());
                    }
                } else {
                    // Clears any background bitmap when no background is selected.
                    textDraftInfo.setTextBgBitmap(null);
                }

                Drawable watermarkBitmap = textSticker.getTextWatermarkBg();
                if (watermarkBitmap != null) {
                    Bitmap watermark = Bitmap.createBitmap(textSticker.getWidth(), textSticker.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(watermark);
                    watermarkBitmap.draw(canvas);

                    TextWaterMarkDraftInfo textWaterMarkDraftInfo = new TextWaterMarkDraftInfo();
                    textWaterMarkDraftInfo.setTextWaterMarkBitmap(watermark);
                    textWaterMarkDraftInfo.setTextWatermarkData(textSticker.getTextWatermarkData());
                    // Watermark title and content selections are saved only when the text tool
                    // item exists.
                    if (mTextItem != null) {
                        textWaterMarkDraftInfo.setTextWaterMarkTitleSelectIndex(mTextItem.getSelectedWatermarkTitleIndex());
                        textWaterMarkDraftInfo.setTextWaterMarkContentSelectIndex(mTextItem.getSelectedWatermarkContentIndex());
                    }
                    textDraftInfo.setTextWaterMarkDraftInfo(textWaterMarkDraftInfo);
                }

                textDraftInfo.setTextCharsPacing(textSticker.getTextCharSpacing());
                textDraftInfo.setTextLinePacing(textSticker.getTextLineSpacing());
                textDraftInfo.setArrangeType(textSticker.getTextArrangeType());
                textDraftInfo.setAlignment(textSticker.getTextAlign());
                textDraftInfo.setContour(textSticker.isSwitchContour());
                textDraftInfo.setShadow(textSticker.isSwitchShadow());
                textDraftInfo.setTextRadian(textSticker.getTextRadian());

                Matrix textMatrix = textSticker.getMatrix();
                float[] values = new float[9];
                textMatrix.getValues(values);
                textDraftInfo.setTextMatrixValues(values);

                textDraftInfo.setFontDataItem(textSticker.getFontDataItem());

                textDraftInfoList.add(textDraftInfo);
            }
        }
    }

    protected void saveDraftFrameInfo() {
        // Saving needs the current frame, the draft manager, its frame info and the frame view; if
        // any is missing the draft frame is left as it was.
        if (mCurrentFrameItemInfo == null || mDraftManager == null) {
            return;
        }

        FrameDraftInfo frameDraftInfo = mDraftManager.getFrameDraftInfo();
        if (frameDraftInfo == null || mFvFrame == null) {
            return;
        }

        // The frame's fields are copied into a separate draft item rather than storing the
        // FrameItemInfo itself.
        DraftFrameItemInfo draftFrameItemInfo = new DraftFrameItemInfo(mCurrentFrameItemInfo.getGuid(), mCurrentFrameItemInfo.getGroupGuid(),
                mCurrentFrameItemInfo.getThumbUrl(), mCurrentFrameItemInfo.getZipUrl(), mCurrentFrameItemInfo.getBaseUrl(), mCurrentFrameItemInfo.isLock(),
                mCurrentFrameItemInfo.isPublish(), mCurrentFrameItemInfo.getTagList());
        frameDraftInfo.setDraftFrameItemInfo(draftFrameItemInfo);
        // The adjust progress always comes from mFvFrame, even in template mode.
        frameDraftInfo.setFrameAdjustProgress(mFvFrame.getAdjustFrameProgress());

    }

    /**
     * Saves the matrices, photos, bitmaps and filter/adjust data of the float photos into the draft.
     */
    protected void saveDraftFloatImageInfo() {
        if (mDraftManager == null || mEditRootView == null) {
            return;
        }
        List<FloatImageDraftInfo> draftFloatImageDraftInfoList = mDraftManager.getFloatImageDraftInfoList();
        draftFloatImageDraftInfoList.clear();
        List<FloatImageItemView> floatImageItemViewList = mEditRootView.getFloatImageViewList();
        for (int i = 0; i < floatImageItemViewList.size(); i++) {
            FloatImageItemView floatImageItemView = floatImageItemViewList.get(i);
            FloatImageDraftInfo draftFloatImage = new FloatImageDraftInfo();

            Matrix imageMatrix = floatImageItemView.getSrcMatrix();
            float[] imageMatrixValues = new float[9];
            imageMatrix.getValues(imageMatrixValues);
            draftFloatImage.setImageMatrixValues(imageMatrixValues);

            Matrix groundFrameMatrix = floatImageItemView.getBorderMatrix();
            float[] groundFrameValues = new float[9];
            groundFrameMatrix.getValues(groundFrameValues);
            draftFloatImage.setBorderMatrixValues(groundFrameValues);

            // Per-photo data is looked up by the view's own index, not by its position in this
            // list.
            int index = floatImageItemView.getIndex();
            Photo floatPhotoCurrentPhoto = mEditRootView.getFloatPhotoCurrentPhoto(index);
            // A missing photo leaves the draft's photo unset, while the bitmaps and filter data
            // are still saved.
            if (floatPhotoCurrentPhoto != null) {
                draftFloatImage.setPhoto(floatPhotoCurrentPhoto);
            }
            draftFloatImage.setOriginalBitmap(mEditRootView.getFloatPhotoOriginalBitmap(index));
            draftFloatImage.setResultBitmap(mEditRootView.getFloatPhotoCurrentBitmap(index));
            draftFloatImage.setOriginalFilterData(mEditRootView.getFloatPhotoOriginalFilterData(index));
            draftFloatImage.setOriginalAdjustData(mEditRootView.getFloatPhotoOriginalAdjustData(index));
            draftFloatImage.setResultFilterData(mEditRootView.getFloatPhotoCurrentFilterData(index));
            draftFloatImage.setResultAdjustData(mEditRootView.getFloatPhotoCurrentAdjustData(index));
            draftFloatImageDraftInfoList.add(draftFloatImage);
        }
    }

    protected void restoreDraftRatioData() {
        if (mCurrentDraftInfo == null) {
            return;
        }

        DraftRatioInfo draftRatioInfo = mCurrentDraftInfo.getRatioInfo();
        if (draftRatioInfo == null) {
            return;
        }

        // The draft holds only width and height; a fresh RatioData replaces the current one.
        RatioInfo ratioInfo = new RatioInfo(draftRatioInfo.getRatioWidth(), draftRatioInfo.getRatioHeight());
        mCurrentRatioData = new RatioData();
        mCurrentRatioData.setRatioInfo(ratioInfo);

        // The root view is resized first, and params[0] and params[1] then give the new border
        // size to every sticker.
        int[] params = adjustRootViewSize(ratioInfo);

        Rect rect = new Rect();
        mEditRootView.getGlobalVisibleRect(rect);

        List<TextSticker> textStickers = mEditRootView.getTextStickers();
        for (TextSticker textSticker : textStickers) {
            textSticker.resetBorderSize(params[0], params[1]);
        }

        for (BitmapSticker bitmapSticker : mEditRootView.getBitmapStickers()) {
            bitmapSticker.resetBorderSize(params[0], params[1]);
        }

        if (mRatioItem != null) {
            RatioType[] values = RatioType.values();
            for (RatioType item : values) {
                // Selects the first preset whose ratio equals the restored one; with no match the
                // selection stays unchanged.
                if (item.getRatioInfo().equals(ratioInfo)) {
                    mRatioItem.setSelectRatio(item);
                    break;
                }
            }
        }

    }
}
