/*
 * Supplies the edit toolbar as a fixed array of sixteen EditToolBarType values.
 */
package com.minebex.editor.common.edittoolbar;

import com.welvelix.photoeditor.appmodules.edittoolbar.AppModuleEditToolBarListener;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

public class CreateCustomEditToolBars implements AppModuleEditToolBarListener {
    @Override
    public EditToolBarType[] createEditToolBars() {
        // A new array is built on each call, so a caller can change it without affecting later
        // calls. Entries keep the listed order, from ADJUST_CROP first to CUTOUT last.
        return new EditToolBarType[]{
                EditToolBarType.ADJUST_CROP,
                EditToolBarType.AI_FILTERS,
                EditToolBarType.FILTER,
                EditToolBarType.ADJUST_FILTER,
                EditToolBarType.TEXT,
                EditToolBarType.BEAUTIFY,
                EditToolBarType.ADD,
                EditToolBarType.AI_TOOLS,
                EditToolBarType.EFFECTS,
                EditToolBarType.CANVAS,
                EditToolBarType.REMOVE,
                EditToolBarType.ENHANCE,
                EditToolBarType.STICKER,
                EditToolBarType.FRAME,
                EditToolBarType.GRAFFITI,
                EditToolBarType.CUTOUT
        };

    }
}
