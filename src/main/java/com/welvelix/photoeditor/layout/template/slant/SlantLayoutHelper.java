/*
 * Static factory that returns every slant layout theme for a photo count. It creates one instance
 * per theme index, starting at 0.
 */
package com.welvelix.photoeditor.layout.template.slant;

import com.welvelix.photoeditor.layout.LayoutLayout;

import java.util.ArrayList;
import java.util.List;

public class SlantLayoutHelper {

    private SlantLayoutHelper() {
    }

    public static List<LayoutLayout> getAllThemeLayout(int count) {
        List<LayoutLayout> list = new ArrayList<>();
        // Only counts 1–5, 12, 13 and 14 produce layouts. Any other count, including zero or
        // negative values, returns the empty list.
        switch (count) {
            case 1:
                list.add(new OneSlantLayout(count, 0));
                return list;
            case 2:
                // The hard-coded loop bounds of 2, 6 and 3 have to stay in step with each class's
                // theme count. ThreeSlantLayout declares 6 and FourSlantLayout declares 3.
                for (int i = 0; i < 2; i++) {
                    list.add(new TwoSlantLayout(count, i));
                }
                return list;
            case 3:
                for (int i = 0; i < 6; i++) {
                    list.add(new ThreeSlantLayout(count, i));
                }
                return list;
            case 4:
                for (int i = 0; i < 3; i++) {
                    list.add(new FourSlantLayout(count, i));
                }
                return list;
            case 5:
                list.add(new FiveSlantLayout(count, 0));
                return list;
            // For these counts the list holds only theme 0, which matches each class's
            // COUNT_OF_THEME of 1.
            case 12:
                list.add(new TwelveSlantLayout(count, 0));
                return list;
            case 13:
                list.add(new ThirteenSlantLayout(count, 0));
                return list;
            case 14:
                list.add(new FourteenSlantLayout(count, 0));
                return list;
            default:
                return list;
        }
    }
}
