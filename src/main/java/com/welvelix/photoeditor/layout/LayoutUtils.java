/*
 * Maps a theme type and a piece count to a concrete layout template, and fetches the full list of
 * layouts for a count. getLayoutLayout picks a slant, straight or irregular template class and
 * passes both the count and the line value to its constructor unchanged. Counts with no dedicated
 * template fall back to the one-piece class of that theme. getLayoutLayouts delegates to
 * AllLayoutHelper and only adds error reporting when nothing comes back.
 */
package com.welvelix.photoeditor.layout;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welvelix.photoeditor.layout.manager.AllLayoutHelper;
import com.welvelix.photoeditor.layout.template.irregular.NumberIrregularLayout;
import com.welvelix.photoeditor.layout.template.slant.FiveSlantLayout;
import com.welvelix.photoeditor.layout.template.slant.FourSlantLayout;
import com.welvelix.photoeditor.layout.template.slant.FourteenSlantLayout;
import com.welvelix.photoeditor.layout.template.slant.OneSlantLayout;
import com.welvelix.photoeditor.layout.template.slant.ThirteenSlantLayout;
import com.welvelix.photoeditor.layout.template.slant.ThreeSlantLayout;
import com.welvelix.photoeditor.layout.template.slant.TwelveSlantLayout;
import com.welvelix.photoeditor.layout.template.slant.TwoSlantLayout;
import com.welvelix.photoeditor.layout.template.straight.EightStraightLayout;
import com.welvelix.photoeditor.layout.template.straight.ElevenStraightLayout;
import com.welvelix.photoeditor.layout.template.straight.FifteenStraightLayout;
import com.welvelix.photoeditor.layout.template.straight.FiveStraightLayout;
import com.welvelix.photoeditor.layout.template.straight.FourStraightLayout;
import com.welvelix.photoeditor.layout.template.straight.FourteenStraightLayout;
import com.welvelix.photoeditor.layout.template.straight.NineStraightLayout;
import com.welvelix.photoeditor.layout.template.straight.OneStraightLayout;
import com.welvelix.photoeditor.layout.template.straight.SevenStraightLayout;
import com.welvelix.photoeditor.layout.template.straight.SixStraightLayout;
import com.welvelix.photoeditor.layout.template.straight.SixteenStraightLayout;
import com.welvelix.photoeditor.layout.template.straight.TenStraightLayout;
import com.welvelix.photoeditor.layout.template.straight.ThirteenStraightLayout;
import com.welvelix.photoeditor.layout.template.straight.ThreeStraightLayout;
import com.welvelix.photoeditor.layout.template.straight.TwelveStraightLayout;
import com.welvelix.photoeditor.layout.template.straight.TwoStraightLayout;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutThemeType;

import java.util.List;

public class LayoutUtils {

    /**
     * Private constructor, because the class only holds static factory methods and is never
     * instantiated.
     */
    private LayoutUtils(){}

    /**
     * Switching on a null layoutThemeType throws NullPointerException, so callers must pass a
     * non-null theme. The outer switch uses classic case labels. Every branch of each inner arrow
     * switch ends in a return, including its default, so control never falls through from one
     * theme case into the next.
     */
    public static LayoutLayout getLayoutLayout(LayoutThemeType layoutThemeType, int layoutCount, int line ){
        switch (layoutThemeType) {
            case SLANT_LAYOUT:
                // Slant templates exist only for counts 2 to 5 and 12 to 14. For example, a count
                // of 7 or 0 reaches the default branch and builds a OneSlantLayout that still
                // carries that count.
                switch (layoutCount) {
                    case 2 -> {
                        return new TwoSlantLayout(layoutCount, line);
                    }
                    case 3 -> {
                        return new ThreeSlantLayout(layoutCount, line);
                    }
                    case 4 -> {
                        return new FourSlantLayout(layoutCount, line);
                    }
                    case 5 -> {
                        return new FiveSlantLayout(layoutCount, line);
                    }
                    case 12 -> {
                        return new TwelveSlantLayout(layoutCount, line);
                    }
                    case 13 -> {
                        return new ThirteenSlantLayout(layoutCount, line);
                    }
                    case 14 -> {
                        return new FourteenSlantLayout(layoutCount, line);
                    }
                    default -> {
                        return new OneSlantLayout(layoutCount, line);
                    }
                }
            case STRAIGHT_LAYOUT:
                // Straight templates cover each count from 2 to 16. A count of 1, 17 or a negative
                // value falls to OneStraightLayout.
                switch (layoutCount) {
                    case 2 -> {
                        return new TwoStraightLayout(layoutCount, line);
                    }
                    case 3 -> {
                        return new ThreeStraightLayout(layoutCount, line);
                    }
                    case 4 -> {
                        return new FourStraightLayout(layoutCount, line);
                    }
                    case 5 -> {
                        return new FiveStraightLayout(layoutCount, line);
                    }
                    case 6 -> {
                        return new SixStraightLayout(layoutCount, line);
                    }
                    case 7 -> {
                        return new SevenStraightLayout(layoutCount, line);
                    }
                    case 8 -> {
                        return new EightStraightLayout(layoutCount, line);
                    }
                    case 9 -> {
                        return new NineStraightLayout(layoutCount, line);
                    }
                    case 10 -> {
                        return new TenStraightLayout(layoutCount, line);
                    }
                    case 11 -> {
                        return new ElevenStraightLayout(layoutCount, line);
                    }
                    case 12 -> {
                        return new TwelveStraightLayout(layoutCount, line);
                    }
                    case 13 -> {
                        return new ThirteenStraightLayout(layoutCount, line);
                    }
                    case 14 -> {
                        return new FourteenStraightLayout(layoutCount, line);
                    }
                    case 15 -> {
                        return new FifteenStraightLayout(layoutCount, line);
                    }
                    case 16 -> {
                        return new SixteenStraightLayout(layoutCount, line);
                    }
                    default -> {
                        return new OneStraightLayout(layoutCount, line);
                    }
                }
            // Every count goes to the same irregular class, so no count is rejected or redirected
            // here.
            case IRREGULAR_LAYOUT:
                return new NumberIrregularLayout(layoutCount, line);
            // Any other theme constant falls back to the straight one-piece template, so the
            // method never returns null.
            default:
                return new OneStraightLayout(layoutCount, line);

        }
    }


    /**
     * Returns whatever AllLayoutHelper produced for layoutCount, without copying or filtering it.
     * An empty result is not replaced. It is recorded to Crashlytics as a non-fatal
     * IllegalStateException naming the count and then returned, so callers must still handle an
     * empty list.
     */
    public static List<LayoutLayout> getLayoutLayouts(int layoutCount){
        List<LayoutLayout> allLayouts = AllLayoutHelper.getAllThemeLayout(layoutCount);
        if (CollectionUtils.isEmpty(allLayouts)){
            String msg = "get layout list empty,pieceCount: " + layoutCount;
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException(msg));
        }
        return allLayouts;
    }
}
