/*
 * Turns the opaque area of a bitmap into outline geometry. A pixel counts as inside when its alpha
 * is non-zero, and an inside pixel is a boundary pixel when one of its four side neighbours within
 * the image is outside. Both contour methods build these two masks, then scan rows top to bottom
 * and start a trace at each boundary pixel not yet visited. A shared visited array keeps traces
 * from reusing pixels, so raster order decides where each polyline starts. Coordinates are pixel
 * indices, and getNonTransparentPath instead fills the inside area with one-pixel-high rectangles.
 */
package com.welvelix.photoeditor.components.cutout;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Build;

import com.welvelix.common.ThLog;

import java.util.ArrayList;
import java.util.List;

public class BounderFinderUtil {

    private static final ThLog gDebug = ThLog.createCommonLogger("BoundaryFinder");

    // {dx, dy} offsets, with y growing downwards
    private static final int[][] DIRECTIONS_8 = {
            {-1, 0},  // W
            {-1, 1},  // SW
            {0, 1},   // S
            {1, 1},   // SE
            {1, 0},   // E
            {1, -1},  // NE
            {0, -1},  // N
            {-1, -1}  // NW
    };

    /**
     * Returns all traced contours merged into one Path. It returns an empty Path for a null,
     * recycled or zero-sized bitmap, or when the HARDWARE copy fails. Each contour is an open
     * polyline through pixel positions, since nothing calls close().
     */
    public static Path findAndConnectBoundaryPath(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return new Path();
        }

        Bitmap workingBitmap = bitmap;
        boolean needRecycleWorkingBitmap = false;

        // HARDWARE bitmaps do not allow pixel access, so work on a software copy
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                bitmap.getConfig() == Bitmap.Config.HARDWARE) {
            // The copy is owned here and recycled in the finally block; the caller's bitmap is
            // never recycled because needRecycleWorkingBitmap stays false for it.
            workingBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            needRecycleWorkingBitmap = true;

            if (workingBitmap == null) {
                gDebug.e("findAndConnectBoundaryPath: HARDWARE copy failed");
                return new Path();
            }
        }

        try {
            int width = workingBitmap.getWidth();
            int height = workingBitmap.getHeight();
            // A zero width or height gives a length of zero and an empty result.
            int length = width * height;
            if (length <= 0) {
                return new Path();
            }

            int[] pixels = new int[length];
            workingBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            boolean[] mask = new boolean[length];
            for (int i = 0; i < length; i++) {
                // Any non-zero alpha counts as inside, so even a pixel with alpha 1 joins the
                // shape.
                mask[i] = Color.alpha(pixels[i]) != 0;
            }

            boolean[] boundary = new boolean[length];
            buildBoundaryMask(width, height, mask, boundary);

            boolean[] visited = new boolean[length];
            Path resultPath = new Path();

            for (int y = 0; y < height; y++) {
                int rowOffset = y * width;
                for (int x = 0; x < width; x++) {
                    int index = rowOffset + x;
                    // Only unvisited boundary pixels can start a contour. An outline the greedy
                    // walk leaves unfinished is picked up later as a separate contour, starting
                    // from the next unvisited boundary pixel in raster order.
                    if (!mask[index] || !boundary[index] || visited[index]) {
                        continue;
                    }

                    Path contourPath = new Path();
                    traceBoundary(width, height, mask, boundary, visited, contourPath, x, y);
                    resultPath.addPath(contourPath);
                }
            }

            return resultPath;
        } finally {
            // Recycles only the HARDWARE copy made above, both on a normal return and on any
            // exception.
            if (needRecycleWorkingBitmap &&
                    workingBitmap != null &&
                    !workingBitmap.isRecycled()) {
                workingBitmap.recycle();
            }
        }
    }

    /**
     * The same traced contours as findAndConnectBoundaryPath, one Path each; an empty list where
     * that method returns an empty Path.
     */
    public static List<Path> findAndConnectBoundaryPathList(Bitmap bitmap) {
        // readPixels handles HARDWARE bitmaps and the null, recycled and empty cases, so the width
        // and height below come from a bitmap known to be usable.
        List<Path> pathList = new ArrayList<>();
        int[] pixels = readPixels(bitmap);
        if (pixels == null) {
            return pathList;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        boolean[] mask = new boolean[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            mask[i] = Color.alpha(pixels[i]) != 0;
        }
        boolean[] boundary = new boolean[pixels.length];
        buildBoundaryMask(width, height, mask, boundary);
        boolean[] visited = new boolean[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                // Same start rule as findAndConnectBoundaryPath, but each contour is kept as its
                // own Path.
                if (!mask[index] || !boundary[index] || visited[index]) {
                    continue;
                }
                Path contourPath = new Path();
                traceBoundary(width, height, mask, boundary, visited, contourPath, x, y);
                pathList.add(contourPath);
            }
        }
        return pathList;
    }

    /**
     * Covers every pixel with non-zero alpha, row by row, in pixel coordinates.
     */
    public static Path getNonTransparentPath(Bitmap bitmap) {
        Path path = new Path();
        int[] pixels = readPixels(bitmap);
        if (pixels == null) {
            return path;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        for (int y = 0; y < height; y++) {
            int runStart = -1;
            // x runs one past the last column as a sentinel that counts as transparent, so a run
            // that reaches the right edge is also closed. For a 5-wide row with alphas 0, 255,
            // 255, 0, 10 this adds rectangles from x 1 to 3 and from x 4 to 5.
            for (int x = 0; x <= width; x++) {
                boolean opaque = x < width && Color.alpha(pixels[y * width + x]) != 0;
                if (opaque && runStart < 0) {
                    runStart = x;
                } else if (!opaque && runStart >= 0) {
                    path.addRect(runStart, y, x, y + 1, Path.Direction.CW);
                    runStart = -1;
                }
            }
        }
        return path;
    }

    /**
     * The ARGB pixels of the bitmap, read from a software copy when it is a HARDWARE bitmap; null
     * for a missing, recycled or empty bitmap.
     */
    private static int[] readPixels(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        Bitmap workingBitmap = bitmap;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && bitmap.getConfig() == Bitmap.Config.HARDWARE) {
            workingBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            if (workingBitmap == null) {
                return null;
            }
        }
        int[] pixels = new int[workingBitmap.getWidth() * workingBitmap.getHeight()];
        workingBitmap.getPixels(pixels, 0, workingBitmap.getWidth(), 0, 0, workingBitmap.getWidth(), workingBitmap.getHeight());
        // Only a copy made here is recycled; the pixel array outlives it because getPixels copied
        // the values out.
        if (workingBitmap != bitmap) {
            workingBitmap.recycle();
        }
        return pixels;
    }

    private static void buildBoundaryMask(int width,
                                          int height,
                                          boolean[] mask,
                                          boolean[] boundary) {
        for (int y = 0; y < height; y++) {
            int rowOffset = y * width;
            for (int x = 0; x < width; x++) {
                int index = rowOffset + x;
                if (!mask[index]) {
                    boundary[index] = false;
                    continue;
                }

                // Neighbours outside the image are not tested. An inside pixel on the image edge
                // is therefore a boundary pixel only if a side neighbour inside the image is
                // transparent, and a fully opaque bitmap gives no contours.
                boolean boundaryFlag =
                        (x > 0 && !mask[index - 1]) ||
                                (x < width - 1 && !mask[index + 1]) ||
                                (y > 0 && !mask[index - width]) ||
                                (y < height - 1 && !mask[index + width]);
                boundary[index] = boundaryFlag;
            }
        }
    }

    /**
     * Greedy walk that tries the eight neighbours in DIRECTIONS_8 order (W, SW, S, SE, E, NE, N,
     * NW). It steps to the first unvisited boundary pixel, marks it visited and adds a line to it.
     * The walk ends when no such neighbour exists.
     */
    private static void traceBoundary(int width,
                                      int height,
                                      boolean[] mask,
                                      boolean[] boundary,
                                      boolean[] visited,
                                      Path path,
                                      int startX,
                                      int startY) {
        path.moveTo(startX, startY);
        visited[startY * width + startX] = true;

        int currentX = startX;
        int currentY = startY;

        while (true) {
            boolean moved = false;

            for (int[] dir : DIRECTIONS_8) {
                int nextX = currentX + dir[0];
                int nextY = currentY + dir[1];
                if (nextX < 0 || nextY < 0 ||
                        nextX >= width || nextY >= height) {
                    continue;
                }

                int nextIndex = nextY * width + nextX;
                if (mask[nextIndex] && boundary[nextIndex] && !visited[nextIndex]) {
                    path.lineTo(nextX, nextY);
                    visited[nextIndex] = true;
                    currentX = nextX;
                    currentY = nextY;
                    moved = true;
                    break;
                }
            }

            if (!moved) {
                break;
            }

            if (currentX == startX && currentY == startY) {
                break;
            }
        }
    }
}
