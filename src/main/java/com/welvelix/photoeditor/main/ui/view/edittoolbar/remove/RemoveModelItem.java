/*
 * A toolbar entry view for the REMOVE tool. It passes all three constructor forms down to the item
 * view base, reports its tool type, supplies no extra layout, and always allows entering edit
 * mode.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.remove;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;

public class RemoveModelItem extends EditToolBarItem.ItemView {
    public RemoveModelItem(@NonNull Context context) {
        // The shorter constructors chain into the three-argument one, so any setup added there
        // applies to every form.
        this(context, null);
    }

    public RemoveModelItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemoveModelItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.REMOVE;
    }

    @Override
    public View getExtraLayoutView() {
        // No extra layout view is supplied for this tool.
        return null;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        // Entering edit is never refused for this tool, whatever the current state.
        return true;
    }
}
