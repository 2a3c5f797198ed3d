package com.welvelix.photoeditor.main.model;

/**
 * A way to save the edited picture, as the save dialog lists it: its type, icon and name resources.
 */
public class SaveTypeInfo {
    private int type;
    private int iconId;
    private int nameId;

    public int getType() {
        return type;
    }

    public int getIconId() {
        return iconId;
    }

    public int getNameId() {
        return nameId;
    }
}
