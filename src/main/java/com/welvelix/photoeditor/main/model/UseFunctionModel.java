/*
 * Records a feature name taken from a MainItemType, together with an applied flag.
 */
package com.welvelix.photoeditor.main.model;

public class UseFunctionModel {

    private final String function_name;
    private boolean is_apply;

    /**
     * Defaults is_apply to true. function_name is fixed at construction and has no setter.
     */
    public UseFunctionModel(MainItemType type) {
        function_name = type.getItemTypeName();
        is_apply=true;
    }
    public UseFunctionModel(MainItemType type, boolean is_apply) {
        function_name = type.getItemTypeName();
        this.is_apply=is_apply;
    }

    public String getFunctionName() {
        return function_name;
    }

    public boolean isApply() {
        return is_apply;
    }

    public void setApply(boolean is_apply) {
        this.is_apply = is_apply;
    }
}
