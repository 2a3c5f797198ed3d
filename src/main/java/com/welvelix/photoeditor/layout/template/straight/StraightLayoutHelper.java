/*
 * Builds the straight-line collage choices for a photo count in two parallel forms:
 * getAllThemeLayout creates one layout object per theme, and getAllLocalStraightThemeLayout
 * creates one LocalLayoutSourceItem per theme through createLocalLayoutItem. Both switches use the
 * same theme count for each photo count from 2 to 16, so position i in one list describes the same
 * theme i as position i in the other. A count outside that range matches no case and yields an
 * empty list. The class holds only static methods, and its private constructor keeps it from being
 * instantiated.
 */
package com.welvelix.photoeditor.layout.template.straight;

import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.LocalLayoutSourceItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 直线类拼图布局Helper类的定义
 */
public class StraightLayoutHelper {

    private StraightLayoutHelper(){

    }

    /**
     * Returns a new ArrayList holding one layout per theme, indices 0 upward; for six photos that
     * is SixStraightLayout themes 0 to 14. The loop bounds are literals that repeat each class's
     * theme count constant, such as 15 for six and 9 for sixteen, so changing a count means
     * editing this switch, the switch in getAllLocalStraightThemeLayout and the class itself.
     */
    public static List<LayoutLayout> getAllThemeLayout(int photoNumber){
        List<LayoutLayout> layouts=new ArrayList<>();
        // There is no default case, so a count of 1 or below, or above 16, returns the empty list
        // rather than throwing.
        switch (photoNumber){
            case 2:
                for (int theme = 0;theme < 6;theme++){
                    layouts.add(new TwoStraightLayout(photoNumber,theme));
                }
                break;
            case 3:
                for (int theme = 0;theme < 6;theme++){
                    layouts.add(new ThreeStraightLayout(photoNumber,theme));
                }
                break;
            case 4:
                for (int theme = 0;theme < 8;theme++){
                    layouts.add(new FourStraightLayout(photoNumber,theme));
                }
                break;
            case 5:
                for (int theme = 0;theme < 17;theme++){
                    layouts.add(new FiveStraightLayout(photoNumber,theme));
                }
                break;
            case 6:
                for (int theme = 0;theme < 15;theme++){
                    layouts.add(new SixStraightLayout(photoNumber,theme));
                }
                break;
            case 7:
                for (int theme = 0;theme < 11;theme++){
                    layouts.add(new SevenStraightLayout(photoNumber,theme));
                }
                break;
            case 8:
                for (int theme = 0;theme < 13;theme++){
                    layouts.add(new EightStraightLayout(photoNumber,theme));
                }
                break;
            case 9:
                for (int theme = 0;theme < 10;theme++){
                    layouts.add(new NineStraightLayout(photoNumber,theme));
                }
                break;
            case 10:
                for (int theme = 0;theme < 10;theme++){
                    layouts.add(new TenStraightLayout(photoNumber,theme));
                }
                break;
            case 11:
                for (int theme = 0;theme < 8;theme++){
                    layouts.add(new ElevenStraightLayout(photoNumber,theme));
                }
                break;
            case 12:
                for (int theme = 0;theme < 8;theme++){
                    layouts.add(new TwelveStraightLayout(photoNumber,theme));
                }
                break;
            case 13:
                for (int theme = 0;theme < 15;theme++){
                    layouts.add(new ThirteenStraightLayout(photoNumber,theme));
                }
                break;
            case 14:
                for (int theme = 0;theme < 8;theme++){
                    layouts.add(new FourteenStraightLayout(photoNumber,theme));
                }
                break;
            case 15:
                for (int theme = 0;theme < 11;theme++){
                    layouts.add(new FifteenStraightLayout(photoNumber,theme));
                }
                break;
            case 16:
                for (int theme = 0;theme < 9;theme++){
                    layouts.add(new SixteenStraightLayout(photoNumber,theme));
                }
                break;
        }

        return layouts;
    }

    /**
     * Produces the list-item form of the same themes, one item per theme in ascending order; code
     * that pairs these items with getAllThemeLayout by position depends on both switches using
     * identical bounds for each photo count.
     */
    public static List<LocalLayoutSourceItem> getAllLocalStraightThemeLayout(int photoNumber){
        List<LocalLayoutSourceItem> layouts=new ArrayList<>();
        // As in getAllThemeLayout, a count with no case leaves the list empty.
        switch (photoNumber){
            case 2:
                for (int theme = 0;theme < 6;theme++){
                    layouts.add(createLocalLayoutItem(photoNumber, theme));
                }
                break;
            case 3:
                for (int theme = 0;theme < 6;theme++){
                    layouts.add(createLocalLayoutItem(photoNumber, theme));
                }
                break;
            case 4:
                for (int theme = 0;theme < 8;theme++){
                    layouts.add(createLocalLayoutItem(photoNumber, theme));
                }
                break;
            case 5:
                for (int theme = 0;theme < 17;theme++){
                    layouts.add(createLocalLayoutItem(photoNumber, theme));
                }
                break;
            case 6:
                for (int theme = 0;theme < 15;theme++){
                    layouts.add(createLocalLayoutItem(photoNumber, theme));
                }
                break;
            case 7:
                for (int theme = 0;theme < 11;theme++){
                    layouts.add(createLocalLayoutItem(photoNumber, theme));
                }
                break;
            case 8:
                for (int theme = 0;theme < 13;theme++){
                    layouts.add(createLocalLayoutItem(photoNumber, theme));
                }
                break;
            case 9:
                for (int theme = 0;theme < 10;theme++){
                    layouts.add(createLocalLayoutItem(photoNumber, theme));
                }
                break;
            case 10:
                for (int theme = 0;theme < 10;theme++){
                    layouts.add(createLocalLayoutItem(photoNumber, theme));
                }
                break;
            case 11:
                for (int theme = 0;theme < 8;theme++){
                    layouts.add(createLocalLayoutItem(photoNumber, theme));
                }
                break;
            case 12:
                for (int theme = 0;theme < 8;theme++){
                    layouts.add(createLocalLayoutItem(photoNumber, theme));
                }
                break;
            case 13:
                for (int theme = 0;theme < 15;theme++){
                    layouts.add(createLocalLayoutItem(photoNumber, theme));
                }
                break;
            case 14:
                for (int theme = 0;theme < 8;theme++){
                    layouts.add(createLocalLayoutItem(photoNumber, theme));
                }
                break;
            case 15:
                for (int theme = 0;theme < 11;theme++){
                    layouts.add(createLocalLayoutItem(photoNumber, theme));
                }
                break;
            case 16:
                for (int theme = 0;theme < 9;theme++){
                    layouts.add(createLocalLayoutItem(photoNumber, theme));
                }
                break;
        }

        return layouts;
    }

    /**
     * Fills an item from the photo count and the zero-based theme; every derived string and number
     * uses theme + 1, so theme 0 becomes 1.
     */
    private static LocalLayoutSourceItem createLocalLayoutItem(int photoNumber, int theme) {

        LocalLayoutSourceItem sourceItem = new LocalLayoutSourceItem();

        sourceItem.setGuid("");
        sourceItem.setSubt("local_layout");
        // Locale.US fixes how the digits are formatted, so the key does not depend on the device
        // locale; 6 photos with theme 2 give the nick straight_6_3.
        sourceItem.setNick(String.format(Locale.US, "%s_%d_%d", "straight",
                photoNumber, theme + 1));
        // The same inputs give "minebex/layout/straight_6_3.png", so the nick and the
        // thumbnail name share one key.
        sourceItem.setThumb(String.format(Locale.US, "minebex/layout"
                        + "/%s_%d_%d.png", "straight",
                photoNumber, theme + 1));

        // Pic_count repeats the photo count that chose the layout, and the hot, lock and publish
        // flags below are all set to false.
        sourceItem.setPic_count(photoNumber);
        sourceItem.setIs_hot(false);
        sourceItem.setIs_lock(false);
        sourceItem.setIs_publish(false);

        // The order value is the photo count times ten plus the one-based theme: 6 photos with
        // theme 2 give 63, and 16 photos with theme 0 give 161.
        sourceItem.setMy_order(photoNumber * 10 + (theme + 1));

        return sourceItem;

    }
}
