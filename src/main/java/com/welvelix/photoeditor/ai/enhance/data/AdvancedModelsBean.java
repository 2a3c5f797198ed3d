/*
 * Holds one enhance model choice: the name shown to the user, the argument value, and its
 * EnhanceModelType. The constructor derives pro status and the starting selection from the
 * argument value. Only the selected flag can change later.
 */
package com.welvelix.photoeditor.ai.enhance.data;

import com.welvelix.photoeditor.components.ai.enhance.data.EnhanceModelType;

public class AdvancedModelsBean {
    private final String showName;
    private final String argValue;
    private final EnhanceModelType enhanceModelType;
    private final boolean isPro;
    private boolean isSelected;

    public AdvancedModelsBean(String showName, String argValue, EnhanceModelType enhanceModelType) {
        this.showName = showName;
        this.argValue = argValue;
        this.enhanceModelType = enhanceModelType;
        // The check ignores case, so "Default" or "DEFAULT" is also free and starts selected;
        // every other value is pro and starts unselected. A null argValue throws here.
        if (argValue.equalsIgnoreCase("default")) {
            //default模型免费
            isPro = false;
            isSelected = true;
        } else {
            //其他模式都是Pro
            isPro = true;
            isSelected = false;
        }
    }

    public String getShowName() {
        return showName;
    }

    public String getArgValue() {
        return argValue;
    }

    public EnhanceModelType getEnhanceModelType() {
        return enhanceModelType;
    }

    public boolean isPro() {
        return isPro;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
