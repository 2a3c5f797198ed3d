/*
 * Integer codes 1 to 3 for the toolbar style, with an IntDef annotation so lint flags other ints
 * passed where a Style is expected.
 */
package com.welvelix.photoeditor.toolbar.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ToolbarStyle {

    int FollowSystem = 1;
    int White = 2;
    int Black = 3;

    @IntDef({ToolbarStyle.FollowSystem, ToolbarStyle.White, ToolbarStyle.Black})
    @Retention(RetentionPolicy.SOURCE)
    @interface Style {
    }
}
