/*
 * Describes one selectable cutout model in a list: a display name, its model type, a pro flag
 * fixed at construction, and a selection state that callers change with setSelected.
 */
package com.welvelix.photoeditor.components.cutout.data;

public class CutoutModelsBean {

    private final String showName;
    private final CutoutModelType cutoutModelType;
    private final boolean isPro;
    private boolean isSelected;

    public CutoutModelsBean(String showName, CutoutModelType cutoutModelType) {
        this.showName = showName;
        this.cutoutModelType = cutoutModelType;
        // QUICK is the only model built as free and selected. Every other model type is marked pro
        // and starts unselected, so a freshly built list has QUICK as its default choice.
        if (cutoutModelType == CutoutModelType.QUICK) {
            isPro = false;
            isSelected = true;
        } else {
            isPro = true;
            isSelected = false;
        }
    }

    public String getShowName() {
        return showName;
    }

    public CutoutModelType getCutoutModelType() {
        return cutoutModelType;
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
