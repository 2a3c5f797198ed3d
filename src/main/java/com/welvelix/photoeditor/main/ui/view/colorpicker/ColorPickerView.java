/*
 * A two-part color picker: a horizontal strip picks a pure hue, and a rectangular palette sets how
 * far that hue is blended toward white (horizontally) and darkened toward black (vertically).
 * Touching the strip moves the bar and turns the touch x into a 0–100 progress value. From that
 * value, the red, green, blue and index fields are set, the palette is tinted, and the color is
 * recomputed. Dragging on the palette moves the marker, then posts a recomputation that reads the
 * marker's center relative to the palette size. Both paths store the result in color and pass it
 * to the listener. When the default locale language is "ar", mirrored positioning and a hue order
 * with blue before green are used.
 */
package com.welvelix.photoeditor.main.ui.view.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.welmero.photoeditor.R;

import java.util.Locale;

public class ColorPickerView extends LinearLayout {

    /**
     * The palette card. Its background shows the pure hue, and its width and height are the
     * denominators for the marker's x and y fractions.
     */
    private final CardView vBgColor;

    /**
     * Only its height is read, to size the palette so it fills the rest of this view.
     */
    private final LinearLayout llProgress;

    /**
     * The draggable marker inside the palette; the position of its center decides the blend toward
     * white and black.
     */
    private final View vLocation;

    private final RelativeLayout.LayoutParams vLocationLayoutParams;

    /**
     * The hue strip that receives touches; its width maps touch x onto progress 0–100.
     */
    private final View llColorProgress;

    private final View vColorBar;

    private final RelativeLayout.LayoutParams colorBarLayoutParams;

    /**
     * The peak channel value of each hue segment, so every pure hue has one channel at 255.
     */
    private final int transValue = 0xFF;

    /**
     * The current pure hue. The start value is pure red, the same hue that progress 0 produces.
     */
    private int red = 0xFF, green = 0, blue = 0;

    /**
     * The hue segment from the last strip touch, 0–5, or 6 only at progress 100. The changeColor
     * methods use it to pick which channels to lift toward white.
     */
    private int index = 0;

    private int color;

    /**
     * Set by either touch listener; once true, onWindowFocusChanged stops resetting the bar and
     * marker.
     */
    private boolean userPicked;

    private OnColorChangeListener onColorChangeListener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing this as the root attaches the inflated layout as children, so every findViewById
        // below searches inside this view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_color_picker, this);
        vBgColor = view.findViewById(R.id.card_view_palette);
        llProgress = view.findViewById(R.id.ll_progress);

        vLocation = view.findViewById(R.id.view_location);
        vLocationLayoutParams = (RelativeLayout.LayoutParams) vLocation.getLayoutParams();

        llColorProgress = view.findViewById(R.id.ll_color_progress);
        vColorBar = view.findViewById(R.id.view_color_bar);
        colorBarLayoutParams = (RelativeLayout.LayoutParams) vColorBar.getLayoutParams();

        // The strip ignores the action type, so down, move and up all reposition the bar and
        // recompute the hue.
        llColorProgress.setOnTouchListener((v, motionEvent) -> {
            int action = motionEvent.getAction();
            int width = llColorProgress.getWidth();
            int textArrowParamWidth;
            float progress;
            boolean isArabic = Locale.getDefault().getLanguage().equals("ar");
            if (isArabic) {
                // Mirrored branch: progress is still x/width, but the start margin is measured as
                // width - x - barWidth/2. For example, with width 300, bar 20 and x 100, the
                // margin is 190 and progress is 33.
                if (motionEvent.getX() < (float) vColorBar.getWidth() / 2) {
                    progress = 0;
                    colorBarLayoutParams.setMarginStart(width);
                } else if (motionEvent.getX() > width - (float) vColorBar.getWidth() / 4) {
                    progress = 0;
                    colorBarLayoutParams.setMarginStart(vColorBar.getWidth() / 4);
                } else {
                    progress = motionEvent.getX() / width * 100;
                    int centerXAr = (int) (width - motionEvent.getX() - (float) vColorBar.getWidth() / 2);
                    colorBarLayoutParams.setMarginStart(centerXAr);
                }
            } else {
                // A touch left of half the bar width, including negative x, pins progress to 0 and
                // the bar to the left end; x beyond the width pins progress to 100.
                if (motionEvent.getX() < (float) vColorBar.getWidth() / 2) {
                    progress = 0;
                    colorBarLayoutParams.leftMargin = 0;
                } else if (motionEvent.getX() > width) {
                    progress = 100;
                    colorBarLayoutParams.leftMargin = width - vColorBar.getWidth();
                } else {
                    // Example: width 300, bar 20, x 150 gives progress 50 and leftMargin 140, so
                    // the bar is centered under the finger.
                    progress = motionEvent.getX() / width * 100;
                    textArrowParamWidth = (int) (motionEvent.getX() - (vColorBar.getWidth() / 2));
                    colorBarLayoutParams.leftMargin = textArrowParamWidth;
                }
            }
            userPicked = true;
            vColorBar.setLayoutParams(colorBarLayoutParams);
            // The int cast truncates, so 33.9 becomes 33.
            if (Locale.getDefault().getLanguage().equals("ar")) {
                onProgressChangedForAr((int) progress);
            } else {
                onProgressChanged((int) progress);
            }
            return true;
        });
        vBgColor.setOnTouchListener((v, event) -> {
            int bgWidth = vBgColor.getWidth();
            int bgHeight = vBgColor.getHeight();
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                int rightMargin;
                // Every move writes all four margins, starting from 0, so a margin from an earlier
                // case never lingers.
                int leftMargin = 0;
                int topMargin = 0;
                int bottomMargin = 0;
                boolean isArabic = Locale.getDefault().getLanguage().equals("ar");
                // Uses the same four x ranges as the other branch with START and END swapped, so
                // that under a right-to-left layout direction the marker is anchored to the same
                // physical edge.
                if (isArabic) {
                    if (event.getX() > bgWidth) {
                        leftMargin = 0;
                        vLocationLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        vLocationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                        rightMargin = (int) -((float) vLocation.getWidth() / 2);
                    } else if (event.getX() > (float) bgWidth - ((float) vLocation.getWidth() / 2)) {
                        vLocationLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        vLocationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                        rightMargin = (int) -(event.getX() + vLocation.getWidth() / 2f - bgWidth);
                    } else if (event.getX() < 0) {
                        vLocationLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        vLocationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        leftMargin = (int) -((float) vLocation.getWidth() / 2);
                        rightMargin = 0;
                    } else {
                        vLocationLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        vLocationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        leftMargin = (int) (event.getX() - (float) vLocation.getWidth() / 2);
                        rightMargin = 0;
                    }
                } else {
                    // The marker center follows x, clamped to 0..bgWidth. Near the right side it
                    // is anchored to the end edge with a negative right margin so it can overhang
                    // by half its width.
                    if (event.getX() > bgWidth) {
                        leftMargin = 0;
                        vLocationLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        vLocationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        rightMargin = (int) -((float) vLocation.getWidth() / 2);
                    } else if (event.getX() > (float) bgWidth - ((float) vLocation.getWidth() / 2)) {
                        vLocationLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        vLocationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        rightMargin = (int) -(event.getX() + vLocation.getWidth() / 2f - bgWidth);
                    } else if (event.getX() < 0) {
                        vLocationLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        vLocationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                        leftMargin = (int) -((float) vLocation.getWidth() / 2);
                        rightMargin = 0;
                    } else {
                        rightMargin = 0;
                        vLocationLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        vLocationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                        leftMargin = (int) (event.getX() - (float) vLocation.getWidth() / 2);
                    }
                }
                // The same four cases apply vertically with top and bottom, independent of locale;
                // the center is clamped to 0..bgHeight.
                if (event.getY() > bgHeight) {
                    vLocationLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    vLocationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottomMargin = (int) -((float) vLocation.getHeight() / 2);
                } else if (event.getY() > (float) bgHeight - ((float) vLocation.getHeight() / 2)) {
                    vLocationLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    vLocationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottomMargin = (int) -(event.getY() + vLocation.getHeight() / 2f - bgHeight);
                } else if (event.getY() < 0) {
                    vLocationLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    vLocationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    topMargin = (int) -((float) vLocation.getHeight() / 2);
                } else {
                    vLocationLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    vLocationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    topMargin = (int) (event.getY() - (float) vLocation.getHeight() / 2);
                }
                vLocationLayoutParams.leftMargin = leftMargin;
                vLocationLayoutParams.topMargin = topMargin;
                vLocationLayoutParams.rightMargin = rightMargin;
                vLocationLayoutParams.bottomMargin = bottomMargin;
                vLocation.setLayoutParams(vLocationLayoutParams);
                userPicked = true;
                if (Locale.getDefault().getLanguage().equals("ar")) {
                    // Deferred with post so the color is read from the marker's position after
                    // this handler returns, not inside it.
                    vLocation.post(this::changeColorForAr);
                } else {
                    vLocation.post(this::changeColor);
                }
            }
            return true;
        });
    }


    /**
     * Splits 0–100 into six segments 16.67 wide, going red, yellow, green, cyan, blue, magenta and
     * back to red. Example: progress 25 gives stepProgress 1.5, so index 1 and fraction 0.5,
     * giving (127,255,0).
     */
    private void onProgressChanged(int progress) {
        // Reset because each case below assigns only two channels.
        red = 0;
        green = 0;
        blue = 0;
        float stepProgress = progress / (100f / 6f);
        index = (int) stepProgress;
        // The position inside the current segment, 0 to just under 1; it ramps one channel up or
        // down.
        float floatIndex = (progress % (100f / 6f)) / (100f / 6f);
        switch (index) {
            case 0:
                red = transValue;
                green = (int) (transValue * floatIndex);
                break;
            case 1:
                red = (int) (transValue * (1 - floatIndex));
                green = transValue;
                break;
            case 2:
                green = transValue;
                blue = (int) (transValue * floatIndex);
                break;
            case 3:
                green = (int) (transValue * (1 - floatIndex));
                blue = transValue;
                break;
            case 4:
                blue = transValue;
                red = (int) (transValue * floatIndex);
                break;
            case 5:
                blue = (int) (transValue * (1 - floatIndex));
                red = transValue;
                break;
            // Reached only when index is 6, that is at progress 100, which gives pure red, the
            // same as progress 0.
            default:
                red = transValue;
                break;
        }
        vBgColor.setCardBackgroundColor(Color.rgb(red, green, blue));
        // Recomputes with the current marker position, so the picked color follows the new hue at
        // unchanged whiteness and darkness.
        changeColor();
    }

    /**
     * Same segmentation, but the cycle runs red, magenta, blue, cyan, green, yellow, red. Example:
     * progress 25 gives (127,0,255).
     */
    private void onProgressChangedForAr(int progress) {
        red = 0;
        green = 0;
        blue = 0;
        float stepProgress = progress / (100f / 6f);
        index = (int) stepProgress;
        float floatIndex = (progress % (100f / 6f)) / (100f / 6f);

        switch (index) {
            case 0:
                red = transValue;
                blue = (int) (transValue * floatIndex);
                break;
            case 1:
                red = (int) (transValue * (1 - floatIndex));
                blue = transValue;
                break;
            case 2:
                blue = transValue;
                green = (int) (transValue * floatIndex);
                break;
            case 3:
                blue = (int) (transValue * (1 - floatIndex));
                green = transValue;
                break;
            case 4:
                green = transValue;
                red = (int) (transValue * floatIndex);
                break;
            case 5:
                green = (int) (transValue * (1 - floatIndex));
                red = transValue;
                break;
            default:
                red = transValue;
                break;
        }
        vBgColor.setCardBackgroundColor(Color.rgb(red, green, blue));
        changeColorForAr();
    }

    private void changeColor() {
        int finalRed = red;
        int finalGreen = green;
        int finalBlue = blue;
        // xPercent is about 1 with the marker center at the palette's left edge and 0 at its
        // right; yPercent is 0 at the top and 1 at the bottom.
        float xPercent = 1 - (vLocation.getX() + (float) vLocation.getWidth() / 2) / vBgColor.getWidth();
        float yPercent = (vLocation.getY() + (float) vLocation.getHeight() / 2) / vBgColor.getHeight();
        // Each case lifts the two channels other than the one held at 255 in that segment toward
        // 255 by xPercent; the held channel would not change anyway.
        switch (index) {
            case 0:
            case 5:
            case 6:
                finalGreen = (int) (green + (0xFF - green) * xPercent);
                finalBlue = (int) (blue + (0xFF - blue) * xPercent);
                break;
            case 1:
            case 2:
                finalRed = (int) (red + (0xFF - red) * xPercent);
                finalBlue = (int) (blue + (0xFF - blue) * xPercent);
                break;
            case 3:
            case 4:
                finalRed = (int) (red + (0xFF - red) * xPercent);
                finalGreen = (int) (green + (0xFF - green) * xPercent);
                break;
            default:
                break;
        }

        // Example: hue (255,127,0) with xPercent 0.25 and yPercent 0.5 gives (127,79,31). This
        // result is stored in the field and passed to the listener.
        color = Color.argb(0xFF, (int) (finalRed - finalRed * yPercent),
                (int) (finalGreen - finalGreen * yPercent), (int) (finalBlue - finalBlue * yPercent));
        if (onColorChangeListener != null) {
            onColorChangeListener.colorChanged(color);
        }
    }

    private void changeColorForAr() {
        int finalRed = red;
        int finalGreen = green;
        int finalBlue = blue;
        // The fractions come from the marker position as in changeColor, but the channel pairs
        // below follow the mirrored segment order.
        float xPercent = 1 - (vLocation.getX() + (float) vLocation.getWidth() / 2) / vBgColor.getWidth();
        float yPercent = (vLocation.getY() + (float) vLocation.getHeight() / 2) / vBgColor.getHeight();
        Log.d("ColorPickerView", "index is " + index);
        switch (index) {
            case 0:
            case 5:
            case 6:
                finalGreen = (int) (green + (0xFF - green) * xPercent);
                finalBlue = (int) (blue + (0xFF - blue) * xPercent);
                break;
            // Example: hue (127,0,255) with xPercent 0.5 and yPercent 0 gives (191,127,255).
            case 1:
            case 2:
                finalRed = (int) (red + (0xFF - red) * xPercent);
                finalGreen = (int) (green + (0xFF - green) * xPercent);
                break;
            case 3:
            case 4:
                finalRed = (int) (red + (0xFF - red) * xPercent);
                finalBlue = (int) (blue + (0xFF - blue) * xPercent);
                break;
            default:
                break;
        }
        color = Color.argb(0xFF, (int) (finalRed - finalRed * yPercent),
                (int) (finalGreen - finalGreen * yPercent), (int) (finalBlue - finalBlue * yPercent));
        if (onColorChangeListener != null) {
            onColorChangeListener.colorChanged(color);
        }
    }

    /**
     * Last color from changeColor or changeColorForAr. It stays 0 until one of them runs.
     */
    public int getColor() {
        return color;
    }

    /**
     * Runs on focus gain and loss until the user first drags, putting the marker at the palette's
     * right edge and the bar at the strip's right end.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (userPicked) {
            return;
        }

        // Widths are 0 before the first layout, so a focus change that early sets both margins to
        // 0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vLocation.getLayoutParams();
        layoutParams.leftMargin = vBgColor.getWidth() - vLocation.getWidth();
        vLocation.setLayoutParams(layoutParams);

        // The bar at the right end matches progress 100, pure red, which agrees with the starting
        // channel fields.
        colorBarLayoutParams.leftMargin = llColorProgress.getWidth() - vColorBar.getWidth();
        vColorBar.setLayoutParams(colorBarLayoutParams);
    }

    /**
     * Only one listener is held; a new one replaces the old, and null stops notifications.
     */
    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Posted, so llProgress's height is read after onSizeChanged returns rather than during
        // it.
        vBgColor.post(() -> {
            ViewGroup.LayoutParams layoutParams = vBgColor.getLayoutParams();
            layoutParams.height = h - llProgress.getHeight();
            vBgColor.setLayoutParams(layoutParams);
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asked on every event, so a parent cannot take over a drag that starts inside the picker.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
