/*
 * Captures a filter or adjustment change as two snapshots, the state before and the state after,
 * tagged CHANGE_FILTER_OR_ADJUST. The factory files the record under the FILTER_ADJUST item type.
 * The public constructor lets the caller choose the item type, while the op type stays fixed.
 */
package com.welvelix.photoeditor.main.revoke.model.filter;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;

public class FilterOrAdjustRevokeData extends BaseRevokeData {

    /**
     * Both snapshots are kept by reference and not copied, so their bitmaps and lists are the same
     * objects the caller holds.
     */
    private final WrapFilterOrAdjustData originalValue;
    private final WrapFilterOrAdjustData currentValue;

    public FilterOrAdjustRevokeData(String currentGuid, MainItemType mainItemType, WrapFilterOrAdjustData originalValue, WrapFilterOrAdjustData currentValue) {
        super(currentGuid, mainItemType, OpType.CHANGE_FILTER_OR_ADJUST);
        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    public static FilterOrAdjustRevokeData applyFilterOrAdjustRevokeData(String currentGuid, WrapFilterOrAdjustData originalValue, WrapFilterOrAdjustData currentValue) {
        return new FilterOrAdjustRevokeData(currentGuid, MainItemType.FILTER_ADJUST, originalValue, currentValue);
    }

    public WrapFilterOrAdjustData getOriginalValue() {
        return originalValue;
    }

    public WrapFilterOrAdjustData getCurrentValue() {
        return currentValue;
    }
}
