/*
 * Acts as the mosaic entry in the edit toolbar: it reports the GRAFFITI toolbar type, supplies no
 * extra layout view and always declines entering edit mode.
 */
package com.welvelix.photoeditor.components.mosaic;

import android.content.Context;
import android.view.View;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

/**
 * <p>
 * 描述：主页子项马赛克编辑
 */
public class MosaicModelItem extends EditToolBarItem.ItemView {

    public MosaicModelItem(Context context) {
        super(context);
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.GRAFFITI;
    }

    @Override
    public View getExtraLayoutView() {
        return null;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        //未处于子项编辑返回
        return false;
    }
}
