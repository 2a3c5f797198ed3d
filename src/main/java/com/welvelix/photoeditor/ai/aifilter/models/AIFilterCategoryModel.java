/*
 * A read-only category entry from the AI filter catalogue: id, name, sort order and two flags, all
 * fixed at construction.
 */
package com.welvelix.photoeditor.ai.aifilter.models;

/**
 * A category of AI filter styles, as listed by the style catalogue.
 */
public class AIFilterCategoryModel {
    private String id;
    private String name;
    private int listOrder;
    private boolean isDefault;
    private boolean status;

    /**
     * Has no setters, so a category keeps the values it was built with. Any change needs a new
     * object.
     */
    public AIFilterCategoryModel(String id, String name, int listOrder, boolean isDefault, boolean status) {
        this.id = id;
        this.name = name;
        this.listOrder = listOrder;
        this.isDefault = isDefault;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Sort key within the category list. The class does no ordering itself, so callers sort by it.
     */
    public int getListOrder() {
        return listOrder;
    }
}
