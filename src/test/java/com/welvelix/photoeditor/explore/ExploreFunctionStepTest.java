package com.welvelix.photoeditor.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Parcel;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * An explore item's editing step travels to the editor in the start intent and names the tool to
 * open however the server spells it; a name the editor does not know opens no tool.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExploreFunctionStepTest {

    @Test
    public void stepReachesTheEditorAndNamesItsTool() {
        ExploreFunctionInfo step = new ExploreFunctionInfo("Light_FX", "fx_12", 2,
                Collections.singletonList(new ExploreActionInfo("apply", Collections.emptyMap(), 1)), false);

        Parcel parcel = Parcel.obtain();
        step.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ExploreFunctionInfo received = ExploreFunctionInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(SubMenuEditToolBarType.LIGHT_FX, received.getFunction());
        assertEquals("fx_12", received.getResourceId());
        assertEquals(2, received.getExecutionPriority());
        assertEquals("apply", received.getActions().get(0).getActionType());
        assertFalse(received.isLastFunction());

        assertEquals(SubMenuEditToolBarType.HAIR_DYEING, new ExploreFunctionInfo("hairdyeing", null, 0, null, true).getFunction());
        assertEquals(SubMenuEditToolBarType.NONE, new ExploreFunctionInfo("warp_speed", null, 0, null, true).getFunction());
    }
}
