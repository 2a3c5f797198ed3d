/*
 * Checks a set of runtime permissions and, if any is missing, shows a themed or transparent screen
 * that gets them from the user. If all are already granted it reports success and finishes at
 * once. Otherwise an optional suggestion dialog leads to requestPermissions, which uses the system
 * permission prompt, or opens app settings plus a guide overlay when a group was earlier marked
 * always denied. Both routes return with REQ_CODE, in onRequestPermissionsResult or
 * onActivityResult. Each path ends in reportPermissionsRequestAndFinish, which broadcasts through
 * RuntimePermissionHelper and updates the always-denied flags in RuntimePermissionConfigHost.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welvelix.common.ThLog;
import com.welvelix.common.permissionguide.R;
import com.welvelix.common.runtimepermissionguide.business.RuntimePermissionConfigHost;
import com.welvelix.common.runtimepermissionguide.business.RuntimePermissionHelper;
import com.welvelix.common.runtimepermissionguide.model.RuntimePermissionGroup;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RuntimePermissionRequestActivity extends ThemedBaseActivity {

    private static final ThLog gDebug = ThLog.createCommonLogger("RuntimePermissionRequestActivity");

    /**
     * Extra keys written by checkRuntimePermission and read back in onCreate; both sides must
     * match.
     */
    private static final String INTENT_KEY_ACTIVITY_TITLE = "key_from_activity";
    private static final String INTENT_KEY_PERMISSION_GROUPS = "key_permission_groups";

    private static final String INTENT_KEY_BACKGROUND_COLOR = "background_color";
    private static final String INTENT_KEY_SHOW_SUGGESTION_DIALOG = "show_suggestion_dialog";
    private static final String INTENT_KEY_TRANSPARENT_MODE = "transparent_mode";
    private static final String INTENT_KEY_SUGGEST_DIALOG_TITLE = "suggest_dialog_title";
    private static final String INTENT_KEY_SUGGEST_DIALOG_MESSAGE = "suggest_dialog_message";

    /**
     * Shared by the system permission request and the settings launch; the callback that fires
     * tells which route returned.
     */
    private static final int REQ_CODE = 11145;
    private String[] mPermissions;

    private int mTitleTextResId;

    private String mDialogTitle;
    private String mDialogMessage;

    /**
     * Created in onCreate and filled from the system results; they stay null if the permission
     * extra was missing.
     */
    private List<String> mGrantedPermissions;

    private List<String> mDeniedPermissions;

    private static final String SUGGEST_GRANT_RUNTIME_PERMISSION_DIALOG_FRAG_TAG = "SuggestGrantRuntimePermissionDialogFragment";


    /**
     * Uses background 0 (keep the layout's colour), shows the suggestion dialog and uses the
     * non-transparent theme.
     */
    public static void checkRuntimePermission(Context context, String[] permissions, int titleResId) {
        checkRuntimePermission(context, permissions, titleResId, 0, true, false);
    }

    public static void checkRuntimePermission(Context context, String[] permissions, int titleResId, int backgroundColor, boolean showSuggestDialogWhenFirstRequestPermission, boolean transparentMode) {
        checkRuntimePermission(context, permissions, titleResId, backgroundColor, showSuggestDialogWhenFirstRequestPermission, transparentMode, null, null);
    }

    /**
     * Empty dialog strings are not stored, so onCreate reads null and the dialog falls back to
     * resource text.
     */
    public static void checkRuntimePermission(Context context, String[] permissions, int titleResId, int backgroundColor, boolean showSuggestDialogWhenFirstRequestPermission, boolean transparentMode, String dialogTitle, String dialogMessage) {
        Intent intent = new Intent(context, RuntimePermissionRequestActivity.class);
        intent.putExtra(INTENT_KEY_ACTIVITY_TITLE, titleResId);
        intent.putExtra(INTENT_KEY_PERMISSION_GROUPS, permissions);
        intent.putExtra(INTENT_KEY_BACKGROUND_COLOR, backgroundColor);
        intent.putExtra(INTENT_KEY_SHOW_SUGGESTION_DIALOG, showSuggestDialogWhenFirstRequestPermission);
        intent.putExtra(INTENT_KEY_TRANSPARENT_MODE, transparentMode);
        if (!TextUtils.isEmpty(dialogTitle)) {
            intent.putExtra(INTENT_KEY_SUGGEST_DIALOG_TITLE, dialogTitle);
        }
        if (!TextUtils.isEmpty(dialogMessage)) {
            intent.putExtra(INTENT_KEY_SUGGEST_DIALOG_MESSAGE, dialogMessage);
        }
        if (context instanceof Activity) {
            // overridePendingTransition(0, 0) follows startActivity, so the launch has no
            // animation.
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mPermissions = intent.getStringArrayExtra(INTENT_KEY_PERMISSION_GROUPS);
        mTitleTextResId = intent.getIntExtra(INTENT_KEY_ACTIVITY_TITLE, 0);
        // Without a permission array nothing is checked or reported.
        if (mPermissions == null) {
            return;
        }
        mGrantedPermissions = new ArrayList<>();
        mDeniedPermissions = new ArrayList<>();

        // The first permission that is not granted triggers the whole UI setup and then returns,
        // so the remaining permissions are not checked here; they are all sent to the system
        // request together.
        for (String permission : mPermissions) {
            //判断权限
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {

                // The theme is set before setContentView so that it applies to the inflated
                // layout; transparent mode keeps the manifest theme.
                boolean transparentMode = intent.getBooleanExtra(INTENT_KEY_TRANSPARENT_MODE, false);
                if (!transparentMode) {
                    setTheme(R.style.RuntimePermissionGuideTheme_Light);
                }
                setContentView(R.layout.activity_runtime_permission);
                int backgroundColor = intent.getIntExtra(INTENT_KEY_BACKGROUND_COLOR, 0);
                // 0 means keep the layout's own background.
                if (backgroundColor != 0) {
                    findViewById(R.id.content).setBackgroundColor(backgroundColor);
                }
                initView(transparentMode);
                if (!TextUtils.isEmpty(getIntent().getStringExtra(INTENT_KEY_SUGGEST_DIALOG_TITLE))) {
                    mDialogTitle = getIntent().getStringExtra(INTENT_KEY_SUGGEST_DIALOG_TITLE);
                }
                if (!TextUtils.isEmpty(getIntent().getStringExtra(INTENT_KEY_SUGGEST_DIALOG_MESSAGE))) {
                    mDialogMessage = getIntent().getStringExtra(INTENT_KEY_SUGGEST_DIALOG_MESSAGE);
                }
                // Defaults to true when the extra is absent.
                if (getIntent().getBooleanExtra(INTENT_KEY_SHOW_SUGGESTION_DIALOG, true)) {
                    SuggestGrantRuntimePermissionDialogFragment dialog;
                    // Custom text is passed only when at least one custom string exists; the
                    // fragment fills any missing one from resources.
                    if (TextUtils.isEmpty(mDialogTitle) && TextUtils.isEmpty(mDialogMessage)) {
                        dialog = SuggestGrantRuntimePermissionDialogFragment.newInstance(mTitleTextResId);
                    } else {
                        dialog = SuggestGrantRuntimePermissionDialogFragment.newInstance(mTitleTextResId, mDialogTitle, mDialogMessage);
                    }
                    // Not cancelable, so the user must choose Grant or Cancel.
                    dialog.setCancelable(false);
                    dialog.showSafely(this, SUGGEST_GRANT_RUNTIME_PERMISSION_DIALOG_FRAG_TAG);
                } else {
                    requestPermissions();
                }
                return;
            }
        }

        // 未到达上方直接退出，代表运行时权限已获取完毕
        mGrantedPermissions.addAll(Arrays.asList(mPermissions));
        // Reached only when every permission was already granted, including an empty array, which
        // is reported as success with an empty list.
        reportPermissionsRequestAndFinish(true);
    }

    private void initView(boolean transparentMode) {
        // Transparent mode hides the title bar and clears the background so the screen underneath
        // shows through.
        if (!transparentMode) {
            setupTitle();
        } else {
            findViewById(R.id.title_bar).setVisibility(View.GONE);
            findViewById(R.id.content).setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        }
    }

    private void setupTitle() {
        List<TitleBar.TitleButtonInfo> viewButtons = new ArrayList<>();
        final TitleBar titleBar = findViewById(R.id.title_bar);
        // The back button finishes without broadcasting a result.
        titleBar.getConfigure()
                .setTitleText(TitleBar.TitleMode.View, mTitleTextResId)
                .showBackButton(v -> finish())
                .setViewButtons(viewButtons)
                .setElevation(0f)
                .apply();
    }

    /**
     * Broadcasts before finishing. On success it clears the always-denied flag of each
     * permission's group, so a later request uses the system prompt again.
     * permissionToPermissionGroup throws for a permission with no group.
     */
    private void reportPermissionsRequestAndFinish(boolean allSuccess) {
        RuntimePermissionHelper.sendPermissionsResultBroadcast(this, mGrantedPermissions, mDeniedPermissions, allSuccess);
        if (allSuccess) {
            for (String permission : mPermissions) {
                RuntimePermissionConfigHost.setPermissionChooseAlwaysDenied(this, RuntimePermissionHelper.permissionToPermissionGroup(permission), false);
            }
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        gDebug.d("==> onRequestPermissionsResult");

        // Results for other request codes are ignored.
        if (requestCode == REQ_CODE) {

            //对比得出成功获得权限的数量
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    mGrantedPermissions.add(permissions[i]);
                } else {
                    mDeniedPermissions.add(permissions[i]);
                }
            }

            // An empty result array means the request was interrupted and counts as failure. A
            // denied permission for which the system no longer wants a rationale is treated as
            // "don't ask again", and its group is flagged so that requestPermissions goes straight
            // to settings next time.
            if (grantResults.length == 0 || (mDeniedPermissions != null && !mDeniedPermissions.isEmpty())) {
                for (String permission : mDeniedPermissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        gDebug.d("Perms denied");
                    } else {
                        gDebug.d("Choose Don't Ask Again");
                        setDontAskAgainConfig(RuntimePermissionHelper.permissionToPermissionGroup(permission));
                    }
                }
                reportPermissionsRequestAndFinish(false);
            } else {
                gDebug.d("All perms granted");
                reportPermissionsRequestAndFinish(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Settings gives no permission result, so each permission is checked again live, stopping
        // at the first one still missing. Only the flag comes from this check; the granted and
        // denied lists are not updated on this path.
        if (requestCode == REQ_CODE) {
            boolean allSuccess = true;

            for (String permission : mPermissions) {
                int res = ContextCompat.checkSelfPermission(this, permission);
                if (res != PackageManager.PERMISSION_GRANTED) {
                    allSuccess = false;
                    break;
                }
            }
            reportPermissionsRequestAndFinish(allSuccess);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * One permission whose group is flagged always denied sends the whole request to app settings
     * instead of the system prompt.
     */
    private void requestPermissions() {
        for (String permission : mPermissions) {
            if (isPermissionsAlwaysDenied(RuntimePermissionHelper.permissionToPermissionGroup(permission))) {
                showAppSettingAndGuide(this);
                return;
            }
        }
        ActivityCompat.requestPermissions(this, mPermissions, REQ_CODE);
    }

    private void setDontAskAgainConfig(RuntimePermissionGroup permissionGroup) {
        if (permissionGroup != null) {
            RuntimePermissionConfigHost.setPermissionChooseAlwaysDenied(this, permissionGroup, true);
        }
    }

    private boolean isPermissionsAlwaysDenied(RuntimePermissionGroup permissionGroup) {
        // A null group is handled as always denied.
        if (permissionGroup == null) {
            return true;
        } else {
            return RuntimePermissionConfigHost.isPermissionChooseAlwaysDenied(this, permissionGroup);
        }
    }

    private void showAppSettingAndGuide(Context context) {
        // Opens this app's details page in system settings, using a "package:<name>" URI.
        Intent appSettingIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", context.getPackageName(), null));
        appSettingIntent.addCategory("android.intent.category.DEFAULT");

        // Started for result with REQ_CODE, so returning from settings runs onActivityResult.
        startActivityForResult(appSettingIntent, REQ_CODE);

        // Builds one group per permission, so a group can appear more than once; the guide removes
        // duplicate names.
        List<RuntimePermissionGroup> permissionsToGuide = new ArrayList<>();
        for (String permission : mPermissions) {
            permissionsToGuide.add(RuntimePermissionHelper.permissionToPermissionGroup(permission));
        }
        final Handler handler = new Handler();
        // Delayed 500 ms so the guide starts after the settings screen has opened and appears over
        // it.
        handler.postDelayed(() -> RuntimePermissionGuideActivity.showRuntimePermissionGuide(this, permissionsToGuide), 500);
    }


    public static class SuggestGrantRuntimePermissionDialogFragment extends ThinkDialogFragment.InActivity<RuntimePermissionRequestActivity> {

        /**
         * With no custom strings the dialog uses the title resource and the rationale text.
         */
        public static SuggestGrantRuntimePermissionDialogFragment newInstance(int titleTextResId) {

            return newInstance(titleTextResId, null, null);
        }

        /**
         * Empty strings are not stored, so onCreateDialog sees null for them and keeps its
         * defaults.
         */
        public static SuggestGrantRuntimePermissionDialogFragment newInstance(int titleTextResId, String dialogTitle, String dialogMessage) {
            SuggestGrantRuntimePermissionDialogFragment fragment = new SuggestGrantRuntimePermissionDialogFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_KEY_TITLE, titleTextResId);
            if (!TextUtils.isEmpty(dialogTitle)) {
                args.putString(ARG_KEY_DIALOG_TITLE, dialogTitle);
            }
            if (!TextUtils.isEmpty(dialogMessage)) {
                args.putString(ARG_KEY_DIALOG_MESSAGE, dialogMessage);
            }
            fragment.setArguments(args);
            return fragment;
        }

        private static final String ARG_KEY_TITLE = "arg_key_title";
        private static final String ARG_KEY_DIALOG_TITLE = "arg_key_dialog_title";
        private static final String ARG_KEY_DIALOG_MESSAGE = "arg_key_dialog_message";


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            // Arguments are always set by newInstance before the fragment is shown.
            int titleResId = args.getInt(ARG_KEY_TITLE);
            String title = getString(titleResId);
            // The default message inserts the title string into the rationale text.
            String message = getString(R.string.rationale_runtime_permission, getString(titleResId));
            if (args.getString(ARG_KEY_DIALOG_TITLE) != null) {
                title = args.getString(ARG_KEY_DIALOG_TITLE);
            }
            if (args.getString(ARG_KEY_DIALOG_MESSAGE) != null) {
                message = args.getString(ARG_KEY_DIALOG_MESSAGE);
            }
            // A custom value that is present but empty falls back to the resource text again.
            return new ThinkDialogFragment.Builder(getActivity())
                    .setTitle(TextUtils.isEmpty(title) ? getString(titleResId) : title)
                    .setMessage(TextUtils.isEmpty(message) ? getString(R.string.rationale_runtime_permission, getString(titleResId)) : message)
                    .setPositiveButton(R.string.grant, (dialog, which) -> {
                        RuntimePermissionRequestActivity activity = getHostActivity();
                        // Skips the request if the host activity is already finishing.
                        if (!activity.isFinishing()) {
                            activity.requestPermissions();
                        }
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        RuntimePermissionRequestActivity activity = getHostActivity();
                        if (!activity.isFinishing()) {
                            // The dialog is dismissed before the activity reports a denial and
                            // finishes.
                            activity.dismissDialogFragmentSafely(SUGGEST_GRANT_RUNTIME_PERMISSION_DIALOG_FRAG_TAG);
                            activity.reportPermissionsRequestAndFinish(false);
                        }
                    })
                    .create();
        }
    }
}
