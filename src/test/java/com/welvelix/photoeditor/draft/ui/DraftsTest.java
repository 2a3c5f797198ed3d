package com.welvelix.photoeditor.draft.ui;

import static com.welvelix.photoeditor.testing.MakerScreens.await;
import static com.welvelix.photoeditor.testing.MakerScreens.findView;
import static com.welvelix.photoeditor.testing.MakerScreens.idle;
import static com.welvelix.photoeditor.testing.MakerScreens.photos;
import static com.welvelix.photoeditor.testing.MakerScreens.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.galmerix.editor.main.ui.MainActivity;
import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.draft.ui.dialog.DeleteSelectedDraftDialogFragment;
import com.welvelix.photoeditor.draft.utils.DraftManager;
import com.welvelix.photoeditor.draft.utils.DraftSingleThreadPoolUtils;
import com.welvelix.photoeditor.draft.utils.DraftState;
import com.welvelix.photoeditor.draft.utils.DraftType;
import com.welvelix.photoeditor.draft.utils.DraftUtils;
import com.welvelix.photoeditor.layout.LayoutCenter;
import com.welvelix.photoeditor.layout.LayoutView;
import com.welvelix.photoeditor.main.business.NotificationReminderController;
import com.welvelix.photoeditor.main.business.reminditem.NotificationReminderConfigHost;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.ui.activity.MakerLayoutActivity;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.tools.remove.dialog.ExitConfirmDialogFragment;
import com.welvelix.photoeditor.testing.MakerScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * Drafts: leaving a collage unsaved offers to keep it as a draft, a kept draft is later brought
 * back by a reminder, and the drafts list reopens it in the collage screen with its photos. Kept
 * as one test, since the draft code's singletons outlive the data folder of a test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DraftsTest {
    private Application mApp;

    @Before
    public void setUp() throws IOException {
        StandInServer.start(0);
        mApp = RuntimeEnvironment.getApplication();
        AppContext.set(mApp);
        // What the merged manifest's utilcode provider does at start.
        Utils.init(mApp);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void aCollageLeftAsADraftIsRemindedOfAndReopensFromTheList() throws Exception {
        String draftId = leaveCollageAsDraft();
        assertEquals(DraftType.LAYOUT, DraftUtils.getDraftInfoById(draftId).getBaseInfo().getDraftType());

        // Long after the draft was kept, while the app's home is open, the reminder brings the user
        // back to it through the drafts list.
        Robolectric.buildActivity(MainActivity.class).setup();
        NotificationReminderConfigHost.setDraftUpdateLastTime(mApp, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30));
        NotificationReminderController.getInstance().sendDraftNotificationIfNeeded();
        NotificationManager notifications = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals("action_jump_draft_update", open.getAction());
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // Drop the pages that the home opened on its own.
        }
        Robolectric.buildActivity(MainActivity.class, open).setup();
        DraftListActivity list = startNext(DraftListActivity.class);
        RecyclerView drafts = list.findViewById(R.id.rv_draft);
        await(() -> drafts.findViewHolderForAdapterPosition(0) != null);
        MakerScreens.tap(drafts, 0);
        ShadowActivity.IntentForResult preview = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(draftId, preview.intent.getStringExtra("draftId"));
        EditDraftActivity draft = Robolectric.buildActivity(EditDraftActivity.class, preview.intent).setup().get();
        idle(Duration.ofSeconds(1));
        // The draft's picture is fitted into the room between the bars.
        assertTrue(draft.findViewById(R.id.iv_image).getLayoutParams().height > 0);
        MakerScreens.tapShown(draft.findViewById(R.id.tv_edit));

        MakerLayoutActivity collage = startNext(MakerLayoutActivity.class);
        assertEquals(2, findView(collage.getWindow().getDecorView(), LayoutView.class).getLayoutLayout().getAreaCount());
    }

    @Test
    public void aDraftDeletedInTheEditorLeavesTheListOpenForTheNextDraft() throws Exception {
        // The draft that the other case reopened is still held (see the class note); a new
        // collage starts with none.
        DraftManager.newInstance().disposeAndClear();
        leaveCollageAsDraft();
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // Drop the pages that the collage opened on its way out.
        }
        // The user opens the last draft of the list and deletes it in the draft's page.
        DraftListActivity list = Robolectric.buildActivity(DraftListActivity.class).setup().get();
        RecyclerView drafts = list.findViewById(R.id.rv_draft);
        await(() -> drafts.findViewHolderForAdapterPosition(0) != null);
        MakerScreens.tap(drafts, drafts.getAdapter().getItemCount() - 1);
        ShadowActivity.IntentForResult preview = shadowOf(list).getNextStartedActivityForResult();
        EditDraftActivity draft = Robolectric.buildActivity(EditDraftActivity.class, preview.intent).setup().get();
        idle(Duration.ofSeconds(1));
        MakerScreens.tapShown(draft.findViewById(R.id.iv_delete));
        DeleteSelectedDraftDialogFragment confirm = (DeleteSelectedDraftDialogFragment) draft.getSupportFragmentManager()
                .findFragmentByTag("DeleteSelectedDraftDialogFragment");
        MakerScreens.tapShown(confirm.requireView().findViewById(R.id.tv_delete));
        await(draft::isFinishing);
        shadowOf(list).receiveResult(preview.intent, shadowOf(draft).getResultCode(), shadowOf(draft).getResultIntent());

        // A new collage kept as a draft then shows up in the list, and opens from it.
        String kept = leaveCollageAsDraft();
        await(() -> drafts.isShown() && drafts.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, drafts.getAdapter().getItemCount());
        MakerScreens.tap(drafts, 0);
        assertEquals(kept, shadowOf(list).getNextStartedActivityForResult().intent.getStringExtra("draftId"));
    }

    /** Opens a collage of two photos, leaves it and keeps it as a draft. */
    private String leaveCollageAsDraft() throws Exception {
        File draftDir = PathHelper.getSourceDir(AssetsDirDataType.DRAFT);
        List<String> before = draftDir.list() == null ? List.of() : Arrays.asList(draftDir.list());
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LayoutCenter.startLayoutWithPhotos(home, photos(2), GlideEngine.getInstance());
        MakerLayoutActivity collage = startNext(MakerLayoutActivity.class);
        // The collage opens with its layout tool over the top bar: the phone's back closes the
        // tool, and the top bar's back then asks whether to keep the collage.
        collage.onBackPressed();
        idle(Duration.ofMillis(500));
        for (int i = 0; i < 3 && collage.getSupportFragmentManager().findFragmentByTag("ExitConfirmDialogFragment") == null; i++) {
            MakerScreens.tapShown(collage.findViewById(R.id.iv_left_back));
            idle(Duration.ofMillis(500));
        }
        ExitConfirmDialogFragment exit = (ExitConfirmDialogFragment) collage.getSupportFragmentManager()
                .findFragmentByTag("ExitConfirmDialogFragment");
        // The dialog names itself and its way out.
        assertFalse(((TextView) exit.requireView().findViewById(R.id.tv_title)).getText().toString().isEmpty());
        assertFalse(((TextView) exit.requireView().findViewById(R.id.tv_confirm)).getText().toString().isEmpty());
        MakerScreens.tapShown(exit.requireView().findViewById(R.id.tv_cancel));
        assertTrue(collage.isFinishing());
        String[] kept = new String[1];
        await(() -> {
            kept[0] = Arrays.stream(draftDir.list()).filter(name -> !before.contains(name))
                    .filter(DraftUtils::draftFileExist).findFirst().orElse(null);
            return kept[0] != null && DraftSingleThreadPoolUtils.getInstance().getDraftState() == DraftState.WRITE_COMPLETED;
        });
        return kept[0];
    }
}
