/*
 * Builds a lookup table for the greenrobot EventBus that tells it, for each subscriber class,
 * which methods handle which event types and on what thread. A static initializer fills one shared
 * map once, when the class is first loaded, by passing a SimpleSubscriberInfo per class to
 * putIndex. When an object registers on a bus that was given this index, the bus calls
 * getSubscriberInfo with the object's class and uses the listed method names instead of scanning
 * the class for subscriber annotations. The map is written only during static initialization and
 * only read afterward.
 */
package photoeditor.minebex.ai.editor.galmerix;

import com.welvelix.license.business.model.LicenseChangedEvent;
import com.welvelix.photoeditor.components.ai.common.event.StartTutorialEvent;
import com.welvelix.photoeditor.components.frame.FrameModelItem;
import com.welvelix.photoeditor.components.frame.content.FrameContentFragment;
import com.welvelix.photoeditor.main.business.event.AddTextStickerEvent;
import com.welvelix.photoeditor.main.business.event.AlbumOnChangeEvent;
import com.welvelix.photoeditor.main.business.event.AssetsLocalResourceCopyCompletedEvent;
import com.welvelix.photoeditor.main.business.event.BackgroundRewardGridEvent;
import com.welvelix.photoeditor.main.business.event.CancelFilterEvent;
import com.welvelix.photoeditor.main.business.event.ChangeNavigationBarColorEvent;
import com.welvelix.photoeditor.main.business.event.CustomerStickerUpdateEvent;
import com.welvelix.photoeditor.main.business.event.EnterEditByCameraShortcut;
import com.welvelix.photoeditor.main.business.event.FrameItemApplyEvent;
import com.welvelix.photoeditor.main.business.event.FrameRewardEvent;
import com.welvelix.photoeditor.main.business.event.InputShowAndHideEvent;
import com.welvelix.photoeditor.main.business.event.LayoutDataChangeEvent;
import com.welvelix.photoeditor.main.business.event.PhotoSelectFinishEvent;
import com.welvelix.photoeditor.main.business.event.PhotoSelectedChangeEvent;
import com.welvelix.photoeditor.main.business.event.PhotoSingleSelectedChangeEvent;
import com.welvelix.photoeditor.main.business.event.PhotosSelectedEvent;
import com.welvelix.photoeditor.main.business.event.PosterItemDownloadIsFailure;
import com.welvelix.photoeditor.main.business.event.PosterItemDownloadProgress;
import com.welvelix.photoeditor.main.business.event.PosterItemDownloadSuccess;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.business.event.SelectFrameContentEvent;
import com.welvelix.photoeditor.main.business.event.StartEditAfterPhotoSelectEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterBackgroundDataDownloadEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterItemDataEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterStickerDataDownloadEvent;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.business.event.UpdateEraserViewStateEvent;
import com.welvelix.photoeditor.main.business.event.UpdateFilterAndAdjustInfoEvent;
import com.welvelix.photoeditor.pro.promotion.bean.ProPromotionDismissEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Instances hold no state of their own, so every instance answers from the same static map, and
 * creating several of them costs nothing extra.
 */
public class AppEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class, with one entry per class, and the value carries all
     * handler descriptions for that class; lookups never match a subclass or interface against a
     * key here.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Needs no locking for reads because it is filled completely inside class initialization,
        // which the JVM finishes before any thread can call getSubscriberInfo, and nothing writes
        // to it afterward.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The second argument, true, asks the bus to also check the superclass, so after this
        // class's handlers are collected the lookup continues upward, and any ancestor with its
        // own entry here contributes its handlers too. Each string must name a method declared in
        // that class taking exactly the listed event type; renaming a handler without changing its
        // string here makes registration of that class fail.
        putIndex(new SimpleSubscriberInfo(FrameContentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateSelectFrameItem", FrameRewardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateSelectedItemFromDraft", SelectFrameContentEvent.class, ThreadMode.MAIN),
        }));

        // An entry for one item class rather than a screen: every registered FrameModelItem
        // instance receives each FrameItemApplyEvent posted.
        putIndex(new SimpleSubscriberInfo(FrameModelItem.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateApplyFrame", FrameItemApplyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.main.ui.activity.MakerLayoutActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLayoutDataChangeEvent", LayoutDataChangeEvent.class, ThreadMode.MAIN),
        }));

        // StoreCenterBackgroundDataDownloadEvent is listed here and again for
        // StoreCenterPreviewActivity and StoreCenterBackgroundFragment, so a single post reaches
        // whichever of those are registered at that moment.
        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.main.ui.activity.EditToolBarBaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("backgroundDataDownloadStateChange", StoreCenterBackgroundDataDownloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("stickerDataDownloadStateChange", StoreCenterStickerDataDownloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateCustomerSticker", CustomerStickerUpdateEvent.class, ThreadMode.MAIN),
        }));

        // All three poster download outcomes go to the same fragment, while progress is also
        // listed for PosterDownloadDialogFragment, so both can show progress from one post.
        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.main.ui.fragment.PosterCenterFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("posterDownloadIsFailure", PosterItemDownloadIsFailure.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshDownloadProgress", PosterItemDownloadProgress.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshDownloadPosterData", PosterItemDownloadSuccess.class, ThreadMode.MAIN),
        }));

        // SubscribeSuccessEvent appears in many entries in this index, under the method name
        // updateProStatus in most classes but updateProStatusEvent in EditAIToolsBaseFragment and
        // EditAIPortraitsActivity; each string must match the name used in its own class.
        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.main.ui.activity.StoreCenterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateProStatus", SubscribeSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitStoreCenter", StartEditAfterPhotoSelectEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.main.ui.activity.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProPromotionPageDismiss", ProPromotionDismissEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("hideWhiteMaskIfNeed", PhotosSelectedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("loadLocalResource", AssetsLocalResourceCopyCompletedEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Uses the same handler names as EditToolBarBaseActivity, but entries are independent:
        // each class is looked up only under its own key, so both need their own methods with
        // these names.
        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.main.ui.activity.StoreCenterPreviewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("backgroundDataDownloadStateChange", StoreCenterBackgroundDataDownloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("stickerDataDownloadStateChange", StoreCenterStickerDataDownloadEvent.class, ThreadMode.MAIN),
        }));

        // A delegate, not a screen, receives LicenseChangedEvent; it only gets it while registered
        // on the bus.
        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.application.delegate.AdsAppDelegate.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLicenseStatusChangedEvent", LicenseChangedEvent.class, ThreadMode.MAIN),
        }));

        // StartTutorialEvent is handled here by a method named onEvent, while
        // EditAIToolsBaseFragment and EditAIEyesFragment handle the same event type under
        // showTutorialDialogEvent.
        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.components.ai.aifilter.view.EditAIFilterFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateProStatus", SubscribeSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", StartTutorialEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.components.ai.enhance.fragment.EditEnhanceFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateProStatus", SubscribeSuccessEvent.class, ThreadMode.MAIN),
        }));

        // StoreCenterItemDataEvent goes to a handler named showBackgroundDataDetail both here and
        // in StoreCenterStickerFragment.
        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.main.ui.fragment.StoreCenterBackgroundFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("backgroundDataDownloadStateChange", StoreCenterBackgroundDataDownloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showBackgroundDataDetail", StoreCenterItemDataEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.components.ai.AIFeatureActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("changeNavigationBarColor", ChangeNavigationBarColorEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.main.ui.activity.SettingsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateProStatus", SubscribeSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.main.ui.fragment.PhotoSaveResultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateProStatus", SubscribeSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.main.ui.fragment.StoreCenterStickerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("stickerDataDownloadStateChange", StoreCenterStickerDataDownloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showBackgroundDataDetail", StoreCenterItemDataEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.components.effects.fragments.EditLightFxFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateProStatus", SubscribeSuccessEvent.class, ThreadMode.MAIN),
        }));

        // Four event types reach this activity; only AlbumOnChangeEvent is sticky, so a freshly
        // registered selector receives the latest album change posted with postSticky at once,
        // while the other three arrive only if posted after registration.
        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.photopicker.ui.PhotosSelectorActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSelectedPhotoChange", PhotoSelectedChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSingleSelectedPhotoChange", PhotoSingleSelectedChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFinishPhotoSelectorActivity", PhotoSelectFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateAlbums", AlbumOnChangeEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterModelItem.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateFilterAndAdjustInfo", UpdateFilterAndAdjustInfoEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.components.ai.aitools.fragments.EditAIToolsBaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateProStatusEvent", SubscribeSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showTutorialDialogEvent", StartTutorialEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.components.ai.faceswap.view.EditAIPortraitsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateProStatusEvent", SubscribeSuccessEvent.class, ThreadMode.MAIN),
        }));

        // PhotoSelectFinishEvent is also listed for PhotosSelectorActivity, so one post reaches
        // both activities when both are registered.
        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.main.ui.activity.PosterCenterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFinishPhotoSelectorActivity", PhotoSelectFinishEvent.class, ThreadMode.MAIN),
        }));

        // Sticky like the same handler in PhotosSelectorActivity, so each selector activity
        // receives the last sticky album change when it registers.
        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateAlbums", AlbumOnChangeEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.main.ui.fragment.EditSinglePhotoSaveResultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateProStatus", SubscribeSuccessEvent.class, ThreadMode.MAIN),
        }));

        // BackgroundRewardGridEvent is delivered to every registered BackgroundModelItem instance
        // at once.
        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundModelItem.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRewardBackgroundGrid", BackgroundRewardGridEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.components.ai.aitools.fragments.EditAIEyesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("showTutorialDialogEvent", StartTutorialEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.main.ui.dialog.PosterDownloadDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshDownloadProgress", PosterItemDownloadProgress.class, ThreadMode.MAIN),
        }));

        // The largest entry, with eight handlers, one per event type. Adding a handler to this
        // activity means adding both the method and a line in this array, because putIndex keeps
        // only one SubscriberInfo per class.
        putIndex(new SimpleSubscriberInfo(com.welvelix.photoeditor.main.ui.activity.EditToolBarActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("changeNavigationBarColor", ChangeNavigationBarColorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setTitleContentVisibility", InputShowAndHideEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("cleanAllFilter", CancelFilterEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateProStatus", SubscribeSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("addTextSticker", AddTextStickerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("enterEditByCameraShortcutEvent", EnterEditByCameraShortcut.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setProFlagVisibility", SaveProFlagShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateFloatAdjustEraserViewState", UpdateEraserViewStateEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys the map by the class reported by the info itself, and a second call for the same class
     * replaces the first entry, which would drop its handlers; so each class must have all its
     * methods in a single array.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by the bus during registration, once for the registered class and, because every
     * entry here allows superclass checking, again for ancestors while it walks up the hierarchy.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact-class lookup: for example, registering a subclass of SettingsActivity with no
        // entry of its own gets null here for the subclass, and the superclass's entry is found
        // only on the bus's next call with SettingsActivity itself.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // Null tells the bus this class has no indexed entry, so the bus finds that class's
            // handlers by its own means instead.
            return null;
        }
    }
}
