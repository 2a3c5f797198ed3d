/*
 * Activity that shows a bottom guide panel explaining how to enable a setting. The panel content
 * is chosen either by a numeric sayWhat code or by a free-text message, with an optional layout
 * resource id. The static launchers put the code or message and the layout id into extras, and the
 * showDelayed variants wait 500 ms on the main looper before starting. initView uses the code when
 * it is non-negative and otherwise falls back to the message, finishing at once if the message is
 * empty. Back presses are swallowed, and the primary button finishes the activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.activity.OnBackPressedCallback;

import com.welvelix.common.permissionguide.R;
import com.welvelix.common.permissionguide.view.CommonGuideBottomDialogView;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.mvp.presenter.Presenter;

public class CommonGuideDialogActivity extends ThemedBaseActivity<Presenter> {

    /**
     * CommonGuideBottomDialogView.setContent interprets these codes. Every code must be
     * non-negative, because initView treats a negative value as "use the message instead".
     */
    public static final int SAY_WHAT_BIND_NOTIFICATION = 0;

    public static final int SAY_WHAT_HOW_TO_ENABLE_AUTO_START = 1;
    public static final int SAY_WHAT_HOW_TO_ENABLE_AUTO_START_NEW = 2;

    public static final int SAY_WHAT_FIND_AND_ENABLE = 3;

    public static final int SAY_WHAT_SINGLE_OPTION_ENABLE = 4;

    public static final int SAY_WHAT_HUAWEI_HOW_TO_ALLOW_BACKGROUND_RUNNING = 16;

    public static final int SAY_WHAT_HUAWEI_HOW_TO_ALLOW_BACKGROUND_RUNNING_EMUI5 = 17;

    public static final int SAY_WHAT_HUAWEI_HOW_TO_ALLOW_FLOAT_WINDOW = 18;
    public static final int SAY_WHAT_HUAWEI_HOW_TO_ENABLE_CAMERA_PERMISSION = 19;
    public static final int SAY_WHAT_HUAWEI_HOW_TO_ENABLE_AUTO_START_ABOVE_EMUI8 = 20;

    public static final int SAY_WHAT_HUAWEI_HOW_TO_ALLOW_BACKGROUND_RUNNING_AND_AUTO_START_ABOVE_EMUI8 = 21;

    public static final int SAY_WHAT_ONEPLUS_HOW_TO_ALLOW_BACKGROUND_RUNNING = 0x80;
    public static final int SAY_WHAT_ONEPLUS_HOW_TO_ALLOW_FLOAT_WINDOW = 0x81;

    // Samsung s8 特定型号
    public static final int SAY_WHAT_SAMSUNG_S8_HOW_TO_ALLOW_BACKGROUND_RUNNING = 0x50;
    // 非 Samsung S8 型号
    public static final int SAY_WHAT_SAMSUNG_OTHER_HOW_TO_ALLOW_BACKGROUND_RUNNING = 0x51;


    public static final int SAY_WHAT_VIVO_HOW_TO_ALLOW_FLOAT_WINDOW = 0x40;
    public static final int SAY_WHAT_VIVO_HOW_TO_ENABLE_AUTO_START = 0x41;
    public static final int SAY_WHAT_VIVO_HOW_TO_ALLOW_FLOAT_WINDOW_ON_LOCK_SCREEN = 0x42;

    public static final int SAY_WHAT_MIUI_HOW_TO_ALLOW_FLOAT_WINDOW = 0x20;
    public static final int SAY_WHAT_MIUI_HOW_TO_ALLOW_FLOAT_WINDOW_ON_LOCK_SCREEN = 0x21;
    public static final int SAY_WHAT_MIUI_HOW_TO_ALLOW_BACKGROUND_START = 0x22;
    public static final int SAY_WHAT_MIUI_HOW_TO_CREATE_SHORTCUT = 0x23;
    public static final int SAY_WHAT_MIUI_HOW_TO_ENABLE_FLOATING_NOTIFICATION = 0x24;
    public static final int SAY_WHAT_MIUI_HOW_TO_ENABLE_BACKGROUND_RUNNING = 0x25;
    public static final int SAY_WHAT_MIUI_HOW_TO_ENABLE_NOTIFICATION_IN_LOCKING = 0x26;
    public static final int SAY_WHAT_MIUI_HOW_TO_IGNORE_BATTERY_OPTIMIZATION = 0x27;

    public static final int SAY_WHAT_OPPO_HOW_TO_ALLOW_FLOAT_WINDOW = 0x30;
    public static final int SAY_WHAT_OPPO_HOW_TO_ENABLE_AUTO_START = 0x31;
    public static final int SAY_WHAT_OPPO_HOW_TO_ENABLE_CALL = 0x32;
    public static final String BLACK_BACKGROUND_ACTIVITY = "com.welvelix.common.permissionguide.activity.BlackBackgroundCommonGuideDialogActivity";

    public static final String INTENT_KEY_SAY_WHAT = "SayWhat";
    public static final String INTENT_KEY_MESSAGE = "Message";
    public static final String INTENT_KEY_LAYOUT_RES_ID = "LayoutResId";

    public static void showDelayed(Context context, int sayWhat) {
        // -1 means no layout resource and is passed on unchanged to setContent.
        showDelayed(context, sayWhat, -1);
    }

    public static void showDelayed(Context context, int sayWhat, int layoutResId) {
        Intent intent = new Intent(context, CommonGuideDialogActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is added only when the context is not an Activity, which Android
        // requires when starting from such a context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_KEY_SAY_WHAT, sayWhat);
        intent.putExtra(INTENT_KEY_LAYOUT_RES_ID, layoutResId);
        // Posting to the main looper lets callers on any thread use this method. The runnable
        // holds the context until the 500 ms delay ends, and nothing cancels it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            context.startActivity(intent);
        }, 500);
    }

    public static void showDelayed(Context context, String message) {
        showDelayed(context, message, -1);
    }

    public static void showDelayed(Context context, String message, int layoutResId) {
        Intent intent = new Intent(context, CommonGuideDialogActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_KEY_MESSAGE, message);
        intent.putExtra(INTENT_KEY_LAYOUT_RES_ID, layoutResId);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            context.startActivity(intent);
        }, 500);
    }

    /**
     * Unlike the other launchers, this one always adds NEW_TASK and sets no layout id, so initView
     * reads the default of -1.
     */
    public static void show(Context context, int sayWhat) {
        Intent intent = new Intent(context, CommonGuideDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(INTENT_KEY_SAY_WHAT, sayWhat);
        context.startActivity(intent);
    }

    /**
     * No layout id is set here either, so setContent receives -1.
     */
    public static void show(Context context, String message) {
        Intent intent = new Intent(context, CommonGuideDialogActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(INTENT_KEY_MESSAGE, message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This sets a fade-in on entry; finish clears the exit animation.
        overridePendingTransition(R.anim.guide_dialog_fade_in, 0);
        setContentView(R.layout.activity_common_guide_dialog);
        initView();
        // An enabled callback with an empty body consumes every back press, so Back does not close
        // the panel.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 屏蔽返回键
            }
        });
    }

    private void initView() {
        CommonGuideBottomDialogView view = findViewById(R.id.v_common_guide_bottom_dialog);
        view.setOnPrimaryButtonClicked(() -> {
            finish();
        });
        int sayWhat = getIntent().getIntExtra(INTENT_KEY_SAY_WHAT, -1);
        String message;
        int layoutResId = getIntent().getIntExtra(INTENT_KEY_LAYOUT_RES_ID, -1);
        // A code of 0 is valid (SAY_WHAT_BIND_NOTIFICATION). Only the missing-extra default of -1,
        // or another negative value, takes the message path.
        if (sayWhat < 0) {
            message = getIntent().getStringExtra(INTENT_KEY_MESSAGE);
            // When there is nothing to show, the activity finishes and returns before setContent,
            // so the panel is never filled.
            if (TextUtils.isEmpty(message)) {
                finish();
                return;
            }
            view.setContent(message, layoutResId);
        } else {
            view.setContent(sayWhat, layoutResId);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
