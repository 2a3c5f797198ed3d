/*
 * Replays recorded text-sticker edits onto a view, for undo and for redo, by switching on each
 * record's operation type. undoRevoke passes the record's original value to the matching change
 * method of the bridge, and redoRevoke passes its current value. Both methods rely on the one
 * final bridge field. Every case checks that the bridge is not null and that the record is of the
 * expected class, so a missing bridge or a mismatched record is skipped without error. The two
 * switches must keep the same case list, because a type handled in only one of them could be
 * undone but not redone, or the reverse.
 */
package com.welvelix.photoeditor.main.revoke.handler;

import com.welvelix.photoeditor.common.baseview.HasCustomIdBaseView;
import com.welvelix.photoeditor.main.revoke.bridge.EditTextStickerRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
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
import com.welvelix.photoeditor.main.revoke.model.text.TextShadowRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextSwitchContourRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextSwitchShadowRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextUnderlineRevokeData;
import com.welvelix.photoeditor.main.revoke.model.text.TextWaterMarkRevokeData;

/**
 * 撤销重做处理器
 */
public class EditTextProcessRevokeHandler extends BaseProcessRevokeHandler {

    /**
     * Set once in the constructor and read by every case. Both dispatch methods test it for null,
     * so a handler built with null ignores all undo and redo requests instead of throwing.
     */
    private final EditTextStickerRevokeBridge revokeBridge;

    /**
     * Accepts null without complaint. The null only matters later, case by case, where it turns
     * each dispatch into a no-op.
     */
    public EditTextProcessRevokeHandler(EditTextStickerRevokeBridge revokeBridge) {
        this.revokeBridge = revokeBridge;
    }

    /**
     * Returns the same bridge passed to the constructor, typed as the text-sticker bridge so
     * callers can reach its text-specific change methods without casting. The result may be null
     * if the handler was built with null.
     */
    @Override
    public EditTextStickerRevokeBridge getRevokeBridge() {
        return revokeBridge;
    }

    /**
     * Reverts one recorded edit on mView by giving the bridge the value from before the edit, read
     * through getOriginalValue. For example, if a color record holds original A and current B,
     * undo calls changeTextColor(mView, A). Nothing is returned to say whether a case matched, so
     * callers cannot tell a skipped record from an applied one.
     */
    @Override
    protected void undoRevoke(HasCustomIdBaseView mView, BaseRevokeData revokeData) {
        // The case labels are enum constants, so a null op type makes this switch throw
        // NullPointerException, and a null revokeData throws before the switch is reached. Any op
        // type not listed here falls through and does nothing.
        switch (revokeData.getOpType()) {
            case CHANGE_TEXT_CONTENT:
                // This case has no braces, but the call is the only statement under the if, so it
                // is guarded exactly like the braced cases below.
                if (revokeBridge != null && revokeData instanceof TextContentRevokeData)
                    revokeBridge.changeTextContent(mView, ((TextContentRevokeData) revokeData).getOriginalValue());
                break;
            case CHANGE_TEXT_FONT:
                // The instanceof test runs before the cast. A record tagged CHANGE_TEXT_FONT but
                // built as a different class is therefore skipped instead of raising
                // ClassCastException.
                if (revokeBridge != null && revokeData instanceof TextFontItemRevokeData) {
                    revokeBridge.changeTextFont(mView, ((TextFontItemRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_BG:
                if (revokeBridge != null && revokeData instanceof TextBGRevokeData) {
                    revokeBridge.changeTextBG(mView, ((TextBGRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_WATER_MARK:
                if (revokeBridge != null && revokeData instanceof TextWaterMarkRevokeData) {
                    // The constant is spelled WATER_MARK and the bridge method Watermark. This
                    // switch is where the two are paired, so keep the pairing when renaming either
                    // side.
                    revokeBridge.changeTextWatermark(mView, ((TextWaterMarkRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_COLOR:
                if (revokeBridge != null && revokeData instanceof TextColorRevokeData) {
                    revokeBridge.changeTextColor(mView, ((TextColorRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_COLOR_ALPHA:
                if (revokeBridge != null && revokeData instanceof TextColorAlphaRevokeData) {
                    // CHANGE_TEXT_COLOR_ALPHA goes to changeTextAlpha, while CHANGE_TEXT_BG_ALPHA
                    // just below goes to changeTextBgAlpha. The two opacity records use separate
                    // record classes and separate setters, so one is never restored through the
                    // other's method.
                    revokeBridge.changeTextAlpha(mView, ((TextColorAlphaRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_BG_ALPHA:
                if (revokeBridge != null && revokeData instanceof TextBGAlphaRevokeData) {
                    revokeBridge.changeTextBgAlpha(mView, ((TextBGAlphaRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_CHAR_SPACING:
                if (revokeBridge != null && revokeData instanceof TextCharSpacingRevokeData) {
                    revokeBridge.changeTextCharSpacing(mView, ((TextCharSpacingRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_LINE_SPACING:
                if (revokeBridge != null && revokeData instanceof TextLineSpacingRevokeData) {
                    revokeBridge.changeTextLineSpacing(mView, ((TextLineSpacingRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_ARRANGE_TYPE:
                if (revokeBridge != null && revokeData instanceof TextArrangeRevokeData) {
                    revokeBridge.changeTextArrangeType(mView, ((TextArrangeRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_ALIGN:
                if (revokeBridge != null && revokeData instanceof TextAlignRevokeData) {
                    revokeBridge.changeTextAlign(mView, ((TextAlignRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_SCALE:
                if (revokeBridge != null && revokeData instanceof TextScaleRevokeData) {
                    // One scale record restores one value through changeTextScale. Undo and redo
                    // differ only in which of the record's two values they read.
                    revokeBridge.changeTextScale(mView, ((TextScaleRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_SWITCH_SHADOW:
                if (revokeBridge != null && revokeData instanceof TextSwitchShadowRevokeData) {
                    // CHANGE_TEXT_SWITCH_SHADOW and CHANGE_TEXT_SHADOW are distinct op types, each
                    // with its own record class and bridge method. This handler makes exactly one
                    // bridge call per record, so undoing the switch does not also replay the
                    // shadow value.
                    revokeBridge.changeTextSwitchShadow(mView, ((TextSwitchShadowRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_SHADOW_COLOR:
                if (revokeBridge != null && revokeData instanceof TextShadowColorRevokeData) {
                    revokeBridge.changeTextShadowColor(mView, ((TextShadowColorRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_SHADOW_DIFFUSION:
                if (revokeBridge != null && revokeData instanceof TextShadowDiffusionRevokeData) {
                    // The shadow color, diffusion and alpha cases each restore only their own
                    // property. A compound shadow change has to be recorded as several records to
                    // be fully undone here.
                    revokeBridge.changeTextShadowDiffusion(mView, ((TextShadowDiffusionRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_SHADOW_ALPHA:
                if (revokeBridge != null && revokeData instanceof TextShadowAlphaRevokeData) {
                    revokeBridge.changeTextShadowAlpha(mView, ((TextShadowAlphaRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_SHADOW:
                if (revokeBridge != null && revokeData instanceof TextShadowRevokeData) {
                    revokeBridge.changeTextShadow(mView, ((TextShadowRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_SWITCH_CONTOUR:
                if (revokeBridge != null && revokeData instanceof TextSwitchContourRevokeData) {
                    // The contour switch, border color and border size cases follow the same
                    // pattern as the shadow group: one record class and one setter each, and one
                    // call per undo.
                    revokeBridge.changeTextSwitchContour(mView, ((TextSwitchContourRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_BORDER_COLOR:
                if (revokeBridge != null && revokeData instanceof TextBorderColorRevokeData) {
                    revokeBridge.changeTextBorderColor(mView, ((TextBorderColorRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_BORDER_SIZE:
                if (revokeBridge != null && revokeData instanceof TextBorderSizeRevokeData) {
                    revokeBridge.changeTextBorderSize(mView, ((TextBorderSizeRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_CAPITALIZE_TYPE:
                if (revokeBridge != null && revokeData instanceof TextCapitalizeRevokeData) {
                    // The capitalize type is restored as it was stored in the record. This handler
                    // does no conversion between the record's value and the bridge argument.
                    revokeBridge.changeTextCapitalizeType(mView, ((TextCapitalizeRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_BOLD:
                if (revokeBridge != null && revokeData instanceof TextBoldRevokeData) {
                    revokeBridge.changeTextBold(mView, ((TextBoldRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_ITALIC:
                if (revokeBridge != null && revokeData instanceof TextItalicRevokeData) {
                    // Bold, italic and underline are separate op types. Undoing one style flag
                    // leaves the other two to their own records.
                    revokeBridge.changeTextItalic(mView, ((TextItalicRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_UNDERLINE:
                if (revokeBridge != null && revokeData instanceof TextUnderlineRevokeData) {
                    revokeBridge.changeTextUnderline(mView, ((TextUnderlineRevokeData) revokeData).getOriginalValue());
                }
                break;
            case CHANGE_TEXT_RADIAN:
                if (revokeBridge != null && revokeData instanceof TextRadianRevokeData) {
                    // This is the last handled type. A new text op type needs a case here and a
                    // mirrored case in redoRevoke, otherwise its record is silently ignored in one
                    // direction.
                    revokeBridge.changeTextRadian(mView, ((TextRadianRevokeData) revokeData).getOriginalValue());
                }
                break;
        }
    }

    /**
     * Re-applies an edit after it was undone by passing getCurrentValue, the value the edit
     * produced. Continuing the color example, redo calls changeTextColor(mView, B). Undo and redo
     * call the same setters and differ only in which value they read. So undo followed by redo on
     * one record returns the sticker to the post-edit value, provided each setter overwrites its
     * property.
     */
    @Override
    protected void redoRevoke(HasCustomIdBaseView mView, BaseRevokeData revokeData) {
        // The same dispatch rules as undoRevoke apply: a null revokeData or a null op type throws,
        // unlisted types do nothing, and each case checks the bridge and the record class before
        // casting.
        switch (revokeData.getOpType()) {
            case CHANGE_TEXT_CONTENT:
                // Like the undo branch, this if has no braces and guards only the single call
                // beneath it.
                if (revokeBridge != null && revokeData instanceof TextContentRevokeData)
                    revokeBridge.changeTextContent(mView, ((TextContentRevokeData) revokeData).getCurrentValue());
                break;
            case CHANGE_TEXT_FONT:
                if (revokeBridge != null && revokeData instanceof TextFontItemRevokeData) {
                    revokeBridge.changeTextFont(mView, ((TextFontItemRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_BG:
                if (revokeBridge != null && revokeData instanceof TextBGRevokeData) {
                    revokeBridge.changeTextBG(mView, ((TextBGRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_WATER_MARK:
                if (revokeBridge != null && revokeData instanceof TextWaterMarkRevokeData) {
                    // The watermark pairing mirrors the undo case: the WATER_MARK constant goes to
                    // changeTextWatermark.
                    revokeBridge.changeTextWatermark(mView, ((TextWaterMarkRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_COLOR:
                if (revokeBridge != null && revokeData instanceof TextColorRevokeData) {
                    revokeBridge.changeTextColor(mView, ((TextColorRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_COLOR_ALPHA:
                if (revokeBridge != null && revokeData instanceof TextColorAlphaRevokeData) {
                    // The text color alpha goes to changeTextAlpha here too. Using a different
                    // setter than the undo branch would make redo restore a different property
                    // than undo reverted.
                    revokeBridge.changeTextAlpha(mView, ((TextColorAlphaRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_BG_ALPHA:
                if (revokeBridge != null && revokeData instanceof TextBGAlphaRevokeData) {
                    revokeBridge.changeTextBgAlpha(mView, ((TextBGAlphaRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_CHAR_SPACING:
                if (revokeBridge != null && revokeData instanceof TextCharSpacingRevokeData) {
                    revokeBridge.changeTextCharSpacing(mView, ((TextCharSpacingRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_LINE_SPACING:
                if (revokeBridge != null && revokeData instanceof TextLineSpacingRevokeData) {
                    // The line spacing and char spacing cases read their own record classes. A
                    // record built with the wrong class for its op type is skipped in both
                    // directions, so the sticker simply stays as it is.
                    revokeBridge.changeTextLineSpacing(mView, ((TextLineSpacingRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_ARRANGE_TYPE:
                if (revokeBridge != null && revokeData instanceof TextArrangeRevokeData) {
                    revokeBridge.changeTextArrangeType(mView, ((TextArrangeRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_ALIGN:
                if (revokeBridge != null && revokeData instanceof TextAlignRevokeData) {
                    revokeBridge.changeTextAlign(mView, ((TextAlignRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_SCALE:
                if (revokeBridge != null && revokeData instanceof TextScaleRevokeData) {
                    // The scale value is applied through the same setter as in undo. Repeated undo
                    // and redo on one record alternate between the record's two stored values and
                    // never accumulate.
                    revokeBridge.changeTextScale(mView, ((TextScaleRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_SWITCH_SHADOW:
                if (revokeBridge != null && revokeData instanceof TextSwitchShadowRevokeData) {
                    revokeBridge.changeTextSwitchShadow(mView, ((TextSwitchShadowRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_SHADOW_COLOR:
                if (revokeBridge != null && revokeData instanceof TextShadowColorRevokeData) {
                    revokeBridge.changeTextShadowColor(mView, ((TextShadowColorRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_SHADOW_DIFFUSION:
                if (revokeBridge != null && revokeData instanceof TextShadowDiffusionRevokeData) {
                    // The shadow diffusion, color and alpha redo cases mirror their undo cases one
                    // for one. Keep the two lists aligned when editing either method.
                    revokeBridge.changeTextShadowDiffusion(mView, ((TextShadowDiffusionRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_SHADOW_ALPHA:
                if (revokeBridge != null && revokeData instanceof TextShadowAlphaRevokeData) {
                    revokeBridge.changeTextShadowAlpha(mView, ((TextShadowAlphaRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_SHADOW:
                if (revokeBridge != null && revokeData instanceof TextShadowRevokeData) {
                    revokeBridge.changeTextShadow(mView, ((TextShadowRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_SWITCH_CONTOUR:
                if (revokeBridge != null && revokeData instanceof TextSwitchContourRevokeData) {
                    // The contour switch is restored on its own. Border color and border size that
                    // follow are re-applied only if their own records are redone.
                    revokeBridge.changeTextSwitchContour(mView, ((TextSwitchContourRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_BORDER_COLOR:
                if (revokeBridge != null && revokeData instanceof TextBorderColorRevokeData) {
                    revokeBridge.changeTextBorderColor(mView, ((TextBorderColorRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_BORDER_SIZE:
                if (revokeBridge != null && revokeData instanceof TextBorderSizeRevokeData) {
                    revokeBridge.changeTextBorderSize(mView, ((TextBorderSizeRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_CAPITALIZE_TYPE:
                if (revokeBridge != null && revokeData instanceof TextCapitalizeRevokeData) {
                    // Redo of the capitalize type passes the stored current value through
                    // unchanged, just as undo passes the original.
                    revokeBridge.changeTextCapitalizeType(mView, ((TextCapitalizeRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_BOLD:
                if (revokeBridge != null && revokeData instanceof TextBoldRevokeData) {
                    revokeBridge.changeTextBold(mView, ((TextBoldRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_ITALIC:
                if (revokeBridge != null && revokeData instanceof TextItalicRevokeData) {
                    // Each style flag again reads its own record class. A mismatched record makes
                    // this case a silent no-op rather than an exception.
                    revokeBridge.changeTextItalic(mView, ((TextItalicRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_UNDERLINE:
                if (revokeBridge != null && revokeData instanceof TextUnderlineRevokeData) {
                    revokeBridge.changeTextUnderline(mView, ((TextUnderlineRevokeData) revokeData).getCurrentValue());
                }
                break;
            case CHANGE_TEXT_RADIAN:
                if (revokeBridge != null && revokeData instanceof TextRadianRevokeData) {
                    // This mirrors the final undo case. Any op type added after CHANGE_TEXT_RADIAN
                    // must appear in both switches with the same record class and bridge method.
                    revokeBridge.changeTextRadian(mView, ((TextRadianRevokeData) revokeData).getCurrentValue());
                }
                break;
        }
    }
}
