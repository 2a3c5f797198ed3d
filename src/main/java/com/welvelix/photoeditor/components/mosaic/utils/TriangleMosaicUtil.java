/*
 * Renders a triangle mosaic of a bitmap. generateTriangles splits the image into square cells,
 * each cut along its top-left to bottom-right diagonal. calculateAverageColor averages the pixels
 * that isPointInTriangle's barycentric test places in each triangle. createTriangleMosaic fills
 * each triangle with that average on a new bitmap. Shared edges count toward both neighbouring
 * triangles.
 */
package com.welvelix.photoeditor.components.mosaic.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class TriangleMosaicUtil {
    private static class Point {
        int x, y;

        Point(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    private static class Triangle {
        Point p1, p2, p3;

        Triangle(Point p1, Point p2, Point p3) {
            this.p1 = p1;
            this.p2 = p2;
            this.p3 = p3;
        }
    }

    /**
     * size must be positive. Cells start at every multiple of cellSize below width and height, so
     * the last row and column can extend past the bitmap: width 25 with size 10 gives a final cell
     * from 20 to 30.
     */
    private static List<Triangle> generateTriangles(int width, int height, int cellSize) {
        List<Triangle> triangles = new ArrayList<>();

        for (int y = 0; y < height; y += cellSize) {
            for (int x = 0; x < width; x += cellSize) {
                Point p1 = new Point(x, y);
                Point p2 = new Point(x + cellSize, y);
                Point p3 = new Point(x, y + cellSize);
                Point p4 = new Point(x + cellSize, y + cellSize);

                // Upper-right triangle (top-left, top-right, bottom-right), then lower-left
                // triangle (top-left, bottom-right, bottom-left).
                triangles.add(new Triangle(p1, p2, p4));
                triangles.add(new Triangle(p1, p4, p3));
            }
        }
        return triangles;
    }

    private static boolean isPointInTriangle(int x, int y, Triangle t) {
        // d is twice the signed area and is nonzero for a positive cell size. Example: triangle
        // (0,0), (10,0), (10,10) with point (5,2) gives d = 100 and w1 = 0.5, w2 = 0.3, w3 = 0.2,
        // all non-negative, so the point is inside. Edge points pass because the test uses >= 0.
        float d = (t.p2.y - t.p3.y) * (t.p1.x - t.p3.x) + (t.p3.x - t.p2.x) * (t.p1.y - t.p3.y);

        float w1 = ((t.p2.y - t.p3.y) * (x - t.p3.x) + (t.p3.x - t.p2.x) * (y - t.p3.y)) / d;
        float w2 = ((t.p3.y - t.p1.y) * (x - t.p3.x) + (t.p1.x - t.p3.x) * (y - t.p3.y)) / d;
        float w3 = 1 - w1 - w2;

        return w1 >= 0 && w2 >= 0 && w3 >= 0;
    }

    private static int calculateAverageColor(Bitmap bitmap, Triangle t) {
        // Scans the triangle's bounding box clipped to the bitmap. For generated triangles p1 lies
        // inside the bitmap and passes the test, so each counts at least that pixel.
        int minX = Math.max(0, Math.min(t.p1.x, Math.min(t.p2.x, t.p3.x)));
        int maxX = Math.min(bitmap.getWidth() - 1, Math.max(t.p1.x, Math.max(t.p2.x, t.p3.x)));
        int minY = Math.max(0, Math.min(t.p1.y, Math.min(t.p2.y, t.p3.y)));
        int maxY = Math.min(bitmap.getHeight() - 1, Math.max(t.p1.y, Math.max(t.p2.y, t.p3.y)));

        int redSum = 0, greenSum = 0, blueSum = 0;
        int count = 0;

        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                if (isPointInTriangle(x, y, t)) {
                    int pixel = bitmap.getPixel(x, y);
                    redSum += Color.red(pixel);
                    greenSum += Color.green(pixel);
                    blueSum += Color.blue(pixel);
                    count++;
                }
            }
        }

        if (count == 0) return Color.BLACK;

        // Average of red, green and blue only, returned opaque.
        return Color.rgb(redSum / count, greenSum / count, blueSum / count);
    }

    public static Bitmap createTriangleMosaic(Bitmap bitmap, int size) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap mosaicBitmap = Bitmap.createBitmap(width, height, bitmap.getConfig());
        Canvas canvas = new Canvas(mosaicBitmap);
        Paint paint = new Paint();
        // Antialiasing softens the shared diagonals. A triangle drawn later covers the edge pixels
        // of the one before it.
        paint.setAntiAlias(true);

        List<Triangle> triangles = generateTriangles(width, height, size);

        for (Triangle t : triangles) {
            int avgColor = calculateAverageColor(bitmap, t);
            paint.setColor(avgColor);

            Path path = new Path();
            // The path follows p1, p2, p3 in stored order; the fill does not depend on their
            // winding.
            path.moveTo(t.p1.x, t.p1.y);
            path.lineTo(t.p2.x, t.p2.y);
            path.lineTo(t.p3.x, t.p3.y);
            path.close();

            canvas.drawPath(path, paint);
        }

        return mosaicBitmap;
    }
}
