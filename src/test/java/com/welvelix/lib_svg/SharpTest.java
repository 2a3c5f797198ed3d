/*
 * Writes a small SVG into the cache directory and loads it with Sharp. A listener collects the
 * bounds of every element painted with a FILL style. The canvas is 200x100 with a 400x200 viewBox,
 * so every coordinate is halved. The white rect inside a translate(10,0) group and the black path
 * are filled. The line has fill none, so exactly two cells are collected. getSharpPictureSync
 * hands over the picture through the callback before the assertions read it.
 */
package com.welvelix.lib_svg;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** A layout SVG yields its filled cells, in the picture's space, and its bounds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharpTest {

    @Test
    public void collectsFilledCellsOfLayout() throws Exception {
        File svg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "layout.svg");
        // Scale is 200/400 = 0.5. The rect spans x 0..180 and is shifted by 10 to 10..190, which
        // gives 5..95 after scaling. The path spans 200..400, which gives 100..200. Heights of 200
        // become 100.
        Files.write(svg.toPath(), ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"200\" height=\"100\" viewBox=\"0 0 400 200\">"
                + "<g transform=\"translate(10,0)\"><rect x=\"0\" y=\"0\" width=\"180\" height=\"200\" fill=\"#fff\"/></g>"
                + "<path d=\"M200 0 L400 0 L400 200 L200 200 Z\" style=\"fill:#000\"/>"
                + "<line x1=\"0\" y1=\"0\" x2=\"400\" y2=\"200\" stroke=\"red\" fill=\"none\"/>"
                + "</svg>").getBytes(StandardCharsets.UTF_8));

        List<RectF> filledBounds = new ArrayList<>();
        AtomicReference<SharpPicture> result = new AtomicReference<>();
        Sharp.loadFile(svg).setOnElementListener(new OnSvgElementListener() {
            @Override
            public void onSvgStart(Canvas canvas, RectF bounds) {
            }

            @Override
            public void onSvgEnd(Canvas canvas, RectF bounds) {
            }

            @Override
            public <T> T onSvgElement(String id, T element, RectF boundingBox, Canvas canvas, RectF canvasRect, Paint paint) {
                // Only FILL paints are counted, so the stroked line with fill none is left out.
                if (paint.getStyle() == Paint.Style.FILL) {
                    RectF bounds = new RectF();
                    ((Path) element).computeBounds(bounds, true);
                    filledBounds.add(bounds);
                }
                return element;
            }

            @Override
            public <T> void onSvgElementDrawn(String id, T element, Canvas canvas, Paint paint) {
            }
        }).getSharpPictureSync(result::set);

        assertNotNull(result.get());
        // Bounds follow the width and height attributes (200x100), not the 400x200 viewBox.
        assertEquals(new RectF(0, 0, 200, 100), result.get().getBounds());
        assertEquals(2, filledBounds.size());
        // Cells arrive in document order, so the rect comes before the path.
        assertEquals(new RectF(5, 0, 95, 100), filledBounds.get(0));
        assertEquals(new RectF(100, 0, 200, 100), filledBounds.get(1));
        assertNotNull(result.get().getDrawable());
    }
}
