/*
 * Lays out a 400 x 200 CropView holding a photo of the same size, red on the left half and blue on
 * the right. It then reads the cropped bitmap after a square ratio is set and again after a drag
 * far past the right edge. Pixel colours show which part of the photo the crop came from.
 */
package com.elvalia.croppylib.cropview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Cropping a photo: the frame follows the chosen ratio and never leaves the image. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CropViewTest {

    private CropView mCropView;

    @Before
    public void setUp() {
        // A 400 x 200 photo, red on the left half and blue on the right, in a view of the same size.
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 200; y++) {
                // Colour depends only on x, so any pixel of the crop tells which half of the photo
                // it came from.
                photo.setPixel(x, y, x < 200 ? Color.RED : Color.BLUE);
            }
        }
        mCropView = new CropView(RuntimeEnvironment.getApplication());
        mCropView.layout(0, 0, 400, 200);
        mCropView.setBitmap(photo);
    }

    @Test
    public void squareRatioCropsTheCentreOfThePhoto() {
        mCropView.setAspectRatio(AspectRatio.ASPECT_1_1);

        Bitmap cropped = mCropView.getCroppedData().getCroppedBitmap();

        // A 1:1 frame in a 200 px high photo is 200 x 200. Centred, it covers photo x 100 to 300,
        // so crop x 5 is photo x 105 (red) and crop x 195 is photo x 295 (blue).
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(5, 100));
        assertEquals(Color.BLUE, cropped.getPixel(195, 100));
    }

    @Test
    public void draggedFrameStaysInsideThePhoto() {
        mCropView.setAspectRatio(AspectRatio.ASPECT_1_1);

        // Drag from inside the frame far past the right edge.
        touch(MotionEvent.ACTION_DOWN, 200, 100);
        // A 700 px move would push the frame to x 800; kept inside the photo, it stops at x 200 to
        // 400.
        touch(MotionEvent.ACTION_MOVE, 900, 100);
        touch(MotionEvent.ACTION_UP, 900, 100);

        Bitmap cropped = mCropView.getCroppedData().getCroppedBitmap();
        assertEquals(200, cropped.getWidth());
        // Crop x 5 is now photo x 205, inside the blue half.
        assertEquals(Color.BLUE, cropped.getPixel(5, 100));
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        mCropView.onTouchEvent(event);
        event.recycle();
    }
}
