/*
 * Smooths a drawn Path in three steps that smoothPath chains in order: sample the path at unit
 * steps along its length, pass the samples through an exponential low-pass filter, and rebuild a
 * polyline from the filtered points.
 */
package com.welvelix.photoeditor.components.cutout;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class PathSmoothing {

    /**
     * Samples one point per unit of length from distance 0. A zero-length path still gives one
     * sample, since 0 <= 0. PathMeasure reports only the current contour, so only the first
     * contour is sampled.
     */
    private static List<PointF> recordPath(Path path) {
        List<PointF> points = new ArrayList<>();
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float pathLength = pathMeasure.getLength();
        float[] pathPosition = new float[2];
        float[] tangentPosition = new float[2];
        for (float distance = 0; distance <= pathLength; distance += 1f) {
            pathMeasure.getPosTan(distance, pathPosition, tangentPosition);
            points.add(new PointF(pathPosition[0], pathPosition[1]));
        }
        return points;
    }
    /**
     * Each output is alpha * current + (1 - alpha) * previous output, and the first point is kept
     * as is. For example, with alpha 0.5, a previous x of 0 and a current x of 10 give 5. Alpha 1
     * returns the input unchanged, and smaller values smooth more.
     */
    private static List<PointF> lowPassFilter(List<PointF> points, float alpha) {
        List<PointF> filteredPoints = new ArrayList<>();
        if (!points.isEmpty()) {
            PointF lastPoint = points.get(0);
            filteredPoints.add(lastPoint);
            for (int i = 1; i < points.size(); i++) {
                PointF point = points.get(i);
                float filteredX = (point.x * alpha + (1 - alpha) * lastPoint.x);
                float filteredY = (point.y * alpha + (1 - alpha) * lastPoint.y);
                PointF filteredPoint = new PointF(filteredX, filteredY);
                filteredPoints.add(filteredPoint);
                lastPoint = new PointF(filteredX, filteredY);
            }
        }
        return filteredPoints;
    }
    /**
     * Joins the points with straight segments; an empty list gives an empty path.
     */
    private static Path createSmoothedPath(List<PointF> points) {
        Path path = new Path();
        if (!points.isEmpty()) {
            path.moveTo(points.get(0).x, points.get(0).y);
            for (int i = 1; i < points.size(); i++) {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        return path;
    }
    public static Path smoothPath(Path originalPath, float alpha) {
        List<PointF> pathPoints = recordPath(originalPath);
        List<PointF> filteredPoints = lowPassFilter(pathPoints, alpha);
        return createSmoothedPath(filteredPoints);
    }
}
