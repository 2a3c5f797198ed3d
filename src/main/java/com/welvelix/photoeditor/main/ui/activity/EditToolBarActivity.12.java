package com.welvelix.photoeditor.main.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import androidx.collection.ArrayMap;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.components.sticker.TextSticker;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.business.network.DownloadManager;
import com.welvelix.photoeditor.main.business.network.TrackManager;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.model.data.ApplyTextInfoData;
import com.welvelix.photoeditor.main.model.data.WatermarkData;
import com.welvelix.photoeditor.main.revoke.model.text.TextAlignRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextArrangeRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextBGAlphaRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextBGRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextBoldRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextBorderColorRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextBorderSizeRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextCapitalizeRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextCharSpacingRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextColorAlphaRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextColorRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextContentRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextFontItemRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextItalicRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextLineSpacingRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextRadianRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextScaleRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextShadowAlphaRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextShadowColorRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextShadowDiffusionRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextSwitchContourRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextSwitchShadowRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextUnderlineRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextWaterMarkRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextBgData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextBorderColorData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextColorData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextShadowColorData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextWaterMarkData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.easykeyboradheight.IKeyboardHeightAware;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextBgType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextCapitalizeType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextWatermarkData;
import com.welvelix.photoeditor.main.ui.view.proLicenseBanner.ProLicenseBannerType;
import com.welvelix.photoeditor.poster.PosterItemTextView;
import com.welvelix.photoeditor.poster.model.TextArrangeType;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds the text toolbar to the editor. getText builds the TextModelItem whose listener applies
 * every change to one of two targets: the poster text view (poster mode with a poster text tapped)
 * or the current text sticker. Undo steps are recorded for sticker changes only.
 */
public abstract class EditToolBarActivity<P extends Presenter> extends EditToolBarBaseActivity<P> implements View.OnClickListener, IKeyboardHeightAware {
    private static final ThLog gDebug = ThLog.fromClass(EditToolBarActivity.class);

    /**
     * Keyed by sticker custom view id, each map holds the last applied color and palette index of
     * that sticker. Preview calls with isApply false change the sticker but never the map. So when
     * a color is applied, the map gives the color the user last committed rather than the preview
     * on screen, and that committed color is recorded as the undo step's old value. A sticker with
     * no entry falls back to its own current color and index.
     */
    protected Map<String, Pair<Integer, Integer>> mApplyTextColorMap = new ArrayMap<>();
    protected Map<String, Pair<Integer, Integer>> mApplyShadowColorMap = new ArrayMap<>();
    protected Map<String, Pair<Integer, Integer>> mApplyBorderColorMap = new ArrayMap<>();

    protected boolean mIsClickTextEdit = false;

    protected TextModelItem getText(TextListener textListener) {

        // Each call creates a fresh WatermarkData and a new TextModelItem with a new listener.
        // Slider start values from an earlier item are therefore not carried over.
        mCurrentWatermarkData = new WatermarkData();

        mTextModelItem = new TextModelItem(getContext(), getSupportFragmentManager());
        mTextModelItem.setOnTextItemListener(new TextModelItem.OnTextItemListener() {
            // Each field holds the value the sticker had when a slider drag began, captured by the
            // matching start method. -1 means nothing was captured. A completed method records one
            // undo step only when its field is zero or more, then sets it back to -1 once
            // recorded, so a drag gives one entry rather than one per progress tick. For example,
            // start reads a background alpha of 120 and the drag ends at 200, giving one entry
            // from 120 to 200. A captured value below zero is treated as not captured.
            private int textBgAlpha = -1;
            private int textAlpha = -1;
            private int textShadowAlpha = -1;
            private float borderSize = -1;
            private int shadowRadius = -1;
            private float textSize = -1;
            private float textCharPaceSize = -1;
            private float textLinePaceSize = -1;
            private int textRadian = -1;

            @Override
            public void onTextStickerCreate(String content) {
                gDebug.d("===> onTextStickerCreate");

                EasyTracker.getInstance().sendEvent("click_tool_text_create", null);

                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                setCurrentEditViewBounds();
                // A new sticker is made when one is explicitly requested or none is current.
                // Otherwise the current sticker is reused and only its content may change.
                if (mNeedCreateTextSticker || textSticker == null) {

                    // The new text is a regular sticker, so later callbacks take the sticker
                    // branch rather than the poster text view.
                    mClickPosterTextView = false;

                    mEditRootView.addTextSticker(getContext(), content);

                    mCurrentTextSticker = mEditRootView.getCurrTextSticker();
                    // New stickers start with the platform default typeface wrapped in a font
                    // item. Later font comparisons and undo records therefore see a font item
                    // instead of null.
                    FontDataItem fontDataItem = new FontDataItem(null, null, "default_text_font", "default_text_font", null, null, Typeface.DEFAULT, false, false, true);
                    if (mCurrentTextSticker != null) {
                        mCurrentTextSticker.setFontDataItem(fontDataItem);
                        mCurrentTextSticker.setTextTypeface(fontDataItem.getTypeface());
                        // Copy the sticker's arrangement, alignment, scale and capitalization into
                        // the toolbar so its controls match the sticker.
                        if (mCurrentTextSticker != null && mTextItem != null) {
                            mTextItem.setTextDirectionType(mCurrentTextSticker.getTextArrangeType());
                            mTextItem.setTextAlignType(mCurrentTextSticker.getTextAlign());
                            mTextItem.setTextStickerScale(mCurrentTextSticker.getTextScaleValue());
                            mTextItem.setTextCapitalizeType(mCurrentTextSticker.getTextCapitalizeType());
                        }
                    }

                } else {

                    textSticker.setUsing(true);

                    // Empty content keeps the existing text and adds no undo entry. The entry is
                    // recorded before setTextContent so it still holds the old content.
                    if (!TextUtils.isEmpty(content)) {
                        if (mEditRevokeViewModel != null) {
                            mEditRevokeViewModel.recordOperation(TextContentRevokeData.applyTextContentData(textSticker.getCustomViewId(), textSticker.getTextContent(), content));
                        }
                        textSticker.setTextContent(content).resetText();
                    }
                    if (textSticker.getFontDataItem() != null) {
                        // Select the sticker's font in the font list so the picker opens on the
                        // font the sticker uses.
                        mTextModelItem.setSelectedFontGuid(textSticker.getFontDataItem().getGuid());
                        mTextModelItem.setSelectedFontDataItem(textSticker.getFontDataItem());
                    }
                    if (mTextItem != null) {
                        // Same toolbar sync as for a new sticker, taken from the reused sticker.
                        mTextItem.setTextDirectionType(textSticker.getTextArrangeType());
                        mTextItem.setTextAlignType(textSticker.getTextAlign());
                        mTextItem.setTextStickerScale(textSticker.getTextScaleValue());
                        mTextItem.setTextCapitalizeType(textSticker.getTextCapitalizeType());
                    }
                }

                showAllSticker();

                showFloatPhotos();

                textListener.textStickerAdded();

                mTextEditHideExtraContainer = false;

                // Posted after creation, font changes and the start of editing so subscribers can
                // re-evaluate the pro flag shown on save.
                EventBus.getDefault().post(new SaveProFlagShowEvent());
            }

            @Override
            public void onTextInputChange(String content) {
                gDebug.d("===> onTextInputChange");

                // In poster mode with a poster text tapped, input goes to the poster text view and
                // returns early, leaving mTextEditHideExtraContainer unchanged. Throughout this
                // listener, poster edits never record undo data and never touch the color maps.
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setTextContent(content).resetText();
                    }
                    return;
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        // An empty input shows the placeholder string, so the sticker never draws
                        // blank. onTextItemFinish checks the editor's content, not the sticker's,
                        // to decide whether to delete.
                        textSticker.setTextContent(TextUtils.isEmpty(content) ? getResources().getString(R.string.please_input_text) : content).resetText();
                    }
                }
                mTextEditHideExtraContainer = false;
            }

            @Override
            public void onTextItemFinish() {
                gDebug.d("===> onTextItemFinish content:" + mTextModelItem.getCurrentTextContent());
                // Finishing with empty content removes the text being edited: the poster text view
                // in poster mode, otherwise the current sticker. When there is no sticker to
                // delete, the early return runs the same two steps as the end of the method.
                if (TextUtils.isEmpty(mTextModelItem.getCurrentTextContent())) {

                    if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                        PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();

                        if (posterItemTextView != null) {
                            posterItemTextView.delete();
                        }
                    } else {

                        TextSticker textSticker = mEditRootView.getCurrTextSticker();

                        if (textSticker != null) {
                            textSticker.delete();
                        } else {
                            mTextEditHideExtraContainer = false;

                            exitEditAndClearStatus();

                            return;
                        }
                    }
                }
                mTextEditHideExtraContainer = false;

                exitEditAndClearStatus();
            }

            @Override
            public void onTextItemCancel() {
                gDebug.d("===> onTextItemCancel");

                exitEditAndClearStatus();
            }

            @Override
            public void setTextFontMore() {
                gDebug.d("===> setTextFontMore");

                // Opens the store center on the font type.
                StoreCenterActivity.start(EditToolBarActivity.this, StoreCenterType.FONT, 3);
            }

            @Override
            public void setTextTypeFace(FontDataItem fontDataItem, boolean isApply) {
                gDebug.d("===> setTextTypeFace");

                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setFontDataItem(fontDataItem);
                        posterItemTextView.resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    gDebug.d("==> start set font item，current text is null?" + (textSticker == null));
                    if (textSticker != null) {
                        // Only applied picks with a different font are recorded; previews change
                        // the font without undo history. Objects.equals also covers a sticker that
                        // has no font item yet.
                        if (mEditRevokeViewModel != null && isApply) {
                            FontDataItem oldFontDataItem = textSticker.getFontDataItem();
                            if (!Objects.equals(oldFontDataItem, fontDataItem)) {
                                mEditRevokeViewModel.recordOperation(TextFontItemRevokeData.applyTextFontData(textSticker.getCustomViewId(), textSticker.getFontDataItem(), fontDataItem));
                            }
                        }
                        textSticker.setFontDataItem(fontDataItem);
                        textSticker.resetText();
                    }
                }

                // Locked fonts show the pro resource dialog only when the remote free-trial flag
                // is on. A null font skips the dialog, the event and tracking, but the sticker has
                // already received it above.
                if (fontDataItem != null) {
                    if (MainRemoteConfigHelper.isResourceFreeTrialEnable()) {
                        if (fontDataItem.isLocked()) {
                            showProResourceUseDialogIfNeed();
                        }
                    }

                    EventBus.getDefault().post(new SaveProFlagShowEvent());

                    TrackManager.getInstance().sendMaterialEvent(getMainItemType(), "text_font", fontDataItem.getGuid(), fontDataItem.getNick());
                }
            }

            // Same flow as setTextTypeFace, using mDefaultFontData. Here the event and tracking
            // always run.
            @Override
            public void setTextDefaultTypeFace(boolean isApply) {
                gDebug.d("===> setTextDefaultTypeFace");

                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setFontDataItem(mDefaultFontData);
                        posterItemTextView.resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null && isApply) {
                            FontDataItem oldFontDataItem = textSticker.getFontDataItem();
                            if (!Objects.equals(oldFontDataItem, mDefaultFontData)) {
                                mEditRevokeViewModel.recordOperation(TextFontItemRevokeData.applyTextFontData(textSticker.getCustomViewId(), textSticker.getFontDataItem(), mDefaultFontData));
                            }
                        }
                        textSticker.setFontDataItem(mDefaultFontData);
                        textSticker.resetText();
                    }
                }

                EventBus.getDefault().post(new SaveProFlagShowEvent());

                TrackManager.getInstance().sendMaterialEvent(getMainItemType(), "text_font", mDefaultFontData.getGuid(), mDefaultFontData.getNick());
            }

            @Override
            public void setTextBg(Drawable drawable, boolean transparent, int level, int position, TextBgType textBgType, boolean isApply) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setTextBg(drawable, transparent, level, position, textBgType).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {

                        // Background changes are recorded only for applied picks and only when the
                        // toolbar reports that this sticker needs an undo entry. Preview picks
                        // change the sticker alone.
                        if (mEditRevokeViewModel != null && isApply
                                && mTextItem.getNeedAddRevokeDataState(textSticker.getCustomViewId())) {
                            // The old state must be read before setTextBg below, because that call
                            // replaces every value captured here.
                            WrapTextBgData oldData = new WrapTextBgData(textSticker.getTextColorBg(), textSticker.getTransparent(), textSticker.getTextBgAlpha(),
                                    textSticker.getTextBgPosition(), textSticker.getTextBgType());
                            WrapTextBgData newData = new WrapTextBgData(drawable, transparent, level, position, textBgType);
                            mEditRevokeViewModel.recordOperation(TextBGRevokeData.applyTextBGData(textSticker.getCustomViewId(), oldData, newData));
                        }
                        textSticker.setTextBg(drawable, transparent, level, position, textBgType).resetText();
                    }
                }
            }

            @Override
            public void startSetTextBgAlpha() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    textBgAlpha = textSticker.getTextBgAlpha();
                }
            }

            @Override
            public void setTextBgAlpha(int progress) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setTextBgAlpha(progress).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        textSticker.setTextBgAlpha(progress).resetText();
                    }
                }
            }

            @Override
            public void setTextBgAlphaCompleted() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    if (mEditRevokeViewModel != null && textBgAlpha >= 0) {
                        mEditRevokeViewModel.recordOperation(TextBGAlphaRevokeData.applyTextBGAlphaData(textSticker.getCustomViewId(), textBgAlpha, textSticker.getTextBgAlpha()));
                    }
                }
                textBgAlpha = -1;
            }

            @Override
            public void setTextColor(int textColor, int textColorIndex, boolean isApply) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    // Poster text ignores a negative color index. The sticker branch accepts one,
                    // and the watermark path stores -1 as an index.
                    if (textColorIndex >= 0) {
                        PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                        if (posterItemTextView != null) {
                            posterItemTextView.setTextColor(textColor, textColorIndex).resetText();
                        }
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null && isApply) {
                            // The old value comes from the last applied pair when there is one;
                            // see mApplyTextColorMap.
                            Pair<Integer, Integer> oldColorPair = mApplyTextColorMap.get(textSticker.getCustomViewId());
                            int oldColor;
                            int oldColorIndex;
                            if (oldColorPair == null) {
                                oldColor = textSticker.getTextColor();
                                oldColorIndex = textSticker.getTextColorPosition();
                            } else {
                                oldColor = oldColorPair.first;
                                oldColorIndex = oldColorPair.second;
                            }
                            WrapTextColorData oldData = new WrapTextColorData(oldColor, oldColorIndex);
                            WrapTextColorData newData = new WrapTextColorData(textColor, textColorIndex);

                            mEditRevokeViewModel.recordOperation(TextColorRevokeData.applyTextColorData(textSticker.getCustomViewId(), oldData, newData));
                        }
                        // The recording above must read the map before the put below. Otherwise
                        // the old and new values would be the same pair.
                        textSticker.setTextColor(textColor, textColorIndex).resetText();
                        if (isApply) {
                            // Only applied colors become the baseline for the next undo step.
                            mApplyTextColorMap.put(textSticker.getCustomViewId(), new Pair<>(textColor, textColorIndex));
                        }
                    }
                }
            }

            @Override
            public void startSetTextAlpha() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    textAlpha = textSticker.getTextAlpha();
                }
            }

            @Override
            public void setTextAlpha(int alpha) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setTextAlpha(alpha).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        textSticker.setTextAlpha(alpha).resetText();
                    }
                }
            }

            // Unlike the other completed methods, this one takes isApply. With isApply false,
            // nothing is recorded and the captured start value is kept.
            @Override
            public void setTextAlphaCompleted(boolean isApply) {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    if (mEditRevokeViewModel != null && isApply) {
                        if (textAlpha >= 0) {
                            mEditRevokeViewModel.recordOperation(TextColorAlphaRevokeData.applyTextColorAlphaData(textSticker.getCustomViewId(), textAlpha, textSticker.getTextAlpha()));
                            textAlpha = -1;
                        }
                    }
                }
            }

            @Override
            public void startSetTextCharPacingChange() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    textCharPaceSize = textSticker.getTextCharSpacing();
                }
            }

            @Override
            public void setTextCharPacingChange(float size) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setTextCharSpacing(size).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        textSticker.setTextCharSpacing(size).resetText();
                    }
                }
            }

            @Override
            public void setTextCharPacingChangeCompleted() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    if (mEditRevokeViewModel != null) {
                        if (textCharPaceSize >= 0) {
                            mEditRevokeViewModel.recordOperation(TextCharSpacingRevokeData.applyTextCharSpacingData(textSticker.getCustomViewId(), textCharPaceSize, textSticker.getTextCharSpacing()));
                        }
                    }
                }

                textCharPaceSize = -1;
            }

            @Override
            public void startSetTextLinePacingChange() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    textLinePaceSize = textSticker.getTextLineSpacing();
                }
            }

            @Override
            public void setTextLinePacingChange(float size) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setTextLineSpacing(size).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        textSticker.setTextLineSpacing(size).resetText();
                    }
                }
            }

            @Override
            public void setTextLinePacingChangeCompleted() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    if (mEditRevokeViewModel != null) {
                        if (textLinePaceSize >= 0) {
                            mEditRevokeViewModel.recordOperation(TextLineSpacingRevokeData.applyTextLineSpacingData(textSticker.getCustomViewId(), textLinePaceSize, textSticker.getTextLineSpacing()));
                        }
                    }
                }

                textLinePaceSize = -1;
            }

            @Override
            public void setHorizontal() {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setHorizontal().resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null) {
                            // Arrangement, alignment, underline, bold, italic and capitalization
                            // are recorded on every call, without checking whether the value
                            // changed. Each is recorded before its setter runs, so the old value
                            // is the sticker's current one.
                            mEditRevokeViewModel.recordOperation(TextArrangeRevokeData.applyTextArrangeData(textSticker.getCustomViewId(), textSticker.getTextArrangeType(), TextArrangeType.HORIZONTAL));
                        }
                        textSticker.setHorizontal().resetText();
                    }
                }
            }

            @Override
            public void setVertical() {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setVertical().resetText();
                    }

                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null) {
                            mEditRevokeViewModel.recordOperation(TextArrangeRevokeData.applyTextArrangeData(textSticker.getCustomViewId(), textSticker.getTextArrangeType(), TextArrangeType.VERTICAL));
                        }
                        textSticker.setVertical().resetText();
                    }
                }
            }

            @Override
            public void setAlign(Layout.Alignment align) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setAlign(align).resetText();
                    }

                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null) {
                            mEditRevokeViewModel.recordOperation(TextAlignRevokeData.applyTextAlignData(textSticker.getCustomViewId(), textSticker.getTextAlign(), align));
                        }
                        textSticker.setAlign(align).resetText();
                    }
                }

            }

            @Override
            public void switchShadow(boolean checked, boolean isApply) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.switchShadow(checked).resetText();
                    }

                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {

                        if (mEditRevokeViewModel != null && isApply) {
                            mEditRevokeViewModel.recordOperation(TextSwitchShadowRevokeData.applyTextSwitchData(textSticker.getCustomViewId(), textSticker.isSwitchShadow(), checked));
                        }
                        textSticker.switchShadow(checked).resetText();
                    }
                }
            }

            @Override
            public void switchContour(boolean checked, boolean isApply) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.switchContour(checked).resetText();
                    }

                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null && isApply) {
                            mEditRevokeViewModel.recordOperation(TextSwitchContourRevokeData.applyTextSwitchContourData(textSticker.getCustomViewId(), textSticker.isSwitchContour(), checked));
                        }
                        textSticker.switchContour(checked).resetText();
                    }
                }
            }

            @Override
            public void onWatermarkItemClicked(int titlePosition, int contentPosition, TextWatermarkData textWatermarkData) {
                // Every watermark pick sets the pro license banner type to STICKER, in poster mode
                // too.
                mCurrentProLicenseType = ProLicenseBannerType.STICKER;

                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setTextWatermark(textWatermarkData).resetText();
                        posterItemTextView.setTextWatermarkTitleSelectedIndex(titlePosition);
                        posterItemTextView.setTextWatermarkContentSelectedIndex(contentPosition);
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {

                        if (mEditRevokeViewModel != null) {
                            TextWatermarkData oldData = textSticker.getTextWatermarkData();
                            // Objects.equals treats two nulls as equal, so picking the same
                            // watermark again records nothing.
                            if (!Objects.equals(oldData, textWatermarkData)) {
                                // If the sticker had no watermark before, the old state also
                                // snapshots font, background, color, alpha, shadow color, bold,
                                // italic, underline, matrix and text size. This lets the undo step
                                // put back the plain text style exactly as it was. If a watermark
                                // was already set, only that watermark and its two selected
                                // indexes are kept.
                                WrapTextWaterMarkData oldWrapTextWatermarkData = new WrapTextWaterMarkData(oldData, textSticker.getTextWatermarkTitleSelectedIndex(), textSticker.getTextWatermarkContentSelectedIndex());
                                if (oldData == null) {
                                    ApplyTextInfoData applyTextInfoData = new ApplyTextInfoData();
                                    applyTextInfoData.setFontDataItem(textSticker.getFontDataItem());
                                    applyTextInfoData.setTextBgData(new WrapTextBgData(textSticker.getTextColorBg(),
                                            textSticker.getTransparent(), textSticker.getTextBgAlpha(),
                                            textSticker.getTextBgPosition(), textSticker.getTextBgType()));
                                    applyTextInfoData.setTextColorData(new WrapTextColorData(textSticker.getTextColor(), textSticker.getTextColorPosition()));
                                    applyTextInfoData.setTextColorAlpha(textSticker.getTextAlpha());
                                    applyTextInfoData.setTextShadowColorData(new WrapTextShadowColorData(textSticker.getShadowColor(), textSticker.getShadowColorIndex()));
                                    applyTextInfoData.setBold(textSticker.isIsBold());
                                    applyTextInfoData.setItalic(textSticker.isIsItalic());
                                    applyTextInfoData.setUnderline(textSticker.isIsUnderline());
                                    applyTextInfoData.setMatrixValues(textSticker.getMatrixValues());
                                    applyTextInfoData.setPaintTextSize(textSticker.getTextSize());
                                    oldWrapTextWatermarkData.setApplyTextInfoData(applyTextInfoData);
                                }

                                WrapTextWaterMarkData newData = new WrapTextWaterMarkData(textWatermarkData, titlePosition, contentPosition);
                                mEditRevokeViewModel.recordOperation(TextWaterMarkRevokeData.applyTextWaterMarkData(textSticker.getCustomViewId(), oldWrapTextWatermarkData, newData));

                                // The watermark's own text color, with index -1, becomes the last
                                // applied text color. A later text color apply then records the
                                // watermark color as the old value. This only happens when a
                                // revoke model exists and the watermark actually changed.
                                mApplyTextColorMap.put(textSticker.getCustomViewId(), new Pair<>(textWatermarkData.getTextColor(), -1));
                            }
                        }
                        textSticker.setTextWatermark(textWatermarkData).resetText();
                        textSticker.setTextWatermarkTitleSelectedIndex(titlePosition);
                        textSticker.setTextWatermarkContentSelectedIndex(contentPosition);
                    }
                }
            }

            @Override
            public void onWatermarkDownloadClicked(TextWatermarkData textWatermarkData, int position, OnResourceDownloadListener onResourceDownloadListener) {

                EasyTracker.getInstance().sendEvent("click_tool_watermark_download", EasyTracker.EventParamBuilder.common(textWatermarkData.getGuid()));

                // The pick is stored in mCurrentWatermarkData before the download starts. In
                // free-trial mode a locked watermark shows the pro dialog, but the download is
                // started either way.
                mCurrentWatermarkData.setTextWatermarkData(textWatermarkData);
                mCurrentWatermarkData.setPosition(position);

                if (MainRemoteConfigHelper.isResourceFreeTrialEnable()) {
                    if (textWatermarkData.isLocked()) {
                        showProResourceUseDialogIfNeed();
                    }
                }

                DownloadManager.getInstance().downloadTextWatermarkResource(getContext(), textWatermarkData, position, onResourceDownloadListener);
            }

            @Override
            public void onEditKeyboardClosed() {
                // Cleared when the keyboard closes, so the next tap on text edit starts from
                // false.
                mIsClickTextEdit = false;
            }

            @Override
            public void onStartEditing() {
                // Without a root view, this returns before touching mTextEditHideExtraContainer.
                if(mEditRootView == null){
                    return;
                }
                mTextEditHideExtraContainer = true;

                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    textSticker.setIsEdit(true);
                }

                if (mEditRootView != null) {
                    // All text stickers stay hidden while editing and are shown again in
                    // onStopEditing. The current sticker is flagged as being edited in between.
                    mEditRootView.hideAllTextStickers();
                }
                EventBus.getDefault().post(new SaveProFlagShowEvent());
            }

            @Override
            public void onStopEditing() {
                if (mEditRootView != null) {
                    mEditRootView.showAllTextStickers();

                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        textSticker.setIsEdit(false);
                    }

                }
            }

            @Override
            public void startSetTextRadian() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    textRadian = textSticker.getTextRadian();
                }
            }

            // Radian has no poster branch and calls no resetText. It is recorded through the
            // startSetTextRadian and setTextRadianCompleted pair.
            @Override
            public void onTextRadian(int radian) {
                if (mEditRootView != null) {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        textSticker.setTextRadian(radian);
                    }
                }
            }

            @Override
            public void setTextRadianCompleted() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    if (mEditRevokeViewModel != null && textRadian >= 0) {
                        mEditRevokeViewModel.recordOperation(TextRadianRevokeData.applyTextRadianData(textSticker.getCustomViewId(), textRadian, textSticker.getTextRadian()));
                    }
                }
                textRadian = -1;
            }

            @Override
            public void startSetTextSize() {
                // The start value is the sticker's scale, not a font size, so the undo step stores
                // scale values.
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    textSize = textSticker.getTextScaleValue();
                }
            }

            @Override
            public void onTextSize(float size) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setStickerScale(size).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        textSticker.setStickerScale(size).resetText();
                    }
                }
            }

            @Override
            public void setTextSizeCompleted() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    if (mEditRevokeViewModel != null && textSize >= 0) {
                        mEditRevokeViewModel.recordOperation(TextScaleRevokeData.applyTextScaleData(textSticker.getCustomViewId(), textSize, textSticker.getTextScaleValue()));
                    }
                }
                textSize = -1;
            }

            @Override
            public void onTextUnderLine(boolean isUnderline) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setUnderline(isUnderline).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null) {
                            mEditRevokeViewModel.recordOperation(TextUnderlineRevokeData.applyTextUnderlineData(textSticker.getCustomViewId(), textSticker.isIsUnderline(), isUnderline));
                        }
                        textSticker.setUnderline(isUnderline).resetText();
                    }
                }
            }

            @Override
            public void onTextBold(boolean bold) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setBold(bold).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null) {
                            mEditRevokeViewModel.recordOperation(TextBoldRevokeData.applyTextBoldData(textSticker.getCustomViewId(), textSticker.isIsBold(), bold));
                        }
                        textSticker.setBold(bold).resetText();
                    }
                }
            }

            @Override
            public void onTextItalic(boolean italic) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setItalic(italic).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null) {
                            mEditRevokeViewModel.recordOperation(TextItalicRevokeData.applyTextItalicData(textSticker.getCustomViewId(), textSticker.isIsItalic(), italic));
                        }
                        textSticker.setItalic(italic).resetText();
                    }
                }
            }

            @Override
            public void startSetShadowAlpha() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    textShadowAlpha = textSticker.getShadowAlpha();
                }
            }

            @Override
            public void setShadowAlpha(int progress) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setShadowAlpha(progress).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        textSticker.setShadowAlpha(progress).resetText();
                    }
                }
            }

            @Override
            public void setShadowAlphaCompleted() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    if (mEditRevokeViewModel != null && textShadowAlpha >= 0) {
                        mEditRevokeViewModel.recordOperation(TextShadowAlphaRevokeData.applyTextShadowAlphaData(textSticker.getCustomViewId(), textShadowAlpha, textSticker.getShadowAlpha()));
                        textShadowAlpha = -1;
                    }
                }
            }

            @Override
            public void startSetShadowDiffusion() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    shadowRadius = textSticker.getShadowRadius();
                }
            }

            @Override
            public void setShadowDiffusion(int radius) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setShadowDiffusion(radius).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        textSticker.setShadowDiffusion(radius).resetText();
                    }
                }
            }

            @Override
            public void setShadowDiffusionCompleted() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    if (mEditRevokeViewModel != null && shadowRadius >= 0) {
                        mEditRevokeViewModel.recordOperation(TextShadowDiffusionRevokeData.applyTextShadowDiffusionData(textSticker.getCustomViewId(), shadowRadius, textSticker.getShadowRadius()));
                        shadowRadius = -1;
                    }
                }
            }

            @Override
            public void setShadowColor(int color, int position, boolean isApply) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setShadowColor(color, position).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null && isApply) {
                            // Same baseline rule as text color, using mApplyShadowColorMap.
                            Pair<Integer, Integer> oldColorPair = mApplyShadowColorMap.get(textSticker.getCustomViewId());
                            int oldColor;
                            int oldColorIndex;
                            if (oldColorPair == null) {
                                oldColor = textSticker.getShadowColor();
                                oldColorIndex = textSticker.getShadowColorIndex();
                            } else {
                                oldColor = oldColorPair.first;
                                oldColorIndex = oldColorPair.second;
                            }
                            WrapTextShadowColorData oldData = new WrapTextShadowColorData(oldColor, oldColorIndex);
                            WrapTextShadowColorData newData = new WrapTextShadowColorData(color, position);
                            mEditRevokeViewModel.recordOperation(TextShadowColorRevokeData.applyTextShadowColorData(textSticker.getCustomViewId(), oldData, newData));
                        }
                        textSticker.setShadowColor(color, position).resetText();
                        if (isApply) {
                            mApplyShadowColorMap.put(textSticker.getCustomViewId(), new Pair<>(color, position));
                        }
                    }
                }
            }

            @Override
            public void setBorderColor(int color, int position, boolean isApply) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {
                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setBorderColor(color, position).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null && isApply) {
                            // Same baseline rule as text color, using mApplyBorderColorMap.
                            Pair<Integer, Integer> oldColorPair = mApplyBorderColorMap.get(textSticker.getCustomViewId());
                            int oldColor;
                            int oldColorPosition;
                            if (oldColorPair == null) {
                                oldColor = textSticker.getBorderColor();
                                oldColorPosition = textSticker.getBorderColorIndex();
                            } else {
                                oldColor = oldColorPair.first;
                                oldColorPosition = oldColorPair.second;
                            }
                            // A border color change enters undo history only while the border size
                            // is above zero. The map below is still updated, so a color picked at
                            // size zero becomes the old value once a border size is set.
                            if (textSticker.getBorderSize() > 0) {
                                WrapTextBorderColorData oldData = new WrapTextBorderColorData(oldColor, oldColorPosition);
                                WrapTextBorderColorData newData = new WrapTextBorderColorData(color, position);
                                mEditRevokeViewModel.recordOperation(TextBorderColorRevokeData.applyTextBorderColorData(textSticker.getCustomViewId(), oldData, newData));
                            }
                        }
                        textSticker.setBorderColor(color, position).resetText();
                        if (isApply) {
                            mApplyBorderColorMap.put(textSticker.getCustomViewId(), new Pair<>(color, position));
                        }
                    }
                }
            }

            @Override
            public void startSetBorderSize() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    borderSize = textSticker.getBorderSize();
                }
            }

            @Override
            public void setBorderSize(float size) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setBorderSize(size).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        textSticker.setBorderSize(size).resetText();
                    }
                }
            }

            @Override
            public void setBorderSizeCompleted() {
                TextSticker textSticker = mEditRootView.getCurrTextSticker();
                if (textSticker != null) {
                    if (mEditRevokeViewModel != null && borderSize >= 0) {
                        mEditRevokeViewModel.recordOperation(TextBorderSizeRevokeData.applyTextBorderSizeData(textSticker.getCustomViewId(), borderSize, textSticker.getBorderSize()));
                    }
                }
                borderSize = -1;
            }

            @Override
            public void setTextCaps(TextCapitalizeType type) {
                if (getMainItemType() == MainItemType.POSTER && mClickPosterTextView) {

                    PosterItemTextView posterItemTextView = mPosterView.getCurrentTextItemView();
                    if (posterItemTextView != null) {
                        posterItemTextView.setTextCapitalizeType(type).resetText();
                    }
                } else {
                    TextSticker textSticker = mEditRootView.getCurrTextSticker();
                    if (textSticker != null) {
                        if (mEditRevokeViewModel != null) {
                            mEditRevokeViewModel.recordOperation(TextCapitalizeRevokeData.applyTextCapitalizeData(textSticker.getCustomViewId(), textSticker.getTextCapitalizeType(), type));
                        }
                        textSticker.setTextCapitalizeType(type).resetText();
                    }
                }
            }

            @Override
            public void addLocalFontFile() {
                // 24576 is the request code for picking a local font file
                try {

                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    // Any type is allowed at first, and EXTRA_MIME_TYPES then lets the picker
                    // narrow the list to font types. application/octet-stream is included because
                    // font files are often reported with that generic type.
                    intent.setType("*/*");

                    String[] mimeTypes = {"application/x-font-ttf", "font/ttf", "font/otf", "application/octet-stream"};
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    // The picked document comes back in onActivityResult with this request code.
                    startActivityForResult(intent, 24576);
                } catch (Exception e) {

                    gDebug.d("==> open file chooser failed,error message:" + e.getMessage());

                    // If launching with the MIME list throws, the picker is retried with any file
                    // type. An exception from this second launch is not caught here.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    startActivityForResult(intent, 24576);
                }
            }
        });


        return mTextModelItem;
    }


}
