/*
 * Turns an SVG file into a recorded Picture in one pass of an XML pull parser. Each element copies
 * its parent's drawing state, applies its own attributes and pushes the copy on a stack that is
 * popped at its end tag. The first svg element fixes the picture size and the viewBox mapping.
 * Shapes are transformed into picture space, then filled and stroked with paints built from the
 * state. An optional listener is told when the svg starts and ends, and for each fill or stroke it
 * can swap or skip the path. Content of defs, clipPath, mask and symbol is never drawn.
 */
package com.welvelix.lib_svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.Log;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reads an SVG file and draws it into a SharpPicture: the shapes path, rect, circle, ellipse,
 * line, polyline and polygon, in groups, with transforms and the fill, stroke and opacity given
 * as attributes or in style. A listener may see, replace or skip each shape with its bounds and
 * paint before it is drawn.
 */
public class Sharp {
    private static final String TAG = "Sharp";
    /**
     * The level is static, so it applies to every Sharp.
     */
    private static int sLogLevel = Log.WARN;

    public interface PictureCallback {
        void onPictureReady(SharpPicture picture);
    }

    private final File mFile;
    private OnSvgElementListener mOnElementListener;

    private Sharp(File file) {
        mFile = file;
    }

    public static void setLogLevel(int logLevel) {
        sLogLevel = logLevel;
    }

    public static Sharp loadFile(File file) {
        return new Sharp(file);
    }

    public Sharp setOnElementListener(OnSvgElementListener listener) {
        mOnElementListener = listener;
        return this;
    }

    /**
     * Parses and draws on the calling thread; the callback is not called when the file cannot be
     * read as SVG.
     */
    public void getSharpPictureSync(PictureCallback callback) {
        try (InputStream is = new FileInputStream(mFile)) {
            // Namespace processing is off, so prefixed tags keep names like "svg:rect", which
            // localName strips.
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect it from the document.
            parser.setInput(is, null);
            SharpPicture picture = new Renderer(mOnElementListener).render(parser);
            if (picture != null) {
                callback.onPictureReady(picture);
            }
        } catch (IOException | XmlPullParserException | RuntimeException e) {
            if (sLogLevel <= Log.ERROR) {
                Log.e(TAG, "Failed to read SVG " + mFile, e);
            }
        }
    }

    /**
     * The drawing state of one element: its matrix and paints, inherited by its children.
     */
    private static class State {
        /**
         * The defaults match SVG's initial values: a black fill and no stroke.
         */
        final Matrix matrix = new Matrix();
        int fillColor = Color.BLACK;
        boolean hasFill = true;
        int strokeColor = Color.BLACK;
        boolean hasStroke = false;
        float strokeWidth = 1f;
        float fillOpacity = 1f;
        float strokeOpacity = 1f;
        float opacity = 1f;

        State copy() {
            State state = new State();
            state.matrix.set(matrix);
            state.fillColor = fillColor;
            state.hasFill = hasFill;
            state.strokeColor = strokeColor;
            state.hasStroke = hasStroke;
            state.strokeWidth = strokeWidth;
            state.fillOpacity = fillOpacity;
            state.strokeOpacity = strokeOpacity;
            state.opacity = opacity;
            return state;
        }
    }

    private static class Renderer {
        private final OnSvgElementListener mListener;
        /**
         * The root state pushed by startSvg stays at the bottom of the stack. Each other element
         * pushes one state and pops it at its end tag, so nesting stays balanced.
         */
        private final Deque<State> mStates = new ArrayDeque<>();
        private Picture mPicture;
        private Canvas mCanvas;
        private RectF mBounds;
        /**
         * This counts how many hidden containers enclose the current element, and it is greater
         * than zero while any are open.
         */
        private int mHiddenDepth;

        Renderer(OnSvgElementListener listener) {
            mListener = listener;
        }

        SharpPicture render(XmlPullParser parser) throws IOException, XmlPullParserException {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    startElement(parser);
                } else if (event == XmlPullParser.END_TAG) {
                    endElement(parser.getName());
                }
                event = parser.next();
            }
            // A document with no svg element returns null, and the callback is then skipped.
            return mPicture == null ? null : new SharpPicture(mPicture, mBounds);
        }

        private void startElement(XmlPullParser parser) {
            String name = localName(parser.getName());
            // Only the first svg starts the picture. A nested svg falls through and acts as a
            // plain group.
            if ("svg".equals(name) && mPicture == null) {
                startSvg(parser);
                return;
            }
            // Elements before the root svg or after its end are ignored, since no canvas is
            // recording.
            if (mCanvas == null) {
                return;
            }
            // Every element pushes a state, including non-shapes such as g or title, so its end
            // tag can pop it.
            State state = mStates.peek().copy();
            applyAttributes(parser, state);
            mStates.push(state);
            if (isHiddenContainer(name)) {
                mHiddenDepth++;
            }
            // Shapes inside a hidden container still push states, which keeps the stack balanced,
            // but they are not drawn.
            Path path = mHiddenDepth > 0 ? null : shapeOf(name, parser);
            if (path != null) {
                drawShape(parser.getAttributeValue(null, "id"), path, state);
            }
        }

        private void endElement(String tagName) {
            String name = localName(tagName);
            if (mCanvas == null) {
                return;
            }
            // Only the root svg ends the recording, because a nested svg still has its state above
            // the root.
            if ("svg".equals(name) && mStates.size() == 1) {
                if (mListener != null) {
                    // The listener gets the canvas before endRecording, so it can still draw on
                    // top.
                    mListener.onSvgEnd(mCanvas, mBounds);
                }
                mPicture.endRecording();
                mCanvas = null;
                return;
            }
            if (isHiddenContainer(name) && mHiddenDepth > 0) {
                mHiddenDepth--;
            }
            if (mStates.size() > 1) {
                mStates.pop();
            }
        }

        private static boolean isHiddenContainer(String name) {
            return "defs".equals(name) || "clipPath".equals(name) || "mask".equals(name) || "symbol".equals(name);
        }

        private void startSvg(XmlPullParser parser) {
            String widthValue = parser.getAttributeValue(null, "width");
            String heightValue = parser.getAttributeValue(null, "height");
            // A percentage width or height counts as missing, and then the viewBox size is used.
            float width = widthValue == null || widthValue.trim().endsWith("%") ? 0 : parseLength(widthValue, 0);
            float height = heightValue == null || heightValue.trim().endsWith("%") ? 0 : parseLength(heightValue, 0);
            String viewBox = parser.getAttributeValue(null, "viewBox");
            State root = new State();
            if (viewBox != null) {
                float[] box = parseNumbers(viewBox);
                if (box.length == 4) {
                    RectF viewBoxRect = new RectF(box[0], box[1], box[0] + box[2], box[1] + box[3]);
                    if (width <= 0) {
                        width = box[2];
                    }
                    if (height <= 0) {
                        height = box[3];
                    }
                    // FILL scales each axis separately. For example, with viewBox "0 0 24 24",
                    // width "48" and no height, height becomes 24, x is scaled by 2 and y by 1.
                    root.matrix.setRectToRect(viewBoxRect, new RectF(0, 0, width, height), Matrix.ScaleToFit.FILL);
                }
            }
            // The shapes are drawn in the picture's space, so the bounds are given in it too.
            mBounds = new RectF(0, 0, width, height);
            applyAttributes(parser, root);
            mStates.push(root);
            mPicture = new Picture();
            // Sizes are rounded up, so a width of 10.5 records 11 pixels wide. Without a size or
            // viewBox, the picture is 0 by 0.
            mCanvas = mPicture.beginRecording((int) Math.ceil(width), (int) Math.ceil(height));
            if (mListener != null) {
                mListener.onSvgStart(mCanvas, mBounds);
            }
        }

        private void drawShape(String id, Path path, State state) {
            // The path is transformed in place into picture space, so the fill and the stroke both
            // use the mapped path.
            path.transform(state.matrix);
            if (state.hasFill) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.FILL);
                // For example, #FF0000 with fill-opacity 0.5 inside a group with opacity 0.5 gets
                // alpha 64 (255 × 0.25 = 63.75, rounded).
                paint.setColor(withAlpha(state.fillColor, state.fillOpacity * state.opacity));
                drawWithListener(id, path, paint);
            }
            if (state.hasStroke) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(withAlpha(state.strokeColor, state.strokeOpacity * state.opacity));
                // Since the path is already in picture space, the width is scaled by the matrix.
                // For example, stroke-width 1.5 under a scale of 2 draws 3 pixels wide.
                paint.setStrokeWidth(state.strokeWidth * state.matrix.mapRadius(1f));
                drawWithListener(id, path, paint);
            }
        }

        /**
         * The fill and the stroke each come through here, so a shape with both is reported to the
         * listener twice, with different paints.
         */
        private void drawWithListener(String id, Path path, Paint paint) {
            Path toDraw = path;
            if (mListener != null) {
                RectF pathBounds = new RectF();
                path.computeBounds(pathBounds, true);
                // The bounds are computed from the transformed path, so they are in picture space.
                // The listener returns the path to draw, or null to skip it.
                toDraw = mListener.onSvgElement(id, path, pathBounds, mCanvas, mBounds, paint);
            }
            if (toDraw != null) {
                mCanvas.drawPath(toDraw, paint);
                if (mListener != null) {
                    // onSvgElementDrawn is called only for the paths that were actually drawn.
                    mListener.onSvgElementDrawn(id, toDraw, mCanvas, paint);
                }
            }
        }

        private Path shapeOf(String name, XmlPullParser parser) {
            switch (name) {
                case "path": {
                    String d = parser.getAttributeValue(null, "d");
                    return d == null ? null : PathParser.createPathFromPathData(d);
                }
                case "rect": {
                    float x = parseLength(parser.getAttributeValue(null, "x"), 0);
                    float y = parseLength(parser.getAttributeValue(null, "y"), 0);
                    float w = parseLength(parser.getAttributeValue(null, "width"), 0);
                    float h = parseLength(parser.getAttributeValue(null, "height"), 0);
                    float rx = parseLength(parser.getAttributeValue(null, "rx"), 0);
                    // When ry is absent it takes rx, so rx="4" alone gives circular corners.
                    float ry = parseLength(parser.getAttributeValue(null, "ry"), rx);
                    Path path = new Path();
                    path.addRoundRect(new RectF(x, y, x + w, y + h), rx, ry, Path.Direction.CW);
                    return path;
                }
                case "circle": {
                    float r = parseLength(parser.getAttributeValue(null, "r"), 0);
                    Path path = new Path();
                    path.addCircle(parseLength(parser.getAttributeValue(null, "cx"), 0),
                            parseLength(parser.getAttributeValue(null, "cy"), 0), r, Path.Direction.CW);
                    return path;
                }
                case "ellipse": {
                    float cx = parseLength(parser.getAttributeValue(null, "cx"), 0);
                    float cy = parseLength(parser.getAttributeValue(null, "cy"), 0);
                    float rx = parseLength(parser.getAttributeValue(null, "rx"), 0);
                    float ry = parseLength(parser.getAttributeValue(null, "ry"), 0);
                    Path path = new Path();
                    path.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
                    return path;
                }
                case "line": {
                    Path path = new Path();
                    path.moveTo(parseLength(parser.getAttributeValue(null, "x1"), 0), parseLength(parser.getAttributeValue(null, "y1"), 0));
                    path.lineTo(parseLength(parser.getAttributeValue(null, "x2"), 0), parseLength(parser.getAttributeValue(null, "y2"), 0));
                    return path;
                }
                case "polyline":
                case "polygon": {
                    String points = parser.getAttributeValue(null, "points");
                    float[] coords = points == null ? new float[0] : parseNumbers(points);
                    // Fewer than two points gives no shape. An odd count ignores the last number,
                    // because the loop only reads complete pairs.
                    if (coords.length < 4) {
                        return null;
                    }
                    Path path = new Path();
                    path.moveTo(coords[0], coords[1]);
                    for (int i = 2; i + 1 < coords.length; i += 2) {
                        path.lineTo(coords[i], coords[i + 1]);
                    }
                    if ("polygon".equals(name)) {
                        path.close();
                    }
                    return path;
                }
                default:
                    return null;
            }
        }

        private void applyAttributes(XmlPullParser parser, State state) {
            Map<String, String> props = new HashMap<>();
            for (String key : new String[]{"fill", "stroke", "stroke-width", "fill-opacity", "stroke-opacity", "opacity"}) {
                String value = parser.getAttributeValue(null, key);
                if (value != null) {
                    props.put(key, value);
                }
            }
            String style = parser.getAttributeValue(null, "style");
            if (style != null) {
                for (String declaration : style.split(";")) {
                    int colon = declaration.indexOf(':');
                    if (colon > 0) {
                        // Style declarations are stored after the attributes, so style wins when
                        // both set the same property.
                        props.put(declaration.substring(0, colon).trim(), declaration.substring(colon + 1).trim());
                    }
                }
            }
            String fill = props.get("fill");
            if (fill != null) {
                state.hasFill = !"none".equals(fill);
                if (state.hasFill) {
                    state.fillColor = parseColor(fill, state.fillColor);
                }
            }
            String stroke = props.get("stroke");
            if (stroke != null) {
                state.hasStroke = !"none".equals(stroke);
                if (state.hasStroke) {
                    state.strokeColor = parseColor(stroke, state.strokeColor);
                }
            }
            // Missing or unreadable values keep the inherited number.
            state.strokeWidth = parseLength(props.get("stroke-width"), state.strokeWidth);
            state.fillOpacity = parseLength(props.get("fill-opacity"), state.fillOpacity);
            state.strokeOpacity = parseLength(props.get("stroke-opacity"), state.strokeOpacity);
            // Opacity multiplies down the tree, while fill-opacity and stroke-opacity replace the
            // inherited value. For example, groups with 0.5 and 0.4 give 0.2.
            state.opacity *= parseLength(props.get("opacity"), 1f);
            String transform = parser.getAttributeValue(null, "transform");
            if (transform != null) {
                // preConcat applies this element's transform to points before the parent's matrix,
                // so child coordinates pass through their own transform first.
                state.matrix.preConcat(parseTransform(transform));
            }
        }
    }

    private static String localName(String name) {
        // For example, "svg:rect" becomes "rect".
        int colon = name.indexOf(':');
        return colon >= 0 ? name.substring(colon + 1) : name;
    }

    private static int withAlpha(int color, float opacity) {
        // The opacity is clamped to 0 to 1 and scales the color's own alpha, while the RGB bits
        // are kept.
        int alpha = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, opacity)));
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    static float parseLength(String value, float defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        // One trailing px, pt or % is dropped, so "12px" gives 12 and "50%" gives 50. Anything
        // else unparsable, such as "1em", returns the default.
        String number = value.trim().replaceAll("(px|pt|%)$", "");
        try {
            return Float.parseFloat(number);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    static float[] parseNumbers(String text) {
        // Commas and whitespace both separate numbers, so "10,20 30" gives [10, 20, 30]. An empty
        // text gives an empty array.
        String[] parts = text.trim().split("[\\s,]+");
        float[] numbers = new float[parts.length];
        int count = 0;
        for (String part : parts) {
            if (!part.isEmpty()) {
                try {
                    // A dropped token shifts the numbers after it to lower indexes.
                    numbers[count++] = Float.parseFloat(part);
                } catch (NumberFormatException ignored) {
                    // A broken number is left out.
                }
            }
        }
        float[] result = new float[count];
        System.arraycopy(numbers, 0, result, 0, count);
        return result;
    }

    static int parseColor(String value, int defaultColor) {
        String color = value.trim().toLowerCase(Locale.ENGLISH);
        try {
            // Three-digit hex is doubled per channel, so "#abc" becomes "#aabbcc".
            if (color.startsWith("#") && color.length() == 4) {
                char r = color.charAt(1);
                char g = color.charAt(2);
                char b = color.charAt(3);
                return Color.parseColor("#" + r + r + g + g + b + b);
            }
            if (color.startsWith("rgb(")) {
                // Fewer than three numbers, or a missing ")", throws inside the try, and the
                // default color is returned.
                float[] rgb = parseNumbers(color.substring(4, color.indexOf(')')));
                return Color.rgb((int) rgb[0], (int) rgb[1], (int) rgb[2]);
            }
            // Other strings go to Color.parseColor, which accepts hex forms and the color names it
            // knows. Anything it rejects yields the default.
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return defaultColor;
        }
    }

    /**
     * Applies the transform list left to right, as SVG composes it.
     */
    static Matrix parseTransform(String transform) {
        Matrix matrix = new Matrix();
        // Each match is one name(args) call in the list, and commas or spaces between calls are
        // skipped.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\w+)\\s*\\(([^)]*)\\)").matcher(transform);
        while (m.find()) {
            float[] v = parseNumbers(m.group(2));
            Matrix step = new Matrix();
            switch (m.group(1)) {
                case "matrix":
                    if (v.length == 6) {
                        // SVG lists the values as a, b, c, d, e, f down the columns, while
                        // Android's matrix is row-major, so the order becomes a c e / b d f / 0 0
                        // 1.
                        step.setValues(new float[]{v[0], v[2], v[4], v[1], v[3], v[5], 0, 0, 1});
                    }
                    break;
                case "translate":
                    step.setTranslate(v.length > 0 ? v[0] : 0, v.length > 1 ? v[1] : 0);
                    break;
                case "scale":
                    // A single scale value is used for both axes.
                    step.setScale(v.length > 0 ? v[0] : 1, v.length > 1 ? v[1] : (v.length > 0 ? v[0] : 1));
                    break;
                case "rotate":
                    // A rotate with exactly two numbers, and any other unknown name such as skewX,
                    // leaves the step as identity.
                    if (v.length >= 3) {
                        step.setRotate(v[0], v[1], v[2]);
                    } else if (v.length == 1) {
                        step.setRotate(v[0]);
                    }
                    break;
                default:
                    break;
            }
            // With preConcat, the last listed step acts on points first. For example,
            // "translate(10,0) scale(2)" maps (1,0) to (2,0) and then to (12,0).
            matrix.preConcat(step);
        }
        return matrix;
    }
}
