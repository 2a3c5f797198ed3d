/*
 * Holds one process-wide DraftItemBean being edited, which is either a fresh empty bean or one
 * loaded from disk by draft id. Editors call newInstance to get the shared manager and write base,
 * layout, ratio, border and fit data through its setters. Background, global filter, frame, frame
 * border, graffiti and scrapbook sections come from getters that create and attach an empty
 * section on first use. The list getters return whatever the bean returns. disposeAndClear drops
 * the shared instance, so the next newInstance call builds a new bean.
 */
package com.welvelix.photoeditor.draft.utils;

import android.graphics.Bitmap;

import com.welvelix.photoeditor.draft.bean.draft.BackgroundDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftBaseInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftBorderInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftFitInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftFrameBorderInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftGraffitiInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftItemBean;
import com.welvelix.photoeditor.draft.bean.draft.DraftLayoutInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftPhoto;
import com.welvelix.photoeditor.draft.bean.draft.DraftRatioInfo;
import com.welvelix.photoeditor.draft.bean.draft.DraftScrapbookLayoutInfo;
import com.welvelix.photoeditor.draft.bean.draft.FloatImageDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.FrameDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.GlobalFilterDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.SingleFilterDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.StickerDraftInfo;
import com.welvelix.photoeditor.draft.bean.draft.TextDraftInfo;
import com.welvelix.photoeditor.main.model.data.BorderData;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.ratio.RatioInfo;

import java.util.List;

public class DraftManager {
    /**
     * Created lazily without synchronization; whichever newInstance overload runs first decides
     * how the bean is built.
     */
    private static DraftManager INSTANCE = null;

    /**
     * Final, so a single manager never switches drafts. Opening another draft needs
     * disposeAndClear first.
     */
    private final DraftItemBean currentItem;


    private DraftManager() {
        currentItem = new DraftItemBean();
    }

    private DraftManager(String draftFileID) {
        // getDraftInfoById does not return null: a missing or unreadable draft gives an empty
        // DraftItemBean.
        currentItem = DraftUtils.getDraftInfoById(draftFileID);
    }

    public static DraftManager newInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DraftManager();
        }
        return INSTANCE;
    }

    /**
     * If an instance already exists, draftFileID is ignored and the draft already held is
     * returned.
     */
    public static DraftManager newInstance(String draftFileID) {
        if (INSTANCE == null) {
            INSTANCE = new DraftManager(draftFileID);
        }
        return INSTANCE;
    }

    public DraftItemBean getCurrentItem() {
        return currentItem;
    }

    /**
     * 获取 BaseInfo 基础信息并设置
     */
    public void setDraftBaseInfo(DraftType draftType, List<DraftPhoto> modelPhotoList, Bitmap thumbBitmap) {
        DraftBaseInfo draftBaseInfo = currentItem.getBaseInfo();
        draftBaseInfo.setDraftType(draftType);
        draftBaseInfo.setThumbBitmap(thumbBitmap);
        // The photo list is refilled in place with clear and then addAll, so an empty
        // modelPhotoList leaves the draft with no photos.
        draftBaseInfo.getPhotoList().clear();
        draftBaseInfo.getPhotoList().addAll(modelPhotoList);
    }


    public void setLayoutInfo(DraftLayoutInfo layoutInfo) {
        currentItem.setLayoutInfo(layoutInfo);
    }

    public void setRatioInfo(RatioInfo ratioModel) {
        // A null ratio leaves any earlier ratio unchanged rather than clearing it.
        if (ratioModel == null) {
            return;
        }
        currentItem.setRatioInfo(new DraftRatioInfo(ratioModel.getRatioWidth(), ratioModel.getRatioHeight()));
    }

    public void setBorderInfo(BorderData borderData) {
        // Each call builds a new DraftBorderInfo from the inner, outer and round values, replacing
        // the earlier border.
        DraftBorderInfo draftBorderInfo = new DraftBorderInfo();
        draftBorderInfo.setInnerData(borderData.getInnerData());
        draftBorderInfo.setOuterValue(borderData.getOuterValue());
        draftBorderInfo.setRoundData(borderData.getRoundData());
        currentItem.setBorderData(draftBorderInfo);
    }

    public void setFitInfo(DraftFitInfo fitInfo) {
        currentItem.setFitInfo(fitInfo);
    }

    /**
     * Get-or-create: the first call attaches an empty section to the draft and later calls return
     * that same object, so callers fill it in place. The frame, frame border, graffiti and
     * scrapbook getters below follow the same pattern.
     */
    public BackgroundDraftInfo getBackgroundDraftInfo() {
        BackgroundDraftInfo backgroundInfo = currentItem.getBackgroundInfo();
        if (backgroundInfo == null) {
            backgroundInfo = new BackgroundDraftInfo();
            currentItem.setBackgroundInfo(backgroundInfo);
        }
        return backgroundInfo;
    }

    public GlobalFilterDraftInfo getGlobalFilterDraftInfo() {
        GlobalFilterDraftInfo globalFilterInfo = currentItem.getGlobalFilterInfo();
        if (globalFilterInfo == null) {
            globalFilterInfo = new GlobalFilterDraftInfo();
            currentItem.setGlobalFilterInfo(globalFilterInfo);
        }
        return globalFilterInfo;
    }

    /**
     * Removes the global filter; the next getGlobalFilterDraftInfo call then attaches a new empty
     * one.
     */
    public void cancelGlobalFilterDraftInfo() {
        currentItem.setGlobalFilterInfo(null);
    }

    public List<SingleFilterDraftInfo> getSingleFilterDraftInfoList() {
        return currentItem.getSingleFilterInfoList();
    }

    public List<StickerDraftInfo> getStickerDraftInfoList() {
        return currentItem.getStickerInfoList();
    }

    public FrameDraftInfo getFrameDraftInfo() {
        FrameDraftInfo frameItemInfo = currentItem.getFrameItemInfo();
        if (frameItemInfo == null) {
            frameItemInfo = new FrameDraftInfo();
            currentItem.setFrameItemInfo(frameItemInfo);
        }
        return frameItemInfo;
    }

    public DraftFrameBorderInfo getFrameBorderDraftInfo() {
        DraftFrameBorderInfo draftFrameBorderInfo = currentItem.getDraftFrameBorderInfo();
        if (draftFrameBorderInfo == null) {
            draftFrameBorderInfo = new DraftFrameBorderInfo();
            currentItem.setDraftFrameBorderInfo(draftFrameBorderInfo);
        }
        return draftFrameBorderInfo;
    }

    public DraftGraffitiInfo getGraffitiDraftInfo() {
        DraftGraffitiInfo graffitiInfo = currentItem.getGraffitiInfo();
        if (graffitiInfo == null) {
            graffitiInfo = new DraftGraffitiInfo();
            currentItem.setGraffitiInfo(graffitiInfo);
        }
        return graffitiInfo;
    }

    public DraftScrapbookLayoutInfo getScrapbookLayoutInfo() {
        DraftScrapbookLayoutInfo scrapbookLayoutInfo = currentItem.getScrapbookLayoutInfo();
        if (scrapbookLayoutInfo == null) {
            scrapbookLayoutInfo = new DraftScrapbookLayoutInfo();
            currentItem.setScrapbookLayoutInfo(scrapbookLayoutInfo);
        }
        return scrapbookLayoutInfo;
    }

    /**
     * Only the frame section is dropped; the separate frame border section stays as it was.
     */
    public void cancelFrameDraftInfo() {
        currentItem.setFrameItemInfo(null);
    }

    public List<TextDraftInfo> getTextDraftInfoList() {
        return currentItem.getTextInfoList();
    }

    public List<FloatImageDraftInfo> getFloatImageDraftInfoList() {
        return currentItem.getFloatImageInfoList();
    }

    /**
     * Only the static reference is cleared. The bean is not reset, and code that still holds this
     * manager keeps seeing its data.
     */
    public void disposeAndClear() {
        if (INSTANCE != null) {
            INSTANCE = null;
        }
    }
}
