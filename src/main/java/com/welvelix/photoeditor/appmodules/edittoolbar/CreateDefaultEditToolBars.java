/*
 * Supplies the default edit toolbar as fifteen entries, from FIT to CUTOUT, built as a new array
 * on each call. The array's order is the only ordering this code gives the entries, and changing
 * it changes which tools the default toolbar offers.
 */
package com.welvelix.photoeditor.appmodules.edittoolbar;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

public class CreateDefaultEditToolBars implements AppModuleEditToolBarListener {
    @Override
    public EditToolBarType[] createEditToolBars() {
        return new EditToolBarType[]{EditToolBarType.FIT, EditToolBarType.CANVAS_RATIO, EditToolBarType.ADJUST_CROP,
                EditToolBarType.FILTER, EditToolBarType.ADJUST_FILTER, EditToolBarType.TEXT,
                EditToolBarType.CANVAS_BACKGROUND, EditToolBarType.ADD, EditToolBarType.CANVAS_SHADOW_BORDER,
                EditToolBarType.REMOVE, EditToolBarType.ENHANCE, EditToolBarType.STICKER, EditToolBarType.FRAME,
                EditToolBarType.GRAFFITI, EditToolBarType.CUTOUT};
    }
}
