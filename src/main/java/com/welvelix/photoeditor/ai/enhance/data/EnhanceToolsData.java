/*
 * Mutable holder for one enhance tool: a String id plus two ints named as an icon resource and a
 * name resource. Every field has a plain getter and setter and no checks.
 */
package com.welvelix.photoeditor.ai.enhance.data;

public class EnhanceToolsData {
    private String id;

    private int iconResource;

    private int nameResource;


    public EnhanceToolsData(String id, int iconResource, int nameResource) {
        this.id = id;
        this.iconResource = iconResource;
        this.nameResource = nameResource;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public int getNameResource() {
        return nameResource;
    }

    public void setNameResource(int nameResource) {
        this.nameResource = nameResource;
    }
}
