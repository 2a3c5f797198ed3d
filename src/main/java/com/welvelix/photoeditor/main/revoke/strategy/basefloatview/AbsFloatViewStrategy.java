/*
 * Common base that fixes the bridge type to BaseFloatViewRevokeBridge for float-view strategies.
 */
package com.welvelix.photoeditor.main.revoke.strategy.basefloatview;

import com.welvelix.photoeditor.main.revoke.bridge.BaseFloatViewRevokeBridge;
import com.welvelix.photoeditor.main.revoke.strategy.IRevokeStrategy;

public abstract class AbsFloatViewStrategy implements IRevokeStrategy<BaseFloatViewRevokeBridge> {
}
