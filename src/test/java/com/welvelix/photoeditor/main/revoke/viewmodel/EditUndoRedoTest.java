/*
 * Drives EditRevokeViewModel directly with three visibility operations. After two records, undo is
 * enabled and redo is not. An undo publishes the newest record as UNDO and enables redo, and a
 * redo publishes the same record as REDO. Two more undos end at the oldest record with undo
 * disabled, and a new record then disables redo again. The main looper is idled after each undo or
 * redo so that work posted to the main thread lands before revokeLive is read.
 */
package com.welvelix.photoeditor.main.revoke.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.main.revoke.model.RevokeResult;
import com.welvelix.photoeditor.main.revoke.model.common.VisibleStateRevokeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The editor's undo and redo buttons step through the edit history, newest first, and a new edit
 * after an undo drops what could have been redone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditUndoRedoTest {

    @Test
    public void undoAndRedoStepThroughTheHistory() {
        // AppContext is set before the view model is created.
        AppContext.set(RuntimeEnvironment.getApplication());
        EditRevokeViewModel viewModel = new EditRevokeViewModel();
        VisibleStateRevokeData hideSticker = VisibleStateRevokeData.applyStickerVisibleState("sticker", true, false);
        VisibleStateRevokeData hideText = VisibleStateRevokeData.applyTextVisibleState("text", true, false);
        viewModel.recordOperation(hideSticker);
        viewModel.recordOperation(hideText);
        assertTrue(viewModel.undoEnable().getValue());
        assertFalse(viewModel.redoEnable().getValue());

        viewModel.undo();
        shadowOf(Looper.getMainLooper()).idle();
        RevokeResult undone = viewModel.revokeLive().getValue();
        assertEquals(RevokeResult.Type.UNDO, undone.type);
        assertSame(hideText, undone.operation);
        assertTrue(viewModel.redoEnable().getValue());

        viewModel.redo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RevokeResult.Type.REDO, viewModel.revokeLive().getValue().type);
        assertSame(hideText, viewModel.revokeLive().getValue().operation);

        // After the redo there are two undoable steps again: the first undo returns hideText, the
        // second hideSticker, and revokeLive keeps only the latest result.
        viewModel.undo();
        viewModel.undo();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(hideSticker, viewModel.revokeLive().getValue().operation);
        assertFalse(viewModel.undoEnable().getValue());

        // Recording after undos empties the redo side while keeping undo available.
        viewModel.recordOperation(VisibleStateRevokeData.applyFloatPhotoVisibleState("photo", true, false));
        assertTrue(viewModel.undoEnable().getValue());
        assertFalse(viewModel.redoEnable().getValue());
    }
}
