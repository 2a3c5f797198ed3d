/*
 * Describes one tool in the comparison bar: a string id that is passed to the click listener, plus
 * drawable and string resource ids for its icon and label. EnhanceToolsAdapter builds three of
 * these and binds iconResource and nameResource into each row.
 */
package com.welvelix.photoeditor.components.ai.enhance.data;

public class EnhanceToolsData {
    private String id;

    private int iconResource;
    private int nameResource;
    public EnhanceToolsData(String id,int iconResource, int nameResource) {
        this.id=id;
        this.iconResource = iconResource;
        this.nameResource = nameResource;
    }

    public int getIconResource() {
        return iconResource;
    }

    public String getId() {
        return id;
    }

    public int getNameResource() {
        return nameResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNameResource(int nameResource) {
        this.nameResource = nameResource;
    }
}
