package com.welvelix.photoeditor.components.ai.remove.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Removing objects keeps each result in a history: undo shows the result before, redo the one
 * after, and a new removal after an undo drops what could have been redone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoveHistoryTest {

    @Test
    public void undoRedoWalkTheRemovalResults() {
        RemoveStackHelper history = RemoveStackHelper.getInstance();
        history.addRemovedBitmap("first.png", Collections.singletonList(new RectF(0, 0, 10, 10)));
        history.addRemovedBitmap("second.png", Collections.singletonList(new RectF(5, 5, 20, 20)));

        history.undo();
        assertEquals("first.png", history.getShowStackTopItem().getShowBitmapPath());
        history.redo();
        assertEquals("second.png", history.getShowStackTopItem().getShowBitmapPath());

        history.undo();
        history.addRemovedBitmap("third.png", Collections.emptyList());
        assertTrue(history.unShowStackIsEmpty());
        history.undo();
        assertEquals("first.png", history.getShowStackTopItem().getShowBitmapPath());

        history.destroyInstance();
        assertTrue(RemoveStackHelper.getInstance().showStackIsEmpty());
    }
}
