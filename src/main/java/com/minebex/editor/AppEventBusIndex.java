/*
 * Precomputed EventBus subscriber index that maps each listed subscriber class to its handler
 * method names, event types and thread modes. When registered with the EventBus builder, it lets
 * EventBus find these handlers without scanning by reflection. Every entry delivers on the main
 * thread, and every entry is built with superclass checking enabled.
 */
package com.minebex.editor;

import com.galmerix.editor.aitools.faceswap.view.EditAIPortraitsActivity;
import com.galmerix.editor.main.ui.MainActivity;
import com.minebex.editor.main.ui.SettingsActivity;
import com.galmerix.editor.main.ui.fragment.ExploreFragment;
import com.welvelix.photoeditor.main.business.event.AssetsLocalResourceCopyCompletedEvent;
import com.welvelix.photoeditor.main.business.event.ExploreFavoriteUpdateEvent;
import com.welvelix.photoeditor.main.business.event.PhotosSelectedEvent;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.pro.promotion.bean.ProPromotionDismissEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class AppEventBusIndex implements SubscriberInfoIndex {
    /**
     * Filled once in the static initializer and only read afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        putIndex(new SimpleSubscriberInfo(EditAIPortraitsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateProStatusEvent", SubscribeSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SettingsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateProStatus", SubscribeSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProPromotionPageDismiss", ProPromotionDismissEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("hideWhiteMaskIfNeed", PhotosSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loadLocalResource", AssetsLocalResourceCopyCompletedEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("updateProStatus", SubscribeSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ExploreFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateFavoriteExplore", ExploreFavoriteUpdateEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keyed by subscriber class; a second entry for the same class would replace the first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
