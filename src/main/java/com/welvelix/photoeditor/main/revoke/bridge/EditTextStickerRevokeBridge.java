/*
 * Extends the floating-view operations with one setter per text-sticker property. These cover
 * font, color, alpha, scale, spacing, style flags, shadow, border, arrangement, content,
 * capitalization, watermark and background. Each setter takes the target view plus the single
 * value to set. Because the interface extends BaseFloatViewRevokeBridge, a handler holding it lets
 * BaseProcessRevokeHandler try a strategy for the op type before falling back to its own hooks.
 */
package com.welvelix.photoeditor.main.revoke.bridge;

import android.text.Layout;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextBgData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextBorderColorData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextColorData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextShadowColorData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextShadowData;
import com.welvelix.photoeditor.main.revoke.model.text.wrap.WrapTextWaterMarkData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.FontDataItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextCapitalizeType;
import com.welvelix.photoeditor.template.model.details.TextArrangeType;

/**
 * EDITTEXT界面的撤销桥接
 */
public interface EditTextStickerRevokeBridge extends BaseFloatViewRevokeBridge{

    void changeTextFont(HasCustomIdBaseView baseView, FontDataItem fontDataItem);

    void changeTextColor(HasCustomIdBaseView baseView, WrapTextColorData wrapTextColorData);

    /**
     * Text alpha is an int here, while changeOpacityToView takes a float opacity; the two are
     * separate setters.
     */
    void changeTextAlpha(HasCustomIdBaseView baseView, int alpha);

    void changeTextScale(HasCustomIdBaseView baseView, float scale);

    void changeTextLineSpacing(HasCustomIdBaseView baseView, float spacing);

    void changeTextCharSpacing(HasCustomIdBaseView baseView, float spacing);

    void changeTextBold(HasCustomIdBaseView baseView, boolean isBold);

    void changeTextItalic(HasCustomIdBaseView baseView, boolean isItalic);

    void changeTextUnderline(HasCustomIdBaseView baseView, boolean underline);

    /**
     * Takes the radian as an int progress value, unlike the float scale and spacing setters.
     */
    void changeTextRadian(HasCustomIdBaseView baseView, int progress);

    void changeTextAlign(HasCustomIdBaseView baseView, Layout.Alignment alignment);

    /**
     * Only switches the shadow on or off; the shadow data, color, alpha and diffusion each have
     * their own setter below.
     */
    void changeTextSwitchShadow(HasCustomIdBaseView baseView, boolean isShow);

    void changeTextSwitchContour(HasCustomIdBaseView baseView, boolean isSwitch);

    void changeTextBorderColor(HasCustomIdBaseView baseView, WrapTextBorderColorData data);

    void changeTextBorderSize(HasCustomIdBaseView baseView, float width);

    void changeTextShadow(HasCustomIdBaseView baseView, WrapTextShadowData wrapTextShadowData);

    void changeTextShadowColor(HasCustomIdBaseView baseView, WrapTextShadowColorData wrapTextShadowColorData);

    void changeTextShadowAlpha(HasCustomIdBaseView baseView, int alpha);

    void changeTextShadowDiffusion(HasCustomIdBaseView baseView, int diffusion);

    void changeTextArrangeType(HasCustomIdBaseView baseView, TextArrangeType textArrangeType);

    void changeTextContent(HasCustomIdBaseView baseView, String content);

    void changeTextCapitalizeType(HasCustomIdBaseView baseView, TextCapitalizeType type);

    void changeTextWatermark(HasCustomIdBaseView baseView, WrapTextWaterMarkData data);

    void changeTextBG(HasCustomIdBaseView baseView,WrapTextBgData wrapTextBgData);

    /**
     * Background alpha is an int, like the text and shadow alpha setters, and is set apart from
     * the background data passed to changeTextBG.
     */
    void changeTextBgAlpha(HasCustomIdBaseView baseView, int alpha);

}
