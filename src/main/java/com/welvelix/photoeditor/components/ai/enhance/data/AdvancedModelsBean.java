/*
 * Holds one enhancement model choice: the label shown to the user, the argument value, its model
 * type, a pro flag and a mutable selected flag. The constructor derives both flags from the
 * argument value.
 */
package com.welvelix.photoeditor.components.ai.enhance.data;

public class AdvancedModelsBean {

    private final String showName;

    private final String argValue;

    private final EnhanceModelType enhanceModelType;

    private final boolean mIsPro;
    private boolean isSelected;

    public AdvancedModelsBean(String showName, String argValue, EnhanceModelType enhanceModelType) {
        this.showName = showName;
        this.argValue = argValue;
        this.enhanceModelType = enhanceModelType;

        // Only "default", in any letter case (for example "DEFAULT"), counts as free and starts
        // selected. argValue must not be null, because equalsIgnoreCase is called on it.
        if (argValue.equalsIgnoreCase("default")) {
            mIsPro = false;
            isSelected = true;
        } else {
            mIsPro = true;
            isSelected = false;
        }
    }

    public String getArgValue() {
        return argValue;
    }

    public EnhanceModelType getEnhanceModelType() {
        return enhanceModelType;
    }

    public String getShowName() {
        return showName;
    }

    public boolean isPro() {
        return mIsPro;
    }
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
