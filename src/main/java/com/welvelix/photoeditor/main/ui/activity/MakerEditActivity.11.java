package com.welvelix.photoeditor.main.ui.activity;
import android.content.Context;
import android.text.Layout;
import android.view.View;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.components.sticker.TextSticker;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterBackgroundDataDownloadEvent;
import com.welvelix.photoeditor.main.model.data.ApplyTextInfoData;
import com.welvelix.photoeditor.main.revoke.bridge.EditBitmapStickerRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCanvasRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditCropRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFilterOrAdjustRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFloatPhotoRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditFrameRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditReplaceBitmapRevokeBridge;
import com.welvelix.photoeditor.main.revoke.bridge.EditTextStickerRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextBgData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextBorderColorData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextShadowColorData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextShadowData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextWaterMarkData;
import com.welvelix.photoeditor.main.ui.contract.MakerEditContract;
import com.welvelix.photoeditor.main.ui.presenter.MakerEditPresenter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextCapitalizeType;
import com.welvelix.photoeditor.poster.model.TextArrangeType;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity for the maker edit screen. It is the view for MakerEditContract and implements the
 * revoke bridges, which apply stored edit data back onto stickers, frames, crops, filters and the
 * canvas.
 */
@RequiresPresenter(MakerEditPresenter.class)
public class MakerEditActivity extends EditToolBarActivity<MakerEditContract.P> implements MakerEditContract.V, View.OnClickListener,
        EditBitmapStickerRevokeBridge, EditTextStickerRevokeBridge, EditFilterOrAdjustRevokeBridge, EditReplaceBitmapRevokeBridge,
        EditCanvasRevokeBridge, EditCropRevokeBridge, EditFloatPhotoRevokeBridge, EditFrameRevokeBridge {

    private static final ThLog gDebug = ThLog.fromClass(MakerEditActivity.class);

    /**
     * The changeText methods share one rule. Each acts only when the view is a TextSticker, and
     * only when any object argument is non-null. It then sets one property and calls resetText to
     * redraw. Any other view is ignored without error.
     */
    @Override
    public void changeTextAlpha(HasCustomIdBaseView view, int alpha) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setTextAlpha(alpha).resetText();
        }
    }

    @Override
    public void changeTextBG(HasCustomIdBaseView view, WrapTextBgData data) {
        if (data != null && view instanceof TextSticker) {
            ((TextSticker) view)
                    .setTextBg(data.getDrawable(),
                            data.isTransparent(),
                            data.getTextBgAlpha(),
                            data.getPosition(),
                            data.getType())
                    .resetText();
        }
    }

    @Override
    public void changeTextBgAlpha(HasCustomIdBaseView view, int alpha) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setTextBgAlpha(alpha).resetText();
        }
    }

    @Override
    public void changeTextCharSpacing(HasCustomIdBaseView view, float ratio) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setTextCharSpacing(ratio).resetText();
        }
    }

    @Override
    public void changeTextLineSpacing(HasCustomIdBaseView view, float ratio) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setTextLineSpacing(ratio).resetText();
        }
    }

    @Override
    public void changeTextArrangeType(HasCustomIdBaseView view, TextArrangeType textArrangeType) {
        if (textArrangeType != null && view instanceof TextSticker) {
            // Any arrange type other than HORIZONTAL lays the text out vertically.
            if (textArrangeType == TextArrangeType.HORIZONTAL) {
                ((TextSticker) view).setHorizontal().resetText();
            } else {
                ((TextSticker) view).setVertical().resetText();
            }
        }
    }

    @Override
    public void changeTextAlign(HasCustomIdBaseView view, Layout.Alignment alignment) {
        if (alignment != null && view instanceof TextSticker) {
            ((TextSticker) view).setAlign(alignment).resetText();
        }
    }

    @Override
    public void changeTextScale(HasCustomIdBaseView view, float scale) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setStickerScale(scale).resetText();
        }
    }

    @Override
    public void changeTextSwitchShadow(HasCustomIdBaseView view, boolean isSwitch) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).switchShadow(isSwitch).resetText();
        }
    }

    @Override
    public void changeTextShadowColor(HasCustomIdBaseView view, WrapTextShadowColorData data) {
        if (data != null && view instanceof TextSticker) {
            ((TextSticker) view).setShadowColor(data.getShadowColor(), data.getIndex()).resetText();
        }
    }

    @Override
    public void changeTextShadowDiffusion(HasCustomIdBaseView view, int progress) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setShadowDiffusion(progress).resetText();
        }
    }

    @Override
    public void changeTextShadowAlpha(HasCustomIdBaseView view, int alpha) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setShadowAlpha(alpha).resetText();
        }
    }

    @Override
    public void changeTextShadow(HasCustomIdBaseView view, WrapTextShadowData data) {
        if (data != null && view instanceof TextSticker) {
            ((TextSticker) view)
                    .setTextShadow(data.getShadowRadius(),
                            data.getShadowDx(),
                            data.getShadowDy(),
                            data.getShadowColor())
                    .resetText();
        }
    }

    @Override
    public void changeTextSwitchContour(HasCustomIdBaseView view, boolean isSwitch) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).switchContour(isSwitch).resetText();
        }
    }

    @Override
    public void changeTextBorderColor(HasCustomIdBaseView view, WrapTextBorderColorData data) {
        if (data != null && view instanceof TextSticker) {
            ((TextSticker) view).setBorderColor(data.getBorderColor(), data.getIndex()).resetText();
        }
    }

    @Override
    public void changeTextBorderSize(HasCustomIdBaseView view, float ratio) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setBorderSize(ratio).resetText();
        }
    }

    @Override
    public void changeTextCapitalizeType(HasCustomIdBaseView view, TextCapitalizeType textCapitalizeType) {
        if (textCapitalizeType != null && view instanceof TextSticker) {
            ((TextSticker) view).setTextCapitalizeType(textCapitalizeType).resetText();
        }
    }

    @Override
    public void changeTextBold(HasCustomIdBaseView view, boolean isBold) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setBold(isBold).resetText();
        }
    }

    @Override
    public void changeTextItalic(HasCustomIdBaseView view, boolean isItalic) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setItalic(isItalic).resetText();
        }
    }

    @Override
    public void changeTextUnderline(HasCustomIdBaseView view, boolean isUnderlined) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setUnderline(isUnderlined).resetText();
        }
    }

    @Override
    public void changeTextRadian(HasCustomIdBaseView view, int progress) {
        if (view instanceof TextSticker) {
            ((TextSticker) view).setTextRadian(progress);
        }
    }

    /**
     * Revoke path for a text watermark. A non-null watermark is applied together with its title
     * and content selections. Otherwise the text style saved in ApplyTextInfoData is replayed,
     * which clears the watermark. Null data, a view that is not a TextSticker, or a null
     * ApplyTextInfoData in the clearing branch leaves the sticker untouched.
     */
    @Override
    public void changeTextWatermark(HasCustomIdBaseView view, WrapTextWaterMarkData data) {
        if (data != null && view instanceof TextSticker) {
            TextSticker sticker = (TextSticker) view;
            if (data.getWatermarkData() != null) {
                gDebug.d("==> revoke log, apply watermark,view id:" + view.getCustomViewId());
                // The watermark and both selection indices are set before the single resetText
                // below, so the sticker redraws once with the complete state.
                sticker.setTextWatermark(data.getWatermarkData());
                sticker.setTextWatermarkTitleSelectedIndex(data.getTitleSelectIndex());
                sticker.setTextWatermarkContentSelectedIndex(data.getContentSelectIndex());
                sticker.resetText();
                // Posted on every watermark apply. The clearing branch posts nothing.
                EventBus.getDefault().post(new SaveProFlagShowEvent());
            } else {
                ApplyTextInfoData applyTextInfoData = data.getApplyTextInfoData();
                if (applyTextInfoData != null) {
                    float[] matrixValues = applyTextInfoData.getMatrixValues();
                    gDebug.d("==> revoke log, clear watermark,view id:" + view.getCustomViewId() + ",matrix:" + Arrays.toString(matrixValues));
                    // changeTextBG and changeTextShadowColor skip null data on their own, and each
                    // helper shown here redraws the sticker itself. The saved style is therefore
                    // rebuilt through several resetText calls rather than one.
                    changeTextBG(view, applyTextInfoData.getTextBgData());
                    changeTextColor(view, applyTextInfoData.getTextColorData());
                    changeTextAlpha(view, applyTextInfoData.getTextColorAlpha());
                    changeTextShadowColor(view, applyTextInfoData.getTextShadowColorData());
                    changeTextFont(view, applyTextInfoData.getFontDataItem());
                    changeTextBold(view, applyTextInfoData.isBold());
                    changeTextItalic(view, applyTextInfoData.isItalic());
                    changeTextUnderline(view, applyTextInfoData.isUnderline());
                    // Size and matrix are restored only when saved matrix values exist. Without
                    // them the sticker keeps its current size and transform. The size is set
                    // before the matrix, and both are set before one redraw.
                    if (matrixValues != null) {
                        sticker.setTextSize(applyTextInfoData.getPaintTextSize());
                        sticker.setMatrixValue(matrixValues);
                        sticker.resetText();
                    }
                }
            }
        }
    }

    /**
     * Store center background download events cause no update on this screen.
     */
    @Override
    protected void updateBackgroundDataDownloadState(StoreCenterBackgroundDataDownloadEvent event) {
    }

    @Override
    public Context getContext() {
        // The activity itself is the Context returned to the contract's callers.
        return this;
    }

}
