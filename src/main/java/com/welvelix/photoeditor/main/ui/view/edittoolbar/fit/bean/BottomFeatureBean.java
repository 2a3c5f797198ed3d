/*
 * Holds the fixed values of one bottom-bar entry: icon resources for the normal and selected
 * states, a label resource and two text colors. CanvasBottomBarAdapter chooses between the two
 * icons depending on whether the row is selected.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.bean;

public class BottomFeatureBean {

    private final int normalRes;
    private final int selectedRes;
    private final int textRes;
    private final int normalTextColor;
    private final int selectedTextColor;

    public BottomFeatureBean(int normalRes, int selectedRes, int textRes, int normalTextColor, int selectedTextColor) {
        this.normalRes = normalRes;
        this.selectedRes = selectedRes;
        this.textRes = textRes;
        this.normalTextColor = normalTextColor;
        this.selectedTextColor = selectedTextColor;
    }

    public int getNormalRes() {
        return normalRes;
    }

    public int getSelectedRes() {
        return selectedRes;
    }

    public int getTextRes() {
        return textRes;
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }
}
