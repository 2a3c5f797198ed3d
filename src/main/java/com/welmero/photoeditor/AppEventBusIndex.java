/*
 * Supplies EventBus with a ready-made table of which methods on which classes receive which event
 * types, so that registering an object can look up its handlers instead of scanning the class. A
 * static initializer fills one HashMap, keyed by subscriber class, through putIndex. After that,
 * getSubscriberInfo only reads the map when EventBus registers an object. Each entry names a
 * handler by string, together with its event parameter type and delivery thread, and EventBus
 * resolves that pair to a real method on the class. Renaming a handler or changing its parameter
 * type must therefore be mirrored here.
 */
package com.welmero.photoeditor;

import com.welvelix.license.business.model.LicenseChangedEvent;
import com.welvelix.photoeditor.ai.aifilter.view.EditAIFilterFragment;
import com.welvelix.photoeditor.ai.enhance.fragment.EditEnhanceFragment;
import com.welvelix.photoeditor.ai.event.StartTutorialEvent;
import com.welvelix.photoeditor.application.delegate.AdsAppDelegate;
import com.welvelix.photoeditor.components.effects.fragments.NewEditLightFxFragment;
import com.welvelix.photoeditor.components.frame.FrameModelItem;
import com.welvelix.photoeditor.components.frame.content.FrameContentFragment;
import com.welvelix.photoeditor.draft.ui.DraftListActivity;
import com.welvelix.photoeditor.draft.ui.EditDraftActivity;
import com.welvelix.photoeditor.effect.fragments.EditAIEyesFragment;
import com.welvelix.photoeditor.effect.fragments.EditAIToolsBaseFragment;
import com.welvelix.photoeditor.main.business.event.AddTextStickerEvent;
import com.welvelix.photoeditor.main.business.event.AlbumOnChangeEvent;
import com.welvelix.photoeditor.main.business.event.BackgroundRewardGridEvent;
import com.welvelix.photoeditor.main.business.event.CancelFilterEvent;
import com.welvelix.photoeditor.main.business.event.ClearPhotosSelectedStateEvent;
import com.welvelix.photoeditor.main.business.event.CustomerStickerUpdateEvent;
import com.welvelix.photoeditor.main.business.event.EndSavingDraftEvent;
import com.welvelix.photoeditor.main.business.event.FrameItemApplyEvent;
import com.welvelix.photoeditor.main.business.event.FrameRewardEvent;
import com.welvelix.photoeditor.main.business.event.InputShowAndHideEvent;
import com.welvelix.photoeditor.main.business.event.LayoutDataChangeEvent;
import com.welvelix.photoeditor.main.business.event.PhotoSelectFinishEvent;
import com.welvelix.photoeditor.main.business.event.PhotoSelectedChangeEvent;
import com.welvelix.photoeditor.main.business.event.PhotoSingleSelectedChangeEvent;
import com.welvelix.photoeditor.main.business.event.PosterItemDownloadIsFailure;
import com.welvelix.photoeditor.main.business.event.PosterItemDownloadProgress;
import com.welvelix.photoeditor.main.business.event.PosterItemDownloadSuccess;
import com.welvelix.photoeditor.main.business.event.RefreshResourceEvent;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.business.event.SelectFrameContentEvent;
import com.welvelix.photoeditor.main.business.event.StartEditAfterPhotoSelectEvent;
import com.welvelix.photoeditor.main.business.event.StartSavingDraftEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterBackgroundDataDownloadEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterItemDataEvent;
import com.welvelix.photoeditor.main.business.event.StoreCenterStickerDataDownloadEvent;
import com.welvelix.photoeditor.main.business.event.SubscribeSuccessEvent;
import com.welvelix.photoeditor.main.business.event.UpdateEraserViewStateEvent;
import com.welvelix.photoeditor.main.business.event.UpdateFilterAndAdjustInfoEvent;
import com.welvelix.photoeditor.main.ui.activity.ChangeBackgroundActivity;
import com.welvelix.photoeditor.main.ui.activity.EditToolBarActivity;
import com.welvelix.photoeditor.main.ui.activity.EditToolBarBaseActivity;
import com.welvelix.photoeditor.main.ui.activity.MakerLayoutActivity;
import com.welvelix.photoeditor.main.ui.activity.MakerScrapbookActivity;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterActivity;
import com.welvelix.photoeditor.main.ui.activity.StoreCenterPreviewActivity;
import com.welvelix.photoeditor.main.ui.dialog.PosterDownloadDialogFragment;
import com.welvelix.photoeditor.main.ui.fragment.PhotoSaveResultFragment;
import com.welvelix.photoeditor.main.ui.fragment.PosterCenterFragment;
import com.welvelix.photoeditor.main.ui.fragment.StoreCenterBackgroundFragment;
import com.welvelix.photoeditor.main.ui.fragment.StoreCenterFontFragment;
import com.welvelix.photoeditor.main.ui.fragment.StoreCenterStickerFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.filter.FilterModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.fit.fragment.EditCanvasFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerModelItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.text.TextModelItem;
import com.welvelix.photoeditor.more.vote.event.UpdateVoteSelectDataEvent;
import com.welvelix.photoeditor.more.vote.event.VoteCancelDialogExitEvent;
import com.welvelix.photoeditor.more.vote.ui.activity.VoteActivity;
import com.welvelix.photoeditor.photopicker.ui.PhotosSelectorActivity;
import com.welvelix.photoeditor.photopicker.ui.PhotosSingleSelectorActivity;
import com.welvelix.photoeditor.scrapbook.eventbus.ScrapItemsHasAddedEvent;
import com.welvelix.photoeditor.scrapbook.eventbus.UpdateScrapbookRatioEvent;
import com.welvelix.photoeditor.tools.ninegrid.activity.NineGridImageEditorActivity;
import com.welvelix.photoeditor.tools.ninegrid.info.Event;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class AppEventBusIndex implements SubscriberInfoIndex {

    /**
     * Keyed by the exact subscriber class. It is written only from the static initializer below
     * and only read afterwards, so once the class is initialized a lookup never sees a partly
     * filled map.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<>();

        // ThreadMode.MAIN, used by every method in this table, makes EventBus call the handler on
        // the Android main thread even when the event was posted from a background thread. This
        // lets handlers touch views directly. EndSavingDraftEvent reaches this class as well as
        // the two draft activities registered further down.
        putIndex(new SimpleSubscriberInfo(EditToolBarBaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("backgroundDataDownloadStateChange", StoreCenterBackgroundDataDownloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateScrapbookRatio", UpdateScrapbookRatioEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("stickerDataDownloadStateChange", StoreCenterStickerDataDownloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateCustomerSticker", CustomerStickerUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("endSavingDraft", EndSavingDraftEvent.class, ThreadMode.MAIN),
        }));

        // SubscribeSuccessEvent fans out widely. One post reaches this updateProStatus and the
        // matching handlers on several fragments and activities below, each under its own method
        // name, for every instance registered at that moment.
        putIndex(new SimpleSubscriberInfo(StoreCenterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateProStatus", SubscribeSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("exitStoreCenter", StartEditAfterPhotoSelectEvent.class, ThreadMode.MAIN),
        }));

        // Sticker and background download progress travel as two separate event types, so this
        // preview subscribes to both. The sticker and background store fragments each subscribe to
        // only their own kind.
        putIndex(new SimpleSubscriberInfo(StoreCenterPreviewActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("backgroundDataDownloadStateChange", StoreCenterBackgroundDataDownloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("stickerDataDownloadStateChange", StoreCenterStickerDataDownloadEvent.class, ThreadMode.MAIN),
        }));

        // StartTutorialEvent is delivered under different method names on different classes:
        // showTutorialDialogEvent here and on the eyes fragment, onEvent on the AI filter
        // fragment. Each string must match the method on its own class.
        putIndex(new SimpleSubscriberInfo(EditAIToolsBaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateProStatusEvent", SubscribeSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showTutorialDialogEvent", StartTutorialEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(NewEditLightFxFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateProStatus", SubscribeSuccessEvent.class, ThreadMode.MAIN),
        }));

        // RefreshResourceEvent has the widest reach. It goes to this canvas fragment, the text,
        // background and sticker model items, and the store sticker, background and font
        // fragments, under two different method names depending on the class.
        putIndex(new SimpleSubscriberInfo(EditCanvasFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshDownloadResourceState", RefreshResourceEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ChangeBackgroundActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSubscribeSuccess", SubscribeSuccessEvent.class, ThreadMode.MAIN),
        }));

        // StoreCenterItemDataEvent is handled only by the sticker and background store fragments,
        // both through a method named showBackgroundDataDetail.
        putIndex(new SimpleSubscriberInfo(StoreCenterStickerFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("stickerDataDownloadStateChange", StoreCenterStickerDataDownloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshBackgroundDownloadState", RefreshResourceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showBackgroundDataDetail", StoreCenterItemDataEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(StoreCenterBackgroundFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("backgroundDataDownloadStateChange", StoreCenterBackgroundDataDownloadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshBackgroundDownloadState", RefreshResourceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("showBackgroundDataDetail", StoreCenterItemDataEvent.class, ThreadMode.MAIN),
        }));

        // Model items subscribe just like screens. A given instance only receives
        // FrameItemApplyEvent while it is registered with the bus.
        putIndex(new SimpleSubscriberInfo(FrameModelItem.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateApplyFrame", FrameItemApplyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TextModelItem.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshDownloadResourceState", RefreshResourceEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MakerScrapbookActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setScrapbookDefaultStyle", ScrapItemsHasAddedEvent.class, ThreadMode.MAIN),
        }));

        // Besides the shared resource refresh, this item alone handles BackgroundRewardGridEvent.
        putIndex(new SimpleSubscriberInfo(BackgroundModelItem.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshDownloadResourceState", RefreshResourceEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRewardBackgroundGrid", BackgroundRewardGridEvent.class, ThreadMode.MAIN),
        }));

        // The start and end of draft saving go to both the draft editor and the draft list, while
        // EditToolBarBaseActivity listens only for the end.
        putIndex(new SimpleSubscriberInfo(EditDraftActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("startSavingDraft", StartSavingDraftEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("endSavingDraft", EndSavingDraftEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(EditEnhanceFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateProStatus", SubscribeSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(EditAIEyesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("showTutorialDialogEvent", StartTutorialEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PosterDownloadDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshDownloadProgress", PosterItemDownloadProgress.class, ThreadMode.MAIN),
        }));

        // The three poster download outcomes (progress, failure, success) are separate event
        // types. The poster center takes all three; the download dialog above takes only progress.
        putIndex(new SimpleSubscriberInfo(PosterCenterFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("posterDownloadIsFailure", PosterItemDownloadIsFailure.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshDownloadProgress", PosterItemDownloadProgress.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshDownloadPosterData", PosterItemDownloadSuccess.class, ThreadMode.MAIN),
        }));

        // onSelectedPhotoChange appears twice with different event types. EventBus tells overloads
        // apart by parameter type, so the class needs one method of that name per event type. The
        // trailing 0 and true give onUpdateAlbums priority 0 and make it sticky. On registering,
        // it therefore immediately receives the most recent AlbumOnChangeEvent posted with
        // postSticky, if there is one, as well as later posts.
        putIndex(new SimpleSubscriberInfo(PhotosSelectorActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSelectedPhotoChange", ClearPhotosSelectedStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSelectedPhotoChange", PhotoSelectedChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSingleSelectedPhotoChange", PhotoSingleSelectedChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFinishPhotoSelectorActivity", PhotoSelectFinishEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateAlbums", AlbumOnChangeEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // onEvent has no special meaning to EventBus. The handler is matched purely by this name
        // and the Event type imported from the nine-grid info package.
        putIndex(new SimpleSubscriberInfo(NineGridImageEditorActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", Event.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(EditAIFilterFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateProStatus", SubscribeSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", StartTutorialEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FrameContentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateSelectFrameItem", FrameRewardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateSelectedItemFromDraft", SelectFrameContentEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(FilterModelItem.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateFilterAndAdjustInfo", UpdateFilterAndAdjustInfoEvent.class, ThreadMode.MAIN),
        }));

        // LicenseChangedEvent has no other subscriber in this table, so this class is the only one
        // reached through the index when it is posted.
        putIndex(new SimpleSubscriberInfo(AdsAppDelegate.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLicenseStatusChangedEvent", LicenseChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(DraftListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("startSavingDraft", StartSavingDraftEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("endSavingDraft", EndSavingDraftEvent.class, ThreadMode.MAIN),
        }));

        // VoteCancelDialogExitEvent and UpdateVoteSelectDataEvent come from the vote package and
        // are routed only to this activity.
        putIndex(new SimpleSubscriberInfo(VoteActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("finishVoteActivity", VoteCancelDialogExitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateVoteSelectData", UpdateVoteSelectDataEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MakerLayoutActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLayoutDataChangeEvent", LayoutDataChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PhotoSaveResultFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateProStatus", SubscribeSuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(StoreCenterFontFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshBackgroundDownloadState", RefreshResourceEvent.class, ThreadMode.MAIN),
        }));

        // This is the same sticky album subscription as the multi-photo selector. A newly
        // registered single selector picks up the last AlbumOnChangeEvent posted sticky without
        // waiting for a new one.
        putIndex(new SimpleSubscriberInfo(PhotosSingleSelectorActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateAlbums", AlbumOnChangeEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(StickerModelItem.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("refreshDownloadResourceState", RefreshResourceEvent.class, ThreadMode.MAIN),
        }));

        // Each of these six handlers takes a distinct event type, so there is no overloading to
        // resolve. SubscribeSuccessEvent is the only one of them that other classes also receive.
        putIndex(new SimpleSubscriberInfo(EditToolBarActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("setTitleContentVisibility", InputShowAndHideEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("cleanAllFilter", CancelFilterEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateProStatus", SubscribeSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("addTextSticker", AddTextStickerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("setProFlagVisibility", SaveProFlagShowEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateFloatAdjustEraserViewState", UpdateEraserViewStateEvent.class, ThreadMode.MAIN),
        }));
    }

    /**
     * The key comes from the info's own subscriber class. A second call for the same class would
     * replace the earlier entry rather than merge the two method lists.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // EventBus calls this for each class it inspects during register. A class with no entry
        // here, for example a subscriber added later without updating this table, yields null, and
        // EventBus then scans that class by reflection instead.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
