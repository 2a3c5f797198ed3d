/*
 * Collects layout templates from three helper families (irregular, slant and straight) and returns
 * them in two ways: filtered to hot layouts across themes 1 to 16, or for a single theme. Both
 * have a variant capped at twelve items. Every method joins the families in the same order,
 * irregular then slant then straight, so the caps keep the earliest entries. Nothing is cached,
 * and each call queries the helpers again.
 */
package com.welvelix.photoeditor.layout;

import com.welvelix.photoeditor.layout.template.irregular.IrregularLayoutHelper;
import com.welvelix.photoeditor.layout.template.slant.SlantLayoutHelper;
import com.welvelix.photoeditor.layout.template.straight.StraightLayoutHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StartEditLayoutUtils {

    public static List<LayoutLayout> getStartEditShowAllHotLayouts() {
        List<LayoutLayout> allThemeLayouts = new ArrayList<>();
        List<LayoutLayout> hotLayouts = new ArrayList<>();
        // Scans theme ids 1 through 16 inclusive, because the bound excludes 17; a theme id above
        // 16 is not scanned.
        for (int i = 1; i < 17; i++) {
            //遍历全部
            List<LayoutLayout> irregular = IrregularLayoutHelper.getAllThemeLayout(i);
            List<LayoutLayout> slant = SlantLayoutHelper.getAllThemeLayout(i);
            List<LayoutLayout> straight = StraightLayoutHelper.getAllThemeLayout(i);
            allThemeLayouts.addAll(irregular);
            allThemeLayouts.addAll(slant);
            allThemeLayouts.addAll(straight);
        }
        // Keeps only hot layouts and preserves the theme-then-family order built above.
        for (int i = 0; i < allThemeLayouts.size(); i++) {
            LayoutLayout layoutLayout = allThemeLayouts.get(i);
            if (layoutLayout.isHot()) {
                hotLayouts.add(layoutLayout);
            }
        }
        return hotLayouts;
    }

    public static List<LayoutLayout> getStartEditShowHotLayouts() {
        List<LayoutLayout> allThemeLayouts = new ArrayList<>();
        List<LayoutLayout> hotLayouts = new ArrayList<>();
        for (int i = 1; i < 17; i++) {
            //遍历全部
            List<LayoutLayout> irregular = IrregularLayoutHelper.getAllThemeLayout(i);
            List<LayoutLayout> slant = SlantLayoutHelper.getAllThemeLayout(i);
            List<LayoutLayout> straight = StraightLayoutHelper.getAllThemeLayout(i);
            allThemeLayouts.addAll(irregular);
            allThemeLayouts.addAll(slant);
            allThemeLayouts.addAll(straight);
        }
        for (int i = 0; i < allThemeLayouts.size(); i++) {
            LayoutLayout layoutLayout = allThemeLayouts.get(i);
            if (layoutLayout.isHot()) {
                hotLayouts.add(layoutLayout);
            }
        }
        List<LayoutLayout> showList = new ArrayList<>();
        // Caps the result at twelve. With 20 hot layouts, the first 12 are copied into a new list;
        // with 12 or fewer, the filtered list itself is returned.
        if (hotLayouts.size() > 12) {
            for (int i = 0; i < 12; i++) {
                showList.add(hotLayouts.get(i));
            }
            return showList;
        } else {
            return hotLayouts;
        }
    }

    public static List<LayoutLayout> getStartEditShowAllLayouts(int themeId) {
        List<LayoutLayout> irregular = IrregularLayoutHelper.getAllThemeLayout(themeId);
        List<LayoutLayout> slant = SlantLayoutHelper.getAllThemeLayout(themeId);
        List<LayoutLayout> straight = StraightLayoutHelper.getAllThemeLayout(themeId);
        // Flattens the three lists into one new list in irregular, slant, straight order; an empty
        // family contributes nothing.
        return Stream.of(irregular, slant, straight).flatMap(Collection::stream).collect(Collectors.toList());
    }

    public static List<LayoutLayout> getStartEditShowLayouts(int themeId) {
        List<LayoutLayout> irregular = IrregularLayoutHelper.getAllThemeLayout(themeId);
        List<LayoutLayout> slant = SlantLayoutHelper.getAllThemeLayout(themeId);
        List<LayoutLayout> straight = StraightLayoutHelper.getAllThemeLayout(themeId);
        List<LayoutLayout> allThemeLayouts = Stream.of(irregular, slant, straight)
                .flatMap(Collection::stream).collect(Collectors.toList());
        List<LayoutLayout> showList = new ArrayList<>();
        // Applies the same twelve-item cap as the hot variant, here to one theme's combined list.
        if (allThemeLayouts.size() > 12) {
            for (int i = 0; i < 12; i++) {
                showList.add(allThemeLayouts.get(i));
            }
            return showList;
        } else {
            return allThemeLayouts;
        }
    }
}
