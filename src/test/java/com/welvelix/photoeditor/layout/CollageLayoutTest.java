/*
 * Checks the built-in collage templates from StraightLayoutHelper and SlantLayoutHelper by giving
 * each the same 1000 by 800 bounds, calling layout() and reading back its areas. Straight themes
 * must give one area per photo and tile the canvas, slant themes must give one area per photo, and
 * moving a line must move width from one side of it to the other. Every layout is given its bounds
 * before layout() is called, so its areas are measured against BOUNDS.
 */
package com.welvelix.photoeditor.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.RectF;

import com.welvelix.photoeditor.layout.template.slant.SlantLayoutHelper;
import com.welvelix.photoeditor.layout.template.straight.StraightLayoutHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Making a collage: every built-in layout cuts the canvas into one area per photo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollageLayoutTest {

    /**
     * The canvas every layout is cut from, 800000 square units in all, which the straight test's
     * summed areas are compared against.
     */
    private static final RectF BOUNDS = new RectF(0, 0, 1000, 800);

    @Test
    public void everyStraightThemeHasOneAreaPerPhotoAndCoversTheCanvas() {
        // Each photo count from 2 to 16 must have at least one straight theme, or the check below
        // fails with the count in its message.
        for (int count = 2; count <= 16; count++) {
            List<LayoutLayout> layouts = StraightLayoutHelper.getAllThemeLayout(count);
            assertFalse("no themes for " + count, layouts.isEmpty());
            for (LayoutLayout layout : layouts) {
                layout.setOuterBounds(BOUNDS);
                layout.layout();
                assertEquals(layout.getId(), count, layout.getAreaCount());
                float covered = 0;
                for (int i = 0; i < count; i++) {
                    Area area = layout.getArea(i);
                    // Every area must be more than one unit wide and high, so an area with no size
                    // fails here even when the totals still add up.
                    assertTrue(layout.getId() + " area " + i, area.width() > 1 && area.height() > 1);
                    covered += area.width() * area.height();
                }
                // With a tolerance of 1, a layout that leaves a gap alone or has an overlap alone
                // gives a sum that misses 1000 × 800.
                assertEquals(layout.getId(), BOUNDS.width() * BOUNDS.height(), covered, 1f);
            }
        }
    }

    @Test
    public void everySlantThemeHasOneAreaPerPhoto() {
        // Only these photo counts are checked for slant themes: 1 to 5 and 12 to 14.
        for (int count : new int[]{1, 2, 3, 4, 5, 12, 13, 14}) {
            for (LayoutLayout layout : SlantLayoutHelper.getAllThemeLayout(count)) {
                layout.setOuterBounds(BOUNDS);
                layout.layout();
                assertEquals(layout.getId(), count, layout.getAreaCount());
            }
        }
    }

    @Test
    public void movingALineResizesTheAreasOnBothSides() {
        // The second two-photo theme is the one whose first line must be vertical, as asserted
        // below, so a move shifts widths.
        LayoutLayout layout = StraightLayoutHelper.getAllThemeLayout(2).get(1);
        layout.setOuterBounds(BOUNDS);
        layout.layout();
        Line line = layout.getLines().get(0);
        assertEquals(Line.Direction.VERTICAL, line.direction());
        float leftWidth = layout.getArea(0).width();

        // Worked example: if the left area starts 500 wide, a move of 100 followed by update()
        // must leave it 600 wide and the right one 1000 − 500 − 100 = 400.
        line.prepareMove();
        line.move(100);
        layout.update();

        assertEquals(leftWidth + 100, layout.getArea(0).width(), 0.01f);
        assertEquals(BOUNDS.width() - leftWidth - 100, layout.getArea(1).width(), 0.01f);
        assertTrue(layout.getArea(1).contains(line));
    }
}
