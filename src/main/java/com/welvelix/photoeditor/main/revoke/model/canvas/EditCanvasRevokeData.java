/*
 * Records a canvas change as two ApplyEditCanvasBean snapshots, before and after, under
 * OpType.CHANGE_CANVAS_DATA. The constructor fixes the operation type, and the static factory also
 * fixes the item type to CANVAS, so a caller passes only the view id and the two snapshots. The
 * snapshots are held as given and the getters return those same objects.
 */
package com.welvelix.photoeditor.main.revoke.model.canvas;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean.ApplyEditCanvasBean;

/**
 * Description：Canvas修改数据
 */
public class EditCanvasRevokeData extends BaseRevokeData {
    private final ApplyEditCanvasBean originalData; // Canvas修改之前的数据
    private final ApplyEditCanvasBean currentData; // Canvas修改之后的数据

    /**
     * @param originalData Canvas修改前的数据
     * @param currentData  Canvas修改后的数据
     */
    public EditCanvasRevokeData(String viewId, MainItemType mainItemType, ApplyEditCanvasBean originalData, ApplyEditCanvasBean currentData) {
        super(viewId, mainItemType, OpType.CHANGE_CANVAS_DATA);
        this.originalData = originalData;
        this.currentData = currentData;
    }

    /**
     * Shortcut for canvas records; the item type here is always MainItemType.CANVAS.
     */
    public static EditCanvasRevokeData applyEditCanvasRevokeData(String viewId, ApplyEditCanvasBean originalData, ApplyEditCanvasBean currentData) {
        return new EditCanvasRevokeData(viewId, MainItemType.CANVAS, originalData, currentData);
    }

    public ApplyEditCanvasBean getOriginalData() {
        return originalData;
    }

    public ApplyEditCanvasBean getCurrentData() {
        return currentData;
    }
}
