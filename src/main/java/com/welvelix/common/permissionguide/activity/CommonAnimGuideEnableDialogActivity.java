/*
 * Full-screen activity that plays an animated guide, optionally with the app icon, a message and a
 * tap word, and closes when the got-it button is pressed. show packs these values into intent
 * extras and always adds FLAG_ACTIVITY_NEW_TASK, so a non-activity context can start it. onCreate
 * reads the extras back and starts the Lottie animation, which onDestroy cancels. Both entry and
 * exit transitions are disabled.
 */
package com.welvelix.common.permissionguide.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.permissionguide.PermissionConfigCallback;
import com.welvelix.common.permissionguide.PermissionController;
import com.welvelix.common.permissionguide.R;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

public class CommonAnimGuideEnableDialogActivity extends ThemedBaseActivity {

    public static final String INTENT_KEY_SHOULD_SHOW_APP_ICON = "ShouldShowAppIcon";
    public static final String INTENT_KEY_MESSAGE = "Message";
    public static final String INTENT_KEY_TAP_ONE_WORD = "TapOneWord";

    private LottieAnimationView mLottieAnimationView;

    public static void show(Context context, boolean shouldShowAppIcon, CharSequence message, String tapOneWord) {
        Intent intent = new Intent(context, CommonAnimGuideEnableDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(INTENT_KEY_SHOULD_SHOW_APP_ICON, shouldShowAppIcon);
        intent.putExtra(INTENT_KEY_MESSAGE, message);
        intent.putExtra(INTENT_KEY_TAP_ONE_WORD, tapOneWord);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate to suppress the enter animation; finish does the same
        // for the exit.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_anim_guide_enable);
        mLottieAnimationView = findViewById(R.id.lottie_animation);

        // A missing flag defaults to false, which hides the icon.
        boolean shouldShowAppIcon = getIntent().getBooleanExtra(INTENT_KEY_SHOULD_SHOW_APP_ICON, false);
        CharSequence message = getIntent().getCharSequenceExtra(INTENT_KEY_MESSAGE);
        String tapOneWord = getIntent().getStringExtra(INTENT_KEY_TAP_ONE_WORD);

        findViewById(R.id.btn_got_it).setOnClickListener((v) -> {
            finish();
        });
        ImageView appIconImageView = findViewById(R.id.iv_icon);
        TextView descTextView = findViewById(R.id.tv_desc);
        TextView tapOneTextView = findViewById(R.id.tv_tap_two);
        if (!shouldShowAppIcon) {
            appIconImageView.setVisibility(View.GONE);
        } else {
            appIconImageView.setVisibility(View.VISIBLE);
            // The icon comes from the callback held by the PermissionController singleton, which
            // has to be configured before this activity is shown with the icon flag set.
            PermissionConfigCallback permissionConfigCallback = PermissionController.getInstance().getPermissionConfigCallback();
            appIconImageView.setImageDrawable(permissionConfigCallback.getAppIcon());
        }

        // A missing or empty message leaves the layout's own text; otherwise a String message is
        // parsed as HTML and any other CharSequence is shown with its own styling.
        if (!TextUtils.isEmpty(message)) {
            descTextView.setText(message instanceof String ? Html.fromHtml((String) message) : message);
        }
        // A missing tap word comes through as null and leaves the view with empty text.
        tapOneTextView.setText(tapOneWord);

        mLottieAnimationView.playAnimation();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Stopping the animation here keeps it from running on after the activity is destroyed.
        if (mLottieAnimationView != null) {
            mLottieAnimationView.cancelAnimation();
        }
        super.onDestroy();
    }
}
