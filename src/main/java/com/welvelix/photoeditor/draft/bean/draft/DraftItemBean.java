/*
 * Gathers every part of one saved editing session. The base info holds the id and photos.
 * Single-valued parts cover ratio, border, layout, fit, background, global filter, frame, frame
 * border, graffiti and scrapbook layout. Four lists hold per-photo filters, stickers, floating
 * images and text. The base info and the lists exist from construction, while the single parts are
 * null until set. dispose frees the resources of the parts that have a dispose method, and clear
 * then empties the lists.
 */
package com.welvelix.photoeditor.draft.bean.draft;

import java.util.ArrayList;
import java.util.List;

public class DraftItemBean {

    /**
     * Created with the bean, so each new bean carries a fresh random draft id. There is no setter,
     * so the id changes only through setDraftId on this object.
     */
    private final DraftBaseInfo baseInfo = new DraftBaseInfo();
    /**
     * Any single-valued part may be null, and readers must check it, as dispose does for
     * background and graffiti.
     */
    private DraftRatioInfo ratioInfo;

    private DraftBorderInfo borderInfo;

    private DraftLayoutInfo layoutInfo;

    private DraftFitInfo fitInfo;

    private BackgroundDraftInfo backgroundInfo;

    private GlobalFilterDraftInfo globalFilterInfo;

    /**
     * The lists are final and their getters return them live; callers fill them directly, and
     * clear empties them in place.
     */
    private final List<SingleFilterDraftInfo> singleFilterInfoList = new ArrayList<>();

    private final List<StickerDraftInfo> stickerInfoList = new ArrayList<>();

    private final List<FloatImageDraftInfo> floatImageInfoList = new ArrayList<>();

    private final List<TextDraftInfo> textInfoList = new ArrayList<>();

    private FrameDraftInfo frameItemInfo;

    private DraftFrameBorderInfo draftFrameBorderInfo;

    private DraftGraffitiInfo graffitiInfo;

    private DraftScrapbookLayoutInfo scrapbookLayoutInfo;

    public DraftBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public DraftRatioInfo getRatioInfo() {
        return ratioInfo;
    }

    public void setRatioInfo(DraftRatioInfo ratioInfo) {
        this.ratioInfo = ratioInfo;
    }

    public DraftBorderInfo getBorderData() {
        return borderInfo;
    }

    public void setBorderData(DraftBorderInfo borderInfo) {
        this.borderInfo = borderInfo;
    }

    public DraftLayoutInfo getLayoutInfo() {
        return layoutInfo;
    }

    public void setLayoutInfo(DraftLayoutInfo layoutInfo) {
        this.layoutInfo = layoutInfo;
    }

    public DraftFitInfo getFitInfo() {
        return fitInfo;
    }

    public void setFitInfo(DraftFitInfo fitInfo) {
        this.fitInfo = fitInfo;
    }

    public BackgroundDraftInfo getBackgroundInfo() {
        return backgroundInfo;
    }

    public void setBackgroundInfo(BackgroundDraftInfo backgroundInfo) {
        this.backgroundInfo = backgroundInfo;
    }

    public GlobalFilterDraftInfo getGlobalFilterInfo() {
        return globalFilterInfo;
    }

    public void setGlobalFilterInfo(GlobalFilterDraftInfo globalFilterInfo) {
        this.globalFilterInfo = globalFilterInfo;
    }

    public List<SingleFilterDraftInfo> getSingleFilterInfoList() {
        return singleFilterInfoList;
    }

    public List<StickerDraftInfo> getStickerInfoList() {
        return stickerInfoList;
    }

    public List<TextDraftInfo> getTextInfoList() {
        return textInfoList;
    }

    public FrameDraftInfo getFrameItemInfo() {
        return frameItemInfo;
    }

    public void setFrameItemInfo(FrameDraftInfo frameItemInfo) {
        this.frameItemInfo = frameItemInfo;
    }

    public DraftFrameBorderInfo getDraftFrameBorderInfo() {
        return draftFrameBorderInfo;
    }

    public void setDraftFrameBorderInfo(DraftFrameBorderInfo draftFrameBorderInfo) {
        this.draftFrameBorderInfo = draftFrameBorderInfo;
    }

    public DraftGraffitiInfo getGraffitiInfo() {
        return graffitiInfo;
    }

    public void setGraffitiInfo(DraftGraffitiInfo graffitiInfo) {
        this.graffitiInfo = graffitiInfo;
    }

    public DraftScrapbookLayoutInfo getScrapbookLayoutInfo() {
        return scrapbookLayoutInfo;
    }

    public void setScrapbookLayoutInfo(DraftScrapbookLayoutInfo scrapbookLayoutInfo) {
        this.scrapbookLayoutInfo = scrapbookLayoutInfo;
    }

    public List<FloatImageDraftInfo> getFloatImageInfoList() {
        return floatImageInfoList;
    }

    /**
     * Empties the filter, sticker, text and float image lists only. The single-value
     * parts stay.
     */
    public void clear() {
        singleFilterInfoList.clear();
        stickerInfoList.clear();
        floatImageInfoList.clear();
        textInfoList.clear();
    }

    /**
     * Call this before clear(). Otherwise the cleared sticker, text and float image entries are dropped
     * without being disposed. A null element in any list throws here.
     */
    public void dispose() {
        // Base info always exists, so it is disposed without a check. The single filters and the
        // ratio, border, layout, fit, frame, frame border and scrapbook parts are not disposed
        // here.
        baseInfo.dispose();
        if (backgroundInfo != null) {
            backgroundInfo.dispose();
        }
        // The entries are disposed but not removed, so they stay in the lists until clear runs.
        for (StickerDraftInfo stickerDraftInfo : stickerInfoList) {
            stickerDraftInfo.dispose();
        }

        for (TextDraftInfo textDraftInfo : textInfoList) {
            textDraftInfo.dispose();
        }

        for (FloatImageDraftInfo floatImageDraftInfo : floatImageInfoList) {
            floatImageDraftInfo.dispose();
        }
        if (graffitiInfo != null) {
            graffitiInfo.dispose();
        }
    }

}
