/*
 * Defines the fixed set of mosaic presets, each pairing a thumbnail drawable with a MosaicType and
 * with lock and original flags. values() follows declaration order, so MOSAIC_6 (FROSTED_GLASS)
 * comes second. The setters change the shared enum constant, so a change made anywhere is seen by
 * every user for the rest of the process.
 */
package com.welvelix.photoeditor.components.mosaic.data;

import com.welmero.photoeditor.R;

/**
 * <p>
 * 描述：马赛克效果实体
 */
public enum MosaicData {
    MOSAIC_1(R.drawable.img_mosaic_thumb_1, MosaicType.BLUR, true),
    /**
     * Reuses the first preset's thumbnail.
     */
    MOSAIC_6(R.drawable.img_mosaic_thumb_1, MosaicType.FROSTED_GLASS, true),
    MOSAIC_2(R.drawable.img_mosaic_thumb_2, MosaicType.GRID, true),
    MOSAIC_3(R.drawable.img_mosaic_thumb_3, MosaicType.TRIANGLE, true),
    MOSAIC_4(R.drawable.img_mosaic_thumb_4, MosaicType.HEXAGON, true),
    MOSAIC_5(R.drawable.img_mosaic_thumb_5, MosaicType.IMAGE);

    private int showIcon;
    private boolean isLock;
    private boolean isOriginal;
    private MosaicType mosaicType;

    /**
     * Leaves isLock at its default false.
     */
    MosaicData(int showIcon, MosaicType mosaicType, boolean isOriginal) {
        this.showIcon = showIcon;
        this.mosaicType = mosaicType;
        this.isOriginal = isOriginal;
    }

    /**
     * Used only by MOSAIC_5, which is therefore unlocked and not original.
     */
    MosaicData(int showIcon, MosaicType mosaicType) {
        this.showIcon = showIcon;
        this.mosaicType = mosaicType;
        this.isLock = false;
        this.isOriginal = false;
    }


    public boolean isOriginal() {
        return isOriginal;
    }

    public void setOriginal(boolean original) {
        isOriginal = original;
    }

    public int getShowIcon() {
        return showIcon;
    }

    public void setShowIcon(int showIcon) {
        this.showIcon = showIcon;
    }


    public MosaicType getMosaicType() {
        return mosaicType;
    }

    public void setMosaicType(MosaicType mosaicType) {
        this.mosaicType = mosaicType;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }
}
