/*
 * Registers a fixed tag string for each of a set of editor classes with the ThLog logging library.
 * The classes include adapters, activities, fragments, dialogs, JSON parsers, a view model, a
 * tracking handler and a manager. The class keeps no state of its own. Every effect of register()
 * is one ThLog call per line, made in the order written, and the mappings exist only once
 * register() has run.
 */
package com.welmero.photoeditor;

import com.galmerix.editor.aitools.faceswap.view.EditAIPortraitsActivity;
import com.minebex.editor.common.easytracker.CreateCustomEasyTrackerHandler;
import com.galmerix.editor.developer.DeveloperBasicActivity;
import com.galmerix.editor.developer.DeveloperOnlineActivity;
import com.galmerix.editor.explore.ExploreFunctionStartManager;
import com.galmerix.editor.main.adapter.ExploreItemAdapter;
import com.galmerix.editor.main.adapter.HomepageCategoryAdapter;
import com.galmerix.editor.main.recommend_feeds.RecommendFeedStyleJsonParser;
import com.galmerix.editor.main.recommend_feeds.RecommendFeedsJsonParser;
import com.galmerix.editor.main.ui.AIAgeCropActivity;
import com.galmerix.editor.main.ui.CameraPreviewActivity;
import com.galmerix.editor.main.ui.ExploreItemPreviewActivity;
import com.galmerix.editor.main.ui.GetStartActivity;
import com.galmerix.editor.main.ui.LandingActivity;
import com.galmerix.editor.main.ui.MainActivity;
import com.galmerix.editor.main.ui.PreferencesActivity;
import com.galmerix.editor.main.ui.ProLicenseUpgradeActivity;
import com.galmerix.editor.main.ui.ProLicenseUpgradeSingleFunctionActivity;
import com.galmerix.editor.main.ui.ProPromotionActivity;
import com.galmerix.editor.main.ui.dialog.ExitProDialogFragment;
import com.galmerix.editor.main.ui.dialog.MainPagePlusExpandDialog;
import com.galmerix.editor.main.ui.dialog.ProLicenseRetainFragment;
import com.galmerix.editor.main.ui.fragment.ExploreFragment;
import com.galmerix.editor.main.ui.fragment.ExploreItemFragment;
import com.galmerix.editor.main.ui.fragment.ExplorePreviewFragment;
import com.galmerix.editor.main.ui.fragment.MoreFunctionFragment;
import com.galmerix.editor.main.ui.fragment.NewHomepageFragment;
import com.galmerix.editor.main.viewmodel.HomepageViewModel;
import com.welvelix.common.ThLog;

/**
 * Describe：Apps的ThLog日志Tag映射
 */
public final class AppThLogRegister {

    /**
     * Pairs each class with a fixed tag string for ThLog. The strings are not derived from the
     * class here, so each must stay exactly as written, and renaming or moving a class does not
     * update its string. A class that logs through ThLog.fromClass is covered by this map only if
     * it has its own line. Each call adds one pairing, and a class listed twice is passed to ThLog
     * twice. Keep one line per class.
     */
    public static void register() {
        // The explore item and homepage category adapters come first. Each string argument is
        // passed exactly as written. Nothing here or in the compiler checks its content, so a
        // mistyped or swapped character is not caught at build time.
        ThLog.addClassEncryptedTagNameMap(ExploreItemAdapter.class, "22171F083015132E1B0A091E0317171B0A16");
        ThLog.addClassEncryptedTagNameMap(HomepageCategoryAdapter.class, "2F0002012F0611022C0E103A001915162E003E1702021D");
        // HomepageViewModel creates its logger with ThLog.fromClass on this class, so this is the
        // entry that applies to it.
        ThLog.addClassEncryptedTagNameMap(HomepageViewModel.class, "2F0002012F061102390601282A19030A03");
        // Activities from the main UI package follow. Grouping lines by package is only for
        // reading, because each call carries its own class and string and does not depend on its
        // neighbours.
        ThLog.addClassEncryptedTagNameMap(ExploreItemPreviewActivity.class, "22171F083015132E1B0A090F151311060A131E04020E19061026");
        ThLog.addClassEncryptedTagNameMap(PreferencesActivity.class, "371D0A023A1513090C0A171E04020E19061026");
        ThLog.addClassEncryptedTagNameMap(ProPromotionActivity.class, "371D00342D081B081B060B3126151306190D2B1E");
        ThLog.addClassEncryptedTagNameMap(AIAgeCropActivity.class, "26262E033A2404081F2E072B0E000E1B16");
        ThLog.addClassEncryptedTagNameMap(MainActivity.class, "2A0E060A1E04020E19061026");
        // The two dialog fragments and the plus-expand dialog are registered through the same call
        // as activities. Any class literal is accepted, whatever it extends.
        ThLog.addClassEncryptedTagNameMap(ExitProDialogFragment.class, "221706100F151923060E08300030150E08093A0902");
        ThLog.addClassEncryptedTagNameMap(ProLicenseRetainFragment.class, "371D0028360413091C0A363A13170E0129163E001B02011B");
        ThLog.addClassEncryptedTagNameMap(MainPagePlusExpandDialog.class, "2A0E060A0F0611023F03112C220E170E01001B0E170B0008");
        ThLog.addClassEncryptedTagNameMap(LandingActivity.class, "2B0E0100360911260C1B0D290E021E");
        // These two upgrade activities share a long name prefix but have different strings. Check
        // that each keeps its own string when editing around them.
        ThLog.addClassEncryptedTagNameMap(ProLicenseUpgradeSingleFunctionActivity.class, "371D0028360413091C0A312F0004060B0A373609110B0A2E072B0E000E1B16");
        ThLog.addClassEncryptedTagNameMap(ProLicenseUpgradeActivity.class, "371D0028360413091C0A312F0004060B0A253C131F11061B1D");
        ThLog.addClassEncryptedTagNameMap(CameraPreviewActivity.class, "240E02012D0626150A190D3A1037041B061236130F");
        ThLog.addClassEncryptedTagNameMap(GetStartActivity.class, "200A1B372B0604132E0C1036111F1316");
        // Fragments for the homepage, more-functions page and explore screens are registered here.
        // Each fragment class needs its own line even where it belongs to an activity listed
        // above.
        ThLog.addClassEncryptedTagNameMap(NewHomepageFragment.class, "290A182C300A13170E080119151700020A0A2B");
        ThLog.addClassEncryptedTagNameMap(MoreFunctionFragment.class, "2A001D01191218041B060B312104060802013113");
        ThLog.addClassEncryptedTagNameMap(ExploreFragment.class, "22171F08301513211D0E0332021813");
        ThLog.addClassEncryptedTagNameMap(ExplorePreviewFragment.class, "22171F08301513371D0A12360201211D0E0332021813");
        ThLog.addClassEncryptedTagNameMap(ExploreItemFragment.class, "22171F083015132E1B0A0919151700020A0A2B");
        // The recommend-feed JSON parsers are plain classes, not UI components. A class literal
        // needs the class present at compile time, so removing either parser also means removing
        // its line and its import, or the build fails.
        ThLog.addClassEncryptedTagNameMap(RecommendFeedsJsonParser.class, "350A0C0B320A13090B29013A03052D1C000A0F0604140A1D");
        ThLog.addClassEncryptedTagNameMap(RecommendFeedStyleJsonParser.class, "350A0C0B320A13090B29013A032513160301151419093F0E162C0204");
        // Developer screens are listed like any other activity. A line that names a class makes
        // this file depend on it even if that screen is never opened.
        ThLog.addClassEncryptedTagNameMap(DeveloperOnlineActivity.class, "230A1901330806021D200A330E18022E0C1036111F1316");
        ThLog.addClassEncryptedTagNameMap(DeveloperBasicActivity.class, "230A1901330806021D2D052C0E15260C1B0D290E021E");
        // This handler comes from the com.minebex package tree rather than com.galmerix, so this
        // file must compile against both.
        ThLog.addClassEncryptedTagNameMap(CreateCustomEasyTrackerHandler.class, "241D0A052B0235121C1B0B32221714163B163E041D021D270531031A021D");
        ThLog.addClassEncryptedTagNameMap(EditAIPortraitsActivity.class,"220B06101E2E26081D1B163E0E02142E0C1036111F1316");
        // The last entry is the explore function start manager. A new class added below it also
        // needs a matching import at the top of the file.
        ThLog.addClassEncryptedTagNameMap(ExploreFunctionStartManager.class, "22171F08301513211A01072B0E19093C1B052D133B06010E033A1522021C1B");
    }
}
