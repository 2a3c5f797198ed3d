package com.galmerix.editor.main.configs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galmerix.editor.main.bean.MainFunData;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.configs.FeatureUsageConfigHost;
import com.welvelix.photoeditor.main.model.MainItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The home screen's top row offers Collage, Enhance, Remove and Change BG, with Remove marked hot
 * until the user has opened it once; the expand row offers Filters, Scrapbook, Poster and Camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeTopFeatureRowTest {

    @Test
    public void removeIsHotUntilFirstUsed() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.set(app);

        List<MainFunData> top = MainTopFeatureConfigs.getTopMainFunDataListByGroupType();
        assertEquals(List.of(MainItemType.LAYOUT, MainItemType.ENHANCE, MainItemType.REMOVE, MainItemType.CUT_OUT),
                top.stream().map(MainFunData::getMainItemType).collect(Collectors.toList()));
        assertTrue(top.get(2).isHot());
        assertFalse(top.get(0).isHot());

        // What the home screen records when a tile starts its feature.
        FeatureUsageConfigHost.setMainFeatureEntryUsed(app, MainItemType.REMOVE.getItemTypeName(), true);
        assertFalse(MainTopFeatureConfigs.getTopMainFunDataListByGroupType().get(2).isHot());

        assertEquals(List.of(MainItemType.FILTERS, MainItemType.SCRAPBOOK, MainItemType.POSTER, MainItemType.CAMERA),
                MainTopFeatureConfigs.getMainFunExpandDataListByGroupType().stream()
                        .map(MainFunData::getMainItemType).collect(Collectors.toList()));
    }
}
