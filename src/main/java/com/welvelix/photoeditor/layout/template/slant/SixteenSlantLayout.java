/*
 * Slant layout for sixteen photos with one theme that makes a single cutArea call.
 */
package com.welvelix.photoeditor.layout.template.slant;

public class SixteenSlantLayout extends NumberSlantLayout {

    public static final int COUNT_OF_THEME = 1;

    public SixteenSlantLayout(int count, int theme) {
        super(count, theme);
    }

    @Override
    public int getThemeCount() {
        return COUNT_OF_THEME;
    }

    @Override
    public void layout() {
        // Only theme 0 is handled. Other theme values add nothing.
        switch (theme) {
            case 0:
                cutArea(0, 3, 3);
                break;
        }
    }
}
