/*
 * Renders a hexagon mosaic of a bitmap. generateHexagons lays a staggered grid of hexagon centres
 * over the image. For each cell, calculateAverageColor averages the source pixels that
 * isPointInHexagon places inside it, using a ray-crossing count built on rayIntersectsSegment.
 * createHexagonMosaic then fills each hexagon path with that colour on a new bitmap of the same
 * size and config, reading the source only.
 */
package com.welvelix.photoeditor.components.mosaic.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class HexagonMosaicUtil {
    /**
     * cellSize is the hexagon radius in pixels and must be positive. Neighbouring cells overlap
     * because the grid steps are smaller than a hexagon, so later hexagons in list order cover
     * parts of earlier ones.
     */
    public static Bitmap createHexagonMosaic(Bitmap bitmap, int cellSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap mosaicBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());
        Canvas canvas = new Canvas(mosaicBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // The list runs row by row, top to bottom and left to right, which sets the drawing order.
        List<Hexagon> hexagons = generateHexagons(width, height, cellSize);

        for (Hexagon hex : hexagons) {
            int avgColor = calculateAverageColor(bitmap, hex);
            paint.setColor(avgColor);

            Path path = new Path();
            path.moveTo((float) hex.points[0].x, (float) hex.points[0].y);
            for (int i = 1; i < 6; i++) {
                path.lineTo((float) hex.points[i].x, (float) hex.points[i].y);
            }
            path.close();

            canvas.drawPath(path, paint);
        }

        return mosaicBitmap;
    }

    private static class Point {
        double x, y;

        Point(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }

    private static class Hexagon {
        Point[] points;
        double cx, cy, radius;

        Hexagon(double cx, double cy, double radius) {
            this.cx = cx;
            this.cy = cy;
            this.radius = radius;
            this.points = new Point[6];

            for (int i = 0; i < 6; i++) {
                // Vertices sit at 30°, 90°, …, 330° around the centre, so one vertex is straight
                // above and one straight below. With radius 10 the hexagon is about 17.3 px wide
                // and 20 px tall.
                double angle = Math.PI / 3 * (i + 0.5);
                points[i] = new Point(cx + radius * Math.cos(angle), cy + radius * Math.sin(angle));
            }
        }
    }

    private static List<Hexagon> generateHexagons(int width, int height, int cellSize) {
        List<Hexagon> hexes = new ArrayList<>();
        // Rows are spaced sqrt(3)·cellSize·0.8 apart and columns 2·cellSize·0.8 apart. For
        // cellSize 10 that is about 13.86 px between rows and 16 px between columns.
        double hexWidth = 2 * cellSize;
        double hexHeight = Math.sqrt(3) * cellSize;

        double offsetX = 0.8;
        double offsetY = 0.8;

        double hexVerticalDistance = hexHeight * offsetY;
        double xIncrement = hexWidth * offsetX;

        // Both loops run past the bitmap by one cellSize so the right and bottom edges are still
        // covered. A zero cellSize would make the step zero and the loop would never advance.
        for (double y = 0; y < height + cellSize; y += hexVerticalDistance) {
            // Odd rows, counted from y divided by the row step, start half a hexagon width to the
            // right. For cellSize 10 they start at x = 10.
            double xOffset = ((int) (y / hexVerticalDistance)) % 2 == 0 ? 0 : hexWidth / 2;

            for (double x = xOffset; x < width + cellSize; x += xIncrement) {
                hexes.add(new Hexagon(x, y, cellSize));
            }
        }

        return hexes;
    }

    private static int calculateAverageColor(Bitmap bitmap, Hexagon hex) {
        // Scans the square of side 2·radius around the centre, clipped to the bitmap, and keeps
        // only the pixels inside the hexagon. Alpha is ignored and the result is opaque.
        int minX = Math.max(0, (int) (hex.cx - hex.radius));
        int maxX = Math.min(bitmap.getWidth() - 1, (int) (hex.cx + hex.radius));
        int minY = Math.max(0, (int) (hex.cy - hex.radius));
        int maxY = Math.min(bitmap.getHeight() - 1, (int) (hex.cy + hex.radius));

        int redSum = 0, greenSum = 0, blueSum = 0;
        int count = 0;

        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                if (isPointInHexagon(x, y, hex)) {
                    int pixel = bitmap.getPixel(x, y);
                    redSum += Color.red(pixel);
                    greenSum += Color.green(pixel);
                    blueSum += Color.blue(pixel);
                    count++;
                }
            }
        }

        // Black when no pixel falls inside, for example when clipping empties the box.
        if (count == 0) return Color.BLACK;

        return Color.rgb(redSum / count, greenSum / count, blueSum / count);
    }

    /**
     * Tests whether a ray from (x, y) toward +x crosses segment a–b. The endpoints are first
     * ordered so a has the smaller y.
     */
    private static boolean rayIntersectsSegment(int x, int y, Point a, Point b) {
        if (a.y > b.y) {
            Point temp = a;
            a = b;
            b = temp;
        }

        // 射线恰好经过顶点时稍微偏移，避免重复计数
        double rayY = y;
        // A horizontal edge always ends up out of range after this nudge, so the slope division
        // below never sees b.y == a.y.
        if (rayY == a.y || rayY == b.y) rayY += 0.1;

        if (rayY < a.y || rayY > b.y) return false;
        // A point at or right of both endpoints cannot see the edge to its right, and a point left
        // of both always does.
        if (x >= Math.max(a.x, b.x)) return false;
        if (x < Math.min(a.x, b.x)) return true;

        double slope = (b.x - a.x) / (b.y - a.y);
        // Here rayY − a.y is positive, so this asks whether x lies left of the edge's x at rayY.
        // Example: a=(0,0), b=(10,10), point (3,5) gives 3/5 < 1, so it crosses.
        return (x - a.x) / (rayY - a.y) < slope;
    }

    /**
     * Even-odd rule: an odd number of edge crossings along the ray means the point is inside.
     */
    private static boolean isPointInHexagon(int x, int y, Hexagon hex) {
        int intersections = 0;

        for (int i = 0; i < 6; i++) {
            if (rayIntersectsSegment(x, y, hex.points[i], hex.points[(i + 1) % 6])) {
                intersections++;
            }
        }

        return (intersections % 2) == 1;
    }
}
