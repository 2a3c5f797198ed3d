/*
 * Maps each float-view operation type to one shared strategy that undoes or redoes it through a
 * BaseFloatViewRevokeBridge. The map is filled once when the class loads and only read afterwards,
 * so every caller asking for the same type gets the same instance.
 */
package com.welvelix.photoeditor.main.revoke.strategy;

import com.welvelix.photoeditor.main.revoke.bridge.BaseFloatViewRevokeBridge;
import com.welvelix.photoeditor.main.revoke.model.OpType;
import com.welvelix.photoeditor.main.revoke.strategy.basefloatview.ViewAddRemoveStrategy;
import com.welvelix.photoeditor.main.revoke.strategy.basefloatview.ViewLockStateStrategy;
import com.welvelix.photoeditor.main.revoke.strategy.basefloatview.ViewOpacityStrategy;
import com.welvelix.photoeditor.main.revoke.strategy.basefloatview.ViewTransformOpStrategy;
import com.welvelix.photoeditor.main.revoke.strategy.basefloatview.ViewTransformStrategy;
import com.welvelix.photoeditor.main.revoke.strategy.basefloatview.ViewVisibleStateStrategy;

import java.util.HashMap;
import java.util.Map;

public class RevokeStrategyFactory {

    /**
     * Holds the OpType-to-strategy table; the static initializer is its only writer.
     */
    private static final Map<OpType, IRevokeStrategy<BaseFloatViewRevokeBridge>> strategyMap = new HashMap<>();

    static {
        ViewAddRemoveStrategy addRemoveStrategy = new ViewAddRemoveStrategy();
        // ADD and REMOVE share one instance, which reads the op type from the data to pick the
        // direction.
        strategyMap.put(OpType.ADD, addRemoveStrategy);
        strategyMap.put(OpType.REMOVE, addRemoveStrategy);
        strategyMap.put(OpType.TRANSFORM, new ViewTransformStrategy());
        strategyMap.put(OpType.CHANGE_OPACITY, new ViewOpacityStrategy());
        strategyMap.put(OpType.CHANGE_LOCK_STATE, new ViewLockStateStrategy());
        strategyMap.put(OpType.CHANGE_VISIBLE_STATE, new ViewVisibleStateStrategy());
        strategyMap.put(OpType.TRANSFORM_OP, new ViewTransformOpStrategy());
    }

    /**
     * Returns null for any op type not registered above, including a null argument, so callers
     * must check before calling undo or redo.
     */
    public static IRevokeStrategy<BaseFloatViewRevokeBridge> getStrategy(OpType opType) {
        return strategyMap.get(opType);
    }
}
