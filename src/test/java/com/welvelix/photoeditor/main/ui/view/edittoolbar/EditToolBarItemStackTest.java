/*
 * Pushes one blur toolbar item onto an EditToolBarItemStack and pops it, recording each listener
 * call as the event type joined with the item's toolbar type. It checks that peek returns the
 * pushed item and that push and pop each report the blur type, in that order.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.blur.BlurModelItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Opening a tool pushes its toolbar item and closing pops it; the editor hears both, with the tool's type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EditToolBarItemStackTest {

    @Test
    public void openAndCloseToolNotifiesWithItsType() {
        EditToolBarItemStack<EditToolBarItem<?>> stack = new EditToolBarItemStack<>();
        List<String> events = new ArrayList<>();
        // The listener's first argument becomes the prefix, so the list records which operation
        // fired for which toolbar type.
        stack.setDataChangeListener((type, item) -> events.add(type + ":" + item.getToolBarType()));

        EditToolBarItem<BlurModelItem> blur = new EditToolBarItem<>(new BlurModelItem(RuntimeEnvironment.getApplication()));
        stack.push(blur);
        assertSame(blur, stack.peek());
        // The popped value is not checked; only the event it fires is.
        stack.pop();

        assertEquals(List.of("push:" + EditToolBarType.BLUR, "pop:" + EditToolBarType.BLUR), events);
    }
}
