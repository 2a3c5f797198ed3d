/*
 * Keeps an element's edit-type data before and after a change as two WrapEditTypeData objects,
 * tagged CHANGE_EDIT_TYPE. originalValue holds the state before the edit and currentValue the
 * state after. The constructor takes any item type, while the factory fixes it.
 */
package com.welvelix.photoeditor.main.revoke.model.common;

import com.welvelix.photoeditor.main.model.MainItemType;
import com.welvelix.photoeditor.main.revoke.model.BaseRevokeData;
import com.welvelix.photoeditor.main.revoke.model.OpType;
import com.welvelix.photoeditor.main.revoke.model.edittype.WrapEditTypeData;

/**
 * Description：编辑操作的数据
 */
public class ChangeEditTypeRevokeData extends BaseRevokeData {
    private final WrapEditTypeData originalValue;   // 编辑之前的对象副本数据
    private final WrapEditTypeData currentValue;    // 编辑之后的对象副本数据

    public ChangeEditTypeRevokeData(String viewId, MainItemType mainItemType, WrapEditTypeData originalValue, WrapEditTypeData currentValue) {
        super(viewId, mainItemType, OpType.CHANGE_EDIT_TYPE);

        this.originalValue = originalValue;
        this.currentValue = currentValue;
    }

    /**
     * The only path here that fixes the item type to MainItemType.EDIT; any other item type must
     * go through the constructor directly.
     */
    public static ChangeEditTypeRevokeData applyChangeEditTypeData(String viewId, WrapEditTypeData originalValue, WrapEditTypeData currentValue) {
        return new ChangeEditTypeRevokeData(viewId, MainItemType.EDIT, originalValue, currentValue);
    }

    public WrapEditTypeData getOriginalValue() {
        return originalValue;
    }

    public WrapEditTypeData getCurrentValue() {
        return currentValue;
    }
}
