/*
 * Maps strings from explore data onto SubMenuEditToolBarType and ExploreItemPreviewMode constants,
 * falling back to a default whenever nothing matches.
 */
package com.welvelix.photoeditor.explore;

import android.text.TextUtils;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;

public class ExploreFunctionUtil {

    private static final ThLog gDebug = ThLog.createCommonLogger("ExploreFunctionUtil");

    public static SubMenuEditToolBarType getExploreFunctionType(String functionName) {
        if (TextUtils.isEmpty(functionName)) {
            return SubMenuEditToolBarType.NONE;
        }
        // Both sides are lowercased and stripped of underscores, so "Crop_Rotate" would match a
        // constant named CROP_ROTATE or CROPROTATE.
        functionName = functionName.toLowerCase().replace("_", "");
        for (SubMenuEditToolBarType toolBarType : SubMenuEditToolBarType.values()) {
            String typeName = toolBarType.name();
            typeName = typeName.toLowerCase().replace("_", "");
            if (typeName.equalsIgnoreCase(functionName)) {
                return toolBarType;
            }
        }
        return SubMenuEditToolBarType.NONE;
    }
    public static ExploreItemPreviewMode getExploreItemPreviewMode(String previewMode) {
        gDebug.d("previewMode  = " + previewMode);
        if (TextUtils.isEmpty(previewMode)) {
            return ExploreItemPreviewMode.MODE_DISPLAY_AFTER;
        }
        for (ExploreItemPreviewMode exploreItemPreviewMode : ExploreItemPreviewMode.values()) {
            // Unlike function names, preview modes must match a constant name exactly, case
            // included; a miss or an empty string gives MODE_DISPLAY_AFTER.
            if (exploreItemPreviewMode.name().equals(previewMode)) {
                return exploreItemPreviewMode;
            }
        }
        return ExploreItemPreviewMode.MODE_DISPLAY_AFTER;
    }
}
