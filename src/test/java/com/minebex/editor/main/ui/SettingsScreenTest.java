/*
 * Exercises the Settings screen under Robolectric: setUp builds a fresh SettingsActivity before
 * each test, and each test taps a row, mostly through tapRow, then checks the activity intent,
 * service, dialog or stored setting that the tap produced. setUp first drains the activities and
 * services the app started while coming up, so that the getNextStartedActivity and
 * getNextStartedService reads in each test see only what the tap caused. tapRow scrolls a row on
 * screen, taps it and idles the main looper before reading the started-activity queue. The two
 * rate tests share rateStars, which opens the rate dialog and sets its rating by touch.
 */
package com.minebex.editor.main.ui;

import static com.welvelix.photoeditor.testing.MakerScreens.findText;
import static com.welvelix.photoeditor.testing.MakerScreens.findView;
import static com.welvelix.photoeditor.testing.MakerScreens.tapShown;
import static com.welvelix.photoeditor.testing.MakerScreens.touchShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.galmerix.editor.main.ui.fragment.NewHomepageFragment;
import com.suke.widget.SwitchButton;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.ui.activity.ChooseLanguageActivity;
import com.welvelix.photoeditor.main.ui.activity.PrivacyPolicyActivity;
import com.welvelix.photoeditor.main.ui.dialog.ShareAppDialogFragment;
import com.welvelix.photoeditor.main.ui.widget.CollageWidget;
import com.welvelix.photoeditor.photopicker.utils.PermissionUtils;
import com.welvelix.photoeditor.toolbar.ToolbarConfigHost;
import com.welvelix.photoeditor.toolbar.service.ToolbarService;
import com.welvelix.photoeditor.toolbar.ui.activity.ToolbarSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

/** Each row of the Settings screen that the home gear opens does its job. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class SettingsScreenTest {
    // The row ids SettingsActivity gives its rows.
    private static final int ROW_SAVE_ROUTE = 13;
    private static final int ROW_TOOLBAR = 15;
    private static final int ROW_SHARE = 21;
    private static final int ROW_FACEBOOK = 23;
    private static final int ROW_LANGUAGE = 27;
    private static final int ROW_PRIVACY = 32;
    private static final int ROW_RATE = 34;
    private static final int ROW_WIDGET = 37;

    /**
     * mSettings is rebuilt for every test; tapRow, saveFolderPickedIsSaved,
     * shareRowOffersRewardThenSharesLink and rateStars all look up rows and dialog fragments
     * through it.
     */
    private Application mApp;
    private SettingsActivity mSettings;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        mSettings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Each call pops one queued intent and returns null once the queue is empty, so the empty
        // body is enough; without it a test's first read could return a start made during activity
        // creation.
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // Drop whatever the app started while it came up.
        }
        while (shadowOf(mApp).getNextStartedService() != null) {
            // Same for services.
        }
    }

    /**
     * Returns the next activity started after the tap, or null when the row only opens a dialog or
     * does nothing visible, as the widget, rate and first share taps do here.
     */
    private Intent tapRow(int rowId) {
        View row = mSettings.findViewById(rowId);
        // The user scrolls the settings list to the row first.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        tapShown(row);
        // Idling runs work the click posted, so starts made from a posted step are queued before
        // the read below.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void homeGearOpensSettings() {
        // The home fragment is hosted in a bare AppCompatActivity, and commitNow attaches it at
        // once so its gear view exists when findViewById runs.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NewHomepageFragment.newInstance()).commitNow();
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // Drop what the home page started while it came up.
        }

        // The home page is laid out before the user taps its gear.
        shadowOf(Looper.getMainLooper()).idle();
        tapShown(host.findViewById(R.id.iv_bottom_settings));

        assertEquals(SettingsActivity.class.getName(),
                shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toolbarSwitchStartsResidentToolbar() {
        Intent open = tapRow(ROW_TOOLBAR);
        assertEquals(ToolbarSettingActivity.class.getName(), open.getComponent().getClassName());
        // Clearing the flag before the activity is built makes the switch start off, so toggle
        // turns it on and the later assertion proves the toggle itself wrote true.
        ToolbarConfigHost.setNotificationToolbarEnabled(mApp, false);
        ToolbarSettingActivity toolbarSetting = Robolectric.buildActivity(ToolbarSettingActivity.class, open).setup().get();

        // What a tap on the switch does.
        ((SwitchButton) toolbarSetting.findViewById(R.id.btn_switch)).toggle();
        // One second of looper time lets delayed work from the toggle run before the service queue
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(ToolbarConfigHost.getNotificationToolbarEnabled(mApp));
        Intent service = shadowOf(mApp).getNextStartedService();
        assertNotNull(service);
        assertEquals(ToolbarService.class.getName(), service.getComponent().getClassName());

        // Turning it off without notification access first suggests granting it, in words.
        tapShown(toolbarSetting.findViewById(R.id.tv_cover));
        shadowOf(Looper.getMainLooper()).idle();
        View suggest = ((DialogFragment) toolbarSetting.getSupportFragmentManager()
                .findFragmentByTag("SuggestGrantPermissionDialogFragment")).requireView();
        // All four texts of the suggestion dialog must be non-empty.
        for (int id : new int[]{R.id.tv_free_trial_vip_resource_title, R.id.tv_free_trial_vip_resource_msg, R.id.tv_grant, R.id.tv_turn_off}) {
            assertFalse(((TextView) suggest.findViewById(id)).getText().toString().isEmpty());
        }
    }

    @Test
    public void widgetRowAsksToPinCollageWidget() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(mApp);
        // With pin requests reported as supported, the test expects exactly one bound id for the
        // collage provider after the tap.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        ComponentName collage = new ComponentName(mApp, CollageWidget.class);

        tapRow(ROW_WIDGET);

        assertEquals(1, widgets.getAppWidgetIds(collage).length);
    }

    @Test
    public void languageChoiceIsSaved() {
        Intent open = tapRow(ROW_LANGUAGE);
        ChooseLanguageActivity choose = Robolectric.buildActivity(ChooseLanguageActivity.class, open).setup().get();
        // The language list is expected to give each choice a view id equal to its index in
        // LANGUAGES; if "ja" were absent, indexOf returns -1 and no view is found.
        int japanese = java.util.Arrays.asList(ChooseLanguageActivity.LANGUAGES).indexOf("ja");

        tapShown(choose.findViewById(japanese));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ja", ConfigHost.getLanguage(mApp));
        assertTrue(choose.isFinishing());
    }

    @Test
    public void saveFolderPickedIsSaved() {
        // The storage permission is granted first so the row opens the folder picker; the new
        // folder sits inside the current save folder so the picker can list it.
        shadowOf(mApp).grantPermissions(PermissionUtils.getStoragePermission());
        File chosen = new File(ConfigHost.getSavePicDirPath(mApp), "Chosen");
        // mkdirs returns false when the folder already exists, so this also requires a fresh
        // folder.
        assertTrue(chosen.mkdirs());

        tapRow(ROW_SAVE_ROUTE);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) mSettings.getSupportFragmentManager()
                .findFragmentByTag("FolderPickerDialogFragment")).getDialog();
        // The user taps the folder's row in the list, then OK.
        View row = findText(dialog.getWindow().getDecorView(), "Chosen");
        assertNotNull("the list shows no Chosen row", row);
        // The touch lands at half the row's width, on the folder's entry rather than its edge.
        touchShown(row, 0.5f);
        tapShown(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        assertEquals(chosen.getAbsolutePath(), ConfigHost.getSavePicDirPath(mApp));
    }

    @Test
    public void shareRowOffersRewardThenSharesLink() {
        // With the reward not yet claimed the tap shows ShareAppDialogFragment and starts no
        // activity; once the flag is true the same tap sends an ACTION_SEND whose text carries the
        // configured share URL.
        ConfigHost.setIsSharedAppForAward(mApp, false);
        tapRow(ROW_SHARE);
        boolean rewardShown = false;
        for (Fragment f : mSettings.getSupportFragmentManager().getFragments()) {
            // The or-assign keeps the flag true once any fragment matches, whatever its position
            // in the list.
            rewardShown |= f instanceof ShareAppDialogFragment;
        }
        assertTrue(rewardShown);

        ConfigHost.setIsSharedAppForAward(mApp, true);
        Intent share = tapRow(ROW_SHARE);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(MainRemoteConfigHelper.getShareUrl()));
    }

    @Test
    public void facebookRowOpensConfiguredPage() {
        Intent open = tapRow(ROW_FACEBOOK);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The view intent is addressed to the Facebook app package and carries the configured page
        // address.
        assertEquals("com.facebook.katana", open.getPackage());
        assertEquals(MainRemoteConfigHelper.getFacebookShareAddress(), open.getDataString());
    }

    @Test
    public void fiveStarRateOpensStore() {
        // Five stars send the user to a store page whose data names this package by id.
        AlertDialog dialog = rateStars(5);
        tapShown(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();

        Intent market = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getDataString(), market.getDataString().contains("id=" + mApp.getPackageName()));
    }

    @Test
    public void lowRateWritesEmailToCompany() {
        // Three stars lead to a chooser instead; the email intent is unwrapped from its
        // EXTRA_INTENT and must be a mailto SENDTO.
        AlertDialog dialog = rateStars(3);
        tapShown(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(mApp).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getScheme());
        assertEquals("support@galmerix.example", email.getData().getSchemeSpecificPart());
    }

    /** Opens the rate dialog from its row and puts a finger on that star. */
    private AlertDialog rateStars(int stars) {
        tapRow(ROW_RATE);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) mSettings.getSupportFragmentManager()
                .findFragmentByTag("AppRateDialogFragment")).getDialog();
        RatingBar bar = findView(dialog.getWindow().getDecorView(), RatingBar.class);
        // The finger lands on the star's right half, as the bar rounds to whole stars.
        touchShown(bar, (stars - 0.25f) / bar.getNumStars());
        // On a bar of five stars, 3 touches at (3 - 0.25) / 5 = 0.55 of the width and 5 at 0.95;
        // the zero delta requires a whole-star rating.
        assertEquals(stars, bar.getRating(), 0);
        return dialog;
    }

    @Test
    public void privacyRowLoadsPolicyPage() {
        Intent open = tapRow(ROW_PRIVACY);
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, open).setup().get();
        // The shadow WebView records the last URL loaded; the check fixes the language and region
        // query values and leaves whatever follows appv= open.
        String url = shadowOf((WebView) policy.findViewById(R.id.wv_main)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://policy.example/privacy_policy.html?lan=en&rg=us&appv="));
    }
}
