/*
 * Settings screen for the notification toolbar, with an on/off switch and a choice of three
 * styles. Turning the switch on enables the toolbar and marks ToolbarService as the resident
 * service. Turning it off goes through tapping the cover text, which opens a suggestion dialog or
 * a confirmation dialog depending on whether the bind-notification permission has been granted.
 * When a dialog sends the user to grant the permission, it sets mJumpToGrantPermission; onStart
 * checks that flag when the user comes back and disables the toolbar if the permission is now
 * granted. Choosing a style saves it, reapplies it when the toolbar is on, and moves the single
 * selection mark in the list.
 */
package com.welvelix.photoeditor.toolbar.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.suke.widget.SwitchButton;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.util.ServiceStarter;
import com.welvelix.photoeditor.appmodules.utils.UIModeUtils;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.common.PermissionManagerHelper;
import com.welvelix.photoeditor.common.ui.activity.PCBaseActivity;
import com.welvelix.photoeditor.toolbar.ToolbarConfigHost;
import com.welvelix.photoeditor.toolbar.adapter.StyleItemAdapter;
import com.welvelix.photoeditor.toolbar.bean.StyleBean;
import com.welvelix.photoeditor.toolbar.business.ToolbarController;
import com.welvelix.photoeditor.toolbar.model.ToolbarStyle;
import com.welvelix.photoeditor.toolbar.service.ToolbarService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ToolbarSettingActivity extends PCBaseActivity {

    /**
     * Tracks whether the toolbar is on as shown on this screen; the cover text's click does
     * nothing while it is false.
     */
    private boolean mOpenToolBar;
    private TextView mCoverText;
    private SwitchButton mSwitchButton;
    private StyleItemAdapter mStyleItemAdapter;
    private List<StyleBean> mStyleList;
    /**
     * Set by the dialogs just before they open the permission screen, and read once in onStart.
     */
    private boolean mJumpToGrantPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_setting);
        UIModeUtils.applyNavBarLightMode(this);
        initView();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The flag is cleared before the permission check, so a return with the permission still
        // missing does nothing, and later restarts do nothing either.
        if (mJumpToGrantPermission) {
            mJumpToGrantPermission = false;
            // Granting the permission from this screen is taken as a confirmation, so the toolbar
            // is disabled and the screen is shown as off.
            if (PermissionManagerHelper.isBindNotificationPermissionGranted(this)){
                ToolbarController.getInstance(this).disable(this);
                onUpdateConfirmTurnOffUI();
            }
        }
    }

    private void initView() {
        AppCompatTextView toolBack = findViewById(R.id.tv_title_bar);
        toolBack.setOnClickListener(v -> finish());
        mCoverText = findViewById(R.id.tv_cover);
        // Taps on the cover text lead to the turn-off dialogs, but only while the toolbar is on.
        mCoverText.setOnClickListener(v -> {
            if (mOpenToolBar) {
                showConfirmDialog();
            }
        });

        // The saved enabled state sets the switch, and when it is off the cover text is hidden.
        mOpenToolBar = ToolbarConfigHost.getNotificationToolbarEnabled(this);
        mSwitchButton = findViewById(R.id.btn_switch);
        mSwitchButton.setChecked(mOpenToolBar);
        if (!mOpenToolBar) {
            mCoverText.setVisibility(View.GONE);
        }
        // The checked branch enables the toolbar, registers ToolbarService as resident, shows the
        // cover text and sets mOpenToolBar.
        mSwitchButton.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                ToolbarController.getInstance(ToolbarSettingActivity.this).enable(ToolbarSettingActivity.this);
                ServiceStarter.getInstance(ToolbarSettingActivity.this).setResidentService(ToolbarService.class);
                mCoverText.setVisibility(View.VISIBLE);
                mOpenToolBar = true;
            } else {
                // The unchecked branch only clears the resident service; disabling the toolbar and
                // resetting the screen happen in the dialog paths.
                ServiceStarter.getInstance(ToolbarSettingActivity.this).setResidentService(null);
            }
        });

        // 样式值：1 跟随系统，2 白色，3 黑色
        mStyleList = new ArrayList<>();
        mStyleList.add(new StyleBean(getString(R.string.follow_system), ToolbarStyle.FollowSystem, true));
        mStyleList.add(new StyleBean(getString(R.string.white), ToolbarStyle.White, false));
        mStyleList.add(new StyleBean(getString(R.string.black), ToolbarStyle.Black, false));
        RecyclerView recycleView = findViewById(R.id.rv_style);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        mStyleItemAdapter = new StyleItemAdapter(mStyleList);
        recycleView.setAdapter(mStyleItemAdapter);
        mStyleItemAdapter.setOnItemClickListener((itemBean, position) -> {
            //Click Track
            int style = itemBean.getStyle();
            // Any style other than White or Black is tracked as system and stored as FollowSystem.
            if (style == ToolbarStyle.Black) {
                EasyTracker.getInstance().sendEvent("toolbar_dark_theme", null);
            } else if (style == ToolbarStyle.White) {
                EasyTracker.getInstance().sendEvent("toolbar_white_theme", null);
            } else {
                EasyTracker.getInstance().sendEvent("toolbar_system_theme", null);
                style = ToolbarStyle.FollowSystem;
            }

            // The style is saved first, so switchNotificationStyle can read it; it is applied to
            // the notification only when the toolbar is enabled.
            ToolbarConfigHost.setNotificationToolbarStyle(this, style);
            if (ToolbarConfigHost.getNotificationToolbarEnabled(this)) {
                ToolbarController.getInstance(this).switchNotificationStyle(this);
            }
            // Clears every item and then marks the clicked position, which keeps exactly one item
            // selected; the whole range of three items is then refreshed.
            for (int i = 0; i < mStyleList.size(); ++i) {
                mStyleList.get(i).setSelected(false);
            }
            mStyleList.get(position).setSelected(true);
            mStyleItemAdapter.notifyItemRangeChanged(0, mStyleList.size());
        });

        // Replaces the default selection with the saved style; for example, if Black is saved,
        // only the Black item is marked, and a saved value matching no item leaves none marked.
        int oldStyle = ToolbarConfigHost.getNotificationToolbarStyle(this);
        for (int i = 0, size = mStyleList.size(); i < size; ++i) {
            mStyleList.get(i).setSelected(mStyleList.get(i).getStyle() == oldStyle);
        }
        mStyleItemAdapter.notifyItemRangeChanged(0, mStyleList.size());
    }

    private void showConfirmDialog() {
        // Without the bind-notification permission the user first sees the suggestion to grant it;
        // with it, the confirmation dialog is shown with hasGrantedPermission set to true.
        if (!PermissionManagerHelper.isBindNotificationPermissionGranted(this)) {
            SuggestGrantPermissionDialogFragment.newInstance()
                    .showSafely(this, "SuggestGrantPermissionDialogFragment");

        }else {
            ConfirmDisableNotificationDialogFragment.newInstance(true)
                    .showSafely(this, "ConfirmDisableNotificationDialogFragment");
        }
    }

    private void onConfirmTurnOffNotification() {
        // Reached from the suggestion dialog; if the permission is still missing, it asks again
        // through the confirmation dialog with the flag set to false, and otherwise it disables at
        // once.
        if (!PermissionManagerHelper.isBindNotificationPermissionGranted(this)) {
            ConfirmDisableNotificationDialogFragment.newInstance(false)
                    .showSafely(this, "ConfirmDisableNotificationDialogFragment");
        } else {
            ToolbarController.getInstance(this).disable(this);
            onUpdateConfirmTurnOffUI();
        }
    }

    /**
     * Puts the screen into the off state; it is called wherever the toolbar is disabled.
     */
    private void onUpdateConfirmTurnOffUI(){
        mSwitchButton.setChecked(false);
        mCoverText.setVisibility(View.GONE);
        mOpenToolBar = false;
    }

    /**
     * Confirmation dialog whose argument chooses the message and button labels; when the
     * permission is missing, its positive button opens the grant screen and sets the host's return
     * flag.
     */
    public static class ConfirmDisableNotificationDialogFragment extends ThinkDialogFragment.InActivity<ToolbarSettingActivity> {

        private static final String KEY_HAS_GRANTED_PERMISSION = "has_granted_permission";

        public static ConfirmDisableNotificationDialogFragment newInstance(boolean hasGrantedPermission) {
            ConfirmDisableNotificationDialogFragment f = new ConfirmDisableNotificationDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean(KEY_HAS_GRANTED_PERMISSION, hasGrantedPermission);
            f.setArguments(bundle);
            return f;
        }

        @Override
        public void onStart() {
            super.onStart();

            Context context = getContext();
            if (context != null) {
                // Turns the negative button gray once the dialog is started.
                final int textGrayColor = ContextCompat.getColor(context, com.welvelix.common.ui.R.color.th_text_gray);
                AlertDialog dialog = (AlertDialog) getDialog();
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(textGrayColor);
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // hasGrantedPermission true gives the "still use" button with no listener; false gives
            // a grant button that tracks the click, opens the permission screen and sets
            // mJumpToGrantPermission.
            boolean hasGrantedPermission = getArguments().getBoolean(KEY_HAS_GRANTED_PERMISSION);

            ThinkDialogFragment.Builder builder = new Builder(getContext())
                    .setTitle(R.string.dialog_title_confirm_turn_off)
                    .setMessage(hasGrantedPermission ?
                            getString(R.string.dialog_msg_confirm_turn_off_notification, getString(R.string.app_name)) :
                            getString(R.string.dialog_msg_confirm_turn_off_notification_ask_permission_twice, getString(R.string.app_name)))
                    .setPositiveButton(hasGrantedPermission ? R.string.still_use : R.string.btn_grant_turn_off, hasGrantedPermission ? null : (dialog, which) -> {
                        EasyTracker.getInstance().sendEvent("click_bind_notification", null);
                        PermissionManagerHelper.performGrantBindNotificationPermission(getActivity());
                        getHostActivity().mJumpToGrantPermission = true;
                    });

            // The turn-off button is added only below Android 8.0 or when the permission is
            // granted; for example, on Android 8.0 or later without the permission, the dialog
            // shows the grant button alone.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                    || PermissionManagerHelper.isBindNotificationPermissionGranted(getContext())) {
                // It disables the toolbar and resets the screen, but only while the host activity
                // is still attached.
                builder.setNegativeButton(hasGrantedPermission ? R.string.turn_off : R.string.btn_just_turn_off, (dialogInterface, which) -> {
                    ToolbarSettingActivity activity = getHostActivity();
                    if (activity != null) {
                        ToolbarController.getInstance(activity).disable(activity);
                        activity.onUpdateConfirmTurnOffUI();
                    }
                });
            }
            return builder.create();
        }
    }

    /**
     * Custom-layout dialog that offers either turning the toolbar off or granting the
     * bind-notification permission.
     */
    public static class SuggestGrantPermissionDialogFragment extends ThinkDialogFragment.InActivity<ToolbarSettingActivity> {

        public static SuggestGrantPermissionDialogFragment newInstance() {
            return new SuggestGrantPermissionDialogFragment();
        }

        @Override
        public void onStart() {
            super.onStart();
            // The window is resized only while the fragment is attached to an activity.
            if (getActivity() == null) {
                    return;
            }
            Window window = Objects.requireNonNull(getDialog()).getWindow();
            performWindowSetting(window);
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Inflates into the container, so the dialog's own window hosts this layout.
            View view = inflater.inflate(R.layout.dialog_suggest_grant_permission_toolbar, container);
            AppCompatTextView turnOff = view.findViewById(R.id.tv_turn_off);
            AppCompatTextView grant = view.findViewById(R.id.tv_grant);
            turnOff.setOnClickListener(v -> {
                ToolbarSettingActivity activity = getHostActivity();
                if (activity != null) {
                    // Remote config decides between disabling at once and asking again for the
                    // permission. The screen is shown as off only once the toolbar is disabled;
                    // a second dialog does that when it is answered.
                    if (MainRemoteConfigHelper.allowSimplyTurnOffNotiToolbar()){
                        ToolbarController.getInstance(activity).disable(activity);
                        activity.onUpdateConfirmTurnOffUI();
                    }else {
                        activity.onConfirmTurnOffNotification();
                    }
                    dismissSafely(getActivity());
                }
            });

            // Does the same as the confirmation dialog's grant button: it tracks the click, opens
            // the permission screen and flags the host so onStart checks the result on return.
            grant.setOnClickListener(v -> {
                EasyTracker.getInstance().sendEvent("click_bind_notification", null);
                PermissionManagerHelper.performGrantBindNotificationPermission(getActivity());
                getHostActivity().mJumpToGrantPermission = true;
                if (getActivity() != null){
                    dismissSafely(getActivity());
                }
            });
            return view;
        }

        private void performWindowSetting(Window window) {
            // Sets the width to 90% of the screen and keeps the current height; for example, on a
            // screen 1080 px wide the dialog becomes 972 px wide.
            window.setLayout((int)
                            (0.9F * getResources().getDisplayMetrics().widthPixels),
                    window.getAttributes().height);
        }
    }
}
