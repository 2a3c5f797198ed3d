/*
 * Drives one EditLayerViewModel through an editing session and reads its LiveData list after each
 * step. The list is seeded with a photo and a background, then gains a sticker and a text layer,
 * then the text is locked, hidden and replaced by a new instance, and finally the sticker is
 * removed and the background swapped. The expected orders show that new layers go in at index 0
 * while the seeded layers keep their order below them.
 */
package com.welvelix.photoeditor.main.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.welvelix.photoeditor.main.model.data.LayerItemData;
import com.welvelix.photoeditor.main.ui.view.LayerResourceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The layers panel lists what the edit holds, newest on top: a lock or hide on a text layer
 * survives editing its text, a deleted sticker leaves the list, and a new background takes the
 * old one's place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditLayersTest {

    @Test
    public void layersFollowTheEdit() {
        // One small bitmap serves as every thumbnail; its pixels are never checked.
        Bitmap thumb = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        EditLayerViewModel layers = new EditLayerViewModel();
        List<LayerItemData> start = new ArrayList<>();
        start.add(new LayerItemData("photo", LayerResourceType.EDIT_PHOTO, thumb));
        start.add(new LayerItemData("bg", LayerResourceType.BACKGROUND, thumb));
        // The seeded order, photo then background, stays at the bottom of the list.
        layers.initLayerItemDataList(start);

        layers.addLayerItemData(new LayerItemData("s1", LayerResourceType.STICKER, thumb));
        layers.addOrUpdateTextLayerItemData(new LayerItemData("t1", LayerResourceType.TEXT, thumb));
        // "t1" was added last, so it sits at index 0 above "s1".
        assertEquals(List.of("t1", "s1", "photo", "bg"), ids(layers));

        layers.changeLayerLockState("t1", true);
        layers.changeLayerVisibleState("t1", false);
        LayerItemData edited = new LayerItemData("t1", LayerResourceType.TEXT, thumb);
        // edited is a fresh object, yet the checks below find it locked and hidden, so the update
        // carries the old layer's states onto it.
        layers.addOrUpdateTextLayerItemData(edited);
        LayerItemData text = layers.observeEditLayerResourceList().getValue().get(0);
        // assertSame shows that the new instance takes the old text layer's slot at index 0.
        assertSame(edited, text);
        assertTrue(text.isLocked());
        assertFalse(text.isVisible());

        layers.removeLayerItemData("s1");
        Bitmap newBackground = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Worked number: four layers minus "s1" leaves three, t1, photo and bg, so the swapped
        // background is still at index 2 rather than being added.
        layers.updateLayerBackgroundOrEditPhoto(newBackground, LayerResourceType.BACKGROUND);
        List<LayerItemData> now = layers.observeEditLayerResourceList().getValue();
        assertEquals(3, now.size());
        assertEquals(LayerResourceType.BACKGROUND, now.get(2).getLayerResourceType());
        assertSame(newBackground, now.get(2).getThumbBitmap());
    }

    /**
     * Maps the current list to its item ids, keeping the list's order.
     */
    private static List<String> ids(EditLayerViewModel layers) {
        return layers.observeEditLayerResourceList().getValue().stream()
                .map(LayerItemData::getItemId).collect(Collectors.toList());
    }
}
